/*
 * Lets a Fragment claim the back key before its Activity does. HandleBackUtil asks each visible
 * implementer in turn.
 */
package com.dranonex.jcy.widget;

/**
 * 由 Fragment 实现，返回 true 表示已处理返回键
 */
public interface HandleBackInterface {
    boolean onBackPressed();
}
