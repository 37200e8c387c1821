/*
 * Builds a group text message. The user picks recipients in an embedded web page and fills the
 * message box, either by typing or from a template that comes back through the "hsmb" preference.
 * The web page reports its state by writing JSON to the browser console. onConsoleMessage parses
 * each message into the selected count (mPhone) and the phone list (sendTel), and then redraws the
 * header. The "next" button joins sendTel into an smsto: intent for the phone's SMS app. There is
 * also a separate address-book path: initView builds a SOAP request, upLoadAsy runs it on a
 * background thread, and the result goes to handler1 on success or handlerError on failure.
 */
package com.dranonex.jcy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranonex.jcy.R;
import com.dranonex.jcy.model.ErrorBean;
import com.dranonex.jcy.model.GetAddressBookBean;
import com.dranonex.jcy.model.H5BeanInQfzs;
import com.dranonex.jcy.utils.GsonUtil;
import com.dranonex.jcy.utils.InitTitleLayout2;
import com.dranonex.jcy.utils.LogUtil;
import com.dranonex.jcy.utils.PrefUtil;
import com.dranonex.jcy.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class QfzsActivity extends BaseActivity {

    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.tv_summar)
    TextView tvSummar;
    @BindView(R.id.tv_xzfsr)
    TextView tvXzfsr;
    @BindView(R.id.tv_syhsmb)
    TextView tvSyhsmb;
    @BindView(R.id.et_qfzs_msg)
    EditText etQfzsMsg;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.wb_qfzs)
    WebView wbQfzs;
    @BindView(R.id.tv_head_callBack)
    TextView tvHeadCallBack;
    @BindView(R.id.tv_head_rightBtn)
    TextView tvHeadRightBtn;

    /**
     * Holds the most recent address-book response that handler1 parsed. It is replaced every time
     * a message arrives.
     */
    private GetAddressBookBean getAddressBookBean;
    private H5BeanInQfzs h5BeanInQfzs;
    private String action;
    /**
     * Kept as a plain Object because the page's "phone" field carries either a list of numbers or
     * a selected count, and onConsoleMessage tells them apart by its text.
     */
    private Object phone;
    /**
     * Names and tel numbers are parallel lists: entry i in one matches entry i in the other.
     * handler1 only appends to them, so entries pile up over repeated responses.
     */
    private ArrayList<String> stringArrayList;
    private ArrayList<String> stringArrayListTel;
    private ArrayList<String> stringArrayLis2;
    /**
     * Created while the activity is being built on the main thread, so handleMessage runs there
     * and may update views. upLoadAsy's worker thread hands results to it.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //更新UI操作，ui主线程
            LogUtil.e("|--员工通讯录copy--|->", msg.obj.toString());
            if (msg.obj != null && !StringUtils.isEmpty(msg.obj.toString())) {
                dismissLoadingDialog();
                getAddressBookBean = GsonUtil.parseJson(msg.obj.toString(), GetAddressBookBean.class);
                if (getAddressBookBean != null) {
                    // A nonzero code means the server refused the request, so its message is shown
                    // as a toast and the lists are left alone.
                    if (getAddressBookBean.getCode() != 0) {
                        Toast.makeText(QfzsActivity.this, getAddressBookBean.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        // Missing data or an empty item list ends handling quietly, with no toast
                        // and no change to the lists.
                        if (getAddressBookBean.getData() == null) {
                            return;
                        }
                        if (getAddressBookBean.getData().getItems().size() == 0) {
                            return;
                        }
                        getAddressBookBean = GsonUtil.parseJson(msg.obj.toString(), GetAddressBookBean.class);
                        for (int i = 0; i < getAddressBookBean.getData().getItems().size(); i++) {
                            stringArrayList.add(getAddressBookBean.getData().getItems().get(i).getTruename());
                            stringArrayListTel.add(getAddressBookBean.getData().getItems().get(i).getTel());
                        }
                    }

                } else {
                    ErrorBean errorBeanNo = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                }
            }

        }
    };

    /**
     * Reached from upLoadAsy when the SOAP body is missing. It picks the toast by connectivity:
     * with a network connection the server is blamed, without one the network is.
     */
    private Handler handlerError = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //更新UI操作，ui主线程
            if (isNetworkConnected()) {
                Toast.makeText(QfzsActivity.this, "服务器发生异常，请重试", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(QfzsActivity.this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Phone numbers chosen in the web page. A list message replaces it entirely, and reopening the
     * picker resets it to empty. It must be non-empty before "next" will build an SMS.
     */
    private ArrayList<String> sendTel = new ArrayList<String>();
    /**
     * The selected count reported by the page. It is shown in the right header button's label
     * "确定选中(n)".
     */
    private int mPhone = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qfzs);
        ButterKnife.bind(this);
        // These lists must exist before any handler1 message arrives, because handler1 appends to
        // them without a null check.
        stringArrayList = new ArrayList<>();
        stringArrayListTel = new ArrayList<>();
        initHead();
    }

    private void initHead() {
        InitTitleLayout2.getInstance().initByActivity(QfzsActivity.this, getResources().getString(R.string.title_qfzs), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }, "", null);
    }

    /**
     * Sets up the header for while the picker is open. The left action hides the page and restores
     * the normal header. The right label embeds the current mPhone, so the method is called again
     * whenever the count changes, to refresh that label.
     */
    private void initHeadOther() {
        InitTitleLayout2.getInstance().initByActivity(QfzsActivity.this, getResources().getString(R.string.title_qfzs), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wbQfzs.setVisibility(View.GONE);
                tvHeadRightBtn.setText("");
                tvXzfsr.setText("选择发送人>");
                initHead();
            }
        }, "确定选中(" + mPhone + ")", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.e("选中----", "-----选中");
                // Calls the page's sendChoosePhoneListToAPP function. Any phone array the page
                // then logs reaches sendTel through the list branch of onConsoleMessage.
                wbQfzs.loadUrl("javascript:sendChoosePhoneListToAPP()");
                tvHeadRightBtn.setText("");
                initHead();
                tvXzfsr.setText("已选择发送人");
                wbQfzs.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Asks for page 1 with up to 500 address-book entries for the stored uid. handlerIndex 1 sends
     * the reply to handler1.
     */
    private void initView() {
        HashMap<String, String> temp = new HashMap<>();
        temp.put("uid", PrefUtil.getString(this, "uid", ""));
        temp.put("pageindex", "1");
        temp.put("pagesize", "500");
        upLoadAsy(temp, "GetAddressBook", 1);
    }

    /**
     * Runs on its own thread because Android forbids network calls on the main thread. Each map
     * entry becomes a named SOAP parameter. The first property of the reply goes to handler1 only
     * when handlerIndex is 1; any other index produces no message.
     */
    private void upLoadAsy(final HashMap<String, String> properties, final String methodName, final int handlerIndex) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // 命名空间
                String nameSpace = "http://tempuri.org/";
                // 调用的方法名称
                // EndPoint
                String endPoint = "http://crm.example/WebServices/AppService.asmx";
                // SOAP Action
                String soapAction = "http://tempuri.org/" + methodName;

                // 指定WebService的命名空间和调用的方法名
                SoapObject soapObject = new SoapObject(nameSpace, methodName);
                // 设置WebService接口需要传入的参数
                if (properties != null) {
                    // Adding "" to the raw key turns it into the String that addProperty needs.
                    for (Iterator i = properties.entrySet().iterator(); i.hasNext(); ) {
                        Map.Entry entry = (Map.Entry) i.next();
                        soapObject.addProperty(entry.getKey() + "", entry.getValue());
                    }
                }

                // 生成调用WebService方法的SOAP请求信息,并指定SOAP的版本
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                //envelope对象进行简单的序列化设置
                envelope.bodyOut = soapObject;
                //envelope对象设置与.Net 进行交互
                envelope.dotNet = true;
                // The same request object goes in through both bodyOut and setOutputSoapObject.
                envelope.setOutputSoapObject(soapObject);

                //创建http对象
                HttpTransportSE transport = new HttpTransportSE(endPoint);

                // IO and parse errors are only printed, not rethrown. bodyIn then is not a
                // SoapObject, so execution falls through to the error branch below.
                try {
                    //发出真正的请求操作
                    transport.call(soapAction, envelope);

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                // 获取返回的数据
                SoapObject object = envelope.bodyIn instanceof SoapObject ? (SoapObject) envelope.bodyIn : null;

                if (object == null) {
                    dismissLoadingDialog();
                    // sendEmptyMessage queues the message on handlerError's main-thread looper, so
                    // its toast shows on the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            handlerError.sendEmptyMessage(0);
                        }
                    }).start();
                } else {
                    // Property 0 holds the method's result text, which handler1 parses as JSON.
                    String result = object.getProperty(0).toString();
                    if (handlerIndex == 1) {
                        Message message = handler1.obtainMessage();
                        message.obj = result;
                        handler1.sendMessage(message);
                    }
                }

            }
        }).start();
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                LogUtil.e("-KeyDownBack-", "返回");
                finish();
            }
        }
        // Returning true for every back event, both down and up, stops the default back handling
        // from also running. Other keys go to the superclass.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty "hsmb" template is copied into the message box and then cleared. It is used
        // once, and later resumes leave the user's edits alone.
        if (!StringUtils.isEmpty(PrefUtil.getString(this, "hsmb", ""))) {
            etQfzsMsg.setText(PrefUtil.getString(this, "hsmb", ""));
            PrefUtil.putString(this, "hsmb", "");
        }
    }


    @OnClick({R.id.tv_xzfsr, R.id.tv_syhsmb, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_xzfsr:
                // Opening the picker again clears the old count and list, so an earlier selection
                // can't be sent by accident.
                mPhone = 0;
                sendTel = new ArrayList<>();
                loadWeb();
                break;
            case R.id.tv_syhsmb:
                Intent intentG = new Intent();
                intentG.setClass(QfzsActivity.this, Glhsmb2Activity.class);
                intentG.putExtra("into", "1");
                startActivity(intentG);
                break;
            case R.id.tv_next:
                if (sendTel.size() == 0) {
                    Toast.makeText(this, "请选择发送人", Toast.LENGTH_SHORT).show();
                } else {
                    LogUtil.e("---send-", "" + sendTel);
                    // Joins the numbers with commas and then cuts the trailing one. For example,
                    // ["111","222"] gives "111,222," and then "111,222". This is safe because the
                    // branch is only reached with at least one entry.
                    String sendTelS = "";
                    for (int i = 0; i < sendTel.size(); i++) {
                        sendTelS+=sendTel.get(i).toString()+",";
                    }
                    String send = sendTelS.substring(0, sendTelS.length()-1);
                    LogUtil.e("--sms to--", "" + send);
                    // Opens the SMS app with all recipients and the message text filled in. The
                    // user sends the message from that app.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + send));
                    intent.putExtra("sms_body", etQfzsMsg.getText().toString());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * The confirm button starts grey and disabled. It is enabled only after the page reports a
     * nonzero count.
     */
    private void loadWeb() {
        initHeadOther();
        tvHeadRightBtn.setTextColor(Color.GRAY);
        tvHeadRightBtn.setClickable(false);
        tvHeadRightBtn.setEnabled(false);

        wbQfzs.setVisibility(View.VISIBLE);
        wbQfzs.getSettings();
        // Applied only on API levels above 21; API 21 itself is skipped.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            wbQfzs.enableSlowWholeDocumentDraw();
        }

        wbQfzs.getSettings().setJavaScriptEnabled(true);
        wbQfzs.getSettings().setSupportZoom(false);
        wbQfzs.getSettings().setUseWideViewPort(true);
        //启动缩放工具
        wbQfzs.getSettings().setDisplayZoomControls(true);
        //启用DOM存储
        wbQfzs.getSettings().setDomStorageEnabled(true);
        //使用缓存
        wbQfzs.getSettings().setAppCacheEnabled(true);
        //启动绘图缓存
        wbQfzs.setDrawingCacheEnabled(true);
        // The page receives the stored uid and act preferences as query parameters.
        wbQfzs.loadUrl("http://crm.example/h5/V1.9.0/views/chooseCust/chooseCust.html" + "?uid=" + PrefUtil.getString(this, "uid", "") + "&ACT=" + PrefUtil.getString(this, "act", "") + "#/");
        // Console messages are the only way the page talks to this screen. Every non-empty message
        // is parsed as an H5BeanInQfzs.
        wbQfzs.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                if (!StringUtils.isEmpty(consoleMessage.message())) {
                    LogUtil.e("------action-Qfzs--", "---" + consoleMessage.message().toString() + "--");
                    h5BeanInQfzs = GsonUtil.parseJson(consoleMessage.message().toString(), H5BeanInQfzs.class);
                    if (h5BeanInQfzs != null) {
                        if (h5BeanInQfzs.getAction() != null) {
                            action = h5BeanInQfzs.getAction();
                            LogUtil.e("----action---", "action=" + action);
                        }
                        if (h5BeanInQfzs.getPhone() != null) {
                            phone = h5BeanInQfzs.getPhone();
                            // Text containing "[" is treated as the phone list. Otherwise the
                            // value is a count whose text ends in two extra characters, so "3.0"
                            // becomes 3.
                            if (phone.toString().contains("[")) {
                                LogUtil.e("----phone---", "phone[]=" + phone);
                                sendTel = (ArrayList<String>) phone;
                                LogUtil.e("-----mListPhone--", "mListPhone=" + sendTel);
                            } else {
                                LogUtil.e("----phone---", "phoneint=" + phone.toString());
                                mPhone = Integer.parseInt(phone.toString().substring(0, phone.toString().length() - 2));
                                // A zero count greys out and disables the confirm button, and a
                                // nonzero count enables it. Either way the header is rebuilt so
                                // its label shows the new number.
                                if (mPhone == 0) {
                                    tvHeadRightBtn.setTextColor(getResources().getColor(R.color.white_55));
                                    tvHeadRightBtn.setClickable(false);
                                    tvHeadRightBtn.setEnabled(false);
                                    initHeadOther();
                                } else {
                                    tvHeadRightBtn.setTextColor(Color.WHITE);
                                    tvHeadRightBtn.setClickable(true);
                                    tvHeadRightBtn.setEnabled(true);
                                    initHeadOther();
                                }
                            }
                        }
                    }
                }
                // Passing the message on to the default handler keeps normal console handling
                // after the parsing above.
                return super.onConsoleMessage(consoleMessage);
            }

        });

    }

}
