/*
 * Shows an indicator H5 page in a WebView and keeps the native header, bottom navigation and
 * floating button in step with whichever page is showing. The page reports its state by writing
 * JSON to the console. onConsoleMessage parses each report into h5Bean, keeps its title and url in
 * mTitle and mUrl, and calls initHead, which picks header buttons from the stored "role", "act"
 * and "username" preferences. SOAP calls run on worker threads and hand their results back through
 * the Handler fields, which touch views on the thread that built the fragment. Other screens talk
 * to this one through preference flags that onResume reads and clears, and through a broadcast
 * that reloads the page. Back presses walk the WebView history before the two-press exit.
 */
package com.dranonex.jcy.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dranonex.jcy.R;
import com.dranonex.jcy.model.AXBBindingBean;
import com.dranonex.jcy.model.AXBErrorBean;
import com.dranonex.jcy.model.ErrorBean;
import com.dranonex.jcy.model.GetNoticeRemind;
import com.dranonex.jcy.model.H5Bean;
import com.dranonex.jcy.utils.ADTool;
import com.dranonex.jcy.utils.BroadCastManager;
import com.dranonex.jcy.utils.CustomDialogWeb;
import com.dranonex.jcy.utils.GsonUtil;
import com.dranonex.jcy.utils.InitTitleLayout2;
import com.dranonex.jcy.utils.LogUtil;
import com.dranonex.jcy.utils.PrefUtil;
import com.dranonex.jcy.utils.StringUtils;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Stock2Fragment extends BaseFragment {
    /**
     * All bound views are valid only between ButterKnife.bind in onCreateView and unbinder.unbind
     * in onDestroyView.
     */
    @BindView(R.id.wb_home)
    WebView wbHome;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.tv_head_callBack)
    TextView tvHeadCallBack;
    @BindView(R.id.tv_head_rightBtn)
    TextView tvHeadRightBtn;
    @BindView(R.id.view_stub)
    RelativeLayout viewStub;
    @BindView(R.id.tv_summar)
    TextView tvSummar;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Root of the inflated layout, passed to every InitTitleLayout2 call that builds the header.
     */
    private View mView;
    /**
     * True while a non-home H5 page is showing. It is set from the isHome flag of each console
     * report and picks between the home header and a header with a back arrow.
     */
    private boolean showReturn;
    private String mTitle;
    /**
     * Last url reported by the page. The date dialog counts its slash-separated pieces to decide
     * what to send to DateChange.
     */
    private String mUrl;
    /**
     * Header text used on the home page for roles other than 0 and 3.
     */
    private String mTitle2;
    /**
     * Both constants equal 1 but belong to different spaces: this one is the permission request
     * code, LTAXBTEST is the msg.what value handled by handler.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    private static final int LTAXBTEST = 1;
    /**
     * Login name read in onCreateView; it only appears in the log line written before a call.
     */
    private String telOwnNum;
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the fragment. For LTAXBTEST, msg.obj is parsed as a binding reply. Code 0 means a
     * number tel_x was returned and is dialed directly with ACTION_CALL. Any other code makes it
     * parse the same text again as AXBErrorBean and toast its message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LTAXBTEST:
                    LogUtil.e("------LTAXBTEST-------", "=" + msg.obj);
                    AXBBindingBean axbBindingBean = GsonUtil.parseJson(msg.obj + "", AXBBindingBean.class);
                    if (axbBindingBean.getCode() == 0) {
                        LogUtil.e("---LTAXBTEST-tel--->>>", "主叫" + telOwnNum + "去拨打 " + axbBindingBean.getData().getTel_x());
                        Uri uri = Uri.parse("tel:" + axbBindingBean.getData().getTel_x());
                        // Without CALL_PHONE, the permission is requested with code 1 and no call
                        // is placed; this method does not retry the dial after the grant.
                        Intent intent = new Intent(Intent.ACTION_CALL, uri);
                        //检查自己是否授权
                        if (ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {
                            //申请授权
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.CALL_PHONE},
                                    MY_PERMISSIONS_REQUEST_CALL_PHONE);
                        } else {
                            startActivity(intent);
                        }
                    } else {
                        AXBErrorBean axbErrorBean = GsonUtil.parseJson(msg.obj + "", AXBErrorBean.class);
                        Toast.makeText(getActivity(), axbErrorBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };
    /**
     * Latest notice-count reply parsed by handler1.
     */
    private GetNoticeRemind getNoticeRemind;
    //通知数量，决定喇叭图标
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.e("|--notice Num--|->", msg.obj.toString());
            // Handles the notice-count reply that upLoadAsy posts for type 1. With code 0, a
            // positive count shows the ic_laba_re speaker and zero or less shows the plain
            // ic_laba. The text is cleared so only the icon is visible. When the parse yields
            // null, the text is parsed as ErrorBean, and that result is not used further.
            if (msg.obj != null && !StringUtils.isEmpty(msg.obj.toString())) {
                getNoticeRemind = GsonUtil.parseJson(msg.obj.toString(), GetNoticeRemind.class);
                if (getNoticeRemind != null) {
                    if (getNoticeRemind.getCode() == 0) {
                        if (getNoticeRemind.getData() > 0) {
                            tvHeadRightBtn.setBackgroundResource(R.drawable.ic_laba_re);
                            tvHeadRightBtn.setText("");
                            tvHeadRightBtn.setVisibility(View.VISIBLE);
                        } else {
                            tvHeadRightBtn.setBackgroundResource(R.drawable.ic_laba);
                            tvHeadRightBtn.setText("");
                            tvHeadRightBtn.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    ErrorBean bean = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                }
            }
        }
    };
    //报错
    private Handler handlerError = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // With a connection the failure is blamed on the server, without one on the network,
            // so one empty message serves both cases.
            if (isNetworkConnected()) {
                Toast.makeText(getActivity(), "服务器发生异常，请重试", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Indicator page url built in onCreateView from the uid and act preferences, ending in an
     * empty hash fragment.
     */
    private String homeTitleUrl = "";
    /**
     * Most recent console report from the page. The non-home branch of initHead, initHead() and
     * the date dialog all read it, so they rely on at least one report having arrived.
     */
    private H5Bean h5Bean;
    /**
     * 两秒内再按一次返回键退出
     */
    private boolean isExit = false;
    /**
     * Set by the timer task once it has run, so tExit.schedule is not called a second time with
     * the same TimerTask, which Timer rejects with IllegalStateException.
     */
    private boolean hasTask = false;
    private Timer tExit = new Timer();
    /**
     * Runs two seconds after the first back press at the root page and clears isExit, so a second
     * press must fall inside that window to exit.
     */
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            isExit = false;
            hasTask = true;
        }
    };

    /**
     * Null unless onCreateView created it; onDestroyView unregisters only when it is non-null.
     */
    private AddReceiver addReceiver;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so no layout parameters from the container are applied to
        // the root view.
        View view = inflater.inflate(R.layout.fragment_stock2, null);
        unbinder = ButterKnife.bind(this, view);
        LogUtil.e("---onCreat-ZB3页面---");
        mTitle2 = "考核指标";//默认栏目名称
        mView = view;
        // The dialog is dismissed later, either when onProgressChanged reaches 100 or when a
        // console report has loaded set.
        showLoadingDialog(getResources().getString(R.string.loading_data));
        loadweb();

        initHead(showReturn, mTitle);
        //获取当前登录员工账号
        telOwnNum = PrefUtil.getString(getActivity(), "loginname", "");
        homeTitleUrl = "http://crm.example/h5/V1.9.0/views/advancetageChart/advancetageChart.html?uid="
                + PrefUtil.getString(getActivity(), "uid", "") + "&ACT=" + PrefUtil.getString(getActivity(), "act",
                "") + "#";
        //清理web
        PrefUtil.putString(getActivity(), "web", "");
        //非管理岗位才注册刷新广播
        if (PrefUtil.getString(getActivity(), "act", "").contains("战区") ||
                PrefUtil.getString(getActivity(), "act", "").contains("区域") ||
                PrefUtil.getString(getActivity(), "act", "").equals("管理员") ||
                PrefUtil.getString(getActivity(), "act", "").equals("系统管理员") ||
                PrefUtil.getString(getActivity(), "act", "").contains("店长")) {

        } else {
            //动态注册广播
            try {
                // Registration is skipped for act values containing 战区, 区域 or 店长, or equal to 管理员
                // or 系统管理员. This list is shorter than the one in loadweb, so act values that
                // contain 总经理, or 区 without 战区 or 区域, open busIndicator and still register the
                // reload receiver.
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(BroadCastManager.Broad);
                addReceiver = new AddReceiver();
                // An exception here is only printed and addReceiver stays set, so onDestroyView
                // still tries to unregister it.
                BroadCastManager.getInstance().registerReceiver(getActivity(), addReceiver, intentFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return view;
    }

    /**
     * Configures wbHome, builds the start url from the stored uid, act, storeid and agencyid,
     * loads it, and installs the chrome and view clients that drive the header. It must run after
     * ButterKnife.bind because it dereferences wbHome at once.
     */
    private void loadweb() {
        WebSettings webSettings = wbHome.getSettings();
        // Asks the WebView to draw the whole document rather than only the visible part; this is
        // done only on releases newer than LOLLIPOP.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        // JavaScript has to be on for the console reports, the DateChange calls and the
        // phoneSendCustInfo call this fragment depends on.
        wbHome.getSettings().setJavaScriptEnabled(true);//支持js
        wbHome.getSettings().setSupportZoom(false);//不支持缩放
        wbHome.getSettings().setUseWideViewPort(true);//将图片调整到适合webview的大小
        wbHome.getSettings().setDisplayZoomControls(true);//显示原生的缩放控件
        wbHome.getSettings().setDomStorageEnabled(true);//支持缓存
        wbHome.getSettings().setAppCacheEnabled(true);//支持缓存
        wbHome.setDrawingCacheEnabled(true);//提升绘图效率

        String cacheDirPath = getActivity().getFilesDir().getAbsolutePath() + "cache/";
        //设置  Application Caches 缓存目录
        webSettings.setAppCachePath(cacheDirPath);
        //开启 Application Caches 功能
        webSettings.setAppCacheMaxSize(20 * 1024 * 1024);//定义缓存最大为20M
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        //优先使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        String mTempUrl;
        if ("V1.9.0".equals("zhztV1.0")) {
            mTempUrl = "http://crm.example/h5/V1.9.0/views/advancetageChart/advancetageChart.html?uid="
                    + PrefUtil.getString(getActivity(), "uid", "")
                    + "&ACT=" + PrefUtil.getString(getActivity(), "act", "")
                    + "&storeid=" + PrefUtil.getString(getActivity(), "storeid", "")
                    + "&agencyid=" + PrefUtil.getString(getActivity(), "agencyid", "");
        } else {
            mTempUrl = "http://crm.example/h5/V1.9.0/views/advancetageChart/advancetageChart.html?uid="
                    + PrefUtil.getString(getActivity(), "uid", "")
                    + "&ACT=" + PrefUtil.getString(getActivity(), "act", "")
                    + "&storeid=" + PrefUtil.getString(getActivity(), "storeid", "")
                    + "&agencyid=" + PrefUtil.getString(getActivity(), "agencyid", "");
        }
        //管理岗位直接进入 busIndicator 页
        if (PrefUtil.getString(getActivity(), "act", "").contains("战区") ||
                PrefUtil.getString(getActivity(), "act", "").contains("区域") ||
                PrefUtil.getString(getActivity(), "act", "").equals("管理员") ||
                PrefUtil.getString(getActivity(), "act", "").equals("系统管理员") ||
                PrefUtil.getString(getActivity(), "act", "").contains("店长") ||
                PrefUtil.getString(getActivity(), "act", "").contains("总经理") ||
                PrefUtil.getString(getActivity(), "act", "").contains("区")) {
            // The hash route makes the page open busIndicator instead of its default view.
            // Example: an act of 店长 gives the advancetageChart url with uid, ACT, storeid and
            // agencyid, followed by #/busIndicator.
            mTempUrl += "#/busIndicator";
        }
        wbHome.loadUrl(mTempUrl);
        // Every non-empty console message is treated as a state report and parsed as H5Bean. An
        // empty message is only logged.
        wbHome.setWebChromeClient(new WebChromeClient() {
            @SuppressLint("RestrictedApi")
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                //H5 通过 console 输出 JSON 传递页面状态
                if (!StringUtils.isEmpty(consoleMessage.message())) {
                    // A report whose title or url is null leaves the previous mTitle or mUrl in
                    // place.
                    h5Bean = GsonUtil.parseJson(consoleMessage.message() + "", H5Bean.class);
                    if (h5Bean != null) {
                        if (h5Bean.getTitle() != null) {
                            LogUtil.e("---Hit Home-Title", h5Bean.getTitle() + "<-");
                            mTitle = h5Bean.getTitle();
                        }
                        if (h5Bean.getUrl() != null) {
                            LogUtil.e("---Hit Home-Url", h5Bean.getUrl() + "<-");
                            mUrl = h5Bean.getUrl();
                        }
                        if (h5Bean != null) {
                            // Home report: the header is reset through initHead(false, ...) and
                            // the bottom navigation is shown. The fab appears only for role 0.
                            // When the host has bnve2, an act containing 销售经理 swaps bnve for
                            // bnve2. ADJUST_PAN makes the keyboard pan the page instead of
                            // resizing it.
                            if (h5Bean.isIsHome()) {
                                LogUtil.e("---Hit Home-Home", "首页<-");
                                showReturn = false;
                                initHead(false, mTitle);
                                // bnve and fab are dereferenced without a null check, so the host
                                // layout must contain them; bnve2 is optional and checked.
                                BottomNavigationViewEx bnve = (BottomNavigationViewEx) getActivity().findViewById(R.id.bnve);
                                FloatingActionButton fab = (FloatingActionButton) getActivity().findViewById(R.id.fab);
                                bnve.setVisibility(View.VISIBLE);
                                if (PrefUtil.getString(getActivity(), "role", "").equals("0")) {
                                    if ("V1.9.0".equals("zhztV1.0")) {
                                        fab.setVisibility(View.VISIBLE);
                                    } else {
                                        fab.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    fab.setVisibility(View.GONE);
                                }
                                BottomNavigationViewEx bnve2 = (BottomNavigationViewEx) getActivity().findViewById(R.id.bnve2);
                                if (bnve2 != null) {
                                    if (PrefUtil.getString(getActivity(), "act", "").contains("销售经理")) {
                                        bnve.setVisibility(View.GONE);
                                        bnve2.setVisibility(View.VISIBLE);
                                    } else {
                                        bnve.setVisibility(View.VISIBLE);
                                        bnve2.setVisibility(View.GONE);
                                    }
                                }
                                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

                            } else {
                                // Any other page gets the back-arrow header. Pages with no action
                                // also hide all navigation and the fab and change the soft input
                                // mode; pages that report an action leave the navigation as it
                                // was.
                                showReturn = true;
                                if (h5Bean.getAction() == null) {

                                    initHead(showReturn, mTitle);
                                    BottomNavigationViewEx bnve = (BottomNavigationViewEx) getActivity().findViewById(R.id.bnve);
                                    FloatingActionButton fab = (FloatingActionButton) getActivity().findViewById(R.id.fab);
                                    bnve.setVisibility(View.GONE);
                                    fab.setVisibility(View.GONE);
                                    BottomNavigationViewEx bnve2 = (BottomNavigationViewEx) getActivity().findViewById(R.id.bnve2);
                                    if (bnve2 != null) {
                                        if (PrefUtil.getString(getActivity(), "act", "").contains("销售经理")) {
                                            bnve.setVisibility(View.GONE);
                                            bnve2.setVisibility(View.GONE);
                                        } else {
                                            bnve.setVisibility(View.GONE);
                                            bnve2.setVisibility(View.GONE);
                                        }
                                    }
                                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                                }
                                //修改头标题
                                if (h5Bean.getUrl() != null) {
                                    // When the page reports an action, this is the only place the
                                    // header changes, and only for these three routes.
                                    if (h5Bean.getUrl().contains("saleTaskList")) {
                                        initHead(showReturn, mTitle);
                                    } else if (h5Bean.getUrl().contains("currentMonth")) {
                                        initHead(showReturn, mTitle);
                                    } else if (h5Bean.getUrl().contains("monthTable")) {
                                        initHead(showReturn, mTitle);
                                    }
                                }
                            }
                            LogUtil.e("-------load-----", "--" + h5Bean.isLoaded() + "----");
                            // Either this loaded flag or progress reaching 100 dismisses the
                            // loading dialog, whichever comes first.
                            if (!h5Bean.isLoaded()) {
                                LogUtil.e("--Home--->>>Load=--", h5Bean.isLoaded() + "");
                            } else {
                                LogUtil.e("--Home--->>>Load!=--", h5Bean.isLoaded() + "");
                                dismissLoadingDialog();
                            }
                        }
                    }
                } else {
                    LogUtil.e("---点击输出--", consoleMessage.message());
                }
                // Returns the base class result, so the message still goes through the default
                // console handling.
                return super.onConsoleMessage(consoleMessage);
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    LogUtil.e("--Home-show", "真正加载完  ");
                    dismissLoadingDialog();
                } else {
                    LogUtil.e("--Home-show", "正在加载呢  ");
                }
            }
        });

        // The MyWebViewClient overrides stay in force, so in-page links still load in wbHome.
        // onPageFinished adds a timestamp log before the base logging.
        wbHome.setWebViewClient(new MyWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil.e("--Time", StringUtils.getCurrentDate());
                super.onPageFinished(view, url);
            }

            @SuppressLint("NewApi")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Urls that ADTool.hasNotAd accepts load normally through the string overload. The
                // rest get a WebResourceResponse with null mime type, encoding and data, which
                // replaces the network resource with an empty one.
                return ADTool.hasNotAd(request.getUrl().toString()) ? super.shouldInterceptRequest(view, request.getUrl().toString())
                        : new WebResourceResponse(null, null, null);
            }
        });
    }


    /**
     * Only the string overload of shouldOverrideUrlLoading is overridden; page start and finish
     * are logged with their url before the default handling.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {//重写此方法表明点击网页里面的链接还是在当前的wbHome中继续跳转
            wbHome.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtil.e("--onPageStarted-Home-", "=" + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtil.e("--onPageFinished-Home-", "=" + url);
            super.onPageFinished(view, url);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * The parameters shadow the fields of the same names, so the caller decides what is shown.
     * Without a back arrow the header depends on role: role 0 gets the username and a speaker
     * button that opens the notice list, role 3 gets the username with the back view hidden, and
     * anyone else gets mTitle2. With a back arrow, a listener that steps back through the WebView
     * history is installed, then routes in h5Bean may replace the right-hand action.
     */
    private void initHead(boolean showReturn, String mTitle) {
        if (!showReturn) {
            LogUtil.e("------回到了首页---", "---------回首页--------");
            if (PrefUtil.getString(getActivity(), "role", "").equals("0") || PrefUtil.getString(getActivity(),
                    "role", "").equals("3")) {
                if (PrefUtil.getString(getActivity(), "role", "").equals("0")) {
                    InitTitleLayout2.getInstance().initByFragment2(mView, PrefUtil.getString(getActivity(),
                            "username", ""),
                            null, "",
                            "", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    LogUtil.e("----喇叭----", "----");
                                    // The notice list is a route of the task page, so the speaker
                                    // loads taskhome.html with #/noticeList in the same WebView
                                    // rather than opening a new screen.
                                    String mTempUrl = "http://crm.example/h5/V1.9.0/views/task/taskhome.html?uid="
                                            + PrefUtil.getString(getActivity(), "uid", "")
                                            + "&ACT=" + PrefUtil.getString(getActivity(), "act", "") + "#/noticeList";
                                    wbHome.loadUrl(mTempUrl);
                                }
                            });
                    //头部喇叭
                    tvHeadRightBtn.setBackgroundResource(R.drawable.ic_laba);
                    tvHeadRightBtn.setText("");
                    tvHeadTitle.setText(PrefUtil.getString(getActivity(), "username", ""));
                    tvHeadRightBtn.setVisibility(View.VISIBLE);
                    tvHeadCallBack.setBackground(null);
                } else {
                    InitTitleLayout2.getInstance().initByFragment(mView, PrefUtil.getString(getActivity(),
                            "username", ""),
                            null, "",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                    tvHeadTitle.setText(PrefUtil.getString(getActivity(), "username", ""));
                    tvHeadCallBack.setVisibility(View.GONE);
                }
            } else {
                // No click listeners are passed here; the title is the fixed mTitle2.
                InitTitleLayout2.getInstance().initByFragment2(mView, mTitle2, null, "",
                        "", null);
                tvHeadTitle.setText(mTitle2);
                tvHeadCallBack.setText("");
                tvHeadCallBack.setBackground(null);
            }
        } else {
            if (PrefUtil.getString(getActivity(), "role", "").equals("0") && PrefUtil.getString(getActivity(),
                    "role", "").equals("2")) {
                InitTitleLayout2.getInstance().initByFragment(mView, PrefUtil.getString(getActivity(), "username",
                        ""), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (wbHome.canGoBack()) {
                            wbHome.goBack();
                        }
                    }
                }, "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                tvHeadCallBack.setBackgroundResource(R.mipmap.icon_back);
                tvHeadTitle.setText(mTitle);
            } else {
                // canGoBack is checked first, so a press at the oldest history entry does nothing.
                InitTitleLayout2.getInstance().initByFragment(mView, PrefUtil.getString(getActivity(), "username",
                        ""), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (wbHome.canGoBack()) {
                            wbHome.goBack();
                        }
                    }
                }, "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                tvHeadCallBack.setText("");
                tvHeadCallBack.setVisibility(View.VISIBLE);
                tvHeadCallBack.setBackgroundResource(R.mipmap.icon_back);
                //头部更多
                tvHeadRightBtn.setVisibility(View.GONE);
                tvHeadTitle.setText(mTitle);
            }
            // h5Bean is set by the time this runs, because only onConsoleMessage passes true after
            // storing a report. Routes are tested in order and the first match wins: saleTaskList
            // and saleAgencyTaskList with a 销售任务 title get a 修改任务 button that opens the matching
            // set page; currentMonth and monthTable get the calendar header; the exact route
            // /defeatReview/1 gets a 点评记录 button that opens remindList.
            if (h5Bean.getUrl() != null && h5Bean.getTitle() != null) {
                // Both the url and the title must match, so a saleTaskList page with another title
                // keeps the plain back header.
                if (h5Bean.getUrl().contains("saleTaskList") && h5Bean.getTitle().contains("销售任务")) {
                    InitTitleLayout2.getInstance().initByFragment(mView, PrefUtil.getString(getActivity(),
                            "username", ""), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (wbHome.canGoBack()) {
                                        wbHome.goBack();
                                    }
                                }
                            }, "修改任务",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String mTempUrl = "http://crm.example/h5/V1.9.0/views/task/taskhome.html?uid="
                                            + PrefUtil.getString(getActivity(), "uid", "")
                                            + "&ACT=" + PrefUtil.getString(getActivity(), "act", "") + "#/setSaleTaskList";
                                    wbHome.loadUrl(mTempUrl);
                                }
                            });
                    tvHeadTitle.setText(mTitle);
                    //头部喇叭
                    tvHeadRightBtn.setBackground(null);
                } else if (h5Bean.getUrl().contains("saleAgencyTaskList") && h5Bean.getTitle().contains("销售任务")) {
                    InitTitleLayout2.getInstance().initByFragment(mView, PrefUtil.getString(getActivity(),
                            "username", ""), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (wbHome.canGoBack()) {
                                        wbHome.goBack();
                                    }
                                }
                            }, "修改任务",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String mTempUrl = "http://crm.example/h5/V1.9.0/views/task/taskhome.html?uid="
                                            + PrefUtil.getString(getActivity(), "uid", "")
                                            + "&ACT=" + PrefUtil.getString(getActivity(), "act", "") + "#/setSaleAgencyTaskList";
                                    wbHome.loadUrl(mTempUrl);
                                }
                            });
                    tvHeadTitle.setText(mTitle);
                    //头部喇叭
                    tvHeadRightBtn.setBackground(null);
                } else if (h5Bean.getUrl().contains("currentMonth")) {
                    // currentMonth and monthTable pages share the calendar header built by
                    // initHead().
                    initHead();
                } else if (h5Bean.getUrl().contains("monthTable")) {
                    initHead();
                } else if (h5Bean.getUrl().equals("/defeatReview/1")) {
                    // Compared with equals, not contains, so only this exact route matches.
                    InitTitleLayout2.getInstance().initByFragment(mView, PrefUtil.getString(getActivity(),
                            "username", ""), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (wbHome.canGoBack()) {
                                        wbHome.goBack();
                                    }
                                }
                            }, "点评记录",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String mTempUrl = "http://crm.example/h5/V1.9.0/views/task/taskhome.html?uid="
                                            + PrefUtil.getString(getActivity(), "uid", "")
                                            + "&ACT=" + PrefUtil.getString(getActivity(), "act", "") + "#/remindList";
                                    wbHome.loadUrl(mTempUrl);
                                }
                            });
                    tvHeadTitle.setText(mTitle);
                    //头部喇叭
                    tvHeadRightBtn.setBackground(null);
                }
            }
        }
    }

    /**
     * 异步请求
     *
     * @param properties
     * @param methodName
     */
    private void upLoadAsy(final HashMap<String, String> properties, final String methodName, final int type) {
        //把请求放到子线程中
        new Thread(new Runnable() {
            @Override
            public void run() {

                //命名空间
                String nameSpace = "http://tempuri.org/";
                //EndPoint
                String endPoint = "http://crm.example/WebServices/AppService.asmx";
                //SOAP Action
                String soapAction = "http://tempuri.org/" + methodName;
                //指定WebService的命名空间和调用的方法名
                SoapObject rpc = new SoapObject(nameSpace, methodName);

                //设置调用WebService接口需要传入的参数
                if (properties != null) {
                    // Each entry becomes a string property. HashMap iteration order is
                    // unspecified, so the service must not depend on the order of the parameters.
                    Iterator iterator = properties.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        rpc.addProperty(entry.getKey() + "", entry.getValue() + "");
                    }
                }
                //实例化SoapSerializationEnvelope，传入WebService的SOAP协议的版本号
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                // bodyOut and setOutputSoapObject both set the same outgoing body.
                envelope.bodyOut = rpc;
                //设置是否调用的是.Net开发的WebService
                envelope.dotNet = true;
                envelope.setOutputSoapObject(rpc);
                // The call blocks this worker thread until the service replies or the connection
                // fails. Failures are only printed, and control continues to the bodyIn check.
                HttpTransportSE transport = new HttpTransportSE(endPoint);
                try {
                    //调用WebService
                    transport.call(soapAction, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                //获取返回的数据
                SoapObject object = envelope.bodyIn instanceof SoapObject ? (SoapObject) envelope.bodyIn : null;
                //获取返回的结果
                if (object == null) {
                    //隐藏loading
                    dismissLoadingDialog();
                    // A null body covers both a failed call and a fault, since a fault is not a
                    // SoapObject. The error toast goes through handlerError so it shows on that
                    // handler's thread; the extra thread only posts the message.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            handlerError.sendEmptyMessage(0);
                        }
                    }).start();
                } else {

                    // The first property of the response is taken as the whole result string. Only
                    // type 1 is routed, to handler1 as a notice count; other types are dropped
                    // after the call.
                    String result = object.getProperty(0).toString();
                    if (type == 1) {
                        //---队列发送消息
                        Message message = handler1.obtainMessage();
                        message.obj = result;
                        handler1.sendMessage(message);
                    }
                }
            }
        }).start();
    }

    /**
     * Builds the header for currentMonth and monthTable pages. The back arrow calls goBack without
     * a canGoBack check, and the calendar icon on the right opens a CustomDialogWeb. Nothing
     * changes when the report has no title.
     */
    private void initHead() {
        if (h5Bean.getTitle() != null) {
            InitTitleLayout2.getInstance().initByFragment3(mView, h5Bean.getTitle(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wbHome.goBack();
                }
            }, "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //弹框选择时间
                    new CustomDialogWeb.Builder(getActivity()).setTitle(R.string.title_web).setMessage("")
                            .setCancelButtonImg(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(R.string.confirm,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            // The dialog leaves its choice in the web preference,
                                            // which onCreateView cleared. The second character
                                            // picks the unit: 0 is month, 1 is quarter, 3 is day
                                            // with any | removed, and anything else is year, taken
                                            // from index 3 on. Example: a value whose second
                                            // character is 1 and whose second dash-separated piece
                                            // is 2 shows 2季度.
                                            LogUtil.e("---web-date--", PrefUtil.getString
                                                    (getActivity(), "web", ""));
                                            //设置日历资料
                                            //主要控制月份
                                            if (PrefUtil.getString(getActivity(), "web", "").substring(1, 2).equals("0")) {
                                                tvSummar.setText(PrefUtil.getString(getActivity(), "web",
                                                        "").split("-")[1] + "月");
                                            } else if (PrefUtil.getString(getActivity(), "web", "").substring(1, 2).equals("1")) {
                                                tvSummar.setText(PrefUtil.getString(getActivity(), "web",
                                                        "").split("-")[1] + "季度");
                                            } else if (PrefUtil.getString(getActivity(), "web", "").substring(1, 2).equals("3")) {
                                                tvSummar.setText(PrefUtil.getString(getActivity(), "web",
                                                        "").split("-")[2].replace("|", "") + "日");
                                            } else {
                                                //默认
                                                tvSummar.setText(PrefUtil.getString(getActivity(), "web",
                                                        "").substring(3, PrefUtil.getString(getActivity(), "web", "").length()) + "年");
                                            }


                                            // When mUrl has more than three slash-separated
                                            // pieces, DateChange gets the unit digit and the text
                                            // from index 3 onward. The last character is dropped
                                            // when the value contains |; for example, a length-10
                                            // value gives substring(3, 9). The comma and plain
                                            // cases pass the text unchanged. Otherwise unit 0 and
                                            // the first day of the current month are sent.
                                            if (mUrl.split("/").length > 3) {
                                                if (PrefUtil.getString(getActivity(), "web", "").contains("|")) {
                                                    wbHome.loadUrl("javascript:DateChange("
                                                            + PrefUtil.getString(getActivity(), "web",
                                                            "").substring(1, 2) + ",'" +
                                                            PrefUtil.getString(getActivity(), "web", "").substring(3, PrefUtil
                                                                    .getString(getActivity(), "web", "").length() - 1) + "')");
                                                    LogUtil.e("---wvwvw-url -1-", "->javascript:DateChange("
                                                            + PrefUtil.getString(getActivity(), "web",
                                                            "").substring(1, 2) + ",'" +
                                                            PrefUtil.getString(getActivity(), "web", "").substring(3, PrefUtil
                                                                    .getString(getActivity(), "web", "").length() - 1) + "')<-");
                                                } else if (PrefUtil.getString(getActivity(), "web", "").contains(",")) {
                                                    wbHome.loadUrl("javascript:DateChange("
                                                            + PrefUtil.getString(getActivity(), "web",
                                                            "").substring(1, 2) + ",'" +
                                                            PrefUtil.getString(getActivity(), "web", "").substring(3, PrefUtil
                                                                    .getString(getActivity(), "web", "").length()) + "')");
                                                    LogUtil.e("---wvwvw-url -3-", "->javascript:DateChange("
                                                            + PrefUtil.getString(getActivity(), "web",
                                                            "").substring(1, 2) + ",'" +
                                                            PrefUtil.getString(getActivity(), "web", "").substring(3, PrefUtil
                                                                    .getString(getActivity(), "web", "").length()) + "')<-");
                                                } else {
                                                    wbHome.loadUrl("javascript:DateChange("
                                                            + PrefUtil.getString(getActivity(), "web",
                                                            "").substring(1, 2) + ",'" +
                                                            PrefUtil.getString(getActivity(), "web", "").substring(3, PrefUtil
                                                                    .getString(getActivity(), "web", "").length()) + "')");
                                                    LogUtil.e("---wvwvw-url -3-", "->javascript:DateChange("
                                                            + PrefUtil.getString(getActivity(), "web",
                                                            "").substring(1, 2) + ",'" +
                                                            PrefUtil.getString(getActivity(), "web", "").substring(3, PrefUtil
                                                                    .getString(getActivity(), "web", "").length()) + "')<-");
                                                }
                                            } else {
                                                wbHome.loadUrl("javascript:DateChange(0,'" + StringUtils.getFirstDayInMonth() + "')");
                                            }
                                            // The dialog closes only after DateChange has been
                                            // sent.
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                }
            });
            tvHeadCallBack.setVisibility(View.VISIBLE);
            tvHeadCallBack.setBackgroundResource(R.mipmap.icon_back);
            tvHeadRightBtn.setBackgroundResource(R.drawable.icon_rili);
            tvHeadRightBtn.setText("");
        }
    }

    /**
     * 隐藏输入法
     */
    public void hideInputWindow(Activity context) {
        // peekDecorView returns null before the window decor exists, and the token is null while
        // the view is detached; in either case the keyboard is left as it is.
        if (context != null) {
            View v = context.getWindow().peekDecorView();
            if (v != null && v.getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService
                        (Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }

    /**
     * Scans every installed package for the name com.tencent.mm and returns true on the first
     * match. A null list counts as not installed.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    public class JsInteraction {
        @JavascriptInterface
        public void toastMessage(String message) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("---onResume-任务页面---");
        //按标记重新加载页面
        LogUtil.e("--jcdj-home-", PrefUtil.getString(getActivity(), "jcdj", ""));
        // Other screens leave flags of the form 1,home in preferences. Seeing one reloads the
        // current url and writes 0, so the reload happens once. Example: jcdj set to 1,home splits
        // into 1 and home, reloads, then becomes 0, which has no comma and is skipped next time.
        if (PrefUtil.getString(getActivity(), "jcdj", "").contains(",")) {
            if (PrefUtil.getString(getActivity(), "jcdj", "").split(",")[0].equals("1")) {
                if (PrefUtil.getString(getActivity(), "jcdj", "").split(",")[1].equals("home")) {
                    PrefUtil.putString(getActivity(), "jcdj", "0");
                    wbHome.loadUrl(wbHome.getUrl());
                }
            }
        }
        if (PrefUtil.getString(getActivity(), "selectcuspic", "").contains(",")) {
            if (PrefUtil.getString(getActivity(), "selectcuspic", "").split(",")[0].equals("1")) {
                if (PrefUtil.getString(getActivity(), "selectcuspic", "").split(",")[1].equals("home")) {
                    PrefUtil.putString(getActivity(), "selectcuspic", "0");
                    LogUtil.e("---home-selec--", "---reload--");
                    wbHome.loadUrl(wbHome.getUrl());
                }
            }
        }
        // The stored text is placed unquoted inside a phoneSendCustInfo call, so it must already
        // be a JavaScript literal such as a JSON object. evaluateJavascript exists from KITKAT;
        // older releases use a javascript: url. Clearing it afterwards keeps the same data from
        // being sent twice.
        if (PrefUtil.getString(getActivity(), "importPhoneAddressBook", "") != null) {
            LogUtil.e("--home-re-", PrefUtil.getString(getActivity(), "importPhoneAddressBook", "") + ">");
            if (!PrefUtil.getString(getActivity(), "importPhoneAddressBook", "").equals("")) {
                String custInfoScript = "phoneSendCustInfo(" + PrefUtil.getString(getActivity(),
                        "importPhoneAddressBook", "") + ")";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    wbHome.evaluateJavascript(custInfoScript, null);
                } else {
                    wbHome.loadUrl("javascript:" + custInfoScript);
                }
                PrefUtil.putString(getActivity(), "importPhoneAddressBook", "");
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        if (wbHome.canGoBack()) {
            LogUtil.e("----", "-------------Home Fragment -------可以GoBack---------");
            wbHome.goBack();
        } else {
            LogUtil.e("----", "-------------Home Fragment -------不可GoBack ---------");
            if (!isExit) {
                isExit = true;
                LogUtil.e("----", "----------Base Act 再按一次--------------");
                Toast.makeText(getActivity(), R.string.exit_toast, Toast.LENGTH_SHORT).show();
                if (!hasTask) {
                    tExit.schedule(task, 2000);
                }
            } else {
                LogUtil.e("----", "----------Base Act 退出--------------");
                System.exit(0);
            }
        }
        return true;
    }

    //--------接收到广播----
    class AddReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the page whenever BroadCastManager.Broad arrives. The null check covers a
            // broadcast that arrives after unbind has cleared the field.
            LogUtil.e("----接收到广播---");
            if (wbHome != null) {
                wbHome.reload();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The receiver is unregistered before unbind so no reload reaches a WebView that is being
        // released; unbinder.unbind then clears the bound view fields.
        super.onDestroyView();
        // the receiver registered with this view goes with it
        if (addReceiver != null) {
            BroadCastManager.getInstance().unregisterReceiver(getActivity(), addReceiver);
        }
        unbinder.unbind();
    }
}
