/*
 * Lets a signed-in user change the phone number on their account by entering the account password,
 * a new 11-digit number and an SMS verification code. Tapping the code button or the submit button
 * checks the fields and then calls upLoadAsy. upLoadAsy sends a SOAP request on a worker thread
 * and posts the first result property, as a string, to handler0 (code request) or handler1 (change
 * request). If no SOAP object comes back, it posts to handlerError instead. Focus listeners and
 * text watchers keep each field's clear icon in step with its content, and the eye icon switches
 * the password between hidden and plain. After a successful change, confirming the dialog resets
 * the stored login preferences, closes every activity and opens LoginActivity.
 */
package com.dranonex.jcy.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranonex.jcy.R;
import com.dranonex.jcy.application.MyApplication;
import com.dranonex.jcy.model.ErrorBean;
import com.dranonex.jcy.model.YzmBean;
import com.dranonex.jcy.utils.CustomDialog;
import com.dranonex.jcy.utils.GsonUtil;
import com.dranonex.jcy.utils.InitTitleLayout;
import com.dranonex.jcy.utils.LogUtil;
import com.dranonex.jcy.utils.PrefUtil;
import com.dranonex.jcy.utils.StringUtils;
import com.dranonex.jcy.widget.TimeButton;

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
 * Uses showLoadingDialog, dismissLoadingDialog and isNetworkConnected from BaseActivity, so every
 * request path must either dismiss the loading dialog or leave it showing until a response
 * arrives.
 */
public class ChangeTelActivity extends BaseActivity {


    /**
     * The annotated views are null until ButterKnife.bind runs in onCreate, so no listener or
     * handler may touch them earlier.
     */
    @BindView(R.id.iv_cancel_wdzh)
    ImageView ivCancelWdzh;
    @BindView(R.id.et_sjh)
    EditText etSjh;
    @BindView(R.id.et_mm)
    EditText etMm;
    @BindView(R.id.iv_cancel_pswd)
    ImageView ivCancelPswd;
    @BindView(R.id.iv_cancel_yzm)
    ImageView ivCancelYzm;
    @BindView(R.id.et_yzm)
    EditText etYzm;
    /**
     * Its flag is set false when the number fails validation and true just before a code request
     * is sent; a network failure leaves the flag unchanged.
     */
    @BindView(R.id.btn_yzm)
    TimeButton btnYzm;
    @BindView(R.id.tv_summar)
    TextView tvSummar;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.tv_head_callBack)
    ImageView tvHeadCallBack;
    @BindView(R.id.tv_head_rightBtn)
    ImageView tvHeadRightBtn;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    /**
     * True while the password field holds focus; only the password focus listener writes it.
     */
    private boolean foucPs = false;
    private MyTextWathcer1 myTextWathcer1;
    private MyTextWathcer2 myTextWathcer2;
    private MyTextWathcer3 myTextWathcer3;
    /**
     * Holds the last parsed change-phone response, written by handler1 on the main thread.
     */
    private ErrorBean errorBean;
    /**
     * Counts eye taps, and parity decides the mode: tap 1 gives 1 (odd) and shows the password,
     * tap 2 gives 2 (even) and hides it again.
     */
    private int hitEyeNum = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_tel);
        // Must follow setContentView, because binding looks the views up in the layout that was
        // just inflated.
        ButterKnife.bind(this);
        initHead();
        // Caps the new number at 11 characters, so typed or pasted text beyond that is dropped
        // before the watchers see it.
        InputFilter[] filters = {new InputFilter.LengthFilter(11)};
        etSjh.setFilters(filters);
        setFouc();
        myTextWathcer1 = new MyTextWathcer1();
        myTextWathcer2 = new MyTextWathcer2();
        myTextWathcer3 = new MyTextWathcer3();
        // Each watcher drives exactly one clear icon: 1 for the password, 2 for the new number, 3
        // for the code.
        etMm.addTextChangedListener(myTextWathcer1);
        etSjh.addTextChangedListener(myTextWathcer2);
        etYzm.addTextChangedListener(myTextWathcer3);
    }

    /**
     * 设置焦点变换事件
     */
    private void setFouc() {
        etSjh.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon shows only when the field is focused and non-empty; losing focus
                // always hides it, even if text remains.
                if(hasFocus){
                    if(StringUtils.isEmpty(etSjh.getText().toString())){
                        ivCancelWdzh.setVisibility(View.GONE);
                    }else{
                        ivCancelWdzh.setVisibility(View.VISIBLE);
                    }
                }else{
                    ivCancelWdzh.setVisibility(View.GONE);
                }
            }
        });
        etMm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Records focus before the icon update so the flag is set even when the field
                    // is empty.
                    foucPs = true;
                    if(StringUtils.isEmpty(etMm.getText().toString())){
                        ivCancelPswd.setVisibility(View.GONE);
                    }else{
                        ivCancelPswd.setVisibility(View.VISIBLE);
                    }
                } else {
                    foucPs = false;
                    ivCancelPswd.setVisibility(View.GONE);
                }
            }
        });

        etYzm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    if(StringUtils.isEmpty(etYzm.getText().toString())){
                        ivCancelYzm.setVisibility(View.GONE);
                    }else{
                        ivCancelYzm.setVisibility(View.VISIBLE);
                    }
                }else{
                    ivCancelYzm.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 初始化标题栏，点击返回关闭页面
     */
    private void initHead() {
        // The back listener only calls finish, so the screen closes without returning a result to
        // its caller.
        InitTitleLayout.getInstance().initByActivity(this, getResources().getString(R.string.title_change_tel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, 0, null);
    }


    /**
     * 提交修改，获取验证码，删除文本，显示密码事件
     * @param view 被点击的控件
     */
    @OnClick({ R.id.btn_yzm,  R.id.iv_eye, R.id.iv_cancel_wdzh,
            R.id.iv_cancel_pswd, R.id.iv_cancel_yzm,R.id.btn_submit})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id; ids outside the listed cases fall through with no
        // effect.
        switch (view.getId()) {
            case R.id.btn_submit:
                // Checks run in a fixed order (password, empty number, number format, code), and
                // the first failure shows its toast and stops, so a request is sent only when all
                // four pass; unlike the code button, submit does not check the network first.
                if(StringUtils.isEmpty(etMm.getText().toString())){
                    Toast.makeText(this, "请输入账户密码", Toast.LENGTH_SHORT).show();
                }else if(StringUtils.isEmpty(etSjh.getText().toString())){
                    Toast.makeText(this, "请输入新的手机号码", Toast.LENGTH_SHORT).show();
                }else if(!StringUtils.isMobileNO(etSjh.getText().toString())){
                    Toast.makeText(this, "请输入正确的新手机号码", Toast.LENGTH_SHORT).show();
                }else if(StringUtils.isEmpty(etYzm.getText().toString())){
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                }else {
                    showLoadingDialog(getResources().getString(R.string.loading_data)); //显示加载号提示框
                    HashMap<String, String> temp = new HashMap<>();
                    // The uid comes from stored preferences, while the three typed values are
                    // trimmed; validation above ran on the untrimmed text.
                    temp.put("uid", PrefUtil.getString(this, "uid", ""));
                    temp.put("pwd", etMm.getText().toString().trim());
                    temp.put("newphone",etSjh.getText().toString().trim());
                    temp.put("verifycode",etYzm.getText().toString().trim());
                    // Type 1 routes the response string to handler1.
                    upLoadAsy(temp, "ChangePhone", 1);
                }

                break;
            case R.id.btn_yzm:
                // The order is empty number, then format, then network; only the two validation
                // failures clear the button flag.
                if(StringUtils.isEmpty(etSjh.getText().toString())){
                    Toast.makeText(this, "请输入新的手机号码,来获取验证码", Toast.LENGTH_SHORT).show();
                    btnYzm.setFlag(false);
                }  else if(!StringUtils.isMobileNO(etSjh.getText().toString())){
                    Toast.makeText(this, "请输入正确手机号码", Toast.LENGTH_SHORT).show();
                    btnYzm.setFlag(false);
                } else if (!isNetworkConnected()) {
                    Toast.makeText(this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                }else{
                    btnYzm.setFlag(true);
                    showLoadingDialog(getResources().getString(R.string.loading_data));
                    HashMap<String, String> temp = new HashMap<>();
                    temp.put("phone", etSjh.getText().toString().trim());
                    // Type 0 routes the response string to handler0.
                    upLoadAsy(temp, "GetVerifyCode", 0);
                }

                break;
            case R.id.iv_cancel_wdzh:
                // setText fires MyTextWathcer2, which also hides the icon, so the explicit call
                // here repeats that result.
                etSjh.setText("");
                ivCancelWdzh.setVisibility(View.GONE);
                break;
            case R.id.iv_cancel_pswd:
                etMm.setText("");
                ivCancelPswd.setVisibility(View.GONE);
                break;
            case R.id.iv_cancel_yzm:
                etYzm.setText("");
                ivCancelYzm.setVisibility(View.GONE);
                break;
            case R.id.iv_eye:
                hitEyeNum++;
                if (hitEyeNum % 2 == 1) {
                    ivEye.setImageResource(  R.drawable.ic_eye_2);
                    // HideReturnsTransformationMethod shows the characters in plain text; the even
                    // branch restores the dot masking.
                    etMm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                    // Moves the cursor to the end of the text after the mode switch, so typing
                    // continues after the last character.
                    CharSequence charSequence = etMm.getText();
                    if (charSequence instanceof Spannable) {
                        Spannable spanText = (Spannable) charSequence;
                        Selection.setSelection(spanText, charSequence.length());
                    }
                } else {
                    ivEye.setImageResource(R.drawable.ic_eye_check);
                    etMm.setTransformationMethod(PasswordTransformationMethod.getInstance());

                    CharSequence charSequence = etMm.getText();
                    if (charSequence instanceof Spannable) {
                        Spannable spanText = (Spannable) charSequence;
                        Selection.setSelection(spanText, charSequence.length());
                    }
                }
                break;
        }
    }

    /**
     * 异步请求接口数据
     *
     * @param properties 请求参数
     * @param methodName 接口方法名
     * @param handlerType 0：请求验证码 1：修改手机号
     */
    private void upLoadAsy(final HashMap<String, String> properties, final String methodName, final int handlerType) {
        // Starts a new thread for each call with no cancellation. Results reach the UI through
        // Handlers created during activity construction, so they run on the main looper.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String nameSpace = "http://tempuri.org/";
                String endPoint = "https://scrm.example/WebServices/AppService.asmx";
                // The SOAP action is the namespace followed by the method name, for example ending
                // in "ChangePhone" for a change request.
                String soapAction = "http://tempuri.org/" + methodName;

                SoapObject soapObject = new SoapObject(nameSpace, methodName);
                // Each map entry becomes one SOAP property; HashMap iteration order is
                // unspecified, so the order of properties in the request is not fixed.
                if (properties != null) {
                    Iterator<Map.Entry<String, String>> it = properties.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, String> entry = it.next();
                        soapObject.addProperty(entry.getKey(), entry.getValue());
                    }
                }

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                envelope.bodyOut = soapObject;
                // With dotNet set, ksoap2 writes the properties qualified with the namespace in
                // the style a .NET service reads.
                envelope.dotNet = true;//由于是.net开发的webservice，所以这里要设置为true
                envelope.setOutputSoapObject(soapObject);

                HttpTransportSE httpTransportSE = new HttpTransportSE(endPoint);

                try {
                    // Both exceptions are only printed, so bodyIn stays unset and the check below
                    // treats the call as failed.
                    httpTransportSE.call(soapAction, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                // A SOAP fault arrives as a SoapFault rather than a SoapObject, so faults also
                // take the null branch.
                SoapObject result = envelope.bodyIn instanceof SoapObject ? (SoapObject) envelope.bodyIn : null;
                if (null == result) {
                    dismissLoadingDialog();
                    // handlerError shows its toast on the main looper, whichever thread sends the
                    // message.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            handlerError.sendEmptyMessage(0);
                        }
                    }).start();
                } else {
                    // The first property holds the service's reply text, which the handlers parse
                    // as JSON with GsonUtil.
                    String resultStr = result.getProperty(0).toString();
                    // Any handlerType other than 0 or 1 discards the result.
                    if (handlerType == 0) {
                        Message message = handler0.obtainMessage();
                        message.obj = resultStr;
                        handler0.sendMessage(message);
                    } else if (handlerType == 1) {
                        Message message = handler1.obtainMessage();
                        message.obj = resultStr;
                        handler1.sendMessage(message);
                    }
                }
            }
        }).start();
    }

    /**
     * Holds the last parsed verification-code response, written by handler0.
     */
    private YzmBean yzmBean;
    /**
     * Runs on the main thread. It dismisses the loading dialog only for a non-empty reply. A
     * non-zero code shows a failure toast, and code 0 with non-null data shows a success toast.
     * Code 0 with null data shows nothing.
     */
    private Handler handler0 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.e("|--注册-验证码--|->", msg.obj.toString());
            if (msg.obj != null && !StringUtils.isEmpty(msg.obj.toString())) {
                dismissLoadingDialog();
                yzmBean = GsonUtil.parseJson(msg.obj.toString(), YzmBean.class);
                if (yzmBean != null) {
                    if (yzmBean.getCode() != 0) {
                        Toast.makeText(ChangeTelActivity.this, "发送验证码失败", Toast.LENGTH_SHORT).show();
                    } else {
                        if (yzmBean.getData() != null) {
                            Toast.makeText(ChangeTelActivity.this, "发送验证码成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    ErrorBean bean = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                }
            }
        }
    };

    /**
     * Runs on the main thread. A non-zero code shows the server's own message. Code 0 with
     * non-null data opens a confirm dialog, and cancelling it only dismisses the dialog, leaving
     * the user on this screen.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.e("|--修改手机号--|->", msg.obj.toString());
            if (msg.obj != null && !StringUtils.isEmpty(msg.obj.toString())) {
                dismissLoadingDialog();
                errorBean = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                if (errorBean != null) {
                    if (errorBean.getCode() != 0) {
                        Toast.makeText(ChangeTelActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        if (errorBean.getData() != null) {

                            new CustomDialog.Builder(ChangeTelActivity.this).setTitle(R.string.title_ts).setMessage("手机号码修改成功！请重新登录账户").setNegativeButton(R.string.cancel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Sets version and is_auto_login to "0" and stores the new
                                    // number under loginname, so the next login starts from the
                                    // changed account data.
                                    PrefUtil.putString(ChangeTelActivity.this, "version", "0");
                                    PrefUtil.putString(ChangeTelActivity.this, "is_auto_login", "0");
                                    PrefUtil.putString(ChangeTelActivity.this, "loginname", etSjh.getText().toString());
                                    Intent intent1 = new Intent();
                                    intent1.setClass(ChangeTelActivity.this, LoginActivity.class); //转移界面
                                    // All activities are finished before LoginActivity starts, so
                                    // the closing sweep cannot take the new login screen with it.
                                    MyApplication.getInstance().finishAllActivity();
                                    startActivity(intent1);
                                    finish();
                                }
                            })
                                    .create().show();
                        }
                    }
                } else {
                    ErrorBean bean = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                }
            }
        }
    };
    /**
     * Separates the two failure causes: with a connection the server is blamed, and without one
     * the user is told to check the network. It does not dismiss the loading dialog itself.
     */
    private Handler handlerError = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isNetworkConnected()) {
                Toast.makeText(ChangeTelActivity.this, "服务器发生异常，请重试", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ChangeTelActivity.this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Unlike the focus listener, this shows the icon whenever the text is non-empty, even if the
     * field is not focused, for example after text is set in code.
     */
    private class MyTextWathcer1 implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!StringUtils.isEmpty(s.toString())) {
                ivCancelPswd.setVisibility(View.VISIBLE);
            } else {
                ivCancelPswd.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Mirrors MyTextWathcer1 for the new-number field and its clear icon; a clear tap that empties
     * the field hides the icon through afterTextChanged.
     */
    private class MyTextWathcer2 implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!StringUtils.isEmpty(s.toString())) {
                ivCancelWdzh.setVisibility(View.VISIBLE);
            } else {
                ivCancelWdzh.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Mirrors MyTextWathcer1 for the verification-code field, so emptying the code by any means
     * hides its clear icon.
     */
    private class MyTextWathcer3 implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!StringUtils.isEmpty(s.toString())) {
                ivCancelYzm.setVisibility(View.VISIBLE);
            } else {
                ivCancelYzm.setVisibility(View.GONE);
            }
        }
    }
}
