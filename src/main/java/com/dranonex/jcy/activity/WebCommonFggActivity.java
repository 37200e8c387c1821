/*
 * Shows the page named by the "sendurl" intent extra in a WebView under a title bar, with a
 * loading dialog that closes when the page finishes, reaches full progress or logs to the console.
 * Console messages are read as JSON into H5Bean, and a title found there replaces the title bar
 * text. Back, from the title-bar button or the hardware key, steps back through WebView history
 * and finishes the activity once no history is left. The activity also finishes itself when a load
 * completes on the task home page for the stored uid. onCreate must bind the views before loadweb,
 * which uses wbHome.
 */
package com.dranonex.jcy.activity;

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

/**
 * 标题栏显示 H5 的标题
 */
public class WebCommonFggActivity extends BaseActivity {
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

        // This extra must be present, because loadweb loads it and onReceivedTitle calls contains
        // on it.
        sendUrl = getIntent().getStringExtra("sendurl");

        showLoadingDialog(getResources().getString(R.string.loading_data));
        // This fixed title stays in place until a console message supplies another one.
        initHead("已发通知");
        loadweb();
        tvHeadCallBack.setVisibility(View.VISIBLE);
    }

    /**
     * The stored username, or an empty default, goes to InitTitleLayout along with the
     * history-aware back handler, the 0 argument and a right-button listener that does nothing.
     * The title text is then set directly from the parameter, which hides the field of the same
     * name.
     */
    private void initHead(String mTitle) {
        InitTitleLayout.getInstance().initByActivity(this, PrefUtil.getString(this, "username", ""),
                new View.OnClickListener() {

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
        // The test is strictly greater, so API 21 itself skips this call.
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
            /**
             * 回到任务首页时关闭本页面，否则关闭加载框
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                // For uid 42, a finished URL ending in taskhome.html?uid=42#/ closes the page, and
                // any other URL only closes the dialog. With no stored uid, the suffix becomes
                // taskhome.html?uid=#/.
                if(url.endsWith("taskhome.html?uid=" + PrefUtil.getString(WebCommonFggActivity.this, "uid", "") + "#/")){
                    finish();
                }else{
                    dismissLoadingDialog();
                }
                super.onPageFinished(view, url);
            }
        });
        wbHome.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtil.e("---H5 Comm Click-", consoleMessage.message());
                /**
                 * console 也可能只是网页打印，
                 * 所以要先在原生判断一下结果是否为空
                 */
                if (!StringUtils.isEmpty(consoleMessage.message())) {
                    // A null result leaves the title bar as it is, and the dialog still closes
                    // below.
                    h5Bean = GsonUtil.parseJson(consoleMessage.message().toString(), H5Bean.class);
                    if (h5Bean != null) {
                        /**
                         * 区分跳转页面的 Title
                         */
                        if (h5Bean.getTitle() != null) {
                            LogUtil.e("---Hit Home-Title", h5Bean.getTitle() + "<-");
                            mTitle = h5Bean.getTitle();
                            initHead(mTitle);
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
                // Only mTitle changes here: it gets a fixed title when sendUrl contains addClient.
                // The title bar is not redrawn from this callback.
                if (title != null) {
                    mTitle = title;
                    if (sendUrl.contains("addClient")) {
                        mTitle = "新建潜客档案";
                    } else {
                        mTitle = title;
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // This callback, onPageFinished and onConsoleMessage can each dismiss the dialog.
                if (newProgress == 100) {
                    dismissLoadingDialog();
                    LogUtil.e("--Common-show", "真正加载完  ");
                } else {
                    LogUtil.e("--Common-show", "正在加载呢  ");
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key-down walks back through WebView history or finishes the activity. The return
        // below is true for every back key event, so the default back handling never runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            LogUtil.e("-KeyDownBack-", "返回");
            if (wbHome.canGoBack()) {
                wbHome.goBack();
            } else {
                finish();
            }
        }
        // Other key codes go on to the default activity handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
