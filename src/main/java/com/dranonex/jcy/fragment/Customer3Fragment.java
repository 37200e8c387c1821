/*
 * Shows a statistics menu whose optional sections appear according to the stored role text ("act")
 * and agency id, and opens each entry as a web page in WebUrl2Activity. ButterKnife binding
 * happens in onCreateView before the header is set, and it is released in onDestroyView. A click
 * builds a URL from a fixed page, the stored uid and act, and a route for each report, then passes
 * that URL with a title as extras. Back presses follow a press-twice-to-exit scheme, with a Timer
 * that closes the exit window after two seconds.
 */
package com.dranonex.jcy.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dranonex.jcy.R;
import com.dranonex.jcy.activity.WebUrl2Activity;
import com.dranonex.jcy.utils.InitTitleLayout;
import com.dranonex.jcy.utils.LogUtil;
import com.dranonex.jcy.utils.PrefUtil;
import com.dranonex.jcy.widget.HandleBackInterface;

import java.util.Timer;
import java.util.TimerTask;

public class Customer3Fragment extends BaseFragment implements HandleBackInterface {
    /**
     * Customer3Fragment_ViewBinding fills these fields when ButterKnife.bind runs and sets them
     * back to null on unbind, so they are usable only between onCreateView and onDestroyView.
     */
    @BindView(R.id.tv_head_callBack)
    ImageView tvHeadCallBack;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.tv_head_rightBtn)
    ImageView tvHeadRightBtn;
    @BindView(R.id.tv_klfx)
    TextView tvKlfx;
    @BindView(R.id.tv_gwtj)
    TextView tvGwtj;
    @BindView(R.id.tv_cxtj)
    TextView tvCxtj;
    @BindView(R.id.tv_khlyfx)
    TextView tvKhlyfx;
    @BindView(R.id.tv_zbfx)
    TextView tvZbfx;
    @BindView(R.id.tv_khjbfx)
    TextView tvKhjbfx;
    @BindView(R.id.tv_khhx)
    TextView tvKhhx;
    @BindView(R.id.tv_cjfx)
    TextView tvCjfx;
    /**
     * layCommon is bound but never changed here; its visibility comes from the layout.
     */
    @BindView(R.id.lay_common)
    LinearLayout layCommon;
    @BindView(R.id.tv_gwfx)
    TextView tvGwfx;
    /**
     * layJl2dz, layJxsgly and layOther are the role-gated sections; onCreateView only ever makes
     * them visible and never hides them.
     */
    @BindView(R.id.lay_jl2dz)
    LinearLayout layJl2dz;
    @BindView(R.id.tv_mdtj)
    TextView tvMdtj;
    @BindView(R.id.lay_jxsgly)
    LinearLayout layJxsgly;
    @BindView(R.id.tv_jxstj)
    TextView tvJxstj;
    @BindView(R.id.lay_other)
    LinearLayout layOther;
    /**
     * ButterKnife.bind returns this; onDestroyView calls unbind on it, and unbind throws if it is
     * called a second time.
     */
    Unbinder unbinder;
    private View mView;
    /**
     * These back-press fields belong to this class; BaseFragment's fields of the same names are
     * private there and are not touched here.
     */
    private boolean isExit = false;
    /**
     * The shared task sets hasTask when it runs; onBackPressed reads it to decide whether that
     * task object may still be scheduled.
     */
    private boolean hasTask = false;
    /**
     * One timer serves every exit window this fragment opens.
     */
    private Timer tExit = new Timer();
    // Resets the "press back again" state after the delay
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            isExit = false;
            hasTask = true;
        }
    };

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the inflated view is not attached here; it is handed to the framework
        // by the return at the end.
        View view = inflater.inflate(R.layout.fragment_customer3, null);
        LogUtil.e("---onCreat-经理统计 页面---");
        // Binding must come before initHead, which writes to tvHeadTitle.
        unbinder = ButterKnife.bind(this, view);
        // mView is stored before initHead because initHead passes it to InitTitleLayout.
        mView = view;
        initHead("统计分析");

        // Either role substring in act reveals layJl2dz. The four checks are independent, so
        // several can apply, and overlapping ones just set VISIBLE again.
        if (PrefUtil.getString(getActivity(), "act", "").contains("销售经理") ||
                PrefUtil.getString(getActivity(), "act", "").contains("销售店长")) {
            layJl2dz.setVisibility(View.VISIBLE);
        }

        // agencyid is lowercased first: "ZB01" becomes "zb01", contains "zb", and shows both
        // layOther and layJxsgly; "dfsk" works the same way.
        if (PrefUtil.getString(getActivity(), "agencyid", "").toLowerCase().contains("zb") ||
                (PrefUtil.getString(getActivity(), "agencyid", "").toLowerCase().contains("dfsk"))) {
            layOther.setVisibility(View.VISIBLE);
            layJxsgly.setVisibility(View.VISIBLE);
        }

        // A lowercase "j" anywhere in agencyid, together with this role substring in act, reveals
        // layJl2dz and layJxsgly; for example "J12" lowercases to "j12" and matches.
        if ((PrefUtil.getString(getActivity(), "agencyid", "").toLowerCase().contains("j")) &&
                PrefUtil.getString(getActivity(), "act", "").contains("管理员")) {
            layJl2dz.setVisibility(View.VISIBLE);
            layJxsgly.setVisibility(View.VISIBLE);
        }

        // Same test as above with a different role substring; it reveals the same two sections.
        if ((PrefUtil.getString(getActivity(), "agencyid", "").toLowerCase().contains("j")) &&
                PrefUtil.getString(getActivity(), "act", "").contains("总经理")) {
            layJl2dz.setVisibility(View.VISIBLE);
            layJxsgly.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Passes the title to InitTitleLayout with null, 0 and null for its other arguments, then also
     * sets the title on the bound title view directly.
     */
    private void initHead(String mTitle) {
        InitTitleLayout.getInstance().initByFragment(mView, mTitle, null, 0, null);
        tvHeadTitle.setText(mTitle);
    }

    /**
     * Only logs; nothing is refreshed when the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("---onResume-客户页面---");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound field and click listener set up in onCreateView, so the view fields
        // are null from here on.
        unbinder.unbind();

    }

    /**
     * The first press sets isExit, shows the exit toast and schedules isExit to go back to false
     * after 2000 ms; a second press before then runs System.exit(0). The method always returns
     * true, so the press is always treated as handled.
     */
    @Override
    public boolean onBackPressed() {
        LogUtil.e("----","-------------Home Fragment -------不可GoBack ---------");
        if (!isExit) {
            isExit = true;
            LogUtil.e("----","----------Base Act 再按一次--------------");
            Toast.makeText(getActivity(),R.string.exit_toast, Toast.LENGTH_SHORT).show();
            // The shared task is scheduled only here and only once: while its window is open,
            // isExit stays true, so a repeat press exits instead. Trace: a press at 0 ms schedules
            // it; at 2000 ms it clears isExit and sets hasTask; a press at 3000 ms takes the other
            // branch.
            if (!hasTask) {
                tExit.schedule(task, 2000);
            } else {
                // the first task has run, and a TimerTask runs only once: this window gets its own
                tExit.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        isExit = false;
                    }
                }, 2000);
            }
        } else {
            LogUtil.e("----","----------Base Act 退出--------------");
            // Ends the whole process, not just this fragment or its activity.
            System.exit(0);
        }
        return true;
    }

    /**
     * The binding class routes only these eleven ids here; an id that matches no case leaves
     * intent null and does nothing.
     */
    @OnClick({R.id.tv_cjfx, R.id.tv_cxtj, R.id.tv_gwfx, R.id.tv_gwtj, R.id.tv_jxstj, R.id.tv_khhx, R.id.tv_khjbfx, R.id.tv_khlyfx, R.id.tv_klfx, R.id.tv_mdtj, R.id.tv_zbfx})
    public void onViewClicked(View view) {
        Intent intent=null;
        switch (view.getId()) {
            case R.id.tv_klfx://客流
                // Every case builds the same shape: the base page, then uid and act read from
                // preferences at click time, then a hash route naming the report. With uid 42 and
                // act A, the URL ends "?uid=42&ACT=A#/flowChart".
                String klfxUrl = "http://stats.example/h5/V1.9.0/views/statistics/statistics.html?uid=" +
                        PrefUtil.getString(getActivity(), "uid", "") +
                        "&ACT=" +
                        PrefUtil.getString(getActivity(), "act", "") + "#/flowChart";
                LogUtil.e("----", klfxUrl);
                // Each click gets a fresh Intent, with the extras keyed "url" and "title".
                intent = new Intent();
                intent.putExtra("url", klfxUrl);
                intent.putExtra("title", "客流分析");
                intent.setClass(getActivity(), WebUrl2Activity.class);
                // Launches from the host activity, so getActivity() must be non-null when the
                // click arrives.
                getActivity().startActivity(intent);
                break;
            case R.id.tv_gwtj://顾问
                String gwtjUrl = "http://stats.example/h5/V1.9.0/views/statistics/statistics.html?uid=" +
                        PrefUtil.getString(getActivity(), "uid", "") +
                        "&ACT=" +
                        PrefUtil.getString(getActivity(), "act", "") + "#/advisor";
                LogUtil.e("----", gwtjUrl);
                intent = new Intent();
                intent.putExtra("url", gwtjUrl);
                intent.putExtra("title", "顾问排行");
                intent.setClass(getActivity(), WebUrl2Activity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.tv_cxtj://车型
                String cxtjUrl = "http://stats.example/h5/V1.9.0/views/statistics/statistics.html?uid=" +
                        PrefUtil.getString(getActivity(), "uid", "") +
                        "&ACT=" +
                        PrefUtil.getString(getActivity(), "act", "") + "#/carChart";
                LogUtil.e("----", cxtjUrl);
                intent = new Intent();
                intent.putExtra("url", cxtjUrl);
                intent.putExtra("title", "车型统计");
                intent.setClass(getActivity(), WebUrl2Activity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.tv_khlyfx://来源
                String khlyfxUrl = "http://stats.example/h5/V1.9.0/views/statistics/statistics.html?uid=" +
                        PrefUtil.getString(getActivity(), "uid", "") +
                        "&ACT=" +
                        PrefUtil.getString(getActivity(), "act", "") + "#/source";
                LogUtil.e("----", khlyfxUrl);
                intent = new Intent();
                intent.putExtra("url", khlyfxUrl);
                intent.putExtra("title", "客户来源分析");
                intent.setClass(getActivity(), WebUrl2Activity.class);
                getActivity().startActivity(intent);
                break;
            // Cases differ only in the hash route and the title, so a change to the base page has
            // to be repeated in every case.
            case R.id.tv_zbfx://战败
                String zbfxUrl = "http://stats.example/h5/V1.9.0/views/statistics/statistics.html?uid=" +
                        PrefUtil.getString(getActivity(), "uid", "") +
                        "&ACT=" +
                        PrefUtil.getString(getActivity(), "act", "") + "#/loseChart";
                LogUtil.e("----", zbfxUrl);
                intent = new Intent();
                intent.putExtra("url", zbfxUrl);
                intent.putExtra("title", "战败分析");
                intent.setClass(getActivity(), WebUrl2Activity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.tv_khjbfx://客户级别
                String khjbfxUrl = "http://stats.example/h5/V1.9.0/views/statistics/statistics.html?uid=" +
                        PrefUtil.getString(getActivity(), "uid", "") +
                        "&ACT=" +
                        PrefUtil.getString(getActivity(), "act", "") + "#/hopefulChart";
                LogUtil.e("----", khjbfxUrl);
                intent = new Intent();
                intent.putExtra("url", khjbfxUrl);
                intent.putExtra("title", "客户级别分析");
                intent.setClass(getActivity(), WebUrl2Activity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.tv_khhx://客户画像
                String khhxUrl = "http://stats.example/h5/V1.9.0/views/statistics/statistics.html?uid=" +
                        PrefUtil.getString(getActivity(), "uid", "") +
                        "&ACT=" +
                        PrefUtil.getString(getActivity(), "act", "") + "#/customerPortrait";
                LogUtil.e("----", khhxUrl);
                intent = new Intent();
                intent.putExtra("url", khhxUrl);
                intent.putExtra("title", "客户画像");
                intent.setClass(getActivity(), WebUrl2Activity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.tv_cjfx://成交
                String cjfxUrl = "http://stats.example/h5/V1.9.0/views/statistics/statistics.html?uid=" +
                        PrefUtil.getString(getActivity(), "uid", "") +
                        "&ACT=" +
                        PrefUtil.getString(getActivity(), "act", "") + "#/dealAnalysis";
                LogUtil.e("----", cjfxUrl);
                intent = new Intent();
                intent.putExtra("url", cjfxUrl);
                intent.putExtra("title", "成交分析");
                intent.setClass(getActivity(), WebUrl2Activity.class);
                getActivity().startActivity(intent);
                break;
            // This entry uses the "#/sourceAnalysis" route, which differs from "#/source" used by
            // tv_khlyfx and "#/advisor" used by tv_gwtj.
            case R.id.tv_gwfx://顾问
                String gwfxUrl = "http://stats.example/h5/V1.9.0/views/statistics/statistics.html?uid=" +
                        PrefUtil.getString(getActivity(), "uid", "") +
                        "&ACT=" +
                        PrefUtil.getString(getActivity(), "act", "") + "#/sourceAnalysis";
                LogUtil.e("----", gwfxUrl);
                intent = new Intent();
                intent.putExtra("url", gwfxUrl);
                intent.putExtra("title", "顾问分析");
                intent.setClass(getActivity(), WebUrl2Activity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.tv_mdtj://门店
                String mdtjUrl = "http://stats.example/h5/V1.9.0/views/statistics/statistics.html?uid=" +
                        PrefUtil.getString(getActivity(), "uid", "") +
                        "&ACT=" +
                        PrefUtil.getString(getActivity(), "act", "") + "#/storeAnalysis";
                LogUtil.e("----", mdtjUrl);
                intent = new Intent();
                intent.putExtra("url", mdtjUrl);
                intent.putExtra("title", "门店统计");
                intent.setClass(getActivity(), WebUrl2Activity.class);
                getActivity().startActivity(intent);
                break;
            // "#/DealerList" is the only route starting with an uppercase letter; every route is
            // appended exactly as written.
            case R.id.tv_jxstj://经销商
                String jxstjUrl = "http://stats.example/h5/V1.9.0/views/statistics/statistics.html?uid=" +
                        PrefUtil.getString(getActivity(), "uid", "") +
                        "&ACT=" +
                        PrefUtil.getString(getActivity(), "act", "") + "#/DealerList";
                LogUtil.e("----", jxstjUrl);
                intent = new Intent();
                intent.putExtra("url", jxstjUrl);
                intent.putExtra("title", "经销商统计");
                intent.setClass(getActivity(), WebUrl2Activity.class);
                getActivity().startActivity(intent);
                break;
        }
    }
}
