/*
 * Lets the user edit their profile. initView fills the form from values stored through PrefUtil.
 * The title bar's save button checks the user name, real name and ID card number, then upLoadAsy
 * sends them to a SOAP web service on a worker thread. The worker passes the first property of the
 * reply to handler1, or signals handlerError when no SoapObject body came back. handler1 parses
 * the reply into ErrorBean. On code 0 with data, it writes the three values back to preferences
 * and closes the screen.
 */
package com.dranonex.jcy.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranonex.jcy.R;
import com.dranonex.jcy.model.ErrorBean;
import com.dranonex.jcy.utils.GsonUtil;
import com.dranonex.jcy.utils.IDCard;
import com.dranonex.jcy.utils.InitTitleLayout2;
import com.dranonex.jcy.utils.LogUtil;
import com.dranonex.jcy.utils.Map2JsonAddUtil;
import com.dranonex.jcy.utils.PrefUtil;
import com.dranonex.jcy.utils.StringUtils;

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
 * 个人信息的填写
 */
public class PersonInfoChangeActivity extends BaseActivity {

    /**
     * ButterKnife fills these fields in onCreate through PersonInfoChangeActivity_ViewBinding.
     * Each label view is paired with a view named with the suffix Other that holds the value; only
     * the three EditText fields are read when saving.
     */
    @BindView(R.id.tv_head_callBack)
    TextView tvHeadCallBack;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.tv_head_rightBtn)
    TextView tvHeadRightBtn;
    @BindView(R.id.tv_yhm)
    TextView tvYhm;
    @BindView(R.id.tv_yhm_other)
    EditText tvYhmOther;
    @BindView(R.id.tv_zsxm)
    TextView tvZsxm;
    @BindView(R.id.tv_zsxm_other)
    EditText tvZsxmOther;
    @BindView(R.id.tv_lxdh)
    TextView tvLxdh;
    @BindView(R.id.tv_lxdh_other)
    TextView tvLxdhOther;
    @BindView(R.id.tv_yhjs)
    TextView tvYhjs;
    @BindView(R.id.tv_yhjs_other)
    TextView tvYhjsOther;
    @BindView(R.id.tv_ssmd)
    TextView tvSsmd;
    @BindView(R.id.tv_ssmd_other)
    TextView tvSsmdOther;
    @BindView(R.id.tv_id_num)
    EditText tvIdNum;
    @BindView(R.id.tv_xuel)
    TextView tvXuel;
    @BindView(R.id.tv_xl_other)
    TextView tvXlOther;
    @BindView(R.id.tv_gw)
    TextView tvGw;
    @BindView(R.id.tv_gv_other)
    TextView tvGvOther;
    @BindView(R.id.tv_rzsj)
    TextView tvRzsj;
    @BindView(R.id.tv_rzsj_other)
    TextView tvRzsjOther;
    @BindView(R.id.tv_dzyj)
    TextView tvDzyj;
    @BindView(R.id.tv_dzyj_other)
    TextView tvDzyjOther;
    /**
     * Holds the most recently parsed reply; only handler1 reads or writes it.
     */
    private ErrorBean errorBean;
    /**
     * Stays false until the first onResume; after that initView is not run again from onResume.
     */
    private boolean filled;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo_change);
        // Binding must happen before initHead and initView, since both use the bound views and
        // would get null fields if it ran later.
        ButterKnife.bind(this);
        initHead();
        initView();
        // Both name fields are limited to 6 characters; setFilters replaces any filters set in the
        // layout.
        InputFilter[] filters1 = {new InputFilter.LengthFilter(6)};
        tvYhmOther.setFilters(filters1);
        InputFilter[] filters2 = {new InputFilter.LengthFilter(6)};
        tvZsxmOther.setFilters(filters2);
    }

    private void initHead() {
        // The title bar gets a back handler that only finishes the activity, and a right-hand save
        // button whose handler follows.
        InitTitleLayout2.getInstance().initByActivity(PersonInfoChangeActivity.this, getResources().getString(R.string.title_grxx), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PersonInfoChangeActivity.this.finish();
            }
        }, "保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and the first failure shows its toast and stops, so
                // IDCard.IDCardValidate only ever sees a non-empty number.
                if (StringUtils.isEmpty(tvYhmOther.getText().toString())) {
                    Toast.makeText(PersonInfoChangeActivity.this, "请输入用户姓名", Toast.LENGTH_SHORT).show();
                } else if (StringUtils.isEmpty(tvZsxmOther.getText().toString())) {
                    Toast.makeText(PersonInfoChangeActivity.this, "请输入真实姓名", Toast.LENGTH_SHORT).show();
                } else if (StringUtils.isEmpty(tvIdNum.getText().toString())) {
                    Toast.makeText(PersonInfoChangeActivity.this, "请输入身份证号", Toast.LENGTH_SHORT).show();
                } else if (!IDCard.IDCardValidate(tvIdNum.getText().toString())) {
                    Toast.makeText(PersonInfoChangeActivity.this, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
                } else {
                    // The loading dialog is shown before the background call. It is dismissed
                    // either by handler1 on a non-empty reply or in upLoadAsy's branch for a
                    // missing body.
                    showLoadingDialog(getResources()
                            .getString(R.string.loading_data));
                    // Inner map of field values: cardname takes the real-name field, cardno the ID
                    // number, and truename the user-name field.
                    HashMap<String, String> tempSend = new HashMap<>();
                    tempSend.put("cardname", tvZsxmOther.getText().toString());
                    tempSend.put("cardno", tvIdNum.getText().toString());
                    tempSend.put("truename", tvYhmOther.getText().toString());

                    // The outer request carries two properties: uid from preferences (an empty
                    // string if none is stored) and param, which is the inner map converted by
                    // Map2JsonAddUtil.changeToData.
                    HashMap<String, String> temp = new HashMap<String, String>();
                    temp.put("uid", PrefUtil.getString(PersonInfoChangeActivity.this, "uid", ""));
                    temp.put("param", Map2JsonAddUtil.changeToData(tempSend));
                    // A j of 1 sends the reply to handler1.
                    upLoadAsy(temp, "SaveInfo", 1);
                    LogUtil.e("---", "保存");
                }
            }
        });
    }

    /**
     * @param properties 传入的参数
     * @param methodName 调用的webservice方法名
     * @param j          根据j来判断从哪个异步送
     */
    private void upLoadAsy(final HashMap<String, String> properties, final String methodName, final int j) {
        // The SOAP call blocks, so it runs on its own thread; Android throws
        // NetworkOnMainThreadException for network access on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The SOAP action is built from this namespace followed by the method name.
                String nameSpace = "http://tempuri.org/";
                // 调用的方法名称
                // EndPoint 调用WebService的URL
                String endPoint = "https://service.example/WebServices/AppService.asmx";
                // SOAP Action
                String soapAction = "http://tempuri.org/" + methodName;

                SoapObject soapObject = new SoapObject(nameSpace, methodName);
                // Each map entry becomes one SOAP property. HashMap iteration order decides the
                // order of the properties, so that order is not fixed.
                if (properties != null) {
                    Iterator<Map.Entry<String, String>> it = properties.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, String> entry = it.next();
                        soapObject.addProperty(entry.getKey(), entry.getValue());
                    }
                }
                // 生成调用Web Service方法的SOAP请求信息。该信息由SoapObject的属性指定
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                envelope.bodyOut = soapObject;
                // dotNet makes ksoap2 write the request in the form that .NET ASMX services
                // expect.
                envelope.dotNet = true;
                // 设置envelope的属性
                envelope.setOutputSoapObject(soapObject);

                HttpTransportSE transport = new HttpTransportSE(endPoint);
                // 调用WebService
                try {
                    // Exceptions are printed and swallowed, and execution goes on to inspect
                    // bodyIn. A failed call leaves no SoapObject there and so takes the error
                    // branch.
                    transport.call(soapAction, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                // A fault or a missing body both become null here.
                SoapObject object = envelope.bodyIn instanceof SoapObject ? (SoapObject) envelope.bodyIn : null;

                if (object == null) {
                    // 数据为空
                    dismissLoadingDialog();
                    // handlerError runs its message on the looper it was created on, so its toast
                    // is shown on the main thread, not on this worker.
                    Thread newThread = new Thread(new Runnable() {
                        public void run() {
                            PersonInfoChangeActivity.this.handlerError.sendEmptyMessage(0);
                        }
                    });
                    newThread.start();
                } else {
                    // Only the first property of the response is used, as a string. It is
                    // delivered only when j is 1; other values of j drop it.
                    String result = object.getProperty(0).toString();
                    if (j == 1) {
                        Message message = handler1.obtainMessage();
                        message.obj = result;
                        handler1.sendMessage(message);
                    }
                }
            }
        }).start();
    }

    /**
     * A Handler built with no arguments binds to the creating thread's looper. Field initializers
     * run while the activity is constructed on the main thread, so handleMessage can show toasts
     * and read views.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.e("|--修改个人信息--|->", msg.obj.toString());
            if (msg.obj != null && !StringUtils.isEmpty(msg.obj.toString())) {
                // 销毁“正在加载”进度条
                dismissLoadingDialog();
                // 初步解析是否正确
                errorBean = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                // When the reply cannot be parsed as ErrorBean, the handler returns without a
                // toast and the screen stays open.
                if (errorBean == null) {
                    // 排除json解析错误
                    ErrorBean bean1 = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                    return;
                }
                // A non-zero code shows the server's message. Code 0 with null data does nothing.
                if (errorBean.getCode() != 0) {
                    Toast.makeText(PersonInfoChangeActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                } else if (errorBean.getData() != null) {
                    // The values are saved under the keys initView reads, so the form shows them
                    // the next time it opens.
                    PrefUtil.putString(PersonInfoChangeActivity.this, "username", tvYhmOther.getText().toString());
                    PrefUtil.putString(PersonInfoChangeActivity.this, "cardname", tvZsxmOther.getText().toString());
                    PrefUtil.putString(PersonInfoChangeActivity.this, "cardno", tvIdNum.getText().toString());

                    Toast.makeText(PersonInfoChangeActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    PersonInfoChangeActivity.this.finish();
                }
            }
        }
    };

    /**
     * Connectivity decides the message: if the network is up, the failure is reported as a server
     * error.
     */
    private Handler handlerError = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isNetworkConnected()) {
                Toast.makeText(PersonInfoChangeActivity.this, "服务器发生异常，请重试", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(PersonInfoChangeActivity.this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Each missing preference key shows as an empty field. tvYhjsOther and tvGvOther both display
     * the stored "act" value.
     */
    private void initView() {
        tvYhmOther.setText(PrefUtil.getString(this, "username", ""));
        tvZsxmOther.setText(PrefUtil.getString(this, "cardname", ""));
        tvLxdhOther.setText(PrefUtil.getString(this, "phone", ""));
        tvYhjsOther.setText(PrefUtil.getString(this, "act", ""));
        tvSsmdOther.setText(PrefUtil.getString(this, "storename", ""));
        tvIdNum.setText(PrefUtil.getString(this, "cardno", ""));
        tvGvOther.setText(PrefUtil.getString(this, "act", ""));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fields are filled once; coming back to the screen keeps what the user typed.
        if (!filled) {
            filled = true;
            initView();
        }
    }
}
