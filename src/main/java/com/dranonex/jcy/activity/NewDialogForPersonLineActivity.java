/*
 * Dialog-style screen that pages through a user's walk-in list from a SOAP service, shows it in a
 * three-column grid with a date title above each day's entries, and opens a chosen entry's detail
 * in an embedded WebView. setData builds the request, upLoadAsy runs it on a worker thread, and
 * handler2 parses the reply on the UI thread before setDemo rebuilds the adapter. pageIndex,
 * personLineBean and morePersonLineBean are the state shared between the scroll, refresh and
 * response callbacks. The outcome goes back to the caller as "1" flags written with PrefUtil just
 * before finish, not as an activity result.
 */
package com.dranonex.jcy.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranonex.jcy.R;
import com.dranonex.jcy.adapter.RcvGridTitleAdapter;
import com.dranonex.jcy.model.H5Bean;
import com.dranonex.jcy.model.PersonLineBean;
import com.dranonex.jcy.observer.NewDialogPersonLineObserver;
import com.dranonex.jcy.utils.DateUtil;
import com.dranonex.jcy.utils.EndLessOnScrollListener;
import com.dranonex.jcy.utils.GsonUtil;
import com.dranonex.jcy.utils.LogUtil;
import com.dranonex.jcy.utils.PrefUtil;
import com.dranonex.jcy.utils.StringUtils;
import com.dranonex.jcy.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class NewDialogForPersonLineActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener, NewDialogPersonLineObserver {

    @BindView(R.id.lay_all)
    RelativeLayout layAll;
    @BindView(R.id.tv_look_person)
    TextView tvLookPerson;
    @BindView(R.id.tv_hand_look_person)
    TextView tvHandLookPerson;
    @BindView(R.id.lay_bottom)
    LinearLayout layBottom;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.lay_title)
    LinearLayout layTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.webView)
    WebView webView;
    /**
     * Only the first layout manager; setDemo replaces it with a three-column GridLayoutManager
     * once data arrives.
     */
    private LinearLayoutManager mLinearLayoutManager;
    //分页请求
    private int pageIndex = 1;
    /**
     * Nine per page fills three full rows of the three-column grid.
     */
    private int pageSize = 9;
    /**
     * morePersonLineBean accumulates every loaded page; personLineBean holds the latest page and,
     * after setDemo, the sorted full list handed to the adapter.
     */
    private PersonLineBean morePersonLineBean, personLineBean;
    private RcvGridTitleAdapter adapter;
    private int cutHit = 0;//1 表示详情网页正在显示
    //网络判断
    private Handler handlerError = new Handler() {
        public void handleMessage(Message msg) {
            Toast.makeText(NewDialogForPersonLineActivity.this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
        }
    };
    private H5Bean h5Bean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_dialog_personline);

        // Views must be bound before the listeners and the WebView setup below touch them.
        ButterKnife.bind(this);
        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);

        initPullDownListener();
        initPullUpListener();
        setData(false);
        setWeb();

    }

    private void setWeb() {
        WebSettings webSettings = webView.getSettings();
        // enableSlowWholeDocumentDraw is called only on API levels above Lollipop.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webView.enableSlowWholeDocumentDraw();
        }
        webView.getSettings().setJavaScriptEnabled(true);//设置可以运行JavaScript
        webView.getSettings().setSupportZoom(false);//不支持缩放
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.setDrawingCacheEnabled(true);


        // getAbsolutePath has no trailing separator, so "cache/" is appended directly to the
        // directory name.
        String dir = NewDialogForPersonLineActivity.this.getFilesDir().getAbsolutePath() + "cache/";
        webSettings.setAppCachePath(dir);
        webSettings.setAppCacheMaxSize(1024 * 1024 * 20);
        webSettings.setAppCacheEnabled(true);
        //开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);

        // Serves cached resources whenever they exist, even if expired, and goes to the network
        // only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // The embedded page talks back by logging a JSON string to the console; each message is
        // parsed as an H5Bean and routed by its action.
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtil.e("-----------点击输出--", consoleMessage.message());
                if (!StringUtils.isEmpty(consoleMessage.message())) {
                    h5Bean = GsonUtil.parseJson(consoleMessage.message().toString(), H5Bean.class);
                    if (h5Bean != null && h5Bean.getAction() != null && !h5Bean.getAction().equals("")) {
                        // "flowLose" hides the page and reloads the first page of the list, so an
                        // entry just handled no longer shows.
                        if (h5Bean.getAction().equals("flowLose")) {
                            webView.setVisibility(View.GONE);
                            cutHit = 0;
                            pageIndex = 1;
                            setData(false);
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        if (h5Bean.getAction().equals("addClient")) {
                            if (!h5Bean.getAction().equals("")) {
                                // "addClient" leaves a check-in flag for the caller, which pairs
                                // with the entry id stored in itemPersonClick, and closes the
                                // screen.
                                PrefUtil.putString(NewDialogForPersonLineActivity.this, "new_dialog_person_line_check_in", "1");
                                finish();
                            }
                        }
                    }
                }
                return super.onConsoleMessage(consoleMessage);
            }

        });
    }


    //上拉监听
    private void initPullUpListener() {
        recyclerView.addOnScrollListener(new EndLessOnScrollListener() {
            public void onLoadMore() {
                LogUtil.e("-----------上拉", "---------上拉");

                // The page number is advanced before the request; handler2 steps it back if the
                // page comes back empty, so the next scroll asks for the same page again.
                pageIndex++;
                setData(true);
                // The spinner is stopped at once rather than when the reply arrives, because the
                // request runs asynchronously.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    //下拉刷新
    private void initPullDownListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        LogUtil.e("-----------下拉", "---------下拉");
        // Resetting to 1 makes setDemo take its first-page branch and discard previously
        // accumulated pages.
        pageIndex = 1;
        setData(false);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Called only after handler2 has stored the new page in personLineBean. On page 1
     * morePersonLineBean is re-parsed from the same reply; on later pages the new page is appended
     * to it. In both branches the accumulated items are copied, sorted newest first, put back into
     * personLineBean, and a fresh adapter with day titles replaces the old one.
     */
    private void setDemo(String msg) {
        if (pageIndex == 1) {
            morePersonLineBean = GsonUtil.parseJson(msg, PersonLineBean.class);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            List<PersonLineBean.DataBean.ItemsBean> list = new ArrayList<>();
            list.addAll(morePersonLineBean.getData().getItems());
            personLineBean.getData().setItems(sortByTimeRepoList(list, 1));

            adapter = new RcvGridTitleAdapter(
                    this, personLineBean, this);
            adapter.removeTitle();
            setTitleInGv();
            recyclerView.setAdapter(adapter);

        } else {
            morePersonLineBean.getData().getItems().addAll(personLineBean.getData().getItems());
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            List<PersonLineBean.DataBean.ItemsBean> list = new ArrayList<>();
            list.addAll(morePersonLineBean.getData().getItems());
            // Index of the first item of the new page: with 9 items already loaded and 9 new ones,
            // 18 - 9 = 9.
            int position = morePersonLineBean.getData().getItems().size() - personLineBean.getData().getItems().size();
            smoothMoveToPosition(recyclerView, position);

            personLineBean.getData().setItems(sortByTimeRepoList(list, 1));
            adapter = new RcvGridTitleAdapter(
                    this, personLineBean, this);
            adapter.removeTitle();
            setTitleInGv();
            recyclerView.setAdapter(adapter);

        }

    }

    /**
     * RecyclerView移动到当前位置，
     *
     * @param mRecyclerView
     * @param n             要跳转的位置
     */

    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int n) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // Three cases: a target above the visible range or below it is jumped to with
        // scrollToPosition; a visible target is scrolled by its child's top offset so it lands at
        // the top. Example: visible positions 6 to 14 and n = 9 give movePosition 3, and the list
        // scrolls by child 3's top.
        if (n < firstItem) {
            // 如果跳转位置排在第一个可见位置之前，则直接调用scrollToPosition移动到指定位置。
            mRecyclerView.scrollToPosition(n);

        } else if (n <= lastItem) {
            // 如果跳转位置在第一个和最后一个可见项之间，则计算要移动的距离，并调用scrollBy来滑动到指定位置。
            int movePosition = n - firstItem;
            // Guards the child index, since the visible range and the child count can differ.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.scrollBy(0, top);
            }
        } else {
            // 如果要跳转的位置在最后一个可见项之后，则直接调用scrollToPosition移动到指定位置。
            mRecyclerView.scrollToPosition(n);

        }
    }

    /**
     * Sorts the given list in place and returns that same list; which == 1 orders newest first,
     * and any other value orders oldest first. Every item's createddate is parsed by DateUtil on
     * each comparison.
     */
    private List<PersonLineBean.DataBean.ItemsBean> sortByTimeRepoList(List<PersonLineBean.DataBean.ItemsBean> itemInfoList, final int which) {
        Collections.sort(itemInfoList, new Comparator<PersonLineBean.DataBean.ItemsBean>() {
            @Override
            public int compare(PersonLineBean.DataBean.ItemsBean info1, PersonLineBean.DataBean.ItemsBean info2) {
                //这里是按照时间的先后排序的，如果要换，规则就是比较两个对象的属性值
                Date date1 = DateUtil.stringToDate(info1.getCreateddate());
                Date date2 = DateUtil.stringToDate(info2.getCreateddate());
                //which == 1 为降序，否则升序
                if (which == 1) {
                    return date2.compareTo(date1);
                } else {
                    return date1.compareTo(date2);
                }
            }
        });
        LogUtil.e("------", "" + itemInfoList);
        return itemInfoList;

    }


    /**
     * Adds one title per distinct inday value above that day's first item. Days are ordered by
     * string comparison in the TreeSet, then reversed, so they run from greatest to least. Every
     * item needs a non-null inday: TreeSet rejects null, and the equals call below would fail.
     */
    private void setTitleInGv() {

        List<Integer> mPosList = new ArrayList<>();

        List<String> newList = new ArrayList<>();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < personLineBean.getData().getItems().size(); i++) {
            newList.add(personLineBean.getData().getItems().get(i).getInday());
        }
        TreeSet<String> set = new TreeSet<String>(newList);

        list.clear();
        list.addAll(set);
        Collections.reverse(list);

        for (int j = 0; j < list.size(); j++) {
            for (int i = 0; i < newList.size(); i++) {

                // Records only the first index at which each day appears, relying on the items
                // already being grouped by day through the date sort.
                if (newList.get(i).equals(list.get(j))) {
                    mPosList.add(i);
                    break;
                }

            }

        }
        for (int k = 0; k < list.size(); k++) {
            if (k == 0) {
                adapter.addTitle(0, "" + list.get(0));
            } else {
                // Each earlier title shifts later items down one slot, so k is added. Example:
                // days [d3, d3, d2, d1] give first positions [0, 2, 3] and titles at 0, 3 and 5.
                adapter.addTitle(mPosList.get(k) + k, "" + list.get(k));
            }


        }

    }


    /**
     * A refresh always asks for page 1 whatever pageIndex holds, while loading more sends the
     * current pageIndex; both use the stored uid and page size 9.
     */
    private void setData(boolean isMore) {
        if (isMore) {
            HashMap<String, String> temp = new HashMap<>();
            temp.put("uid", PrefUtil.getString(NewDialogForPersonLineActivity.this, "uid", ""));
            temp.put("pageindex", "" + pageIndex);
            temp.put("pagesize", "" + pageSize);
            upLoadAsy(temp, "GetPersonLine", 2);
        } else {
            HashMap<String, String> temp = new HashMap<>();
            temp.put("uid", PrefUtil.getString(NewDialogForPersonLineActivity.this, "uid", ""));
            temp.put("pageindex", "" + 1);
            temp.put("pagesize", "" + pageSize);
            upLoadAsy(temp, "GetPersonLine", 2);
        }
    }

    /**
     * Runs the SOAP call on a new thread so the network work stays off the UI thread, and hands
     * the result back through the two handlers.
     */
    private void upLoadAsy(final HashMap<String, String> properties, final String methodName, final int requestType) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                String nameSpace = "http://tempuri.org/";
                String endpoint = "http://crm.example/WebServices/AppService.asmx";
                String soapAction = "http://tempuri.org/" + methodName;

                SoapObject soapObject = new SoapObject(nameSpace, methodName);
                if (properties != null) {
                    // Parameters are added in HashMap iteration order, not insertion order.
                    for (Map.Entry<String, String> entry : properties.entrySet()) {

                        soapObject.addProperty(entry.getKey(), entry.getValue());
                    }
                }

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                envelope.bodyOut = soapObject;
                //C#的WEB SERVICE 要 xxx.dotNet = true
                envelope.dotNet = true;
                envelope.setOutputSoapObject(soapObject);
                HttpTransportSE httpTransportSE = new HttpTransportSE(endpoint);
                // A transport or parse failure is only printed; it then falls through to the
                // null-body branch below and shows the network toast.
                try {
                    httpTransportSE.call(soapAction, envelope);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                //获取服务器端返回的数据
                SoapObject object = envelope.bodyIn instanceof SoapObject ? (SoapObject) envelope.bodyIn : null;

                if (object == null) {


                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            handlerError.sendEmptyMessage(
                                    0);
                        }
                    }).start();

                } else {
                    // The reply's first property carries the JSON text; only request type 2, the
                    // one every caller here uses, is forwarded.
                    String result = object.getProperty(0).toString();

                    if (requestType == 2) {
                        Message message = handler2.obtainMessage();
                        message.obj = result;
                        handler2.sendMessage(message);
                    }

                }

            }
        }).start();
    }

    private Handler handler2 = new Handler() {
        public void handleMessage(Message msg) {
            LogUtil.e("|---------face line ->", msg.obj.toString());
            if (msg.obj != null && !StringUtils.isEmpty(msg.obj.toString())) {
                PersonLineBean pageBean = GsonUtil.parseJson(msg.obj.toString(), PersonLineBean.class);
                // Three outcomes: a non-empty page enables both buttons and redraws the grid; an
                // empty later page leaves the list as it is; an empty first page greys out both
                // buttons and says there is nothing to claim.
                if (pageBean != null && pageBean.getCode() == 0) {
                    if (pageBean.getData().getItems().size() != 0) {
                        // Must be assigned before setDemo, which reads the new page from this
                        // field.
                        personLineBean = pageBean;
                        tvHandLookPerson.setClickable(true);
                        tvHandLookPerson.setEnabled(true);
                        tvLookPerson.setClickable(true);
                        tvLookPerson.setEnabled(true);
                        tvHandLookPerson.setBackgroundResource(R.drawable.btn_sub);
                        tvLookPerson.setBackgroundResource(R.drawable.btn_sub);
                        setDemo(msg.obj.toString());

                    } else if (pageIndex > 1) {
                        // 后面的页没有更多客流：保留已显示的，下次仍请求这一页
                        pageIndex--;
                    } else {

                        tvHandLookPerson.setClickable(false);
                        tvHandLookPerson.setEnabled(false);
                        tvLookPerson.setClickable(false);
                        tvLookPerson.setEnabled(false);
                        tvHandLookPerson.setBackgroundResource(R.drawable.btn_grey);
                        tvLookPerson.setBackgroundResource(R.drawable.btn_grey);
                        ToastUtil.show("暂无客流可以认领");
                    }
                } else {


                    // A parse failure or a non-zero code both land here.
                    ToastUtil.show("服务器发生异常，请重试");

                }

            }
        }
    };

    @OnClick({R.id.tv_look_person, R.id.tv_hand_look_person, R.id.iv_cancel})
    public void onViewClicked(View view) {
        // Each choice writes its own "1" flag to preferences before finishing, so the caller
        // learns which button was pressed.
        switch (view.getId()) {
            case R.id.tv_look_person:
                LogUtil.e("------------查看到店", "查看到店");
                PrefUtil.putString(NewDialogForPersonLineActivity.this, "new_dialog_person_line_look", "1");
                finish();
                break;
            case R.id.tv_hand_look_person:
                LogUtil.e("------------手动创建", "手动创建");
                PrefUtil.putString(NewDialogForPersonLineActivity.this, "new_dialog_person_line_hand", "1");
                finish();
                break;
            case R.id.iv_cancel:
                // While the detail page is showing, the first cancel only hides it; a second
                // cancel closes the screen.
                if (cutHit == 1) {

                    webView.setVisibility(View.GONE);
                    cutHit = 0;
                } else {
                    finish();
                }
                break;
        }
    }

    //认领客户：在网页中打开客流详情
    @Override
    public void itemPersonClick(View view, int pos) {

        // Builds the detail URL from the stored uid, act, agencyid and storeid plus the tapped
        // item's id. That id is also saved so the caller can match it with the check-in flag
        // written on "addClient". pos indexes personLineBean's sorted item list.
        webView.setVisibility(View.VISIBLE);

        String url = "http://crm.example/h5/V1.9.0/views/task/taskhome.html?" + "uid=" + PrefUtil.getString(NewDialogForPersonLineActivity.this, "uid", "") + "&ACT=" + PrefUtil.getString(NewDialogForPersonLineActivity.this, "act", "") + "&agencyid=" + PrefUtil.getString(NewDialogForPersonLineActivity.this, "agencyid", "") + "&storeid="
                + PrefUtil.getString(NewDialogForPersonLineActivity.this, "storeid", "") + "#/storeFlowDetail/" + personLineBean.getData().getItems().get(pos).getId();
        PrefUtil.putString(NewDialogForPersonLineActivity.this, "new_dialog_person_line_check_in_id", "" + personLineBean.getData().getItems().get(pos).getId());
        LogUtil.e("---------url-", url);
        webView.loadUrl(url);
        // Marks the detail page as visible so cancel and "flowLose" know to hide it.
        cutHit = 1;
    }


}
