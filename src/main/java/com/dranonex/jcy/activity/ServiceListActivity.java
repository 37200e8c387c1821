/*
 * Shows the service message history for one customer, with the title and customer id taken from
 * the intent extras "name" and "userid". The login name and agency id from preferences, plus that
 * customer id, are posted as a JSON body to the service list endpoint. On success the list is
 * filled and scrolled to its last message, and a "refresh" event is posted on the default EventBus
 * so the messages page can update its unread counts. Every failure path dismisses the loading
 * dialog and shows a toast instead.
 */
package com.dranonex.jcy.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.dranonex.jcy.R;
import com.dranonex.jcy.adapter.ServiceListAdapter;
import com.dranonex.jcy.common.GlobalContant;
import com.dranonex.jcy.http.OkHttpUtils;
import com.dranonex.jcy.http.callback.Callback;
import com.dranonex.jcy.model.ServiceBean;
import com.dranonex.jcy.utils.GsonUtil;
import com.dranonex.jcy.utils.InitTitleLayout;
import com.dranonex.jcy.utils.PrefUtil;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 一位客户的服务消息（extra "name" 为标题，"userid" 为客户）；看过后通知消息页刷新未读数
 */
public class ServiceListActivity extends BaseActivity {
    private ListView lv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_list);
        lv = findViewById(R.id.lv_service);
        InitTitleLayout.getInstance().initByActivity(this, getIntent().getStringExtra("name"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, 0, null);
        showLoadingDialog(getResources().getString(R.string.loading_data));
        // Field names are those the endpoint expects: username is the login name, toid the agency
        // id, userid the customer.
        JsonObject json = new JsonObject();
        json.addProperty("username", PrefUtil.getString(this, "loginname", ""));
        json.addProperty("toid", PrefUtil.getString(this, "agencyid", ""));
        json.addProperty("userid", getIntent().getStringExtra("userid"));
        OkHttpUtils.postString().url(GlobalContant.URL + GlobalContant.GETSERVICELIST).content(json.toString()).build()
                .execute(new Callback<ServiceBean>() {
                    @Override
                    public ServiceBean parseNetworkResponse(Response response, int id) throws Exception {
                        // Reads the whole body as a string and parses it in one step; a parse that
                        // yields null is handled in onResponse.
                        return GsonUtil.parseJson(response.body().string(), ServiceBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        Toast.makeText(ServiceListActivity.this, "网络异常，获取消息失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(ServiceBean bean, int id) {
                        dismissLoadingDialog();
                        // errcode is compared as the string "0". A null bean gets a generic server
                        // error toast; otherwise the server's own message is shown.
                        if (bean == null || !"0".equals(bean.getErrcode())) {
                            Toast.makeText(ServiceListActivity.this, bean == null ? "服务器发生异常，请重试" : bean.getMsg(),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        lv.setAdapter(new ServiceListAdapter(ServiceListActivity.this, bean.getList()));
                        // Jumps to the last row so the newest entry at the end of the list is
                        // visible first.
                        lv.setSelection(bean.getList().size() - 1);
                        // 这些消息已读，消息页据此刷新未读数
                        EventBus.getDefault().post("refresh");
                    }
                });
    }
}
