/*
 * Shows the page named by the "sendurl" intent extra in a WebView and lets the page control the
 * title bar through console messages. Each non-empty message is parsed as JSON into H5Bean: a
 * title rebuilds the title bar, and the home flag hides or shows the back button. A loading dialog
 * opened in onCreate closes when a page finishes, progress reaches 100 or a console message
 * arrives. The title-bar back button walks WebView history, while the hardware back key finishes
 * the activity at once. Views are bound before loadweb, which reads wbHome.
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
import com.dranonex.jcy.utils.StringUtils;

import java.util.List;

/**
 * 标题栏显示 H5 的标题
 */
public class WebCommonForPersonLineActivity extends BaseActivity {
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    @BindView(R.id.tv_head_callBack)
    ImageView tvHeadCallBack;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.tv_head_rightBtn)
    ImageView tvHeadRightBtn;
    private String sendUrl;
    private H5Bean h5Bean;
    private String mTitle;
    private boolean showReturn;
    private boolean jump = false;

    @BindView(R.id.wb_home)
    WebView wbHome;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_web_common);
        ButterKnife.bind(this);

        sendUrl = getIntent().getStringExtra("sendurl");

        showLoadingDialog(getResources().getString(R.string.loading_data));
        // No title is set before loading, so the bar is first drawn when the page logs a bean with
        // a title.
        loadweb();
    }

    /**
     * The title itself is passed to InitTitleLayout, along with the history-aware back handler,
     * the 0 argument and a right-button listener that does nothing. The text view is then set to
     * the same title.
     */
    private void initHead(boolean showReturn, String mTitle) {
        InitTitleLayout.getInstance().initByActivity(this, mTitle, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (wbHome.canGoBack()) {
                    wbHome.goBack();
                } else {
                    finish();
                }
            }
        }, 0, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        tvHeadTitle.setText(mTitle);
    }

    private void loadweb() {
        // The test is strictly greater than 21, so API 21 skips this call.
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

        // Returning false means this listener consumes no key event.
        wbHome.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });
        wbHome.loadUrl(sendUrl);
        LogUtil.e("------comm--||", sendUrl + "||");
        wbHome.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Every finished page closes the dialog, with no check of the URL.
                dismissLoadingDialog();
                super.onPageFinished(view, url);
            }
        });
        wbHome.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtil.e("---------H5 Comm Click Or Log-", consoleMessage.message());
                /**
                 * console 也可能只是网页打印，
                 * 所以要先在原生判断一下结果是否为空
                 */
                if (!StringUtils.isEmpty(consoleMessage.message())) {
                    // A null result leaves the title bar and back button unchanged, and the dialog
                    // still closes below.
                    h5Bean = GsonUtil.parseJson(consoleMessage.message().toString(), H5Bean.class);
                    if (h5Bean != null) {
                        /**
                         * 区分跳转页面的 Title
                         */
                        if (h5Bean.getTitle() != null) {
                            LogUtil.e("---Hit Home-Title", h5Bean.getTitle() + "<-");
                            mTitle = h5Bean.getTitle();
                            initHead(true, mTitle);
                        }

                        /**
                         * 在首页时隐藏返回按钮
                         */
                        if (h5Bean.isIsHome()) {
                            // When isIsHome is true, GONE hides the back button and removes its
                            // layout space. A bean reporting false shows the button again.
                            tvHeadCallBack.setVisibility(View.GONE);
                        } else {
                            tvHeadCallBack.setVisibility(View.VISIBLE);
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
                // Only the default handling runs here, so the page title never reaches the bar.
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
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
     * Scans every installed package for a fixed package name and returns true on the first match.
     * A null list or no match returns false. The method is static and takes any Context, so it
     * needs no activity instance.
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity even when the WebView has history, unlike the title-bar
        // button. Returning true for the back key stops the default back handling from running.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            LogUtil.e("-KeyDownBack-", "返回");
            finish();
        }
        // Other keys go on to the default activity handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
