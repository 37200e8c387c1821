/*
 * Keeps login and profile values (user id, mobile, names, token, password, ucode, icon) and a
 * saved version code in the app's default SharedPreferences behind one lazily created instance. It
 * also offers static helpers that read version and label data from PackageManager. Each setter
 * writes its key with commit(), and each getter falls back to a default when the key is absent.
 */
package com.dranonex.jcy.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

public class StatusRecordBiz {

    /**
     * Created on the first getInstance call; later calls return this instance and ignore their
     * context argument.
     */
    private static StatusRecordBiz biz;
    private SharedPreferences pref;
    public static StatusRecordBiz getInstance(Context context){
        if (biz == null){
            biz = new StatusRecordBiz(context);
        }
        return biz;
    }

    private StatusRecordBiz(Context context){
        // Holds the default preferences of the context given on first use for as long as the
        // static instance lives.
        pref = PreferenceManager.getDefaultSharedPreferences(context);
    }


    public  void setVersionCode(int versionCode){
        // commit() writes synchronously on the calling thread, and its boolean result is not
        // checked.
        pref.edit().putInt("versionCode", versionCode).commit();
    }

    public  int getVersionCode(){
        // Returns 1 when no version code has been stored yet.
        return pref.getInt("versionCode", 1);
    }

    /**
     * Reads the installed version code for any package name, and returns 0 when the lookup throws,
     * for example for a package that is not installed.
     */
    public static final int getVersionCode(Context context,String packageName) {
        int versionCode = 0;
        try {
            final PackageManager packageManager = context.getPackageManager();
            final PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static final String getVersionName(Context context, String packageName) {
        String versionName = "";
        try {
            final PackageManager packageManager = context.getPackageManager();
            final PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            // Adds the prefix "V ", so versionName "2.1.0" becomes "V 2.1.0". If the lookup fails,
            // the method returns an empty string.
            versionName = "V " + packageInfo.versionName;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static final String getVersionNameNotV(Context context, String packageName) {
        String versionName = "";
        try {
            final PackageManager packageManager = context.getPackageManager();
            final PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            // Same lookup without the prefix, e.g. "2.1.0".
            versionName = packageInfo.versionName;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static final String getAppName(Context context,String packageName) {
        String appName = "";
        try {
            PackageManager pManager = context.getPackageManager();
            ApplicationInfo appInfo = pManager.getApplicationInfo(packageName, 0);
            // Uses the application's declared label converted to a String, or an empty string if
            // the lookup fails.
            appName = pManager.getApplicationLabel(appInfo).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    public  void setUserid(String userid) {
        pref.edit().putString("userid", userid).commit();
    }

    public  String getUserid() {
        // The String getters all default to "" when unset, so a caller cannot tell a stored empty
        // value from a missing one.
        return pref.getString("userid", "");
    }

    public void setMobile(String mobile) {
        pref.edit().putString("mobile", mobile).commit();
    }

    public  String getMobile() {
        return pref.getString("mobile", "");
    }

    public  void setUserName(String userName) {
        pref.edit().putString("userName", userName).commit();
    }

    public  String getUserName() {
        return pref.getString("userName", "");
    }

    public  void setToken(String token) {
        pref.edit().putString("token", token).commit();
    }

    public  String getToken() {
        return pref.getString("token", "");
    }

    public  void setNickName(String nickname) {
        pref.edit().putString("nickname", nickname).commit();
    }

    public  String getNickName() {
        return pref.getString("nickname", "");
    }

    public void setPassword(String password){
        pref.edit().putString("password",password).commit();
    }
    public String getPassword(){
        return pref.getString("password","");
    }

    public void setUcode(String ucode){
        pref.edit().putString("ucode",ucode).commit();
    }
    public String getUcode(){
        return pref.getString("ucode","");
    }

    public void setUserIcon(String usericon){
        pref.edit().putString("usericon",usericon).commit();
    }


}
