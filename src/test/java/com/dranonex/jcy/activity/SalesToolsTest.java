/*
 * Covers four sales screens. Templates are added, edited and deleted through Glhsmb2Activity and
 * BjmbActivity. A group send picks a template and recipients and ends in an SMS intent. The
 * business card is loaded, edited with a new photo and reloaded. Store and all-dealer contact
 * lists are checked. Server faults are switched on with failWithFault and off with reset(), which
 * shows how each screen reports an error and then recovers. The tests poll with waitFor for lists
 * and text that fill in after loading, and read the AppService tables to confirm what was saved.
 */
package com.dranonex.jcy.activity;

import static com.dranonex.jcy.TestSupport.dialog;
import static com.dranonex.jcy.TestSupport.follow;
import static com.dranonex.jcy.TestSupport.nextToast;
import static com.dranonex.jcy.TestSupport.pref;
import static com.dranonex.jcy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dranonex.jcy.R;
import com.dranonex.jcy.TestSupport;
import com.dranonex.jcy.utils.CustomDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

import standin.AppService;

/** Message templates, group send, business card and address book, on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SalesToolsTest {
    /**
     * Server used both for injecting faults and for reading saved records.
     */
    private AppService server;

    @Before
    public void startServer() {
        server = TestSupport.server();
    }

    /**
     * Returns the first object in the table whose field, as a string, equals value, or null when
     * none matches. The delete check relies on that null.
     */
    private JsonObject record(String table, String field, String value) {
        for (JsonElement e : server.get(table).getAsJsonArray()) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Zero while the list has no adapter, so waitFor conditions can poll before the first load
     * installs one.
     */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void ownTemplatesAreAddedEditedAndDeleted() throws Exception {
        MainActivity home = TestSupport.home("13800000002").get();
        TestSupport.console(home.findViewById(R.id.wb_home), "{\"action\":\"Glhsmb\"}");
        Glhsmb2Activity templates = follow(home, Glhsmb2Activity.class);
        ListView list = templates.findViewById(R.id.lv);
        // The template list starts with one row for this account.
        waitFor(() -> rows(list) == 1);

        templates.findViewById(R.id.tv_head_rightBtn).performClick();
        BjmbActivity add = follow(templates, BjmbActivity.class);
        ((EditText) add.findViewById(R.id.tv_model_name)).setText("试驾回访");
        ((EditText) add.findViewById(R.id.et_model_msg)).setText("感谢您参加试驾，有任何问题请随时联系我。");
        // failWithFault makes SaveWord fail, so the first save shows the server-error toast.
        // reset() restores normal replies, and pressing save again on the same screen succeeds.
        server.failWithFault("SaveWord");
        add.findViewById(R.id.tv_head_rightBtn).performClick();
        assertEquals("服务器发生异常，请重试", nextToast());
        server.reset();
        add.findViewById(R.id.tv_head_rightBtn).performClick();
        assertEquals("模板添加成功！", nextToast());
        assertEquals("感谢您参加试驾，有任何问题请随时联系我。", record("words", "title", "试驾回访").get("content").getAsString());

        // tv_own reloads the own templates, which now number two.
        templates.findViewById(R.id.tv_own).performClick();
        waitFor(() -> rows(list) == 2);
        // getView with a null convertView builds a fresh row, so its edit view carries the
        // adapter's listener for position 0. That row is record w3, the record checked after
        // saving.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_mb_edit).performClick();
        BjmbActivity edit = follow(templates, BjmbActivity.class);
        // The counter shows the loaded text's length against a limit of 100, so the editor opened
        // with row 0's 17-character text.
        assertEquals("17/100", text(edit, R.id.tv_length));
        ((EditText) edit.findViewById(R.id.et_model_msg)).setText("您关注的车型已到店。");
        edit.findViewById(R.id.tv_head_rightBtn).performClick();
        assertEquals("模板编辑成功！", nextToast());
        assertEquals("您关注的车型已到店。", record("words", "id", "w3").get("content").getAsString());

        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_mb_del).performClick();
        dialog(CustomDialog.class).findViewById(R.id.positiveButton).performClick();
        assertEquals("删除成功！", nextToast());
        // Confirming the dialog removes w3 from the server, and the list drops back to one row.
        assertNull(record("words", "id", "w3"));
        waitFor(() -> rows(list) == 1);

        // tv_xt switches to the system presets, which hold two rows.
        templates.findViewById(R.id.tv_xt).performClick();
        waitFor(() -> rows(list) == 2);
        // The current adapter is kept so the wait below can tell when pause/resume has installed a
        // new one. The reload stays on the system tab, as the count and title show.
        ListAdapter system = list.getAdapter();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(templates);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(templates);
        waitFor(() -> list.getAdapter() != system);
        assertEquals(2, rows(list));
        assertEquals("系统预设", text(templates, R.id.tv_own_title));
    }

    @Test
    public void aGroupSendTakesThePickedTemplateAndTheChosenRecipients() {
        TestSupport.signIn("13800000002", "abc123");
        ActivityController<QfzsActivity> controller = Robolectric.buildActivity(QfzsActivity.class).setup();
        QfzsActivity send = controller.get();
        // Pressing next before any recipient is chosen only shows a toast.
        send.findViewById(R.id.tv_next).performClick();
        assertEquals("请选择发送人", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        waitFor(() -> true);
        send.findViewById(R.id.tv_syhsmb).performClick();
        Glhsmb2Activity picker = follow(send, Glhsmb2Activity.class);
        ListView list = picker.findViewById(R.id.lv);
        waitFor(() -> rows(list) == 1);
        // Opened from the group send screen, the picker hides each row's edit action, and clicking
        // a row finishes the picker.
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.tv_mb_edit).getVisibility());
        list.getAdapter().getView(0, null, list).performClick();
        assertTrue(picker.isFinishing());
        // The message field is checked only after the sender pauses and resumes, and by then the
        // hsmb preference reads empty.
        controller.pause().resume();
        assertEquals("您关注的车型已到店，欢迎预约看车。", text(send, R.id.et_qfzs_msg));
        assertEquals("", pref("hsmb"));

        waitFor(() -> true);
        send.findViewById(R.id.tv_xzfsr).performClick();
        WebView chooser = send.findViewById(R.id.wb_qfzs);
        assertEquals(View.VISIBLE, chooser.getVisibility());
        assertTrue(shadowOf(chooser).getLastLoadedUrl().contains("chooseCust.html?uid=u2"));
        // The chooser page reports its picks as a console message holding a phone array, fed
        // straight to the web view's WebChromeClient.
        shadowOf(chooser).getWebChromeClient().onConsoleMessage(new ConsoleMessage(
                "{\"phone\":[\"13900000001\",\"13900000002\"]}", "", 1, ConsoleMessage.MessageLevel.LOG));
        waitFor(() -> true);
        send.findViewById(R.id.tv_next).performClick();
        // The picked numbers are joined with commas into a single smsto URI, and the template text
        // goes in sms_body.
        Intent sms = shadowOf(send).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900000001,13900000002", sms.getData().toString());
        assertEquals("您关注的车型已到店，欢迎预约看车。", sms.getStringExtra("sms_body"));
        assertFalse(TestSupport.takesVolumeUp(send));
    }

    @Test
    public void theCardIsShownEditedWithANewPhotoAndShownAgain() throws Exception {
        TestSupport.signIn("13800000001", "abc123");
        // GetCard fails on the first load. After reset(), a pause/resume of the card screen loads
        // it again.
        server.failWithFault("GetCard");
        // Clears toasts left from signing in, so the wait below can only match the toast from this
        // load.
        org.robolectric.shadows.ShadowToast.reset();
        ActivityController<WdmpActivity> controller = Robolectric.buildActivity(WdmpActivity.class).setup();
        WdmpActivity card = controller.get();
        waitFor(() -> "服务器发生异常，请重试".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        server.reset();
        controller.pause().resume();
        waitFor(() -> text(card, R.id.tv_mp_name).equals("王晓明"));
        assertEquals("从业年数：5年", text(card, R.id.tv_mp_cy));

        card.findViewById(R.id.tv_head_rightBtn).performClick();
        BjmpActivity edit = follow(card, BjmpActivity.class);
        // The editor opens filled with the card's stored values.
        assertEquals("320", ((EditText) edit.findViewById(R.id.et_fwrs)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_cyns)).setText("6");
        edit.findViewById(R.id.iv_person).performClick();
        // The photo view starts a pick for a result, and the test answers that same intent below.
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A temporary .png file with fixed bytes is returned through receiveResult as a file Uri
        // with RESULT_OK.
        File photo = File.createTempFile("photo", ".png");
        byte[] png = Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(png);
        }
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        edit.findViewById(R.id.tv_head_rightBtn).performClick();
        assertEquals("保存成功", nextToast());
        assertTrue(edit.isFinishing());
        JsonObject saved = record("cards", "uid", "u1");
        assertEquals("6", saved.get("workage").getAsString());
        // Saving with a new photo replaces the card's stored photo path.
        assertFalse(saved.get("photo").getAsString().equals("files/card/u1.png"));

        // Resuming the card screen reloads it, and the new working years appear.
        controller.pause().resume();
        waitFor(() -> text(card, R.id.tv_mp_cy).equals("从业年数：6年"));
    }

    @Test
    public void colleaguesOfTheStoreOrOfAllDealersAreListed() {
        TestSupport.signIn("13800000001", "abc123");
        PersonContactActivity store = Robolectric.buildActivity(PersonContactActivity.class).setup().get();
        ListView list = store.findViewById(R.id.lv_contact);
        // The store contact list holds six people, and its rows hide the lay_summ block.
        waitFor(() -> rows(list) == 6);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals(View.GONE, first.findViewById(R.id.lay_summ).getVisibility());
        first.findViewById(R.id.iv_tel).performClick();
        Intent dial = shadowOf(store).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The phone icon starts a dial intent for that row's number.
        assertEquals("tel:13800000002", dial.getData().toString());

        TestSupport.signIn("13800000004", "abc123");
        PersonContact2Activity office = Robolectric.buildActivity(PersonContact2Activity.class).setup().get();
        ListView all = office.findViewById(R.id.lv_contact);
        // Under the head-office account the all-dealers list holds seven people. Each row shows
        // lay_summ with the dealer id followed by the dealer name.
        waitFor(() -> rows(all) == 7);
        View row = all.getAdapter().getView(0, null, all);
        assertEquals(View.VISIBLE, row.findViewById(R.id.lay_summ).getVisibility());
        assertEquals("j1001 北京东方汽车销售服务有限公司", ((TextView) row.findViewById(R.id.tv_summ)).getText().toString());
        row.findViewById(R.id.iv_sms).performClick();
        // The SMS icon starts an smsto intent for the row's number.
        assertEquals("smsto:13800000001", shadowOf(office).getNextStartedActivity().getData().toString());
    }
}
