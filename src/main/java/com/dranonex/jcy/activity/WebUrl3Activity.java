/*
 * Opens a web page in a WebView, using the "title" extra for the title bar and loading the "url"
 * extra. A progress bar follows the page load and hides once loading reaches 100.
 */
package com.dranonex.jcy.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dranonex.jcy.R;
import com.dranonex.jcy.utils.InitTitleLayout;

/**
 * 网页：标题为 "title"，加载 "url"（与 WebUrl2Activity 相同，但没有时间段选择）
 */
public class WebUrl3Activity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weburl3);
        InitTitleLayout.getInstance().initByActivity(this, getIntent().getStringExtra("title"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, 0, null);
        // Final so the anonymous WebChromeClient below can update it.
        final ProgressBar bar = findViewById(R.id.myProgressBar);
        WebView webView = findViewById(R.id.wb_wb);
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are turned on so script-driven pages and ones using
        // localStorage work; wide viewport respects the page's viewport meta tag.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // passing it to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                bar.setProgress(newProgress);
                // Visible for any value below 100, so it reappears when a new page starts loading.
                bar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
