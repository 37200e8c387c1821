/*
 * Lets a signed-in user change the account password through a SOAP web service. onCreate binds the
 * views, hides the five clear icons, and wires focus listeners and text watchers that show a
 * field's clear icon while it holds text. The eye icons switch password masking on and off by
 * counting taps. On submit the inputs are checked in a fixed order, then upLoadAsy sends uid, old
 * and new passwords on a worker thread. It hands the reply to handler0, or to handlerError when no
 * SOAP body came back; both handlers run on the main thread, so toasts, saving the new password
 * and closing the screen happen there.
 */
package com.dranonex.jcy.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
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
import com.dranonex.jcy.model.ErrorBean;
import com.dranonex.jcy.utils.GsonUtil;
import com.dranonex.jcy.utils.InitTitleLayout;
import com.dranonex.jcy.utils.LogUtil;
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

public class ChangePswdActivity extends BaseActivity {


    @BindView(R.id.et_gsdm)
    EditText etGsdm;
    @BindView(R.id.et_wdzh)
    EditText etWdzh;
    @BindView(R.id.et_old_pswd)
    EditText etOldPswd;
    @BindView(R.id.et_new_pswd)
    EditText etNewPswd;
    @BindView(R.id.et_new_pswd_re)
    EditText etNewPswdRe;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.tv_head_callBack)
    ImageView tvHeadCallBack;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.tv_head_rightBtn)
    ImageView tvHeadRightBtn;
    @BindView(R.id.iv_cancel_gsdm)
    ImageView ivCancelGsdm;
    @BindView(R.id.iv_cancel_wdzh)
    ImageView ivCancelWdzh;
    @BindView(R.id.iv_cancel_old_pswd)
    ImageView ivCancelOldPswd;
    @BindView(R.id.iv_cancel_new_pswd)
    ImageView ivCancelNewPswd;
    @BindView(R.id.iv_cancel_new_pswd_Re)
    ImageView ivCancelNewPswdRe;


    /**
     * One watcher per input field, each toggling only its own clear icon; they are created and
     * registered once, in onCreate.
     */
    private MyTextWathcer1 myTextWathcer1;
    private MyTextWathcer2 myTextWathcer2;
    private MyTextWathcer3 myTextWathcer3;
    private MyTextWathcer4 myTextWathcer4;
    private MyTextWathcer5 myTextWathcer5;
    @BindView(R.id.iv_old_eye)
    ImageView ivOldEye;
    /**
     * Tap counters for the three eye icons. An odd count means the matching field shows plain
     * text; an even count, including the starting 0, means it is masked.
     */
    private int hitOldEyeNum = 0;
    private int hitNewEyeNum = 0;
    private int hitNewEyeReNum = 0;
    @BindView(R.id.iv_new_eye)
    ImageView ivNewEye;
    @BindView(R.id.iv_new_eye_Re)
    ImageView ivNewEyeRe;
    /**
     * Holds the last reply parsed by handler0 and is overwritten on every response.
     */
    private ErrorBean errorBean;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pswd);
        // Must run before any view field is touched, because every @BindView field stays null
        // until binding.
        ButterKnife.bind(this);

        // All clear icons start hidden. After this the watchers and focus listeners decide when
        // each one appears.
        ivCancelGsdm.setVisibility(View.GONE);
        ivCancelWdzh.setVisibility(View.GONE);
        ivCancelOldPswd.setVisibility(View.GONE);
        ivCancelNewPswd.setVisibility(View.GONE);
        ivCancelNewPswdRe.setVisibility(View.GONE);

        initHead();

        setFouc();

        myTextWathcer1 = new MyTextWathcer1();
        myTextWathcer2 = new MyTextWathcer2();
        myTextWathcer3 = new MyTextWathcer3();
        myTextWathcer4 = new MyTextWathcer4();
        myTextWathcer5 = new MyTextWathcer5();

        etGsdm.addTextChangedListener(myTextWathcer1);
        etWdzh.addTextChangedListener(myTextWathcer2);
        etOldPswd.addTextChangedListener(myTextWathcer3);
        etNewPswd.addTextChangedListener(myTextWathcer4);
        etNewPswdRe.addTextChangedListener(myTextWathcer5);

        // Only the three password fields get this input filter; etGsdm and etWdzh are left as they
        // are.
        StringUtils.setEditTextInhibitInputSpace(etOldPswd);
        StringUtils.setEditTextInhibitInputSpace(etNewPswd);
        StringUtils.setEditTextInhibitInputSpace(etNewPswdRe);
    }

    private void initHead() {
        // Sets up the shared title bar with this screen's title string; its back action just
        // finishes the activity.
        InitTitleLayout.getInstance().initByActivity(this, getResources().getString(R.string.title_change_pswd), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangePswdActivity.this.finish();
            }
        }, 0, null);
    }

    /**
     * One click handler for submit, the five clear icons and the three eye icons, picked by view
     * id. On submit etGsdm and etWdzh are never read; only the three password fields are validated
     * and sent.
     */
    @OnClick({R.id.btn_submit, R.id.iv_cancel_gsdm, R.id.iv_cancel_wdzh, R.id.iv_cancel_new_pswd, R.id.iv_cancel_old_pswd, R.id.iv_cancel_new_pswd_Re, R.id.iv_old_eye, R.id.iv_new_eye, R.id.iv_new_eye_Re})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:

                // Checks stop at the first failure and show one toast: old password empty, new
                // empty, confirmation empty, new password rejected by StringUtils.isMatchUsername,
                // then confirmation differing from the new one. For example, with all three filled
                // and the new password accepted, a confirmation of "a1b2c3" against a new "a1b2c4"
                // reaches the fifth check and shows the mismatch toast.
                if (StringUtils.isEmpty(etOldPswd.getText().toString())) {
                    Toast.makeText(this, "请输入原账户密码", Toast.LENGTH_SHORT).show();
                } else if (StringUtils.isEmpty(etNewPswd.getText().toString())) {
                    Toast.makeText(this, "请输入新账户密码", Toast.LENGTH_SHORT).show();
                } else if (StringUtils.isEmpty(etNewPswdRe.getText().toString())) {
                    Toast.makeText(this, "请再次输入新账户密码", Toast.LENGTH_SHORT).show();
                } else if (!StringUtils.isMatchUsername(etNewPswd.getText().toString())) {
                    Toast.makeText(this, "请输入新6-16位数字和字母密码", Toast.LENGTH_SHORT).show();
                } else if (!StringUtils.check2Strings(etNewPswdRe.getText().toString(),etNewPswd.getText().toString())) {
                    Toast.makeText(this, "两次密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
                } else {

                    // The dialog is dismissed later, either by handler0 on a non-empty reply or
                    // inside upLoadAsy when no SOAP body comes back.
                    showLoadingDialog(getResources().getString(R.string.loading_data));


                    // The keys become the SOAP parameter names for ChangePwd. uid is read from
                    // preferences and is an empty string when none was saved; both passwords are
                    // trimmed before sending. Request code 0 in the call below routes the reply to
                    // handler0.
                    HashMap<String, String> temp = new HashMap<String, String>();
                    temp.put("uid", PrefUtil.getString(ChangePswdActivity.this, "uid", ""));
                    temp.put("oldpwd", etOldPswd.getText().toString().trim());
                    temp.put("newpwd", etNewPswd.getText().toString().trim());
                    upLoadAsy(temp, "ChangePwd", 0);
                }
                break;
            // Each clear icon empties its own field and hides itself. Setting empty text also
            // triggers that field's watcher, whose empty branch hides the same icon.
            case R.id.iv_cancel_gsdm:
                etGsdm.setText("");
                ivCancelGsdm.setVisibility(View.GONE);
                break;
            case R.id.iv_cancel_wdzh:
                etWdzh.setText("");
                ivCancelWdzh.setVisibility(View.GONE);
                break;
            case R.id.iv_cancel_new_pswd:
                etNewPswd.setText("");
                ivCancelNewPswd.setVisibility(View.GONE);
                break;
            case R.id.iv_cancel_old_pswd:
                etOldPswd.setText("");
                ivCancelOldPswd.setVisibility(View.GONE);
                break;
            case R.id.iv_cancel_new_pswd_Re:
                etNewPswdRe.setText("");
                ivCancelNewPswdRe.setVisibility(View.GONE);
                break;
            case R.id.iv_old_eye:

                // Tap 1 raises the count to 1 (odd), which shows ic_eye_2 and plain text. Tap 2
                // raises it to 2 (even), which shows ic_eye_check and masks the text again.
                hitOldEyeNum++;

                if (hitOldEyeNum % 2 == 1) {
                    ivOldEye.setImageResource(R.drawable.ic_eye_2);
                    etOldPswd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    CharSequence charSequence = etOldPswd.getText();
                    // Puts the cursor back at the end of the text after the transformation method
                    // is swapped.
                    if (charSequence instanceof Spannable) {
                        Spannable spanText = (Spannable) charSequence;
                        Selection.setSelection(spanText, charSequence.length());
                    }
                } else {
                    ivOldEye.setImageResource(R.drawable.ic_eye_check);
                    etOldPswd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    CharSequence charSequence = etOldPswd.getText();
                    if (charSequence instanceof Spannable) {
                        Spannable spanText = (Spannable) charSequence;
                        Selection.setSelection(spanText, charSequence.length());
                    }
                }

                break;
            case R.id.iv_new_eye:

                // Same parity toggle as the old-password eye, with its own counter so each field
                // is masked on its own.
                hitNewEyeNum++;

                if (hitNewEyeNum % 2 == 1) {
                    ivNewEye.setImageResource(R.drawable.ic_eye_2);
                    etNewPswd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    CharSequence charSequenceNew = etNewPswd.getText();
                    if (charSequenceNew instanceof Spannable) {
                        Spannable spanText = (Spannable) charSequenceNew;
                        Selection.setSelection(spanText, charSequenceNew.length());
                    }
                } else {
                    ivNewEye.setImageResource(R.drawable.ic_eye_check);
                    etNewPswd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    CharSequence charSequenceNew = etNewPswd.getText();
                    if (charSequenceNew instanceof Spannable) {
                        Spannable spanText = (Spannable) charSequenceNew;
                        Selection.setSelection(spanText, charSequenceNew.length());
                    }
                }

                break;
            case R.id.iv_new_eye_Re:
                // Same toggle again for the confirmation field, driven by hitNewEyeReNum.
                hitNewEyeReNum++;

                if (hitNewEyeReNum % 2 == 1) {
                    ivNewEyeRe.setImageResource(R.drawable.ic_eye_2);
                    etNewPswdRe.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    CharSequence charSequenceNew = etNewPswdRe.getText();
                    if (charSequenceNew instanceof Spannable) {
                        Spannable spanText = (Spannable) charSequenceNew;
                        Selection.setSelection(spanText, charSequenceNew.length());
                    }
                } else {
                    ivNewEyeRe.setImageResource(R.drawable.ic_eye_check);
                    etNewPswdRe.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    CharSequence charSequenceNew = etNewPswdRe.getText();
                    if (charSequenceNew instanceof Spannable) {
                        Spannable spanText = (Spannable) charSequenceNew;
                        Selection.setSelection(spanText, charSequenceNew.length());
                    }
                }
                break;
        }
    }

    /**
     * Calls the named SOAP method on a new background thread and sends every map entry as a string
     * parameter. The first property of the reply, as text, goes to handler0 when i is 0; for any
     * other i a successful reply is dropped. The caller must already have shown the loading
     * dialog, because this method and handler0 are the only places that dismiss it.
     */
    private void upLoadAsy(final HashMap<String, String> properties, final String methodName, final int i) {
        //创建线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                //明名称空间
                String nameSpace = "http://tempuri.org/";
                //调用的方法名称
                //EndPoint
                String endPoint = "https://service.example/WebServices/AppService.asmx";
                //SOAP Action
                String soapAction = "http://tempuri.org/" + methodName;

                //指定WebService的命名空间和调用的方法名
                SoapObject rpc = new SoapObject(nameSpace, methodName);

                //设置调用WebService接口需要传入的参数
                if (properties != null) {
                    // A null map sends the call with no parameters. Each key and value is cast to
                    // String, which the HashMap<String, String> type of the parameter guarantees.
                    Iterator iterator = properties.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        rpc.addProperty((String) entry.getKey(), (String) entry.getValue());
                    }
                }

                //生成调用WebService方法的SOAP请求信息,并指定SOAP的版本
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER10);

                // bodyOut and setOutputSoapObject both point at the same request object. dotNet
                // makes ksoap2 encode the parameters the way .NET ASMX services expect.
                envelope.bodyOut = rpc;
                //设置是否调用的是.Net开发的WebService
                envelope.dotNet = true;
                envelope.setOutputSoapObject(rpc);

                HttpTransportSE transport = new HttpTransportSE(endPoint);
                // IO and XML parse failures are only printed. Execution then falls through to the
                // bodyIn check, where a missing reply body is treated as an error.
                try {
                    //调用WebService
                    transport.call(soapAction, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }

                //获取返回的数据
                SoapObject object = envelope.bodyIn instanceof SoapObject ? (SoapObject) envelope.bodyIn : null;
                if (object == null) {

                    dismissLoadingDialog();
                    // handlerError is bound to the main thread, so its toast shows there even
                    // though the message is sent from another worker thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            handlerError.sendEmptyMessage(0);
                        }
                    }).start();

                } else {
                    //获取返回的结果
                    String result = object.getProperty(0).toString();
                    // The reply string goes through handler0 so that parsing and UI work run on
                    // the main thread.
                    if (i == 0) {
                        Message msg = handler0.obtainMessage();
                        msg.obj = result;
                        handler0.sendMessage(msg);
                    }
                }
            }
        }).start();
    }

    /**
     * Created while the activity is built on the main thread. The no-argument Handler therefore
     * uses the main looper, and handleMessage runs there.
     */
    private Handler handler0 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        //修改密码
        LogUtil.e("|--修改密码--|->", msg.obj.toString());
        // A null or empty reply skips all of the handling below.
        if (msg.obj != null && !StringUtils.isEmpty(msg.obj.toString())) {
            dismissLoadingDialog();
            // GsonUtil turns the reply into an ErrorBean. Code 0 means the server accepted the
            // change; any other code shows the server's msg text as a toast.
            errorBean = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
            if (errorBean != null) {

                if (errorBean.getCode() != 0) {
                    Toast.makeText(ChangePswdActivity.this,errorBean.getMsg(),Toast.LENGTH_SHORT).show();
                } else {
                    // Success also needs a non-null data field. Only then is the new password
                    // saved under the "pwd" preference key and the screen closed; code 0 with null
                    // data shows nothing.
                    if (errorBean.getData() != null) {
                        Toast.makeText(ChangePswdActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        PrefUtil.putString(ChangePswdActivity.this, "pwd", etNewPswd.getText().toString());
                        ChangePswdActivity.this.finish();
                    }
                }
            } else {
                ErrorBean bean1 = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);

            }
        }
        }
    };


    /**
     * Reached only when upLoadAsy got no SOAP reply body. isNetworkConnected decides between a
     * server-error toast when the device is online and a network-error toast when it is offline.
     */
    private Handler handlerError = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isNetworkConnected()) {
                Toast.makeText(ChangePswdActivity.this, "服务器发生异常，请重试", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ChangePswdActivity.this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
            }
        }
    };


    /**
     * Each field's clear icon is shown on gaining focus only if the field has text, and hidden
     * whenever focus leaves. After any focus change, at most the focused field shows its icon.
     */
    private void setFouc() {
        etGsdm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (StringUtils.isEmpty(etGsdm.getText().toString())) {
                        ivCancelGsdm.setVisibility(View.GONE);
                    } else {
                        ivCancelGsdm.setVisibility(View.VISIBLE);
                    }
                } else {
                    ivCancelGsdm.setVisibility(View.GONE);
                }
            }
        });

        etWdzh.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (StringUtils.isEmpty(etWdzh.getText().toString())) {
                        ivCancelWdzh.setVisibility(View.GONE);
                    } else {
                        ivCancelWdzh.setVisibility(View.VISIBLE);
                    }
                } else {
                    ivCancelWdzh.setVisibility(View.GONE);
                }
            }
        });

        etOldPswd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (StringUtils.isEmpty(etOldPswd.getText().toString())) {
                        ivCancelOldPswd.setVisibility(View.GONE);
                    } else {
                        ivCancelOldPswd.setVisibility(View.VISIBLE);
                    }
                } else {
                    ivCancelOldPswd.setVisibility(View.GONE);
                }
            }
        });

        etNewPswd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (StringUtils.isEmpty(etNewPswd.getText().toString())) {
                        ivCancelNewPswd.setVisibility(View.GONE);
                    } else {
                        ivCancelNewPswd.setVisibility(View.VISIBLE);
                    }
                } else {
                    ivCancelNewPswd.setVisibility(View.GONE);
                }
            }
        });

        etNewPswdRe.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (StringUtils.isEmpty(etNewPswdRe.getText().toString())) {
                        ivCancelNewPswdRe.setVisibility(View.GONE);
                    } else {
                        ivCancelNewPswdRe.setVisibility(View.VISIBLE);
                    }
                } else {
                    ivCancelNewPswdRe.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The watchers show a field's clear icon as soon as it has text and hide it when it becomes
     * empty; only afterTextChanged does any work. Typing in a field therefore shows its icon even
     * before a focus change, and the focus listeners hide it once focus leaves.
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
            // Logs every edit of etGsdm with a fixed prefix before updating the icon.
            LogUtil.e("after", "333" + s.toString());
            if (!StringUtils.isEmpty(s.toString())) {
                ivCancelGsdm.setVisibility(View.VISIBLE);
            } else {
                ivCancelGsdm.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Same rule for etWdzh and ivCancelWdzh.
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
     * Same rule for etOldPswd and ivCancelOldPswd.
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
                ivCancelOldPswd.setVisibility(View.VISIBLE);
            } else {
                ivCancelOldPswd.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same rule for etNewPswd and ivCancelNewPswd.
     */
    private class MyTextWathcer4 implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!StringUtils.isEmpty(s.toString())) {
                ivCancelNewPswd.setVisibility(View.VISIBLE);
            } else {
                ivCancelNewPswd.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same rule for etNewPswdRe and ivCancelNewPswdRe.
     */
    private class MyTextWathcer5 implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!StringUtils.isEmpty(s.toString())) {
                ivCancelNewPswdRe.setVisibility(View.VISIBLE);
            } else {
                ivCancelNewPswdRe.setVisibility(View.GONE);
            }
        }
    }
}
