/*
 * Carries only the message text of a failed privacy-number binding.
 */
package com.dranonex.jcy.model;

/**
 * 隐私号绑定失败的说明
 */
public class AXBErrorBean {
    private String message;

    public String getMessage() {
        return message;
    }
}
