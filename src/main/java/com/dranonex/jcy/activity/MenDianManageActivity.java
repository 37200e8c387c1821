/*
 * Shows one agency's details and its store list, and lets the user edit the agency, create a
 * store, edit a store or toggle a store between enabled and disabled. Every server exchange goes
 * through upLoadAsy, which makes a SOAP call on a worker thread and hands the first property of
 * the reply to one of five Handlers, chosen by an integer code from 1 to 5. Handler 1 fills the
 * header views and the list adapter from GetStoreInfoBean. Handlers 2 to 5 parse an ErrorBean and,
 * on success, show the loading dialog again and call getData so the screen reloads. The action
 * dialogs' inputs are read back from PrefUtil keys named change_md_par_*, and the store actions
 * index into the store list from the last successful load.
 */
package com.dranonex.jcy.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranonex.jcy.R;
import com.dranonex.jcy.adapter.MenDianManageAdapter;
import com.dranonex.jcy.model.ErrorBean;
import com.dranonex.jcy.model.GetStoreInfoBean;
import com.dranonex.jcy.observer.MenDianManageObserver;
import com.dranonex.jcy.utils.CustomDialog2;
import com.dranonex.jcy.utils.CustomDialogInput;
import com.dranonex.jcy.utils.CustomDialogNewStore;
import com.dranonex.jcy.utils.GsonUtil;
import com.dranonex.jcy.utils.InitTitleLayout;
import com.dranonex.jcy.utils.LogUtil;
import com.dranonex.jcy.utils.Map2JsonAddUtil;
import com.dranonex.jcy.utils.PrefUtil;
import com.dranonex.jcy.utils.StringUtils;
import com.dranonex.jcy.widget.MyListView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Passes itself to MenDianManageAdapter as the MenDianManageObserver, so itemBjClick and
 * itemJyClick receive a row position within getStoreInfoBean's store list.
 */
public class MenDianManageActivity extends BaseActivity implements MenDianManageObserver {
    /**
     * Last parsed GetStoreInfoBean; null until handler1 first parses a reply. The agency edit and
     * both item callbacks read agency fields and store rows from it.
     */
    private GetStoreInfoBean getStoreInfoBean;
    /**
     * Shared parse result of handlers 2 to 5; each reply overwrites it.
     */
    private ErrorBean errorBean;
    /**
     * State requested by the most recent itemJyClick, "0" to disable and "1" to enable; handler5
     * reads it to choose its success toast. It is set when the confirm dialog opens, even if the
     * user then cancels.
     */
    private String jyState;

    @BindView(R.id.tv_head_callBack)
    ImageView tvHeadCallBack;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.tv_head_rightBtn)
    ImageView tvHeadRightBtn;
    @BindView(R.id.tv_md_name)
    TextView tvMdName;
    @BindView(R.id.tv_md_code)
    TextView tvMdCode;
    @BindView(R.id.tv_md_gly)
    TextView tvMdGly;
    @BindView(R.id.tv_md_tel)
    TextView tvMdTel;
    @BindView(R.id.tv_md_xg)
    TextView tvMdXg;
    @BindView(R.id.tv_md_new)
    TextView tvMdNew;
    @BindView(R.id.lv_mylist)
    MyListView lvMylist;
    @BindView(R.id.scr)
    ScrollView scr;
    /**
     * Rebuilt from scratch on every successful load rather than updated in place.
     */
    private MenDianManageAdapter menDianManageAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mendian_manage);
        // Binding must come before getData, because handler1 writes into the bound views and the
        // list.
        ButterKnife.bind(this);

        //dialog展示
        showLoadingDialog(getResources().getString(R.string.loading_data));
        //初始化头部
        initHead();
        //获取数据
        getData();
    }

    /*
    初始化头部
     */
    private void initHead() {
        // The back arrow finishes the activity; the last two arguments are passed as 0 and null.
        InitTitleLayout.getInstance().initByActivity(MenDianManageActivity.this,
                getResources().getString(R.string.title_mdgl), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, 0, null);
    }

    /*
    获取门店数据
     */
    private void getData() {
        // Sends only the stored uid, or an empty string if none is saved; code 1 routes the reply
        // to handler1.
        HashMap<String, String> temp = new HashMap<>();
        temp.put("uid", PrefUtil.getString(MenDianManageActivity.this, "uid", ""));
        upLoadAsy(temp, "GetStoreInfo", 1);
    }

    /*
上传数据方法
 */
    private void upLoadAsy(final HashMap<String, String> properties, final String methodName, final int i) {
        // The SOAP call runs off the main thread because it does blocking network I/O. The final i
        // picks the handler that gets the reply; any value outside 1 to 5 means no handler
        // receives it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String NAMESPACE = "http://tempuri.org/";
                String ENDPOINT = "https://scrm.example/WebServices/AppService.asmx";
                String SOAP_ACTION = "http://tempuri.org/" + methodName;
                SoapObject request = new SoapObject(NAMESPACE, methodName);
                // 设置调用WebService接口需要传入的参数
                if (properties != null) {
                    // Each map entry becomes one string property of the request, in HashMap
                    // iteration order.
                    for (Iterator it = properties.entrySet().iterator(); it.hasNext(); ) {
                        Map.Entry item = (Map.Entry) it.next();
                        request.addProperty((String) item.getKey(), (String) item.getValue());
                    }
                }
                //声明一个SoapSerializationEnvelope,并将request赋值于它以参数的方式传给它
                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                soapEnvelope.bodyOut = request;
                soapEnvelope.dotNet = true;
                soapEnvelope.setOutputSoapObject(request);

                HttpTransportSE httpTransportSE = new HttpTransportSE(ENDPOINT);
                // Transport and parse errors are only printed, and execution falls through to the
                // bodyIn check below.
                try {
                    httpTransportSE.call(SOAP_ACTION, soapEnvelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }

                // A call that threw above leaves bodyIn unset or holding the SOAP fault, and either
                // takes the error branch. A reply is expected to carry the JSON text as its first property.
                SoapObject object = soapEnvelope.bodyIn instanceof SoapObject ? (SoapObject) soapEnvelope.bodyIn : null;
                if (object == null) {
                    // On failure the loading dialog is closed here. handlerError then shows the
                    // toast, since its Handler was created on the main thread and its messages are
                    // handled there.
                    dismissLoadingDialog();
                    //当异常以后处理的样式
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            handlerError.sendEmptyMessage(0);
                        }
                    }).start();
                } else {
                    // The reply's first property is converted to a string and posted to the
                    // handler for code i, whose handleMessage runs on the main thread.
                    String result = object.getProperty(0).toString();
                    if (i == 1) {
                        Message message = handler1.obtainMessage();
                        message.obj = result;
                        handler1.sendMessage(message);
                    } else if (i == 2)//修改经销商信息
                    {
                        Message message = handler2.obtainMessage();
                        message.obj = result;
                        handler2.sendMessage(message);
                    } else if (i == 3)//新建门店
                    {
                        Message message = handler3.obtainMessage();
                        message.obj = result;
                        handler3.sendMessage(message);
                    } else if (i == 4)//编辑门店
                    {
                        Message message = handler4.obtainMessage();
                        message.obj = result;
                        handler4.sendMessage(message);
                    } else if (i == 5)//禁/启用 门店
                    {
                        Message message = handler5.obtainMessage();
                        message.obj = result;
                        handler5.sendMessage(message);
                    }
                }
            }
        }).start();

    }

    /**
     * Picks the toast through isNetworkConnected: with a connection the server is blamed,
     * otherwise the network.
     */
    private Handler handlerError = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isNetworkConnected()) {
                Toast.makeText(MenDianManageActivity.this, "服务器发生异常，请重试", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(MenDianManageActivity.this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * The loading dialog is dismissed only when the reply string is non-empty. A code other than 0
     * shows the server's msg, while code 0 with non-null data refreshes the header and the list.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.e("|--门店管理-|->", msg.obj.toString());
            if (msg.obj != null && !StringUtils.isEmpty(msg.obj.toString())) {
                dismissLoadingDialog();
                getStoreInfoBean = GsonUtil.parseJson(msg.obj.toString(), GetStoreInfoBean.class);

                if (getStoreInfoBean != null) {
                    if (getStoreInfoBean.getCode() != 0) {
                        Toast.makeText(MenDianManageActivity.this, getStoreInfoBean.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        if (getStoreInfoBean.getData() != null) {
                            //设置经销商信息
                            tvMdName.setText(getStoreInfoBean.getData().getAgency().getAgencyname());
                            // Agency id, user name and phone get fixed label prefixes; the agency
                            // name is shown bare.
                            tvMdCode.setText("经销商代码：" + getStoreInfoBean.getData().getAgency().getAgencyid());
                            tvMdGly.setText("管理员：" + getStoreInfoBean.getData().getAgency().getUsername());
                            tvMdTel.setText("管理员电话：" + getStoreInfoBean.getData().getAgency().getPhone());
                            //设置列表数据
                            menDianManageAdapter = new MenDianManageAdapter(MenDianManageActivity.this, getStoreInfoBean, MenDianManageActivity.this);
                            lvMylist.setAdapter(menDianManageAdapter);
                            //设置置顶
                            scr.smoothScrollTo(0, 0);
                        }
                    }
                } else {
                    ErrorBean errorBean = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                }
            }
        }
    };

    /**
     * Reply to UpdateAgency. Success requires code 0 and non-null data; code 0 with null data
     * gives no toast and no reload.
     */
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.e("|--门店管理 修改经销商-|->", msg.obj.toString());
            if (msg.obj != null && !StringUtils.isEmpty(msg.obj.toString())) {
                dismissLoadingDialog();
                errorBean = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);

                if (errorBean != null) {
                    if (errorBean.getCode() != 0) {
                        Toast.makeText(MenDianManageActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        if (errorBean.getData() != null) {
                            Toast.makeText(MenDianManageActivity.this, "修改成功！", Toast.LENGTH_SHORT).show();
                            //更新界面
                            showLoadingDialog(getResources().getString(R.string.loading_data));
                            getData();
                        }
                    }
                } else {
                    ErrorBean errorBean = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                }
            }
        }
    };

    /**
     * Reply to the create-store SaveStore call; same pattern as handler2, with a creation toast.
     */
    private Handler handler3 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.e("|--门店管理 新建门店-|->", msg.obj.toString());
            if (msg.obj != null && !StringUtils.isEmpty(msg.obj.toString())) {
                dismissLoadingDialog();
                errorBean = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);

                if (errorBean != null) {
                    if (errorBean.getCode() != 0) {
                        Toast.makeText(MenDianManageActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        if (errorBean.getData() != null) {
                            Toast.makeText(MenDianManageActivity.this, "创建成功！", Toast.LENGTH_SHORT).show();
                            //更新界面
                            showLoadingDialog(getResources().getString(R.string.loading_data));
                            getData();
                        }
                    }
                } else {
                    ErrorBean errorBean = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                }
            }
        }
    };

    /**
     * Reply to the edit-store SaveStore call; the only difference from handler3 is the toast text.
     */
    private Handler handler4 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.e("|--门店管理 修改门店-|->", msg.obj.toString());
            if (msg.obj != null && !StringUtils.isEmpty(msg.obj.toString())) {
                dismissLoadingDialog();
                errorBean = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);

                if (errorBean != null) {
                    if (errorBean.getCode() != 0) {
                        Toast.makeText(MenDianManageActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        if (errorBean.getData() != null) {
                            Toast.makeText(MenDianManageActivity.this, "编辑成功！", Toast.LENGTH_SHORT).show();
                            //更新界面
                            showLoadingDialog(getResources().getString(R.string.loading_data));
                            getData();
                        }
                    }
                } else {
                    ErrorBean errorBean = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                }
            }
        }
    };

    /**
     * Reply to the enable/disable SaveStore call. The success toast depends on jyState rather than
     * on anything in the reply.
     */
    private Handler handler5 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.e("|--门店管理 禁、启用门店-|->", msg.obj.toString());
            if (msg.obj != null && !StringUtils.isEmpty(msg.obj.toString())) {
                dismissLoadingDialog();
                errorBean = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);

                if (errorBean != null) {
                    if (errorBean.getCode() != 0) {
                        Toast.makeText(MenDianManageActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        if (errorBean.getData() != null) {
                            // Example: toggling a store whose state was "1" set jyState to "0", so
                            // this shows the disable-success toast.
                            if(jyState.equals("0")){
                                Toast.makeText(MenDianManageActivity.this, "禁用成功！", Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(MenDianManageActivity.this, "启用成功！", Toast.LENGTH_SHORT).show();
                            }


                            //更新界面
                            showLoadingDialog(getResources().getString(R.string.loading_data));
                            getData();
                        }
                    }
                } else {
                    ErrorBean errorBean = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                }
            }
        }
    };

    @OnClick({R.id.tv_md_xg, R.id.tv_md_new})
    public void onViewClicked(View view) {
        // Handles the two header actions, editing the agency and creating a store.
        switch (view.getId()) {
            // This reads the agency from the last load: until a load has filled getStoreInfoBean
            // there is nothing to edit.
            case R.id.tv_md_xg://修改经销商信息
                if (getStoreInfoBean == null || getStoreInfoBean.getData() == null) {
                    break;
                }
                new CustomDialogInput.Builder(MenDianManageActivity.this)
                        .setMessage(getStoreInfoBean.getData().getAgency())
                        .setTitle("修改经销商信息")
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // 处理确定按钮的操作,上传服务器数据
                                HashMap<String, String> tempSend = new HashMap<>();
                                // Only the agency name comes from the dialog's input under pref
                                // key change_md_par_1. User name, phone and address are resent
                                // unchanged from the last load.
                                tempSend.put("agencyname", PrefUtil.getString(MenDianManageActivity.this, "change_md_par_1", ""));
                                tempSend.put("username", getStoreInfoBean.getData().getAgency().getUsername());
                                tempSend.put("phone", getStoreInfoBean.getData().getAgency().getPhone());
                                tempSend.put("address", getStoreInfoBean.getData().getAgency().getAddress());

                                HashMap<String, String> temp = new HashMap<>();
                                temp.put("uid", PrefUtil.getString(MenDianManageActivity.this, "uid", ""));
                                // The reply is routed by uid plus param, the inner map serialized
                                // by Map2JsonAddUtil.changeToData; every write action uses this
                                // same two-level shape.
                                temp.put("param", Map2JsonAddUtil.changeToData(tempSend));
                                //dialog展示
                                showLoadingDialog(getResources().getString(R.string.loading_data));

                                // Code 2 routes the reply to handler2.
                                upLoadAsy(temp, "UpdateAgency", 2);
                            }
                        })
                        .create().show();
                break;
            case R.id.tv_md_new://新建门店
                // setMessage(null) opens the store dialog with no prefilled store.
                new CustomDialogNewStore.Builder(MenDianManageActivity.this)
                        .setMessage(null)
                        .setTitle("新建卖场门店")
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.cjmd, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // 处理确定按钮的操作,上传服务器数据
                                HashMap<String, String> tempSend = new HashMap<>();
                                // Name, phone and address come from pref keys change_md_par_6 to
                                // 8. No storeid is sent, which is what separates a create from an
                                // edit in SaveStore.
                                tempSend.put("storename", PrefUtil.getString(MenDianManageActivity.this, "change_md_par_6", ""));
                                tempSend.put("tel", PrefUtil.getString(MenDianManageActivity.this, "change_md_par_7", ""));
                                tempSend.put("address", PrefUtil.getString(MenDianManageActivity.this, "change_md_par_8", ""));

                                HashMap<String, String> temp = new HashMap<>();
                                temp.put("uid", PrefUtil.getString(MenDianManageActivity.this, "uid", ""));
                                temp.put("param", Map2JsonAddUtil.changeToData(tempSend));
                                //dialog展示
                                showLoadingDialog(getResources().getString(R.string.loading_data));

                                // Code 3 routes the reply to handler3.
                                upLoadAsy(temp, "SaveStore", 3);

                            }
                        })
                        .create().show();
                break;
        }
    }

    /**
     * pos indexes the store list from the last load, and that row prefills the dialog.
     */
    @Override
    public void itemBjClick(View view, int pos) {
        new CustomDialogNewStore.Builder(MenDianManageActivity.this)
                .setMessageStore(getStoreInfoBean.getData().getStore().get(pos))
                .setTitle("编辑门店")
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // 处理确定按钮的操作,上传服务器数据
                        HashMap<String, String> tempSend = new HashMap<>();
                        // Unlike a create, this sends storeid, read from pref key change_md_par_5,
                        // plus the same three fields under keys 6 to 8.
                        tempSend.put("storeid", PrefUtil.getString(MenDianManageActivity.this, "change_md_par_5", ""));
                        tempSend.put("storename", PrefUtil.getString(MenDianManageActivity.this, "change_md_par_6", ""));
                        tempSend.put("tel", PrefUtil.getString(MenDianManageActivity.this, "change_md_par_7", ""));
                        tempSend.put("address", PrefUtil.getString(MenDianManageActivity.this, "change_md_par_8", ""));

                        HashMap<String, String> temp = new HashMap<>();
                        temp.put("uid", PrefUtil.getString(MenDianManageActivity.this, "uid", ""));
                        temp.put("param", Map2JsonAddUtil.changeToData(tempSend));
                        //dialog展示
                        showLoadingDialog(getResources().getString(R.string.loading_data));
                        LogUtil.e("----编辑门店--temp=", "" + temp);
                        LogUtil.e("----编辑门店--tempSend=", "" + tempSend);
                        // Same service method as creating a store; code 4 only selects handler4
                        // and its toast.
                        upLoadAsy(temp, "SaveStore", 4);
                    }
                })
                .create().show();
    }

    /**
     * Inverts the row's current state. A state of exactly "1" asks to disable and requests "0";
     * any other value asks to enable and requests "1".
     */
    @Override
    public void itemJyClick(View view, final int pos) {
        String msgTitle="";
        String msgState="";
        if(getStoreInfoBean.getData().getStore().get(pos).getState().equals("1")){
            msgTitle="是否禁用该门店？";
            msgState="0";
            jyState=msgState;
        }else{
            msgTitle="是否启用该门店？";
            msgState="1";
            jyState=msgState;
        }
        // Copied into a final local so the confirm listener can send it.
        final String state=msgState;
        // 弹出确认禁用/启用门店的弹框
        new CustomDialog2.Builder(MenDianManageActivity.this)
                .setTitle(R.string.title_ts)
                .setMessage(msgTitle)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //禁用或启用某一门店
                        HashMap<String, String> tempSend = new HashMap<>();
                        // The storeid is looked up again at confirm time from whatever
                        // getStoreInfoBean holds then.
                        tempSend.put("storeid",getStoreInfoBean.getData().getStore().get(pos).getStoreid());
                        tempSend.put("state",state);


                        HashMap<String, String> temp = new HashMap<>();
                        temp.put("uid", PrefUtil.getString(MenDianManageActivity.this, "uid", ""));
                        temp.put("param", Map2JsonAddUtil.changeToData(tempSend));
                        //dialog展示
                        showLoadingDialog(getResources().getString(R.string.loading_data));
                        LogUtil.e("----禁/启用门店--temp=", "" + temp);
                        LogUtil.e("----禁/启用门店--tempSend=", "" + tempSend);
                        // Code 5 routes the reply to handler5, which reads jyState for its toast.
                        upLoadAsy(temp, "SaveStore", 5);
                    }
                })
                .create().show();
    }
}
