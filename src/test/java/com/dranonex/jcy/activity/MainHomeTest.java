/*
 * Exercises MainActivity's tabbed home for the adviser and manager accounts. Tabs are switched
 * through tabHost or the bottom bars (bnve shown for the adviser, bnve2 for the manager) and
 * identified by their fragment classes. JSON sent through console drives the dashboard WebView's
 * header, bar and floating button. The helpers flush fragment transactions before looking up the
 * fragment under the current tab tag, and use reflection to watch a back-press flag and the
 * LocalBroadcastManager receiver table. Further tests cover the period picker's JavaScript calls,
 * dialing through the server's number bindings, and the update dialog's download, failure and
 * equal-version paths.
 */
package com.dranonex.jcy.activity;

import static com.dranonex.jcy.TestSupport.console;
import static com.dranonex.jcy.TestSupport.dialog;
import static com.dranonex.jcy.TestSupport.nextToast;
import static com.dranonex.jcy.TestSupport.pref;
import static com.dranonex.jcy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dranonex.jcy.R;
import com.dranonex.jcy.TestSupport;
import com.dranonex.jcy.fragment.Customer3Fragment;
import com.dranonex.jcy.fragment.CustomerFragment;
import com.dranonex.jcy.fragment.HomeFragment;
import com.dranonex.jcy.fragment.MessageFragment;
import com.dranonex.jcy.fragment.OwnFragment;
import com.dranonex.jcy.utils.BroadCastManager;
import com.dranonex.jcy.utils.CustomDialogUpdate;
import com.dranonex.jcy.utils.CustomDialogWeb;
import com.dranonex.jcy.utils.StringUtils;
import com.dranonex.jcy.widget.HandleBackInterface;
import com.google.gson.JsonObject;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import standin.AppService;

/**
 * The main home for an adviser and a manager: its tabs switched from the bottom bars, the dashboard
 * header, period picker and calls.
 */
@RunWith(RobolectricTestRunner.class)
public class MainHomeTest {
    private AppService server;

    @Before
    public void startServer() {
        server = TestSupport.server();
    }

    private static MainActivity home(String phone) {
        return TestSupport.home(phone).get();
    }

    /**
     * Executes pending transactions and waits once before looking up the fragment under the
     * current tab's tag. This way a just-switched tab is found, not the previous fragment or none.
     */
    private static Fragment shown(MainActivity home) {
        home.getSupportFragmentManager().executePendingTransactions();
        waitFor(() -> true);
        return home.getSupportFragmentManager().findFragmentByTag(home.tabHost.getCurrentTabTag());
    }

    private static Fragment tab(MainActivity home, int index) {
        home.tabHost.setCurrentTab(index);
        return shown(home);
    }

    /** Taps the bottom bar's item, and gives the tab's fragment then shown. */
    private static Fragment tap(MainActivity home, int bar, int item) {
        ((BottomNavigationViewEx) home.findViewById(bar)).getBottomNavigationItemView(item).performClick();
        return shown(home);
    }

    private static TextView text(View root, int id) {
        return root.findViewById(id);
    }

    /** Back pressed on the tab twice, each time after its two-second window: the window closes again. */
    private static void backTwiceAfterTheWindow(Fragment tab) throws Exception {
        // isExit is read from the fragment's own class. Each round checks for the "press again to
        // exit" toast and the raised flag, then waits until the fragment clears the flag, so the
        // second press opens a new window instead of exiting.
        Field isExit = tab.getClass().getDeclaredField("isExit");
        isExit.setAccessible(true);
        for (int i = 0; i < 2; i++) {
            ((HandleBackInterface) tab).onBackPressed();
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            assertTrue(isExit.getBoolean(tab));
            waitFor(() -> {
                try {
                    return !isExit.getBoolean(tab);
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            });
        }
    }

    @Test
    public void anAdviserGetsTheDashboardWithTheNoticeIconAndTheMinePage() throws Exception {
        MainActivity home = home("13800000001");
        assertEquals(5, home.tabHost.getTabWidget().getTabCount());
        Fragment dashboard = tab(home, 0);
        assertTrue(dashboard instanceof HomeFragment);
        View root = dashboard.getView();
        WebView page = root.findViewById(R.id.wb_home);
        // The dashboard URL carries the adviser's uid and role.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("advancetageChart.html?uid=u1&ACT=销售顾问"));

        // Once the page reports a loaded home, an adviser sees bnve, the floating button stays
        // GONE, and the right button's background changes to the notice icon.
        console(page, "{\"title\":\"目标概况\",\"isHome\":true,\"loaded\":true}");
        assertEquals(View.VISIBLE, home.findViewById(R.id.bnve).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.fab).getVisibility());
        assertEquals("目标概况", text(root, R.id.tv_head_title).getText().toString());
        waitFor(() -> R.drawable.ic_laba_re == shadowOf(text(root, R.id.tv_head_rightBtn).getBackground()).getCreatedFromResId());
        // The back slot of the header opens SettingZbActivity, which must not take volume-up.
        text(root, R.id.tv_head_callBack).performClick();
        SettingZbActivity settings = TestSupport.follow(home, SettingZbActivity.class);
        assertFalse(TestSupport.takesVolumeUp(settings));

        // Counts the receivers registered for the dashboard broadcast in LocalBroadcastManager's
        // private mActions map. Comparing the count after the round trip through other tabs shows
        // that returning to the dashboard registers no extra receiver.
        Field actions = LocalBroadcastManager.class.getDeclaredField("mActions");
        actions.setAccessible(true);
        Map<?, List<?>> receivers = (Map<?, List<?>>) actions.get(LocalBroadcastManager.getInstance(home));
        int dashboards = receivers.get(BroadCastManager.Broad).size();
        Fragment mine = tap(home, R.id.bnve, 4);
        assertTrue(mine instanceof OwnFragment);
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.btn_wdmp).getVisibility());
        // The feedback button of the mine page starts YjfkActivity, and the bottom bar stays
        // visible.
        mine.getView().findViewById(R.id.btn_yjfk).performClick();
        assertEquals(YjfkActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, home.findViewById(R.id.bnve).getVisibility());
        backTwiceAfterTheWindow(mine);
        assertTrue(tap(home, R.id.bnve, 3) instanceof MessageFragment);
        assertTrue(tap(home, R.id.bnve, 1) instanceof CustomerFragment);
        Fragment again = tap(home, R.id.bnve, 0);
        assertTrue(again instanceof HomeFragment);
        assertEquals(dashboards, receivers.get(BroadCastManager.Broad).size());

        // After the dashboard reports home again and the mine tab is shown, the home must not take
        // volume-up once things settle.
        console(again.getView().findViewById(R.id.wb_home), "{\"title\":\"目标概况\",\"isHome\":true,\"loaded\":true}");
        tap(home, R.id.bnve, 4);
        TestSupport.settle();
        assertFalse(TestSupport.takesVolumeUp(home));
    }

    @Test
    public void aManagerGetsCustomersStatisticsAndMessagesTabs() throws Exception {
        // The notice fetch fails from the start, and the toast log is cleared so only this home's
        // error toast satisfies the wait.
        server.failWithFault("GetNoticeRemind");
        ShadowToast.reset();
        MainActivity home = home("13800000002");
        waitFor(() -> "服务器发生异常，请重试".equals(ShadowToast.getTextOfLatestToast()));
        WebView page = tab(home, 0).getView().findViewById(R.id.wb_home);
        console(page, "{\"title\":\"目标概况\",\"isHome\":true,\"loaded\":true}");
        assertEquals(View.VISIBLE, home.findViewById(R.id.bnve2).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.fab).getVisibility());
        TestSupport.settle();

        Fragment customers = tap(home, R.id.bnve2, 1);
        assertTrue(customers instanceof CustomerFragment);
        WebView list = customers.getView().findViewById(R.id.wb_kh);
        // The customers page loads with the manager's uid and role on its root route.
        assertEquals("http://crm.example/h5/V1.9.0/views/customer/customer.html?uid=u2&ACT=销售经理#/",
                shadowOf(list).getLastLoadedUrl());
        // A non-home page title is copied into the tab's header, and the back button appears.
        console(list, "{\"title\":\"客户详情\",\"isHome\":false}");
        assertEquals("客户详情", text(customers.getView(), R.id.tv_head_title).getText().toString());
        assertEquals(View.VISIBLE, customers.getView().findViewById(R.id.tv_head_callBack).getVisibility());

        Fragment statistics = tap(home, R.id.bnve2, 2);
        assertTrue(statistics instanceof Customer3Fragment);
        // The statistics tab shows lay_jl2dz and hides lay_other. tv_klfx starts WebUrl2Activity
        // with a url extra ending in the flowChart route.
        assertEquals(View.VISIBLE, statistics.getView().findViewById(R.id.lay_jl2dz).getVisibility());
        assertEquals(View.GONE, statistics.getView().findViewById(R.id.lay_other).getVisibility());
        statistics.getView().findViewById(R.id.tv_klfx).performClick();
        Intent report = shadowOf(home).getNextStartedActivity();
        assertEquals(WebUrl2Activity.class.getName(), report.getComponent().getClassName());
        assertTrue(report.getStringExtra("url").endsWith("#/flowChart"));
        backTwiceAfterTheWindow(statistics);

        Fragment messages = tap(home, R.id.bnve2, 3);
        assertTrue(messages instanceof MessageFragment);
    }

    @Test
    public void aDayPickedInTheDashboardsPickerReachesThePage() {
        MainActivity home = home("13800000001");
        View root = tab(home, 0).getView();
        WebView page = root.findViewById(R.id.wb_home);
        // Puts the dashboard on a non-home target page, where the right button opens the period
        // picker.
        console(page, "{\"title\":\"本月目标\",\"url\":\"/target/month/currentMonth\",\"isHome\":false,\"loaded\":true}");
        text(root, R.id.tv_head_rightBtn).performClick();
        CustomDialogWeb picker = dialog(CustomDialogWeb.class);
        picker.findViewById(R.id.btn_day).performClick();
        picker.findViewById(R.id.positiveButton).performClick();
        String today = StringUtils.getCurrentDate();
        // Day mode shows the day of the month followed by 日 (a date ending in -07 gives 07日), and
        // the page is called with DateChange(3, the full date).
        assertEquals(today.split("-")[2] + "日", text(root, R.id.tv_summar).getText().toString());
        assertEquals("javascript:DateChange(3,'" + today + "')", shadowOf(page).getLastLoadedUrl());
        // Confirming again without changing the mode stores "/3/" plus the date plus "|" in the
        // web preference.
        text(root, R.id.tv_head_rightBtn).performClick();
        dialog(CustomDialogWeb.class).findViewById(R.id.positiveButton).performClick();
        assertEquals("/3/" + today + "|", TestSupport.pref("web"));

        text(root, R.id.tv_head_rightBtn).performClick();
        picker = dialog(CustomDialogWeb.class);
        // Year mode stepped back once: the header takes the label the picker shows, and
        // DateChange(2, ...) gets that label without 年.
        picker.findViewById(R.id.btn_year).performClick();
        picker.findViewById(R.id.iv_sub).performClick();
        String year = ((TextView) picker.findViewById(R.id.tv_summary)).getText().toString();
        picker.findViewById(R.id.positiveButton).performClick();
        assertEquals(year, text(root, R.id.tv_summar).getText().toString());
        assertEquals("javascript:DateChange(2,'" + year.replace("年", "") + "')", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aCallFromThePageDialsTheNumberTheServiceBinds() {
        // CALL_PHONE is granted up front so the call can start an ACTION_CALL intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity home = home("13800000001");
        WebView page = home.findViewById(R.id.wb_home);
        console(page, "{\"action\":\"Call\",\"phone\":\"13912340000\"}");
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialed number is not the customer's but the tel_x of the server's first binding.
        assertEquals("tel:" + server.get("bindings").getAsJsonArray().get(0).getAsJsonObject().get("tel_x").getAsString(),
                call.getDataString());

        // A three-digit number is refused with the invalid-number toast.
        console(page, "{\"action\":\"Call\",\"phone\":\"123\"}");
        assertEquals("客户号码无效", nextToast());
    }

    @Test
    public void aNewerVersionIsOfferedOverTheHomeAndDownloadedAndAnEqualOneIsNot() throws Exception {
        MainActivity home = home("13800000001");
        CustomDialogUpdate update = dialog(CustomDialogUpdate.class);
        assertEquals("发现新版本V1.9.1", ((TextView) update.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("修复已知问题", ((TextView) update.findViewById(R.id.tv_update_msg)).getText().toString());
        // A newer listed version sets the version preference to "1" and shows the red dot on the
        // mine tab.
        assertEquals("1", pref("version"));
        assertEquals(View.VISIBLE, tap(home, R.id.bnve, 4).getView().findViewById(R.id.ic_red).getVisibility());
        // Updating shows a ProgressDialog while downloading. It then starts an intent with the APK
        // MIME type and dismisses the dialog.
        update.findViewById(R.id.btn_ljgx).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", shadowOf(home).getNextStartedActivity().getType());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The server's private data is edited in place: first to a file path that does not exist,
        // then to version 1.9.0.
        Field data = AppService.class.getDeclaredField("data");
        data.setAccessible(true);
        JsonObject version = ((JsonObject) data.get(server)).getAsJsonArray("appversions").get(0).getAsJsonObject();
        version.addProperty("filepath", "missing/jcy-1.9.1.apk");
        // A new home offers the update again. The download of the missing file fails with its
        // toast, and the progress dialog closes.
        home("13800000001");
        dialog(CustomDialogUpdate.class).findViewById(R.id.btn_ljgx).performClick();
        assertEquals("下载失败，请重新下载", nextToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        version.addProperty("version", "1.9.0");
        MainActivity again = home("13800000001");
        // Once the listed version is 1.9.0, the preference turns "0", no update dialog shows, and
        // the red dot is INVISIBLE.
        waitFor(() -> "0".equals(pref("version")));
        assertEquals(null, TestSupport.showing(CustomDialogUpdate.class));
        assertEquals(View.INVISIBLE, tap(again, R.id.bnve, 4).getView().findViewById(R.id.ic_red).getVisibility());
    }
}
