/*
 * Lets the user add or edit a message template (title up to 11 characters, content up to 100) and
 * saves it through the SaveWord SOAP call. The intent extras title, name, id and type fill the
 * form; type "0" means a new template, and any other value means an edit that also sends the id.
 * The save button builds a map of uid plus a JSON param. upLoadAsy sends it on a background thread
 * and passes the reply to handler1. handler1 parses the reply into an ErrorBean, shows the outcome
 * and closes the screen on success. A missing reply goes to handlerError, which shows a server or
 * network message depending on connectivity.
 */
package com.dranonex.jcy.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranonex.jcy.R;
import com.dranonex.jcy.model.ErrorBean;
import com.dranonex.jcy.utils.GsonUtil;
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
 * 编辑模板
 */
public class BjmbActivity extends BaseActivity {

    @BindView(R.id.tv_head_callBack)
    TextView tvHeadCallBack;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.tv_head_rightBtn)
    TextView tvHeadRightBtn;
    @BindView(R.id.tv_model_name)
    EditText tvModelName;
    @BindView(R.id.et_model_msg)
    EditText etModelMsg;
    @BindView(R.id.tv_length)
    TextView tvLength;
    private String mbTitle;//模板标题
    private String mbName;//内容
    /**
     * Template id from the intent; it is put into the request only when mType is not "0".
     */
    private String mId;
    /**
     * Mode flag from the intent: "0" adds a template, anything else edits one. initHead and
     * handler1 call equals on it directly, so it must not be null.
     */
    private String mType;
    private MyTextWathcer1 myTextWathcer1;
    /**
     * Holds the most recently parsed save reply.
     */
    private ErrorBean errorBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bjmb);
        ButterKnife.bind(this);

        mbTitle = getIntent().getStringExtra("title");
        mbName = getIntent().getStringExtra("name");//内容
        mId = getIntent().getStringExtra("id");//ID
        mType = getIntent().getStringExtra("type");
        tvModelName.setText(mbTitle);

        // Title limited to 11 characters and content to 100; the 100 must stay in step with the
        // "/100" counter text in afterTextChanged.
        InputFilter[] filters = {new InputFilter.LengthFilter(11)};
        tvModelName.setFilters(filters);
        InputFilter[] filters1 = {new InputFilter.LengthFilter(100)};
        etModelMsg.setFilters(filters1);

        //设置EditText监听器
        myTextWathcer1 = new MyTextWathcer1();
        // The watcher is attached before setText, so loading the existing content also runs
        // afterTextChanged. For example, a 12-character template shows "12/100" at once.
        etModelMsg.addTextChangedListener(myTextWathcer1);
        etModelMsg.setText(mbName);


        // Runs after the extras are read, because it branches on mType.
        initHead();

    }

    /**
     * 初始化标题栏（返回与保存）
     */
    private void initHead() {
        // Both branches install the same validate-and-save listener. They differ in the title
        // string, and only this add branch shows the loading dialog before sending.
        if (mType.equals("0")) {
            InitTitleLayout2.getInstance()
                    .initByActivity(this, getResources().getString(R.string.title_tjmb),
                            new View.OnClickListener() {//返回监听
                                @Override
                                public void onClick(View view) {
                                    finish();//关闭
                                }
                            }, "保存", new View.OnClickListener() {//提交监听
                                @Override
                                public void onClick(View v) {

                                    // Content is checked before title, so when both are empty only
                                    // the content prompt appears.
                                    if (StringUtils.isEmpty(etModelMsg.getText().toString())) {

                                        Toast.makeText(BjmbActivity.this, "请输入模板内容",
                                                Toast.LENGTH_SHORT).show();

                                    } else if (StringUtils.isEmpty(
                                            tvModelName.getText().toString())) {

                                        Toast.makeText(BjmbActivity.this, "请输入模板标题",
                                                Toast.LENGTH_SHORT).show();
                                    } else {
                                        showLoadingDialog(
                                                getResources().getString(R.string.loading_data));
                                        // Outer map: uid from preferences (empty string if unset)
                                        // and param, the JSON form of title, content and optional
                                        // id. upLoadAsy turns each entry into one SOAP property.
                                        HashMap<String, String> temp = new HashMap<>();
                                temp.put("uid",
                                        PrefUtil.getString(BjmbActivity.this, "uid", ""));

                                HashMap<String, String> tempSend = new HashMap<>();
                                tempSend.put("title",
                                        tvModelName.getText().toString());
                                tempSend.put("content",
                                        etModelMsg.getText().toString());
                                // In this add branch mType is "0", so this is false and new
                                // templates are sent without an id.
                                if (!mType.equals("0")){
                                    tempSend.put("id", mId);

                                    }

                                temp.put("param", Map2JsonAddUtil.changeToData(tempSend));

                                LogUtil.e("--模板--send-", "" + temp);

                                upLoadAsy(temp, "SaveWord", 1);




                                    }
                                }
                            });
        } else {
            InitTitleLayout2.getInstance()
                    .initByActivity(this, getResources().getString(R.string.title_bjmb),
                            new View.OnClickListener() {//返回监听
                                @Override
                                public void onClick(View view) {
                                    finish();//关闭
                                }
                            }, "保存", new View.OnClickListener() {//提交监听
                                @Override
                                public void onClick(View v) {

                                    if (StringUtils.isEmpty(etModelMsg.getText().toString())) {

                                        Toast.makeText(BjmbActivity.this, "请输入模板内容",
                                                Toast.LENGTH_SHORT).show();

                                    } else if (StringUtils.isEmpty(
                                            tvModelName.getText().toString())) {

                                        Toast.makeText(BjmbActivity.this, "请输入模板标题",
                                                Toast.LENGTH_SHORT).show();
                                    } else {


                                        HashMap<String, String> temp = new HashMap<>();
                                        temp.put("uid",
                                                PrefUtil.getString(BjmbActivity.this, "uid", ""));

                                        HashMap<String, String> tempSend = new HashMap<>();
                                        tempSend.put("title",
                                                tvModelName.getText().toString());
                                        tempSend.put("content",
                                                etModelMsg.getText().toString());
                                        // In this edit branch mType is not "0", so mId is always
                                        // included.
                                        if (!mType.equals("0")){
                                        tempSend.put("id", mId);

                                        }

                                        temp.put("param", Map2JsonAddUtil.changeToData(tempSend));

                                        LogUtil.e("--模板--send-", "" + temp);

                                        upLoadAsy(temp, "SaveWord", 1);


                                    }
                                }
                            });
        }
    }


    /**
     * 接口调用
     */
    private void upLoadAsy(final HashMap<String, String> properties, final String methodName,
            final int handlerId) {
        // The call runs on a new thread, so results return through Handler messages instead of
        // touching views here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String nameSpace = "http://tempuri.org/";
                String endPoint = "http://crm.example/WebServices/AppService.asmx";
                // For .NET services the action is the namespace followed by the method name, for
                // example the namespace plus "SaveWord".
                String SOAP_ACTION = "http://tempuri.org/" + methodName;
                SoapObject rpc = new SoapObject(nameSpace, methodName);
                if (properties != null) {
                    // Each map entry becomes one named parameter of the call.
                    Iterator<Map.Entry<String, String>> it = properties.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, String> entry = it.next();
                        rpc.addProperty(entry.getKey(), entry.getValue());
                    }
                }
                // Creating SOAP envelope
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER10);
                envelope.bodyOut = rpc;
                //设置是否调用的是.Net开发的WebService
                envelope.dotNet = true;
                envelope.setOutputSoapObject(rpc);
                HttpTransportSE transport = new HttpTransportSE(endPoint);
                // Network and parse errors are only printed. bodyIn then stays null (or holds the
                // SOAP fault) and the error branch below reports the failure.
                try {
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }

                // Anything other than a SoapObject, including null after a failed call, is treated
                // as a failure.
                SoapObject object = envelope.bodyIn instanceof SoapObject ? (SoapObject) envelope.bodyIn : null;
                if (object == null) {
                    dismissLoadingDialog();
                    // The error signal is posted from a further thread; handlerError then shows
                    // the toast.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            handlerError.sendEmptyMessage(0);

                        }
                    }).start();
                } else {

                    // 获取返回的结果
                    String result = object.getProperty(0).toString();

                    // handlerId chooses the receiving handler; only 1 is handled, so any other id
                    // drops the result.
                    if (handlerId == 1) {
                        Message message = handler1.obtainMessage();
                        message.obj = result;
                        handler1.sendMessage(message);
                    }
                }
            }
        }).start();
    }

    //编辑模板-提交数据，成功
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.e("|--编辑模板-提交-|->", msg.obj.toString());
            // Empty replies are ignored.
            if (msg.obj == null || StringUtils.isEmpty(msg.obj.toString())) {
                return;
            }

            dismissLoadingDialog();

            // ErrorBean carries code, msg and data; a non-zero code shows msg as a toast.
            errorBean = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);

            if (errorBean != null) {
                if (errorBean.getCode() != 0) {
                    Toast.makeText(BjmbActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // Success also needs non-null data; with code 0 and null data nothing is shown
                    // and the screen stays open.
                    if (errorBean.getData() != null) {
                        if (mType.equals("0")) {
                            Toast.makeText(BjmbActivity.this, "模板添加成功！", Toast.LENGTH_SHORT)
                                    .show();
                            finish();
                        } else {
                            Toast.makeText(BjmbActivity.this, "模板编辑成功！", Toast.LENGTH_SHORT)
                                    .show();
                            finish();
                        }
                    }

                }
            } else {

                ErrorBean bean1 = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);

            }

        }
    };


    /**
     * 提示服务器异常或网络异常
     */
    private Handler handlerError = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Connectivity is checked only when the error is shown, to pick between the server
            // message and the network message.
            if (isNetworkConnected()) {
                Toast.makeText(BjmbActivity.this, "服务器发生异常，请重试", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(BjmbActivity.this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 监听接口-修改字数
     */
    private class MyTextWathcer1 implements TextWatcher {
        /**
         * Updates the character counter after each change; the before and on callbacks only log.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
            LogUtil.e("--测试字符串-be-", s.toString());

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            LogUtil.e("--测试字符串-on-", s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            LogUtil.e("--测试字符串-af-", "|->" + s.toString().toUpperCase() + "<-|");
            // Counts characters after the 100-character filter, so the counter reads at most
            // "100/100".
            tvLength.setText(s.length() + "/100");

        }
    }


}
