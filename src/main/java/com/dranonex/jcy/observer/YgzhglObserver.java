/*
 * Eight item callbacks grouped by name prefix (Djh, Zc, Lz), each receiving the clicked view and
 * the item's position. Implementers must provide all eight, since the interface declares no
 * default methods.
 */
package com.dranonex.jcy.observer;

import android.view.View;

/**
 * 员工帐户管理界面观察者
 */

public interface YgzhglObserver {
    void itemDjhGw(View view, int position);

    void itemDjhGlfw(View view, int position);

    void itemDjhcRz(View view, int positon);

    void itemZcQd(View view, int position);

    void itemZcSz(View view, int position);

    void itemZcCzmm(View view, int position);

    void itemZcLz(View view, int position);

    void itemLzScyg(View view, int position);
}
