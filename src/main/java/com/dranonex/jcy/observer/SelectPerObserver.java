/*
 * Gw and Md click callbacks, each receiving the view and the item's position.
 */
package com.dranonex.jcy.observer;

import android.view.View;

/**
 * 选择客户
 */

public interface SelectPerObserver {
    void itemGwClick(View view, int position);

    void itemMdClick(View view, int position);
}
