/*
 * Signs in as the reception account and checks the task home page and the update dialog it raises.
 * The update button is tried twice: once with the package failing its check, and once after the
 * server's version entry is changed by reflection so the download itself fails. Other tests use
 * the header buttons, and feed JSON console messages to the customer-flow web page to open chat,
 * car handover and test-drive screens. Each screen's save is then confirmed by reading the
 * matching AppService table.
 */
package com.dranonex.jcy.activity;

import static com.dranonex.jcy.TestSupport.console;
import static com.dranonex.jcy.TestSupport.dialog;
import static com.dranonex.jcy.TestSupport.follow;
import static com.dranonex.jcy.TestSupport.nextToast;
import static com.dranonex.jcy.TestSupport.pref;
import static com.dranonex.jcy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dranonex.jcy.R;
import com.dranonex.jcy.TestSupport;
import com.dranonex.jcy.utils.CustomDialogUpdate;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import standin.AppService;

/** The reception home, its update check and the customer-flow page's actions, on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReceptionTest {
    /**
     * Server for this test class; the record helper and the reflection step both read its data.
     */
    private AppService server;

    @Before
    public void startServer() {
        server = TestSupport.server();
    }

    /**
     * Scans one table for the first object whose field, read as a string, equals value, and
     * returns null when none matches. An object lacking the field would throw at
     * get(field).getAsString().
     */
    private JsonObject record(String table, String field, String value) {
        for (JsonElement e : server.get(table).getAsJsonArray()) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private OtherMainJdActivity home() {
        // Signing in ends on OtherMainJdActivity, and follow returns that started screen, so every
        // call yields a newly started home.
        return follow(TestSupport.signIn("13800000003", "abc123"), OtherMainJdActivity.class);
    }

    @Test
    public void aReceptionistLandsOnTheTaskPageAndANewerVersionIsOfferedAndChecked() throws Exception {
        OtherMainJdActivity home = home();
        WebView page = home.findViewById(R.id.jd_home);
        // The task page loads the createFlow route with this account's uid u3.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("taskhome.html#/createFlow?uid=u3"));
        assertEquals("赵丽", ((TextView) home.findViewById(R.id.tv_head_title)).getText().toString());
        // The iv view starts VISIBLE, and the update dialog is looked for only after it turns
        // GONE.
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv).getVisibility());
        waitFor(() -> home.findViewById(R.id.iv).getVisibility() == View.GONE);

        CustomDialogUpdate update = dialog(CustomDialogUpdate.class);
        assertEquals("发现新版本V1.9.1", ((TextView) update.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1", pref("version"));
        assertEquals(View.VISIBLE, update.findViewById(R.id.btn_yhzs).getVisibility());
        // Pressing update shows the static progress dialog dialogx. The downloaded package fails
        // its check, the toast appears, and dialogx is no longer showing.
        update.findViewById(R.id.btn_ljgx).performClick();
        assertTrue(OtherMainJdActivity.dialogx.isShowing());
        assertEquals("安装包校验失败，请重新下载", nextToast());
        assertFalse(OtherMainJdActivity.dialogx.isShowing());

        // data is private in AppService, so reflection reaches the appversions list. The first
        // entry's filepath is pointed at a path under missing/, so the second home() fails at
        // download instead of at the check.
        Field data = AppService.class.getDeclaredField("data");
        data.setAccessible(true);
        ((JsonObject) data.get(server)).getAsJsonArray("appversions").get(0).getAsJsonObject().addProperty("filepath", "missing/jcy-1.9.1.apk");
        home();
        dialog(CustomDialogUpdate.class).findViewById(R.id.btn_ljgx).performClick();
        assertEquals("下载失败，请重新下载", nextToast());
        assertFalse(OtherMainJdActivity.dialogx.isShowing());
    }

    @Test
    public void theHeaderOpensSettingsAndTheFlowStatistics() {
        OtherMainJdActivity home = home();
        // The update dialog raised at start is answered with btn_yhzs before the header buttons
        // are used.
        dialog(CustomDialogUpdate.class).findViewById(R.id.btn_yhzs).performClick();
        TextView settings = home.findViewById(R.id.tv_head_callBack);
        assertEquals("设置", settings.getText().toString());
        settings.performClick();
        follow(home, SettingActivity.class);
        home.findViewById(R.id.tv_head_rightBtn).performClick();
        WebCommonJdActivity stats = follow(home, WebCommonJdActivity.class);
        // Neither the home screen nor the statistics screen takes the volume-up key.
        assertFalse(TestSupport.takesVolumeUp(home));
        assertFalse(TestSupport.takesVolumeUp(stats));
        // The statistics URL carries uid u3 and the reception role in its query, with the
        // clientStatistics route after the hash.
        assertEquals("http://app-server.example/h5/V1.9.0/views/task/taskhome.html?uid=u3&ACT=前台接待#/clientStatistics",
                shadowOf((WebView) stats.findViewById(R.id.wb_home)).getLastLoadedUrl());
    }

    @Test
    public void theFlowPagesActionsOpenTheirScreensWhoseSavesReachTheServer() {
        TestSupport.signIn("13800000003", "abc123");
        // Built directly with a sendurl extra, so the flow page is driven without passing through
        // the home screen.
        WebCommonJdActivity flow = Robolectric.buildActivity(WebCommonJdActivity.class,
                new Intent().putExtra("sendurl", "http://app-server.example/h5/V1.9.0/views/task/taskhome.html#/clientList")).setup().get();
        WebView page = flow.findViewById(R.id.wb_home);

        // Every action is a JSON console message on the page. WeChat passes openID and name
        // through as the userid and name extras.
        console(page, "{\"action\":\"WeChat\",\"openID\":\"o2\",\"name\":\"微信客户2\"}");
        Intent chat = shadowOf(flow).getNextStartedActivity();
        assertEquals(ServiceListActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("o2", chat.getStringExtra("userid"));
        assertEquals("微信客户2", chat.getStringExtra("name"));

        // The TakeCar url ends in two comma-separated values. After the save, order NO20261201
        // reads 已交车 on the server and the jcdj preference reads "1,home".
        console(page, "{\"action\":\"TakeCar\",\"url\":\"http://app-server.example/takecar/c1,NO20261201\"}");
        JcdjActivity takeCar = follow(flow, JcdjActivity.class);
        // The order text arrives after loading, so the remark is typed only once the car model
        // appears.
        waitFor(() -> ((TextView) takeCar.findViewById(R.id.tv_jcdj_order)).getText().toString().contains("天籁 2.0T"));
        ((EditText) takeCar.findViewById(R.id.et_jcdj_remark)).setText("附赠脚垫");
        takeCar.findViewById(R.id.btn_submit).performClick();
        assertEquals("交车登记成功", nextToast());
        assertEquals("1,home", pref("jcdj"));
        assertEquals("已交车", record("orders", "orderno", "NO20261201").get("state").getAsString());

        console(page, "{\"action\":\"TestDrive\"}");
        SjdjActivity testDrive = follow(flow, SjdjActivity.class);
        ((EditText) testDrive.findViewById(R.id.et_sjdj_name)).setText("孙女士");
        ((EditText) testDrive.findViewById(R.id.et_sjdj_phone)).setText("13955556666");
        ((EditText) testDrive.findViewById(R.id.et_sjdj_car)).setText("奇骏");
        testDrive.findViewById(R.id.btn_submit).performClick();
        assertEquals("试驾登记成功", nextToast());
        // The test drive is stored under the signed-in uid u3, although the form only asks for the
        // customer's details.
        assertEquals("u3", record("drives", "custname", "孙女士").get("uid").getAsString());
    }
}
