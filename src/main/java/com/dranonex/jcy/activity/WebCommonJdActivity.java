/*
 * Hosts one WebView page whose script talks back to the app through console messages. onCreate
 * reads the "sendurl" extra, configures and loads the WebView in loadweb, then builds the header
 * with initHead. Each non-empty console message is parsed as JSON into an H5Bean. Its title,
 * openid and name are kept in fields, its isHome flag reshapes the header through initHead, and
 * its action string may start another activity with values taken from the message. Fields set by
 * one message stay until a later message overwrites them, so a WeChat action can use an openid or
 * name sent earlier.
 */
package com.dranonex.jcy.activity;

import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

public class WebCommonJdActivity extends BaseActivity {
    private boolean showReturn;
    /**
     * Holds the bean parsed from the most recent non-empty console message and is replaced on each
     * one.
     */
    private H5Bean h5Bean;
    /**
     * Stays null until a console message carries a title, and is passed to every initHead call
     * after that.
     */
    private String mTitle;
    private String sendUrl;
    /**
     * openid and name are cached from console messages and read only when a WeChat action arrives,
     * so they may come from the same message or an earlier one.
     */
    private String openid;
    private String name;
    private boolean jump = false;
    @BindView(R.id.wb_home)
    WebView wbHome;
    @BindView(R.id.tv_head_callBack)
    ImageView tvHeadCallBack;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.tv_head_rightBtn)
    ImageView tvHeadRightBtn;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_web_jd_common);
        ButterKnife.bind(this);
        // Read once here and passed unchanged to loadUrl in loadweb.
        sendUrl = getIntent().getStringExtra("sendurl");
        showReturn = false;
        // loadweb runs before initHead, and mTitle is still null at this point, so the header
        // starts without a page title until a message supplies one.
        loadweb();
        initHead(showReturn, mTitle);
        // initHead(false, ...) hides the back image, and this line makes it visible again, so the
        // first page still shows it.
        tvHeadCallBack.setVisibility(View.VISIBLE);
    }

    /**
     * All four branches install the same back handler: step back in WebView history, or finish
     * when none is left. showReturn == false also hides tvHeadCallBack, while true leaves its visibility as
     * it was. Role "1" and other roles differ only in the log tag.
     */
    private void initHead(boolean showReturn, String title) {
        if (showReturn == false) {
            if (PrefUtil.getString(this, "role", "").equals("1")) {
                InitTitleLayout.getInstance().initByActivity(this, PrefUtil.getString(this, "username", ""), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (wbHome.canGoBack()) {
                            wbHome.goBack();
                        } else {
                            finish();
                            LogUtil.e("---", "--JD--back4");
                        }
                    }
                }, 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                tvHeadTitle.setText(title);
                tvHeadCallBack.setVisibility(View.GONE);
            } else {
                InitTitleLayout.getInstance().initByActivity(this, PrefUtil.getString(this, "username", ""), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (wbHome.canGoBack()) {
                            wbHome.goBack();
                        } else {
                            finish();
                            LogUtil.e("---", "--JD--back3");
                        }
                    }
                }, 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                tvHeadTitle.setText(title);
                tvHeadCallBack.setVisibility(View.GONE);
            }
        } else {
            if (PrefUtil.getString(this, "role", "").equals("1")) {
                InitTitleLayout.getInstance().initByActivity(this, PrefUtil.getString(this, "username", ""), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (wbHome.canGoBack()) {
                            wbHome.goBack();
                        } else {
                            finish();
                            LogUtil.e("---", "--JD--back3");
                        }
                    }
                }, 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                tvHeadTitle.setText(title);
            } else {
                InitTitleLayout.getInstance().initByActivity(this, PrefUtil.getString(this, "username", ""), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (wbHome.canGoBack()) {
                            wbHome.goBack();
                        } else {
                            finish();
                            LogUtil.e("---", "--JD--back4");
                        }
                    }
                }, 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                tvHeadTitle.setText(title);
            }
        }
    }

    /**
     * Configures the WebView, starts loading sendUrl, and installs the chrome client that turns
     * console output into header changes and activity launches.
     */
    private void loadweb() {
        // The check is strictly greater than LOLLIPOP, so whole-document drawing is turned on only
        // from API level 22 upward.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        wbHome.getSettings().setJavaScriptEnabled(true);//设置可以与JS交互
        wbHome.getSettings().setSupportZoom(false);
        wbHome.getSettings().setUseWideViewPort(true);
        wbHome.getSettings().setDisplayZoomControls(true);
        wbHome.getSettings().setDomStorageEnabled(true);
        wbHome.getSettings().setAppCacheEnabled(true);//开启缓存
        wbHome.setDrawingCacheEnabled(true);
        String mTempUrl = sendUrl;//获取URL
        wbHome.loadUrl(mTempUrl);//加载URL
        wbHome.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Empty messages are not parsed and go to the log in the else branch.
                if (!StringUtils.isEmpty(consoleMessage.message())) {
                    //Android与JS交互
                    h5Bean = GsonUtil.parseJson(
                            consoleMessage.message().toString(), H5Bean.class);
                    // A null bean ends handling. Each field below is overwritten only when its
                    // value is non-null, so a message without a key keeps the earlier value.
                    if (h5Bean != null) {
                        if (h5Bean.getTitle() != null) {
                            LogUtil.e("---Hit Home-Title", h5Bean.getTitle() + "<-");
                            mTitle = h5Bean.getTitle();
                        }
                        if (h5Bean.getUrl() != null) {
                            LogUtil.e("---Hit Home-Url", h5Bean.getUrl() + "<-");
                        }
                        if (h5Bean.getPhone() != null) {
                            LogUtil.e("---Hit Home-Url", h5Bean.getUrl() + "<-");
                        }
                        if (h5Bean.getOpenID() != null) {
                            LogUtil.e("---Hit Home-Url", h5Bean.getOpenID() + "<-");
                            openid = h5Bean.getOpenID();
                        }
                        if (h5Bean.getName() != null) {
                            LogUtil.e("---Hit Home-Url", h5Bean.getName() + "<-");
                            name = h5Bean.getName();
                        }
                        if (h5Bean != null) {
                            // A home page resets the header to the hidden-back state, reusing
                            // whatever title is current.
                            if (h5Bean.isIsHome()) {
                                LogUtil.e("---Hit Home-Home", "首页" + "<-");
                                showReturn = false;

                                initHead(false, mTitle);
                            } else {
                                showReturn = true;
                                // A non-home message without an action rebuilds the header with
                                // showReturn true. A message with an action leaves the header as
                                // it was.
                                if (h5Bean.getAction() == null) {
                                    initHead(showReturn, mTitle);
                                }
                                if (h5Bean.getAction() != null) {
                                    if (h5Bean.getAction().equals("TakeCar")) {
                                        if (h5Bean.getUrl() != null) {
                                            // Example: for a URL ending in "/A12,B34", the text
                                            // after the last '/' is "A12,B34". That gives custid
                                            // "A12" and orderno "B34", which are passed to
                                            // JcdjActivity.
                                            if (h5Bean.getUrl().contains(",")) {
                                                int mX = h5Bean.getUrl().lastIndexOf("/");//获取最后一个/
                                                String mXx = h5Bean.getUrl().substring(mX + 1, h5Bean.getUrl().length());
                                                // split drops trailing empty strings, so "A12,"
                                                // yields one part and shows the missing-order toast.
                                                // A comma that appears only before the last '/' also
                                                // leaves a single part.
                                                if (mXx.split(",").length==1){
                                                        Toast.makeText(WebCommonJdActivity.this,"缺少订单编号",Toast.LENGTH_SHORT).show();
                                                }
                                                else{
                                                    String custid =mXx.split(",")[0];
                                                    String orderno =mXx.split(",")[1];
                                                    Intent intentJ = new Intent();
                                                    intentJ.setClass(WebCommonJdActivity.this, JcdjActivity.class);
                                                    intentJ.putExtra("custid",custid);
                                                    intentJ.putExtra("orderno",orderno);
                                                    startActivity(intentJ);
                                                }
                                            } else {
                                                // A TakeCar URL with no comma at all shows a generic
                                                // error toast and starts nothing.
                                                Toast.makeText(WebCommonJdActivity.this, "服务器发生异常，请重试", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    } else if (h5Bean.getAction().equals("TestDrive")) {
                                        // TestDrive opens SjdjActivity with no extras.
                                        Intent intentQ = new Intent();
                                        intentQ.setClass(WebCommonJdActivity.this, SjdjActivity.class);
                                        startActivity(intentQ);
                                    } else if (h5Bean.getAction().equals("SMS")) {
                                    } else if (h5Bean.getAction().equals("WeChat")) {
                                        // Uses the cached name and openid, which are still null if
                                        // no message has carried them yet. openid is sent under
                                        // the key "userid".
                                        LogUtil.e("-----WXWXWXWX", "openid=" + openid + "  name=" + name);
                                        Intent intent = new Intent();
                                        intent.setClass(WebCommonJdActivity.this, ServiceListActivity.class);
                                        intent.putExtra("name", name);
                                        intent.putExtra("userid", openid);
                                        startActivity(intent);
                                    } else if (h5Bean.getAction().equals("Call")) {
                                    }
                                }
                            }
                        }
                    }
                } else {
                    LogUtil.e("---点击输出--", consoleMessage.message());
                }
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only logs whether loading has reached 100 and changes no state.
                if (newProgress == 100) {
                    LogUtil.e("--Home-show", "真正加载完  ");
                } else {
                    LogUtil.e("--Home-show", "正在加载呢  ");
                }
            }
        });
    }

    /**
     * 判断微信客户端是否存在
     *
     * @param context
     * @return
     */
    public static boolean isWeixinAvilible(Context context) {
        // Scans the list returned by getInstalledPackages(0) and returns true at the first package
        // name equal to the fixed string. It returns false when the list is null or nothing
        // matches.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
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
        // 监听back键
        if (event.getKeyCode() == 4 && event.getAction() == KeyEvent.ACTION_DOWN) {
            LogUtil.e("-KeyDownBack-", "返回");
            // The key-down of code 4 finishes the activity at once. Unlike the header back
            // handler, it does not step back through WebView history first.
            finish();
        }
        // Other keys go on to the default Activity handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
