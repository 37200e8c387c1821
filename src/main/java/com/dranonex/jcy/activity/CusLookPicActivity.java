/*
 * Shows a customer's photos as thumbnails in a grid, and opens the full-size photo in a popup when
 * a thumbnail is tapped. onCreate reads the customer id, shows a loading dialog and calls the SOAP
 * method GetCustomerPhoto with the stored uid. That call runs on a worker thread. The worker
 * passes the JSON reply to handlerPhoto, or signals handlerError when no result object comes back.
 * handlerPhoto parses the reply, fills mPictures and calls initData, which attaches the adapter
 * and the click listener.
 */
package com.dranonex.jcy.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranonex.jcy.R;
import com.dranonex.jcy.adapter.PictureLookAdapter;
import com.dranonex.jcy.model.ErrorBean;
import com.dranonex.jcy.model.GetCustomerPhotoBean;
import com.dranonex.jcy.utils.GsonUtil;
import com.dranonex.jcy.utils.InitTitleLayout2;
import com.dranonex.jcy.utils.LargePopUtil;
import com.dranonex.jcy.utils.LogUtil;
import com.dranonex.jcy.utils.PrefUtil;
import com.dranonex.jcy.utils.StringUtils;
import com.dranonex.jcy.widget.MyGridView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class CusLookPicActivity extends BaseActivity {

    /**
     * Comes from the "custid" intent extra and is sent as a request parameter.
     */
    private String custid;
    /**
     * Thumbnail URLs in the same order as the reply's data list, so grid position i matches data
     * item i in the click handler.
     */
    private List<String> mPictures;
    private int mCurrentPictureStatus;
    /**
     * Kept after parsing so the click listener can look up the full-size photo path by position.
     */
    private GetCustomerPhotoBean getCustomerPhotoBean;


    @BindView(R.id.workjobs_addpicture_gv)
    MyGridView workjobsAddpictureGv;
    private ErrorBean errorBean;
    private PictureLookAdapter mPictureAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cus_look_pic);
        // Must follow setContentView, because binding searches the window's decor view and fails
        // if the required grid is not yet there.
        ButterKnife.bind(this);

        // Precondition: the starting intent carries extras; if getExtras() returns null this line
        // throws.
        custid = getIntent().getExtras().getString("custid");
        mPictures = new ArrayList<>();
        // The dialog is closed in handlerPhoto for a non-blank reply, or in the worker when no
        // result object arrives.
        showLoadingDialog(getResources().getString(R.string.loading_data));

        HashMap<String, String> temp = new HashMap<>();
        temp.put("uid", PrefUtil.getString(this, "uid", ""));
        temp.put("custid", custid);
        // Request type 0 is the only type the worker forwards to handlerPhoto.
        upLoadAsy(temp, "GetCustomerPhoto", 0);


        inithead();
    }

    private void inithead() {
        // The listener passed here just finishes the activity.
        InitTitleLayout2.getInstance().initByActivity(this, getResources().getString(R.string.title_cus_select_pic), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        }, "", null);
    }


    /**
     * Builds a SOAP 1.0 request for methodName with one property per map entry and sends it on a
     * new thread, keeping network work off the main thread. Results return through handlers
     * created as fields, so they run on the thread that built the activity.
     */
    private void upLoadAsy(final HashMap<String, String> properties, final String methodName, final int requestType) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                String nameSpace = "http://tempuri.org/";
                String endPoint = "http://service.example/WebServices/AppService.asmx";
                // The SOAPAction value is the namespace followed by the method name.
                String soapAction = "http://tempuri.org/" + methodName;

                // 指定WebService的命名空间和调用的方法名
                SoapObject rpc = new SoapObject(nameSpace, methodName);

                // 设置调用WebService接口需要传入的参数
                if (properties != null) {
                    // HashMap iteration order is unspecified, so the properties may be added in
                    // any order.
                    for (Map.Entry<String, String> entry : properties.entrySet()) {
                        rpc.addProperty(entry.getKey(), entry.getValue());
                    }
                }

                // 生成调用WebService方法的SOAP请求信息,并指定SOAP的版本
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER10);

                envelope.bodyOut = rpc;
                // 设置是否调用的是.Net开发的WebService
                envelope.dotNet = true;
                envelope.setOutputSoapObject(rpc);

                HttpTransportSE transport = new HttpTransportSE(endPoint);
                // I/O and parse failures are only printed and execution continues. bodyIn is then
                // not a SoapObject, and the check below handles it.
                try {
                    // 调用WebService
                    transport.call(soapAction, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }

                // 获取返回的数据
                SoapObject soapObject = envelope.bodyIn instanceof SoapObject ? (SoapObject) envelope.bodyIn : null;
                // This branch covers a SOAP fault or a missing body: it closes the dialog and has
                // handlerError show a toast.
                if (soapObject == null) {
                    dismissLoadingDialog();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            handlerError.sendEmptyMessage(0);
                        }
                    }).start();
                } else {

                    // The JSON payload is read as the first property of the result object.
                    String json = soapObject.getProperty(0).toString();
                    if (requestType == 0) {
                        Message message = handlerPhoto.obtainMessage();
                        message.obj = json;
                        handlerPhoto.sendMessage(message);
                    }
                }

            }
        }).start();

    }

    /**
     * Runs on the main thread. A code of 0 with a data list builds the grid; any other code shows
     * the server's message as a toast.
     */
    private Handler handlerPhoto = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.e("|--获取 照片--|->", msg.obj.toString());

            // Only a non-blank reply is processed, and the loading dialog is dismissed inside this
            // branch.
            if (msg.obj != null && !StringUtils.isEmpty(msg.obj.toString())) {
                dismissLoadingDialog();

                getCustomerPhotoBean = GsonUtil.parseJson(msg.obj.toString(), GetCustomerPhotoBean.class);
                if (getCustomerPhotoBean != null) {
                    if (getCustomerPhotoBean.getCode() != 0) {
                        Toast.makeText(CusLookPicActivity.this, getCustomerPhotoBean.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        if (getCustomerPhotoBean.getData() != null) {
                            // An empty list still calls initData, so the grid gets an adapter over
                            // an empty list.
                            if (getCustomerPhotoBean.getData().size() == 0) {
                                LogUtil.e("--没图--", "none pic");
                                initData();
                            } else {
                                LogUtil.e("--有图--", "have pic");
                                for (int i = 0; i < getCustomerPhotoBean.getData().size(); i++) {
                                    // Each thumbnail path is appended to the server's base address
                                    // in list order, which keeps the indexes aligned with
                                    // getData().
                                    mPictures.add("http://service.example/" + getCustomerPhotoBean.getData().get(i).getThumb());
                                }

                                initData();

                            }
                        }
                    }
                } else {
                    ErrorBean errorResult = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                }
            }
        }
    };

    /**
     * Creates a new adapter over mPictures on each call. It must run after getCustomerPhotoBean is
     * set, because the click listener reads it.
     */
    private void initData() {

        mPictureAdapter = new PictureLookAdapter(CusLookPicActivity.this, mPictures);
        workjobsAddpictureGv.setAdapter(mPictureAdapter);
        workjobsAddpictureGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes getData() directly; this holds because mPictures was filled
                // from getData() in order. The popup uses the full photo path, not the thumbnail.
                LargePopUtil.showPopupWindow(CusLookPicActivity.this, "http://service.example/" + getCustomerPhotoBean.getData().get(position).getPhoto());
            }
        });
    }



    /**
     * Chooses between a server-error toast and a no-network toast, based on whether the device
     * currently has a connection.
     */
    private Handler handlerError = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isNetworkConnected()) {
                Toast.makeText(CusLookPicActivity.this, "服务器发生异常，请重试", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(CusLookPicActivity.this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
            }
        }
    };



}
