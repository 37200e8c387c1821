/*
 * Edit, delete and layout click callbacks for one item, each given its view and position.
 */
package com.dranonex.jcy.observer;

import android.view.View;

public interface WdmbItemEditObserver {
    void itemEditClick(View view, int position);

    void itemDelClick(View view, int position);

    void itemLayClick(View view, int position);

}
