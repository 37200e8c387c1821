/*
 * A single callback for a delete action on the item at a position, with its view.
 */
package com.dranonex.jcy.observer;

import android.view.View;

/**
 * 分光光度计
 */

public interface FggWdjjObserver {
    void itemDel(View view, int position);
}
