/*
 * Ck and Fs click callbacks, each passed the view and the item's position.
 */
package com.dranonex.jcy.observer;

import android.view.View;

/**
 * 试驾记录观察者
 */

public interface SjjlObserver {
    void itemCkClick(View view, int position);

    void itemFsClick(View view, int position);
}
