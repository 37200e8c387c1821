/*
 * Composes a notice with a title, content, optional pictures and chosen receivers, then sends it
 * to the server. On create it clears the stored receiver selection and requests the store and
 * consultant list ("GetStoreAndServer", message what 0). The selection dialog's result comes back
 * through the preference "fgg_gw_list". submit() packs everything into one JSON string and calls
 * "SaveNotice" (what 1). Both calls run on a worker thread and return through the shared handler,
 * which branches on what.
 */
package com.dranonex.jcy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dranonex.jcy.R;
import com.dranonex.jcy.adapter.PictureAddAdapter;
import com.dranonex.jcy.model.ErrorBean;
import com.dranonex.jcy.model.GetCustomerPhotoBean;
import com.dranonex.jcy.model.GetStoreAndServerBean;
import com.dranonex.jcy.model.PictureBean;
import com.dranonex.jcy.observer.CusSelectPicObserver;
import com.dranonex.jcy.utils.CustomDialogSelectPer;
import com.dranonex.jcy.utils.GsonUtil;
import com.dranonex.jcy.utils.InitTitleLayout;
import com.dranonex.jcy.utils.PrefUtil;
import com.dranonex.jcy.utils.SoapUtil;
import com.dranonex.jcy.utils.StringUtils;
import com.dranonex.jcy.widget.MyGridView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 发通知：标题、内容、图片，选择门店与顾问作为通知人后提交
 */
public class FggActivity extends BaseActivity implements CusSelectPicObserver {
    private static final String END_POINT = "http://crm.example/WebServices/AppService.asmx";
    /**
     * Request code for the gallery pick; onActivityResult ignores any other code.
     */
    private static final int REQUEST_ALBUM = 401;
    @BindView(R.id.tv_ggbt)
    TextView tvGgbt;
    @BindView(R.id.et_ggbt)
    EditText etGgbt;
    @BindView(R.id.tv_ggnr)
    TextView tvGgnr;
    @BindView(R.id.et_ggnr)
    EditText etGgnr;
    @BindView(R.id.workjobs_addpicture_gv)
    MyGridView workjobsAddpictureGv;
    @BindView(R.id.btn_send_person)
    TextView btnSendPerson;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    /**
     * Stays null until the what 0 response is parsed; the receiver button refuses to open the
     * dialog until then.
     */
    private GetStoreAndServerBean getStoreAndServerBean;
    /** 图片，最后一格是"添加" */
    private List<PictureBean> mPictures = new ArrayList<>();
    private PictureAddAdapter mPictureAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fgg);
        ButterKnife.bind(this);
        InitTitleLayout.getInstance().initByActivity(this, "发通知", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, 0, null);
        // The confirm handler and submit() both read receivers from this key, so it is emptied to
        // keep an earlier visit's selection out of this notice.
        PrefUtil.putString(this, "fgg_gw_list", "");
        mPictures.add(new PictureBean());
        mPictureAdapter = new PictureAddAdapter(this, mPictures,
                GsonUtil.parseJson("{\"data\":[]}", GetCustomerPhotoBean.class), this);
        workjobsAddpictureGv.setAdapter(mPictureAdapter);
        workjobsAddpictureGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a cell reporting status 0 opens the gallery; tapping any other cell does
                // nothing here.
                if (mPictures.get(position).getStatus() == 0) {
                    Intent pick = new Intent(Intent.ACTION_PICK);
                    pick.setType("image/*");
                    startActivityForResult(pick, REQUEST_ALBUM);
                }
            }
        });
        HashMap<String, String> temp = new HashMap<>();
        temp.put("uid", PrefUtil.getString(this, "uid", ""));
        temp.put("agencyid", PrefUtil.getString(this, "agencyid", ""));
        temp.put("storeid", PrefUtil.getString(this, "storeid", ""));
        // No loading dialog is shown for this request, but the handler still calls
        // dismissLoadingDialog when the reply arrives.
        upLoadAsy(temp, "GetStoreAndServer", 0);
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send_person:
                // The bean or its data is missing until the store and consultant reply has been
                // parsed, and stays missing if that call failed.
                if (getStoreAndServerBean == null || getStoreAndServerBean.getData() == null) {
                    Toast.makeText(this, "正在获取通知人，请稍后", Toast.LENGTH_SHORT).show();
                    return;
                }
                new CustomDialogSelectPer.Builder(this).setSelectFggGw(getStoreAndServerBean.getData())
                        .setSelectFggMd(getStoreAndServerBean.getData()).setTitle("选择通知人").setMessage("")
                        .setPositiveButton(R.string.confirm, new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                dialog.dismiss();
                                String list = PrefUtil.getString(FggActivity.this, "fgg_gw_list", "");
                                // The label counts comma-separated ids; for example "12,15,20"
                                // splits into 3, giving the text for three receivers.
                                btnSendPerson.setText(StringUtils.isEmpty(list) ? "选择通知人"
                                        : "已选择" + list.split(",").length + "位通知人");
                            }
                        }).setCancelButtonImg(new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    private void submit() {
        String receivers = PrefUtil.getString(this, "fgg_gw_list", "");
        // Checks run in order title, content, receivers; only the first failure is shown as a
        // toast, and nothing is sent.
        if (StringUtils.isEmpty(etGgbt.getText().toString().trim())) {
            Toast.makeText(this, "请输入公告标题", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(etGgnr.getText().toString().trim())) {
            Toast.makeText(this, "请输入公告内容", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(receivers)) {
            Toast.makeText(this, "请选择至少一个通知人", Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONArray pics = new JSONArray();
                // Stops at size - 1 to skip the trailing add cell; with two pictures the list
                // holds 3 entries and indices 0 and 1 are sent.
                for (int i = 0; i < mPictures.size() - 1; i++) {
                    pics.put(mPictures.get(i).getImagedata());
                }
                JSONObject param = new JSONObject();
                param.put("title", etGgbt.getText().toString().trim());
                param.put("content", etGgnr.getText().toString().trim());
                param.put("receivers", receivers);
                param.put("pics", pics);
                HashMap<String, String> temp = new HashMap<>();
                temp.put("uid", PrefUtil.getString(this, "uid", ""));
                // The whole notice travels as one JSON string under "param", next to uid.
                temp.put("param", param.toString());
                // The handler dismisses this dialog whatever the reply is.
                showLoadingDialog(getResources().getString(R.string.loading_data));
                upLoadAsy(temp, "SaveNotice", 1);
            } catch (JSONException e) {
                Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code, or a result with no URI leaves the grid
        // unchanged.
        if (requestCode != REQUEST_ALBUM || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            // Inserting at size - 1 keeps the add cell last; with only the add cell present the
            // picture goes to index 0. The stream is closed by try-with-resources.
            mPictures.add(mPictures.size() - 1, CusSelectPicActivity.picture(CusSelectPicActivity.readAll(in),
                    data.getData().toString()));
            mPictureAdapter.notifyDataSetChanged();
        } catch (IOException | NullPointerException e) {
            Toast.makeText(this, "读取图片失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void itemSetClick(View view, int position) {
    }

    @Override
    public void itemDelClick(View view, int position) {
        // Removes the entry at the grid position and redraws; the positions match mPictures
        // because the adapter is given that same list.
        mPictures.remove(position);
        mPictureAdapter.notifyDataSetChanged();
    }

    /**
     * Runs the blocking SOAP call off the main thread. The result, which the handler treats as a
     * failure when null, rides in msg.obj, and what tells the handler which request it answers.
     */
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

    /**
     * Built without a Looper argument, so it is tied to the thread that creates the activity, and
     * handleMessage runs there and can touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissLoadingDialog();
            // A null result means the call failed; the toast blames the server when the network is
            // up and the network otherwise.
            if (msg.obj == null) {
                Toast.makeText(FggActivity.this, isNetworkConnected() ? "服务器发生异常，请重试" : "网络异常，请检查网络",
                        Toast.LENGTH_SHORT).show();
            } else if (msg.what == 0) {
                // Only the bean is stored; the receiver button reads it later.
                getStoreAndServerBean = GsonUtil.parseJson(msg.obj.toString(), GetStoreAndServerBean.class);
            } else {
                ErrorBean errorBean = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                // A non-zero code shows the server's message and keeps the form open. Code 0
                // confirms the send and closes the screen. A reply that fails to parse is ignored.
                if (errorBean != null && errorBean.getCode() != 0) {
                    Toast.makeText(FggActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                } else if (errorBean != null) {
                    Toast.makeText(FggActivity.this, "通知发送成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }
    };
}
