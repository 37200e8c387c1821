/*
 * Plain stand-in for JPush (cn.jpush.android.api, not served by any registry reached here): the
 * members the home screens call. There is no push service here: init, onResume and onPause do
 * nothing, and setAlias answers success (code 0) to its callback.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        // The callback runs before setAlias returns, whereas the SDK answers asynchronously.
        if (callback != null) {
            callback.gotResult(0, alias, null);
        }
    }
}
