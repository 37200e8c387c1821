/*
 * Runs an employee-account screen that loads staff from a SOAP web service and lets the signed-in
 * user certify, resign, reset, re-role, move, delete and set the management range of each one.
 * Every server call goes through upLoadAsy, which runs on a fresh thread and passes the first
 * result property to one of thirteen main-thread Handlers chosen by an integer tag. The item*
 * methods implement YgzhglObserver, which is handed to the adapter, and each takes a row position
 * that indexes getUserMemberBean's data. The steps share state through fields (getServerBean,
 * getStoreBean, mPos, intoType, serverid) and through PrefUtil keys such as person_send,
 * person_send2 and regsendpar1-3, so each value is only as current as the last reply or dialog
 * that wrote it. Most successful writes end by calling initView, which reloads the list and then
 * the role list.
 */
package com.dranonex.jcy.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranonex.jcy.R;
import com.dranonex.jcy.adapter.YgzhglAdapter;
import com.dranonex.jcy.application.MyApplication;
import com.dranonex.jcy.model.AreaBean;
import com.dranonex.jcy.model.ErrorBean;
import com.dranonex.jcy.model.GetServerBean;
import com.dranonex.jcy.model.GetStoreBean;
import com.dranonex.jcy.model.GetUserMemberBean;
import com.dranonex.jcy.model.RoleBean;
import com.dranonex.jcy.observer.YgzhglObserver;
import com.dranonex.jcy.utils.CustomDialog2;
import com.dranonex.jcy.utils.CustomDialogWebReg;
import com.dranonex.jcy.utils.CustomDialogYg;
import com.dranonex.jcy.utils.GsonUtil;
import com.dranonex.jcy.utils.InitTitleLayout;
import com.dranonex.jcy.utils.LogUtil;
import com.dranonex.jcy.utils.Map2JsonAddUtil;
import com.dranonex.jcy.utils.PrefUtil;
import com.dranonex.jcy.utils.StringUtils;
import com.dranonex.jcy.widget.DialogMultiChoice;
import com.dranonex.jcy.widget.DialogSingleChoice;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Passes itself to YgzhglAdapter as the YgzhglObserver, so the item* overrides below receive a row
 * position from the list.
 */
public class YgzhglActivity extends BaseActivity implements YgzhglObserver{

    @BindView(R.id.tv_head_callBack)
    ImageView tvHeadCallBack;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;//标题
    @BindView(R.id.tv_head_rightBtn)
    ImageView tvHeadRightBtn;

    @BindView(R.id.ptrlv)
    PullToRefreshListView ptrlv;

    /**
     * The ListView inside ptrlv; assigned only once a non-empty staff list arrives in handler1,
     * and used by itemDjhGw to reach a row's on-screen view.
     */
    private ListView lv;

    private YgzhglAdapter ygzhglAdapter;
    /**
     * Reused by every handler whose reply is a plain status object; each parse overwrites it, so
     * it reflects only the most recent such reply.
     */
    private ErrorBean errorBean;

    /**
     * The current staff list; every item* method indexes its data with the position it receives,
     * so it must be the object the adapter was built from, and handler1 replaces both together.
     */
    private GetUserMemberBean getUserMemberBean;
    /**
     * Roles the user may assign, loaded by handler2 after each list load; itemDjhGw shows a toast
     * while it is null or empty.
     */
    private RoleBean roleBean;
    /**
     * Tid of the employee being moved, set in itemZcQd's 顾问 branch and read both when MoveStore is
     * sent and in handler9 to tell whether the user moved themselves.
     */
    private String serverid;
    /**
     * Filled index-aligned with gwIdList by handler10 with the selectable consultants' names,
     * minus the employee being acted on.
     */
    private List<String> gwNameList;
    private List<String> gwIdList;

    /**
     * Views are bound before initHead and initView use them; initView starts the first load.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sjjl);

        ButterKnife.bind(this);
        initHead();
        initView();
    }

    /**
     * Sets the title bar text and makes its back button close the screen; the trailing 0 and null
     * are passed to InitTitleLayout as they are.
     */
    private void initHead() {
        InitTitleLayout.getInstance().initByActivity(this,getResources().getString(R.string.title_ygzhgl),new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        },0,null);
    }

    /**
     * Reloads everything: shows the loading dialog and requests GetUserMember for the stored uid
     * with tag 1; handler1 then chains the role request. Called from onCreate, from both pull
     * directions and after most successful writes.
     */
    private void initView() {

        // Registered again on every reload; handler1 sets it once more when data arrives.
        ptrlv.setOnRefreshListener(new BodyPtrsvOnRefreshListener());

        showLoadingDialog(getResources().getString(R.string.loading_data));

        HashMap<String ,String> temp=new HashMap<>();
        temp.put("uid", PrefUtil.getString(this,"uid",""));
        upLoadAsy(temp,"GetUserMember",1);
    }

    /**
     * Calls the SOAP method methodName with properties as its parameters on a new background
     * thread and routes the reply by tag i: 1 GetUserMember, 2 GetControlRole, 3, 4 and 6
     * CheckUser (certify, resign, change), 5 SetUserPwd, 7 DeleteUser, 8 and 11 GetStore (move vs.
     * range), 9 MoveStore, 10 GetServer, 12 GetArea, 13 SetUserArea. Callers need no threading of
     * their own, but every result is processed later on the main thread, never before upLoadAsy
     * returns.
     */
    private void upLoadAsy(final HashMap<String,String> properties, final String methodName, final int i) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 设置参数
                String nameSpace = "http://tempuri.org/";
                String endPoint = "https://crm.example/WebServices/AppService.asmx";
                String soapAction = "http://tempuri.org/" + methodName;
                // 指定webservice的命名空间和调用的方法名
                SoapObject rpc = new SoapObject(nameSpace, methodName);

                // A null map sends the call with no parameters; entries are added in HashMap
                // iteration order, not the order the caller put them.
                if(properties!=null){
                    Iterator<Map.Entry<String,String>> iterator = properties.entrySet().iterator();
                    while(iterator.hasNext()){
                        Map.Entry<String,String> entry = iterator.next();
                        rpc.addProperty(entry.getKey(),entry.getValue());
                    }
                }
                // 生成调用WebService方法的SOAP请求信息,并指定SOAP的版本
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER10);

                envelope.bodyOut = rpc;
                // 设置是否调用的是.Net开发的WebService
                envelope.dotNet = true;

                envelope.setOutputSoapObject(rpc);
                // A new transport is built per call, so concurrent requests on different threads
                // share no transport object.
                HttpTransportSE transport = new HttpTransportSE(endPoint);
                // Network and parse errors are only printed; execution goes on, finds no usable
                // bodyIn and takes the handlerError path below.
                try {
                    // 调用WebService
                    transport.call(soapAction, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }

                // 获取返回的数据
                SoapObject object = envelope.bodyIn instanceof SoapObject ? (SoapObject) envelope.bodyIn : null;
                // bodyIn is not a SoapObject when the call failed or the service answered with a
                // SOAP fault (ksoap2 stores a SoapFault there), so every failure lands here: the
                // loading dialog is dismissed and handlerError shows a toast, while no tagged
                // handler runs and nothing is reloaded.
                if(object==null){
                    dismissLoadingDialog();
                    // The empty message reaches handlerError on the main thread; its what value 0
                    // is not read.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            handlerError.sendEmptyMessage(0);
                        }
                    }).start();
                }else {
                    // Only the first property of the response is used, as a string; every handler
                    // parses it through GsonUtil into its bean.
                    String result=object.getProperty(0).toString();
                    // Tags outside 1 to 13 match no branch, so no handler is told about the reply.
                    if (i == 1) {//获取员工管理的人员--
                        Message message = handler1.obtainMessage();
                        message.obj= result;
                        handler1.sendMessage(message);
                    }else if(i==2){//获取当前规则下可设置的角色
                        Message message = handler2.obtainMessage();
                        message.obj= result;
                        handler2.sendMessage(message);
                    }else if(i==3){//认证
                        Message message = handler3.obtainMessage();
                        message.obj= result;
                        handler3.sendMessage(message);
                    }else if(i==4){//正常 离职
                        Message message = handler4.obtainMessage();
                        message.obj= result;
                        handler4.sendMessage(message);
                    }else if(i==5){//正常 重置密码
                        Message message = handler5.obtainMessage();
                        message.obj= result;
                        handler5.sendMessage(message);
                    }else if(i==6){//正常 升职 变更
                        Message message = handler6.obtainMessage();
                        message.obj= result;
                        handler6.sendMessage(message);
                    }else if(i==7){//离职 删除
                        Message message = handler7.obtainMessage();
                        message.obj= result;
                        handler7.sendMessage(message);
                    }else if(i==8){//获取门店
                        Message message = handler8.obtainMessage();
                        message.obj= result;
                        handler8.sendMessage(message);
                    }else if(i==9){//员工 迁店
                        Message message = handler9.obtainMessage();
                        message.obj= result;
                        handler9.sendMessage(message);
                    }else if(i==10){//获取可选择的顾问
                        Message message = handler10.obtainMessage();
                        message.obj= result;
                        handler10.sendMessage(message);
                    }else if(i==11){//获取门店
                        Message message = handler11.obtainMessage();
                        message.obj= result;
                        handler11.sendMessage(message);
                    }else if(i==12){//获取战区
                        Message message = handler12.obtainMessage();
                        message.obj= result;
                        handler12.sendMessage(message);
                    }else if(i==13){//设置管理范围
                        Message message = handler13.obtainMessage();
                        message.obj= result;
                        handler13.sendMessage(message);
                    }
                }
            }
        }).start();
    }

    /**
     * Handles the certify reply (tag 3, CheckUser with checkstate 1). All status handlers share
     * this shape: a non-zero code shows the server's msg, code 0 with data present shows a success
     * toast and reloads through initView, and code 0 with null data only closes the loading
     * dialog. Created as a field during construction on the main thread, so handleMessage runs
     * there.
     */
    private Handler handler3=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            LogUtil.e("|--员工管理-认证并激活-|->",msg.obj.toString());
            if (msg.obj != null && !StringUtils.isEmpty(msg.obj.toString())) {
                dismissLoadingDialog();
                errorBean = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                if (errorBean != null) {
                    if (errorBean.getCode() != 0) {
                        Toast.makeText(YgzhglActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        if(errorBean.getData()!=null){
                            Toast.makeText(YgzhglActivity.this,"认证成功！",Toast.LENGTH_SHORT).show();
                            // The reload builds a new adapter from a fresh GetUserMember reply, so
                            // the row shows the server's current state.
                            initView();
                        }
                    }
                } else {
                    ErrorBean s = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                }
            }
        }
    };

    /**
     * Reply to a resignation (tag 4, CheckUser with checkstate 3) sent from itemZcLz; same success
     * and error handling as handler3.
     */
    private Handler handler4=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            LogUtil.e("|--员工管理-离职-|->",msg.obj.toString());
            if (msg.obj != null && !StringUtils.isEmpty(msg.obj.toString())) {
                dismissLoadingDialog();
                errorBean = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                if (errorBean != null) {
                    if (errorBean.getCode() != 0) {
                        Toast.makeText(YgzhglActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        if(errorBean.getData()!=null){
                            Toast.makeText(YgzhglActivity.this,"离职成功！",Toast.LENGTH_SHORT).show();
                            initView();
                        }
                    }
                } else {
                    ErrorBean s = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                }
            }
        }
    };

    /**
     * Reply to SetUserPwd (tag 5) from itemZcCzmm; same handling as handler3, reloading the list
     * on success.
     */
    private Handler handler5=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            LogUtil.e("|--员工管理-重置密码-|->",msg.obj.toString());
            if (msg.obj != null && !StringUtils.isEmpty(msg.obj.toString())) {
                dismissLoadingDialog();
                errorBean = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                if (errorBean != null) {
                    if (errorBean.getCode() != 0) {
                        Toast.makeText(YgzhglActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        if(errorBean.getData()!=null){
                            Toast.makeText(YgzhglActivity.this,"重置密码成功！",Toast.LENGTH_SHORT).show();
                            initView();
                        }
                    }
                } else {
                    ErrorBean s = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                }
            }
        }
    };

    /**
     * Reply to a position change (tag 6, CheckUser with checkstate 4) from itemZcSz; same handling
     * as handler3.
     */
    private Handler handler6=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            LogUtil.e("|--员工管理-变更-|->",msg.obj.toString());
            if (msg.obj != null && !StringUtils.isEmpty(msg.obj.toString())) {
                dismissLoadingDialog();
                errorBean = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                if (errorBean != null) {
                    if (errorBean.getCode() != 0) {
                        Toast.makeText(YgzhglActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        if(errorBean.getData()!=null){
                            Toast.makeText(YgzhglActivity.this,"变更成功！",Toast.LENGTH_SHORT).show();
                            initView();
                        }
                    }
                } else {
                    ErrorBean s = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                }
            }
        }
    };

    /**
     * Reply to DeleteUser (tag 7), which is sent only after both confirmations in itemLzScyg; same
     * handling as handler3.
     */
    private Handler handler7=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            LogUtil.e("|--员工管理-删除员工-|->",msg.obj.toString());
            if (msg.obj != null && !StringUtils.isEmpty(msg.obj.toString())) {
                dismissLoadingDialog();
                errorBean = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                if (errorBean != null) {
                    if (errorBean.getCode() != 0) {
                        Toast.makeText(YgzhglActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        if(errorBean.getData()!=null){
                            Toast.makeText(YgzhglActivity.this,"删除员工成功！",Toast.LENGTH_SHORT).show();
                            initView();//调用初始化刷新况接口，刷新列表
                        }
                    }
                } else {
                    ErrorBean s = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                }
            }
        }
    };

    /**
     * Reply to GetStore with tag 8, which only itemZcQd's 顾问 branch sends. It drives the store
     * move: build the target stores, request consultants for hand-over, let the user pick a store,
     * confirm, then send MoveStore.
     */
    private Handler handler8=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.e("|--员工管理-获取门店-|->", msg.obj.toString());
            if (msg.obj != null && !StringUtils.isEmpty(msg.obj.toString())) {
                dismissLoadingDialog();
                // Stored in the shared getStoreBean field, which handler11 also writes.
                getStoreBean = GsonUtil.parseJson(msg.obj.toString(), GetStoreBean.class);
                if (getStoreBean != null) {
                    if (getStoreBean.getCode() != 0) {
                        Toast.makeText(YgzhglActivity.this, getStoreBean.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        if (getStoreBean.getData() != null) {

                            // Labels are "storeid storename", and the store matching the user's
                            // stored storeid is left out, so the current store is never offered as
                            // a target.
                            final List<String> mdListName = new ArrayList<>();
                            for (int i = 0; i < getStoreBean.getData().size(); i++) {
                                if(!getStoreBean.getData().get(i).getStoreid().equals(PrefUtil.getString(YgzhglActivity.this,"storeid",""))){
                                    mdListName.add(getStoreBean.getData().get(i).getStoreid()+" "+getStoreBean.getData().get(i).getStorename());
                                }
                            }
                            // Built with the same filter in the same order as mdListName, so the
                            // dialog's pos picks matching entries in both. Example: stores 01, 02,
                            // 03 with current store 02 give names ["01 A","03 C"] and ids
                            // ["01","03"]; pos 1 means store 03.
                            final List<String> mdListId = new ArrayList<>();
                            for (int i = 0; i < getStoreBean.getData().size(); i++) {
                                if(!getStoreBean.getData().get(i).getStoreid().equals(PrefUtil.getString(YgzhglActivity.this,"storeid",""))){
                                    mdListId.add(getStoreBean.getData().get(i).getStoreid());
                                }
                            }

                            //从服务器端获取员工姓名、ID到迁店选择的界面
                            showLoadingDialog(getResources().getString(R.string.loading_data));
                            HashMap<String, String> temp = new HashMap<>();
                            temp.put("uid", PrefUtil.getString(YgzhglActivity.this, "uid", ""));
                            temp.put("agencyid", PrefUtil.getString(YgzhglActivity.this, "agencyid", ""));
                            temp.put("storeid",PrefUtil.getString(YgzhglActivity.this,"storeid",""));
                            // Consultants are fetched now so getServerBean can be filled before
                            // the user confirms; handler10 handles the reply.
                            upLoadAsy(temp,"GetServer",10);

                            // Set after the GetServer request starts but still in time: handler10
                            // runs on this same main thread, so it cannot run before this
                            // handleMessage returns. "4" makes handler10 drop itemZcQdTvName, the
                            // employee being moved.
                            intoType="4";//迁店
                            final DialogSingleChoice dialog3 = new DialogSingleChoice(YgzhglActivity.this, "选 择 门 店", mdListName);
                            dialog3.setCallBackListener(new DialogSingleChoice.CallBackListener() {
                                @Override
                                public void getContent(String content, final int pos) {
                                    LogUtil.e("Pop-", pos + "<->" + content);
                                    LogUtil.e("-0-迁店-0-", mdListName.get(pos)+"--"+mdListId.get(pos));

                                    String mMsg = "";
                                    if(qdAct.contains("顾问")){
                                        mMsg = "确定是否迁店？";
                                    }else {
                                        mMsg = "确定是否迁店？";
                                    }
                                    new CustomDialogYg.Builder(YgzhglActivity.this).setTitle("员 工 迁 店").setType("4").setTitle2(qdAct).setMessage(mMsg).setNegativeButton(R.string.cancel,  new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // qdAct is the moved employee's role from itemZcQd; a
                                            // role containing 顾问 names a consultant to hand over
                                            // to, any other role sends an empty allotserverid.
                                            if(qdAct.contains("顾问")){
                                                dialog.dismiss();
                                                String allotserverid = "";
                                                // Finds the serverid whose servername equals
                                                // preference person_send2; with no match, or before
                                                // GetServer has answered, it stays "". There is no
                                                // break, so with duplicate names the last match
                                                // wins.
                                                for (int i = 0; getServerBean != null && getServerBean.getData() != null && i < getServerBean.getData().size(); i++) {
                                                    if(getServerBean.getData().get(i).getServername().equals(PrefUtil.getString(YgzhglActivity.this,"person_send2",""))){
                                                        allotserverid = getServerBean.getData().get(i).getServerid();
                                                    }
                                                }

                                                showLoadingDialog(getResources().getString(R.string.loading_data));
                                                HashMap<String, String> temp = new HashMap<>();
                                                temp.put("uid", PrefUtil.getString(YgzhglActivity.this,"uid",""));
                                                temp.put("serverid",serverid);
                                                // pos indexes mdListId, the filtered list, not
                                                // getStoreBean's data.
                                                temp.put("storeid",mdListId.get(pos));//点击选择的门店ID
                                                temp.put("allotserverid",allotserverid);

                                                LogUtil.e("---迁店---temp-",""+temp);
                                                // Tag 9: handler9 reports the result and may send
                                                // the user back to login.
                                                upLoadAsy(temp,"MoveStore",9);
                                            }else {
                                                dialog.dismiss();

                                                showLoadingDialog(getResources().getString(R.string.loading_data));
                                                HashMap<String, String> temp = new HashMap<>();
                                                temp.put("uid", PrefUtil.getString(YgzhglActivity.this,"uid",""));
                                                temp.put("serverid",serverid);
                                                temp.put("storeid",mdListId.get(pos));//点击选择的门店ID
                                                temp.put("allotserverid","");

                                                LogUtil.e("---迁店---temp-",""+temp);
                                                upLoadAsy(temp,"MoveStore",9);
                                            }

                                        }
                                    }).create().show();
                                }
                            });
                            dialog3.show();
                            dialog3.setCanceledOnTouchOutside(true);
                            dialog3.setCancelable(true);
                            // Cancelling by back or an outside touch only closes the store list;
                            // nothing is sent.
                            dialog3.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    dialog.dismiss();
                                }
                            });

                        }
                    }
                } else {
                    ErrorBean s = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                }
            }
        }
    };

    /**
     * Store ids and names picked in handler11's multi-choice dialog, kept index-aligned; both are
     * cleared on every confirmation.
     */
    private ArrayList<String> sendTel = new ArrayList<>();
    private ArrayList<String> sendTel2 = new ArrayList<>();

    /**
     * Reply to GetStore with tag 11, sent by the 销售经理 branches of itemDjhGlfw and itemZcQd after
     * they set mPos. It offers every store of the agency as a multi-choice list and sends the
     * chosen set to SetUserArea for row mPos.
     */
    private Handler handler11=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtil.e("|--门店---|->",msg.obj.toString());
            if (msg.obj != null && !StringUtils.isEmpty(msg.obj.toString())) {
                dismissLoadingDialog();
                getStoreBean = GsonUtil.parseJson(msg.obj.toString(), GetStoreBean.class);
                if (getStoreBean != null) {
                    if (getStoreBean.getCode() != 0) {
                        Toast.makeText(YgzhglActivity.this, getStoreBean.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        if (getStoreBean.getData() != null) {
                            // Unlike handler8 nothing is filtered out, so a list index equals the
                            // index in getStoreBean's data.
                            List<String> mdList = new ArrayList<>();
                            List<String> mdIdList = new ArrayList<>();
                            for (int i = 0; i < getStoreBean.getData().size(); i++) {
                                mdList.add(getStoreBean.getData().get(i).getStoreid()+" "+getStoreBean.getData().get(i).getStorename());
                                mdIdList.add(getStoreBean.getData().get(i).getStoreid());
                            }
                            String[] listReceiveType1 = mdList.toArray(new String[0]);
                            String[] listReceiveType2 = mdIdList.toArray(new String[0]);

                            LogUtil.e("---带。。--", getUserMemberBean.getData().get(mPos).getStore()+"--");
                            // The row's current store value and the id array go to
                            // DialogMultiChoice together with the labels; ids and labels are in
                            // the same order.
                            DialogMultiChoice dialog0 = new DialogMultiChoice(YgzhglActivity.this, "选 择 门 店", listReceiveType1, getUserMemberBean.getData().get(mPos).getStore(), listReceiveType2);
                            dialog0.show();
                            dialog0.setCallBackListenerMulti(new DialogMultiChoice.CallBackListenerMulti() {
                                @Override
                                public void getContent(String content) {
                                    LogUtil.e("--混合--", content);
                                    LogUtil.e("--混合ID--", content);
                                    //未选中的门店以"*"表示
                                    String[] temp = content.substring(0, content.length() - 1).split(",");
                                    // The split above drops content's last character and splits on
                                    // commas; each slot is a value or "*" for an unchecked store,
                                    // one slot per store in dialog order. Example: "12,*,15,"
                                    // becomes ["12","*","15"], so stores 0 and 2 are kept.
                                    sendTel.clear();
                                    sendTel2.clear();
                                    // Slot i maps back through getStoreBean's data at the same
                                    // index, read when the user confirms; the field must still
                                    // hold the list this dialog was built from, or a later
                                    // GetStore reply shifts the mapping.
                                    for (int i = 0; i < temp.length; i++) {
                                        if (!temp[i].equals("*")) {
                                            sendTel.add(getStoreBean.getData().get(i).getStoreid().toString());
                                            sendTel2.add(getStoreBean.getData().get(i).getStorename().toString());
                                        }
                                    }

                                    // Each value is followed by a comma, e.g. ids 12 and 15 give
                                    // "12,15,"; the last comma is cut off when sent.
                                    String sendStro = "";
                                    String sendStroName = "";
                                    for (int i = 0; i < sendTel.size(); i++) {
                                        sendStro += sendTel.get(i).toString() + ",";
                                        sendStroName += sendTel2.get(i).toString() + ",";
                                    }
                                    // Must stay ahead of the substring calls below: with nothing
                                    // picked sendStro is "" and substring(0, -1) would throw.
                                    if (sendTel.isEmpty()) {
                                        Toast.makeText(YgzhglActivity.this, "请选择管理范围", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    LogUtil.e("---send-", "" + sendStro.substring(0, sendStro.length() - 1));
                                    LogUtil.e("---send-", "" + sendStroName.substring(0, sendStroName.length() - 1));

                                    showLoadingDialog(getResources().getString(R.string.loading_data));
                                    HashMap<String, String> temp1 = new HashMap<>();
                                    temp1.put("uid", PrefUtil.getString(YgzhglActivity.this, "uid", ""));
                                    // mPos picks the row; the caller set it before requesting
                                    // GetStore.
                                    temp1.put("tid", getUserMemberBean.getData().get(mPos).getTid());

                                    HashMap<String, String> tempSend = new HashMap<>();
                                    tempSend.put("store", sendStro.substring(0, sendStro.length() - 1));
                                    // param holds what Map2JsonAddUtil.changeToData makes of the
                                    // single key store with the comma-joined ids, e.g. store
                                    // 12,15.
                                    temp1.put("param", Map2JsonAddUtil.changeToData(tempSend));

                                    LogUtil.e("---temp-经理等-上面-管理范围-", "-->" + temp1 + "<--");
                                    // Tag 13: handler13 confirms and reloads the list.
                                    upLoadAsy(temp1, "SetUserArea", 13);
                                }
                            });
                        }
                    }
                } else {
                    ErrorBean s = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                }
            }
        }
    };

    /**
     * Reply to MoveStore (tag 9). Success triggers no reload; instead a notice dialog opens, and
     * its confirm button checks whether the moved employee is the signed-in user.
     */
    private Handler handler9=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            LogUtil.e("|--员工管理-迁店-|->",msg.obj.toString());
            if (msg.obj != null && !StringUtils.isEmpty(msg.obj.toString())) {
                dismissLoadingDialog();
                errorBean = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                if (errorBean != null) {
                    if (errorBean.getCode() != 0) {
                        Toast.makeText(YgzhglActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        if(errorBean.getData()!=null){

                            new CustomDialog2.Builder(YgzhglActivity.this)
                                    .setTitle(R.string.title_ts)
                                    .setMessage("迁店成功！员工退出账号并重新登录App，即可正常使用")
                                    .setNegativeButton(R.string.cancel,
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                    .setPositiveButton(R.string.confirm_mdgl,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    //判断若serverid=当前登录人的uid，则清本地数据，退到登录界面
                                                    if(serverid.equals(PrefUtil.getString(YgzhglActivity.this,"uid",""))){

                                                        // Reached only when serverid, the moved employee's
                                                        // tid, equals the stored uid; version and
                                                        // is_auto_login are both set to "0" before going
                                                        // back to login.
                                                        PrefUtil.putString(YgzhglActivity.this,"version","0");
                                                        PrefUtil.putString(YgzhglActivity.this, "is_auto_login", "0");

                                                        Intent intent=new Intent();
                                                        intent.setClass(YgzhglActivity.this, LoginActivity.class);
                                                        // Other activities are finished first, then
                                                        // LoginActivity is started from this one and this
                                                        // one is finished last.
                                                        MyApplication.getInstance().finishAllActivity();
                                                        startActivity(intent);
                                                        YgzhglActivity.this.finish();

                                                        LogUtil.e("----","迁移自己");
                                                    }else {
                                                        LogUtil.e("----","迁移别人");
                                                    }
                                                }
                                            }).create().show();
                        }
                    }
                } else {
                    ErrorBean s = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                }
            }
        }
    };

    /**
     * Reply to GetServer (tag 10), requested by itemZcLz (intoType "0"), itemZcSz ("1") and
     * handler8 ("4"). It stores the reply in getServerBean, which the confirm buttons of those
     * flows search by name to find allotserverid.
     */
    private Handler handler10=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.e("|--员工管理-找顾问-|->", msg.obj.toString());
            if (msg.obj != null && !StringUtils.isEmpty(msg.obj.toString())) {
                dismissLoadingDialog();
                getServerBean = GsonUtil.parseJson(msg.obj.toString(), GetServerBean.class);
                if (getServerBean != null) {
                    if (getServerBean.getCode() != 0) {
                        Toast.makeText(YgzhglActivity.this, getServerBean.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        if (getServerBean.getData() != null) {
                            // Rebuilt on each reply, so the lists only ever hold the last
                            // GetServer result.
                            gwNameList = new ArrayList<>();
                            gwIdList = new ArrayList<>();

                            String gwSend = "";
                            for (int i = 0; i < getServerBean.getData().size(); i++) {
                                // intoType picks the name to exclude: "0" itemZcLzTvName, "4"
                                // itemZcQdTvName, "1" itemZcSzTvName, so the employee being acted
                                // on is not offered as their own successor. Any other value adds
                                // nobody. Matching is by display name, so another consultant with
                                // the same truename is dropped too.
                                if (intoType.equals("0")) {//正常离职
                                    if (getServerBean.getData().get(i).getServername().equals(itemZcLzTvName) == false) {
                                        gwNameList.add(getServerBean.getData().get(i).getServername());
                                        gwIdList.add(getServerBean.getData().get(i).getServerid());
                                        gwSend += getServerBean.getData().get(i).getServername() + ",";
                                    }
                                }else if(intoType.equals("4")){//迁店
                                    if (getServerBean.getData().get(i).getServername().equals(itemZcQdTvName) == false) {
                                        gwNameList.add(getServerBean.getData().get(i).getServername());
                                        gwIdList.add(getServerBean.getData().get(i).getServerid());
                                        gwSend += getServerBean.getData().get(i).getServername() + ",";
                                    }
                                } else if (intoType.equals("1")) {//正常升职变更
                                    if (getServerBean.getData().get(i).getServername().equals(itemZcSzTvName) == false) {
                                        gwNameList.add(getServerBean.getData().get(i).getServername());
                                        gwIdList.add(getServerBean.getData().get(i).getServerid());
                                        gwSend += getServerBean.getData().get(i).getServername() + ",";
                                    }
                                }
                            }

                            // Names followed by a comma each; e.g. servers A, B, C while B resigns
                            // gives "A,C,". An empty list stores "".
                            PrefUtil.putString(YgzhglActivity.this, "gw_send", gwSend);//向服务器端传递的顾问的字符串
                        }
                    }
                } else {
                    ErrorBean s = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                }
            }
        }
    };

    /**
     * Shown for every failed call; isNetworkConnected, from BaseActivity, picks between a
     * server-error and a network-error toast.
     */
    private Handler handlerError=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(isNetworkConnected()){
                Toast.makeText(YgzhglActivity.this,"服务器发生异常，请重试",Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(YgzhglActivity.this,"网络异常，请检查网络",Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Reply to GetUserMember (tag 1) from initView. An empty list only shows a toast and keeps the
     * previous adapter; a non-empty list replaces the adapter and then requests the roles, whose
     * handler also ends the pull-to-refresh state.
     */
    private Handler handler1=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            LogUtil.e("|--获取员工管理的人员--|->",msg.obj.toString());
            if (msg.obj != null && !StringUtils.isEmpty(msg.obj.toString())) {
                dismissLoadingDialog();
                getUserMemberBean = GsonUtil.parseJson(msg.obj.toString(), GetUserMemberBean.class);

                if (getUserMemberBean != null) {
                    if (getUserMemberBean.getCode() != 0) {
                        Toast.makeText(YgzhglActivity.this, getUserMemberBean.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                            if(getUserMemberBean.getData()!=null){
                                if(getUserMemberBean.getData().size()==0){
                                    Toast.makeText(YgzhglActivity.this, "暂无员工数据", Toast.LENGTH_SHORT).show();
                                }else{
                                    getUserMemberBean = GsonUtil.parseJson(msg.obj.toString(), GetUserMemberBean.class);
                                    // Mode BOTH lets both pull directions reach
                                    // BodyPtrsvOnRefreshListener, which reloads the whole list
                                    // either way.
                                    ptrlv.setOnRefreshListener(new BodyPtrsvOnRefreshListener());
                                    ptrlv.setMode(PullToRefreshBase.Mode.BOTH);//上下滑动

                                    // A new adapter per load, built from the same
                                    // getUserMemberBean the item* methods index, with this
                                    // activity as its observer.
                                    ygzhglAdapter = new YgzhglAdapter(YgzhglActivity.this, getUserMemberBean,YgzhglActivity.this);
                                    // The refreshable view is the inner ListView; itemDjhGw needs
                                    // it to reach row views.
                                    lv=ptrlv.getRefreshableView();
                                    lv.setAdapter(ygzhglAdapter);

                                    HashMap<String ,String> temp2=new HashMap<>();
                                    //获取当前规则下可设置的角色
                                    temp2.put("uid",PrefUtil.getString(YgzhglActivity.this,"uid",""));
                                    temp2.put("agencyid",PrefUtil.getString(YgzhglActivity.this,"agencyid",""));
                                    // Tag 2: handler2. Sent only after a non-empty staff list
                                    // arrives.
                                    upLoadAsy(temp2,"GetControlRole",2);
                                }
                            }
                    }
                } else {
                    ErrorBean s = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                }
            }
        }
    };

    /**
     * Reply to GetArea (tag 12), sent from itemDjhGlfw and itemZcQd after they set mPos. A
     * non-zero code or missing data shows nothing; otherwise the areas are offered as a
     * single-choice list.
     */
    private Handler handler12=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtil.e("|--注册-战区--|->",msg.obj.toString());
            if (msg.obj != null && !StringUtils.isEmpty(msg.obj.toString())) {
                dismissLoadingDialog();
                areaBean = GsonUtil.parseJson(msg.obj.toString(), AreaBean.class);
                if (areaBean != null) {
                    if (areaBean.getCode() == 0 && areaBean.getData() != null) {
                        DialogSingleChoice dialog2 = new DialogSingleChoice(YgzhglActivity.this, "选 择 大 区", areaBean.getData());
                        dialog2.setCallBackListener(new DialogSingleChoice.CallBackListener() {
                            @Override
                            public void getContent(String content, int pos) {
                                LogUtil.e("Pop send -", pos + "<->" + content);
                                showLoadingDialog(getResources().getString(R.string.loading_data));
                                HashMap<String, String> temp = new HashMap<>();
                                temp.put("uid", PrefUtil.getString(YgzhglActivity.this, "uid", ""));
                                // The row comes from mPos at selection time, the row whose button
                                // opened this flow.
                                temp.put("tid", getUserMemberBean.getData().get(mPos).getTid());

                                HashMap<String, String> tempSend = new HashMap<>();
                                // The chosen area text itself is sent as area.
                                tempSend.put("area", content);
                                temp.put("param", Map2JsonAddUtil.changeToData(tempSend));

                                LogUtil.e("---temp-战区-管理范围-", "-->" + temp + "<--");
                                // The same SetUserArea call as the store and region flows;
                                // handler13 reloads on success.
                                upLoadAsy(temp, "SetUserArea", 13);
                            }
                        });
                        dialog2.setCanceledOnTouchOutside(true);
                        dialog2.show();
                    }
                } else {
                    ErrorBean s = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                }
            }
        }
    };

    /**
     * Reply to SetUserArea (tag 13) from the store, area and region range flows; same handling as
     * handler3.
     */
    private Handler handler13=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            LogUtil.e("|--员工管理-认证 区域 管理范围-|->",msg.obj.toString());
            if (msg.obj != null && !StringUtils.isEmpty(msg.obj.toString())) {
                dismissLoadingDialog();
                errorBean = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                if (errorBean != null) {
                    if (errorBean.getCode() != 0) {
                        Toast.makeText(YgzhglActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        if(errorBean.getData()!=null){
                            Toast.makeText(YgzhglActivity.this,"设置管理范围成功！",Toast.LENGTH_SHORT).show();
                            initView();
                        }
                    }
                } else {
                    ErrorBean s = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                }
            }
        }
    };

    /**
     * Reply to GetControlRole (tag 2), requested by handler1. For any non-empty reply it first
     * ends the pull-to-refresh animation, then stores roleBean for itemDjhGw and writes role_send.
     */
    private Handler handler2=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtil.e("|--注册-岗位--|->",msg.obj.toString());
            if (msg.obj != null && !StringUtils.isEmpty(msg.obj.toString())) {
                new ListViewOnFinish().execute();
                dismissLoadingDialog();
                roleBean = GsonUtil.parseJson(msg.obj.toString(), RoleBean.class);
                if (roleBean != null) {
                    if (roleBean.getCode() != 0) {
                        Toast.makeText(YgzhglActivity.this, roleBean.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        // Null and empty data give the same toast, and role_send keeps its old
                        // value.
                        if(roleBean.getData()==null){
                            Toast.makeText(YgzhglActivity.this,"暂无人员可选",Toast.LENGTH_SHORT).show();
                        }else if(roleBean.getData().size()==0){
                            Toast.makeText(YgzhglActivity.this,"暂无人员可选",Toast.LENGTH_SHORT).show();
                        }else if(roleBean != null){
                            // Roles followed by a comma each, e.g. ["A","B"] gives "A,B,".
                            String roleSend = "";
                            for (int i = 0; i < roleBean.getData().size(); i++) {
                                roleSend+=roleBean.getData().get(i)+",";
                            }
                            PrefUtil.putString(YgzhglActivity.this,"role_send",roleSend);//向服务器传递的角色的字符串
                        }
                    }
                } else {
                    ErrorBean s = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                }
            }
        }
    };

    /**
     * Ends the pull-to-refresh state from onPostExecute, which runs on the main thread after the
     * empty background step, a turn after handler2 ran.
     */
    private class ListViewOnFinish extends AsyncTask<Void, Void, Void>{
        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (ptrlv != null) {
                ptrlv.onRefreshComplete();
            }
        }
    }
    /**
     * Both directions reload the whole list from the start; there is no paging, so pulling up
     * refreshes exactly like pulling down.
     */
    private class BodyPtrsvOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            System.out.println("--下拉--");
            showLoadingDialog("请稍后");
            initView();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            System.out.println("--上滑--");
            showLoadingDialog("请稍后");
            initView();
        }
    }

    /**
     * mPosDjhGw and sendDjhGw hold a role picked in itemDjhGw and the row it was picked for; -1
     * and "" mean nothing picked. itemDjhcRz resets both after sending.
     */
    private int mPosDjhGw=-1;
    private String sendDjhGw="";
    /**
     * Row index for the management-range flows; set before GetStore or GetArea so handler11 and
     * handler12 know which row to update.
     */
    private int mPos = 0;
    /**
     * Certifies a pending employee by sending CheckUser with checkstate 1 and the role to grant:
     * the one picked for this row through itemDjhGw, or else the role the employee applied for.
     */
    @Override
    public void itemDjhcRz(View view,int pos) {
        LogUtil.e("--待激活 认证--",pos+"申请的岗位是 "+getUserMemberBean.getData().get(pos).getAct());

        // a role chosen on another row, or before the list was reloaded, is not this one's
        if(StringUtils.isEmpty(sendDjhGw) || pos != mPosDjhGw){
            // Example: a role picked on row 2 followed by certify on row 5 gives pos != mPosDjhGw,
            // so row 5's own act is used.
            sendDjhGw = getUserMemberBean.getData().get(pos).getAct();
        }

        //进行认证--------------------------------------------

        if(StringUtils.isEmpty(sendDjhGw)){
            // Reached only when the row has no act of its own and no role was picked for it.
            Toast.makeText(this,"请选择认证角色",Toast.LENGTH_SHORT).show();
        }else {

            LogUtil.e("---认证-",""+sendDjhGw);

            showLoadingDialog(getResources().getString(R.string.loading_data));
            HashMap<String ,String> temp=new HashMap<>();
            //认证
            temp.put("uid", PrefUtil.getString(this,"uid",""));
            temp.put("tid", getUserMemberBean.getData().get(pos).getTid());
            temp.put("checkstate","1");
            temp.put("act",sendDjhGw);
            // Tag 3: handler3 reports and reloads.
            upLoadAsy(temp,"CheckUser",3);
            // Cleared once the request is sent, so the next certify starts with no picked role.
            sendDjhGw = "";
            mPosDjhGw = -1;

            LogUtil.e("--temp-认证--","tid="+getUserMemberBean.getData().get(pos).getTid());
        }
    }

    /**
     * Picks the role to grant on a pending row: offers roleBean's list and writes the choice both
     * into sendDjhGw and into the row's tv_djh_xzyg text.
     */
    @Override
    public void itemDjhGw(View view,final int pos) {
        LogUtil.e("--待激活 岗位--",""+pos);
        // Recorded before the role checks, so even an attempt that ends in a toast marks this row
        // as the target.
        mPosDjhGw = pos;
        if(roleBean==null){
            Toast.makeText(this,"暂无角色可选",Toast.LENGTH_SHORT).show();
        }else if(roleBean.getData()==null){
            Toast.makeText(this,"暂无角色可选",Toast.LENGTH_SHORT).show();
        }else if(roleBean.getData().size()==0){
            Toast.makeText(this,"暂无角色可选",Toast.LENGTH_SHORT).show();
        }else {
            DialogSingleChoice dialog=new DialogSingleChoice(this,"选 择 角 色", roleBean.getData());
            dialog.setCallBackListener(new DialogSingleChoice.CallBackListener() {
                // This pos is the index in the role list; the row comes from mPosDjhGw.
                @Override
                public void getContent(String content, int pos) {
                    LogUtil.e("Pop-", pos + "<->" + content);
                    LogUtil.e("-View->", lv.getChildAt(mPosDjhGw - (lv.getFirstVisiblePosition()) + 1) + "");
                    // getChildAt counts only visible children, so the row's list position minus
                    // the first visible position gives its index; the +1 steps over the header
                    // view the pull-to-refresh list places ahead of adapter row 0. Example: row 5
                    // with first visible position 3 gives child 3.
                    View v1 = lv.getChildAt(mPosDjhGw - (lv.getFirstVisiblePosition()) + 1);
                    // Kept until itemDjhcRz sends it; certifying a different row ignores it
                    // because mPosDjhGw differs.
                    sendDjhGw = content;
                    TextView tv=(TextView) v1.findViewById(R.id.tv_djh_xzyg);
                    tv.setText(sendDjhGw);
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * Sets a pending employee's management range by their role: 销售经理 picks stores through GetStore
     * and handler11, 区域 opens CustomDialogWebReg, 战区 picks one area through GetArea and handler12.
     * The tests run in that order, the first match wins, and other roles do nothing.
     */
    @Override
    public void itemDjhGlfw(View view,final int pos) {
        LogUtil.e("-----经理--认证--","管理范围");
        //这里需要分情况 经理 区域经理 战区经理
        if(getUserMemberBean.getData().get(pos).getAct().contains("销售经理")){
            // Saved for handler11, which reads the row after this method has returned.
            mPos = pos;

            showLoadingDialog(getResources().getString(R.string.loading_data));
            HashMap<String, String> temp = new HashMap<>();
            temp.put("agencyid", PrefUtil.getString(this, "agencyid", ""));
            upLoadAsy(temp,"GetStore",11);

        }else if(getUserMemberBean.getData().get(pos).getAct().contains("区域")){
            //弹出销售范围管理对话框
            new CustomDialogWebReg.Builder(this)
                    .setTitle("选择管辖范围")
                    .setMessage("gl,"+getUserMemberBean.getData().get(pos).getTid())
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        // Sends only when preferences regsendpar1 and regsendpar2 are both
                        // non-empty; otherwise the dialog just closes. regsendpar3 is added as
                        // agencyids only when set, and regsendpar4 is only logged.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            LogUtil.e("--send-par1-",PrefUtil.getString(YgzhglActivity.this,"regsendpar1",""));
                            LogUtil.e("--send-par2-",PrefUtil.getString(YgzhglActivity.this,"regsendpar2",""));
                            LogUtil.e("--send-par3-",PrefUtil.getString(YgzhglActivity.this,"regsendpar3",""));
                            LogUtil.e("--send-par4-",PrefUtil.getString(YgzhglActivity.this,"regsendpar4",""));

                            if(!StringUtils.isEmpty(PrefUtil.getString(YgzhglActivity.this,"regsendpar1",""))
                                    &&!StringUtils.isEmpty(PrefUtil.getString(YgzhglActivity.this,"regsendpar2",""))
                                    ){
                                showLoadingDialog(getResources().getString(R.string.loading_data));
                                HashMap<String, String> temp = new HashMap<>();
                                temp.put("uid", PrefUtil.getString(YgzhglActivity.this, "uid", ""));
                                temp.put("tid",getUserMemberBean.getData().get(pos).getTid());

                                HashMap<String, String> tempSend = new HashMap<>();
                                tempSend.put("area", PrefUtil.getString(YgzhglActivity.this,"regsendpar1",""));
                                tempSend.put("provinces", PrefUtil.getString(YgzhglActivity.this,"regsendpar2",""));
                                if(!StringUtils.isEmpty(PrefUtil.getString(YgzhglActivity.this,"regsendpar3",""))){
                                    tempSend.put("agencyids", PrefUtil.getString(YgzhglActivity.this,"regsendpar3",""));
                                }

                                temp.put("param", Map2JsonAddUtil.changeToData(tempSend));

                                LogUtil.e("---temp-区域-认证-管理范围-","-->"+temp+"<--");

                                // Tag 13, the same reply path as the other range flows.
                                upLoadAsy(temp,"SetUserArea",13);
                            }
                        }
                    }).setCancelButtonImg(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();

        }else if(getUserMemberBean.getData().get(pos).getAct().contains("战区")){
            mPos = pos;
            //获取战区
            HashMap<String ,String> temp=new HashMap<>();
            // GetArea takes no parameters, so an empty map is sent; no loading dialog is shown
            // first here.
            upLoadAsy(temp,"GetArea",12);
        }
    }

    /**
     * Resigns an active employee. It stores the employee's name and intoType "0", requests
     * GetServer so handler10 can list the other consultants, then shows the confirm dialog at once
     * without waiting for that reply.
     */
    @Override
    public void itemZcLz(View view,final int pos) {
        LogUtil.e("--正常 离职--",""+pos);
        // Set before GetServer so handler10 excludes this employee by name.
        itemZcLzTvName = "";
        itemZcLzTvName = getUserMemberBean.getData().get(pos).getTruename();
        intoType = "0";//正常离职

        showLoadingDialog(getResources().getString(R.string.loading_data));
        HashMap<String, String> temp = new HashMap<>();
        temp.put("uid", PrefUtil.getString(this, "uid", ""));
        temp.put("agencyid", PrefUtil.getString(this, "agencyid", ""));
        temp.put("storeid",PrefUtil.getString(this,"storeid",""));
        upLoadAsy(temp,"GetServer",10);

        // Only the message differs by role here; the confirm button repeats the same 顾问 test.
        String mMsg = "";
        if(getUserMemberBean.getData().get(pos).getAct().contains("顾问")){
            mMsg = "员工离职后，需要转交接！\n";
        }else {
            mMsg = "确定是否离职？\n";
        }
        new CustomDialogYg.Builder(this).setTitle("离职").setType("0").setTitle2(getUserMemberBean.getData().get(pos).getAct()).setMessage(mMsg).setNegativeButton(R.string.cancel,  new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // For a role containing 顾问, allotserverid is the serverid whose name equals
                // person_send2, looked up in whatever getServerBean holds at click time, "" if
                // none; other roles always send "".
                if(getUserMemberBean.getData().get(pos).getAct().contains("顾问")){
                    dialog.dismiss();

                    LogUtil.e("--send-正常 离职->>>name--", PrefUtil.getString(YgzhglActivity.this,"person_send",""));

                    //获取serverid
                    String allotserverid = "";
                    for (int i = 0; getServerBean != null && getServerBean.getData() != null && i < getServerBean.getData().size(); i++) {
                        if(getServerBean.getData().get(i).getServername().equals(PrefUtil.getString(YgzhglActivity.this,"person_send2",""))){
                            allotserverid = getServerBean.getData().get(i).getServerid();
                        }
                    }

                    LogUtil.e("--send-正常 离职->>>id--",allotserverid);

                    HashMap<String, String> temp = new HashMap<>();
                    temp.put("uid", PrefUtil.getString(YgzhglActivity.this, "uid", ""));//当前登录人的uid
                    temp.put("tid", getUserMemberBean.getData().get(pos).getTid());//待接口员工的uid
                    // Sent with an empty act; tag 4 routes the reply to handler4.
                    temp.put("checkstate", "3");//离职
                    temp.put("act", "");
                    temp.put("allotserverid", allotserverid);//转交员工的ServerId

                    upLoadAsy(temp, "CheckUser", 4);
                    LogUtil.e("--正常 -离职-send=值", "" + temp );
                }else {
                    dialog.dismiss();

                    LogUtil.e("--send-正常 离职->>>name--", PrefUtil.getString(YgzhglActivity.this,"person_send",""));

                    HashMap<String, String> temp = new HashMap<>();
                    temp.put("uid", PrefUtil.getString(YgzhglActivity.this, "uid", ""));//当前登录人的uid
                    temp.put("tid", getUserMemberBean.getData().get(pos).getTid());//待接口员工的uid
                    temp.put("checkstate", "3");//离职
                    temp.put("act", "");
                    temp.put("allotserverid", "");//转交员工的ServerId

                    upLoadAsy(temp, "CheckUser", 4);
                    LogUtil.e("--正常 -离职-send=值", "" + temp );
                }
            }
        }).create().show();
    }

    /**
     * Resets an employee's password: the type "2" dialog collects it, and on confirm SetUserPwd is
     * sent with tag 5.
     */
    @Override
    public void itemZcCzmm(View view,final int pos) {
        LogUtil.e("--正常 重置密码--",""+pos);
        new CustomDialogYg.Builder(this)
                .setTitle("重置密码")
                .setType("2")
                .setMessage("请输入新密码！")
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                HashMap<String,String> temp=new HashMap<>();
                temp.put("uid",PrefUtil.getString(YgzhglActivity.this,"uid",""));
                temp.put("tid",getUserMemberBean.getData().get(pos).getTid());//待接口员工的uid
                // The password is read from preference person_send at click time.
                temp.put("pwd",PrefUtil.getString(YgzhglActivity.this,"person_send",""));//新密码
                upLoadAsy(temp,"SetUserPwd",5);

                // Neither log line writes the password; only a mask and the tid.
                LogUtil.e("--send-正常 重置密码->>>--", "******");
                LogUtil.e("--正常 -离职-send=", "tid=" + temp.get("tid"));
            }
        }).create().show();
    }

    /**
     * Display name in the position-change flow; handler10 drops it from the consultant list when
     * intoType is "1".
     */
    private String itemZcSzTvName;
    /**
     * Display name in the resignation flow; handler10 drops it when intoType is "0".
     */
    private String itemZcLzTvName;
    /**
     * Which flow last requested GetServer: "0" resign, "1" position change, "4" store move;
     * handler10 reads it to choose the name to exclude.
     */
    private String intoType;
    /**
     * Role of the employee being moved, set in itemZcQd and read in handler8's confirm dialog.
     */
    private String qdAct;
    /**
     * Last GetArea reply, kept by handler12.
     */
    private AreaBean areaBean;
    /**
     * Changes an employee's position with CheckUser checkstate 4. Like itemZcLz it records the
     * name and intoType, requests GetServer and shows the dialog at once, handing it the role,
     * store and tid; on confirm the new role read from person_send decides which extra parameter
     * goes into param.
     */
    @Override
    public void itemZcSz(View view,final int pos) {
        LogUtil.e("--正常 升职--",""+pos);
        itemZcSzTvName = getUserMemberBean.getData().get(pos).getTruename();
        String msg = "";
        // The hand-over warning appears only for roles containing 顾问; others get an empty message.
        if(getUserMemberBean.getData().get(pos).getAct().contains("顾问")){
            msg = "岗位变更后，原名下的客户需要转交接到新顾问！";
        }

        intoType = "1";//正常升职

        showLoadingDialog(getResources().getString(R.string.loading_data));
        HashMap<String, String> temp = new HashMap<>();
        temp.put("uid", PrefUtil.getString(this, "uid", ""));
        temp.put("agencyid", PrefUtil.getString(this, "agencyid", ""));
        temp.put("storeid",PrefUtil.getString(this,"storeid",""));
        upLoadAsy(temp,"GetServer",10);

        new CustomDialogYg.Builder(this).setTitle("职位变更").setType("1").setMessage(msg).setTitle2(getUserMemberBean.getData().get(pos).getAct()).setStore(getUserMemberBean.getData().get(pos).getStore()).setTid(getUserMemberBean.getData().get(pos).getTid()).setNegativeButton(R.string.cancel,  new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Without a new role nothing is sent and the dialog stays open for another try.
                if (StringUtils.isEmpty(PrefUtil.getString(YgzhglActivity.this, "person_send", ""))) {
                    Toast.makeText(YgzhglActivity.this,"请选择要变更的角色",Toast.LENGTH_SHORT).show();
                }else {
                    HashMap<String, String> temp = new HashMap<>();
                    temp.put("uid", PrefUtil.getString(YgzhglActivity.this, "uid", ""));//当前登录人uid
                    temp.put("tid", getUserMemberBean.getData().get(pos).getTid());//待变更员工的uid
                    temp.put("checkstate", "4");//升职
                    //转交员工的ServerId
                    String allotserverid = "";
                    // The same lookup as in itemZcLz: the serverid of the name in person_send2, ""
                    // if none.
                    for (int i = 0; getServerBean != null && getServerBean.getData() != null && i < getServerBean.getData().size(); i++) {
                        if(getServerBean.getData().get(i).getServername().equals(PrefUtil.getString(YgzhglActivity.this,"person_send2",""))){
                            allotserverid = getServerBean.getData().get(i).getServerid();
                        }
                    }
                    temp.put("allotserverid", allotserverid);

                    temp.put("act", PrefUtil.getString(YgzhglActivity.this, "person_send", ""));//提交服务器的岗位字符串

                    HashMap<String, String> tempSend = new HashMap<>();

                    // The new role decides param: containing 顾问 needs ygzhglchange_gw as store,
                    // exactly 销售经理 needs ygzhglchange_jl as store, 战区 needs ygzhglchange_zq as
                    // area, 区域 needs regsendpar1 and regsendpar2 as area and provinces
                    // (regsendpar3 as agencyids if set), and exactly 总经理 or any 管理员 role sends an
                    // empty map. The first matching test wins; a role matching none sends nothing.
                    if (PrefUtil.getString(YgzhglActivity.this, "person_send", "").contains("顾问")) {
                            if(StringUtils.isEmpty(PrefUtil.getString(YgzhglActivity.this,"ygzhglchange_gw",""))){
                                Toast.makeText(YgzhglActivity.this,"请选择变更为顾问的门店信息",Toast.LENGTH_SHORT).show();
                            }else {
                                tempSend.put("store", PrefUtil.getString(YgzhglActivity.this, "ygzhglchange_gw", ""));
                                temp.put("param", Map2JsonAddUtil.changeToData(tempSend));

                                showLoadingDialog(getResources().getString(R.string.loading_data));
                                upLoadAsy(temp, "CheckUser", 6);//升职
                                LogUtil.e("--正常 -升职变更-send=", "" + temp);
                                // Dismissed only after sending; every validation toast leaves the
                                // dialog open so the choice can be corrected.
                                dialog.dismiss();
                            }
                    }else if(PrefUtil.getString(YgzhglActivity.this, "person_send", "").equals("销售经理")){
                            if(StringUtils.isEmpty(PrefUtil.getString(YgzhglActivity.this,"ygzhglchange_jl",""))){
                                Toast.makeText(YgzhglActivity.this,"请选择变更为经理的管理范围",Toast.LENGTH_SHORT).show();
                            }else {
                                tempSend.put("store", PrefUtil.getString(YgzhglActivity.this, "ygzhglchange_jl", ""));
                                temp.put("param", Map2JsonAddUtil.changeToData(tempSend));

                                showLoadingDialog(getResources().getString(R.string.loading_data));
                                upLoadAsy(temp, "CheckUser", 6);//升职
                                LogUtil.e("--正常 -升职变更-send=", "" + temp);
                                dialog.dismiss();
                            }
                    }else if(PrefUtil.getString(YgzhglActivity.this, "person_send", "").contains("战区")){
                            if(StringUtils.isEmpty(PrefUtil.getString(YgzhglActivity.this,"ygzhglchange_zq",""))){
                                Toast.makeText(YgzhglActivity.this,"请选择变更为战区经理的战区信息",Toast.LENGTH_SHORT).show();
                            }else {
                                tempSend.put("area", PrefUtil.getString(YgzhglActivity.this, "ygzhglchange_zq", ""));
                                temp.put("param", Map2JsonAddUtil.changeToData(tempSend));

                                showLoadingDialog(getResources().getString(R.string.loading_data));
                                upLoadAsy(temp, "CheckUser", 6);//升职
                                LogUtil.e("--正常 -升职变更-send=", "" + temp);
                                dialog.dismiss();
                            }
                    }else if(PrefUtil.getString(YgzhglActivity.this, "person_send", "").contains("区域")){

                        // Both region preferences must be present, else a toast asks for the range
                        // and the dialog stays open.
                        if(!StringUtils.isEmpty(PrefUtil.getString(YgzhglActivity.this,"regsendpar1",""))
                                &&!StringUtils.isEmpty(PrefUtil.getString(YgzhglActivity.this,"regsendpar2",""))){

                            //区域经理 特殊 regsend
                            tempSend.put("area", PrefUtil.getString(YgzhglActivity.this,"regsendpar1",""));
                            tempSend.put("provinces", PrefUtil.getString(YgzhglActivity.this,"regsendpar2",""));
                            if(!StringUtils.isEmpty(PrefUtil.getString(YgzhglActivity.this,"regsendpar3",""))){
                                tempSend.put("agencyids", PrefUtil.getString(YgzhglActivity.this,"regsendpar3",""));
                            }

                            temp.put("param", Map2JsonAddUtil.changeToData(tempSend));

                            showLoadingDialog(getResources().getString(R.string.loading_data));
                            upLoadAsy(temp, "CheckUser", 6);//升职
                            LogUtil.e("--正常 -升职变更-send=", "" + temp);
                            dialog.dismiss();
                        }else {
                            Toast.makeText(YgzhglActivity.this,"请选择变更为区域经理的管理范围",Toast.LENGTH_SHORT).show();
                        }
                    }else if(PrefUtil.getString(YgzhglActivity.this, "person_send", "").equals("总经理")){
                        //其他类型 普通
                        temp.put("param", Map2JsonAddUtil.changeToData(tempSend));

                        showLoadingDialog(getResources().getString(R.string.loading_data));
                        upLoadAsy(temp, "CheckUser", 6);//升职
                        LogUtil.e("--正常 -升职变更-send=", "" + temp);
                        dialog.dismiss();
                    }else if(PrefUtil.getString(YgzhglActivity.this, "person_send", "").contains("管理员")){
                        //其他类型 普通
                        temp.put("param", Map2JsonAddUtil.changeToData(tempSend));

                        showLoadingDialog(getResources().getString(R.string.loading_data));
                        upLoadAsy(temp, "CheckUser", 6);//升职
                        LogUtil.e("--正常 -升职变更-send=", "" + temp);
                        dialog.dismiss();
                    }

                }
            }
        }).create().show();
    }

    /**
     * Last GetServer reply, written by handler10 and read by the confirm buttons of the resign,
     * position-change and move flows.
     */
    private GetServerBean getServerBean;
    /**
     * Last GetStore reply, shared by the move flow in handler8 and the range flow in handler11.
     */
    private GetStoreBean getStoreBean;

    /**
     * Name of the employee being moved; handler10 excludes it when intoType is "4".
     */
    private String itemZcQdTvName;
    /**
     * Branches on the row's role: 销售经理 picks stores through handler11, 顾问 starts a store move
     * through GetStore with tag 8, 总经理 does nothing, 区域经理 opens the region dialog and 战区经理 picks
     * an area through handler12. The first matching test wins.
     */
    @Override
    public void itemZcQd(View view,final int pos) {
        if(getUserMemberBean.getData().get(pos).getAct().contains("销售经理")){
            mPos = pos;

            showLoadingDialog(getResources().getString(R.string.loading_data));
            HashMap<String, String> temp = new HashMap<>();
            temp.put("agencyid", PrefUtil.getString(this, "agencyid", ""));
            upLoadAsy(temp,"GetStore",11);

        }else if(getUserMemberBean.getData().get(pos).getAct().contains("顾问")){
            // The loading dialog stays up until handler8 dismisses it and shows it again for
            // GetServer.
            showLoadingDialog(getResources().getString(R.string.loading_data));

            itemZcQdTvName = "";
            itemZcQdTvName = getUserMemberBean.getData().get(pos).getTruename();
            LogUtil.e("--迁店--",""+pos);

            qdAct = getUserMemberBean.getData().get(pos).getAct();

            // The tid is sent as serverid to MoveStore and compared with the stored uid in
            // handler9.
            serverid = getUserMemberBean.getData().get(pos).getTid();//向服务器传递的参数
            LogUtil.e("迁移出去人的Tid=",""+serverid);

            LogUtil.e("当前登录人的Tid、Uid=",""+ PrefUtil.getString(this,"uid",""));

            HashMap<String, String> temp = new HashMap<>();
            temp.put("agencyid", PrefUtil.getString(this, "agencyid", ""));
            // Tag 8, not 11: handler8 filters out the user's own store and runs the move dialogs.
            upLoadAsy(temp,"GetStore",8);

        }else if(getUserMemberBean.getData().get(pos).getAct().contains("总经理")){

        }else if(getUserMemberBean.getData().get(pos).getAct().contains("区域经理")){
            //弹出销售范围管理对话框
            new CustomDialogWebReg.Builder(this)
                    .setTitle("选择管辖范围")
                    .setMessage("gl,"+getUserMemberBean.getData().get(pos).getTid())
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            LogUtil.e("--send-par1-",PrefUtil.getString(YgzhglActivity.this,"regsendpar1",""));
                            LogUtil.e("--send-par2-",PrefUtil.getString(YgzhglActivity.this,"regsendpar2",""));
                            LogUtil.e("--send-par3-",PrefUtil.getString(YgzhglActivity.this,"regsendpar3",""));
                            LogUtil.e("--send-par4-",PrefUtil.getString(YgzhglActivity.this,"regsendpar4",""));
                            // The same rule as the region branch of itemDjhGlfw: regsendpar1 and
                            // regsendpar2 required, regsendpar3 optional, otherwise nothing is
                            // sent.
                            if(!StringUtils.isEmpty(PrefUtil.getString(YgzhglActivity.this,"regsendpar1",""))
                                    &&!StringUtils.isEmpty(PrefUtil.getString(YgzhglActivity.this,"regsendpar2",""))
                                    ){
                                showLoadingDialog(getResources().getString(R.string.loading_data));
                                HashMap<String, String> temp = new HashMap<>();
                                temp.put("uid", PrefUtil.getString(YgzhglActivity.this, "uid", ""));
                                temp.put("tid",getUserMemberBean.getData().get(pos).getTid());

                                HashMap<String, String> tempSend = new HashMap<>();
                                tempSend.put("area", PrefUtil.getString(YgzhglActivity.this,"regsendpar1",""));
                                tempSend.put("provinces", PrefUtil.getString(YgzhglActivity.this,"regsendpar2",""));
                                if(!StringUtils.isEmpty(PrefUtil.getString(YgzhglActivity.this,"regsendpar3",""))){
                                    tempSend.put("agencyids", PrefUtil.getString(YgzhglActivity.this,"regsendpar3",""));
                                }

                                temp.put("param", Map2JsonAddUtil.changeToData(tempSend));

                                LogUtil.e("---temp-区域-下面-管理范围-","-->"+temp+"<--");

                                upLoadAsy(temp,"SetUserArea",13);
                            }
                        }
                    }).setCancelButtonImg(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();

        }else if(getUserMemberBean.getData().get(pos).getAct().contains("战区经理")){
            // Saved so handler12 targets this row; a loading dialog is shown before GetArea here.
            mPos = pos;

            showLoadingDialog(getResources().getString(R.string.loading_data));
            HashMap<String ,String> temp=new HashMap<>();
            upLoadAsy(temp,"GetArea",12);
        }
    }

    /**
     * Deletes an employee after two confirmations: the type "3" CustomDialogYg, then a
     * CustomDialog2 asking again; only the second confirm sends DeleteUser with tag 7.
     */
    @Override
    public void itemLzScyg(View view,final int pos) {
        LogUtil.e("--离职 删除员工--",""+pos);

        new CustomDialogYg.Builder(this).setTitle("删除员工").setType("3").setMessage("是否删除该员工？").setNegativeButton(R.string.cancel,  new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The first dialog closes before the second opens, so cancelling the second sends
                // nothing and leaves no dialog on screen.
                dialog.dismiss();

                new CustomDialog2.Builder(YgzhglActivity.this)
                        .setTitle(R.string.title_ts)
                        .setMessage("请再次确认")
                        .setNegativeButton(R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                        .setPositiveButton(R.string.confirm,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        HashMap<String,String> temp=new HashMap<>();
                                        temp.put("uid", PrefUtil.getString(YgzhglActivity.this,"uid",""));
                                        temp.put("tid", getUserMemberBean.getData().get(pos).getTid());//待接口员工的uid
                                        // No loading dialog is shown for this request; handler7
                                        // reports the result and reloads.
                                        upLoadAsy(temp,"DeleteUser",7);
                                    }
                                }).create().show();

                // These logs run as soon as the second dialog is shown, before the user answers
                // it.
                LogUtil.e("--send-离职 删除员工->>>--", PrefUtil.getString(YgzhglActivity.this,"person_send",""));
                LogUtil.e("--离职 -删除员工-send=", "--溜了溜了~~~--");
            }
        }).create().show();
    }
}
