/*
 * Shows the signed-in user's business card by asking a SOAP web service for the card that belongs
 * to the uid saved in preferences. It then fills the name, phone, work age, service count, intro,
 * photo and QR code views from the JSON reply. getPersonInfo builds the request and upLoadAsy runs
 * it on a new thread. The reply string is posted to handler1, and a missing reply goes to
 * handlerError, so the views are changed inside the Handlers rather than on the worker. The parsed
 * reply is kept in wdmpBean, which the header's edit button reads to decide whether to pre-fill
 * BjmpActivity.
 */
package com.dranonex.jcy.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranonex.jcy.R;
import com.dranonex.jcy.model.ErrorBean;
import com.dranonex.jcy.model.WdmpBean;
import com.dranonex.jcy.utils.GsonUtil;
import com.dranonex.jcy.utils.InitTitleLayout2;
import com.dranonex.jcy.utils.LogUtil;
import com.dranonex.jcy.utils.PrefUtil;
import com.dranonex.jcy.utils.StringUtils;
import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WdmpActivity extends BaseActivity {

    @BindView(R.id.iv_own)
    ImageView ivOwn;
    @BindView(R.id.tv_head_callBack)
    TextView tvHeadCallBack;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.tv_head_rightBtn)
    TextView tvHeadRightBtn;
    @BindView(R.id.tv_mp_name)
    TextView tvMpName;
    @BindView(R.id.tv_mp_tel)
    TextView tvMpTel;
    @BindView(R.id.tv_mp_cy)
    TextView tvMpCy;
    @BindView(R.id.tv_mp_fw)
    TextView tvMpFw;
    @BindView(R.id.tv_mp_jj)
    TextView tvMpJj;
    @BindView(R.id.tv_mp_iv)
    ImageView tvMpIv;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.pai)
    ImageView pai;
    /**
     * Last parsed card reply. It stays null until the first reply parses and is replaced on each
     * reload. While it is null the edit button does nothing.
     */
    private WdmpBean wdmpBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wdmp);
        ButterKnife.bind(this);
        //设置头部状态栏
        initHead();
        //加载数据
        showLoadingDialog(getResources().getString(R.string.loading_data));
        getPersonInfo();
    }

    /**
     * Requesting the card again here means changes made in BjmpActivity show when the user comes
     * back to this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //加载数据
        showLoadingDialog(getResources().getString(R.string.loading_data));
        getPersonInfo();
    }

    /**
     * Sends the stored uid as the only property of a GetCard call, using an empty string if no uid
     * was saved. Request code 1 is what routes the reply to handler1.
     */
    private void getPersonInfo() {
        HashMap<String, String> temp = new HashMap<>();
        temp.put("uid", PrefUtil.getString(WdmpActivity.this, "uid", ""));

        upLoadAsy(temp, "GetCard", 1);
    }

    /**
     * Runs one SOAP call on a new thread. Each map entry becomes a request property, in the map's
     * iteration order, and the envelope is sent with .NET-compatible encoding. The first property
     * of the response body is passed on as a string. Only request code 1 has a reply handler, so a
     * successful reply for any other code is dropped. A null map sends the call with no
     * parameters.
     */
    private void upLoadAsy(final HashMap<String, String> properties, final String methodName, final int i) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //接口
                String nameSpace = "http://tempuri.org/";
                String endPoint = "http://crm.example/WebServices/AppService.asmx";
                // The action is the namespace with methodName appended, so it always names the
                // same operation as the SoapObject built on the next line.
                String soapAction = "http://tempuri.org/" + methodName;
                SoapObject rpc = new SoapObject(nameSpace, methodName);
                if (properties != null) {
                    Iterator<Map.Entry<String, String>> it = properties.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, String> entry = it.next();
                        rpc.addProperty(entry.getKey(), entry.getValue());
                    }
                }
                //创建SoapSerializationEnvelope对象，并传人一个Soap协议的版本号
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                envelope.bodyOut = rpc;
                //设置与NET兼容
                envelope.dotNet = true;
                envelope.setOutputSoapObject(rpc);
                HttpTransportSE transport = new HttpTransportSE(endPoint);
                // Transport and parse errors are only logged. bodyIn then stays null (or holds the
                // SOAP fault) and the error branch below handles them.
                try {
                    transport.call(soapAction, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                //获取返回的数据
                SoapObject object = envelope.bodyIn instanceof SoapObject ? (SoapObject) envelope.bodyIn : null;
                // A null here covers both a failed call and a fault body. The loading dialog is
                // closed, and the user is told about the failure through handlerError.
                if (object == null) {
                    dismissLoadingDialog();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            handlerError.sendEmptyMessage(0);
                        }
                    }).start();

                } else {
                    // Only the first child of the response is read. Its text is the JSON that
                    // handler1 parses into WdmpBean.
                    String result = object.getProperty(0).toString();
                    if (i == 1) {
                        Message message = handler1.obtainMessage();
                        message.obj = result;
                        handler1.sendMessage(message);
                    }
                }
            }
        }).start();
    }

    /**
     * Turns the JSON reply into views. Code 0 means success and fills the card, while any other
     * code shows the server's msg as a toast. When the data has no name, only the photo and QR
     * code are set, and the text views keep whatever they already showed. An empty reply string
     * leaves the loading dialog open.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.e("|--个人名片-|->", msg.obj.toString());
            if (msg.obj != null && !StringUtils.isEmpty(msg.obj.toString())) {
                dismissLoadingDialog();
                wdmpBean = GsonUtil.parseJson(msg.obj.toString(), WdmpBean.class);
                if (wdmpBean != null) {
                    if (wdmpBean.getCode() == 0) {
                        if (wdmpBean.getData() != null) {
                            //判断 名字是否为空
                            if (wdmpBean.getData().getName() == null) {
                                // A null photo selects the local default picture. Otherwise the
                                // photo path is appended to the server's base address and loaded,
                                // with a placeholder shown while loading and on failure.
                                if (wdmpBean.getData().getPhoto() == null) {
                                    Glide.with(WdmpActivity.this).load(R.drawable.ic_per_ver).into(ivOwn);
                                } else {
                                    Glide.with(WdmpActivity.this)
                                            .load("http://crm.example/" + wdmpBean.getData().getPhoto())
                                            .placeholder(R.drawable.ic_per_cub).dontAnimate().error(R.drawable.ic_per_cub)
                                            .into(ivOwn);
                                    ivOwn.setBackground(null);
                                }
                                // The QR view is hidden when the card has no QR value and shown
                                // otherwise. The QR value is loaded as given, without the base
                                // address that is prefixed to photos.
                                if (StringUtils.isEmpty(wdmpBean.getData().getQrcode())) {
                                    tvMpIv.setVisibility(View.GONE);
                                } else {
                                    tvMpIv.setVisibility(View.VISIBLE);
                                    Glide.with(WdmpActivity.this).load(wdmpBean.getData().getQrcode()).into(tvMpIv);
                                    tvMpIv.setBackground(null);
                                }
                            } else {
                                tvMpName.setText(wdmpBean.getData().getName().toString());
                                tvMpTel.setText("电话：" + wdmpBean.getData().getPhone().toString());
                                // Numbers are joined into the label text. For example, a work age
                                // of 5 shows the prefix, then 5, then the year suffix.
                                tvMpCy.setText("从业年数：" + wdmpBean.getData().getWorkage() + "年");
                                tvMpFw.setText("服务人数：" + wdmpBean.getData().getServernum() + "人");
                                tvMpJj.setText(wdmpBean.getData().getIntro().toString());
                                //判断 头像是否为空
                                if (StringUtils.isEmpty(wdmpBean.getData().getPhoto())) {
                                    Glide.with(WdmpActivity.this).load(R.drawable.ic_per_ver).into(ivOwn);
                                } else {
                                    Glide.with(WdmpActivity.this).load
                                            ("http://crm.example/" + wdmpBean.getData().getPhoto())
                                            .placeholder(R.drawable.ic_per_cub).dontAnimate().error(R.drawable.ic_per_cub)
                                            .into(ivOwn);
                                    ivOwn.setBackground(null);
                                }
                                if (StringUtils.isEmpty(wdmpBean.getData().getQrcode())) {
                                    tvMpIv.setVisibility(View.GONE);
                                } else {
                                    tvMpIv.setVisibility(View.VISIBLE);
                                    Glide.with(WdmpActivity.this).load(wdmpBean.getData().getQrcode()).into(tvMpIv);
                                    tvMpIv.setBackground(null);
                                }
                            }
                        }

                    } else {
                        //根据msg提示错误信息
                        Toast.makeText(WdmpActivity.this, wdmpBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    //数据解析出错
                    ErrorBean errorBean = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                }
            }

        }
    };

    /**
     * Decodes a Base64 string with the default flags into bytes and then into a Bitmap.
     * BitmapFactory returns null when the bytes are not an image format it supports.
     */
    public static Bitmap base64ToBitmap(String base64Data) {

        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

    }

    /**
     * Sets the header title, a back action that finishes the activity, and an edit button. The
     * edit button needs a network connection and a parsed card. With a named card, it passes the
     * name and intro shown on screen plus the card's phone, work age and service count as String
     * extras, and adds the photo only when it is not null.
     */
    private void initHead() {
        InitTitleLayout2.getInstance().initByActivity(this,
                getResources().getString(R.string.title_wdmp), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, "编辑名片", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击了编辑名片按钮
                        if (isNetworkConnected()) {
                            //网络连接
                            if (wdmpBean != null) {
                                // Without a card or a name the editor opens empty. Otherwise it
                                // is pre-filled with the current card.
                                if (wdmpBean.getData() == null || wdmpBean.getData().getName() == null) {
                                    //进入编辑名片界面
                                    Intent intentF = new Intent();
                                    intentF.setClass(WdmpActivity.this, BjmpActivity.class);
                                    startActivity(intentF);
                                } else {
                                    //进入编辑名片界面
                                    Intent intentF = new Intent();
                                    intentF.setClass(WdmpActivity.this, BjmpActivity.class);
                                    // Name and intro are read back from the text views, so they
                                    // carry what handler1 last put there.
                                    intentF.putExtra("name", tvMpName.getText().toString());
                                    intentF.putExtra("phone", wdmpBean.getData().getPhone().toString());
                                    // Numbers travel as strings; for example, a work age of 5
                                    // becomes "5".
                                    intentF.putExtra("workage", "" + wdmpBean.getData().getWorkage());
                                    intentF.putExtra("servernum", "" + wdmpBean.getData().getServernum());
                                    intentF.putExtra("intro", tvMpJj.getText().toString());
                                    if (wdmpBean != null) {
                                        if(wdmpBean.getData().getPhoto()!=null) {
                                            intentF.putExtra("photo", wdmpBean.getData().getPhoto().toString());
                                        }
                                    }
                                    startActivity(intentF);
                                }
                            }
                        } else {
                            //断网
                            Toast.makeText(WdmpActivity.this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Chooses the toast by the current connectivity: a server error message when a network is
     * present, and a network error message when it is not. The message content itself is not read.
     */
    private Handler handlerError = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isNetworkConnected()) {
                Toast.makeText(WdmpActivity.this, "服务器发生异常，请重试", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(WdmpActivity.this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
            }
        }
    };
}
