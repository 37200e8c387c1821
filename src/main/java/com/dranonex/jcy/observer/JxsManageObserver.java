/*
 * A single callback for a Sq click, which receives the view and the item's position.
 */
package com.dranonex.jcy.observer;

import android.view.View;

/**
 * 经销商界面
 */

public interface JxsManageObserver {
    void itemSqClick(View view, int position);
}
