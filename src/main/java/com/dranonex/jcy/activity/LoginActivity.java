/*
 * Signs a user in with phone number and password through the SOAP "Login" method and routes them
 * to a home screen by role. Manual login checks the phone and password fields first. When
 * is_auto_login is "1", the stored credentials are sent at once on create. A successful reply
 * stores the user profile and credentials in preferences and sets is_auto_login to "1". A rejected
 * reply sets it to "0", so the next start waits for manual input.
 */
package com.dranonex.jcy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dranonex.jcy.R;
import com.dranonex.jcy.common.GlobalContant;
import com.dranonex.jcy.model.LoginBean;
import com.dranonex.jcy.utils.GsonUtil;
import com.dranonex.jcy.utils.LogUtil;
import com.dranonex.jcy.utils.PrefUtil;
import com.dranonex.jcy.utils.SoapUtil;
import com.dranonex.jcy.utils.StringUtils;

import java.util.HashMap;

/**
 * 登录：手机号和密码，成功后保存用户资料，按角色进入首页。is_auto_login 为 "1" 时用保存的账号自动登录。
 */
public class LoginActivity extends BaseActivity {
    private EditText etPhone;
    private EditText etPswd;
    /**
     * Kept from the request so the handler can store the name and password that succeeded; the
     * reply itself does not supply them.
     */
    private String loginName;
    private String pwd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etPhone = findViewById(R.id.et_phone);
        etPswd = findViewById(R.id.et_pswd);
        // Prefills the last successful login name, which the success handler writes.
        etPhone.setText(PrefUtil.getString(this, "loginname", ""));
        StringUtils.setEditTextInhibitInputSpace(etPswd);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhone.getText().toString().trim();
                // Checks run in order empty phone, phone format, empty password. The password is
                // not trimmed, but it keeps whatever StringUtils.setEditTextInhibitInputSpace lets
                // the field accept.
                if (StringUtils.isEmpty(phone)) {
                    Toast.makeText(LoginActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (!StringUtils.isMobileNO(phone)) {
                    Toast.makeText(LoginActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else if (StringUtils.isEmpty(etPswd.getText().toString())) {
                    Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                } else {
                    login(phone, etPswd.getText().toString());
                }
            }
        });
        findViewById(R.id.tv_cjzc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, CjRegActivity.class));
            }
        });
        // Runs after the listeners are set, so after a failed auto-login the form is ready for
        // manual use.
        if ("1".equals(PrefUtil.getString(this, "is_auto_login", ""))) {
            login(PrefUtil.getString(this, "loginname", ""), PrefUtil.getString(this, "pwd", ""));
        }
    }

    private void login(String loginName, String pwd) {
        this.loginName = loginName;
        this.pwd = pwd;
        showLoadingDialog(getResources().getString(R.string.loading_data));
        final HashMap<String, String> temp = new HashMap<>();
        temp.put("loginname", loginName);
        temp.put("pwd", pwd);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // No what code is set because this handler serves only the Login call.
                Message msg = handler0.obtainMessage();
                msg.obj = SoapUtil.call("https://crm.example/WebServices/AppService.asmx", "Login", temp);
                handler0.sendMessage(msg);
            }
        }).start();
    }

    private Handler handler0 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissLoadingDialog();
            // A null result means the call failed; the message depends on whether the network is
            // connected.
            if (msg.obj == null) {
                if (isNetworkConnected()) {
                    Toast.makeText(LoginActivity.this, "服务器发生异常，请重试", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LoginActivity.this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            LogUtil.e("|--登录--|->", msg.obj.toString());
            LoginBean loginBean = GsonUtil.parseJson(msg.obj.toString(), LoginBean.class);
            // A reply that cannot be parsed closes the dialog and changes nothing, not even the
            // auto-login flag.
            if (loginBean == null) {
                return;
            }
            // A code of 0 without data also counts as failure, so no empty profile is ever stored.
            if (loginBean.getCode() != 0 || loginBean.getData() == null) {
                PrefUtil.putString(LoginActivity.this, "is_auto_login", "0");
                Toast.makeText(LoginActivity.this, loginBean.getMsg(), Toast.LENGTH_SHORT).show();
                return;
            }
            LoginBean.DataBean user = loginBean.getData();
            PrefUtil.putString(LoginActivity.this, "uid", user.getUid());
            PrefUtil.putString(LoginActivity.this, "act", user.getAct());
            PrefUtil.putString(LoginActivity.this, "role", user.getRole());
            PrefUtil.putString(LoginActivity.this, "username", user.getUsername());
            PrefUtil.putString(LoginActivity.this, "loginname", loginName);
            PrefUtil.putString(LoginActivity.this, "agencyid", user.getAgencyid());
            PrefUtil.putString(LoginActivity.this, "storeid", user.getStoreid());
            PrefUtil.putString(LoginActivity.this, "storename", user.getStorename());
            PrefUtil.putString(LoginActivity.this, "phone", user.getPhone());
            PrefUtil.putString(LoginActivity.this, "cardname", user.getCardname());
            PrefUtil.putString(LoginActivity.this, "cardno", user.getCardno());
            // The password comes from the request fields, which is what a later auto-login sends
            // back.
            PrefUtil.putString(LoginActivity.this, "pwd", pwd);
            PrefUtil.putString(LoginActivity.this, GlobalContant.HEADIMG, user.getHeadimg());
            PrefUtil.putString(LoginActivity.this, "is_auto_login", "1");
            openHome(user.getRole());
        }
    };

    /** 接待（角色 "3"）进接待首页，其余角色进主页 */
    private void openHome(String role) {
        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
        // 接待首页据此显示三秒引导图
        PrefUtil.putString(this, "iswel", "1");
        // Only role "3" picks OtherMainJdActivity; any other value, null included, opens
        // MainActivity. finish() then removes login from the back stack.
        startActivity(new Intent(this, "3".equals(role) ? OtherMainJdActivity.class : MainActivity.class));
        finish();
    }
}
