/*
 * Bj and Jy click callbacks, each receiving the clicked view and the list position.
 */
package com.dranonex.jcy.observer;

import android.view.View;

/**
 * 门店界面
 */

public interface MenDianManageObserver {
    void itemBjClick(View view, int position);

    void itemJyClick(View view, int position);
}
