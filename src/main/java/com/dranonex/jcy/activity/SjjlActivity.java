/*
 * Shows a paged list of test-drive records loaded from a SOAP web service, and lets a record's
 * questionnaire be shared to WeChat or Moments or opened as a result page. onCreate binds the
 * views and calls initView(false), which builds the request parameters and hands them to
 * upLoadAsy. upLoadAsy runs the call on a worker thread and posts the returned text to handler1
 * for the first page, handler2 for a further page, or handlerError on failure. These handlers are
 * created during construction on the main thread, so they run there; they rebuild the adapter,
 * move the shared pageindex counter and end the refresh animation through ListViewOnFinish.
 * moreGetDriveListBean holds every item loaded so far, and the item click callbacks index into it,
 * so they depend on a first page having loaded.
 */
package com.dranonex.jcy.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranonex.jcy.R;
import com.dranonex.jcy.adapter.SjjlAdapter;
import com.dranonex.jcy.model.ErrorBean;
import com.dranonex.jcy.model.GetDriveListBean;
import com.dranonex.jcy.observer.SjjlObserver;
import com.dranonex.jcy.utils.GsonUtil;
import com.dranonex.jcy.utils.InitTitleLayout;
import com.dranonex.jcy.utils.LogUtil;
import com.dranonex.jcy.utils.PrefUtil;
import com.dranonex.jcy.utils.StringUtils;
import com.dranonex.jcy.widget.AlertView;
import com.dranonex.jcy.widget.OnAlertItemClickListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Desc:试驾记录页面
 */
public class SjjlActivity extends BaseActivity implements SjjlObserver {
    /**
     * Set by SjjlActivity_ViewBinding when ButterKnife.bind runs in onCreate, and null before
     * that.
     */
    @BindView(R.id.ptrlv)
    PullToRefreshListView ptrlv;
    @BindView(R.id.tv_head_callBack)
    ImageView tvHeadCallBack;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.tv_head_rightBtn)
    ImageView tvHeadRightBtn;
    /**
     * getDriveListBean is overwritten by every response, so it holds only the latest page;
     * moreGetDriveListBean starts from a non-empty first page, and each further page's items are
     * appended to it.
     */
    private GetDriveListBean getDriveListBean, moreGetDriveListBean;//试驾记录整体
    private SjjlAdapter sjjlAdapter;
    private AlertView mChangeHeaderAlertView;//选择分享方式的弹框
    /**
     * Number of the last page requested. Pull-up raises it before asking, and a failed, rejected
     * or empty further page lowers it back.
     */
    private int pageindex = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sjjl);
        // Binding comes before any request, so ptrlv is already set when a handler uses it.
        ButterKnife.bind(this);
        initHead();
        initView(false);
        // Handler messages are processed only after onCreate returns on the main thread, so
        // showing the dialog after the request has started is still in time for the handlers that
        // dismiss it.
        showLoadingDialog(getResources().getString(R.string.loading_data));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the Umeng share SDK, which needs them to finish shares that
        // it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //头部动态设置
    private void initHead() {
        // The back action in the title bar closes this activity.
        InitTitleLayout.getInstance().initByActivity(this, getResources().getString(R.string.title_sjjl), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, 0, null);
    }

    /**
     * 请求试驾记录数据
     */
    private void initView(boolean isMore) {
        // false asks for page 1 with code 1, answered in handler1; true asks for the current
        // pageindex with code 2, answered in handler2. The page size is sent empty on both paths.
        if (!isMore) {
            HashMap<String, String> temp = new HashMap<>();
            // The uid comes from preferences, or an empty string if none is stored.
            temp.put("uid", PrefUtil.getString(this, "uid", ""));
            temp.put("pageindex", "1");
            temp.put("pagesize", "");
            upLoadAsy(temp, "GetDriveList", 1);
        } else {
            HashMap<String, String> temp = new HashMap<>();
            temp.put("uid", PrefUtil.getString(this, "uid", ""));
            temp.put("pageindex", pageindex + "");
            temp.put("pagesize", "");
            upLoadAsy(temp, "GetDriveList", 2);
        }
    }

    /**
     * 提交数据
     */
    private void upLoadAsy(final HashMap<String, String> properties, final String methodName, final int i) {
        // The call runs on its own thread because Android does not allow network access on the
        // main thread. The code i picks handler1 (1) or handler2 (2), and on failure it becomes
        // msg.what for handlerError.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String nameSpace = "http://tempuri.org/";
                String endPoint = "http://crm.example/WebServices/AppService.asmx";
                String soapAction = "http://tempuri.org/" + methodName;
                SoapObject soapObject = new SoapObject(nameSpace, methodName);
                if (properties != null) {
                    // Each map entry becomes a SOAP parameter of the same name. Entries follow
                    // HashMap iteration order, not the order in which they were put.
                    Iterator iter = properties.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        soapObject.addProperty((String) entry.getKey(), (String) entry.getValue());
                    }
                }
                // A SOAP 1.0 envelope with dotNet set to true, the ksoap2 setting for ASP.NET
                // style services. The body is assigned twice, both times to the same object.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER10);
                envelope.bodyOut = soapObject;
                envelope.dotNet = true;
                envelope.setOutputSoapObject(soapObject);
                HttpTransportSE transport = new HttpTransportSE(endPoint);
                try {
                    // Blocks this worker thread until the service answers. The action is the
                    // namespace followed by the method name.
                    transport.call(soapAction, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }

                // The exceptions above are only printed. A failed call leaves bodyIn unset and a
                // SOAP fault leaves the fault there; both fall into the null branch below.
                SoapObject object = envelope.bodyIn instanceof SoapObject ? (SoapObject) envelope.bodyIn : null;
                if (object == null) { //网络异常情况下处理操作
                    dismissLoadingDialog();
                    // Goes through handlerError so the toast is shown from the main thread, where
                    // that handler was created. It is told which request failed.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            handlerError.sendEmptyMessage(i);
                        }
                    }).start();
                } else {
                    // Property 0 of the response body holds the method's result. Its string form
                    // is the text the handlers parse as JSON.
                    String result = object.getProperty(0).toString();
                    if (i == 1) {
                        // obtainMessage takes a pooled Message. Sending it through the handler
                        // moves the result onto the main thread.
                        Message message = handler1.obtainMessage();
                        message.obj = result;
                        handler1.sendMessage(message);
                    } else if (i == 2) {
                        Message message = handler2.obtainMessage();
                        message.obj = result;
                        handler2.sendMessage(message);
                    }
                }
            }
        }).start();
    }

    /**
     * 服务器异常情况下处理操作
     */
    private Handler handlerError = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A working connection means the service failed, so it gets a different toast from a
            // device with no network.
            if (isNetworkConnected()) {
                Toast.makeText(SjjlActivity.this, "服务器发生异常，请重试", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(SjjlActivity.this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
            }
            // a failed further page is asked for again by the next pull
            if (msg.what == 2) {
                pageindex--;
            }
            // The refresh animation is ended on failure too, so the list does not stay stuck in
            // its refreshing state.
            new ListViewOnFinish().execute();
        }
    };

    /**
     * 连接成功
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.e("|--试驾记录--|->", msg.obj.toString());
            // A null or empty result is skipped entirely. Neither the dialog nor the refresh state
            // is touched.
            if (msg.obj != null && !StringUtils.isEmpty(msg.obj.toString())) {
                dismissLoadingDialog();
                // If parsing returns null, the text is parsed again as an ErrorBean below.
                getDriveListBean = GsonUtil.parseJson(msg.obj.toString(), GetDriveListBean.class);
                if (getDriveListBean != null) {
                    // A non-zero code is a service-side error. Its message is toasted and the list
                    // keeps its current content.
                    if (getDriveListBean.getCode() != 0) {
                        Toast.makeText(SjjlActivity.this, getDriveListBean.getMsg(), Toast.LENGTH_SHORT).show();
                        new ListViewOnFinish().execute();
                    } else {
                        if (getDriveListBean.getData() != null) {
                            // Only a non-empty first page replaces the list. Until one arrives,
                            // this class sets no refresh listener, so no pull can load more.
                            if (getDriveListBean.getData().getItems().size() != 0) {
                                getDriveListBean = GsonUtil.parseJson(msg.obj.toString(), GetDriveListBean.class);
                                // This second parse of the same text becomes the accumulating list
                                // that handler2 appends to and that the item clicks read.
                                moreGetDriveListBean = GsonUtil.parseJson(msg.obj.toString(), GetDriveListBean.class);
                                ptrlv.setOnRefreshListener(new BodyPtrsvOnRefreshListener());
                                // BOTH enables pull-down, which reloads page 1, and pull-up, which
                                // fetches the next page.
                                ptrlv.setMode(PullToRefreshBase.Mode.BOTH);
                                // The activity is passed as the SjjlObserver, and the adapter
                                // receives it along with the page.
                                sjjlAdapter = new SjjlAdapter(SjjlActivity.this, getDriveListBean, SjjlActivity.this);
                                ptrlv.setAdapter(sjjlAdapter);
                                // the list is page 1 again only once it has been replaced
                                pageindex = 1;
                            }
                            new ListViewOnFinish().execute();   //刷新完成
                            dismissLoadingDialog();
                        }
                    }
                } else {
                    ErrorBean bean = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                }
            }
        }
    };

    /**
     * 连接成功
     */
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.e("|--试驾记录-More-|->", msg.obj.toString());
            if (msg.obj != null && !StringUtils.isEmpty(msg.obj.toString())) {
                dismissLoadingDialog();
                // Replaces getDriveListBean with just this further page. The full list lives in
                // moreGetDriveListBean.
                getDriveListBean = GsonUtil.parseJson(msg.obj.toString(), GetDriveListBean.class);
                if (getDriveListBean != null) {
                    if (getDriveListBean.getCode() != 0) {
                        Toast.makeText(SjjlActivity.this, getDriveListBean.getMsg(), Toast.LENGTH_SHORT).show();
                        // A rejected further page undoes the increment, so the next pull-up asks
                        // for the same page.
                        pageindex--;
                        new ListViewOnFinish().execute();
                    } else {
                        if (getDriveListBean.getData() != null) {
                            if (getDriveListBean.getData().getItems().size() != 0) {
                                getDriveListBean = GsonUtil.parseJson(msg.obj.toString(), GetDriveListBean.class);
                                ptrlv.setOnRefreshListener(new BodyPtrsvOnRefreshListener());
                                ptrlv.setMode(PullToRefreshBase.Mode.BOTH);
                                // moreGetDriveListBean is set here: the pull-up listener that
                                // leads to handler2 is registered only after handler1 has stored a
                                // non-empty page in it.
                                moreGetDriveListBean.getData().getItems().addAll(getDriveListBean.getData().getItems());
                                // A new adapter is built over the whole accumulated list instead
                                // of updating the old adapter.
                                sjjlAdapter = new SjjlAdapter(SjjlActivity.this, moreGetDriveListBean, SjjlActivity.this);
                                ptrlv.setAdapter(sjjlAdapter);
                                sjjlAdapter.notifyDataSetChanged();
                                // Moves the selection to the start of the new page, counted as 10
                                // rows per page. With pageindex 3 this selects position (3-1)*10+1
                                // = 21.
                                ptrlv.getRefreshableView().setSelection((pageindex - 1) * 10 + 1);
                            } else {
                                // no more records: the next pull asks for this page again
                                pageindex--;
                            }
                            new ListViewOnFinish().execute();   //刷新完成
                            dismissLoadingDialog();
                        }
                    }
                } else {
                    ErrorBean bean = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                }
            }
        }
    };

    //上下拉刷新
    private class ListViewOnFinish extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // onPostExecute runs on the main thread after the empty background step. This makes
            // onRefreshComplete run after the current handler message has finished, not inside it.
            // The null check covers a view field that is not set.
            if (ptrlv != null) {
                ptrlv.onRefreshComplete();
            }
        }
    }

    /**
     * Registered only from handler1 or handler2 after a non-empty page has arrived.
     */
    private class BodyPtrsvOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            System.out.println("--下拉--");
            showLoadingDialog("请稍后");
            // Pull-down always asks for page 1. handler1 resets pageindex only if the reply
            // replaces the list.
            initView(false);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            System.out.println("--上滑--");
            showLoadingDialog("请稍后");
            // The increment comes first, so after page 1 the request asks for page 2. handler2 or
            // handlerError lower it again if that page does not arrive.
            pageindex++;
            initView(true);
        }
    }

    //监听Item里面的FS
    private String sendUrl = "";

    /**
     * Builds the share URL from the id of item pos in moreGetDriveListBean and keeps it in
     * sendUrl. On Android 6.0 and later the share runs in onRequestPermissionsResult and reads the
     * URL from there. Sheet position 0 shares to a WeChat chat and 1 to Moments; cancel starts no
     * share.
     */
    @Override
    public void itemFsClick(View view, int pos) {
        LogUtil.e("-----发送试驾---", "---Wx Pyq----" + pos + "url--");
        sendUrl = "http://crm.example/h5/V1.9.0/questionnaire/shareNarie.html?id="
                + moreGetDriveListBean.getData().getItems().get(pos).getId();
        mChangeHeaderAlertView = new AlertView("选择分享方式", null,
                "取消",
                null,
                new String[]{"微信", "朋友圈"},
                SjjlActivity.this,
                AlertView.Style.ActionSheet,
                new OnAlertItemClickListener() {
                    @Override
                    public void onItemClick(AlertView alertView, int position) {
                        if (position == 0) {
                            // Below Android 6.0, permissions are granted at install time, so the
                            // share starts at once without a runtime request.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
                                        Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP,
                                        Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS,
                                        Manifest.permission.WRITE_APN_SETTINGS};
                                // On Android 6.0 and later the WeChat share starts only in
                                // onRequestPermissionsResult.
                                ActivityCompat.requestPermissions(SjjlActivity.this, mPermissionList, WX_REQUEST_CODE);//请求权限
                            } else {
                                // The shared card is a web link with the icon_ic thumbnail, a
                                // title and a description. The outcome is reported to
                                // umShareListener.
                                UMImage thumb = new UMImage(SjjlActivity.this, R.drawable.icon_ic);
                                UMWeb web = new UMWeb(sendUrl);
                                web.setTitle("请填写试驾反馈调查问卷");//标题
                                web.setThumb(thumb);  //缩略图
                                web.setDescription("请填写反馈以便于提供更优质的服务");//描述
                                new ShareAction(SjjlActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                                        .setCallback(umShareListener).share();
                            }
                        } else if (position == 1) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
                                        Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP,
                                        Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS,
                                        Manifest.permission.WRITE_APN_SETTINGS};
                                // The Moments share starts only in onRequestPermissionsResult.
                                ActivityCompat.requestPermissions(SjjlActivity.this, mPermissionList, WXPYQ_REQUEST_CODE);//请求权限
                            } else {
                                UMImage thumb = new UMImage(SjjlActivity.this, R.drawable.icon_ic);
                                UMWeb web = new UMWeb(sendUrl);
                                web.setTitle("请填写试驾反馈调查问卷");//标题
                                web.setThumb(thumb);  //缩略图
                                web.setDescription("请填写反馈以便于提供更优质的服务");//描述
                                new ShareAction(SjjlActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)
                                        .setCallback(umShareListener).share();
                            }
                        }
                    }
                });
        mChangeHeaderAlertView.show();
    }

    /**
     * Opens WebUrl4Activity for item pos, passing the result page URL built from the item's id and
     * a title as extras.
     */
    @Override
    public void itemCkClick(View view, int pos) {
        LogUtil.e("-----查看试驾---", "---查看----" + pos + "--");
        String tempUrl = "http://crm.example/h5/V1.9.0/questionnaire/getNarie.html?id=";
        Intent intent = new Intent();
        intent.setClass(this, WebUrl4Activity.class);
        intent.putExtra("url", tempUrl + moreGetDriveListBean.getData().getItems().get(pos).getId());
        intent.putExtra("title", "反馈结果");
        startActivity(intent);
    }

    /**
     * Only a successful share gives feedback, as a toast. Start, error and cancel are ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(SjjlActivity.this, "分享成功！", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * 动态权限申请的请求码：微信、朋友圈
     */
    private static final int WX_REQUEST_CODE = 123;
    /**
     * The two codes only have to differ, so the permission result can tell which share target
     * asked for it.
     */
    private static final int WXPYQ_REQUEST_CODE = 345;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults follows the order of the requested array, so only the first permission,
        // WRITE_EXTERNAL_STORAGE, decides whether the share runs. An empty array, as when the
        // request is interrupted, counts as a denial.
        switch (requestCode) {
            case WX_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//用户允许改权限，0表示允许，-1表示拒绝 PERMISSION_GRANTED = 0， PERMISSION_DENIED = -1
                    Log.e("-----WX--->", "WX授权请求被允许");
                    UMImage thumb = new UMImage(this, R.drawable.icon_ic);
                    UMWeb web = new UMWeb(sendUrl);
                    web.setTitle("请填写试驾反馈调查问卷");//标题
                    web.setThumb(thumb);  //缩略图
                    web.setDescription("请填写反馈以便于提供更优质的服务");//描述
                    new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                            .setCallback(umShareListener).share();
                } else {
                    //这里是拒绝授予权限操作
                    Log.e("-----WX--->", "WX授权请求被拒绝");
                }
                break;

            case WXPYQ_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//用户允许改权限，0表示允许，-1表示拒绝 PERMISSION_GRANTED = 0， PERMISSION_DENIED = -1
                    Log.e("-----WXQ--->", "WXPYQ授权请求被允许");
                    UMImage thumb = new UMImage(this, R.drawable.icon_ic);
                    UMWeb web = new UMWeb(sendUrl);
                    web.setTitle("请填写试驾反馈调查问卷");//标题
                    web.setThumb(thumb);  //缩略图
                    web.setDescription("请填写反馈以便于提供更优质的服务");//描述
                    new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)
                            .setCallback(umShareListener).share();
                } else {
                    Log.e("-----WXQ--->", "WXPYQ授权请求被拒绝");
                }
                break;

            default:
                break;
        }
    }
}
