/*
 * Shows an H5 target dashboard in a WebView and keeps the native header, bottom navigation and
 * floating button in step with it. onCreateView binds the views, configures and loads the page
 * through loadweb, and builds the header through initHead. For act values outside the listed
 * management ones, it also registers a receiver that reloads the page. The page talks back by
 * writing JSON to the console; onConsoleMessage parses it into h5Bean, reshapes the chrome and
 * passes native actions to onAction. Server calls run through upLoadAsy on a background thread and
 * come back through handler, handler1 or handlerError. onResume acts on flags other screens leave
 * in PrefUtil, and onBackPressed walks WebView history before a two-press exit.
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
import com.dranonex.jcy.activity.ContactActivity;
import com.dranonex.jcy.activity.CusLookPicActivity;
import com.dranonex.jcy.activity.CusSelectPicActivity;
import com.dranonex.jcy.activity.FggActivity;
import com.dranonex.jcy.activity.Glhsmb2Activity;
import com.dranonex.jcy.activity.SettingZbActivity;
import com.dranonex.jcy.activity.SjjlActivity;
import com.dranonex.jcy.activity.WebCommonActivity;
import com.dranonex.jcy.activity.WebCommonFggActivity;
import com.dranonex.jcy.activity.WebCommonForPersonLineActivity;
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
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 目标看板
 */


public class StockFragment extends BaseFragment {
    /**
     * The only WebView here; header buttons, the receiver, onResume and the date dialog all load
     * URLs or run scripts in it.
     */
    @BindView(R.id.wb_home)
    WebView wbHome;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    /**
     * Set in onCreateView and released in onDestroyView; after unbind the bound view fields are
     * null, which is why handler1 and AddReceiver check for null.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_head_callBack)
    TextView tvHeadCallBack;
    @BindView(R.id.tv_head_rightBtn)
    TextView tvHeadRightBtn;
    /**
     * Shows the period chosen in the calendar dialog, built from the "web" preference with a unit
     * suffix such as 月 or 季度.
     */
    @BindView(R.id.tv_summar)
    TextView tvSummar;
    @BindView(R.id.view_stub)
    RelativeLayout viewStub;
    /**
     * False while the page reports it is at its home route, true on sub-pages; it decides which of
     * initHead's two header branches is built.
     */
    private boolean showReturn;
    /**
     * The stored login name, read once in onCreateView and sent as tel_a when a call binding is
     * requested.
     */
    private String telOwnNum;
    private View mView;
    /**
     * The last message parsed from the page console. The showReturn branch of initHead and the
     * no-argument initHead read it directly, so they depend on a message having arrived first.
     */
    private H5Bean h5Bean;
    /**
     * Holds the last parsed notice-count reply; its data value picks the plain or highlighted bell
     * icon.
     */
    private GetNoticeRemind getNoticeRemind;
    /**
     * mTitle follows the page's reported title; mTitle2 is the fixed home header title set in
     * onCreateView.
     */
    private String mTitle, mTitle2;
    /**
     * The last url the page reported; the calendar dialog counts its "/"-separated parts to decide
     * how to call DateChange.
     */
    private String mUrl;
    /**
     * Request code for the CALL_PHONE permission prompt; it shares the value 1 with LTAXBTEST, but
     * the two key different things.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    /**
     * The message "what" used by handler for call-binding replies posted from upLoadAsy with route
     * code 2.
     */
    private static final int LTAXBTEST = 1;
    private OwnFragment ownFragment;
    /**
     * Stays null unless the act check in onCreateView registers it; onDestroyView unregisters it
     * only when it is non-null.
     */
    private AddReceiver addReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding comes first because loadweb and initHead below use the bound WebView and
        // TextViews.
        View view = inflater.inflate(R.layout.fragment_stock, null);
        unbinder = ButterKnife.bind(this, view);
        LogUtil.e("---onCreat-ZB3页面---");

        getActivity().getIntent();
        mTitle2 = "目标概况";
        mView = view;
        // The dialog is closed when page progress reaches 100, when the page reports loaded, or
        // when a SOAP call fails.
        showLoadingDialog(getResources().getString(R.string.loading_data));
        loadweb();
        // On a fresh view showReturn is still false, so this builds the home header and starts the
        // notice-count request.
        initHead(showReturn, mTitle);
        // Kept for onAction's Call branch.
        telOwnNum = PrefUtil.getString(getActivity(), "loginname", "");

        homeTitleUrl = "http://crm.example/h5/V1.9.0/views/advancetageChart/advancetageChart.html?" +
                "uid=" + PrefUtil.getString(getActivity(), "uid", "") + "&ACT=" +
                PrefUtil.getString(getActivity(), "act", "") + "#";
        //点击标记
        PrefUtil.putString(getActivity(), "web", "");

        // Management-style act values (those containing 战区, 区域 or 店长, or equal to 管理员 or 系统管理员)
        // take the empty branch; every other user gets a receiver that reloads the page on the
        // BroadCastManager.Broad action.
        if (PrefUtil.getString(getActivity(), "act", "").contains("战区") || PrefUtil.getString(getActivity(), "act", "").contains("区域") || PrefUtil.getString(getActivity(), "act", "").equals("管理员") || PrefUtil.getString(getActivity(), "act", "").equals("系统管理员") || PrefUtil.getString(getActivity(), "act", "").contains("店长")) {
        } else {
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction(BroadCastManager.Broad);
                addReceiver = new AddReceiver();
                // A failure here is only printed; the view still opens without the
                // reload-on-broadcast behavior.
                BroadCastManager.getInstance().registerReceiver(getActivity(), addReceiver, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return view;
    }

    private void loadweb() {
        // web and wbHome.getSettings() are used interchangeably below; both configure the same
        // settings.
        WebSettings web = wbHome.getSettings();
        // The check is strictly greater than LOLLIPOP, so API 21 does not make this call.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        wbHome.getSettings().setJavaScriptEnabled(true);
        wbHome.getSettings().setSupportZoom(false);
        wbHome.getSettings().setUseWideViewPort(true);
        wbHome.getSettings().setDisplayZoomControls(true);
        wbHome.getSettings().setDomStorageEnabled(true);
        wbHome.getSettings().setAppCacheEnabled(true);
        wbHome.setDrawingCacheEnabled(true);
        // The app-cache path is built from the app's files directory plus "cache/".
        String cacheDirPath = getActivity().getFilesDir().getAbsolutePath() + "cache/";
        web.setAppCachePath(cacheDirPath);
        //缓存大小
        web.setAppCacheMaxSize(1024 * 1024 * 20);
        //缓存开关
        web.setAppCacheEnabled(true);
        web.setDatabaseEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK serves any cached copy, even a stale one, and fetches from the
        // network only when nothing is cached.
        web.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        String mTempUrl;

        if ("V1.9.0".equals("zhztV1.0")) {
            mTempUrl = "http://crm.example/h5/V1.9.0/views/advancetageChart/advancetageChart.html?" +
                    "uid=" + PrefUtil.getString(getActivity(), "uid", "") + "&ACT=" +
                    PrefUtil.getString(getActivity(), "act", "") + "&storeid=" + PrefUtil.getString(getActivity(), "storeid", "") +
                    "&agencyid=" + PrefUtil.getString(getActivity(), "agencyid", "");
        } else {
            // The URL carries uid, ACT, storeid and agencyid from PrefUtil; any key that is not
            // set goes in as an empty string.
            mTempUrl = "http://crm.example/h5/V1.9.0/views/advancetageChart/advancetageChart.html?" +
                    "uid=" + PrefUtil.getString(getActivity(), "uid", "") + "&ACT=" +
                    PrefUtil.getString(getActivity(), "act", "") + "&storeid=" + PrefUtil.getString(getActivity(), "storeid", "") +
                    "&agencyid=" + PrefUtil.getString(getActivity(), "agencyid", "");

        }

        // Management-like act values open the chart at its targetOverview hash route, and all
        // others open its default route. The final contains("区") test also covers the 战区 and 区域
        // checks; for example, an act of 华东区经理 matches only on it and still gets
        // "#/targetOverview" appended.
        if (PrefUtil.getString(getActivity(), "act", "").contains("战区") || PrefUtil.getString(getActivity(), "act", "").contains("区域") || PrefUtil.getString(getActivity(), "act", "").equals("管理员") || PrefUtil.getString(getActivity(), "act", "").equals("系统管理员") || PrefUtil.getString(getActivity(), "act", "").contains("店长") || PrefUtil.getString(getActivity(), "act", "").contains("总经理") || PrefUtil.getString(getActivity(), "act", "").contains("区")
                ) {
            mTempUrl = mTempUrl + "#/targetOverview";
        }


        wbHome.loadUrl(mTempUrl);


        // Console output is the page's channel back to the app: each non-empty message is treated
        // as an H5Bean JSON string.
        wbHome.setWebChromeClient(new WebChromeClient() {
            @SuppressLint("RestrictedApi")
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                if (!StringUtils.isEmpty(consoleMessage.message())) {

                    // A message that does not parse gives a null bean and is skipped apart from
                    // the return at the end.
                    h5Bean = GsonUtil.parseJson(consoleMessage.message().toString(), H5Bean.class);
                    if (h5Bean != null) {
                        if (h5Bean.getTitle() != null) {
                            LogUtil.e("---Hit Home-Title", h5Bean.getTitle() + "<-");
                            // Title and url are replaced only when present, so a message without
                            // them keeps the previous values for the header and the date dialog.
                            mTitle = h5Bean.getTitle();
                        }
                        if (h5Bean.getUrl() != null) {
                            LogUtil.e("---Hit Home-Url", h5Bean.getUrl() + "<-");
                            mUrl = h5Bean.getUrl();
                        }
                        if (h5Bean != null) {
                            // At the home route, the header is rebuilt as the home header and the
                            // bottom bar is shown. The floating button is shown only for role "0".
                            // When the activity also has bnve2, an act containing 销售经理 shows bnve2
                            // instead of bnve.
                            if (h5Bean.isIsHome()) {
                                LogUtil.e("---Hit Home-Home", "首页<-");
                                showReturn = false;
                                initHead(showReturn, mTitle);
                                // The host activity has to provide bnve and fab, which are used
                                // without a null check; bnve2 is optional and is checked before
                                // use.
                                BottomNavigationViewEx b = getActivity().findViewById(R.id.bnve);
                                final FloatingActionButton fab1 = getActivity().findViewById(R.id.fab);
                                b.setVisibility(View.VISIBLE);
                                if (PrefUtil.getString(getActivity(), "role", "").equals("0")) {
                                    if ("V1.9.0".equals("zhztV1.0")) {
                                        fab1.setVisibility(View.VISIBLE);
                                    } else {
                                        fab1.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    fab1.setVisibility(View.GONE);
                                }
                                BottomNavigationViewEx b1 = getActivity().findViewById(R.id.bnve2);
                                if (b1 != null) {
                                    if (PrefUtil.getString(getActivity(), "act", "").contains("销售经理")) {
                                        b.setVisibility(View.GONE);
                                        b1.setVisibility(View.VISIBLE);
                                    } else {
                                        b.setVisibility(View.VISIBLE);
                                        b1.setVisibility(View.GONE);
                                    }
                                }
                                // At home the window pans for the keyboard instead of resizing.
                                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                            } else {
                                showReturn = true;
                                // A sub-page with no action is a plain H5 page: the header gets a
                                // back button and both navigation bars and the floating button are
                                // hidden.
                                if (h5Bean.getAction() == null) {
                                    initHead(showReturn, mTitle);
                                    BottomNavigationViewEx b = getActivity().findViewById(R.id.bnve);
                                    final FloatingActionButton fab1 = getActivity().findViewById(R.id.fab);
                                    b.setVisibility(View.GONE);
                                    fab1.setVisibility(View.GONE);
                                    BottomNavigationViewEx b1 = getActivity().findViewById(R.id.bnve2);
                                    if (b1 != null) {
                                        if (PrefUtil.getString(getActivity(), "act", "").contains("销售经理")) {
                                            b.setVisibility(View.GONE);
                                            b1.setVisibility(View.GONE);
                                        } else {
                                            b.setVisibility(View.GONE);
                                            b1.setVisibility(View.GONE);
                                        }
                                    }
                                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                                } else {
                                    // With an action, onAction opens a native screen and the
                                    // header and navigation are left as they were.
                                    onAction(h5Bean);
                                }

                                // For these url keywords the header is rebuilt so initHead's
                                // sub-page branch can pick a page-specific layout. Note that
                                // "saleAgencyTaskList" does not contain "saleTaskList", so it is
                                // not matched here.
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
                            LogUtil.e("-------load-----", "--" + h5Bean.isLoaded() + "----");
                            // A loaded flag from the page closes the loading dialog; reaching
                            // progress 100 in onProgressChanged does the same, whichever comes
                            // first.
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
                // Console messages are never consumed here; the superclass decides the return
                // value.
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only a full 100 closes the dialog; intermediate values just log.
                if (newProgress == 100) {
                    LogUtil.e("--Home-show", "真正加载完  ");
                    dismissLoadingDialog();
                } else {
                    LogUtil.e("--Home-show", "正在加载呢  ");
                }
            }
        });

        // Extends MyWebViewClient, so links still load in wbHome, and adds timing logs and request
        // filtering.
        wbHome.setWebViewClient(new MyWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil.e("--Time", StringUtils.getCurrentDate());
                super.onPageFinished(view, url);
            }

            @SuppressLint("NewApi")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

                // ADTool.hasNotAd decides per request URL. Allowed requests go to the superclass,
                // whose default lets the WebView load normally. Rejected ones get a response with
                // null MIME type, encoding and data, so that resource arrives empty.
                return ADTool.hasNotAd(request.getUrl().toString())
                        ? super.shouldInterceptRequest(view, request.getUrl().toString())
                        : new WebResourceResponse(null, null, null);
            }
        });
    }

    /**
     * H5 页面要打开的原生页面；客户 id 在 url 的最后一段，电话在 phone
     */
    private void onAction(H5Bean bean) {
        // The customer id is whatever follows the last "/": "/cusDetail/1024" gives "1024". A url
        // with no "/" gives the whole url, because lastIndexOf returns -1 and the substring starts
        // at 0. A null url gives "".
        String id = bean.getUrl() == null ? "" : bean.getUrl().substring(bean.getUrl().lastIndexOf("/") + 1);
        // The only caller passes a bean whose action is non-null; an action string that matches
        // none of these branches does nothing.
        if (bean.getAction().equals("CusSelectPic")) {
            startActivity(new Intent(getActivity(), CusSelectPicActivity.class).putExtra("custid", id));
        } else if (bean.getAction().equals("CusLookPic")) {
            startActivity(new Intent(getActivity(), CusLookPicActivity.class).putExtra("custid", id));
        } else if (bean.getAction().equals("importPhoneAddressBook")) {
            startActivity(new Intent(getActivity(), ContactActivity.class));
        } else if (bean.getAction().equals("Sjjl")) {
            startActivity(new Intent(getActivity(), SjjlActivity.class));
        } else if (bean.getAction().equals("Fgg")) {
            startActivity(new Intent(getActivity(), FggActivity.class));
        } else if (bean.getAction().equals("WebCommonFgg")) {
            // The page url becomes the hash of the task home page: a url of "/fgg/3" produces
            // taskHome() + "#/fgg/3".
            startActivity(new Intent(getActivity(), WebCommonFggActivity.class).putExtra("sendurl", taskHome() + "#" + bean.getUrl()));
        } else if (bean.getAction().equals("Glhsmb")) {
            startActivity(new Intent(getActivity(), Glhsmb2Activity.class).putExtra("into", "0"));
        } else if (bean.getAction().equals("Call")) {
            // 主叫与客户电话绑定隐私号，结果交给 handler 的 LTAXBTEST
            HashMap<String, String> temp = new HashMap<>();
            // tel_a is the signed-in login name and tel_b the customer phone the page supplied;
            // route code 2 sends the reply to handler.
            temp.put("tel_a", telOwnNum);
            temp.put("tel_b", bean.getPhone());
            upLoadAsy(temp, "AXBBinding", 2);
        }
    }

    /** 任务首页 H5（只带 uid；WebCommon 页回到它的 "#/" 时关闭） */
    private String taskHome() {
        // Carries only uid; onResume appends ACT, agencyid and storeid when it needs them.
        return "http://crm.example/h5/V1.9.0/views/task/taskhome.html?uid=" + PrefUtil.getString(getActivity(), "uid", "");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Builds the header through InitTitleLayout2 and then adjusts the bound TextViews directly.
     * With showReturn false it builds the home header, which varies by role, and requests the
     * notice count. With showReturn true it builds a back-button header, which some page urls
     * replace with a page-specific right button.
     */
    private void initHead(boolean showReturn, String mTitle) {
        if (!showReturn) {
            LogUtil.e("------回到了首页---", "---------回首页--------");
            // Roles other than "0" and "3" get a left button that opens SettingZbActivity and a
            // bell button that loads the notice list into this same WebView.
            if (!PrefUtil.getString(getActivity(), "role", "").equals("0") && !PrefUtil.getString(getActivity(), "role", "").equals("3")) {
                InitTitleLayout2.getInstance().initByFragment2(mView, mTitle2, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intentF = new Intent();
                        intentF.setClass(getActivity(), SettingZbActivity.class);
                        getActivity().startActivity(intentF);
                    }
                }, "我的", "", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtil.e("----喇叭----", "----");
                        String mTempUrl = "http://crm.example/h5/V1.9.0/views/task/taskhome.html?" +
                                "uid=" + PrefUtil.getString(getActivity(), "uid", "") + "&ACT=" +
                                PrefUtil.getString(getActivity(), "act", "") + "#/noticeList";
                        wbHome.loadUrl(mTempUrl);


                    }
                });
                // These overrides come after InitTitleLayout2 so they win; handler1 later swaps in
                // the highlighted bell when there are unread notices.
                tvHeadRightBtn.setBackgroundResource(R.drawable.ic_laba);
                tvHeadRightBtn.setText("");
                tvHeadRightBtn.setVisibility(View.VISIBLE);
                tvHeadTitle.setText(mTitle2);

                tvHeadCallBack.setText("");

                tvHeadCallBack.setBackgroundResource(R.drawable.zb_left);
            } else {
                // Role "0" sees the username as title, no left action, and the same bell that
                // loads the notice list.
                if (PrefUtil.getString(getActivity(), "role", "").equals("0")) {
                    InitTitleLayout2.getInstance().initByFragment2(mView, PrefUtil.getString(getActivity(), "username", ""), null, "", "", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LogUtil.e("----喇叭----", "----");

                            String mTempUrl = "http://crm.example/h5/V1.9.0/views/task/taskhome.html?" +
                                    "uid=" + PrefUtil.getString(getActivity(), "uid", "") + "&ACT=" +
                                    PrefUtil.getString(getActivity(), "act", "") + "#/noticeList";
                            wbHome.loadUrl(mTempUrl);


                        }
                    });
                    tvHeadRightBtn.setBackgroundResource(R.drawable.ic_laba);
                    tvHeadRightBtn.setText("");
                    tvHeadTitle.setText(PrefUtil.getString(getActivity(), "username", ""));
                    tvHeadRightBtn.setVisibility(View.VISIBLE);
                    // Clearing the background removes the left icon the layout helper may have
                    // set.
                    tvHeadCallBack.setBackground(null);

                } else {
                    // Role "3" has no working right action and the left button is hidden.
                    InitTitleLayout2.getInstance().initByFragment(mView, mTitle2, null, "", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    tvHeadTitle.setText(PrefUtil.getString(getActivity(), "username", ""));
                    tvHeadCallBack.setVisibility(View.GONE);
                }
            }
            // Every home-header build asks for the notice count; route code 1 sends the reply to
            // handler1.
            HashMap<String, String> temp = new HashMap<>();
            temp.put("uid", PrefUtil.getString(getActivity(), "uid", ""));
            upLoadAsy(temp, "GetNoticeRemind", 1);

        } else {
            if (PrefUtil.getString(getActivity(), "role", "").equals("0") && PrefUtil.getString(getActivity(), "role", "").equals("2")) {
                InitTitleLayout2.getInstance().initByFragment(mView, PrefUtil.getString(getActivity(), "username", ""), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (wbHome.canGoBack()) {
                            wbHome.goBack();
                        }
                    }
                }, "", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                tvHeadCallBack.setBackgroundResource(R.mipmap.icon_back);
                tvHeadTitle.setText(mTitle);

            } else {
                // The generic sub-page header: left steps back in WebView history when there is
                // history, the right button is hidden, and the title comes from the page.
                InitTitleLayout2.getInstance().initByFragment(mView, PrefUtil.getString(getActivity(), "username", ""), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (wbHome.canGoBack()) {
                            wbHome.goBack();
                        }
                    }
                }, "", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                tvHeadCallBack.setText("");
                tvHeadCallBack.setVisibility(View.VISIBLE);
                tvHeadCallBack.setBackgroundResource(R.mipmap.icon_back);
                tvHeadRightBtn.setVisibility(View.GONE);
                tvHeadTitle.setText(mTitle);
            }


            // Specific pages replace the generic header. Both sales-task lists get a 修改任务 button
            // that loads the matching set route, currentMonth and monthTable get the calendar
            // header, and the exact url "/defeatReview/1" gets a 点评记录 button that loads
            // remindList.
            if (h5Bean.getUrl() != null && h5Bean.getTitle() != null) {
                if (h5Bean.getUrl().contains("saleTaskList") && h5Bean.getTitle().contains("销售任务")) {
                    InitTitleLayout2.getInstance().initByFragment(mView, PrefUtil.getString(getActivity(), "username", ""), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (wbHome.canGoBack()) {
                                wbHome.goBack();
                            }
                        }
                    }, "修改任务", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String mTempUrl = "http://crm.example/h5/V1.9.0/views/task/taskhome.html?" +
                                    "uid=" + PrefUtil.getString(getActivity(), "uid", "") + "&ACT=" +
                                    PrefUtil.getString(getActivity(), "act", "") + "#/setSaleTaskList";
                            wbHome.loadUrl(mTempUrl);
                        }
                    });
                    tvHeadTitle.setText(mTitle);
                    // The bell background is cleared so the text label shows instead.
                    tvHeadRightBtn.setBackground(null);
                } else if (h5Bean.getUrl().contains("saleAgencyTaskList") && h5Bean.getTitle().contains("销售任务")) {
                    InitTitleLayout2.getInstance().initByFragment(mView, PrefUtil.getString(getActivity(), "username", ""), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (wbHome.canGoBack()) {
                                wbHome.goBack();
                            }
                        }
                    }, "修改任务", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String mTempUrl = "http://crm.example/h5/V1.9.0/views/task/taskhome.html?" +
                                    "uid=" + PrefUtil.getString(getActivity(), "uid", "") + "&ACT=" +
                                    PrefUtil.getString(getActivity(), "act", "") + "#/setSaleAgencyTaskList";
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
                        public void onClick(View view) {
                            if (wbHome.canGoBack()) {
                                wbHome.goBack();
                            }
                        }
                    }, "点评记录", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String mTempUrl = "http://crm.example/h5/V1.9.0/views/task/taskhome.html?" +
                                    "uid=" + PrefUtil.getString(getActivity(), "uid", "") + "&ACT=" +
                                    PrefUtil.getString(getActivity(), "act", "") + "#/remindList";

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
     * 上传数据的异步方法实现
     */

    private void upLoadAsy(final HashMap<String, String> properties, final String methodName, final int i) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 1.指定webservice的命名空间和调用的方法名
                String nameSpace = "http://tempuri.org/";
                // 2.设置webService访问的地址
                String endPoint = "http://crm.example/WebServices/AppService.asmx";
                // The SOAPAction is the namespace followed by the method name, matching the
                // request element built just below.
                String soap = "http://tempuri.org/" + methodName;
                // 3.生成调用WebService方法的SOAP请求信息,并指定WebService的命名空间和调用的方法名
                SoapObject rpc = new SoapObject(nameSpace, methodName);
                if (properties != null) {
                    // HashMap iteration order is unspecified, so parameters may appear in any
                    // order; the service is expected to match them by name.
                    for (Map.Entry<String, String> enty : properties.entrySet()) {
                        rpc.addProperty(enty.getKey(), enty.getValue());
                    }
                }
                // 4.生成 SoapSerializationEnvelope对象，并且指定soap版本号(和WebService版本号一致);
                //因为Android开发的应用程序在调用WebService的时候都是使用SOAP协议进行消息交互的,在
                // 调用webservice给方法的时候,通过SoapSerializationEnvelope类来实现
                SoapSerializationEnvelope env = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                env.bodyOut = rpc;
                // SOAP 1.1 with dotNet set makes ksoap2 encode the request the way an ASP.NET
                // .asmx service expects.
                env.dotNet = true;
                env.setOutputSoapObject(rpc);
                // 5.创建HttpTransportSE对象,传递WebService服务器地址
                HttpTransportSE httpTranstation = new HttpTransportSE(endPoint);
                // IO and XML parse errors are only printed. bodyIn is then not a SoapObject (null,
                // or a SoapFault for a server fault), so the check below takes the error path.
                try {
                    // 6.调用WebService
                    httpTranstation.call(soap, env);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                SoapObject object = env.bodyIn instanceof SoapObject ? (SoapObject) env.bodyIn : null;
                if (object == null) {
                    // The loading dialog is closed on failure as well, so it never stays up after
                    // a failed request.
                    dismissLoadingDialog();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // handlerError was created with the fragment, so its toast runs on the
                            // looper of the thread that constructed the fragment, whichever thread
                            // posts here.
                            handlerError.sendEmptyMessage(0);
                        }
                    }).start();
                    return;
                }
                // 获取返回的数据
                String result = object.getProperty(0).toString();
                if (i == 1) {

                    Message message = handler1.obtainMessage();
                    message.obj = result;
                    handler1.sendMessage(message);
                } else if (i == 2) {
                    handler.obtainMessage(LTAXBTEST, result).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * Handles call-binding replies; created with the fragment, so it runs on the constructing
     * thread's looper and can touch views and start activities.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LTAXBTEST:
                    LogUtil.e("------LTAXBTEST-------", "=" + msg.obj);
                    //解析Json
                    AXBBindingBean axbBindingBean = GsonUtil.parseJson(msg.obj + "", AXBBindingBean.class);
                    // A nonzero code means the binding failed; the same JSON is parsed again as
                    // AXBErrorBean to toast its message.
                    if (axbBindingBean.getCode() != 0) {
                        AXBErrorBean axbErrorBean = GsonUtil.parseJson(msg.obj + "", AXBErrorBean.class);
                        Toast.makeText(getActivity(), axbErrorBean.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        LogUtil.e("---LTAXBTEST-tel--->>>", "主叫" + telOwnNum + "去拨打 " + axbBindingBean.getData().getTel_x());
                        // The dialed number is the bound tel_x from the reply, not the customer's
                        // own phone.
                        Uri uri = Uri.parse("tel:" + axbBindingBean.getData().getTel_x());
                        final Intent intent = new Intent(Intent.ACTION_CALL, uri);

                        // 进行6.0以上系统的权限检测
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                        } else {
                            startActivity(intent);
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Shows the notice count: a positive data value selects the highlighted bell, zero or less the
     * plain bell, and a nonzero code changes nothing.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.e("|--notice Num--|->", msg.obj.toString());
            if (msg.obj != null) {
                if (!StringUtils.isEmpty(msg.obj.toString())) {
                    // An empty reply or one that does not parse leaves the bell as it is.
                    getNoticeRemind = GsonUtil.parseJson(msg.obj.toString(), GetNoticeRemind.class);
                    if (getNoticeRemind != null) {
                        // a reply after onDestroyView finds no header; the next view asks again
                        if (getNoticeRemind.getCode() == 0 && tvHeadRightBtn != null) {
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
        }
    };
    /**
     * Shows a server-error toast when the device reports a network connection and a network toast
     * otherwise.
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

    /**
     * Every link the page follows is loaded back into wbHome, and returning true stops the system
     * from handing the URL to another app.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            wbHome.loadUrl(url);// 如果不需要其他对点击链接事件的处理返回true，否则返回false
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

    // 定义个类供js调用：
    public class JsInteraction {
        /**
         * Shows the given text as a long toast; the annotation makes the method callable from page
         * script once an instance is added to a WebView.
         */
        @JavascriptInterface
        public void toastMessage(String message) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Calendar header for the currentMonth and monthTable pages. Back always calls goBack, and the
     * calendar button opens CustomDialogWeb. On confirm, the dialog reads the "web" preference,
     * writes a readable period into tvSummar and calls the page's DateChange with a period type
     * and value. Nothing happens without a page title.
     */
    private void initHead() {
        if (h5Bean.getTitle() != null) {
            InitTitleLayout2.getInstance().initByFragment3(mView,
                    h5Bean.getTitle(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            wbHome.goBack();
                        }
                    }, "", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new CustomDialogWeb.Builder(getActivity()).setTitle(R.string.title_web).setMessage("")
                                    .setCancelButtonImg(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    })
                                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int m) {
                                            LogUtil.e("---web-date--", PrefUtil.getString(getActivity(), "web", "") + "");
                                            // The string is read by position: the character at
                                            // index 1 is the period type and the value starts at
                                            // index 3. Type "0" shows the second "-" part plus 月,
                                            // "1" shows it plus 季度, and "3" shows the third part,
                                            // with "|" removed, plus 日. Anything else shows
                                            // everything from index 3 plus 年.
                                            if (PrefUtil.getString(getActivity(), "web", "").substring(1, 2).equals("0")) {
                                                tvSummar.setText(PrefUtil.getString(getActivity(), "web", "").split("-")[1] + "月");
                                            } else if (PrefUtil.getString(getActivity(), "web", "").substring(1, 2).equals("1")) {
                                                tvSummar.setText(PrefUtil.getString(getActivity(), "web", "").split("-")[1] + "季度");
                                            } else if (PrefUtil.getString(getActivity(), "web", "").substring(1, 2).equals("3")) {
                                                tvSummar.setText(PrefUtil.getString(getActivity(), "web", "").split("-")[2].replace("|", "") + "日");
                                            } else {
                                                tvSummar.setText(PrefUtil.getString(getActivity(), "web", "").substring(3, PrefUtil.getString(getActivity(), "web", "").length()) + "年");
                                            }
                                            // A url like "/a/b/c" splits into 4 parts ("" then a,
                                            // b, c), so the chosen period is sent; shorter urls
                                            // fall back to month type 0 with the first day of the
                                            // current month.
                                            if (mUrl.split("/").length > 3) {
                                                if (PrefUtil.getString(getActivity(), "web", "").contains("|")) {
                                                    // With a "|", the last character is dropped: "x3,A|"
                                                    // becomes DateChange(3,'A'). The other branches pass
                                                    // everything from index 3 unchanged.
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
                                                wbHome.loadUrl("javascript:DateChange(0,'" + StringUtils.getFirstDayInMonth() + "')");
                                            }
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                        }
                    });
            // Applied after InitTitleLayout2 so the back and calendar icons replace whatever it
            // set.
            tvHeadCallBack.setVisibility(View.VISIBLE);
            tvHeadCallBack.setBackgroundResource(R.mipmap.icon_back);
            tvHeadRightBtn.setBackgroundResource(R.drawable.icon_rili);
            tvHeadRightBtn.setText("");
        }

    }

    /**
     * 隐藏输入框
     *
     * @param context
     */
    public void hideInputWindow(Activity context) {
        // A null activity, or a window without a decor view or token, leaves the keyboard
        // untouched.
        if (context != null) {
            View v = context.getWindow().peekDecorView();

            if (v != null && v.getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }

    /**
     * Scans every installed package for one exact package name and returns true on the first
     * match; a null list gives false.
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


    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("---onResume-任务页面---");
        LogUtil.e("--jcdj-home-", "" + PrefUtil.getString(getActivity(), "jcdj", ""));

        // A flag of the form "1,home" means another screen wants this page refreshed: it is reset
        // to "0" and the current URL reloaded. A value such as "1,other" is left in place for its
        // own screen.
        if (PrefUtil.getString(getActivity(), "jcdj", "").contains(",")) {
            if (PrefUtil.getString(getActivity(), "jcdj", "").split(",")[0].equals("1") && PrefUtil.getString(getActivity(), "jcdj", "").split(",")[1].equals("home")) {
                PrefUtil.putString(getActivity(), "jcdj", "0");
                wbHome.loadUrl(wbHome.getUrl());
            }
        }

        // Same pattern for the customer-picture flag: "1,home" resets to "0" and reloads the
        // current URL.
        if (PrefUtil.getString(getActivity(), "selectcuspic", "").contains(",")) {
            if (PrefUtil.getString(getActivity(), "selectcuspic", "").split(",")[0].equals("1") && PrefUtil.getString(getActivity(), "selectcuspic", "").split(",")[1].equals("home")) {
                PrefUtil.putString(getActivity(), "selectcuspic", "0");
                LogUtil.e("---home-selec--", "---reload--");
                wbHome.loadUrl(wbHome.getUrl());
            }
        }
        if (PrefUtil.getString(getActivity(), "importPhoneAddressBook", "") != null) {
            LogUtil.e("--home-re-", PrefUtil.getString(getActivity(), "importPhoneAddressBook", "") + ">");
            // The stored value is inserted as the literal argument of the page's
            // phoneSendCustInfo, so it has to be a valid script expression. It is then cleared so
            // it is delivered only once.
            if (!PrefUtil.getString(getActivity(), "importPhoneAddressBook", "").equals("")) {
                runScript("phoneSendCustInfo(" + PrefUtil.getString(getActivity(), "importPhoneAddressBook", "") + ")");
                PrefUtil.putString(getActivity(), "importPhoneAddressBook", "");
            }

        }

        // 悬浮按钮打开的客流排队页的结果：手动创建、认领客流、查看到店
        String lineUrl = taskHome() + "&ACT=" + PrefUtil.getString(getActivity(), "act", "") + "&agencyid=" + PrefUtil.getString(getActivity(), "agencyid", "")
                + "&storeid=" + PrefUtil.getString(getActivity(), "storeid", "");
        // Each launch flag is reset to "0" before the activity starts, so one setting of "1" opens
        // one screen. The manual-create route uses the bare task home, and the other two use
        // lineUrl.
        if (PrefUtil.getString(getActivity(), "new_dialog_person_line_hand", "").equals("1")) {
            PrefUtil.putString(getActivity(), "new_dialog_person_line_hand", "0");
            startActivity(new Intent(getActivity(), WebCommonActivity.class).putExtra("sendurl", taskHome() + "#/addClient"));
        }
        if (PrefUtil.getString(getActivity(), "new_dialog_person_line_check_in", "").equals("1")) {
            PrefUtil.putString(getActivity(), "new_dialog_person_line_check_in", "0");
            // The stored check-in id becomes the last route segment, for example "#/addClient/77",
            // and is cleared right after.
            startActivity(new Intent(getActivity(), WebCommonForPersonLineActivity.class).putExtra("sendurl",
                    lineUrl + "#/addClient/" + PrefUtil.getString(getActivity(), "new_dialog_person_line_check_in_id", "")));
            PrefUtil.putString(getActivity(), "new_dialog_person_line_check_in_id", "");
        }
        if (PrefUtil.getString(getActivity(), "new_dialog_person_line_look", "").equals("1")) {
            PrefUtil.putString(getActivity(), "new_dialog_person_line_look", "0");
            startActivity(new Intent(getActivity(), WebCommonForPersonLineActivity.class).putExtra("sendurl", lineUrl + "#/storeFlow"));
        }


    }

    /**
     * Both paths run script in the page without reading a result. On older releases the
     * javascript: URL is percent-decoded before it runs, so a literal "%" is escaped as "%25" to
     * survive that.
     */
    private void runScript(String script) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wbHome.evaluateJavascript(script, null);
        } else {
            wbHome.loadUrl("javascript:" + script.replace("%", "%25"));
        }
    }

    /**
     * Armed by the first back press at the root of WebView history; a second press while it is
     * true exits the process.
     */
    private boolean isExit = false;
    /**
     * Set once the timer task has run, after which onBackPressed does not schedule it again; a
     * TimerTask can be scheduled only once.
     */
    private boolean hasTask = false;
    private Timer tExit = new Timer();
    /**
     * After the 2000 ms delay it disarms the exit and marks itself as run.
     */
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            isExit = false;// 取消退出
            hasTask = true;
        }
    };

    private String homeTitleUrl = "";

    /**
     * Always consumes the press. WebView history goes back first. At the root, the first press
     * shows the exit toast and arms isExit, and a second press while armed calls System.exit(0).
     */
    @Override
    public boolean onBackPressed() {
        if (wbHome.canGoBack()) {
            LogUtil.e("----", "-------------Home Fragment -------可以GoBack---------");
            wbHome.goBack();
        } else {
            LogUtil.e("----", "-------------Home Fragment -------不可GoBack ---------");
            if (!isExit) {
                isExit = true; // 准备退出
                LogUtil.e("----", "----------Base Act 再按一次--------------");
                Toast.makeText(getActivity(), R.string.exit_toast, Toast.LENGTH_SHORT).show();
                if (!hasTask) {
                    tExit.schedule(task, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务

                }
            } else {
                LogUtil.e("----", "----------Base Act 退出--------------");
                System.exit(0); // 退出程序
            }
        }
        return true;
    }


    @Override
    public void onDestroyView() {
        // The receiver is unregistered before unbinding; after unbind the bound views are null for
        // any late handler message.
        super.onDestroyView();
        // the receiver registered with this view goes with it
        if (addReceiver != null) {
            BroadCastManager.getInstance().unregisterReceiver(getActivity(), addReceiver);
        }
        unbinder.unbind();
    }

    /**
     * Reloads the current page whenever the BroadCastManager.Broad action arrives; the null check
     * covers a broadcast landing after the views were unbound.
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

}
