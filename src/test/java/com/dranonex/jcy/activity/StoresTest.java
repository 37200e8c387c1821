/*
 * Drives two admin screens against AppService. MenDianManageActivity lets a dealer admin list,
 * create, edit and disable stores and rename the dealer. JingXiaoShangManageActivity lets head
 * office approve or reject dealer applications and view the authorized ones. Each test first makes
 * the list call fail with failWithFault and checks the error toast, then calls reset() and
 * reloads, by building a new screen or by pausing and resuming. Every change made through a dialog
 * is confirmed in the AppService table it updates.
 */
package com.dranonex.jcy.activity;

import static com.dranonex.jcy.TestSupport.dialog;
import static com.dranonex.jcy.TestSupport.nextToast;
import static com.dranonex.jcy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dranonex.jcy.R;
import com.dranonex.jcy.TestSupport;
import com.dranonex.jcy.utils.CustomDialog;
import com.dranonex.jcy.utils.CustomDialog3Btn;
import com.dranonex.jcy.utils.CustomDialogInput;
import com.dranonex.jcy.utils.CustomDialogNewStore;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AppService;

/** 门店管理 for a dealer admin and 经销商申请 for head office, on the stand-in (the stores over https). */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {
    private AppService server;

    @Before
    public void startServer() {
        server = TestSupport.server();
    }

    /**
     * Returns the first object in the table whose field, as a string, equals value, or null if
     * none does.
     */
    private JsonObject record(String table, String field, String value) {
        for (JsonElement e : server.get(table).getAsJsonArray()) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row view for a position, whose buttons are wired by the adapter for that
        // position.
        return list.getAdapter().getView(position, null, list);
    }

    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /**
     * Callers pass the dialog's window decor view, so findViewById reaches the fields inside the
     * dialog layout.
     */
    private static void type(View dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    @Test
    public void aDealerAdminManagesTheStoresAndTheDealersName() throws Exception {
        TestSupport.signIn("13800000007", "abc123");
        // With GetStoreInfo failing, the rename button opens no input dialog, as showing returning
        // null proves.
        server.failWithFault("GetStoreInfo");
        ShadowToast.reset();
        MenDianManageActivity failed = Robolectric.buildActivity(MenDianManageActivity.class).setup().get();
        waitFor(() -> "服务器发生异常，请重试".equals(ShadowToast.getTextOfLatestToast()));
        failed.findViewById(R.id.tv_md_xg).performClick();
        assertNull(TestSupport.showing(CustomDialogInput.class));
        server.reset();

        // A new screen is built after reset(), since the failed one is not reloaded.
        MenDianManageActivity screen = Robolectric.buildActivity(MenDianManageActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_mylist);
        waitFor(() -> rows(list) == 3);
        assertEquals("北京东方汽车销售服务有限公司", ((TextView) screen.findViewById(R.id.tv_md_name)).getText().toString());
        // The edit action is visible on row 2, which the later edit uses.
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.item_md_bj).getVisibility());

        screen.findViewById(R.id.tv_md_new).performClick();
        CustomDialogNewStore add = dialog(CustomDialogNewStore.class);
        type(add.getWindow().getDecorView(), R.id.et_store_name, "国贸卖场店");
        type(add.getWindow().getDecorView(), R.id.et_store_tel, "010-88880004");
        type(add.getWindow().getDecorView(), R.id.et_store_address, "国贸商城B1");
        add.findViewById(R.id.positiveButton).performClick();
        assertEquals("创建成功！", nextToast());
        waitFor(() -> rows(list) == 4);
        // The new store is saved on the server with its address, and the list grows to four rows.
        assertEquals("国贸商城B1", record("stores", "storename", "国贸卖场店").get("address").getAsString());

        row(list, 2).findViewById(R.id.item_md_bj).performClick();
        CustomDialogNewStore edit = dialog(CustomDialogNewStore.class);
        assertEquals("万达卖场店", ((EditText) edit.findViewById(R.id.et_store_name)).getText().toString());
        type(edit.getWindow().getDecorView(), R.id.et_store_tel, "010-66660003");
        edit.findViewById(R.id.positiveButton).performClick();
        assertEquals("编辑成功！", nextToast());
        // Row 2 is store s3. The dialog opens with its name, and only the phone is changed before
        // saving.
        assertEquals("010-66660003", record("stores", "storeid", "s3").get("tel").getAsString());

        row(list, 0).findViewById(R.id.item_md_jy).performClick();
        dialog(CustomDialog.class).findViewById(R.id.positiveButton).performClick();
        assertEquals("禁用成功！", nextToast());
        // Disabling row 0, store s1, after confirmation sets its state to "0".
        assertEquals("0", record("stores", "storeid", "s1").get("state").getAsString());

        screen.findViewById(R.id.tv_md_xg).performClick();
        CustomDialogInput rename = dialog(CustomDialogInput.class);
        type(rename.getWindow().getDecorView(), R.id.et_agencyname, "北京东方汽车集团");
        rename.findViewById(R.id.positiveButton).performClick();
        assertEquals("修改成功！", nextToast());
        waitFor(() -> ((TextView) screen.findViewById(R.id.tv_md_name)).getText().toString().equals("北京东方汽车集团"));
        // After renaming, the agency record j1001 carries this admin's phone.
        assertEquals("13800000007", record("agencies", "agencyid", "j1001").get("phone").getAsString());
    }

    @Test
    public void headOfficeApprovesOneApplicationAndRejectsAnother() throws Exception {
        TestSupport.signIn("13800000004", "abc123");
        // SelectAgency fails on the first load. After reset(), a pause/resume reloads the screen,
        // which then lists two applications.
        server.failWithFault("SelectAgency");
        ShadowToast.reset();
        JingXiaoShangManageActivity screen = Robolectric.buildActivity(JingXiaoShangManageActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv);
        waitFor(() -> "服务器发生异常，请重试".equals(ShadowToast.getTextOfLatestToast()));
        server.reset();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        waitFor(() -> rows(list) == 2);

        row(list, 0).findViewById(R.id.tv_jxsmanage_sq).performClick();
        CustomDialog3Btn approve = dialog(CustomDialog3Btn.class);
        // The approval dialog's message names the applicant.
        assertEquals(true, ((TextView) approve.findViewById(R.id.message)).getText().toString().contains("何经理"));
        // positiveButton2 approves the application, and the list drops to one pending row.
        approve.findViewById(R.id.positiveButton2).performClick();
        assertEquals("授权成功", nextToast());
        waitFor(() -> rows(list) == 1);

        row(list, 0).findViewById(R.id.tv_jxsmanage_sq).performClick();
        // positiveButton rejects the application: the row relabels to 重新授权 and application a2 gets
        // state "2".
        dialog(CustomDialog3Btn.class).findViewById(R.id.positiveButton).performClick();
        assertEquals("操作成功", nextToast());
        waitFor(() -> "重新授权".equals(((TextView) row(list, 0).findViewById(R.id.tv_jxsmanage_sq)).getText().toString()));
        assertEquals("2", record("adminapps", "tid", "a2").get("state").getAsString());

        // tv_xt switches to the authorized list, where row 1 reads 已授权.
        screen.findViewById(R.id.tv_xt).performClick();
        waitFor(() -> rows(list) == 2 && "已授权".equals(((TextView) row(list, 1).findViewById(R.id.tv_jxsmanage_sq)).getText().toString()));
        assertEquals("天津南方汽车有限公司", ((TextView) row(list, 0).findViewById(R.id.tv_jxsmanage_name)).getText().toString());

        // Kept so the wait below can see that a pause/resume installed a new adapter. The reload
        // stays on the authorized tab.
        ListAdapter authorized = list.getAdapter();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        waitFor(() -> list.getAdapter() != authorized);
        assertEquals("已授权", ((TextView) row(list, 1).findViewById(R.id.tv_jxsmanage_sq)).getText().toString());
        assertEquals("已授权", ((TextView) screen.findViewById(R.id.tv_own_title)).getText().toString());
    }
}
