/*
 * Two click callbacks, Xik and X, each with the view and the item's position.
 */
package com.dranonex.jcy.observer;

import android.view.View;

/**
 * 试驾登记观察者
 */

public interface SjdjObserver {
    void itemXikClick(View view, int position);

    void itemXClick(View view, int position);

}
