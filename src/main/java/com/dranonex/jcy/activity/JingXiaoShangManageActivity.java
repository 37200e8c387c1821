/*
 * Shows the signed-in user's agency list in two tabs and lets the user approve or reject an entry,
 * all through a SOAP web service. The left tab asks SelectAgency with type "0" and the right tab
 * asks with type "1". Each call runs on a worker thread. An integer route code then sends the JSON
 * reply to one of four main-thread handlers: 1 and 2 for the two lists, 3 for approve and 4 for
 * reject. The list handlers store the reply in selectAgencyBean and bind a new adapter, and
 * itemSqClick later reads that same bean by row position. The type field records which tab is
 * active.
 */
package com.dranonex.jcy.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranonex.jcy.R;
import com.dranonex.jcy.adapter.JxsManageAdapter;
import com.dranonex.jcy.model.ErrorBean;
import com.dranonex.jcy.model.SelectAgencyBean;
import com.dranonex.jcy.observer.JxsManageObserver;
import com.dranonex.jcy.utils.CustomDialog3Btn;
import com.dranonex.jcy.utils.GsonUtil;
import com.dranonex.jcy.utils.InitTitleLayout;
import com.dranonex.jcy.utils.LogUtil;
import com.dranonex.jcy.utils.PrefUtil;
import com.dranonex.jcy.utils.StringUtils;
import com.dranonex.jcy.widget.MyListView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 经销商管理
 */
public class JingXiaoShangManageActivity extends BaseActivity implements JxsManageObserver{

    /**
     * Left tab. Clicking it loads the list with request type "0" and draws this tab white on
     * btn_title.
     */
    @BindView(R.id.tv_own)
    TextView tvOwn;
    /**
     * Right tab. Clicking it loads the list with request type "1" and draws this tab white on
     * btn_title_right.
     */
    @BindView(R.id.tv_xt)
    TextView tvXt;
    /**
     * Gets a new JxsManageAdapter each time a list reply with data arrives, so the old rows are
     * replaced rather than appended.
     */
    @BindView(R.id.lv)
    MyListView lv;
    /**
     * Heading above the list, switched between the two tab labels whenever a tab is selected.
     */
    @BindView(R.id.tv_own_title)
    TextView tvOwnTitle;

    /**
     * Read from the launching intent's "into" extra in onCreate.
     */
    private String into;
    /**
     * initView sends its list request only while this is false.
     */
    private boolean isMore = false;
    private JxsManageAdapter jxsManageAdapter;

    /**
     * The last parsed list reply, from whichever tab answered last. Item dialogs index into its
     * items by row position, so it has to match what the adapter currently shows; both are set
     * together in handler1 and handler2.
     */
    private SelectAgencyBean selectAgencyBean;
    /**
     * Parsed reply of the last approve or reject call, written by handler3 and handler4.
     */
    private ErrorBean errorBean;

    /**
     * "1" means the left tab is active and "2" the right one. initView reads it to decide which
     * list to request, which is how onResume reloads the active tab.
     */
    private String type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jxs_manage);
        into = getIntent().getStringExtra("into");
        // Binding has to happen before initHead and initView, because the click bindings and the
        // list view must exist before any reply reaches the handlers.
        ButterKnife.bind(this);
        // Starts on the left tab, so the first request asks for type "0" and is routed to
        // handler1.
        type = "1";
        initHead();
        initView();
    }

    /*
    * 初始化view
    * */
    private void initView() {
        // The dialog is closed later by the handler that receives the reply, or by the failure
        // path in upLoadAsy.
        showLoadingDialog(getResources().getString(R.string.loading_data));
        if (!isMore) {
            HashMap<String, String> temp = new HashMap<>();
            temp.put("uid", PrefUtil.getString(this, "uid", ""));
            temp.put("pageindex", "1");
            temp.put("pagesize", "50");
            // the tab that is shown: "2" the authorized ones
            temp.put("type", "2".equals(type) ? "1" : "0");
            // The route code follows the tab. For example, with type "2" the request carries type
            // "1" and the reply goes to handler2; with type "1" it carries "0" and goes to
            // handler1.
            upLoadAsy(temp, "SelectAgency", "2".equals(type) ? 2 : 1);
        }
    }

    /*
    * 联网请求
    * */
    private void upLoadAsy(HashMap<String, String> properties, String methodName, int i) {
        // The blocking HTTP call runs off the main thread, since Android does not allow network
        // access there. Results come back through Handler fields that were created with the
        // activity, so their handleMessage runs on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String nameSpace = "http://tempuri.org/";
                String endPoint = "http://service.example/WebServices/AppService.asmx";
                // The SOAP action is the namespace followed by the method name, which is the form
                // an ASMX service matches on.
                String soapAction = "http://tempuri.org/" + methodName;
                String result = null;
                SoapObject soapObject = new SoapObject(nameSpace, methodName);
                // Each map entry becomes one named SOAP parameter. Because a HashMap is used, the
                // parameters are sent in no fixed order.
                if (properties != null) {
                    Iterator<Map.Entry<String, String>> it = properties.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, String> entry = it.next();
                        soapObject.addProperty(entry.getKey(), entry.getValue());
                    }
                }
                // A SOAP 1.0 envelope with dotNet set to true, so parameters are serialized the
                // way a .NET service expects.
                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER10);
                soapEnvelope.bodyOut = soapObject;
                soapEnvelope.dotNet = true;
                soapEnvelope.setOutputSoapObject(soapObject);
                HttpTransportSE httpTransportSE = new HttpTransportSE(endPoint);
                // Transport or parse exceptions are only printed. Execution then continues, and
                // bodyIn ends up not being a SoapObject, which leads into the failure branch
                // below.
                try {
                    httpTransportSE.call(soapAction, soapEnvelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                // bodyIn may also be a SoapFault. The instanceof test treats that case the same as
                // no reply.
                SoapObject object = soapEnvelope.bodyIn instanceof SoapObject ? (SoapObject) soapEnvelope.bodyIn : null; //服务端返回的数据是用SoapObject封装的
                if (null == object) {
                    dismissLoadingDialog();
                    // handlerError shows its toast on the main thread, whichever thread sends the
                    // message.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            handlerError.sendEmptyMessage(0);// 通知失败
                        }
                    }).start();
                } else {
                    // The service returns its JSON text as the first property of the response
                    // object.
                    result = object.getProperty(0).toString();// 取出json串
                    // Route codes: 1 means left list, 2 right list, 3 approve result, 4 reject
                    // result. Any other value posts nothing, and the loading dialog stays open.
                    if (i == 1) {
                        Message message = handler1.obtainMessage();
                        message.obj = result;
                        handler1.sendMessage(message);
                    } else if (i == 2) {
                        Message message = handler2.obtainMessage();
                        message.obj = result;
                        handler2.sendMessage(message);
                    } else if (i == 3) {
                        Message message = handler3.obtainMessage();
                        message.obj = result;
                        handler3.sendMessage(message);
                    }else if (i == 4) {
                        Message message = handler4.obtainMessage();
                        message.obj = result;
                        handler4.sendMessage(message);
                    }
                }
            }
        }).start();
    }

    /*
    * 获取员工管理的人员-left-
    * */
    private Handler handler1 = new Handler() {
        // Handles the left-tab list. The JSON is parsed into SelectAgencyBean. With code 0 and
        // non-null data, a new adapter is built with this activity as its observer, so row buttons
        // call back into itemSqClick; an empty item list still binds, which clears the rows. A
        // non-zero code shows the server's msg as a short toast. Code 0 with null data leaves the
        // previous adapter in place.
        public void handleMessage(Message msg) {
            LogUtil.e("|--获取员工管理的人员-left-|->", msg.obj.toString());
            dismissLoadingDialog();
            if (msg.obj != null && !StringUtils.isEmpty(msg.obj.toString())) {
                selectAgencyBean = GsonUtil.parseJson(msg.obj.toString(), SelectAgencyBean.class);
                if (selectAgencyBean != null) {
                    if (selectAgencyBean.getCode() == 0){
                        if (selectAgencyBean.getData() == null){
                            dismissLoadingDialog();
                        } else {
                            if (selectAgencyBean.getData().getItems().size() == 0) {
                                jxsManageAdapter = new JxsManageAdapter(JingXiaoShangManageActivity.this,selectAgencyBean,JingXiaoShangManageActivity.this);
                                lv.setAdapter(jxsManageAdapter);
                            } else {
                                jxsManageAdapter = new JxsManageAdapter(JingXiaoShangManageActivity.this,selectAgencyBean,JingXiaoShangManageActivity.this);
                                lv.setAdapter(jxsManageAdapter);
                            }
                        }
                    } else {
                        Toast.makeText(JingXiaoShangManageActivity.this, selectAgencyBean.getMsg(),0).show();
                    }
                } else {
                    ErrorBean errorBean = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                }
            }
        }
    };

    /*
    * 获取员工管理的人员-right-
    * */
    private Handler handler2 = new Handler() {
        // Same handling for the right-tab list. It overwrites the same selectAgencyBean as
        // handler1, so whichever reply arrives last decides what itemSqClick indexes.
        public void handleMessage(Message msg) {
            LogUtil.e("|--获取员工管理的人员-right-|->", msg.obj.toString());
            dismissLoadingDialog();
            if (msg.obj != null && !StringUtils.isEmpty(msg.obj.toString())) {
                selectAgencyBean = GsonUtil.parseJson(msg.obj.toString(), SelectAgencyBean.class);
                if (selectAgencyBean != null) {
                    if (selectAgencyBean.getCode() == 0){
                        if (selectAgencyBean.getData() == null){
                            dismissLoadingDialog();
                        } else {
                            if (selectAgencyBean.getData().getItems().size() == 0) {
                                jxsManageAdapter = new JxsManageAdapter(JingXiaoShangManageActivity.this,selectAgencyBean,JingXiaoShangManageActivity.this);
                                lv.setAdapter(jxsManageAdapter);
                            } else {
                                jxsManageAdapter = new JxsManageAdapter(JingXiaoShangManageActivity.this,selectAgencyBean,JingXiaoShangManageActivity.this);
                                lv.setAdapter(jxsManageAdapter);
                            }
                        }
                    } else {
                        Toast.makeText(JingXiaoShangManageActivity.this, selectAgencyBean.getMsg(),0).show();
                    }
                } else {
                    ErrorBean errorBean = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                }
            }
        }
    };

    /*
    * 通过
    * */
    private Handler handler3 = new Handler(){
        // Handles the approve result. Unlike the list handlers, the loading dialog is closed only
        // when a non-empty body arrived. Code 0 with non-null data shows a success toast and calls
        // tabLeftCheck, which switches the view back to the left tab and reloads it. A non-zero
        // code shows the server's msg.
        public void handleMessage(Message msg) {
            LogUtil.e("|--通过--|->", msg.obj.toString());
            if (msg.obj != null && !StringUtils.isEmpty(msg.obj.toString())) {
                dismissLoadingDialog();
                errorBean= GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                if (errorBean != null) {
                    if (errorBean.getCode() == 0){
                        if (errorBean.getData() ==null){
                            //异常
                        }else {
                            Toast.makeText(JingXiaoShangManageActivity.this, "授权成功" ,0).show();
                            tabLeftCheck();
                        }

                    } else {
                        Toast.makeText(JingXiaoShangManageActivity.this, errorBean.getMsg(),0).show();
                    }
                } else {
                    ErrorBean errorBean = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                }
            }
        }
    };

    /*
    * 不通过
    * */
    private Handler handler4 = new Handler(){
        // Handles the reject result in the same way as handler3, with a different success toast.
        // It also ends on the reloaded left tab.
        public void handleMessage(Message msg) {
            LogUtil.e("|--不通过--|->", msg.obj.toString());
            if (msg.obj != null && !StringUtils.isEmpty(msg.obj.toString())) {
                dismissLoadingDialog();
                errorBean= GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                if (errorBean != null) {
                    if (errorBean.getCode() == 0){
                        if (errorBean.getData() ==null){
                            //异常
                        }else {
                            Toast.makeText(JingXiaoShangManageActivity.this, "操作成功" ,0).show();
                            tabLeftCheck();
                        }

                    } else {
                        Toast.makeText(JingXiaoShangManageActivity.this, errorBean.getMsg(),0).show();
                    }
                } else {
                    ErrorBean errorBean = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                }
            }
        }
    };

    /**
     * Picks the message with isNetworkConnected(): the server-error text when a connection exists,
     * and the network-error text when it does not.
     */
    private Handler handlerError = new Handler() {
        public void handleMessage(Message msg) {
            if (isNetworkConnected()) {
                Toast.makeText(JingXiaoShangManageActivity.this, "服务器发生异常，请重试" ,0).show();
            } else {
                Toast.makeText(JingXiaoShangManageActivity.this, "网络异常，请检查网络" ,0).show();
            }
        }
    };

    /*
    * 头布局点击
    * */
    private void initHead() {
        // Sets the title bar text from R.string.title_glsq. Its back action just finishes the
        // activity.
        InitTitleLayout.getInstance().initByActivity(this, getResources().getString(R.string.title_glsq), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, 0, null);
    }

    /*
    * 切换
    * */
    @OnClick({R.id.tv_own, R.id.tv_xt})
    public void onViewClicked(View view) {
        // Each branch sets type before requesting, so a later onResume reloads the tab chosen
        // here. It then restyles both tabs so only the selected one is white.
        switch (view.getId()) {
            case R.id.tv_own:

                type = "1";
                showLoadingDialog(getResources().getString(R.string.loading_data));
                HashMap<String, String> temp = new HashMap<>();
                temp.put("uid", PrefUtil.getString(this, "uid", ""));
                temp.put("pageindex", "1");
                temp.put("pagesize", "50");
                // The left tab always asks for type "0" and routes to handler1, the same request
                // initView makes when type is "1".
                temp.put("type", "0");
                upLoadAsy(temp, "SelectAgency", 1);

                tvOwnTitle.setText("管理员待授权");
                tvOwn.setTextColor(Color.WHITE);
                tvOwn.setBackgroundResource(R.drawable.btn_title);
                tvXt.setTextColor(Color.parseColor("#333333"));
                tvXt.setBackgroundResource(R.drawable.btn_title2);
                break;
            case R.id.tv_xt:

                type = "2";
                showLoadingDialog(getResources().getString(R.string.loading_data));
                HashMap<String, String> temp2 = new HashMap<>();
                temp2.put("uid", PrefUtil.getString(this, "uid", ""));
                temp2.put("pageindex", "1");
                temp2.put("pagesize", "50");
                // The right tab asks for type "1" and routes to handler2, matching initView when
                // type is "2".
                temp2.put("type", "1");
                upLoadAsy(temp2, "SelectAgency", 2);

                tvOwnTitle.setText("已授权");
                tvOwn.setTextColor(Color.parseColor("#333333"));
                tvOwn.setBackgroundResource(R.drawable.btn_title_left);
                tvXt.setTextColor(Color.WHITE);
                tvXt.setBackgroundResource(R.drawable.btn_title_right);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on first start and again every time the activity returns to the
        // foreground, so the active tab's list is always re-fetched.
        initView();
    }

    /*
    * 详情授权
    * */
    @Override
    public void itemSqClick(View view, final int pos) {
        LogUtil.e("-----授权-","-" + pos + "-");
        // Opens a three-button dialog for the row at pos. Cancel only closes it. The reject button
        // sends CheckAdminUser with state "0" on route 4, and the approve button sends state "1"
        // on route 3. The tid is read from selectAgencyBean when a button is pressed, not when the
        // dialog opens.
        new CustomDialog3Btn.Builder(this)
                .setTitle(R.string.title_sq)
                .setMessageStore(selectAgencyBean.getData().getItems().get(pos))
                .setMessage("")
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        LogUtil.e("----", "取消");
                    }

                }).setPositiveButton(R.string.cancel_sqbtg, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                LogUtil.e("----", "授权不通过");
                dialog.dismiss();
                showLoadingDialog(getResources().getString(R.string.loading_data));
                HashMap<String, String> temp = new HashMap<>();
                temp.put("uid", PrefUtil.getString(JingXiaoShangManageActivity.this, "uid", ""));
                // pos must still be a valid index into the current item list, because a list reply
                // that arrives while the dialog is open replaces the bean.
                temp.put("tid", selectAgencyBean.getData().getItems().get(pos).getTid());
                temp.put("state", "0");
                upLoadAsy(temp, "CheckAdminUser", 4);
            }
        }).setPositiveButton2(R.string.confirm_sq, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                LogUtil.e("----", "授权通过");
                dialog.dismiss();
                showLoadingDialog(getResources().getString(R.string.loading_data));
                HashMap<String, String> temp = new HashMap<>();
                temp.put("uid", PrefUtil.getString(JingXiaoShangManageActivity.this, "uid", ""));
                temp.put("tid", selectAgencyBean.getData().getItems().get(pos).getTid());
                // The approve button sends the same uid and tid as the reject button; only state
                // and route code differ.
                temp.put("state", "1");
                upLoadAsy(temp, "CheckAdminUser", 3);
            }
        }).create().show();
    }

    /*
    * 授权之后---刷新
    * */
    private void tabLeftCheck() {
        // Repeats the left-tab request and styling, sending type "0" on route 1 after an approve
        // or reject succeeds.
        showLoadingDialog(getResources().getString(R.string.loading_data));
        HashMap<String, String> temp = new HashMap<>();
        temp.put("uid", PrefUtil.getString(this, "uid", ""));
        temp.put("pageindex", "1");
        temp.put("pagesize", "50");
        temp.put("type", "0");
        upLoadAsy(temp, "SelectAgency", 1);
        tvOwnTitle.setText("管理员待授权");
        tvOwn.setTextColor(Color.WHITE);
        tvOwn.setBackgroundResource(R.drawable.btn_title);
        tvXt.setTextColor(Color.parseColor("#333333"));
        tvXt.setBackgroundResource(R.drawable.btn_title2);
    }
}
