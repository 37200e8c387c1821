/*
 * Shows a static help page from the activity_wdjj layout, with no title bar setup or data loading.
 */
package com.dranonex.jcy.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dranonex.jcy.R;

/**
 * 帮助：显示 activity_wdjj 的使用说明
 */
public class WdjjActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wdjj);
    }
}
