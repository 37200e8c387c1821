/*
 * Settings screen with three entries: change password, change phone number and log out. The
 * activity registers itself with MyApplication so that logging out can close every registered
 * screen at once. Logging out clears the auto-login flag, closes all screens and opens the login
 * page.
 */
package com.dranonex.jcy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dranonex.jcy.R;
import com.dranonex.jcy.application.MyApplication;
import com.dranonex.jcy.utils.InitTitleLayout;
import com.dranonex.jcy.utils.PrefUtil;

/**
 * 设置：修改密码、更换手机号、退出登录
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets MyApplication.finishAllActivity close this screen along with the
        // others on logout.
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_setting);
        InitTitleLayout.getInstance().initByActivity(this, "设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, 0, null);
        findViewById(R.id.lay_xgmm).setOnClickListener(this);
        findViewById(R.id.lay_ghsjh).setOnClickListener(this);
        findViewById(R.id.btn_exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each case matches one of the three views wired in onCreate; clicks on any other view do
        // nothing.
        switch (view.getId()) {
            case R.id.lay_xgmm:
                startActivity(new Intent(this, ChangePswdActivity.class));
                break;
            case R.id.lay_ghsjh:
                startActivity(new Intent(this, ChangeTelActivity.class));
                break;
            case R.id.btn_exit:
                // 与更换手机号后重新登录相同：不再自动登录，关闭所有页面，回到登录
                PrefUtil.putString(this, "is_auto_login", "0");
                // Closes every registered screen first, then starts the login page from this
                // activity's context before finishing it as well, so login is left as the only
                // screen.
                MyApplication.getInstance().finishAllActivity();
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
        }
    }
}
