package com.dranonex.jcy.utils;

/**
 * 普通选择框（接待首页只声明了这个类型的字段）
 */
public class CustomDialogNormalChoose {
}
