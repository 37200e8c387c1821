/*
 * Screen that only shows the activity_yjfk layout on top of BaseActivity's creation steps.
 */
package com.dranonex.jcy.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dranonex.jcy.R;

public class YjfkActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yjfk);
    }
}
