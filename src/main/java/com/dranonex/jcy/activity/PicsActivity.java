/*
 * Shows a list of pictures passed in the intent extra "pics" as comma-separated strings, through
 * PicsAdapter. onCreate looks up the views first, because initClick and initData both use them.
 * The back view only finishes the activity.
 */
package com.dranonex.jcy.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dranonex.jcy.R;
import com.dranonex.jcy.adapter.PicsAdapter;
import com.dranonex.jcy.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 以列表显示传入的图片组（逗号分隔的 "pics"）
 */
public class PicsActivity extends Activity {

    private List<String> list;
    private TextView mTitle;
    private ListView lv;
    private PicsAdapter picsAdapter;
    private ImageView ivBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list);
        initView();
        initClick();
        initData();
    }

    private void initClick() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData() {
        mTitle.setText("图片组");
        list = new ArrayList<>();
        String pics = getIntent().getStringExtra("pics");
        // The extra must be present. For example "a.jpg,b.jpg" yields two entries, and
        // String.split drops trailing empty pieces, so "a.jpg," yields one.
        String s[] = pics.split(",");
        for (String pic : s) {
            list.add(pic);
        }
        picsAdapter = new PicsAdapter(this, list);
        lv.setAdapter(picsAdapter);
        picsAdapter.notifyDataSetChanged();
    }

    private void initView() {
        // The title view comes through UiUtil and the others through findViewById. The back view
        // is cast to ImageView, so the list layout's tv_head_callBack must be an ImageView.
        mTitle = (TextView) UiUtil.findViewById(PicsActivity.this, R.id.tv_head_title);
        lv = (ListView) findViewById(R.id.lv_list);
        ivBack = (ImageView) findViewById(R.id.tv_head_callBack);
    }
}
