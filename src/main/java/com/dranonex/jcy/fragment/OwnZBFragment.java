/*
 * Builds the "me" page: it inflates fragment_own, binds its views with ButterKnife, sets up the
 * title bar, and then shows or hides menu entries. Those visibility choices depend on the strings
 * stored under "act", "agencyid", "role" and "version" in PrefUtil. Clicks on the entries go
 * through onViewClicked, which starts an activity; some entries pass a page address built from the
 * stored "uid" and "act". The Unbinder created in onCreateView is released in onDestroyView, so
 * the bound fields are usable only between those two calls. Back presses are consumed here and use
 * a Timer to exit only on a second press within two seconds.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dranonex.jcy.R;
import com.dranonex.jcy.activity.JingXiaoShangManageActivity;
import com.dranonex.jcy.activity.MenDianManageActivity;
import com.dranonex.jcy.activity.PersonContact2Activity;
import com.dranonex.jcy.activity.PersonContactActivity;
import com.dranonex.jcy.activity.PersonInfoChangeActivity;
import com.dranonex.jcy.activity.QfzsActivity;
import com.dranonex.jcy.activity.SettingActivity;
import com.dranonex.jcy.activity.WdjjActivity;
import com.dranonex.jcy.activity.WdmpActivity;
import com.dranonex.jcy.activity.WebUrl2Activity;
import com.dranonex.jcy.activity.WebUrl3Activity;
import com.dranonex.jcy.activity.WebUrl4Activity;
import com.dranonex.jcy.activity.YgzhglActivity;
import com.dranonex.jcy.activity.YjfkActivity;
import com.dranonex.jcy.utils.InitTitleLayout;
import com.dranonex.jcy.utils.LogUtil;
import com.dranonex.jcy.utils.PrefUtil;
import com.dranonex.jcy.widget.HandleBackInterface;

import java.util.Timer;
import java.util.TimerTask;

/**
 * onBackPressed always returns true, so every back press routed to this fragment is reported as
 * handled.
 */
public class OwnZBFragment extends BaseFragment implements HandleBackInterface{

    /**
     * Set in onCreateView and released in onDestroyView; onDestroyView assumes onCreateView has
     * already run, because this field is null until then.
     */
    Unbinder unbinder;

    @BindView(R.id.lay_grxx)
    RelativeLayout layGrxx;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.btn_ygzhgl)
    TextView btnYgzhgl;
    @BindView(R.id.btn_wdmp)
    TextView btnWdmp;
    @BindView(R.id.btn_wdxssj)
    TextView btnWdxssj;
    @BindView(R.id.lay_top)
    LinearLayout layTop;
    @BindView(R.id.btn_jxssq)
    TextView btnJxssq;
    @BindView(R.id.btn_help)
    TextView btnHelp;
    @BindView(R.id.btn_yjfk)
    TextView btnYjfk;
    @BindView(R.id.btn_xksxy)
    TextView btnXksxy;
    @BindView(R.id.tv_bb)
    TextView tvBb;
    @BindView(R.id.lay_setting)
    RelativeLayout laySetting;
    @BindView(R.id.lay_bottom)
    LinearLayout layBottom;
    @BindView(R.id.view_ygzhgl)
    View viewYgzhgl;
    @BindView(R.id.line_wdmp)
    View lineWdmp;
    @BindView(R.id.line_wdxssj)
    View lineWdxssj;
    @BindView(R.id.line_jxssq)
    View lineJxssq;
    @BindView(R.id.btn_mdgl)
    TextView btnMdgl;
    @BindView(R.id.line_mdgl)
    View lineMdgl;
    @BindView(R.id.title_tv)
    TextView titleTv;
    /**
     * Visible only when the stored "version" equals "1". It stays INVISIBLE otherwise, so it keeps
     * its space in the layout.
     */
    @BindView(R.id.ic_red)
    View icRed;
    @BindView(R.id.btn_ygtxl)
    TextView btnYgtxl;
    @BindView(R.id.btn_ygczrz)
    TextView btnYgczrz;
    @BindView(R.id.btn_grxx)
    TextView btnGrxx;
    /**
     * Shown together with lineQfzs only when the stored "role" equals "0". Otherwise both are GONE
     * and take no space.
     */
    @BindView(R.id.btn_qfzs)
    TextView btnQfzs;
    @BindView(R.id.line_qfzs)
    View lineQfzs;
    /**
     * Toggled together with btnYgczrz in every role block that shows that entry.
     */
    @BindView(R.id.line_ygczrz)
    View lineYgczrz;

    /**
     * Keeps the inflated root so initHead can reach the title views; it must be assigned before
     * initHead runs.
     */
    private View mView;
    @SuppressLint("RestrictedApi")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so layout_* attributes on its root element
        // are not applied against a container.
        View view = layoutInflater.inflate(R.layout.fragment_own, null);
        LogUtil.e("---onCreat-我的页面---");
        // Binding has to come before any use of the annotated fields below; before it, they are
        // all null.
        unbinder =  ButterKnife.bind(this,view);
        mView = view;
        initHead();
        setDot();
        checkUser();
        // Only the exact value "1" shows the badge; an absent key takes the else branch, since the
        // fallback passed here is not "1".
        if (PrefUtil.getString(getActivity(),"version","").equals("1")){
            icRed.setVisibility(View.VISIBLE);
        }else{
            icRed.setVisibility(View.INVISIBLE);
        }
        if (PrefUtil.getString(getActivity(),"role","").equals("0")){
            lineQfzs.setVisibility(View.VISIBLE);
            btnQfzs.setVisibility(View.VISIBLE);
        }else{
            lineQfzs.setVisibility(View.GONE);
            btnQfzs.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * The role blocks run in sequence, and each matching block overwrites what the earlier ones
     * set, so their order decides the final state. For example, an "act" containing 销售店长 passes
     * the first test, which shows btnYgzhgl and viewYgzhgl. It also passes the 店长 test further
     * down, which hides viewYgzhgl again. The result is btnYgzhgl visible with its divider gone.
     */
    private void checkUser() {
            if (PrefUtil.getString(getActivity(),"act","").contains("销售店长")){
                btnYgzhgl.setVisibility(View.VISIBLE);
                viewYgzhgl.setVisibility(View.VISIBLE);
            }else{
                btnYgzhgl.setVisibility(View.GONE);
                viewYgzhgl.setVisibility(View.GONE);
            }
        // The 顾问 test appears twice. This first block sets btnWdmp and lineWdmp for every "act";
        // the later one adds the remaining entries for that role.
        if (PrefUtil.getString(getActivity(),"act","").contains("顾问")){
            btnWdmp.setVisibility(View.VISIBLE);
            lineWdmp.setVisibility(View.VISIBLE);
        }else{
            btnWdmp.setVisibility(View.GONE);
            lineWdmp.setVisibility(View.GONE);
        }
        // For a 顾问 "act" this shows the top group with the card and sales-data entries, and hides
        // the staff, store and dealer entries.
        if (PrefUtil.getString(getActivity(),"act","").contains("顾问")){
            layTop.setVisibility(View.VISIBLE);
            btnWdmp.setVisibility(View.VISIBLE);
            btnWdxssj.setVisibility(View.VISIBLE);
            lineWdxssj.setVisibility(View.GONE);
            btnYgzhgl.setVisibility(View.GONE);
            viewYgzhgl.setVisibility(View.GONE);
            btnMdgl.setVisibility(View.GONE);
            btnJxssq.setVisibility(View.GONE);
            lineJxssq.setVisibility(View.GONE);
            lineMdgl.setVisibility(View.GONE);
        }
        // This block is the only one that shows btnYgzhgl without its divider viewYgzhgl, and it
        // also turns on the operation-log entry.
        if (PrefUtil.getString(getActivity(),"act","").contains("销售经理")){
            layTop.setVisibility(View.VISIBLE);
            btnWdmp.setVisibility(View.GONE);
            btnWdxssj.setVisibility(View.GONE);
            lineWdxssj.setVisibility(View.GONE);
            btnYgzhgl.setVisibility(View.VISIBLE);
            viewYgzhgl.setVisibility(View.GONE);
            btnMdgl.setVisibility(View.GONE);
            btnJxssq.setVisibility(View.GONE);
            lineJxssq.setVisibility(View.GONE);
            lineMdgl.setVisibility(View.GONE);
            btnYgczrz.setVisibility(View.VISIBLE);
            lineYgczrz.setVisibility(View.VISIBLE);
        }
        // The substring test matches any "act" containing 店长, including every value already
        // matched by the 销售店长 test, so this block wins for those users.
        if (PrefUtil.getString(getActivity(),"act","").contains("店长")){
            layTop.setVisibility(View.VISIBLE);
            btnWdmp.setVisibility(View.GONE);
            lineWdmp.setVisibility(View.GONE);
            btnWdxssj.setVisibility(View.GONE);
            lineWdxssj.setVisibility(View.GONE);
            btnYgzhgl.setVisibility(View.VISIBLE);
            viewYgzhgl.setVisibility(View.GONE);
            btnJxssq.setVisibility(View.GONE);
            lineJxssq.setVisibility(View.GONE);
            btnMdgl.setVisibility(View.GONE);
            lineMdgl.setVisibility(View.GONE);
        }

        // The arrows around the logged values make leading or trailing whitespace in the stored
        // strings visible.
        LogUtil.e("---Agencyid--","->"+PrefUtil.getString(getActivity(),"agencyid","")+"<-");
        LogUtil.e("---Agencyid--","->"+PrefUtil.getString(getActivity(),"act","")+"<-");
        // The agencyid test ignores case, so "ZB" and "zb" both pass. toLowerCase has no effect on
        // the Chinese text in "act", so that part is still a plain substring test.
        if ((PrefUtil.getString(getActivity(),"agencyid","").toLowerCase().contains("zb") ||PrefUtil.getString(getActivity(),"agencyid","").toLowerCase().contains("dfsk")) && PrefUtil.getString(getActivity(),"act","").toLowerCase().contains("管理员")){
            layTop.setVisibility(View.VISIBLE);
            btnWdmp.setVisibility(View.GONE);
            lineWdmp.setVisibility(View.GONE);
            btnWdxssj.setVisibility(View.GONE);
            lineWdxssj.setVisibility(View.GONE);
            btnYgzhgl.setVisibility(View.VISIBLE);
            viewYgzhgl.setVisibility(View.VISIBLE);
            btnMdgl.setVisibility(View.GONE);
            btnJxssq.setVisibility(View.VISIBLE);
            lineJxssq.setVisibility(View.GONE);
            lineMdgl.setVisibility(View.GONE);
            btnYgczrz.setVisibility(View.VISIBLE);
            lineYgczrz.setVisibility(View.VISIBLE);
        }
        // Any "act" containing 区 hides the whole top group whatever the earlier blocks set, but
        // the next block can make it visible again.
        if (PrefUtil.getString(getActivity(),"act","").contains("区") || PrefUtil.getString(getActivity(),"act","").contains("区域") ){
            layTop.setVisibility(View.GONE);
        }
        // Because this block runs after the zb/dfsk block, an agencyid such as "zbj1" whose "act"
        // contains 管理员 ends with this block's result. In that case btnMdgl is visible and btnJxssq
        // is gone.
        if ((PrefUtil.getString(getActivity(),"agencyid","").toLowerCase().contains("j"))&&PrefUtil.getString(getActivity(),"act","").contains("管理员")){
            layTop.setVisibility(View.VISIBLE);
            btnWdmp.setVisibility(View.GONE);
            lineWdmp.setVisibility(View.GONE);
            btnWdxssj.setVisibility(View.GONE);
            lineWdxssj.setVisibility(View.GONE);
            btnYgzhgl.setVisibility(View.VISIBLE);
            viewYgzhgl.setVisibility(View.VISIBLE);
            btnMdgl.setVisibility(View.VISIBLE);
            btnJxssq.setVisibility(View.GONE);
            lineJxssq.setVisibility(View.GONE);
            lineMdgl.setVisibility(View.GONE);
            btnYgczrz.setVisibility(View.VISIBLE);
            lineYgczrz.setVisibility(View.VISIBLE);
        }
        // The 总经理 block never touches layTop, btnWdmp or btnYgzhgl, so those keep whatever the
        // earlier blocks left.
        if ((PrefUtil.getString(getActivity(),"act","").contains("总经理"))){
            btnWdxssj.setVisibility(View.GONE);
            btnJxssq.setVisibility(View.GONE);
            lineWdxssj.setVisibility(View.GONE);
            lineMdgl.setVisibility(View.GONE);
            lineJxssq.setVisibility(View.GONE);
            btnYgczrz.setVisibility(View.VISIBLE);
            lineYgczrz.setVisibility(View.VISIBLE);
        }

        // The label follows the same zb/dfsk test that onViewClicked uses for btnYgczrz, so the
        // text matches the page that is opened.
        if (PrefUtil.getString(getActivity(),"agencyid","").toLowerCase().contains("zb") || PrefUtil.getString(getActivity(),"agencyid","").toLowerCase().contains("dfsk")){
            btnYgczrz.setText("经销商日志统计");
        }else{
            btnYgczrz.setText("员工操作日志");
        }

    }

    private void setDot() {
    }

    /**
     * Visibility is not recomputed here; changes to the stored prefs take effect only when
     * onCreateView runs again.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("---onResume-我的页面---");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets every bound field back to null. Code that touches those views after this
        // point gets null, and a second unbind call throws IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Passes the page title and a click listener that does nothing; the null and 0 arguments are
     * handed to InitTitleLayout as they are.
     */
    private void initHead(){
        InitTitleLayout.getInstance().initByFragment(mView,getResources().getString(R.string.title_me), null, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
            }

    // Compiled view ids; some of the bound views have no handling below
    @OnClick({2131296763, 2131296558, 2131296319, 2131296337, 2131296338, 2131296340, 2131296778, 2131296579,
            2131296328, 2131296329, 2131296314, 2131296312, 2131296334, 2131296308, 2131296336, 2131296602})
    public void onViewClicked(View view) {
        // Dispatches on the id of the clicked view; an id with no matching case simply falls out
        // of the switch.
        switch (view.getId()) {
            case R.id.lay_grxx:
                Intent intent = new Intent();
                intent.setClass(getActivity(), PersonInfoChangeActivity.class);
                // getActivity() is non-null only while the fragment is attached, so this handler
                // and the ones below rely on being called during that time.
                getActivity().startActivity(intent);

                break;
            case R.id.lay_setting:
                Intent intentS = new Intent();
                intentS.setClass(getActivity(), SettingActivity.class);
                getActivity().startActivity(intentS);
                break;
            case R.id.btn_wdmp:
                Intent intentF = new Intent();
                intentF.setClass(getActivity(), WdmpActivity.class);
                getActivity().startActivity(intentF);
                break;
            case R.id.btn_ygzhgl:
                Intent intentSj = new Intent();
                intentSj.setClass(getActivity(), YgzhglActivity.class);
                getActivity().startActivity(intentSj);
                break;
            case R.id.btn_qfzs:
                Intent intentQ = new Intent();
                intentQ.setClass(getActivity(), QfzsActivity.class);
                getActivity().startActivity(intentQ);
                break;
            case R.id.btn_wdxssj:
                Intent intentW = new Intent();
                intentW.setClass(getActivity(), WebUrl2Activity.class);
                // The stored uid and act are appended as query values, and the part after # picks
                // the page within the web app. The screen title travels in a separate "title"
                // extra.
                String tempUrl = "http://scrm.example/h5/V1.9.0/views/statistics/statistics.html?uid="+PrefUtil.getString(getActivity(),"uid","")+"&ACT="+PrefUtil.getString(getActivity(),"act","")+"#/mySaleInfo";
                intentW.putExtra("url",tempUrl);
                intentW.putExtra("title","我的销售数据");
                getActivity().startActivity(intentW);
                break;

            case R.id.btn_jxssq:
                Intent intentJ = new Intent();
                intentJ.setClass(getActivity(), JingXiaoShangManageActivity.class);
                getActivity().startActivity(intentJ);
                break;
            case R.id.btn_yjfk:
                startActivity(new Intent(getActivity(), YjfkActivity.class));
                break;
            case R.id.btn_help:
                Intent intentWdjj = new Intent();
                intentWdjj.setClass(getActivity(), WdjjActivity.class);
                getActivity().startActivity(intentWdjj);
                break;
            case R.id.btn_xksxy:
                // A fixed address with no user-specific values, unlike the other web entries.
                String tempUrlXk = "http://qy.yingsheng.com/23633";
                Intent intentXk = new Intent();
                intentXk.setClass(getActivity(), WebUrl3Activity.class);
                intentXk.putExtra("url",tempUrlXk);
                intentXk.putExtra("title","云帆学堂");
                getActivity().startActivity(intentXk);
                LogUtil.e("------Own---","云帆学堂---");
                break;
            case R.id.btn_mdgl:
                Intent intentM = new Intent();
                intentM.setClass(getActivity(), MenDianManageActivity.class);
                getActivity().startActivity(intentM);
                break;
            case R.id.btn_ygczrz:
                // Both branches open WebUrl4Activity on the same page. They differ only in the
                // route after # and in the title, which mirror the label chosen in checkUser.
                if (PrefUtil.getString(getActivity(),"agencyid","").toLowerCase().contains("zb") || PrefUtil.getString(getActivity(),"agencyid","").toLowerCase().contains("dfsk")){
                    String tempUrlYgczrz = "http://scrm.example/h5/V1.9.0/views/operationRecord/operationRecord.html?uid="+PrefUtil.getString(getActivity(),"uid","")+"&ACT="+PrefUtil.getString(getActivity(),"act","")+"#/agencyLogStatistics";
                    Intent intentYgczrz = new Intent();
                    intentYgczrz.setClass(getActivity(), WebUrl4Activity.class);
                    intentYgczrz.putExtra("url",tempUrlYgczrz);
                    intentYgczrz.putExtra("title","经销商日志统计");
                    getActivity().startActivity(intentYgczrz);
                    LogUtil.e("----","经销商日志统计");
                }else{
                    String tempUrlYgczrz = "http://scrm.example/h5/V1.9.0/views/operationRecord/operationRecord.html?uid="+PrefUtil.getString(getActivity(),"uid","")+"&ACT="+PrefUtil.getString(getActivity(),"act","")+"#/";
                    Intent intentYgczrz = new Intent();
                    intentYgczrz.setClass(getActivity(), WebUrl4Activity.class);
                    intentYgczrz.putExtra("url",tempUrlYgczrz);
                    intentYgczrz.putExtra("title","员工操作日志");
                    getActivity().startActivity(intentYgczrz);
                    LogUtil.e("----","员工操作日志");
                }

                break;
            case R.id.btn_ygtxl:
                // The same zb/dfsk test that relabels the log entry decides which of the two
                // contact-list activities opens.
                if (PrefUtil.getString(getActivity(),"agencyid","").toLowerCase().contains("zb") ||PrefUtil.getString(getActivity(),"agencyid","").toLowerCase().contains("dfsk") ){
                    Intent intentY = new Intent();
                    intentY.setClass(getActivity(), PersonContact2Activity.class);
                    getActivity().startActivity(intentY);
                }
                else{
                    Intent intentY = new Intent();
                    intentY.setClass(getActivity(), PersonContactActivity.class);
                    getActivity().startActivity(intentY);
                }

                break;
        }
    }

    /**
     * True during the two-second window after a first back press; a press while it is true ends
     * the process.
     */
    private boolean isExit = false;
    /**
     * Becomes true once the shared task has run. From then on, onBackPressed schedules a fresh
     * task instead of the shared one.
     */
    private boolean hasTask = false;

    /**
     * One Timer serves every back press for the life of this fragment instance.
     */
    private Timer tExit = new Timer();
    /**
     * Runs on the Timer's own thread two seconds after it is scheduled, not on the UI thread.
     */
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            isExit = false;
            hasTask = true;
        }
    };

    /**
     * Trace: a first press at 0 s sets isExit, shows the toast and schedules a reset for 2 s. A
     * second press at 1 s reaches System.exit. A press at 3 s finds isExit false again and opens a
     * new two-second window.
     */
    @Override
    public boolean onBackPressed() {
        LogUtil.e("----","-------------Home Fragment -------不可GoBack ---------");

        if (!isExit) {
            isExit = true;
            LogUtil.e("----","----------Base Act 再按一次--------------");
            Toast.makeText(getActivity(), R.string.exit_toast, Toast.LENGTH_SHORT).show();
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
            // This ends the whole process rather than finishing the activity, so no further
            // lifecycle callbacks are guaranteed to run.
            System.exit(0);
        }
        return true;
    }
}
