/*
 * Base activity that removes the title bar and gives subclasses shared helpers: network and GPS
 * checks, a loading dialog, a server-error dialog, and back handling. The loading dialog is a
 * single instance per activity, held in mDialog. showLoadingDialog and getLoadingDialog create it
 * on first use, and dismissLoadingDialog hides that same instance. mContext is only set in
 * onCreate, so the dialog helpers need onCreate to have run first.
 */
package com.dranonex.jcy.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.dranonex.jcy.R;
import com.dranonex.jcy.utils.CustomDialog;
import com.dranonex.jcy.utils.HandleBackUtil;
import com.dranonex.jcy.widget.LodingDialog;
import com.dranonex.jcy.widget.RequestDialog;

import java.util.Timer;
import java.util.TimerTask;

public class BaseActivity extends AppCompatActivity {
    private Context mContext;
    private RequestDialog mDialog;
    private boolean isExit = false;
    private boolean hasTask = false;
    private Timer tExit = new Timer();
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            isExit = false;
            hasTask = true;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the subclass calls setContentView, which it does after super.onCreate;
        // requesting a window feature after content is set fails.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题栏
        mContext = this;
    }


    /**
     * 判断网络连接方法
     */

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and that case counts as not
        // connected.
        NetworkInfo network = cm.getActiveNetworkInfo();
        if (network != null) {
            return network.isAvailable();
        }
        return false;
    }


    public boolean isGpsEnable() {
        LocationManager lm = (LocationManager) (getSystemService(Context.LOCATION_SERVICE));
        // Reports only whether the GPS provider is switched on, not whether a position fix is
        // available.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }


    // 重写方法
    @Override
    public void onBackPressed() {
        // The slide transition and default back behaviour run only when HandleBackUtil does not
        // consume the press.
        if (!HandleBackUtil.handleBackPress(this)) { // 不能处理返回事件
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            super.onBackPressed();
        }
    }

    /**
     * 显示加载进度的dialog
     *
     * @param msg 提示语
     */
    public RequestDialog showLoadingDialog(String msg) {
        RequestDialog loadingDialog = getLoadingDialog(msg);
        loadingDialog.show();
        return loadingDialog;
    }

    /**
     * 隐藏加载进度的dialog
     */
    public void dismissLoadingDialog() {
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 获取加载进度的dialog，只在第一次调用时创建
     *
     * @param msg 提示语
     */
    public RequestDialog getLoadingDialog(String msg) {
        // msg only matters on the first call; later calls return the existing dialog and ignore
        // the new message, so it keeps its original text.
        if (mDialog == null) {
            mDialog = LodingDialog.createLoadingDialog(mContext, msg);
        }
        return mDialog;
    }



    /**
     * 显示服务器异常的提示框
     */
    public void showErrorDialog() {
        // Builds a new dialog on each call; all three buttons, including the cancel image, only
        // dismiss it.
        new CustomDialog.Builder(mContext).setTitle(R.string.title_ts).setMessage("服务器发生异常，请重试")
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setCancelButtonImg(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();

    }
}
