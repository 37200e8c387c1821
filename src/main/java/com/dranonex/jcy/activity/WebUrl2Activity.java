/*
 * Shows a report page in a WebView and lets the user choose another period from a calendar dialog
 * in the header. onCreate reads the "url" and "title" extras, builds the header, clears the stored
 * "web" preference and first loads the base URL plus "/0/" plus StringUtils.getFirstDayInMonth().
 * It also labels tvSummar with the month field of that value. The dialog's confirm handler reads
 * the "web" preference, relabels tvSummar as a month, quarter or year from the character at index
 * 1, and reloads the base URL with that value appended. A chrome client drives the progress bar,
 * and a view client keeps links inside the WebView.
 */
package com.dranonex.jcy.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranonex.jcy.R;
import com.dranonex.jcy.utils.CustomDialogWeb3;
import com.dranonex.jcy.utils.InitTitleLayout;
import com.dranonex.jcy.utils.LogUtil;
import com.dranonex.jcy.utils.PrefUtil;
import com.dranonex.jcy.utils.StringUtils;

public class WebUrl2Activity extends BaseActivity {
    /**
     * Set to false after the first dialog confirm.
     */
    private boolean isFirst=true;//判断是否第一次 true 为第一次
    /**
     * trueUrl receives the initial period suffix, while trueUrl2 keeps the bare base so that later
     * selections can be appended to it.
     */
    private String trueUrl = "";
    private String trueUrl2 = "";
    /**
     * Found with findViewById in onCreate rather than bound by ButterKnife, so the binding class
     * never touches it.
     */
    WebView webView = null;
    private String title="";
    @BindView(R.id.tv_head_callBack)
    ImageView tvHeadCallBack;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.tv_head_rightBtn)
    ImageView tvHeadRightBtn;
    @BindView(R.id.tv_summar)
    TextView tvSummar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_weburl2);
        ButterKnife.bind(this);
        Bundle bundle =getIntent().getExtras();//获取传递来的数据
        // The starting intent must carry extras, because "url" and "title" are read from this
        // bundle directly.
        trueUrl = bundle.getString("url");//获取URL
        trueUrl2 = bundle.getString("url");//获取URL
        title =bundle.getString("title");//获取title
        LogUtil.e("--title-","-"+title+"-");
        initHead();
        // Clears any value left under "web" before this screen's dialog is used.
        PrefUtil.putString(this,"web","");//保存日期格式
        LogUtil.e("-Url=",""+ trueUrl);
        // Example: a base of "B" becomes "B/0/" followed by the getFirstDayInMonth() value.
        // trueUrl2 stays "B".
        trueUrl=trueUrl+"/"+"0/"+StringUtils.getFirstDayInMonth();
        LogUtil.e("-Url=",""+ trueUrl);
        // The label is the second '-'-separated field of the same value plus 月, so the value must
        // contain at least one '-'.
        tvSummar.setText(StringUtils.getFirstDayInMonth().split("-")[1]+"月");
        final ProgressBar bar = (ProgressBar) this.findViewById(R.id.myProgressBar);
        //注意，这里的webView是必须的，但是WebView中定义的webview必须要有id
        webView = (WebView) findViewById(R.id.wb_wb);
        WebSettings webSettings = webView.getSettings();
        //支持javascript脚本
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);//打开js
        webSettings.setBlockNetworkImage(false);//解决图片不显示
        webSettings.setLoadsImagesAutomatically(true);
        //设置webview自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);//启用插件功能
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webView.loadUrl(trueUrl);
        // Low, medium and high densities map to CLOSE, MEDIUM and FAR. Any other density, such as
        // 320 dpi, keeps the MEDIUM default.
        int screenDensity = getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        switch (screenDensity) {
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
        }
        webSettings.setDefaultZoom(zoomDensity);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value shows the bar again if it was hidden
                // and updates its progress.
                if (newProgress == 100) {
                    bar.setVisibility(View.GONE);
                } else {
                    if (View.GONE == bar.getVisibility()) {
                        //显示出来
                        bar.setVisibility(View.VISIBLE);
                    }
                    //加载中，显示进度
                    bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            //让系统不调用第三方浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView, and returning true tells the WebView
                // that the host has handled it.
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs on every finished page, including pages reached by links, and calls the
                // base class's dismissLoadingDialog.
                dismissLoadingDialog();
                super.onPageFinished(view, url);
            }
        });
    }
    private void loadWeb() {
    }
    /**
     * The back handler finishes the activity directly without stepping back through WebView
     * history. The icon_rili right button opens the period dialog.
     */
    private void initHead() {
        InitTitleLayout.getInstance().initByActivity(this, title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    finish();
                }
        }, R.drawable.icon_rili, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CustomDialogWeb3.Builder(WebUrl2Activity.this).setTitle(R.string.title_web).setMessage("").setCancelButtonImg(
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton(R.string.confirm,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                LogUtil.e("---web-date--",""+PrefUtil.getString(WebUrl2Activity.this,"web",""));
                                // Expects the stored value to have a marker at index 1. Example:
                                // "x0x-07" gives "07月", "x1x-03" gives "03季度", and "x2xAB" falls
                                // to the else branch and gives "AB年" from index 3 onward.
                                if ( PrefUtil.getString(WebUrl2Activity.this,"web","").substring(1,2).equals("0")){
                                    tvSummar.setText(PrefUtil.getString(WebUrl2Activity.this,"web","").split("-")[1]+"月");
                                } else if (PrefUtil.getString(WebUrl2Activity.this,"web","").substring(1,2).equals("1")){
                                    tvSummar.setText(PrefUtil.getString(WebUrl2Activity.this,"web","").split("-")[1]+"季度");
                                }
                                else{
                                    tvSummar.setText(PrefUtil.getString(WebUrl2Activity.this,"web","").substring(3,PrefUtil.getString(WebUrl2Activity.this,"web","").length())+"年");
                                }
                                isFirst=false;
                                LogUtil.e("---",trueUrl2+""+ PrefUtil.getString(WebUrl2Activity.this,"web",""));
                                // No separator is added here, so base "B" with stored value "V"
                                // loads "BV". The stored value must carry its own path characters.
                                webView.loadUrl(trueUrl2+""+ PrefUtil.getString(WebUrl2Activity.this,"web",""));
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        });
    }
}
