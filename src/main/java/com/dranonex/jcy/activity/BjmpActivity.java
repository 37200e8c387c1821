/*
 * Edits a card whose current values arrive as Intent extras, optionally with a new avatar picked
 * from the gallery, and saves it through a SOAP call. onCreate fills the EditTexts and loads the
 * existing photo with Glide. The title bar's right button calls save, which validates the input,
 * builds the request and passes it to upLoadAsy. upLoadAsy runs the call on a new thread and posts
 * the raw reply to handler1, which closes the loading dialog and either shows a toast or finishes.
 * photoData is written only by onActivityResult and sent only when non-null, so an unchanged
 * avatar is left out of the request.
 */
package com.dranonex.jcy.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dranonex.jcy.R;
import com.dranonex.jcy.model.ErrorBean;
import com.dranonex.jcy.utils.GsonUtil;
import com.dranonex.jcy.utils.InitTitleLayout2;
import com.dranonex.jcy.utils.LogUtil;
import com.dranonex.jcy.utils.Map2JsonAddUtil;
import com.dranonex.jcy.utils.PrefUtil;
import com.dranonex.jcy.utils.SoapUtil;
import com.dranonex.jcy.utils.StringUtils;


import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 编辑名片：显示我的名片页传来的资料，可修改资料和头像，保存后返回（我的名片页 onResume 时重新加载）
 */
public class BjmpActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches; results for any other code are ignored.
     */
    private static final int REQUEST_PHOTO = 301;
    @BindView(R.id.iv_person)
    ImageView ivPerson;
    @BindView(R.id.tv_xm)
    TextView tvXm;
    @BindView(R.id.et_xm)
    EditText etXm;
    @BindView(R.id.tv_dh)
    TextView tvDh;
    @BindView(R.id.et_dh)
    EditText etDh;
    @BindView(R.id.tv_cyns)
    TextView tvCyns;
    @BindView(R.id.et_cyns)
    EditText etCyns;
    @BindView(R.id.tv_fwrs)
    TextView tvFwrs;
    @BindView(R.id.et_fwrs)
    EditText etFwrs;
    @BindView(R.id.tv_ggnr)
    TextView tvGgnr;
    @BindView(R.id.et_wdjj)
    EditText etWdjj;
    /** 新选的头像（Base64），未换头像时为 null */
    private String photoData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bjmp);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        etXm.setText(intent.getStringExtra("name"));
        etDh.setText(intent.getStringExtra("phone"));
        etCyns.setText(intent.getStringExtra("workage"));
        etFwrs.setText(intent.getStringExtra("servernum"));
        etWdjj.setText(intent.getStringExtra("intro"));
        // A missing or empty "photo" extra shows the local default drawable. Otherwise the extra
        // is a relative path appended to the server base, and ic_per_cub covers both loading and a
        // failed load.
        if (StringUtils.isEmpty(intent.getStringExtra("photo"))) {
            Glide.with(this).load(R.drawable.ic_per_ver).into(ivPerson);
        } else {
            Glide.with(this).load("http://crm.example/" + intent.getStringExtra("photo"))
                    .placeholder(R.drawable.ic_per_cub).dontAnimate().error(R.drawable.ic_per_cub).into(ivPerson);
        }
        // The left title button leaves without saving, while the right "保存" button is the only
        // path to save().
        InitTitleLayout2.getInstance().initByActivity(this, "编辑名片", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /** 点击头像：从相册选一张图片 */
    void onViewClicked() {
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setType("image/*");
        startActivityForResult(pick, REQUEST_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled picks, foreign request codes and results without a Uri return early, so the
        // preview and photoData keep their previous values.
        if (requestCode != REQUEST_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // If openInputStream returns null, readAll fails with a NullPointerException, which gets
        // the same toast as an IOException; try-with-resources skips closing a null stream.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            byte[] image = CusSelectPicActivity.readAll(in);
            ivPerson.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
            // NO_WRAP produces a single line with no line breaks, so the string can sit inside the
            // JSON param as-is.
            photoData = Base64.encodeToString(image, Base64.NO_WRAP);
        } catch (IOException | NullPointerException e) {
            Toast.makeText(this, "读取图片失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void save() {
        // Checks run in order: a non-empty trimmed name, then a trimmed phone accepted by
        // isMobileNO. Each tap shows at most one toast, and no request is sent on failure; the
        // other fields may be empty.
        if (StringUtils.isEmpty(etXm.getText().toString().trim())) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
        } else if (!StringUtils.isMobileNO(etDh.getText().toString().trim())) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else {
            // The dialog opens before the worker thread starts, and handler1 dismisses it on every
            // outcome, including a null reply.
            showLoadingDialog(getResources().getString(R.string.loading_data));
            HashMap<String, String> card = new HashMap<>();
            card.put("name", etXm.getText().toString().trim());
            card.put("phone", etDh.getText().toString().trim());
            card.put("workage", etCyns.getText().toString().trim());
            card.put("servernum", etFwrs.getText().toString().trim());
            card.put("intro", etWdjj.getText().toString().trim());
            if (photoData != null) {
                card.put("photo", photoData);
            }
            // The outer map carries the uid from preferences (empty string if none stored) and the
            // card map serialized by Map2JsonAddUtil as "param".
            HashMap<String, String> temp = new HashMap<>();
            temp.put("uid", PrefUtil.getString(this, "uid", ""));
            temp.put("param", Map2JsonAddUtil.changeToData(card));
            upLoadAsy(temp, "SaveCard");
        }
    }

    private void upLoadAsy(final HashMap<String, String> properties, final String methodName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The message comes from handler1, so handleMessage runs on the main thread;
                // msg.obj is whatever SoapUtil.call returns, and null marks a failed call.
                Message msg = handler1.obtainMessage();
                msg.obj = SoapUtil.call("http://crm.example/WebServices/AppService.asmx", methodName, properties);
                handler1.sendMessage(msg);
            }
        }).start();
    }

    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissLoadingDialog();
            // With no reply, isNetworkConnected picks between the server-error and network-error
            // text.
            if (msg.obj == null) {
                Toast.makeText(BjmpActivity.this, isNetworkConnected() ? "服务器发生异常，请重试" : "网络异常，请检查网络",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            LogUtil.e("|--编辑名片--|->", msg.obj.toString());
            ErrorBean errorBean = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
            // A reply that does not parse as ErrorBean ends silently, and the dialog is already
            // gone.
            if (errorBean == null) {
                return;
            }
            // Any non-zero code shows the server's message and keeps the screen open for another
            // try; only code 0 finishes.
            if (errorBean.getCode() != 0) {
                Toast.makeText(BjmpActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(BjmpActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };
}
