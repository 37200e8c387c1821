/*
 * Shows text templates in two tabs, the user's own and the system presets, loaded from a SOAP web
 * service. Every request goes through upLoadAsy on a background thread, which posts the response's
 * first property as a string to one of three handlers picked by an integer code: 1 for the own
 * list, 2 for the system list, 3 for a delete. The handlers parse the JSON, show toasts and set a
 * new adapter on the single list. The last parsed list is kept in getWordListBean, and the row
 * callbacks index into it by position. The "into" extra selects the mode: "1" makes tapping a row
 * store its content in preferences and close the page, while any other value adds an "add" button
 * to the title bar that opens the editor.
 */
package com.dranonex.jcy.activity;

import android.content.DialogInterface;
import android.content.Intent;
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
import com.dranonex.jcy.adapter.WdmbAdapter;
import com.dranonex.jcy.adapter.XtysmbAdapter;
import com.dranonex.jcy.model.ErrorBean;
import com.dranonex.jcy.model.GetWordListBean;
import com.dranonex.jcy.observer.WdmbItemEditObserver;
import com.dranonex.jcy.utils.CustomDialog2;
import com.dranonex.jcy.utils.GsonUtil;
import com.dranonex.jcy.utils.InitTitleLayout2;
import com.dranonex.jcy.utils.LogUtil;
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
 * 话术模板
 */
public class Glhsmb2Activity extends BaseActivity implements WdmbItemEditObserver {
    /**
     * Label that shows the current tab's name; onViewClicked switches its text between the two
     * tabs.
     */
    @BindView(R.id.tv_own_title)
    TextView tvOwnTitle;
    /**
     * Tab button for the own templates; its text colour and background mark whether it is the
     * selected tab.
     */
    @BindView(R.id.tv_own)
    TextView tvOwn;
    /**
     * Tab button for the system templates, styled as the opposite of tvOwn.
     */
    @BindView(R.id.tv_xt)
    TextView tvXt;
    /**
     * One list serves both tabs; each successful load replaces its adapter.
     */
    @BindView(R.id.lv)
    MyListView lv;

    private WdmbAdapter wdmbAdapter;
    /**
     * Latest parsed list response, whichever tab it came from; edit, delete and pick read rows
     * from its data by position.
     */
    private GetWordListBean getWordListBean;
    /**
     * Parsed result of the last delete call, checked in handler3.
     */
    private ErrorBean errorBean;
    private XtysmbAdapter xtysmbAdapter;
    /**
     * Shown tab: "1" for own templates, "2" for system presets; initView maps it to the server's
     * value.
     */
    private String type;
    /**
     * Page mode from the launching intent; "1" means the page is opened to pick a template.
     */
    private String into;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // into is read before initHead because initHead branches on it, and the views are bound
        // before anything else uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glhsmb2);
        into = getIntent().getStringExtra("into");
        ButterKnife.bind(this);
        // The page always opens on the own-templates tab.
        type = "1";
        initHead();
        initView();
    }

    private void initView() {
        // The dialog is hidden again by the handler that receives the response, or on a failed
        // call.
        showLoadingDialog(getResources().getString(R.string.loading_data));
        HashMap<String, String> temp = new HashMap<>();
        temp.put("uid", PrefUtil.getString(Glhsmb2Activity.this, "uid", ""));
        // The server's "type" is "1" for my templates and "0" for system templates. The page's own
        // type uses "2" for the system tab, which is reloaded when it is the one shown.
        temp.put("type", "2".equals(type) ? "0" : "1");
        // Handler code follows the tab: for example, type "2" sends server type "0" and routes the
        // reply to handler2; otherwise it sends "1" and uses handler1.
        upLoadAsy(temp, "GetWordList", "2".equals(type) ? 2 : 1);
    }

    /**
     * Builds a SOAP call named methodName from the map, runs it off the main thread and hands the
     * result string to handler1, handler2 or handler3 for i = 1, 2 or 3; any other i drops the
     * result.
     */
    private void upLoadAsy(final HashMap<String, String> properties, final String methodName, final int i) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 相当于命名空间
                String nameSpace = "http://tempuri.org/";
                // 要操作的方法名
                // 微服务器地址
                String endPoint = "http://scrm.example/WebServices/AppService.asmx";
                // 创建一个新的String对象,链接方法名字和命名空间
                String soapAction = "http://tempuri.org/" + methodName;
                // 创建一个新的SoapObject对象
                SoapObject soapObject = new SoapObject(nameSpace, methodName);
                // 将要传递给服务器的数据通过属性的方式放进对象里，name是服务端要求的
                if (properties != null) {
                    // Each map entry becomes one request property named by its key. HashMap has no
                    // fixed order, so the property order can vary between calls.
                    Iterator<Map.Entry<String, String>> it = properties.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, String> entry = it.next();
                        soapObject.addProperty(entry.getKey(), entry.getValue());
                    }
                }
                // 设置访问的SOAP的版本信息，写死的
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                // 设置将要访问的对象信息
                envelope.bodyOut = soapObject;
                envelope.dotNet = true;// 设置访问的是.net开发的服务
                envelope.setOutputSoapObject(soapObject);
                // 声明一个HttpTransportSE，把要访问的wsdl文件的地址传递进去
                HttpTransportSE transport = new HttpTransportSE(endPoint);
                // IO and XML parse errors are only printed. A failed call reaches the check below
                // with no SoapObject in bodyIn.
                try {
                    // 访问WebService
                    transport.call(soapAction, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                // Covers both a missing body and a body of another type, such as a fault.
                SoapObject object = envelope.bodyIn instanceof SoapObject ? (SoapObject) envelope.bodyIn : null;
                if (object == null) {
                    // On failure the dialog is hidden and message 0 goes to handlerError, which
                    // chooses the toast text.
                    dismissLoadingDialog();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            handlerError.sendEmptyMessage(0);
                        }
                    }).start();
                } else {
                    // The service's return value is the first property of the response body. It is
                    // a JSON string that the handlers parse.
                    String result = object.getProperty(0).toString();
                    if (i == 1) {
                        Message msg = handler1.obtainMessage();
                        msg.obj = result;
                        handler1.sendMessage(msg);
                    } else if (i == 2) {
                        Message msg = handler2.obtainMessage();
                        msg.obj = result;
                        handler2.sendMessage(msg);
                    } else if (i == 3) {
                        Message msg = handler3.obtainMessage();
                        msg.obj = result;
                        handler3.sendMessage(msg);
                    }
                }
            }
        }).start();
    }

    /**
     * Sets up the title bar. In pick mode ("1") it has only a back action; otherwise it also has
     * an "添加" button that opens the editor for a new template.
     */
    private void initHead() {
        if (into.equals("1")) {
            InitTitleLayout2.getInstance()
                    .initByActivity(Glhsmb2Activity.this, getResources().getString(R.string.title_xzhsmb), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }, "", null);
        } else {
            InitTitleLayout2.getInstance()
                    .initByActivity(Glhsmb2Activity.this, getResources().getString(R.string.title_gjhsmb), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }, "添加", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When the system tab is shown, the tab bar is restyled as the own tab
                            // before the editor opens. type itself is not changed here.
                            if (type.equals("2")) {
                                tvOwnTitle.setText("我的模板");
                                tvOwn.setTextColor(Color.WHITE);
                                tvOwn.setBackgroundResource(R.drawable.btn_title);
                                tvXt.setTextColor(Color.parseColor("#333333"));
                                tvXt.setBackgroundResource(R.drawable.btn_title2);
                            }
                            // The editor is opened with empty fields and type "0" for a new
                            // template; itemEditClick passes the row's values with type "1".
                            Intent intentB = new Intent();
                            intentB.setClass(Glhsmb2Activity.this, BjmbActivity.class);
                            intentB.putExtra("title", "");
                            intentB.putExtra("name", "");
                            intentB.putExtra("type", "0");
                            intentB.putExtra("id", "");
                            startActivity(intentB);
                        }
                    });
        }
    }

    /**
     * Opens the editor for the row at pos, passing its title, content and id from getWordListBean.
     */
    @Override
    public void itemEditClick(View view, int pos) {
        LogUtil.e("--Edit--", pos + "");
        Intent intentB = new Intent();
        intentB.setClass(Glhsmb2Activity.this, BjmbActivity.class);
        intentB.putExtra("title", getWordListBean.getData().get(pos).getTitle());
        intentB.putExtra("name", getWordListBean.getData().get(pos).getContent());
        intentB.putExtra("type", "1");
        intentB.putExtra("id", getWordListBean.getData().get(pos).getId());
        startActivity(intentB);
    }

    /**
     * Asks for confirmation first. The positive button sends DeleteWord with the row's id, and the
     * reply arrives in handler3.
     */
    @Override
    public void itemDelClick(View view, final int pos) {
        LogUtil.e("--Del--", pos + "");
        new CustomDialog2.Builder(Glhsmb2Activity.this)
                .setTitle(R.string.title_ts)
                .setMessage("确定要删除话术模板吗？").setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                showLoadingDialog(getResources().getString(R.string.loading_data));
                HashMap<String, String> temp = new HashMap<>();
                temp.put("uid", PrefUtil.getString(Glhsmb2Activity.this, "uid", ""));
                temp.put("id", getWordListBean.getData().get(pos).getId());
                upLoadAsy(temp, "DeleteWord", 3);
            }
        }).create().show();
    }

    /**
     * Only in pick mode: stores the tapped row's content in preferences under "hsmb" and closes
     * the page. In the other mode a tap is only logged.
     */
    @Override
    public void itemLayClick(View view, int pos) {
        LogUtil.e("------>>", "msg=" +
                getWordListBean.getData().get(pos).getContent() + "<=");
        if (into.equals("1")) {
            PrefUtil.putString(Glhsmb2Activity.this, "hsmb",
                    getWordListBean.getData().get(pos).getContent());
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the shown tab's templates each time the page comes back, so a template added
        // or edited elsewhere shows up.
        initView();
    }

    /**
     * Each tab sets type, requests that tab's list and restyles the tab bar. For example, tv_xt
     * sets type "2", sends server type "0" and routes the reply to handler2.
     */
    @OnClick({R.id.tv_own, R.id.tv_xt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_own:
                type = "1";
                showLoadingDialog(getResources().getString(R.string.loading_data));
                HashMap<String, String> temp = new HashMap<>();
                temp.put("uid", PrefUtil.getString(Glhsmb2Activity.this, "uid", ""));
                temp.put("type", "1");
                upLoadAsy(temp, "GetWordList", 1);
                tvOwnTitle.setText("我的模板");
                tvOwn.setTextColor(Color.WHITE);
                tvOwn.setBackgroundResource(R.drawable.btn_title);
                tvXt.setTextColor(Color.parseColor("#333333"));
                tvXt.setBackgroundResource(R.drawable.btn_title2);
                break;
            case R.id.tv_xt:
                type = "2";
                showLoadingDialog(getResources().getString(R.string.loading_data));
                HashMap<String, String> temp2 = new HashMap<>();
                temp2.put("uid", PrefUtil.getString(Glhsmb2Activity.this, "uid", ""));
                temp2.put("type", "0");
                upLoadAsy(temp2, "GetWordList", 2);
                tvOwnTitle.setText("系统预设");
                tvOwn.setTextColor(Color.parseColor("#333333"));
                tvOwn.setBackgroundResource(R.drawable.btn_title_left);
                tvXt.setTextColor(Color.WHITE);
                tvXt.setBackgroundResource(R.drawable.btn_title_right);
                break;
        }
    }

    /**
     * Handles the own-templates list on the main thread. A non-zero code shows the server's msg. A
     * null data list leaves the current adapter in place. Otherwise a WdmbAdapter is built with
     * this page as its row observer and with the mode in into.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.e("|--我的模板-|->", msg.obj.toString());
            dismissLoadingDialog();
            // An empty reply only hides the dialog; the list keeps what it showed.
            if (msg.obj == null || StringUtils.isEmpty(msg.obj.toString())) {
            } else {
                getWordListBean = GsonUtil.parseJson(msg.obj.toString(), GetWordListBean.class);
                ErrorBean errorBean;
                // If the reply does not parse as a list, it is parsed as an ErrorBean instead, and
                // no message is shown.
                if (getWordListBean == null) {
                    errorBean = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                } else {
                    if (getWordListBean.getCode() != 0) {
                        Toast.makeText(Glhsmb2Activity.this, getWordListBean.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        if (getWordListBean.getData() == null) {
                            dismissLoadingDialog();
                        } else {
                            wdmbAdapter = new WdmbAdapter(Glhsmb2Activity.this, getWordListBean, Glhsmb2Activity.this, into);
                            lv.setAdapter(wdmbAdapter);
                        }
                    }
                }
            }
        }
    };
    /**
     * Handles the system list. A new XtysmbAdapter is set only when code is 0 and data is present.
     * It is given no observer, unlike the own-list adapter.
     */
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.e("|--系统模板-|->", msg.obj.toString());
            dismissLoadingDialog();
            if (msg.obj == null || StringUtils.isEmpty(msg.obj.toString())) {
            } else {
                getWordListBean = GsonUtil.parseJson(msg.obj.toString(), GetWordListBean.class);
                if (getWordListBean != null) {
                    if (getWordListBean.getCode() != 0) {
                        Toast.makeText(Glhsmb2Activity.this,
                                getWordListBean.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        if (getWordListBean.getData() != null) {
                            xtysmbAdapter = new XtysmbAdapter(Glhsmb2Activity.this, getWordListBean);
                            lv.setAdapter(xtysmbAdapter);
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
     * Handles the delete reply. Success needs code 0 and non-null data; then a toast is shown and
     * the own list is requested again through handler1, whichever tab was shown.
     */
    private Handler handler3 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.e("|--删除模板-|->", msg.obj.toString());
            if (msg.obj == null || StringUtils.isEmpty(msg.obj.toString())) {
            } else {
                dismissLoadingDialog();
                errorBean = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                if (errorBean != null) {
                    if (errorBean.getCode() != 0) {
                        Toast.makeText(Glhsmb2Activity.this,
                                errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        if (errorBean.getData() != null) {
                            Toast.makeText(Glhsmb2Activity.this,
                                    "删除成功！", Toast.LENGTH_SHORT).show();
                            showLoadingDialog(getResources().getString(R.string.loading_data));
                            HashMap<String, String> temp = new HashMap<>();
                            temp.put("uid", PrefUtil.getString(Glhsmb2Activity.this, "uid", ""));
                            temp.put("type", "1");
                            upLoadAsy(temp, "GetWordList", 1);
                        }
                    }
                } else {
                    ErrorBean bean = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                }
            }
        }
    };
    /**
     * Runs for failed calls. If the network is connected it reports a server error; otherwise it
     * reports a network problem.
     */
    private Handler handlerError = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isNetworkConnected()) {
                Toast.makeText(Glhsmb2Activity.this, "服务器发生异常，请重试", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(Glhsmb2Activity.this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
            }
        }
    };
}
