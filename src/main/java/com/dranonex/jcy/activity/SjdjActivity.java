/*
 * Form for registering a test drive with the customer's name, mobile number and car model. save
 * checks the three fields in order and stops at the first problem with a toast. When all pass, it
 * builds a record stamped with the current time, wraps it with the uid and calls the SaveTestDrive
 * SOAP method on a worker thread. The handler reads the reply on the main thread and closes the
 * form only on success.
 */
package com.dranonex.jcy.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dranonex.jcy.R;
import com.dranonex.jcy.model.ErrorBean;
import com.dranonex.jcy.utils.DateUtil;
import com.dranonex.jcy.utils.GsonUtil;
import com.dranonex.jcy.utils.InitTitleLayout;
import com.dranonex.jcy.utils.Map2JsonAddUtil;
import com.dranonex.jcy.utils.PrefUtil;
import com.dranonex.jcy.utils.SoapUtil;
import com.dranonex.jcy.utils.StringUtils;

import java.util.Date;
import java.util.HashMap;

/**
 * 试驾登记：客户、电话、试驾车型，保存为一条试驾记录（试驾记录页可见）
 */
public class SjdjActivity extends BaseActivity {
    private EditText etName;
    private EditText etPhone;
    private EditText etCar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sjdj);
        etName = findViewById(R.id.et_sjdj_name);
        etPhone = findViewById(R.id.et_sjdj_phone);
        etCar = findViewById(R.id.et_sjdj_car);
        InitTitleLayout.getInstance().initByActivity(this, "试驾登记", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, 0, null);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * The checks run in order: name, then phone, then car, each on trimmed text, and only the
     * first failure is reported. For example, an empty name together with a bad phone shows only
     * the name toast.
     */
    private void save() {
        if (StringUtils.isEmpty(etName.getText().toString().trim())) {
            Toast.makeText(this, "请输入客户姓名", Toast.LENGTH_SHORT).show();
        } else if (!StringUtils.isMobileNO(etPhone.getText().toString().trim())) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(etCar.getText().toString().trim())) {
            Toast.makeText(this, "请输入试驾车型", Toast.LENGTH_SHORT).show();
        } else {
            // Keys are the field names of the test drive record sent to the server; the values are
            // re-read and trimmed so they match what was validated.
            HashMap<String, String> drive = new HashMap<>();
            drive.put("custname", etName.getText().toString().trim());
            drive.put("phone", etPhone.getText().toString().trim());
            drive.put("carmodel", etCar.getText().toString().trim());
            // drivetime is the moment of submission, formatted with DateUtil.DATE_TIME_PATTERN_HM,
            // not a time the user picks.
            drive.put("drivetime", DateUtil.getDateTime(DateUtil.DATE_TIME_PATTERN_HM, new Date()));
            final HashMap<String, String> temp = new HashMap<>();
            temp.put("uid", PrefUtil.getString(this, "uid", ""));
            // The record goes as a single "param" string built by Map2JsonAddUtil from the map,
            // next to the stored uid.
            temp.put("param", Map2JsonAddUtil.changeToData(drive));
            // The dialog is shown only once validation passes; the handler always dismisses it.
            showLoadingDialog(getResources().getString(R.string.loading_data));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg = handler.obtainMessage();
                    msg.obj = SoapUtil.call("http://crm.example/WebServices/AppService.asmx", "SaveTestDrive", temp);
                    handler.sendMessage(msg);
                }
            }).start();
        }
    }

    /**
     * Uses the main looper, as it is created with the activity, so it can show toasts and finish
     * the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissLoadingDialog();
            // A null call result and an unparseable reply are both treated as a server error.
            ErrorBean errorBean = msg.obj == null ? null : GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
            if (errorBean == null) {
                Toast.makeText(SjdjActivity.this, "服务器发生异常，请重试", Toast.LENGTH_SHORT).show();
            } else if (errorBean.getCode() != 0) {
                Toast.makeText(SjdjActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(SjdjActivity.this, "试驾登记成功", Toast.LENGTH_SHORT).show();
                // Closes the form only on success; on any failure the entered values stay so the
                // user can submit again.
                finish();
            }
        }
    };
}
