package com.dranonex.jcy.activity;

import static com.dranonex.jcy.TestSupport.dialog;
import static com.dranonex.jcy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.widget.TextView;

import com.dranonex.jcy.R;
import com.dranonex.jcy.TestSupport;
import com.dranonex.jcy.fragment.Customer3Fragment;
import com.dranonex.jcy.fragment.CustomerFragment;
import com.dranonex.jcy.fragment.HomeFragment;
import com.dranonex.jcy.fragment.MessageFragment;
import com.dranonex.jcy.fragment.OwnFragment;
import com.dranonex.jcy.utils.CustomDialogWeb;
import com.dranonex.jcy.utils.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main home for an adviser and a manager: its tabs, the dashboard header and period picker. */
@RunWith(RobolectricTestRunner.class)
public class MainHomeTest {

    @Before
    public void startServer() {
        TestSupport.server();
    }

    private static MainActivity home(String phone) {
        Intent next = shadowOf(TestSupport.signIn(phone, "abc123")).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    private static Fragment tab(MainActivity home, int index) {
        home.tabHost.setCurrentTab(index);
        home.getSupportFragmentManager().executePendingTransactions();
        waitFor(() -> true);
        return home.getSupportFragmentManager().findFragmentByTag(home.tabHost.getCurrentTabTag());
    }

    /** Lets the dashboard's unread-notice request come back while its view is still shown. */
    private static void settle() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        waitFor(() -> true);
    }

    private static void console(WebView page, String json) {
        shadowOf(page).getWebChromeClient().onConsoleMessage(new ConsoleMessage(json, "", 1, ConsoleMessage.MessageLevel.LOG));
    }

    private static TextView text(View root, int id) {
        return root.findViewById(id);
    }

    @Test
    public void anAdviserGetsTheDashboardWithTheNoticeIconAndTheMinePage() {
        MainActivity home = home("13800000001");
        assertEquals(5, home.tabHost.getTabWidget().getTabCount());
        Fragment dashboard = tab(home, 0);
        assertTrue(dashboard instanceof HomeFragment);
        View root = dashboard.getView();
        WebView page = root.findViewById(R.id.wb_home);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("advancetageChart.html?uid=u1&ACT=销售顾问"));

        console(page, "{\"title\":\"目标概况\",\"isHome\":true,\"loaded\":true}");
        assertEquals(View.VISIBLE, home.findViewById(R.id.bnve).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.fab).getVisibility());
        assertEquals("目标概况", text(root, R.id.tv_head_title).getText().toString());
        waitFor(() -> R.drawable.ic_laba_re == shadowOf(text(root, R.id.tv_head_rightBtn).getBackground()).getCreatedFromResId());
        text(root, R.id.tv_head_callBack).performClick();
        assertEquals(SettingZbActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        Fragment mine = tab(home, 4);
        assertTrue(mine instanceof OwnFragment);
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.btn_wdmp).getVisibility());
        mine.getView().findViewById(R.id.btn_yjfk).performClick();
        assertEquals(YjfkActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aManagerGetsCustomersStatisticsAndMessagesTabs() {
        MainActivity home = home("13800000002");
        WebView page = tab(home, 0).getView().findViewById(R.id.wb_home);
        console(page, "{\"title\":\"目标概况\",\"isHome\":true,\"loaded\":true}");
        assertEquals(View.VISIBLE, home.findViewById(R.id.bnve2).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.fab).getVisibility());
        settle();

        Fragment customers = tab(home, 1);
        assertTrue(customers instanceof CustomerFragment);
        WebView list = customers.getView().findViewById(R.id.wb_kh);
        assertEquals("http://crm.example/h5/V1.9.0/views/customer/customer.html?uid=u2&ACT=销售经理#/",
                shadowOf(list).getLastLoadedUrl());
        console(list, "{\"title\":\"客户详情\",\"isHome\":false}");
        assertEquals("客户详情", text(customers.getView(), R.id.tv_head_title).getText().toString());
        assertEquals(View.VISIBLE, customers.getView().findViewById(R.id.tv_head_callBack).getVisibility());

        Fragment statistics = tab(home, 2);
        assertTrue(statistics instanceof Customer3Fragment);
        assertEquals(View.VISIBLE, statistics.getView().findViewById(R.id.lay_jl2dz).getVisibility());
        assertEquals(View.GONE, statistics.getView().findViewById(R.id.lay_other).getVisibility());
        statistics.getView().findViewById(R.id.tv_klfx).performClick();
        Intent report = shadowOf(home).getNextStartedActivity();
        assertEquals(WebUrl2Activity.class.getName(), report.getComponent().getClassName());
        assertTrue(report.getStringExtra("url").endsWith("#/flowChart"));

        Fragment messages = tab(home, 3);
        assertTrue(messages instanceof MessageFragment);
    }

    @Test
    public void aDayPickedInTheDashboardsPickerReachesThePage() {
        MainActivity home = home("13800000001");
        View root = tab(home, 0).getView();
        WebView page = root.findViewById(R.id.wb_home);
        console(page, "{\"title\":\"本月目标\",\"url\":\"/target/month/currentMonth\",\"isHome\":false,\"loaded\":true}");
        text(root, R.id.tv_head_rightBtn).performClick();
        CustomDialogWeb picker = dialog(CustomDialogWeb.class);
        picker.findViewById(R.id.btn_day).performClick();
        picker.findViewById(R.id.positiveButton).performClick();
        String today = StringUtils.getCurrentDate();
        assertEquals(today.split("-")[2] + "日", text(root, R.id.tv_summar).getText().toString());
        assertEquals("javascript:DateChange(3,'" + today + "')", shadowOf(page).getLastLoadedUrl());
    }
}
