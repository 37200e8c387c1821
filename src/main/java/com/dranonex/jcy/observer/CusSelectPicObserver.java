/*
 * Callbacks for set and delete clicks on a list item, each given the view and position.
 */
package com.dranonex.jcy.observer;

import android.view.View;

/**
 * 采集标准自定义选择拍照界面
 */

public interface CusSelectPicObserver {
    void itemSetClick(View view, int position);

    void itemDelClick(View view, int position);
}
