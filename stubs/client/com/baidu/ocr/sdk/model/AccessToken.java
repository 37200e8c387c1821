/* Plain stand-in for Baidu's OCR SDK (see OCR): never handed out, since no token is granted. */
package com.baidu.ocr.sdk.model;

public class AccessToken {
    public String getAccessToken() {
        return null;
    }
}
