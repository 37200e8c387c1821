/*
 * A single callback fired when a person row is clicked, passing its view and position.
 */
package com.dranonex.jcy.observer;

import android.view.View;

/**
 * 员工对话框
 */

public interface NewDialogPersonLineObserver {
    void itemPersonClick(View view, int position);
}
