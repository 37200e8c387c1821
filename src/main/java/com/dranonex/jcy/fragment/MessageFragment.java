/*
 * Shows the conversation list for the logged-in user. It posts username, toid and a page number to
 * the user-list endpoint, passes the parsed rows through a Handler, and then either rebuilds or
 * extends a pull-to-refresh list; tapping a row opens a service screen. The page field is shared
 * by pull-down (reset to 1), load-more (incremented) and failures (stepped back). EventBus strings
 * trigger either a full reload or a merge of unread counts into the loaded rows. Views are bound
 * in onCreateView and nulled in onDestroyView, so the callbacks check rlvAll before they touch
 * them.
 */
package com.dranonex.jcy.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dranonex.jcy.R;
import com.dranonex.jcy.activity.ServiceListActivity;
import com.dranonex.jcy.adapter.HomeListAdapter;
import com.dranonex.jcy.common.GlobalContant;
import com.dranonex.jcy.model.CountBean;
import com.dranonex.jcy.model.H5Bean;
import com.dranonex.jcy.model.HomeBean;
import com.dranonex.jcy.utils.GsonUtil;
import com.dranonex.jcy.utils.InitTitleLayout;
import com.dranonex.jcy.utils.LogUtil;
import com.dranonex.jcy.utils.PrefUtil;
import com.dranonex.jcy.utils.StringUtils;
import com.dranonex.jcy.utils.ToastUtil;
import com.dranonex.jcy.widget.HandleBackInterface;
import com.dranonex.jcy.widget.OnRefreshListener;
import com.dranonex.jcy.widget.RefreshListView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dranonex.jcy.http.OkHttpUtils;
import com.dranonex.jcy.http.callback.Callback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述 ：消息页面Fragment
 */


public class MessageFragment extends BaseFragment implements HandleBackInterface {

    @BindView(R.id.wb_xx)
    WebView wbXx;
    @BindView(R.id.rlv_all)
    RefreshListView rlvAll;
    @BindView(R.id.iv_error)
    ImageView ivError;
    /**
     * Returned by ButterKnife.bind in onCreateView. onDestroyView calls unbind on it, which nulls
     * the three bound views.
     */
    Unbinder unbinder;
    private View mView;
    private H5Bean h5Bean;

    private Gson gson = new Gson();
    private HomeListAdapter adapter;
    /**
     * Rows shown in the list. A page-1 result replaces it, later pages are appended to it, and the
     * count merge patches it in place.
     */
    private List<HomeBean.ListBean> homeBeanList;
    /**
     * Read from preferences with an empty default in onCreateView and sent with every request,
     * together with toid.
     */
    private String username;
    private String toid;
    /**
     * Last page requested. Load-more increments it before the request, and an empty or failed
     * later page decrements it again.
     */
    private int page = 1;


    /**
     * Network callbacks post their results here, so list updates run on this handler's thread and
     * not inside the callback.
     */
    private MyHandler handler = new MyHandler(this);
    /**
     * Message codes for handleMessage: 0 replaces the list, 1 appends a page, and the literal 3
     * sent by both error paths closes the refresh indicators.
     */
    private static final int GETLISTSUCCESS = 0;
    private static final int GETDATA_AGAIN = 1;

    /**
     * Dispatches network results to the fragment through a weak reference, so queued messages do
     * not keep the fragment alive.
     */
    static class MyHandler extends Handler {

        MyHandler(MessageFragment fragment) {
            // mFragment is static, so this writes the one reference that every handler reads, and
            // the most recently constructed fragment replaces any earlier one.
            mFragment = new WeakReference<MessageFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MessageFragment theFragment = mFragment.get();

            switch (msg.what) {

                case GETLISTSUCCESS:  //获取消息列表成功
                    theFragment.homeList(msg.obj);
                    break;

                case GETDATA_AGAIN:  //上拉加载消息列表
                    theFragment.moreList(msg.obj);
                    break;

                case 3:  // 服务器请求超时
                    theFragment.hide();
                    break;

                default:
            }

        }
    }

    private static WeakReference<MessageFragment> mFragment;


    /**
     * 上啦加载
     *
     * @param obj
     */
    private void moreList(Object obj) {
        // After onDestroyView the bound views are null, so a late page is dropped.
        if (rlvAll == null) {
            return;
        }
        ivError.setVisibility(View.GONE);
        rlvAll.setVisibility(View.VISIBLE);
        ArrayList<HomeBean.ListBean> listBean = (ArrayList<HomeBean.ListBean>) obj;
        // An empty ArrayList prints as "[]", so this detects a page with no rows. page is stepped
        // back so the next load-more asks for the same page again: if page 3 comes back empty,
        // page returns to 2 and the next load-more requests 3.
        if (listBean.toString().equals("[]")) {
            ToastUtil.show("没有更多数据了！");
            page--;
        } else {
            // New rows are appended to the existing list, and the adapter is given the whole list.
            for (int i = 0; i < listBean.size(); i++) {
                homeBeanList.add(listBean.get(i));
            }
            adapter.updateDatas(homeBeanList);
        }
        // Both branches close the footer spinner and the loading dialog.
        rlvAll.hideFooterView();
        dismissLoadingDialog();
    }

    /**
     * 下拉刷新
     *
     * @param obj
     */
    private void homeList(Object obj) {

        LogUtil.e("----------Mess----", "ogj=" + obj + "=");

        // A page-1 result replaces the whole list, so rows from earlier pages are discarded.
        homeBeanList = (ArrayList<HomeBean.ListBean>) obj;

        LogUtil.e("----------Mess----", "homeBeanList=" + homeBeanList + "=");
        LogUtil.e("----------Mess----", "rlvAll=" + rlvAll + "=");

        // Skipped when the views are unbound, but homeBeanList has already been replaced, so a
        // later count merge works on the new data.
        if (rlvAll != null) {
            if (homeBeanList.size() > 0) {
                rlvAll.setVisibility(View.VISIBLE);
                ivError.setVisibility(View.GONE);
            } else {
                rlvAll.setVisibility(View.GONE);
                ivError.setVisibility(View.VISIBLE);
            }
            // A new adapter is built on each page-1 result, and moreList then updates this
            // adapter.
            adapter = new HomeListAdapter(getContext(), homeBeanList);
            rlvAll.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            rlvAll.hideHeaderView();
            dismissLoadingDialog();
        }
    }

    @SuppressLint("RestrictedApi")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, null);
        LogUtil.e("---onCreat-消息页面---");
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so getCount only receives events
        // while the view exists.
        EventBus.getDefault().register(this);

        username = PrefUtil.getString(getActivity(), "loginname", "");
        toid = PrefUtil.getString(getActivity(), "agencyid", "");

        this.mView = view;
        initHead();
        // initData sends the page-1 request before the listeners below are set, and its result
        // arrives later through the handler.
        initData();
        rlvAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps only show a toast while offline, while a pull refresh is running, or before
                // any rows are loaded.
                if (!isNetworkConnected()) {
                    ToastUtil.show("网络异常，获取会话失败");
                } else if (rlvAll.isRefresh()) {
                    ToastUtil.show("刷新中...");
                } else if (homeBeanList == null || homeBeanList.size() < 1) {
                    ToastUtil.show("请稍等...");
                } else {
                    // Positions are offset by one against homeBeanList, so position 1 opens the
                    // first row. Setting sl to "0" clears the row's count before the next screen
                    // opens.
                    homeBeanList.get(position - 1).setSl("0");
                    adapter.notifyDataSetChanged();
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ServiceListActivity.class);
                    // The name passed on falls back to the nickname when cname is empty.
                    if (StringUtils.isEmpty(homeBeanList.get(position - 1).getCname())) {
                        intent.putExtra("name", homeBeanList.get(position - 1).getNikeName());
                    } else {
                        intent.putExtra("name", homeBeanList.get(position - 1).getCname());
                    }
                    intent.putExtra("userid", homeBeanList.get(position - 1).getUserid());
                    getActivity().startActivity(intent);
                }
            }
        });

        rlvAll.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onDownPullRefresh() {
                getMsgListFromIntent(1);
            }

            @Override
            public void onLoadingMore() {
                // Another page is requested only when at least 10 rows are loaded. With 7 rows,
                // the footer is closed and no request is sent.
                if (homeBeanList.size() >= 10) {
                    page++;
                    getMsgListFromIntent(page);
                } else {
                    rlvAll.hideFooterView();
                    ToastUtil.show("没有更多数据了！");
                }
            }
        });

        return view;
    }

    /**
     * 设置头部标题
     */
    private void initHead() {
        // Role "1" selects a different title string. Both branches pass an empty click handler.
        if (PrefUtil.getString(getActivity(), "role", "").equals("1")) {
            InitTitleLayout.getInstance().initByFragment(mView, getResources().getString(R.string.title_xx_jl), null, 0,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });

        } else {
            InitTitleLayout.getInstance().initByFragment(mView, getResources().getString(R.string.title_xx), null, 0,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
        }
    }

    /**
     * Turns on JavaScript and DOM storage for wbXx, loads the message page, and listens to the
     * page's console output and load progress.
     */
    @SuppressLint("JavascriptInterface")
    private void loadweb() {

        // Runs only on versions newer than LOLLIPOP.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }

        wbXx.getSettings().setJavaScriptEnabled(true);
        // 关闭缩放
        wbXx.getSettings().setSupportZoom(false);
        wbXx.getSettings().setUseWideViewPort(true);
        wbXx.getSettings().setDisplayZoomControls(true);
        //设置是否开启DOM存储
        wbXx.getSettings().setDomStorageEnabled(true);
        wbXx.getSettings().setAppCacheEnabled(true);
        wbXx.setDrawingCacheEnabled(true);
        wbXx.loadUrl("http://app.example/h5/V1.9.0/views/message/message.html");

        wbXx.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                if (!StringUtils.isEmpty(consoleMessage.message())) {
                    // Each non-empty console message from the page is parsed as H5Bean JSON, and
                    // h5Bean keeps the last one parsed.
                    h5Bean = GsonUtil.parseJson(consoleMessage.message().toString(), H5Bean.class);
                } else {
                    LogUtil.e("---点击输出-xx-", consoleMessage.message());
                }
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // The loading dialog closes only when progress reaches 100.
                if (newProgress == 100) {
                    // 网页加载完成
                    dismissLoadingDialog();
                    LogUtil.e("--xx-show", "真正加载完  ");
                } else {
                    // 加载中
                    LogUtil.e("--xx-show", "正在加载呢  ");
                }

            }
        });
    }

    private void initData() {
        // Starting from an empty list means the load-more size check sees 0 rows until page 1
        // arrives.
        homeBeanList = new ArrayList<>();
        getMsgListFromIntent(1);
    }

    /**
     * 获取消息列表
     */
    private void getMsgListFromIntent(final int pageNum) {
        // A page-1 request resets the counter, which is how pull-down, reloads and the error-image
        // tap restart paging.
        if (pageNum == 1) {
            page = 1;
        }
        JsonObject json = new JsonObject();
        json.addProperty("username", username);
        json.addProperty("toid", toid);
        json.addProperty("page", String.valueOf(pageNum));
        String content = json.toString();

        // Results never reach onResponse: parseNetworkResponse posts them to the handler and
        // returns null.
        OkHttpUtils.postString().url(GlobalContant.URL + GlobalContant.GETUSERLIST).content(content).build()
                .execute(new Callback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        LogUtil.e("---xx--", "--xx--time out ");
                        // The views may already be unbound here. Otherwise the error image takes
                        // the place of the list.
                        if (rlvAll != null) {
                            ivError.setVisibility(View.VISIBLE);
                            rlvAll.setVisibility(View.GONE);
                        }
                        // Code 3 makes hide step page back and close both spinners.
                        handler.sendEmptyMessage(3);
                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {

                        // The body text is read once here. The log lines below print the
                        // ResponseBody object, not the JSON text.
                        final HomeBean listBean = gson.fromJson(response.body().string(), HomeBean.class);
                        LogUtil.e("----Mess---", response.body().toString());
                        LogUtil.e("----Mess---", "" + new Gson().toJson(response.body().toString()));

                        // errcode "0" means success. The rows go out as message 1 for later pages
                        // and as message 0 for page 1.
                        if (listBean.getErrcode().equals("0")) {
                            if (pageNum > 1) {
                                handler.obtainMessage(GETDATA_AGAIN, listBean.getList()).sendToTarget();
                            } else {
                                handler.obtainMessage(GETLISTSUCCESS, listBean.getList()).sendToTarget();
                            }
                        } else {
                            // When a later page fails, the counter is stepped back and the
                            // server's message is shown through the handler.
                            if (pageNum > 1) {
                                page--;
                            }
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), listBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        return null;
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound views are null, and the rlvAll checks in the handler paths rely
        // on that.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @OnClick(R.id.iv_error)
    public void onViewClicked() {
        getMsgListFromIntent(1);
    }

    /**
     * Handles code 3 from both error paths: it steps page back unless page is already 1, then
     * closes the header and footer spinners.
     */
    private void hide() {
        if (page > 1) {
            page--;
        }
        // the views are gone after onDestroyView
        if (rlvAll == null) {
            return;
        }
        rlvAll.hideHeaderView();
        rlvAll.hideFooterView();
    }

    /**
     * Runs on the main thread for String events: "refresh_list" reloads page 1, "refresh" merges
     * unread counts, and other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCount(String msg) {
        if (msg.equals("refresh_list")) {
            initData();
        } else if (msg.equals("refresh")) {
            getCountFromIntent();
        }
    }

    /**
     * 获取收信数量
     */
    private void getCountFromIntent() {
        // Uses the same endpoint as the list request, with page fixed at 1 and count "1" added.
        JsonObject json = new JsonObject();
        json.addProperty("username", username);
        json.addProperty("toid", toid);
        json.addProperty("page", "1");
        json.addProperty("count", "1");
        String content = json.toString();

        OkHttpUtils.postString().url(GlobalContant.URL + GlobalContant.GETUSERLIST).content(content).build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        final CountBean countBean = GsonUtil.parseJson(response.body().string(), CountBean.class);

                        if (countBean.getErrcode().equals("0")) {

                            List<CountBean.ListBean> list = countBean.getList();

                            // For each returned entry, every loaded row with the same userid takes
                            // its sl value: an entry for userid A with sl "3" sets sl to "3" on
                            // row A. Rows with no match keep their value, and returned entries
                            // that are not in the list are ignored.
                            for (int i = 0; i < list.size(); i++) {
                                for (int j = 0; j < homeBeanList.size(); j++) {
                                    if (homeBeanList.get(j).getUserid().equals(list.get(i).getUserid())) {
                                        homeBeanList.get(j).setSl(list.get(i).getSl());
                                    }
                                }
                            }
                            // The patched list is sent as code 0, so homeList rebuilds the adapter
                            // from it.
                            handler.obtainMessage(GETLISTSUCCESS, homeBeanList).sendToTarget();
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), countBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(getActivity(), "请求超时", Toast.LENGTH_SHORT).show();
                        // Takes the same code 3 path as the list request.
                        handler.sendEmptyMessage(3);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume reloads page 1, which drops any rows loaded from later pages.
        initData();

        LogUtil.e("---onResume-消息页面---");
    }

    /**
     * State for exiting on a double press: isExit records that one press has been seen, and
     * hasTask records that the reset task has run.
     */
    private boolean isExit = false;
    private boolean hasTask = false;
    private Timer tExit = new Timer();

    /**
     * Clears isExit 2000 ms after the first press. A TimerTask can be scheduled only once, and the
     * hasTask check keeps it from being scheduled again.
     */
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            isExit = false;
            hasTask = true;
        }
    };

    @Override
    public boolean onBackPressed() {

        LogUtil.e("----", "-------------Home Fragment -------不可GoBack ---------");
        // The first press arms the exit and shows a toast. A press while isExit is still true ends
        // the process with System.exit.
        if (!isExit) {
            isExit = true; // 准备退出
            LogUtil.e("----", "----------Base Act 再按一次--------------");
            Toast.makeText(getActivity(), R.string.exit_toast, Toast.LENGTH_SHORT).show();
            if (!hasTask) {
                tExit.schedule(task, 2000);
            }
        } else {
            LogUtil.e("----", "----------Base Act 退出--------------");
            System.exit(0);
        }
        // Returning true consumes the back press in every case.
        return true;
    }
}
