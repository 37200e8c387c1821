/* Plain stand-in for JPush (see JPushInterface): the alias callback. */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
