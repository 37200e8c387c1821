/*
 * Registers a car handover for one order, identified by the "custid" and "orderno" extras. On
 * create it loads the order ("GetOrder", what 0) and shows its details. The submit button sends a
 * remark and today's date ("SaveTakeCar", what 1). Both replies come back through one handler. It
 * first reads the reply's error code and, when the code is 0, branches on what.
 */
package com.dranonex.jcy.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dranonex.jcy.R;
import com.dranonex.jcy.model.ErrorBean;
import com.dranonex.jcy.utils.GsonUtil;
import com.dranonex.jcy.utils.InitTitleLayout;
import com.dranonex.jcy.utils.Map2JsonAddUtil;
import com.dranonex.jcy.utils.PrefUtil;
import com.dranonex.jcy.utils.SoapUtil;
import com.dranonex.jcy.utils.StringUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;

/**
 * 交车登记（extra "custid"、"orderno"）：显示订单，登记交车后写 jcdj = "1,home" 让首页刷新
 */
public class JcdjActivity extends BaseActivity {
    private static final String END_POINT = "http://app-server.example/WebServices/AppService.asmx";
    private String custid;
    private String orderno;
    private EditText etRemark;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jcdj);
        custid = getIntent().getStringExtra("custid");
        orderno = getIntent().getStringExtra("orderno");
        // The remark field is read only when submit is pressed; an empty remark is sent as an
        // empty string.
        etRemark = findViewById(R.id.et_jcdj_remark);
        InitTitleLayout.getInstance().initByActivity(this, "交车登记", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, 0, null);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> param = new HashMap<>();
                param.put("remark", etRemark.getText().toString().trim());
                param.put("deliverydate", StringUtils.getCurrentDate());
                // order() returns a new map, so adding "param" here does not change the map used
                // for the GetOrder request.
                HashMap<String, String> temp = order();
                // The nested remark and date map is turned into one string by Map2JsonAddUtil and
                // sent as "param".
                temp.put("param", Map2JsonAddUtil.changeToData(param));
                showLoadingDialog(getResources().getString(R.string.loading_data));
                upLoadAsy(temp, "SaveTakeCar", 1);
            }
        });
        showLoadingDialog(getResources().getString(R.string.loading_data));
        upLoadAsy(order(), "GetOrder", 0);
    }

    /**
     * Common request fields: the logged-in uid and the order keys from the intent. A missing extra
     * is put into the map as null.
     */
    private HashMap<String, String> order() {
        HashMap<String, String> temp = new HashMap<>();
        temp.put("uid", PrefUtil.getString(this, "uid", ""));
        temp.put("custid", custid);
        temp.put("orderno", orderno);
        return temp;
    }

    private void upLoadAsy(final HashMap<String, String> properties, final String methodName, final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage(what);
                msg.obj = SoapUtil.call(END_POINT, methodName, properties);
                handler.sendMessage(msg);
            }
        }).start();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The loading dialog is shown for both requests, so every reply closes it first.
            dismissLoadingDialog();
            if (msg.obj == null) {
                Toast.makeText(JcdjActivity.this, isNetworkConnected() ? "服务器发生异常，请重试" : "网络异常，请检查网络",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // Both replies are first read as an ErrorBean only to check the code; a reply that
            // fails to parse is ignored silently.
            ErrorBean errorBean = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
            if (errorBean == null) {
                return;
            }
            if (errorBean.getCode() != 0) {
                Toast.makeText(JcdjActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            } else if (msg.what == 0) {
                // The raw reply is parsed again to reach the data object, which must hold orderno,
                // custname, phone, carmodel and state as strings.
                JsonObject order = JsonParser.parseString(msg.obj.toString()).getAsJsonObject().getAsJsonObject("data");
                ((TextView) findViewById(R.id.tv_jcdj_order)).setText("订单编号：" + order.get("orderno").getAsString()
                        + "\n客户：" + order.get("custname").getAsString() + "  " + order.get("phone").getAsString()
                        + "\n车型：" + order.get("carmodel").getAsString()
                        + "\n状态：" + order.get("state").getAsString());
            } else {
                // Written only after a successful SaveTakeCar reply; a failed or unparsable reply
                // leaves the flag untouched.
                PrefUtil.putString(JcdjActivity.this, "jcdj", "1,home");
                Toast.makeText(JcdjActivity.this, "交车登记成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };
}
