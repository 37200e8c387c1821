/*
 * Shows the customer H5 page in a WebView and keeps the native header in step with it. The page
 * reports its state by writing JSON to the console; each message is parsed into an H5Bean, and one
 * carrying a title replaces the header text and shows a back arrow whenever the page says it is
 * not at its home. Both that arrow and onBackPressed step the WebView back through its history, so
 * navigation stays inside the page until its history runs out.
 */
package com.dranonex.jcy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranonex.jcy.R;
import com.dranonex.jcy.model.H5Bean;
import com.dranonex.jcy.utils.GsonUtil;
import com.dranonex.jcy.utils.InitTitleLayout;
import com.dranonex.jcy.utils.LogUtil;
import com.dranonex.jcy.utils.PrefUtil;
import com.dranonex.jcy.utils.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 客户：用户的客户 H5 页面；页面通过 console 消息给出标题和是否在首页，不在首页时可返回
 */
public class CustomerFragment extends BaseFragment {
    @BindView(R.id.wb_kh)
    WebView wbKh;
    @BindView(R.id.tv_head_callBack)
    ImageView tvHeadCallBack;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.tv_head_rightBtn)
    ImageView tvHeadRightBtn;
    private Unbinder unbinder;
    private View mView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mView is kept because initHead hands it to InitTitleLayout again each time the page
        // reports a new title.
        mView = inflater.inflate(R.layout.fragment_customer, null);
        unbinder = ButterKnife.bind(this, mView);
        initHead("客户", false);
        wbKh.getSettings().setJavaScriptEnabled(true);
        wbKh.getSettings().setDomStorageEnabled(true);
        wbKh.getSettings().setUseWideViewPort(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        wbKh.setWebViewClient(new WebViewClient());
        wbKh.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                if (!StringUtils.isEmpty(consoleMessage.message())) {
                    H5Bean h5Bean = GsonUtil.parseJson(consoleMessage.message(), H5Bean.class);
                    // A null bean or a bean without a title leaves the header unchanged; every
                    // message still goes on to the default console handling.
                    if (h5Bean != null && h5Bean.getTitle() != null) {
                        LogUtil.e("---Hit Customer-Title", h5Bean.getTitle() + "<-");
                        initHead(h5Bean.getTitle(), !h5Bean.isIsHome());
                    }
                }
                return super.onConsoleMessage(consoleMessage);
            }
        });
        // uid and act come from saved preferences with empty defaults, so a missing value still
        // loads the page, only with empty parameters.
        wbKh.loadUrl("http://crm.example/h5/V1.9.0/views/customer/customer.html?uid="
                + PrefUtil.getString(getActivity(), "uid", "") + "&ACT=" + PrefUtil.getString(getActivity(), "act", "") + "#/");
        return mView;
    }

    /** showReturn 为 true 时（不在客户首页）显示返回，返回网页的上一页 */
    private void initHead(String title, boolean showReturn) {
        InitTitleLayout.getInstance().initByFragment(mView, title, showReturn ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no history left in the WebView the arrow does nothing.
                if (wbKh.canGoBack()) {
                    wbKh.goBack();
                }
            }
        } : null, 0, null);
        tvHeadCallBack.setVisibility(showReturn ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public boolean onBackPressed() {
        // wbKh is null once onDestroyView has unbound the views, so a late back press returns
        // false instead of touching the WebView.
        if (wbKh != null && wbKh.canGoBack()) {
            wbKh.goBack();
            return true;
        }
        return false;
    }
}
