/*
 * Sets up a FragmentTabHost whose tabs come from parallel arrays of fragment classes, icon
 * drawables and label strings, and sends selections from two bottom navigation bars to the same
 * tab index. onCreate runs the setup in a fixed order: arrays first, then the inflater and push
 * receiver, then the tabs and their listeners, and last the version check. A background thread
 * fetches the version reply and hands it to handler0 on the main thread, which compares versions
 * and may start the APK download. The back key pops the fragment back stack, or on an empty stack
 * asks for a second press within two seconds before ending the process.
 */
package com.dranonex.jcy.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.dranonex.jcy.R;
import com.dranonex.jcy.application.MyApplication;
import com.dranonex.jcy.fragment.Customer3Fragment;
import com.dranonex.jcy.fragment.CustomerFragment;
import com.dranonex.jcy.fragment.HomeFragment;
import com.dranonex.jcy.fragment.MessageFragment;
import com.dranonex.jcy.fragment.OwnFragment;
import com.dranonex.jcy.http.OkHttpUtils;
import com.dranonex.jcy.http.callback.FileCallBack;
import com.dranonex.jcy.model.GetAppVersionBean;
import com.dranonex.jcy.utils.CustomDialogUpdate;
import com.dranonex.jcy.utils.GsonUtil;
import com.dranonex.jcy.utils.LogUtil;
import com.dranonex.jcy.utils.NoFastClickUtils;
import com.dranonex.jcy.utils.PrefUtil;
import com.dranonex.jcy.utils.SoapUtil;
import com.dranonex.jcy.utils.StatusRecordBiz;
import com.dranonex.jcy.utils.StringUtils;
import com.dranonex.jcy.utils.ToastUtil;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * Host screen with a bottom bar of fragment tabs. A push message sent to MESSAGE_RECEIVED_ACTION is
 * logged and reloads the messages tab. On start it asks AppService for the newest version and offers
 * to download that APK and open it for install.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tab_content)
    FrameLayout tabContent;
    @BindView(R.id.tab_host)
    FragmentTabHost tabHost;
    /**
     * Its id is the container passed to tabHost.setup, so each tab's fragment is placed inside
     * this layout.
     */
    @BindView(R.id.tab_content_lay)
    FrameLayout tabContentLay;

    private LayoutInflater layoutInflater;
    /**
     * fragmentArray, mIvArray and mTvArray are parallel: index i gives tab i's fragment class,
     * icon and label, so their order must match, and the labels also serve as tab ids.
     */
    private Class[] fragmentArray;
    /**
     * Overwritten with fragmentArray.length in initTab before the loop reads it.
     */
    private int fragmentCount = 1;
    private String roleType;

    private int[] mIvArray;
    private String[] mTvArray;

    /**
     * True during the two-second window after a first back press; a back press while it is true
     * ends the app.
     */
    private boolean isExit = false;
    /**
     * Set once the first scheduled task has run; onClose reads it to avoid scheduling that same
     * task again.
     */
    private boolean hasTask = false;
    /**
     * One Timer serves every exit window; its tasks run on the Timer's own background thread, so
     * isExit and hasTask are written off the main thread.
     */
    private Timer tExit = new Timer();
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            isExit = false;
            hasTask = true;
        }
    };
    private ProgressDialog dialogx;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView so the @BindView ids resolve in the inflated layout.
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        // Must run first: initTab and getTabItemView read the three arrays it fills.
        checkFragment();
        // Creates layoutInflater, which getTabItemView needs while initTab builds the indicators.
        initView();
        initTab();
        setTabHostClicker();
        // Comes after the tabs exist, since its listeners switch tabs by index.
        setBottomBars();
        // Starts the asynchronous version check; its result arrives later through handler0.
        update();
    }

    private void checkFragment() {
        // The three arrays are filled only when check2Strings returns true here; otherwise they
        // stay null.
        if (StringUtils.check2Strings("a", "a")) {
            fragmentArray = new Class[]{HomeFragment.class, CustomerFragment.class, Customer3Fragment.class, MessageFragment
                    .class, OwnFragment.class};
            mIvArray = new int[]{R.drawable.home_tab_item_btn_1, R.drawable.home_tab_item_btn_2,
                    R.drawable.home_tab_item_btn_3, R.drawable.home_tab_item_btn_4, R.drawable.home_tab_item_btn_5};
            // Read by index up to the number of fragment classes, so the string-array must hold at
            // least five entries.
            mTvArray = getResources().getStringArray(R.array.home_tab_item_list_fwgw);
        }
    }

    private void initView() {
        layoutInflater = LayoutInflater.from(this);
        JPushInterface.init(getApplicationContext());
        // Paired with unregisterReceiver in onDestroy, once per activity instance.
        registerMessageReceiver();
    }

    private void initTab() {
        // setup must come before any addTab call.
        tabHost.setup(this, getSupportFragmentManager(), R.id.tab_content_lay);
        fragmentCount = fragmentArray.length;
        for (int i = 0; i < fragmentCount; i++) {
            // The label is the tab id, and onTabChanged matches tabId against mTvArray, so labels
            // must be unique for that lookup to find a single index.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(mTvArray[i]).setIndicator(getTabItemView(i));
            tabHost.addTab(tabSpec, fragmentArray[i], null);
        }
        tabHost.setCurrentTab(0);
        LinearLayout latItemBg = (LinearLayout) tabHost.getTabWidget().getChildTabViewAt(0).findViewById(R.id.lat_item_bg);
        latItemBg.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    private void setTabHostClicker() {
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                LogUtil.i("----ZKW----", tabId + "");
                // This listener runs after the tab has already changed, so a fast click shows only
                // the toast and the new tab stays selected.
                if (NoFastClickUtils.isFastClick()) {
                    ToastUtil.showTopToast(MainActivity.this, "操作太快了，请休息一会");
                } else {
                    for (int i = 0; i < mTvArray.length; i++) {
                        // Each tab's item background is set to transparent whether or not its
                        // label matches tabId.
                        if (StringUtils.check2Strings(tabId, mTvArray[i])) {
                            LinearLayout mTempLay = (LinearLayout) tabHost.getTabWidget().getChildTabViewAt(i).findViewById(R.id
                                    .lat_item_bg);
                            mTempLay.setBackgroundColor(getResources().getColor(R.color.transparent));
                        } else {
                            LinearLayout mTempLay = (LinearLayout) tabHost.getTabWidget().getChildTabViewAt(i).findViewById(R.id
                                    .lat_item_bg);
                            mTempLay.setBackgroundColor(getResources().getColor(R.color.transparent));
                        }
                    }
                }
            }
        });
    }

    /**
     * bnve/bnve2 lie over the TabWidget: their items (menu/home_bottom) are the tabs in tab order.
     */
    private void setBottomBars() {
        for (int id : new int[]{R.id.bnve, R.id.bnve2}) {
            // Kept final so the listener below can read this bar's menu.
            final BottomNavigationViewEx bar = findViewById(id);
            bar.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    // Menu position i is taken as tab index i: picking the third item (i = 2)
                    // shows Customer3Fragment, so the menu order must match fragmentArray.
                    for (int i = 0; i < bar.getMenu().size(); i++) {
                        if (bar.getMenu().getItem(i) == item) {
                            tabHost.setCurrentTab(i);
                        }
                    }
                    // Returning true lets the bar show the item as selected.
                    return true;
                }
            });
        }
        // The floating button is handled in onClick.
        findViewById(R.id.fab).setOnClickListener(this);
    }

    private View getTabItemView(int index) {
        // Each call inflates a fresh indicator view for one tab index.
        View view = layoutInflater.inflate(R.layout.home_tab_item, null);
        ViewHolder mHolder = new ViewHolder(view);
        mHolder.homeTabItemIv.setImageResource(mIvArray[index]);
        mHolder.homeTabItemTv.setText(mTvArray[index]);
        mHolder.latItemBg.setBackgroundColor(getResources().getColor(R.color.transparent));
        return view;
    }

    @Override
    public void onClick(View v) {
        // 悬浮按钮：门店客流排队（认领、查看到店、手动创建），结果由首页 onResume 读取
        if (v.getId() == R.id.fab) {
            startActivity(new Intent(this, NewDialogForPersonLineActivity.class));
        }
    }

    /**
     * Holds one tab indicator's icon, label and background row; its constructor fills them through
     * MainActivity$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.home_tab_item_iv)
        ImageView homeTabItemIv;
        @BindView(R.id.home_tab_item_tv)
        TextView homeTabItemTv;
        @BindView(R.id.lat_item_bg)
        LinearLayout latItemBg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 手机返回键监听监听
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // With fragments on the back stack a press pops one entry; only an empty stack leads
            // to the exit prompt.
            int size = getSupportFragmentManager().getBackStackEntryCount();
            if (size == 0) {
                onClose();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }
        // For the back key this returns true without calling super, so the default finish never
        // runs; other keys get the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    private void onClose() {
        // Trace: a press at 0 s sets isExit and schedules a reset for 2 s; a press at 1.5 s finds
        // isExit true and exits; a press at 3 s finds it false and opens a new window.
        if (!isExit) {
            isExit = true;
            ToastUtil.showTopToast(this, R.string.exit_toast);
            // A TimerTask can be scheduled only once, and scheduling it again throws
            // IllegalStateException. hasTask keeps that second schedule from happening, and later
            // windows get a task of their own.
            if (!hasTask) {
                tExit.schedule(task, 2000);
            } else {
                // the first task has run, and a TimerTask runs only once: this window gets its own
                tExit.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        isExit = false;
                    }
                }, 2000);
            }
        } else {
            // A press inside the window finishes the activity and then stops the whole process,
            // not only this screen.
            finish();
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    //for-jpush
    public static final String MESSAGE_RECEIVED_ACTION = "com.dranonex.jcy.MESSAGE_RECEIVED_ACTION";
    /**
     * Intent extra names read by MessageReceiver; the sender must use the same keys.
     */
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    /**
     * Static, so other classes can read without an instance whether this activity is between
     * onResume and onPause.
     */
    public static boolean isForeground = false;

    private MessageReceiver mMessageReceiver;

    @Override
    protected void onResume() {
        isForeground = true;
        JPushInterface.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        JPushInterface.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // this depends on initView having run in onCreate.
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority matters only for ordered broadcasts, where it places this receiver near the
        // front.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        // Registered in code, so messages arrive only while this activity lives between onCreate
        // and onDestroy.
        registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                // The extras line is added only for non-empty extras; the built text goes only to
                // the log.
                if (!StringUtils.isEmpty(extras)) {
                    showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                }
                LogUtil.d("showMsg==>" + showMsg.toString());
                // 消息页从第一页重新加载
                EventBus.getDefault().post("refresh_list");
            }
        }
    }

    //========================Get App Version ==================================================

    private Handler handler0 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A null obj means SoapUtil.call returned nothing; the toast tells a missing network
            // apart from a server fault.
            if (msg.obj == null) {
                if (isNetworkConnected()) {
                    Toast.makeText(MainActivity.this, "服务器发生异常，请重试", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MainActivity.this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            LogUtil.e("|--Update--|->", msg.obj.toString());
            // If parsing yields null, handling ends with no message.
            final GetAppVersionBean bean = GsonUtil.parseJson(msg.obj.toString(), GetAppVersionBean.class);
            if (bean == null) {
                return;
            }
            // Any non-zero code ends the check, with the server's msg shown as it is.
            if (bean.getCode() != 0) {
                Toast.makeText(MainActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                return;
            }
            String oldS = StatusRecordBiz.getVersionNameNotV(MainActivity.this, getPackageName());
            // A reply with no data, or an installed version name with no dot, ends the check
            // silently.
            if (bean.getData() == null || !oldS.contains(".")) {
                return;
            }
            // Versions compare as integers once the dots are removed: "1.2.3" becomes 123 and
            // "1.3.0" becomes 130, so 123 < 130 offers the update; any part that is not digits
            // makes parseInt throw NumberFormatException.
            int oldVersion = Integer.parseInt(oldS.replaceAll("\\.", ""));
            int newVersion = Integer.parseInt(bean.getData().getVersion().replaceAll("\\.", ""));
            if (oldVersion == newVersion) {
                // The "version" preference records the outcome: "0" when the versions are equal,
                // "1" when a newer one exists; an older server version writes nothing.
                PrefUtil.putString(MainActivity.this, "version", "0");
            } else if (oldVersion < newVersion) {
                PrefUtil.putString(MainActivity.this, "version", "1");
                // Close-only listener for the negative button.
                DialogInterface.OnClickListener dismiss = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                // 强制更新（isimport 不为 0）时没有“以后再说”
                new CustomDialogUpdate.Builder(MainActivity.this)
                        .setTitle("发现新版本V" + bean.getData().getVersion())
                        .setMessage(bean.getData().getContent())
                        .setNegativeButton(bean.getData().getIsimport() == 0 ? getString(R.string.update_cancel) : null, dismiss)
                        .setPositiveButton(R.string.update_confirm, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The dialog is closed before the download's progress dialog
                                // opens; the APK address is the server base plus the reply's
                                // filepath.
                                download("http://app-server.example/" + bean.getData().getFilepath());
                            }
                        }).create().show();
            }
        }
    };

    private void update() {
        final HashMap<String, String> temp = new HashMap<>();
        // The only parameter sent to GetAppVersion.
        temp.put("type", "0");
        // The SOAP call blocks, so it runs on a new thread, and the result goes back through
        // handler0 because the toasts and dialogs it leads to need the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = handler0.obtainMessage();
                msg.obj = SoapUtil.call("http://app-server.example/WebServices/AppService.asmx", "GetAppVersion", temp);
                // Sent even when the call yields null, which handler0 reports as an error.
                handler0.sendMessage(msg);
            }
        }).start();
    }

    public void download(String url) {
        dialogx = new ProgressDialog(MainActivity.this);
        dialogx.setTitle("正在下载...");
        // Not cancelable, so it stays up until onError or onResponse dismisses it.
        dialogx.setCancelable(false);
        dialogx.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialogx.show();

        // The file is written to the root of external storage as hqtmcj.apk.
        OkHttpUtils.get().url(url).build()
                .execute(new FileCallBack(Environment
                        .getExternalStorageDirectory()
                        .getAbsolutePath(), "hqtmcj.apk") {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        LogUtil.e("Down-Load-Pro", progress + " " + total + " " + id);
                        // progress is a 0–1 fraction scaled to the dialog's default max of 100:
                        // 0.42 shows 42.
                        dialogx.setProgress((int) (100 * progress));
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialogx.dismiss();
                        LogUtil.e("DownLoad-Err--7.0", e.toString());
                        Toast.makeText(MainActivity.this, "下载失败，请重新下载", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(File file, int id) {
                        dialogx.dismiss();
                        LogUtil.e("DownLoad-Res--7.0", file.getAbsolutePath());
                        Intent intent1 = new Intent(Intent.ACTION_VIEW);
                        Uri apkUri = FileProvider.getUriForFile(MainActivity.this, getApplicationContext().getPackageName() +
                                ".provider", file);
                        // Lets the installer read that content Uri through this intent only.
                        intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent1.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        startActivity(intent1);
                    }
                });
    }
}
