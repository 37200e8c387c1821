/*
 * Robolectric tests for the staff account screen, run as a dealer admin. Each test clicks one
 * action in an employee's row of the screen's pull-to-refresh list and answers the dialogs that
 * follow: single choice, multiple choice, the CustomDialogYg form and a confirm dialog. It then
 * checks the toast and the employee's record, read back from the server's users array through
 * user(uid). The row constants index the list as loaded in open(), so they hold only while the
 * server returns the staff in that order. Dialog list rows are laid out with populateItems before
 * their child views are read.
 */
package com.dranonex.jcy.activity;

import static com.dranonex.jcy.TestSupport.dialog;
import static com.dranonex.jcy.TestSupport.nextToast;
import static com.dranonex.jcy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dranonex.jcy.R;
import com.dranonex.jcy.TestSupport;
import com.dranonex.jcy.utils.CustomDialog;
import com.dranonex.jcy.utils.CustomDialogWebReg;
import com.dranonex.jcy.utils.CustomDialogYg;
import com.dranonex.jcy.widget.DialogMultiChoice;
import com.dranonex.jcy.widget.DialogSingleChoice;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AppService;

/** 员工账号管理 for a dealer admin, on the stand-in's staff of dealer j1001. */
@RunWith(RobolectricTestRunner.class)
public class YgzhglActivityTest {
    // The list without the admin himself, in the stand-in's order.
    private static final int U1 = 0, U6 = 1, U2 = 2, U8 = 5;
    /**
     * The server the screen talks to: its users array shows what each action changed, and its
     * calls list names every request made.
     */
    private AppService server;
    private YgzhglActivity screen;
    private ListView list;

    @Before
    public void open() {
        // The server is set up first so that the sign-in and the screen's first load both reach
        // it.
        server = TestSupport.server();
        // The admin signs in before the screen is built, so the list loads for this account.
        TestSupport.signIn("13800000007", "abc123");
        screen = Robolectric.buildActivity(YgzhglActivity.class).setup().get();
        // The pull-to-refresh wrapper's inner ListView is the one holding rows and the header.
        list = screen.ptrlv.getRefreshableView();
        // The adapter count includes the pull-to-refresh header, which is why rows are addressed
        // at row + 1; the last test sees 7 staff in the wrapped adapter after one deletion.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 8);
        // The list and the role_send preference arrive separately, and a test starts only once
        // both are in.
        waitFor(() -> !TestSupport.pref("role_send").isEmpty());
        reloadDone();
    }

    private void reloadDone() {
        waitFor(() -> true);
        // populateItems lays out the current rows so that getChildAt finds them; it is needed
        // again after every reload, because a refresh replaces the row views.
        shadowOf(list).populateItems();
    }

    private JsonObject user(String uid) {
        // The users array is searched afresh on each call, so it reflects the screen's requests so
        // far; null means the uid is gone, as after a deletion.
        for (JsonElement u : server.get("users").getAsJsonArray()) {
            if (u.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    /** A row's action view; row views come from the list's adapter as the list shows them. */
    private void clickInRow(int row, int id) {
        ListAdapter adapter = list.getAdapter();
        // getChildAt counts only views on screen, so the adapter position (row + 1, past the
        // header) is offset by the first visible position.
        View view = list.getChildAt(row + 1 - list.getFirstVisiblePosition());
        if (view == null) {
            // An off-screen row has no child view, so a view for the same position is built from
            // the adapter and clicked instead.
            view = adapter.getView(row + 1, null, list);
        }
        view.findViewById(id).performClick();
    }

    private static void choose(String item) {
        // The choice is made in the latest single-choice dialog, the one opened just before.
        DialogSingleChoice dialog = dialog(DialogSingleChoice.class);
        ListView choices = dialog.findViewById(R.id.lv_choice);
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            // Entries are matched with equals, so item must be the exact offered text, such as "s2
            // 城西店" for a store shown with its id.
            if (item.equals(choices.getAdapter().getItem(i))) {
                shadowOf(choices).performItemClick(i);
                return;
            }
        }
        // The test fails here, naming the item, when the dialog offers no such entry.
        throw new AssertionError(item + " is not offered");
    }

    @Test
    public void aPendingEmployeeIsApprovedWithAPost() {
        // Choosing a post only relabels the row; nothing is saved until tv_djh_rz is clicked.
        clickInRow(U6, R.id.tv_djh_xzyg);
        choose("销售经理");
        assertEquals("销售经理", ((TextView) list.getChildAt(U6 + 1).findViewById(R.id.tv_djh_xzyg)).getText().toString());
        clickInRow(U6, R.id.tv_djh_rz);
        assertEquals("认证成功！", nextToast());
        // State goes from 1, left unchanged by the fault in the next test, to 3 once the employee
        // is approved.
        assertEquals(3, user("u6").get("state").getAsInt());
        assertEquals("销售经理", user("u6").get("act").getAsString());
        // Calls are recorded as scheme, then method name; CheckUser went over https, and no
        // request in the test used plain http.
        assertTrue(server.calls.contains("https CheckUser"));
        assertFalse(String.join(",", server.calls).contains("http "));
    }

    @Test
    public void aServerFaultIsReported() {
        // CheckUser is answered with a fault, so the screen shows its retry toast and u6 stays in
        // state 1.
        server.failWithFault("CheckUser");
        clickInRow(U6, R.id.tv_djh_rz);
        assertEquals("服务器发生异常，请重试", nextToast());
        assertEquals(1, user("u6").get("state").getAsInt());
    }

    @Test
    public void anActiveEmployeeGetsANewPassword() {
        clickInRow(U1, R.id.tv_zc_czmm);
        CustomDialogYg dialog = dialog(CustomDialogYg.class);
        ((EditText) dialog.findViewById(R.id.et_psd)).setText("123");
        dialog.findViewById(R.id.btn_ljgx).performClick();
        assertEquals("请输入6-16位数字和字母密码", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_psd)).setText("pass888");
        dialog.findViewById(R.id.btn_ljgx).performClick();
        assertEquals("重置密码成功！", nextToast());
        assertEquals("pass888", user("u1").get("pwd").getAsString());
    }

    @Test
    public void aManagersScopeIsSetToTheTickedStores() {
        clickInRow(U2, R.id.tv_zc_qd);
        DialogMultiChoice none = dialog(DialogMultiChoice.class);
        ListView noneList = none.findViewById(R.id.lv_choice);
        shadowOf(noneList).populateItems();
        // The dialog opens with u2's stores s1 and s2 ticked; unticking both and confirming with
        // none ticked gives a toast, and the scope stays s1,s2.
        noneList.getChildAt(0).findViewById(R.id.lay_re).performClick();
        noneList.getChildAt(1).findViewById(R.id.lay_re).performClick();
        none.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请选择管理范围", ShadowToast.getTextOfLatestToast());
        assertEquals("s1,s2", user("u2").get("store").getAsString());

        clickInRow(U2, R.id.tv_zc_qd);
        // A second click builds a new dialog; waiting until dialog() returns a different one keeps
        // the test from using the old one.
        waitFor(() -> dialog(DialogMultiChoice.class) != none);
        DialogMultiChoice stores = dialog(DialogMultiChoice.class);
        ListView storeList = stores.findViewById(R.id.lv_choice);
        shadowOf(storeList).populateItems();
        // Unticking the first row (s1) leaves s2, which is saved together with its store name.
        storeList.getChildAt(0).findViewById(R.id.lay_re).performClick();
        stores.findViewById(R.id.btn_confirm).performClick();
        assertEquals("设置管理范围成功！", nextToast());
        assertEquals("s2", user("u2").get("store").getAsString());
        assertEquals("城西店", user("u2").get("storename").getAsString());
    }

    @Test
    public void anAdviserIsPromotedToManagerOfTheChosenStores() {
        clickInRow(U1, R.id.tv_zc_sz);
        CustomDialogYg dialog = dialog(CustomDialogYg.class);
        // Choosing 区域经理 opens an area page over https instead of the store dialog, with the admin
        // as uid and the target as tid.
        dialog.findViewById(R.id.tv_djh_xzyg).performClick();
        choose("区域经理");
        CustomDialogWebReg area = dialog(CustomDialogWebReg.class);
        assertEquals("https://crm.example/h5/V1.9.0/views/fliters/fliters.html?uid=u7&tid=u1#/",
                shadowOf((WebView) area.findViewById(R.id.wb)).getLastLoadedUrl());
        area.dismiss();

        dialog.findViewById(R.id.tv_djh_xzyg).performClick();
        choose("销售经理");
        DialogMultiChoice none = dialog(DialogMultiChoice.class);
        ListView noneList = none.findViewById(R.id.lv_choice);
        shadowOf(noneList).populateItems();
        // Unticking the adviser's only ticked store and confirming leaves no scope, so btn_ljgx is
        // refused with a toast.
        noneList.getChildAt(0).findViewById(R.id.lay_re).performClick();
        none.findViewById(R.id.btn_confirm).performClick();
        dialog.findViewById(R.id.btn_ljgx).performClick();
        assertEquals("请选择变更为经理的管理范围", ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.tv_djh_xzyg).performClick();
        choose("销售经理");
        waitFor(() -> dialog(DialogMultiChoice.class) != none);
        DialogMultiChoice stores = dialog(DialogMultiChoice.class);
        ListView storeList = stores.findViewById(R.id.lv_choice);
        shadowOf(storeList).populateItems();
        // Ticking the second row next to the already ticked first gives the saved scope s1,s2.
        storeList.getChildAt(1).findViewById(R.id.lay_re).performClick();
        stores.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> true);
        dialog.findViewById(R.id.btn_ljgx).performClick();
        assertEquals("变更成功！", nextToast());
        assertEquals("销售经理", user("u1").get("act").getAsString());
        assertEquals("s1,s2", user("u1").get("store").getAsString());
    }

    @Test
    public void aResigningAdviserHandsOverToTheChosenColleague() {
        clickInRow(U1, R.id.tv_zc_lz);
        CustomDialogYg dialog = dialog(CustomDialogYg.class);
        // The colleague choice is used only once gw_send has been filled after the dialog opened.
        waitFor(() -> !TestSupport.pref("gw_send").isEmpty());
        dialog.findViewById(R.id.tv_djh_xzyg).performClick();
        choose("陈顾问");
        dialog.findViewById(R.id.btn_ljgx).performClick();
        assertEquals("离职成功！", nextToast());
        // State 4 marks the resigned adviser, and allotserverid is the chosen colleague, u10 for
        // 陈顾问.
        assertEquals(4, user("u1").get("state").getAsInt());
        assertEquals("u10", user("u1").get("allotserverid").getAsString());
    }

    @Test
    public void anAdviserMovedToAnotherStoreHandsOverToTheChosenColleague() {
        clickInRow(U1, R.id.tv_zc_qd);
        // Moving an adviser to another store opens the hand-over form with its colleague choice
        // shown.
        choose("s2 城西店");
        CustomDialogYg dialog = dialog(CustomDialogYg.class);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_djh_xzyg).getVisibility());
        waitFor(() -> !TestSupport.pref("gw_send").isEmpty());
        dialog.findViewById(R.id.tv_djh_xzyg).performClick();
        choose("陈顾问");
        dialog.findViewById(R.id.btn_ljgx).performClick();
        // No toast is checked here; the move is confirmed by waiting for u1's storeid to become
        // s2.
        waitFor(() -> "s2".equals(user("u1").get("storeid").getAsString()));
        assertEquals("u10", user("u1").get("allotserverid").getAsString());
    }

    @Test
    public void aResignedEmployeeIsDeletedAfterTwoConfirmations() {
        clickInRow(U8, R.id.tv_lz_scyg);
        // Two confirmations are needed, first the form's btn_ljgx and then the CustomDialog's
        // positive button, before u8 is removed.
        dialog(CustomDialogYg.class).findViewById(R.id.btn_ljgx).performClick();
        dialog(CustomDialog.class).findViewById(R.id.positiveButton).performClick();
        assertEquals("删除员工成功！", nextToast());
        assertNull(user("u8"));
        reloadDone();
        // The wrapped adapter leaves the header out, so 7 is the staff count once u8's row is
        // gone.
        waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 7);
    }
}
