/*
 * Hosts a WebView that loads the URL passed in the "sendurl" extra and keeps the header in step
 * with the page. The page reports back through console messages. Each non-empty message is parsed
 * as JSON into H5Bean: its title replaces mTitle, and its home flag either closes the activity or
 * rebuilds the header with a back button. Page titles from the WebView also feed mTitle, and
 * reaching the task home page for the stored uid closes the screen. The loading dialog opened in
 * onCreate closes when a page finishes, progress reaches 100, or a console message arrives.
 */
package com.dranonex.jcy.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranonex.jcy.R;
import com.dranonex.jcy.application.MyApplication;
import com.dranonex.jcy.model.H5Bean;
import com.dranonex.jcy.utils.GsonUtil;
import com.dranonex.jcy.utils.InitTitleLayout;
import com.dranonex.jcy.utils.LogUtil;
import com.dranonex.jcy.utils.PrefUtil;
import com.dranonex.jcy.utils.StringUtils;

import java.util.List;

public class WebCommonActivity extends BaseActivity {
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.tv_head_callBack)
    ImageView tvHeadCallBack;
    @BindView(R.id.tv_head_rightBtn)
    ImageView tvHeadRightBtn;
    @BindView(R.id.wb_home)
    WebView wbHome;
    /**
     * URL from the launching intent. It is read again in onReceivedTitle to choose the header
     * title.
     */
    private String sendUrl;
    private H5Bean h5Bean;
    /**
     * Header title. It stays null until a page title or a console message sets one.
     */
    private String mTitle;
    private boolean jump = false;
    /**
     * Only ever assigned false, in onCreate. Titles from onReceivedTitle therefore rebuild the
     * header in its non-return form, while console messages pass true directly.
     */
    private boolean showReturn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_web_common);
        ButterKnife.bind(this);
        //接收值
        sendUrl = getIntent().getStringExtra("sendurl");
        showLoadingDialog(getResources().getString(R.string.loading_data));
        showReturn = false;
        //初始化head
        initHead(showReturn, mTitle);
        loadweb();
        // initHead was called with a null title just before this, so this fixed title and the
        // visible back view override whatever header it chose.
        tvHeadTitle.setText("新建潜客档案");
        tvHeadCallBack.setVisibility(View.VISIBLE);
    }

    /**
     * Picks the header by role and mode. Role "1" without return gets no back handler, a fixed
     * title and a hidden back view, while other roles get a back action that finishes the
     * activity. With showReturn true, both roles get the same finishing back action and an empty
     * right action, and they show mTitle.
     */
    private void initHead(boolean showReturn, String mTitle) {
        if (!showReturn) {
            if (PrefUtil.getString(WebCommonActivity.this, "role", "").equals("1")) {
                InitTitleLayout.getInstance().initByActivity(this, PrefUtil.getString(WebCommonActivity.this,
                        "username", ""), null, 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                tvHeadTitle.setText("客户");
                tvHeadCallBack.setVisibility(View.GONE);
            } else {
                InitTitleLayout.getInstance().initByActivity(this, PrefUtil.getString(WebCommonActivity.this,
                        "username", ""), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, 0, null);
                tvHeadTitle.setText("新建潜客档案");
                tvHeadCallBack.setVisibility(View.VISIBLE);
            }
        } else {

            if (PrefUtil.getString(WebCommonActivity.this, "role", "").equals("1")) {
                InitTitleLayout.getInstance().initByActivity(this, PrefUtil.getString(WebCommonActivity.this,
                        "username", ""), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                tvHeadTitle.setText(mTitle);
            } else {
                InitTitleLayout.getInstance().initByActivity(this, PrefUtil.getString(WebCommonActivity.this,
                        "username", ""), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                tvHeadTitle.setText(mTitle);
            }
        }
    }

    private void loadweb() {
        // enableSlowWholeDocumentDraw makes the WebView draw the whole page rather than only the
        // visible part. The call is made only for API levels above 21.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        // JavaScript must be on for the page's console messages, which drive the header and the
        // closing logic below.
        wbHome.getSettings().setJavaScriptEnabled(true);
        wbHome.getSettings().setSupportZoom(false);
        wbHome.getSettings().setUseWideViewPort(true);
        wbHome.getSettings().setDisplayZoomControls(true);
        wbHome.getSettings().setDomStorageEnabled(true);
        wbHome.getSettings().setAppCacheEnabled(true);
        wbHome.setDrawingCacheEnabled(true);
        wbHome.setOnKeyListener(new View.OnKeyListener()

        {

            @Override

            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Returning false leaves every key event to the WebView and to the activity's
                // onKeyDown.
                return false;

            }

        });

        wbHome.loadUrl(sendUrl);
        LogUtil.e("------comm--||",sendUrl+"||");

        wbHome.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                //到达任务首页时直接关闭当前界面
                if (url.endsWith("taskhome.html?uid=" + PrefUtil.getString(WebCommonActivity.this, "uid", "") + "#/")) {
                    finish();
                } else {
                    dismissLoadingDialog();
                }
                super.onPageFinished(view, url);

            }
        });

        wbHome.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtil.e("---H5 Comm Click-", consoleMessage.message());
                // Any non-empty console message is treated as JSON. If parsing yields null, the
                // only effect is closing the dialog.
                if (!StringUtils.isEmpty(consoleMessage.message())) {
                    //解析json
                    h5Bean = GsonUtil.parseJson(consoleMessage.message().toString(),
                            H5Bean.class);
                    if (h5Bean != null) {
                        if (h5Bean.getTitle() != null) {
                            LogUtil.e("---Hit Home-Title", h5Bean.getTitle() + "<-");
                            mTitle = h5Bean.getTitle();
                        }
                        //判断是否返回首页
                        if (h5Bean != null) {
                            // A home flag closes this screen. Otherwise the header is rebuilt in
                            // return mode with the latest title, which is still null if no title
                            // has arrived yet.
                            if (h5Bean.isIsHome()) {
                                finish();
                            } else {
                                initHead(true, mTitle);

                            }
                        }
                    }
                    dismissLoadingDialog();
                } else {
                    dismissLoadingDialog();
                    LogUtil.e("---点击输出--", consoleMessage.message());
                }
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (title != null) {
                    mTitle = title;
                    // For URLs containing "addClient", the fixed title also set in onCreate wins
                    // over the page's own title. For example, a page titled Form at such a URL
                    // still shows the fixed title.
                    if (sendUrl.contains("addClient")) {
                        mTitle = "新建潜客档案";
                    } else {
                        mTitle = title;
                    }
                    initHead(showReturn, mTitle);
                }

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs from 0 to 100. Only 100 closes the dialog, and every other value
                // is only logged.
                if (newProgress == 100) {
                    dismissLoadingDialog();
                    LogUtil.e("--Common-show", "真正加载完  ");

                } else {
                    LogUtil.e("--Common-show", "正在加载呢  ");
                }
            }
        });
    }

    /**
     * Walks every installed package and returns true at the first one whose name equals the fixed
     * package name. It returns false when none match or when the list is null.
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

    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    /**
     * A back key press finishes the activity directly, without stepping back through the WebView
     * history. Returning true for back marks the event as consumed, so the default back handling
     * does not run as well.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            LogUtil.e("-KeyDownBack-", "返回");
            finish();
        }
        // Other keys (volume, media) go on to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
