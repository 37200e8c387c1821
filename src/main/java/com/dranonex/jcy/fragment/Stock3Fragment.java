/*
 * Hosts a WebView chart page and lets that page drive the native screen around it. The page URL is
 * built from values kept in PrefUtil. The page then reports its state by writing JSON to its
 * console: onConsoleMessage parses each message into h5Bean, keeps the title and route in fields,
 * and calls initHead, which turns them into the header bar, bottom menus and soft input mode. SOAP
 * calls in upLoadAsy run on worker threads and pass their text results to Handlers bound to the
 * fragment's thread. Those Handlers switch the header icon or show error toasts. Preference flags
 * checked in onResume, a broadcast receiver and the back key all make the WebView reload, run page
 * script functions or step back.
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

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Extends BaseFragment, which supplies the loading dialog calls, isNetworkConnected and the
 * onBackPressed hook overridden below.
 */
public class Stock3Fragment extends BaseFragment {

    @BindView(R.id.wb_home)
    WebView wbHome;
    Unbinder unbinder;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.tv_head_rightBtn)
    TextView tvHeadRightBtn;

    /**
     * Request code passed to requestPermissions when CALL_PHONE is missing. It has the same value
     * 1 as LTAXBTEST, but one is a permission request code and the other a Message.what, so they
     * never meet.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    /**
     * Login name read from preferences in onCreateView; it only appears in the log line written
     * before dialing.
     */
    private String telOwnNum;
    private GetNoticeRemind getNoticeRemind;
    /**
     * True while the page reports a non-home screen; initHead uses it to choose between the home
     * header and the back-arrow header.
     */
    private boolean showReturn;
    /**
     * Last message parsed from the page console. It stays null until the first JSON console
     * message arrives, and both the back-arrow branch of initHead and the no-argument initHead
     * dereference it, so they must only run after onConsoleMessage has set it.
     */
    private H5Bean h5Bean;
    /**
     * Page title from the latest console message that carried one; messages without a title leave
     * the previous value in place.
     */
    private String mTitle;
    /**
     * Fixed header title for home screens of roles other than "0" and "3"; set once in
     * onCreateView.
     */
    private String mTitle2;
    /**
     * Route reported by the page; the date dialog in the no-argument initHead counts its
     * slash-separated parts to decide whether to send the stored date.
     */
    private String mUrl;
    @BindView(R.id.tv_summar)
    TextView tvSummar;
    @BindView(R.id.tv_head_callBack)
    TextView tvHeadCallBack;
    @BindView(R.id.view_stub)
    RelativeLayout viewStub;
    /**
     * Created only for roles that fail the check in onCreateView, so it may stay null;
     * onDestroyView tests it before unregistering.
     */
    private AddReceiver addReceiver;
    /**
     * Message.what value that selects the dial branch of handler.
     */
    private static final int LTAXBTEST = 1;

    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * constructs the fragment, and handleMessage runs there even when a worker thread sends the
     * message. msg.obj is expected to hold the JSON text of a number-binding response.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LTAXBTEST:
                    LogUtil.e("------LTAXBTEST-------","="+msg.obj);
                    // Concatenating with "" turns the payload into text, giving "null" when obj is
                    // null.
                    AXBBindingBean axbBindingBean = GsonUtil.parseJson(msg.obj + "", AXBBindingBean.class);
                    // Any nonzero code counts as an error; the same text is parsed a second time
                    // as AXBErrorBean only to read the message shown in the toast.
                    if (axbBindingBean.getCode() != 0) {
                        AXBErrorBean axbErrorBean = GsonUtil.parseJson(msg.obj +"", AXBErrorBean.class);
                        Toast.makeText(getActivity(), axbErrorBean.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        LogUtil.e("---LTAXBTEST-tel--->>>", "主叫" + telOwnNum+ "去拨打 " + axbBindingBean.getData().getTel_x());
                        // Dials the tel_x number from the response, not the user's own number that
                        // appears in the log line above.
                        Uri uri = Uri.parse("tel:" + axbBindingBean.getData().getTel_x());
                        Intent intent = new Intent(Intent.ACTION_CALL, uri);

                        // ACTION_CALL needs the CALL_PHONE runtime permission. When it is missing,
                        // only the permission request is made and this message places no call;
                        // when it is granted, the call starts at once.
                        if (ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.CALL_PHONE},
                                    MY_PERMISSIONS_REQUEST_CALL_PHONE);
                        } else {
                            startActivity(intent);
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Receives the text result of SOAP calls made with i == 1 in upLoadAsy and switches the
     * header's right button between two speaker icons.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.e("|--notice Num--|->", msg.obj.toString());
            // Empty or missing text is ignored, leaving the header as it was.
            if (msg.obj != null && !StringUtils.isEmpty(msg.obj.toString())) {
                getNoticeRemind = GsonUtil.parseJson(msg.obj.toString(), GetNoticeRemind.class);

                // Only code 0 changes the icon. For example, data 3 shows ic_laba_re and data 0
                // shows ic_laba; in both cases the button text is cleared and the button is made
                // visible.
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
                    ErrorBean errorBean = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                }
            }
        }
    };

    /**
     * Sent by upLoadAsy when no SoapObject came back. The message content is ignored; the toast
     * text depends only on whether the inherited network check passes when the message is handled.
     */
    private Handler handlerError = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isNetworkConnected()) {
                Toast.makeText(getActivity(), "服务器发生异常，请重试", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private String homeTitleUrl = "";
    /**
     * Root of the inflated layout, kept because InitTitleLayout2 needs it every time initHead
     * rebuilds the header.
     */
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means the inflater applies no layout params from the XML
        // root; the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_stock2, null);
        unbinder = ButterKnife.bind(this, view);
        LogUtil.e("---onCreat-ZB3页面---");
        mTitle2 = "业绩诊断";
        mView = view;

        // This dialog closes when page progress reaches 100 or when a console message reports
        // loaded true, whichever comes first.
        showLoadingDialog(getResources().getString(R.string.loading_data));
        // Must run after ButterKnife.bind because it configures and loads wbHome.
        loadweb();
        // Called while showReturn is still false, so it takes the home branch of initHead, which
        // never touches h5Bean; no console message has arrived yet and h5Bean is still null.
        initHead(showReturn, mTitle);
        telOwnNum = PrefUtil.getString(getActivity(), "loginname", "");
        homeTitleUrl = "http://app.example/h5/V1.9.0/views/advancetageChart/advancetageChart.html?uid=" + PrefUtil.getString(getActivity(), "uid", "") + "&ACT=" + PrefUtil.getString(getActivity(), "act", "") + "#";

        // Clears the date chosen in the header dialog so each new view starts without one; the
        // dialog's confirm handler reads this key.
        PrefUtil.putString(getActivity(), "web", "");

        // Users whose act value matches one of these role strings get no receiver, so the reload
        // broadcast only reaches other roles. The list in loadweb is longer, so an act value that
        // matches only its last two entries gets both the route suffix and the receiver.
        if (PrefUtil.getString(getActivity(), "act", "").contains("战区") || PrefUtil.getString(getActivity(), "act", "").contains("区域") || PrefUtil.getString(getActivity(), "act", "").equals("管理员") || PrefUtil.getString(getActivity(), "act", "").equals("系统管理员") || PrefUtil.getString(getActivity(), "act", "").contains("店长")) {
        } else {
            // Any exception during registration is only printed, so the view is still returned and
            // shown.
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction(BroadCastManager.Broad);
                addReceiver = new AddReceiver();
                BroadCastManager.getInstance().registerReceiver(getActivity(), addReceiver, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return view;
    }

    /**
     * 加载webView
     */
    private void loadweb() {
        WebSettings settings = wbHome.getSettings();

        // LOLLIPOP is API 21, so this runs from API 22 up. It lets drawing capture the whole
        // document rather than only the visible part, which matters together with the drawing
        // cache enabled below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        // JavaScript and DOM storage are needed for the page's script to run and to write the
        // console messages handled below.
        wbHome.getSettings().setJavaScriptEnabled(true);
        wbHome.getSettings().setSupportZoom(false);
        wbHome.getSettings().setUseWideViewPort(true);
        wbHome.getSettings().setDisplayZoomControls(true);
        wbHome.getSettings().setDomStorageEnabled(true);
        wbHome.getSettings().setAppCacheEnabled(true);
        wbHome.setDrawingCacheEnabled(true);

        String cacheDirPath = getActivity().getFilesDir().getAbsolutePath() + "cache/";

        settings.setAppCachePath(cacheDirPath);
        // 20 MiB: 1024 * 1024 * 20 = 20,971,520 bytes.
        settings.setAppCacheMaxSize(1024 * 1024 * 20);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK serves cached resources even when they have expired and only
        // goes to the network when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        String mTempUrl;
        // The URL carries uid, ACT, storeid and agencyid from preferences as query parameters; a
        // missing preference yields an empty value such as "&storeid=".
        if ("V1.9.0".equals("zhztV1.0")) {
            mTempUrl = "http://app.example/h5/V1.9.0/views/advancetageChart/advancetageChart.html?uid=" + PrefUtil.getString(getActivity(), "uid", "") + "&ACT=" + PrefUtil.getString(getActivity(), "act", "") + "&storeid=" + PrefUtil.getString(getActivity(), "storeid", "") + "&agencyid=" + PrefUtil.getString(getActivity(), "agencyid", "");
        } else {
            mTempUrl = "http://app.example/h5/V1.9.0/views/advancetageChart/advancetageChart.html?uid=" + PrefUtil.getString(getActivity(), "uid", "") + "&ACT=" + PrefUtil.getString(getActivity(), "act", "") + "&storeid=" + PrefUtil.getString(getActivity(), "storeid", "") + "&agencyid=" + PrefUtil.getString(getActivity(), "agencyid", "");
        }

        // For act values matching any of these strings, a hash route is appended so the page opens
        // on that screen; other roles get the page's default route. The contains check for "区"
        // alone already covers the two earlier contains checks for strings with that character.
        if (PrefUtil.getString(getActivity(), "act", "").contains("战区") || PrefUtil.getString(getActivity(), "act", "").contains("区域") || PrefUtil.getString(getActivity(), "act", "").equals("管理员") || PrefUtil.getString(getActivity(), "act", "").equals("系统管理员")|| PrefUtil.getString(getActivity(), "act", "").contains("店长")|| PrefUtil.getString(getActivity(), "act", "").contains("总经理") || PrefUtil.getString(getActivity(), "act", "").contains("区")) {
            mTempUrl = mTempUrl + "#/performanceDiagnosis";
        }

        wbHome.loadUrl(mTempUrl);
        // This client receives progress and console events for every page shown in wbHome,
        // including pages loaded later by the header buttons and onResume.
        wbHome.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only a complete load closes the dialog here; the console path below can close it
                // earlier when the page reports loaded true.
                if (newProgress == 100) {
                    LogUtil.e("--Home-show", "真正加载完  ");
                    dismissLoadingDialog();
                } else {
                    LogUtil.e("--Home-show", "正在加载呢  ");
                }
            }

            @SuppressLint("RestrictedApi")
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

                // The page's console output is used as a message channel: every non-empty message
                // is parsed as JSON into H5Bean, and empty ones are only logged.
                if (!StringUtils.isEmpty(consoleMessage.message())) {
                    h5Bean = GsonUtil.parseJson(consoleMessage.message().toString(), H5Bean.class);

                    if (h5Bean != null) {

                        // A null title or url leaves the previous mTitle and mUrl in place, so a
                        // message that carries only flags does not clear them.
                        if (h5Bean.getTitle() != null) {
                            LogUtil.e("---Hit Home-Title", h5Bean.getTitle() + "<-");
                            mTitle = h5Bean.getTitle();
                        }
                        if (h5Bean.getUrl() != null) {
                            LogUtil.e("---Hit Home-Url", h5Bean.getUrl() + "<-");
                            mUrl = h5Bean.getUrl();
                        }
                        if (h5Bean != null) {

                            // Home state: the header goes back to home mode, the main bottom menu
                            // is shown, and the floating button is shown only for role "0".
                            if (h5Bean.isIsHome()) {
                                LogUtil.e("---Hit Home-Home", "首页<-");
                                showReturn = false;

                                initHead(showReturn, mTitle);
                                // These views belong to the host activity. bnve and fab are used
                                // without a null check, so the activity layout must contain them,
                                // while bnve2 is optional.
                                BottomNavigationViewEx bnve = getActivity().findViewById(R.id.bnve);
                                FloatingActionButton fab = getActivity().findViewById(R.id.fab);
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

                                //-------------动态调整app菜单，销售经理使用bnve2-------------
                                BottomNavigationViewEx bnve2 = getActivity().findViewById(R.id.bnve2);

                                // When bnve2 exists, act values containing this role string swap
                                // the menus, showing bnve2 instead of bnve.
                                if (bnve2 != null) {
                                    if (PrefUtil.getString(getActivity(), "act", "").contains("销售经理")) {
                                        bnve.setVisibility(View.GONE);
                                        bnve2.setVisibility(View.VISIBLE);
                                    } else {
                                        bnve.setVisibility(View.VISIBLE);
                                        bnve2.setVisibility(View.GONE);
                                    }
                                }

                                // On the home screen the window pans instead of resizing when the
                                // keyboard opens.
                                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                            } else {
                                // Any message without isHome marks a sub-page, so every header
                                // built from now on uses the back-arrow branch until a home
                                // message arrives.
                                showReturn = true;

                                // Only messages without an action hide all bottom menus and the
                                // floating button and change the soft input mode. Messages that
                                // carry an action keep the current chrome and go straight to the
                                // route checks below.
                                if (h5Bean.getAction() == null) {

                                    initHead(showReturn, mTitle);
                                    BottomNavigationViewEx bnve = getActivity().findViewById(R.id.bnve);
                                    FloatingActionButton fab = getActivity().findViewById(R.id.fab);
                                    bnve.setVisibility(View.GONE);
                                    fab.setVisibility(View.GONE);
                                    //-------------非首页隐藏所有底部菜单-------------
                                    BottomNavigationViewEx bnve2 = getActivity().findViewById(R.id.bnve2);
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

                                // For a message that carried an action, this is the only place the
                                // header is rebuilt, and only for routes containing one of these
                                // three names; initHead then picks the matching special header.
                                if (h5Bean.getUrl() != null) {
                                    if (h5Bean.getUrl().contains("saleTaskList")) {
                                        initHead(showReturn, mTitle);
                                    } else if (h5Bean.getUrl().contains("currentMonth")) {
                                        initHead(showReturn, mTitle);
                                    } else if (h5Bean.getUrl().contains("monthTable")) {
                                        initHead(showReturn, mTitle);
                                    }
                                }
                            }
                            //----------------------判断Loading对话框是否退出------------------------
                            LogUtil.e("-------load-----", "--" + h5Bean.isLoaded() + "----");
                            // A message with loaded true closes the loading dialog even before
                            // progress reaches 100; false leaves it open.
                            if (!h5Bean.isLoaded()) {
                                LogUtil.e("--Home--->>>Load=--", "" + h5Bean.isLoaded());

                            } else {
                                LogUtil.e("--Home--->>>Load!=--", "" + h5Bean.isLoaded());
                                dismissLoadingDialog();
                            }
                        }
                    }
                } else {
                    LogUtil.e("---点击输出--", consoleMessage.message());
                }
                // The default client returns false, so the message still goes to the normal
                // console log.
                return super.onConsoleMessage(consoleMessage);
            }
        });
        // This anonymous subclass overrides onPageFinished again but calls super, so
        // MyWebViewClient's logging and link handling still apply.
        wbHome.setWebViewClient(new MyWebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil.e("--Time", StringUtils.getCurrentDate());
                super.onPageFinished(view, url);
            }

            @SuppressLint("NewApi")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

                // Runs off the UI thread for every resource. URLs that ADTool.hasNotAd accepts go
                // through the default loader; all others get a response with null mime type,
                // encoding and data, so the resource is blocked instead of fetched. The
                // WebResourceRequest overload exists from API 21, hence the NewApi suppression.
                if (ADTool.hasNotAd(request.getUrl().toString())) {
                    return super.shouldInterceptRequest(view, request.getUrl().toString());
                } else {
                    return new WebResourceResponse(null, null, null);
                }

            }
        });
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    /**
     * Keeps all link navigation inside wbHome.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true stops the system from handing the link to
            // another app.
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

    public class JsInteraction {
        @JavascriptInterface
        public void toastMessage(String message) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the header from showReturn and the value stored under "role"; the parameters shadow
     * the fields of the same names. The showReturn-true branch reads h5Bean, so callers pass true
     * only after a console message has been parsed.
     */
    private void initHead(boolean showReturn, String mTitle) {

        if (!showReturn) {
            LogUtil.e("------回到了首页---", "---------回首页--------");
            // Role values other than "0" and "3" get the fixed mTitle2 title, the right text
            // passed in this call, and no back icon; for example, role "2" lands here.
            if (!PrefUtil.getString(getActivity(), "role", "").equals("0") && !PrefUtil.getString(getActivity(), "role", "").equals("3")) {
                InitTitleLayout2.getInstance().initByFragment2(mView, mTitle2, null, "我的", "", null);
                tvHeadTitle.setText(mTitle2);
                tvHeadCallBack.setText("");
                tvHeadCallBack.setBackground(null);
            } else {
                // Role "0" gets the user name as title and a speaker icon whose click loads the
                // notice list route of the task page into the same WebView.
                if (PrefUtil.getString(getActivity(), "role", "").equals("0")) {
                    InitTitleLayout2.getInstance().initByFragment2(mView, PrefUtil.getString(getActivity(), "username", ""), null, "", "", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtil.e("----喇叭----", "----");
                            String mTempUrl = "http://app.example/h5/V1.9.0/views/task/taskhome.html?uid=" + PrefUtil.getString(getActivity(), "uid", "") + "&ACT=" + PrefUtil.getString(getActivity(), "act", "") + "#/noticeList";
                            wbHome.loadUrl(mTempUrl);
                        }
                    });
                    tvHeadRightBtn.setBackgroundResource(R.drawable.ic_laba);
                    tvHeadRightBtn.setText("");

                    tvHeadTitle.setText(PrefUtil.getString(getActivity(), "username", ""));
                    tvHeadRightBtn.setVisibility(View.VISIBLE);
                    tvHeadCallBack.setBackground(null);
                } else {
                    // The only value left here is role "3": the user name becomes the title, the
                    // back control is hidden, and the right-button click does nothing.
                    InitTitleLayout2.getInstance().initByFragment(mView, PrefUtil.getString(getActivity(), "username", ""), null, "", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    tvHeadTitle.setText(PrefUtil.getString(getActivity(), "username", ""));
                    tvHeadCallBack.setVisibility(View.GONE);
                }
            }

        } else {

            if (PrefUtil.getString(getActivity(), "role", "").equals("0") && PrefUtil.getString(getActivity(), "role", "").equals("2")) {
                InitTitleLayout2.getInstance().initByFragment(mView, PrefUtil.getString(getActivity(), "username", ""), new View.OnClickListener() {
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
                // Back-arrow header: the left control steps the WebView back only when it has
                // history, and the right button is hidden.
                InitTitleLayout2.getInstance().initByFragment(mView, PrefUtil.getString(getActivity(), "username", ""), new View.OnClickListener() {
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
                tvHeadRightBtn.setVisibility(View.GONE);
                tvHeadTitle.setText(mTitle);
            }


            //----------------------------------给定特殊的头部样式-----------------------------------
            if (h5Bean.getUrl() != null && h5Bean.getTitle() != null) {
                // The two task-list routes, when the title contains the given text, get a right
                // text button that loads the matching edit route of the task page.
                if (h5Bean.getUrl().contains("saleTaskList") && h5Bean.getTitle().contains("销售任务")) {

                    InitTitleLayout2.getInstance().initByFragment(mView, PrefUtil.getString(getActivity(), "username", ""), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (wbHome.canGoBack()) {
                                wbHome.goBack();
                            }
                        }
                    }, "修改任务", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String mTempUrl = "http://app.example/h5/V1.9.0/views/task/taskhome.html?uid=" + PrefUtil.getString(getActivity(), "uid", "") + "&ACT=" + PrefUtil.getString(getActivity(), "act", "") + "#/setSaleTaskList";
                            wbHome.loadUrl(mTempUrl);
                        }
                    });
                    tvHeadTitle.setText(mTitle);
                    tvHeadRightBtn.setBackground(null);
                } else if (h5Bean.getUrl().contains("saleAgencyTaskList") && h5Bean.getTitle().contains("销售任务")) {

                    InitTitleLayout2.getInstance().initByFragment(mView, PrefUtil.getString(getActivity(), "username", ""), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (wbHome.canGoBack()) {
                                wbHome.goBack();
                            }
                        }
                    }, "修改任务", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String mTempUrl = "http://app.example/h5/V1.9.0/views/task/taskhome.html?uid=" + PrefUtil.getString(getActivity(), "uid", "") + "&ACT=" + PrefUtil.getString(getActivity(), "act", "") + "#/setSaleAgencyTaskList";
                            wbHome.loadUrl(mTempUrl);
                        }
                    });
                    tvHeadTitle.setText(mTitle);
                    tvHeadRightBtn.setBackground(null);
                } else if (h5Bean.getUrl().contains("currentMonth")) {
                    initHead();
                } else if (h5Bean.getUrl().contains("monthTable")) {
                    initHead();
                } else if (h5Bean.getUrl().equals("/defeatReview/1")) {
                    InitTitleLayout2.getInstance().initByFragment(mView, PrefUtil.getString(getActivity(), "username", ""), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (wbHome.canGoBack()) {
                                wbHome.goBack();
                            }
                        }
                    }, "点评记录", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String mTempUrl = "http://app.example/h5/V1.9.0/views/task/taskhome.html?uid=" + PrefUtil.getString(getActivity(), "uid", "") + "&ACT=" + PrefUtil.getString(getActivity(), "act", "") + "#/remindList";
                            wbHome.loadUrl(mTempUrl);
                        }
                    });
                    tvHeadTitle.setText(mTitle);
                    tvHeadRightBtn.setBackground(null);
                }
            }
        }
    }

    /**
     * Runs one SOAP call on a new thread. Each map entry becomes a request property, and
     * properties may be null for a call with no parameters. i selects which Handler receives the
     * text result; only i == 1 is handled, and every other value drops the result.
     */
    private void upLoadAsy(final HashMap<String, String> properties, final String methodName, final int i) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String NAMESPACE = "http://tempuri.org/";
                String url = "http://app.example/WebServices/AppService.asmx";
                // The SOAPAction is the namespace followed by the method name, the form that .NET
                // ASMX services expect.
                String urlAddr = NAMESPACE + methodName;

                SoapObject soapObject = new SoapObject(NAMESPACE, methodName);
                if (properties != null) {
                    Iterator<Map.Entry<String, String>> iter = properties.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry<String, String> entry = iter.next();
                        soapObject.addProperty(entry.getKey(), entry.getValue());
                    }
                }

                //创建SoapSerializationEnvelope对象，同时制定soap版本号
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER10);
                envelope.bodyOut = soapObject;//由于是发送请求，所以是设置bodyOut
                // dotNet true switches ksoap2 to the encoding .NET services expect.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(soapObject);

                HttpTransportSE httpTransportSE = new HttpTransportSE(url);
                // Network and parse errors are only printed; execution falls through to the bodyIn
                // check, which then finds no SoapObject.
                try {
                    httpTransportSE.call(urlAddr, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }

                //获取返回的数据
                SoapObject object = envelope.bodyIn instanceof SoapObject ? (SoapObject) envelope.bodyIn : null;

                // A fault reply arrives as a SoapFault rather than a SoapObject, so it is handled
                // the same way as no reply: the dialog is closed and handlerError shows a toast on
                // its own thread.
                if (object == null) {
                    dismissLoadingDialog();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            handlerError.sendEmptyMessage(0);
                        }
                    }).start();

                } else {
                    // The service result is the text of the first property, for example the JSON
                    // string that handler1 parses.
                    String result = object.getProperty(0).toString();
                    switch (i) {

                        case 1:

                            Message message1 = handler1.obtainMessage();
                            message1.obj = result;
                            handler1.sendMessage(message1);
                            break;

                    }
                }

            }
        }).start();

    }

    /**
     * Reloads the current page whenever the broadcast registered in onCreateView arrives; the null
     * check guards against wbHome having been cleared.
     */
    class AddReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            LogUtil.e("----接收到广播---");

            if (wbHome != null) {
                wbHome.reload();
            }

        }
    }

    /**
     * Date header for the month routes. Back always calls goBack. The calendar icon on the right
     * opens a dialog whose confirm handler reads the date stored under "web", shows it in tvSummar
     * and passes it to the page's DateChange function. Nothing happens when the page gave no
     * title.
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

                    // A new builder is made on every click, so each dialog starts from scratch
                    // with an empty message.
                    CustomDialogWeb.Builder builder = new CustomDialogWeb.Builder(getActivity());
                    builder.setTitle(R.string.title_web);
                    builder.setMessage("");
                    builder.setCancelButtonImg(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();

                        }
                    });

                    builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            LogUtil.e("---web-date--", "" + PrefUtil.getString(getActivity(), "web", ""));

                            // The stored value is read by position: the character at index 1 picks
                            // the period type and the text from index 3 onward holds the value, so
                            // the value needs at least three characters. For example, "a1-4" gives
                            // type "1" and shows 4 with the quarter suffix; any type other than 0,
                            // 1 or 3 shows the text from index 3 with the year suffix.
                            if (PrefUtil.getString(getActivity(), "web", "").substring(1, 2).equals("0")) {
                                tvSummar.setText(PrefUtil.getString(getActivity(), "web", "").split("-")[1] + "月");
                            } else if (PrefUtil.getString(getActivity(), "web", "").substring(1, 2).equals("1")) {
                                tvSummar.setText(PrefUtil.getString(getActivity(), "web", "").split("-")[1] + "季度");
                            } else if (PrefUtil.getString(getActivity(), "web", "").substring(1, 2).equals("3")) {
                                // Type 3 takes the third hyphen-separated part and strips "|"; for
                                // example, "a3-x-5|" shows 5 with the day suffix.
                                tvSummar.setText(PrefUtil.getString(getActivity(), "web", "").split("-")[2].replace("|", "") + "日");
                            } else {
                                tvSummar.setText(PrefUtil.getString(getActivity(), "web", "").substring(3, PrefUtil.getString(getActivity(), "web", "").length()) + "年");
                            }

                            // Routes with more than three slash-separated parts send the stored
                            // choice; "/a/b/c" splits into four parts because the leading slash
                            // yields an empty first part. Shorter routes reset the page to type 0,
                            // starting from the first day of the month.
                            if ((mUrl.split("/").length) > 3) {
                                // A trailing "|" marker is cut off before the value goes to the
                                // page, so "a3-x|" becomes DateChange(3,'x'); values containing a
                                // comma or neither character are sent whole from index 3.
                                if (PrefUtil.getString(getActivity(), "web", "").contains("|")) {
                                    wbHome.loadUrl("javascript:DateChange(" + PrefUtil.getString(getActivity(), "web", "").substring(1, 2) + ",'" + PrefUtil.getString(getActivity(), "web", "").substring(3, PrefUtil.getString(getActivity(), "web", "").length() - 1) + "')");
                                    LogUtil.e("---wvwvw-url -1-", "->javascript:DateChange(" + PrefUtil.getString(getActivity(), "web", "").substring(1, 2) + ",'" + PrefUtil.getString(getActivity(), "web", "").substring(3, PrefUtil.getString(getActivity(), "web", "").length() - 1) + "')<-");
                                } else if (PrefUtil.getString(getActivity(), "web", "").contains(",")) {
                                    wbHome.loadUrl("javascript:DateChange(" + PrefUtil.getString(getActivity(), "web", "").substring(1, 2) + ",'" + PrefUtil.getString(getActivity(), "web", "").substring(3, PrefUtil.getString(getActivity(), "web", "").length()) + "')");
                                    LogUtil.e("---wvwvw-url -3-", "->javascript:DateChange(" + PrefUtil.getString(getActivity(), "web", "").substring(1, 2) + ",'" + PrefUtil.getString(getActivity(), "web", "").substring(3, PrefUtil.getString(getActivity(), "web", "").length()) + "')<-");

                                } else {
                                    wbHome.loadUrl("javascript:DateChange(" + PrefUtil.getString(getActivity(), "web", "").substring(1, 2) + ",'" + PrefUtil.getString(getActivity(), "web", "").substring(3, PrefUtil.getString(getActivity(), "web", "").length()) + "')");
                                    LogUtil.e("---wvwvw-url -3-", "->javascript:DateChange(" + PrefUtil.getString(getActivity(), "web", "").substring(1, 2) + ",'" + PrefUtil.getString(getActivity(), "web", "").substring(3, PrefUtil.getString(getActivity(), "web", "").length()) + "')<-");
                                }
                            } else {
                                wbHome.loadUrl("javascript:DateChange(" + 0 + ",'" + StringUtils.getFirstDayInMonth() + "')");
                            }

                            dialogInterface.dismiss();
                        }
                    });


                    builder.create().show();

                }
            });
            tvHeadCallBack.setVisibility(View.VISIBLE);
            tvHeadCallBack.setBackgroundResource(R.mipmap.icon_back);
            tvHeadRightBtn.setBackgroundResource(R.drawable.icon_rili);
            tvHeadRightBtn.setText("");
        }
    }

    /**
     * Hides the soft keyboard for the given activity. peekDecorView returns null while the window
     * has no decor view, and the token is null while the view is not attached; both cases do
     * nothing.
     */
    public void hideInputWindow(Activity context) {
        if (context != null) {
            View v = context.getWindow().peekDecorView();
            if (v != null && v.getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }

    /**
     * 判断微信是否已安装
     *
     * @param context
     * @return
     */
    public static boolean isWeixinAvilible(Context context) {
        // Walks every installed package and returns true at the first one whose name equals the
        // fixed package name; returns false when none matches or the list is null.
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


    /**
     * Each resume consumes one-shot flags that other screens leave in preferences.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("---onResume-任务页面---");


        LogUtil.e("--jcdj-home-", "" + PrefUtil.getString(getActivity(), "jcdj", ""));

        // A value of "1,home" means a reload is pending for this page: the current URL is loaded
        // again and the flag becomes "0", which has no comma, so the next resume skips it. Values
        // without a comma are ignored.
        if (PrefUtil.getString(getActivity(), "jcdj", "").contains(",")) {
            if (PrefUtil.getString(getActivity(), "jcdj", "").split(",")[0].equals("1") && PrefUtil.getString(getActivity(), "jcdj", "").split(",")[1].equals("home")) {
                PrefUtil.putString(getActivity(), "jcdj", "0");
                wbHome.loadUrl(wbHome.getUrl());
            }
        }

        // Same one-shot reload pattern under a second key.
        if (PrefUtil.getString(getActivity(), "selectcuspic", "").contains(",")) {
            if (PrefUtil.getString(getActivity(), "selectcuspic", "").split(",")[0].equals("1") && PrefUtil.getString(getActivity(), "selectcuspic", "").split(",")[1].equals("home")) {
                PrefUtil.putString(getActivity(), "selectcuspic", "0");
                LogUtil.e("---home-selec--", "---reload--");
                wbHome.loadUrl(wbHome.getUrl());
            }
        }


        /***********上传通讯录信息********/
        if (PrefUtil.getString(getActivity(), "importPhoneAddressBook", "") != null) {
            LogUtil.e("--home-re-", PrefUtil.getString(getActivity(), "importPhoneAddressBook", "") + ">");
            // A non-empty stored value is pasted as the argument of the page function
            // phoneSendCustInfo, so it must already be valid script text such as a JSON literal.
            // The key is then cleared so the data is sent only once.
            if (!PrefUtil.getString(getActivity(), "importPhoneAddressBook", "").equals("")) {
                wbHome.loadUrl("javascript:phoneSendCustInfo(" + PrefUtil.getString(getActivity(), "importPhoneAddressBook", "") + ")");
                PrefUtil.putString(getActivity(), "importPhoneAddressBook", "");
            }
        }

    }

    //-------------再按一次退出的状态-------------
    private boolean isExit = false;

    /**
     * Set by the task once it has run. A TimerTask can only be scheduled once, and scheduling it
     * again throws IllegalStateException, so hasTask blocks further schedule calls.
     */
    private boolean hasTask = false;

    /**
     * Timer thread that clears isExit 2000 ms after the first back press at the root page.
     */
    private Timer tExit = new Timer();

    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            isExit = false;
            hasTask = true;
        }
    };

    //-------------按返回键时网页后退或退出--------
    @Override
    public boolean onBackPressed() {

        // Back first walks the WebView history. At the root page, the first press shows a toast
        // and sets isExit; a second press while it is still set ends the process with
        // System.exit(0).
        if (wbHome.canGoBack()) {
            LogUtil.e("----", "-------------Home Fragment -------可以GoBack---------");
            wbHome.goBack();
            return true;
        } else {
            LogUtil.e("----", "-------------Home Fragment -------不可GoBack ---------");

            if (!isExit) {
                isExit = true;
                LogUtil.e("----", "----------Base Act 再按一次--------------");
                Toast.makeText(getActivity(), R.string.exit_toast, Toast.LENGTH_SHORT).show();
                if (!hasTask) {
                    // 2000 ms is the window in which a second press exits.
                    tExit.schedule(task, 2000);
                }
                return true;
            } else {
                LogUtil.e("----", "----------Base Act 退出--------------");
                System.exit(0);
            }
        }
        return true;


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the receiver registered with this view goes with it
        if (addReceiver != null) {
            BroadCastManager.getInstance().unregisterReceiver(getActivity(), addReceiver);
        }
        // unbind clears the bound views, so nothing may touch wbHome or the header views after
        // this point until onCreateView runs again.
        unbinder.unbind();
    }
}
