/*
 * Subclass of CustomDialog that only adds a constructor passing the context and theme through.
 */
package com.dranonex.jcy.utils;

import android.content.Context;

/**
 * 二次确认框：与 CustomDialog 相同（标题、内容、取消与确定），通过继承的 CustomDialog2.Builder 创建
 */
public class CustomDialog2 extends CustomDialog {

    public CustomDialog2(Context context, int theme) {
        super(context, theme);
    }
}
