/*
 * Loads the staff address book and shows it as a list that can dial or text each colleague.
 * onCreate shows a loading dialog and calls the GetAddressBook SOAP method on a worker thread. The
 * raw reply is posted to handler1, which parses it on the main thread, keeps the bean and builds
 * the adapter. The adapter reports taps back through the PersonContactObserver methods, which read
 * the number from that same stored bean. getType is the one hook subclasses override to change
 * what the adapter shows.
 */
package com.dranonex.jcy.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.dranonex.jcy.R;
import com.dranonex.jcy.adapter.PersonContactAdapter;
import com.dranonex.jcy.model.GetAddressBookBean;
import com.dranonex.jcy.observer.PersonContactObserver;
import com.dranonex.jcy.utils.GsonUtil;
import com.dranonex.jcy.utils.InitTitleLayout;
import com.dranonex.jcy.utils.LogUtil;
import com.dranonex.jcy.utils.PrefUtil;
import com.dranonex.jcy.utils.SoapUtil;


import java.util.HashMap;

/**
 * 员工通讯录（门店）：同事列表，可拨打电话、发短信
 */
public class PersonContactActivity extends BaseActivity implements PersonContactObserver {
    private ListView lv;
    /**
     * Set only by handler1; the click callbacks index into its item list, so they rely on the
     * adapter having been built from this same bean.
     */
    private GetAddressBookBean getAddressBookBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_contact);
        lv = findViewById(R.id.lv_contact);
        InitTitleLayout.getInstance().initByActivity(this, "员工通讯录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, 0, null);
        showLoadingDialog(getResources().getString(R.string.loading_data));
        // One request for page 1 with a page size of 500, so only the first 500 entries are ever
        // fetched and there is no paging.
        final HashMap<String, String> temp = new HashMap<>();
        temp.put("uid", PrefUtil.getString(this, "uid", ""));
        temp.put("pageindex", "1");
        temp.put("pagesize", "500");
        // The SOAP call blocks, so it runs off the main thread; its result is returned to the UI
        // through handler1 rather than touching views here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = handler1.obtainMessage();
                msg.obj = SoapUtil.call("http://crm.example/WebServices/AppService.asmx", "GetAddressBook", temp);
                handler1.sendMessage(msg);
            }
        }).start();
    }

    /** "0"：门店通讯录，不显示经销商；总部/大区的通讯录显示 */
    protected String getType() {
        // Passed to PersonContactAdapter as its last argument when the list is built.
        return "0";
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the activity, which is the main thread, and may safely update views.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissLoadingDialog();
            // A null result means the call produced nothing; the toast text depends on whether the
            // device currently has a network connection.
            if (msg.obj == null) {
                Toast.makeText(PersonContactActivity.this, isNetworkConnected() ? "服务器发生异常，请重试" : "网络异常，请检查网络",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            LogUtil.e("|--员工通讯录--|->", msg.obj.toString());
            getAddressBookBean = GsonUtil.parseJson(msg.obj.toString(), GetAddressBookBean.class);
            // If the reply cannot be parsed, the loading dialog is already gone and nothing else
            // is shown.
            if (getAddressBookBean == null) {
                return;
            }
            // Code 0 is success; any other code shows the server's message and leaves the list
            // empty.
            if (getAddressBookBean.getCode() != 0) {
                Toast.makeText(PersonContactActivity.this, getAddressBookBean.getMsg(), Toast.LENGTH_SHORT).show();
            } else if (getAddressBookBean.getData() != null) {
                lv.setAdapter(new PersonContactAdapter(PersonContactActivity.this, getAddressBookBean,
                        PersonContactActivity.this, getType()));
            }
        }
    };

    @Override
    public void itemTelClick(View view, int position) {
        // position is the adapter row, used directly as an index into the same items list the
        // adapter was built from.
        String tel = getAddressBookBean.getData().getItems().get(position).getTel();
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
    }

    @Override
    public void itemSmsClick(View view, int position) {
        String tel = getAddressBookBean.getData().getItems().get(position).getTel();
        // Opens the messaging app with the recipient filled in; nothing is sent until the user
        // confirms.
        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + tel)));
    }
}
