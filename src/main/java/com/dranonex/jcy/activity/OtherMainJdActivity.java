/*
 * Runs the home screen that shows an H5 task page in a WebView and rebuilds the native title bar
 * from JSON the page writes to its JavaScript console. On creation it binds views, registers the
 * push alias and a message receiver, loads the page, starts a SOAP version check and may show a
 * guide image for a few seconds. The version reply reaches the main thread through handler0, which
 * can offer an update dialog. That dialog downloads the package, checks that its name and
 * signatures match this app, then starts the installer. The fields mTitle, showReturn and h5Bean
 * are shared between the console callback and the header code.
 */
package com.dranonex.jcy.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dranonex.jcy.R;
import com.dranonex.jcy.application.MyApplication;
import com.dranonex.jcy.http.OkHttpUtils;
import com.dranonex.jcy.http.callback.FileCallBack;
import com.dranonex.jcy.model.ErrorBean;
import com.dranonex.jcy.model.GetAppVersionBean;
import com.dranonex.jcy.model.H5Bean;
import com.dranonex.jcy.utils.CustomDialogNormalChoose;
import com.dranonex.jcy.utils.CustomDialogUpdate;
import com.dranonex.jcy.utils.GsonUtil;
import com.dranonex.jcy.utils.InitTitleLayout2;
import com.dranonex.jcy.utils.LogUtil;
import com.dranonex.jcy.utils.PrefUtil;
import com.dranonex.jcy.utils.StatusRecordBiz;
import com.dranonex.jcy.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class OtherMainJdActivity extends BaseActivity {

    /**
     * Static so the download callbacks can reach the dialog; download and download24Below replace
     * it with a new instance on each call.
     */
    @SuppressLint("StaticFieldLeak")
    public static ProgressDialog dialogx;

    /**
     * Hosts the H5 page; its history drives both the header back button and the Back key handling
     * in onClose.
     */
    @BindView(R.id.jd_home)
    WebView jdHome;//h5展示资源
    @BindView(R.id.tv_head_callBack)
    TextView tvHeadCallBack;
    @BindView(R.id.tv_head_rightBtn)
    TextView tvHeadRightBtn;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.iv)
    ImageView iv;
    /**
     * Latest page title reported by the H5 console JSON; it is only passed to the header when role
     * is "3" and the page is not the home page.
     */
    private String mTitle;
    /**
     * True when the last console message said the page is not home; it selects which branch of
     * initHead(boolean, String) runs.
     */
    private boolean showReturn;

    /**
     * Formatted time of the latest onResume, at second precision, in the same pattern used for
     * parsing.
     */
    private String date1;
    /**
     * Formatted time of the latest onStop; it stays null until the first stop, which makes
     * onResume skip the interval log.
     */
    private String date2;

    /**
     * Kept so the same receiver instance can be registered once in onCreate.
     */
    private MessageReceiver mMessageReceiver;
    /**
     * Intent extra keys and the broadcast action that MessageReceiver matches; the action string
     * must equal the one used by the sender.
     */
    public static final String KEY_EXTRAS = "extras";
    public static final String KEY_MESSAGE = "message";
    public static final String MESSAGE_RECEIVED_ACTION = "com.dranonex.jcy.MESSAGE_RECEIVED_ACTION";

    /**
     * Countdown for the guide image; starting at 2 with ticks at 0.5 s, 1.5 s and 2.5 s, it
     * reaches -1 on the third tick, so the image hides about 2.5 s after start.
     */
    private int recLen3 = 2;
    Timer timer3Times = new Timer();
    /**
     * Runs on the Timer thread, so the counter change and the view change are posted to the UI
     * thread; the timer is cancelled once the image is hidden.
     */
    TimerTask task3 = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {      // UI thread
                @Override
                public void run() {
                    recLen3--;
                    if (recLen3 < 0) {
                        timer3Times.cancel();
                        iv.setVisibility(View.GONE);
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because the bound views are looked up
        // in the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_home_jd);
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        // JPush is initialised before setAlias is called; the alias is the stored "loginname", or
        // "" when none is stored.
        JPushInterface.init(getApplicationContext());
        String username = PrefUtil.getString(OtherMainJdActivity.this, "loginname", "");
        JPushInterface.setAlias(OtherMainJdActivity.this, username, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                // The callback only logs the result: 0 logs success, 6002 logs the timeout
                // message, and any other code logs a generic failure without the number.
                switch (i) {
                    case 0:
                        LogUtil.e("--Jp--", "tag and alias success");
                        break;
                    case 6002:
                        LogUtil.e("--Jp--", "Failed to set alias and tags due to timeout. Try again after 60s");
                        break;
                    default:
                        LogUtil.e("--Jp--", "Failed with errorCode = ");
                        break;
                }
            }
        });
        // Headers, page load, version check and guide image then run in this order; loadWeb must
        // run after binding, because it configures jdHome.
        registerMessageReceiver();  // used for receive msg
        tvHeadCallBack.setTextColor(Color.WHITE);
        initHead();
        loadWeb();
        update();

        set3Times();
    }

    //引导页相关
    private void set3Times() {
        // The guide image shows only when the "iswel" preference is exactly "1"; a missing value
        // reads as "" and hides it.
        String s = PrefUtil.getString(this, "iswel", "");
        if (s.equals("1")) {
            iv.setVisibility(View.VISIBLE);
            // First tick after 500 ms, then one every 1000 ms until task3 cancels the timer.
            timer3Times.schedule(task3, 500, 1000);// 1 秒
        } else {
            iv.setVisibility(View.GONE);
        }
    }

    //JPush
    public void registerMessageReceiver() {
        // Registered at runtime with the highest system priority for MESSAGE_RECEIVED_ACTION;
        // received messages are only logged.
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);

    }


    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions are ignored; extras are added to the log text only when they are
            // non-empty, while a missing message is logged as "null".
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message : " + messge + "\n");
                if (!StringUtils.isEmpty(extras)) {
                    showMsg.append("extras : " + extras + "\n");
                }
                LogUtil.d("showMsg==>" + showMsg.toString());
            }
        }
    }

    /**
     * 初始化首页标题栏
     */
    private void initHead() {
        // Default home header: the username is the title, the left button opens SettingActivity,
        // and the right label opens the statistics page in WebCommonJdActivity.
        InitTitleLayout2.getInstance().initByActivity2(this, PrefUtil.getString(this, "username", ""),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intentS = new Intent();
                        intentS.setClass(OtherMainJdActivity.this, SettingActivity.class);
                        startActivity(intentS);
                    }
                }, "客流统计", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(OtherMainJdActivity.this, WebCommonJdActivity.class);
                        // The uid and act preferences go in the query before the hash, and the
                        // hash route selects the statistics view; missing preferences become empty
                        // values.
                        String tempUrl = "http://app-server.example/h5/V1.9.0/views/task/taskhome.html?uid=" + PrefUtil.getString(OtherMainJdActivity.this, "uid", "") +
                                "&ACT=" + PrefUtil.getString(OtherMainJdActivity.this, "act", "") + "#" + "/clientStatistics";
                        LogUtil.e("--接待--统计 ", tempUrl + "|||||<-");
                        intent.putExtra("sendurl", tempUrl);
                        startActivity(intent);
                    }
                });
    }

    /**
     * 头根据是否展示 Navi 做出调整
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initHead(boolean showReturn, String mTitle) {
        // Home page: it rebuilds the default header and then restyles the left button as a "设置"
        // label, with or without the update dot.
        if (!showReturn) {
            InitTitleLayout2.getInstance().initByActivity2(this, PrefUtil.getString(this, "username", ""),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intentS = new Intent();
                            intentS.setClass(OtherMainJdActivity.this, SettingActivity.class);
                            startActivity(intentS);
                        }
                    }, "客流统计", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(OtherMainJdActivity.this, WebCommonJdActivity.class);
                            String tempUrl = "http://app-server.example/h5/V1.9.0/views/task/taskhome.html?uid=" + PrefUtil.getString(OtherMainJdActivity.this, "uid", "") +
                                    "&ACT=" + PrefUtil.getString(OtherMainJdActivity.this, "act", "") + "#" + "/clientStatistics";
                            LogUtil.e("--接待--统计 ", tempUrl + "|||||<-");
                            intent.putExtra("sendurl", tempUrl);
                            startActivity(intent);
                        }
                    });
            // handler0 writes "1" when the server version is newer, so the settings label shows a
            // dot drawable with 15 px padding; any other value clears the drawables.
            String ver = PrefUtil.getString(this, "version", "");
            if (ver.equals("1")) {
                tvHeadCallBack.setText("设置");
                tvHeadCallBack.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().
                        getDrawable(R.drawable.ic_dot, null), null);
                tvHeadCallBack.setCompoundDrawablePadding(15);
            } else {
                tvHeadCallBack.setText("设置");
                tvHeadCallBack.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            tvHeadCallBack.setVisibility(View.VISIBLE);
            tvHeadCallBack.setBackground(null);
            tvHeadRightBtn.setVisibility(View.VISIBLE);
            tvHeadTitle.setText(PrefUtil.getString(this, "username", ""));
        } else if (PrefUtil.getString(this, "role", "").equals("3")) {
            InitTitleLayout2.getInstance().initByActivity2(this, PrefUtil.getString(this, "username", ""),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The back icon steps back through WebView history and does nothing
                            // when there is no history; the right button gets an empty label and a
                            // no-op listener, and it is hidden.
                            if (jdHome.canGoBack()) {
                                jdHome.goBack();
                            }
                        }
                    }, "", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
            tvHeadCallBack.setText("");
            tvHeadCallBack.setVisibility(View.VISIBLE);
            // The text is cleared so that only the back icon background shows, and the title
            // becomes the page title from the console JSON.
            tvHeadCallBack.setBackgroundResource(R.mipmap.icon_back);
            tvHeadRightBtn.setVisibility(View.GONE);
            tvHeadTitle.setText(mTitle);
        }
    }


    //==============================Home-WebView SetUp========================================================

    @SuppressLint("SetJavaScriptEnabled")
    private void loadWeb() {
        // Whole-document drawing is enabled only above API 21.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        // JavaScript must stay enabled, because the header and loading state depend on the page
        // writing JSON through console.log.
        jdHome.getSettings().setJavaScriptEnabled(true);//可用JS
        jdHome.getSettings().setSupportZoom(false);//不支持缩放
        jdHome.getSettings().setUseWideViewPort(true);
        jdHome.getSettings().setDisplayZoomControls(true);
        // DOM storage and app cache let the H5 page keep its own state between navigations.
        jdHome.getSettings().setDomStorageEnabled(true);
        jdHome.getSettings().setAppCacheEnabled(true);
        jdHome.setDrawingCacheEnabled(true);
        // The page route and the uid and act query sit after the hash, so they are read by the
        // page's client-side router and not sent to the server.
        String mTempUrl = "http://app-server.example/h5/V1.9.0/views/task/taskhome.html#/createFlow?uid=" + PrefUtil.getString(this, "uid", "")
                + "&ACT=" + PrefUtil.getString(this, "act", "");
        jdHome.loadUrl(mTempUrl);

        //H5 通过控制台输出 JSON 通知页面状态
        jdHome.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Every non-empty console line is parsed as H5Bean; lines that don't parse yield
                // null and are ignored, so ordinary logs from the page do no harm.
                if (!StringUtils.isEmpty(consoleMessage.message())) {
                    h5Bean = GsonUtil.parseJson(consoleMessage.message().toString(), H5Bean.class);
                    if (h5Bean != null) {
                        if (h5Bean.getTitle() != null) {
                            LogUtil.e("---Hit Home-Title", h5Bean.getTitle() + "<-");
                            // The title is stored before the home check below, so the header built
                            // from the same message already shows the new title.
                            mTitle = h5Bean.getTitle();//页面大标题
                        }
                        if (h5Bean.getUrl() != null) {
                            LogUtil.e("---Hit Home-Url", h5Bean.getUrl() + "<-");//每个页面URL
                        }
                        if (h5Bean != null) {
                            // isHome resets the header to the home layout; a non-home message
                            // rebuilds it only when action is null, so messages that carry an
                            // action, such as a dialog, keep the current header.
                            if (h5Bean.isIsHome()) {
                                LogUtil.e("---Hit Home-Home", "首页" + "<-");//首页则初始化 Title 样式
                                showReturn = false;
                                initHead(showReturn, mTitle);

                            } else {//次目录、弹框 返回
                                showReturn = true;
                                if (h5Bean.getAction() == null) {//次目录
                                    initHead(showReturn, mTitle);
                                }
                            }
                            // The loading dialog is dismissed when loaded is true;
                            // onProgressChanged and onPageFinished dismiss it as well, so
                            // whichever comes first ends it.
                            if (!h5Bean.isLoaded()) {
                                LogUtil.e("--Home--->>>Load=--", h5Bean.isLoaded() + "");//h5 未加载完
                            } else {
                                LogUtil.e("--Home--->>>Load!=--", h5Bean.isLoaded() + "");//h5 加载完取消mainHome 的Loading
                                dismissLoadingDialog();
                            }
                        }
                    }
                } else {
                    LogUtil.e("---点击输出--", consoleMessage.message());
                }
                // Returns the default result after handling, so the console message still takes
                // the normal WebView path.
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress 100 is treated as fully loaded; values from 0 to 99 are only logged.
                if (newProgress == 100) {
                    LogUtil.e("--Home-show", "真正加载完  ");
                    dismissLoadingDialog();//取消Loading
                } else {
                    LogUtil.e("--Home-show", "正在加载呢  ");
                }
            }
        });
        // Navigation and load events are routed through MyWebViewClient, which adds logging and
        // dismisses the loading dialog.
        jdHome.setWebViewClient(new MyWebViewClient());
    }

    private H5Bean h5Bean;

    /**
     * WebView 网站访问接待
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.e("--shouldOverrideUrlLoading-JD-", url + "");
            // Returning the default result lets the WebView load every URL itself instead of
            // handing it to another app.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtil.e("--onPageStarted-JD-", "=" + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtil.e("--onPageFinished-JD-", "=" + url);
            // Dismissed on every finished page load, including redirects and in-page loads.
            dismissLoadingDialog();
            super.onPageFinished(view, url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down event is handled, so a single press does not trigger twice; with an
        // empty fragment back stack the press goes to onClose.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            int size = getSupportFragmentManager().getBackStackEntryCount();
            if (size == 0) {
                onClose();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }
        // Every Back key event, up or down, is reported as consumed, so the default finish never
        // runs; other keys go to the superclass.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * isExit marks that one Back press has already asked to confirm exit.
     */
    private boolean isExit = false;
    /**
     * A TimerTask can be scheduled only once, so hasTask keeps onClose from scheduling task a
     * second time, which Timer would reject.
     */
    private boolean hasTask = false;
    private Timer tExit = new Timer();
    /**
     * Runs 2000 ms after the first press and clears isExit, so a second press must come within
     * that window to exit.
     */
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            isExit = false;
            hasTask = true;
        }
    };

    /**
     * Back键：WebView 可返回则返回上一页，否则再按一次退出
     */
    private void onClose() {
        // WebView history comes first; exit is handled only when the page cannot go back.
        if (jdHome.canGoBack()) {
            LogUtil.e("----", "-------------Home Fragment -------可以GoBack---------");
            jdHome.goBack();
        } else {
            LogUtil.e("----", "-------------Home Fragment -------不可GoBack ---------");
            // First press: it shows the toast and starts the 2 s window; a press while isExit is
            // still true ends the process.
            if (!isExit) {
                isExit = true;
                LogUtil.e("----", "----------Base Act 再按一次--------------");
                Toast.makeText(this, R.string.exit_toast, Toast.LENGTH_SHORT).show();
                if (!hasTask) {
                    tExit.schedule(task, 2000);
                }
            } else {
                LogUtil.e("----", "----------Base Act 退出--------------");
                System.exit(0);
            }
        }
    }

    //========================Get App Version ==================================================

    private Handler handler0 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.e("|--Update--|->", msg.obj.toString());
            // Empty or blank replies are ignored; for others the loading dialog is closed before
            // the reply is parsed.
            if (msg.obj != null && !StringUtils.isEmpty(msg.obj.toString())) {
                dismissLoadingDialog();
                getAppVersionBean = GsonUtil.parseJson(msg.obj.toString(), GetAppVersionBean.class);
                if (getAppVersionBean != null) {
                    // A non-zero code means the server refused, and its msg is shown; code 0 with
                    // data present goes on to the version comparison.
                    if (getAppVersionBean.getCode() != 0) {
                        Toast.makeText(OtherMainJdActivity.this, getAppVersionBean.getMsg(), Toast.LENGTH_SHORT).show();
                    } else if (getAppVersionBean.getData() != null) {
                        String oldS = StatusRecordBiz.getVersionNameNotV(OtherMainJdActivity.this, OtherMainJdActivity.this.getPackageName());

                        // Both versions are compared as integers with the dots removed: installed
                        // "1.9.0" gives 190 and server "1.9.1" gives 191, so 190 < 191 marks an
                        // update.
                        if (oldS.contains(".")) {
                            String oldSVersion = oldS.replaceAll("\\.", "");
                            String newSVersion = getAppVersionBean.getData().getVersion().replaceAll("\\.", "");
                            int oldVersion = Integer.parseInt(oldSVersion);
                            int newVersion = Integer.parseInt(newSVersion);

                            // Equal versions store "0", which removes the settings dot; an
                            // installed version higher than the server's changes nothing.
                            if (oldVersion == newVersion) {
                                PrefUtil.putString(OtherMainJdActivity.this, "version", "0");
                                LogUtil.e("------verison", "------新版-----");
                            } else if (oldVersion < newVersion) {
                                PrefUtil.putString(OtherMainJdActivity.this, "version", "1");
                                // isimport 0 shows a dialog with a cancel button; any other value
                                // passes null as the cancel label to the same builder.
                                if (getAppVersionBean.getData().getIsimport() == 0) {
                                    new CustomDialogUpdate.Builder(OtherMainJdActivity.this)
                                            .setTitle("发现新版本V" + getAppVersionBean.getData().getVersion())
                                            .setMessage(getAppVersionBean.getData().getContent())
                                            .setNegativeButton(R.string.update_cancel, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }).setPositiveButton(R.string.update_confirm, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Below API 24 the file URI is used as is; from API 24
                                            // on the install goes through FileProvider in
                                            // download24Below.
                                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                                download("http://app-server.example/" + getAppVersionBean.getData().getFilepath());
                                            } else {
                                                download24Below("http://app-server.example/" + getAppVersionBean.getData().getFilepath());
                                            }
                                        }
                                    }).create().show();
                                } else {
                                    new CustomDialogUpdate.Builder(OtherMainJdActivity.this)
                                            .setTitle("发现新版本V" + getAppVersionBean.getData().getVersion())
                                            .setMessage(getAppVersionBean.getData().getContent())
                                            .setNegativeButton(null, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }).setPositiveButton(R.string.update_confirm, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                                download("http://app-server.example/" + getAppVersionBean.getData().getFilepath());
                                            } else {
                                                download24Below("http://app-server.example/" + getAppVersionBean.getData().getFilepath());
                                            }
                                        }
                                    }).create().show();
                                }
                            }
                        }
                    }
                } else {
                    // A reply that does not parse as GetAppVersionBean is parsed again as
                    // ErrorBean.
                    ErrorBean bean1 = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                }
            }
        }
    };

    /**
     * Written by handler0 and read later by the dialog click listeners to build the download URL.
     */
    private GetAppVersionBean getAppVersionBean;
    private CustomDialogNormalChoose customDialogNormalChoose;

    private void update() {
        // Type "0" is the only parameter of the GetAppVersion request; the reply goes to handler0
        // because i is 0.
        HashMap<String, String> tempSend = new HashMap<>();
        tempSend.put("type", "0");
        upLoadAsy(tempSend, "GetAppVersion", 0);
    }


    /**
     * Runs the SOAP call on a new thread; results come back to the main thread through handlers,
     * and only i == 0 is routed anywhere.
     */
    private void upLoadAsy(HashMap<String, String> properties, String methodName, int i) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 命名空间
                String nameSpace = "http://tempuri.org/";
                // 调用的方法名称
                // EndPoint
                String endPoint = "http://app-server.example/WebServices/AppService.asmx";
                // SOAP Action
                String soapAction = "http://tempuri.org/" + methodName;
                // 指定WebService的命名空间和调用的方法名
                SoapObject rpc = new SoapObject(nameSpace, methodName);
                // 传参
                if (properties != null) {
                    // Each map entry becomes a named SOAP parameter; a null map sends the call
                    // without parameters.
                    Iterator<Map.Entry<String, String>> iterator = properties.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> next = iterator.next();
                        rpc.addProperty(next.getKey(), next.getValue());
                    }
                }

                // 生成调用WebService方法的SOAP请求信息，	并指定SOAP的版本
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER10);
                // SOAP 1.0 with dotNet set to true, so the envelope is encoded for a .NET asmx
                // service.
                envelope.bodyOut = rpc;
                // 设置是否调用的是.Net开发的WebService
                envelope.dotNet = true;
                envelope.setOutputSoapObject(rpc);
                HttpTransportSE transport = new HttpTransportSE(endPoint);
                // Network and parse errors are only printed; bodyIn is then checked below to
                // decide between the error path and the result path.
                try {
                    transport.call(soapAction, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                // A fault or an empty reply leaves bodyIn as something other than a SoapObject,
                // which is treated like a failed call.
                SoapObject object = envelope.bodyIn instanceof SoapObject ? (SoapObject) envelope.bodyIn : null;
                if (object == null) {
                    dismissLoadingDialog();
                    // The error message goes through handlerError, so the toast is shown on the
                    // main thread that created that handler.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            handlerError.sendEmptyMessage(0);
                        }
                    }).start();
                } else {
                    //返回string
                    String result = object.getProperty(0).toString();
                    // The first property of the reply holds the result string; for i == 0 it is
                    // sent to handler0 as msg.obj.
                    if (i == 0) {
                        Message message = handler0.obtainMessage();
                        message.obj = result;
                        handler0.sendMessage(message);
                    }
                }
            }
        }).start();
    }

    /**
     * The toast text depends on connectivity: connected means a server error, otherwise a network
     * error.
     */
    private Handler handlerError = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isNetworkConnected()) {
                Toast.makeText(OtherMainJdActivity.this, "服务器发生异常，请重试", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(OtherMainJdActivity.this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Read by handlerDown, which opens the installer for this file with a file URI.
     */
    private File mFile;
    private Handler handlerDown = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent();
            intent.setDataAndType(Uri.fromFile(mFile), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            startActivity(intent);
        }
    };

    /**
     * Downloads to external storage as "jcy.apk", overwriting any earlier file; the dialog is not
     * cancelable, so it stays until the download succeeds or fails.
     */
    public void download(String url) {
        dialogx = new ProgressDialog(OtherMainJdActivity.this);
        dialogx.setTitle("正在下载...");
        dialogx.setCancelable(false);
        dialogx.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialogx.show();

        OkHttpUtils.get().url(url).build().execute(
                new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), "jcy.apk") {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        LogUtil.e("Down-Load-Pro", progress + " " + total + " " + id);
                        // Progress arrives as a fraction; 0.42 becomes 42 on the dialog's default
                        // 0 to 100 scale.
                        dialogx.setProgress((int) (progress * 100));
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e("DownLoad-Err--7.0", e.toString());
                        dialogx.dismiss();
                        Toast.makeText(OtherMainJdActivity.this, "下载失败，请重新下载", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        dialogx.dismiss();
                        // The package must pass the name and signature check before install; on
                        // failure the file is deleted and the user is asked to download again.
                        if (!isSameSignedPackage(response)) {
                            response.delete();
                            Toast.makeText(OtherMainJdActivity.this, "安装包校验失败，请重新下载", Toast.LENGTH_LONG).show();
                            return;
                        }
                        Intent intent = new Intent();
                        // A plain file URI is handed to the package installer with the package
                        // archive MIME type.
                        intent.setDataAndType(Uri.fromFile(response), "application/vnd.android.package-archive");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Intent.ACTION_VIEW);
                        startActivity(intent);
                    }
                });
    }

    /**
     * Same download as download, but the install uses a content URI, as API 24 and later require.
     */
    public void download24Below(String url) {
        dialogx = new ProgressDialog(OtherMainJdActivity.this);
        dialogx.setTitle("正在下载...");
        dialogx.setCancelable(false);
        dialogx.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialogx.show();

        OkHttpUtils.get().url(url).build().execute(
                new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), "jcy.apk") {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        LogUtil.e("Down-Load-Pro", progress + " " + total + " " + id);
                        dialogx.setProgress((int) (progress * 100));
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e("DownLoad-Err--7.0", e.toString());
                        dialogx.dismiss();
                        Toast.makeText(OtherMainJdActivity.this, "下载失败，请重新下载", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        dialogx.dismiss();
                        LogUtil.e("DownLoad-Res--7.0", response.getAbsolutePath());
                        // The same signature check runs before any URI is created, so a rejected
                        // file is never offered to the installer.
                        if (!isSameSignedPackage(response)) {
                            response.delete();
                            Toast.makeText(OtherMainJdActivity.this, "安装包校验失败，请重新下载", Toast.LENGTH_LONG).show();
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The authority is the package name plus ".provider" and must match a
                        // FileProvider declared for this app covering external storage.
                        Uri apkUri = FileProvider.getUriForFile(OtherMainJdActivity.this,
                                OtherMainJdActivity.this.getApplicationContext().getPackageName() + ".provider", response);
                        // The read grant lets the installer open the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            boolean hasInstallPermission = OtherMainJdActivity.this.
                                    getPackageManager().canRequestPackageInstalls();
                            // From API 26, without permission to install unknown apps, the user is
                            // sent to settings and the installer is not started; the downloaded
                            // file remains.
                            if (!hasInstallPermission) {
                                Toast.makeText(OtherMainJdActivity.this, "请允许安装未知来源应用", Toast.LENGTH_LONG).show();
                                startInstallPermissionSettingActivity();
                            } else {
                                OtherMainJdActivity.this.startActivity(intent);
                            }
                        } else
                            OtherMainJdActivity.this.startActivity(intent);
                    }
                });
    }

    /**
     * 下载的安装包须与当前应用包名一致且签名相同
     */
    private boolean isSameSignedPackage(File apk) {
        // A missing file, or an archive the PackageManager cannot parse, counts as a failed check.
        if (apk == null || !apk.exists()) {
            return false;
        }
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // The archive must have the same package name as this app, so a different app can't be
        // installed through this path.
        if (archive == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Both signature arrays must be present and the archive's non-empty; Arrays.equals
            // then needs the same count and equal signatures in the same order.
            return installed.signatures != null && archive.signatures != null
                    && archive.signatures.length > 0
                    && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 8.0+ 跳转到允许安装未知来源应用的设置页
     */
    private void startInstallPermissionSettingActivity() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    //========================Life Cycle=========================================================

    @Override
    protected void onResume() {
        super.onResume();
        // date1 is stamped on every resume, and the gap since the last onStop is logged when one
        // exists.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        date1 = formatter.format(curDate);

        if (!StringUtils.isEmpty(date2)) {
            DateFormat df = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
            Date mDate1 = null;
            Date mDate2 = null;
            try {
                mDate1 = df.parse(date1);
                mDate2 = df.parse(date2);
                LogUtil.e("-----on---Back", "data2=" + df.format(mDate2));
                LogUtil.e("-----on---Back", "data1=" + df.format(mDate1));
                // The gap is logged in whole seconds: stopped at 10:00:00 and resumed at 10:00:45
                // gives 45000 ms / 1000 = 45.
                LogUtil.e("-----on---", "间隔 秒 =" + (mDate1.getTime() - mDate2.getTime()) / 1000);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        hideKeyboard();

        LogUtil.e("-----onResume-Time-", formatter.format(curDate) + "--");
    }

    private void hideKeyboard() {
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stamps the stop time that the next onResume uses as date2.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        date2 = formatter.format(curDate);
    }

    //===================Tools ===============================================================

    /**
     * 判断应用处于前台的一种方法
     *
     * @param context 应用上下文
     */
    public static boolean isRunningForeground(Context context) {
        // Reads the top activity of the first running task; the app counts as foreground only when
        // that activity's package equals this app's package.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // get(0) assumes at least one task is returned.
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;

        String currentPackageName = cn.getPackageName();

        if (currentPackageName != null && currentPackageName.equals(context.getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * 判断屏幕是否亮着
     */
    public static boolean isScreenON(Context context) {

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Returns the PowerManager screen state as is.
        boolean isScreenOn = pm.isScreenOn();
        return isScreenOn;
    }


}
