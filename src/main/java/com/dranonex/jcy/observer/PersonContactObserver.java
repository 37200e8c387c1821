/*
 * Tel and sms click callbacks for each list item, each given the view and position.
 */
package com.dranonex.jcy.observer;

import android.view.View;

/**
 * 人员通讯录界面
 */

public interface PersonContactObserver {
    void itemTelClick(View view, int position);

    void itemSmsClick(View view, int position);
}
