package com.dranonex.jcy.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.dranonex.jcy.widget.HandleBackInterface;

/**
 * 把返回键先交给 Activity 中可见的 Fragment 处理
 */
public class HandleBackUtil {

    /**
     * @return 有可见的 Fragment 处理了返回键时为 true
     */
    public static boolean handleBackPress(FragmentActivity activity) {
        // The support FragmentManager list can hold null slots, hence the null check. The first
        // visible implementer that returns true stops the search, and the list order decides which
        // fragment that is.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible() && fragment instanceof HandleBackInterface
                    && ((HandleBackInterface) fragment).onBackPressed()) {
                return true;
            }
        }
        // False tells the caller that no fragment consumed the key, so the Activity should handle
        // it itself.
        return false;
    }
}
