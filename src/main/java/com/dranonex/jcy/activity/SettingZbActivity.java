/*
 * Shows the "我的" screen by placing an OwnZBFragment in the fragment_right container. It registers
 * the activity with MyApplication and sets a title bar whose back action finishes the activity.
 * The hardware back key also always closes it.
 */
package com.dranonex.jcy.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;

import com.dranonex.jcy.R;
import com.dranonex.jcy.application.MyApplication;
import com.dranonex.jcy.fragment.OwnZBFragment;
import com.dranonex.jcy.utils.InitTitleLayout;
import com.dranonex.jcy.utils.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class SettingZbActivity extends BaseActivity {

    /**
     * Exit flags that task sets when it runs. Nothing else in this class reads them.
     */
    private boolean isExit = false;
    private boolean hasTask = false;
    private Timer tExit = new Timer();
    private OwnZBFragment ownFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_zb);
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        initHead();
        intoOwn();

    }

    private void initHead() {
        InitTitleLayout.getInstance().initByActivity(SettingZbActivity.this, "我的", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, 0,null);
    }

    private void intoOwn() {
        ownFragment = new OwnZBFragment();

        FragmentManager manger = getSupportFragmentManager();
        //开启事务
        FragmentTransaction transaction = manger.beginTransaction();
        // Replacing rather than adding clears whatever is already in fragment_right. The "own" tag
        // lets the fragment be looked up later.
        transaction.replace(R.id.fragment_right, ownFragment, "own");
        // commit schedules the change rather than applying it at once, so the fragment attaches
        // after onCreate returns.
        transaction.commit();
    }



    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            isExit = false;
            hasTask = true;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                int size = getSupportFragmentManager().getBackStackEntryCount();
                LogUtil.e("--size--",""+size);
                // Both branches call onClose, so back finishes the activity whatever the fragment
                // back-stack depth.
                if (size >= 2) {
                    onClose();
                } else {
                    onClose();
                }

            }
        }
        // Returning true consumes every back event, so the default back handling never runs here.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    private void onClose() {
        finish();
    }
}
