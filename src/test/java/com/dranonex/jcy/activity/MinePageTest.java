/*
 * Drives SettingZbActivity while signed in as different accounts. It checks which rows each
 * account sees and which activity each row starts. A final test reaches the notice form from the
 * MainActivity web page and takes it through validation, recipient picking and submission. Each
 * test gets its AppService from TestSupport.server() in the @Before method, and the notice test
 * reads the notice that server stored. The helpers always sign in before building an activity, so
 * the screen is created with that account's session.
 */
package com.dranonex.jcy.activity;

import static com.dranonex.jcy.TestSupport.dialog;
import static com.dranonex.jcy.TestSupport.nextToast;
import static com.dranonex.jcy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dranonex.jcy.R;
import com.dranonex.jcy.TestSupport;
import com.dranonex.jcy.utils.CustomDialogSelectPer;
import com.dranonex.jcy.utils.PrefUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AppService;

/** The Mine page in SettingZbActivity for several roles, and sending a notice from the dashboard page. */
@RunWith(RobolectricTestRunner.class)
public class MinePageTest {
    /**
     * Server the app under test talks to; only the notice test reads from it directly.
     */
    private AppService server;

    @Before
    public void startServer() {
        // Reassigned before every test method, so each test reads the server TestSupport.server()
        // hands out for it.
        server = TestSupport.server();
    }

    /**
     * Signs in with the given phone and the shared test password first, so onCreate already sees
     * the account. setup() then carries the activity through creation to a resumed, visible state.
     */
    private static SettingZbActivity mine(String phone) {
        TestSupport.signIn(phone, "abc123");
        return Robolectric.buildActivity(SettingZbActivity.class).setup().get();
    }

    /**
     * Returns View.VISIBLE, INVISIBLE or GONE, which the tests compare to tell which rows a role
     * gets.
     */
    private static int shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** Clicks a row and gives the screen it opens. */
    private static Intent open(Activity activity, int id) {
        // The condition is already true, so any delay here comes only from waitFor itself before
        // the row is clicked.
        waitFor(() -> true);
        activity.findViewById(id).performClick();
        // getNextStartedActivity removes the intent from Robolectric's queue, so each call sees
        // only what its own click started. It is null if the click started nothing, and opens
        // would then throw on getComponent().
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String opens(Activity activity, int id) {
        // The short class name is relative to the app package, which gives values like
        // ".activity.YgzhglActivity".
        return open(activity, id).getComponent().getShortClassName();
    }

    @Test
    public void aStoreManagerSeesStaffAccountsAndTheCommonRows() {
        // Written before the activity is built, so the value is already in place when the screen
        // sets up the ic_red marker checked next.
        PrefUtil.putString(TestSupport.app(), "version", "1");
        SettingZbActivity mine = mine("13800000005");
        assertEquals(View.VISIBLE, shown(mine, R.id.ic_red));
        assertEquals(View.VISIBLE, shown(mine, R.id.btn_ygzhgl));
        assertEquals(View.GONE, shown(mine, R.id.btn_wdmp));
        assertEquals(View.GONE, shown(mine, R.id.btn_mdgl));
        assertEquals(View.GONE, shown(mine, R.id.btn_qfzs));
        // Each opens call consumes exactly one started intent, so these checks can run in any
        // order without picking up another row's screen.
        assertEquals(".activity.YgzhglActivity", opens(mine, R.id.btn_ygzhgl));
        assertEquals(".activity.PersonInfoChangeActivity", opens(mine, R.id.lay_grxx));
        assertEquals(".activity.SettingActivity", opens(mine, R.id.lay_setting));
        assertEquals(".activity.YjfkActivity", opens(mine, R.id.btn_yjfk));
        assertEquals(".activity.WdjjActivity", opens(mine, R.id.btn_help));
        assertEquals(".activity.PersonContactActivity", opens(mine, R.id.btn_ygtxl));
    }

    @Test
    public void anAdviserSeesTheCardAndSalesData() {
        SettingZbActivity mine = mine("13800000001");
        assertEquals(View.INVISIBLE, shown(mine, R.id.ic_red));
        assertEquals(View.GONE, shown(mine, R.id.btn_ygzhgl));
        assertEquals(".activity.WdmpActivity", opens(mine, R.id.btn_wdmp));
        // The url extra is built from this account's uid u1 and its role, and it ends with the
        // mySaleInfo route.
        Intent sales = open(mine, R.id.btn_wdxssj);
        assertEquals(".activity.WebUrl2Activity", sales.getComponent().getShortClassName());
        assertEquals("http://scrm.example/h5/V1.9.0/views/statistics/statistics.html?uid=u1&ACT=销售顾问#/mySaleInfo",
                sales.getStringExtra("url"));
        assertEquals("云帆学堂", open(mine, R.id.btn_xksxy).getStringExtra("title"));
    }

    @Test
    public void headOfficeSeesDealerApplicationsAndTheDealerLog() {
        SettingZbActivity mine = mine("13800000004");
        assertEquals(View.VISIBLE, shown(mine, R.id.btn_jxssq));
        // For this account the log row carries a different label, and below it starts
        // WebUrl4Activity.
        assertEquals("经销商日志统计", ((TextView) mine.findViewById(R.id.btn_ygczrz)).getText().toString());
        assertEquals(".activity.JingXiaoShangManageActivity", opens(mine, R.id.btn_jxssq));
        // The same contacts row that gives the store manager PersonContactActivity opens
        // PersonContact2Activity for this account.
        assertEquals(".activity.PersonContact2Activity", opens(mine, R.id.btn_ygtxl));
        assertEquals(".activity.WebUrl4Activity", opens(mine, R.id.btn_ygczrz));
    }

    @Test
    public void aNoticeGoesToTheChosenAdvisers() {
        // The form is reached through a console message with action Fgg on the home web view, then
        // by following the activity that message started.
        MainActivity home = TestSupport.home("13800000007").get();
        TestSupport.console(home.findViewById(R.id.wb_home), "{\"action\":\"Fgg\"}");
        FggActivity notice = TestSupport.follow(home, FggActivity.class);
        ((EditText) notice.findViewById(R.id.et_ggbt)).setText("周末活动");
        // Title set but body empty: the submit stops with a toast. The next submit has a body and
        // fails only on recipients, so the body is checked first.
        notice.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入公告内容", ShadowToast.getTextOfLatestToast());
        ((EditText) notice.findViewById(R.id.et_ggnr)).setText("周六上午十点店内集合。");
        waitFor(() -> true);
        notice.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择至少一个通知人", ShadowToast.getTextOfLatestToast());

        waitFor(() -> true);
        notice.findViewById(R.id.btn_send_person).performClick();
        CustomDialogSelectPer choose = dialog(CustomDialogSelectPer.class);
        ListView stores = choose.findViewById(R.id.lv_md);
        // The picker lists three stores. Clicking position 1 and confirming selects that store's
        // people, and the button label then counts two of them.
        assertEquals(3, stores.getAdapter().getCount());
        shadowOf(stores).performItemClick(1);
        choose.findViewById(R.id.positiveButton).performClick();
        assertEquals("已选择2位通知人", ((TextView) notice.findViewById(R.id.btn_send_person)).getText().toString());

        waitFor(() -> true);
        notice.findViewById(R.id.btn_submit).performClick();
        assertEquals("通知发送成功", nextToast());
        // The newest notice is the last element of the array. receivers is compared as JSON text,
        // so both the order and the ids u1 and u10 must match.
        JsonArray notices = server.get("notices").getAsJsonArray();
        JsonObject sent = notices.get(notices.size() - 1).getAsJsonObject();
        assertEquals("周末活动", sent.get("title").getAsString());
        assertEquals("[\"u1\",\"u10\"]", sent.get("receivers").toString());
    }
}
