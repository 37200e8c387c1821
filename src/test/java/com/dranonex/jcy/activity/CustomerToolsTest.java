/*
 * Runs the customer tools end to end under Robolectric against the AppService server from
 * TestSupport. Each test signs in, sends a JSON action to the dashboard WebView through console,
 * and follows the activity that starts. It then checks lists, dialogs, toasts, preferences and the
 * data the server stored. The helpers pick sheet items by their text, write an image file for the
 * gallery result, and read private fields by reflection to reach listeners the screens keep to
 * themselves. failWithFault and reset bracket the calls that must see a server error, so only the
 * requests between them fail.
 */
package com.dranonex.jcy.activity;

import static com.dranonex.jcy.TestSupport.console;
import static com.dranonex.jcy.TestSupport.dialog;
import static com.dranonex.jcy.TestSupport.follow;
import static com.dranonex.jcy.TestSupport.nextToast;
import static com.dranonex.jcy.TestSupport.pref;
import static com.dranonex.jcy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dranonex.jcy.R;
import com.dranonex.jcy.TestSupport;
import com.dranonex.jcy.utils.EndLessOnScrollListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Base64;
import java.util.List;

import standin.AppService;

/**
 * Test drives, customer photos and the reception line, opened from the dashboard page and its
 * floating button, on the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerToolsTest {
    /**
     * Taken from TestSupport.server() before each test, so a test can inject faults and read back
     * what the screens saved.
     */
    private AppService server;

    @Before
    public void startServer() {
        server = TestSupport.server();
    }

    private static WebView dashboard(ActivityController<MainActivity> home) {
        return home.get().findViewById(R.id.wb_home);
    }

    /**
     * Clicks the row of the current sheet dialog whose adapter item equals the given text, and
     * requires an exact match. If no row matches, the test fails with that text as the message
     * instead of silently clicking nothing.
     */
    private static void chooseInSheet(String item) {
        Dialog sheet = dialog(Dialog.class);
        ListView items = sheet.findViewById(R.id.lv_choice);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (item.equals(items.getAdapter().getItem(i))) {
                shadowOf(items).performItemClick(i);
                return;
            }
        }
        throw new AssertionError(item);
    }

    /**
     * Writes the bytes decoded from the embedded Base64 text to a new temp file ending in .png and
     * returns its file Uri. The try block closes the stream before the Uri is handed out as the
     * gallery result.
     */
    private static Uri pngFile() throws Exception {
        File file = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        }
        return Uri.fromFile(file);
    }

    /**
     * Looks the field up on the given declaring type rather than on the owner's runtime class,
     * because the listeners live in superclasses such as PullToRefreshBase and RecyclerView.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void testDriveRecordsPageAndARecordIsViewedAndShared() throws Exception {
        MainActivity home = TestSupport.home("13800000001").get();
        console(home.findViewById(R.id.wb_home), "{\"action\":\"Sjjl\"}");
        SjjlActivity screen = follow(home, SjjlActivity.class);
        ListView list = screen.ptrlv.getRefreshableView();
        // The first page fills 10 rows. The wrapped adapter is counted because the list wraps its
        // adapter in a HeaderViewListAdapter.
        waitFor(() -> list.getAdapter() != null && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 10);
        // The refresh listener is taken from PullToRefreshBase's private field so pull-up and
        // pull-down can be fired directly, without scrolling the list.
        PullToRefreshBase.OnRefreshListener2<ListView> pull = (PullToRefreshBase.OnRefreshListener2<ListView>)
                field(screen.ptrlv, PullToRefreshBase.class, "mOnRefreshListener2");
        // With this fault the next pull-up fails and only shows the server error toast. After
        // reset, the same pull appends 2 rows (10 to 12), and pulling down reloads page one (back
        // to 10).
        server.failWithFault("GetDriveList");
        pull.onPullUpToRefresh(screen.ptrlv);
        assertEquals("服务器发生异常，请重试", nextToast());
        server.reset();
        pull.onPullUpToRefresh(screen.ptrlv);
        waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 12);
        pull.onPullDownToRefresh(screen.ptrlv);
        waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 10);

        // Row 0 is built on demand from the adapter. Its name line joins the customer name and
        // phone with two spaces.
        View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
        assertEquals("客户12  13910000012", ((TextView) row.findViewById(R.id.tv_sjjl_name)).getText().toString());
        // The view button's intent is replayed into a real WebUrl4Activity to check that the
        // loaded questionnaire URL ends with this record's id and that the page has its title.
        row.findViewById(R.id.tv_sjjl_ck).performClick();
        Intent look = shadowOf(screen).getNextStartedActivity();
        WebUrl4Activity page = Robolectric.buildActivity(WebUrl4Activity.class, look).setup().get();
        assertEquals("http://crm.example/h5/V1.9.0/questionnaire/getNarie.html?id=d12",
                shadowOf((WebView) page.findViewById(R.id.wb_wb)).getLastLoadedUrl());
        assertEquals("反馈结果", ((TextView) page.findViewById(R.id.tv_head_title)).getText().toString());

        // Sharing opens a choice sheet. The share completes only when the storage permission
        // result for request code 123 is delivered as granted, and that is when the success toast
        // appears.
        row.findViewById(R.id.tv_sjjl_fs).performClick();
        chooseInSheet("微信");
        screen.onRequestPermissionsResult(123, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customerPhotosAreEditedSavedAndShownEnlarged() throws Exception {
        ActivityController<MainActivity> home = TestSupport.home("13800000001");
        WebView page = dashboard(home);
        String detail = "http://crm.example/h5/V1.9.0/views/customer/customer.html#/customerDetail/c1";
        // The detail URL is pushed into the WebView history so the test can later check that the
        // home reloads it after saving.
        shadowOf(page).pushEntryToHistory(detail);
        console(page, "{\"action\":\"CusSelectPic\",\"url\":\"/customerDetail/c1\"}");
        CusSelectPicActivity edit = follow(home.get(), CusSelectPicActivity.class);
        GridView grid = edit.findViewById(R.id.workjobs_addpicture_gv);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        View cell = grid.getAdapter().getView(0, null, grid);
        // Measuring at an exact 300 px width shows the image height is fixed at 110 dp, converted
        // by density and rounded, whatever the cell width. For example, at density 1.5 it is 165
        // px.
        cell.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertEquals(Math.round(110 * edit.getResources().getDisplayMetrics().density),
                cell.findViewById(R.id.workorde_addpic_iv).getMeasuredHeight());
        // tv_setpic is hidden on cell 0. The test uses it on cell 1, then removes cell 0 with its
        // cancel image, leaving a count of 2.
        assertEquals(View.INVISIBLE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_setpic).getVisibility());
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.tv_setpic).performClick();
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.cancelButtonImg).performClick();
        assertEquals(2, grid.getAdapter().getCount());

        // The counts include a trailing add cell: 3 at the start and 2 after the delete, so
        // position 1 is the add cell. After the picked file comes back the count is 3 again, and
        // the save stores 2 photos.
        shadowOf(grid).performItemClick(1);
        chooseInSheet("从相册选择");
        // The gallery request is answered with RESULT_OK and the temp file's Uri, as a picker
        // would answer it.
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(pngFile()));
        assertEquals(3, grid.getAdapter().getCount());
        edit.findViewById(R.id.tv_head_rightBtn).performClick();
        assertEquals("保存成功", nextToast());
        // Saving leaves "1,home" in selectcuspic. The home's next resume consumes it, sets it back
        // to "0" and reloads the detail page from history.
        assertEquals("1,home", pref("selectcuspic"));
        home.pause().resume();
        assertEquals("0", pref("selectcuspic"));
        assertEquals(detail, shadowOf(page).getLastLoadedUrl());
        // The server holds 2 photos, the first with ishead 1 and the second with 0, so the head
        // choice made in the grid survives the save.
        JsonArray photos = server.get("customerphotos").getAsJsonArray();
        assertEquals(2, photos.size());
        assertEquals(1, photos.get(0).getAsJsonObject().get("ishead").getAsInt());
        assertEquals(0, photos.get(1).getAsJsonObject().get("ishead").getAsInt());

        console(page, "{\"action\":\"CusLookPic\",\"url\":\"/customerDetail/c1\"}");
        CusLookPicActivity look = follow(home.get(), CusLookPicActivity.class);
        GridView shown = look.findViewById(R.id.workjobs_addpicture_gv);
        waitFor(() -> shown.getAdapter() != null && shown.getAdapter().getCount() == 2);
        // Clicking the second photo opens the enlarged dialog. Its image tag is the service base
        // URL followed by the stored photo path.
        shadowOf(shown).performItemClick(1);
        Dialog large = ShadowDialog.getLatestDialog();
        assertTrue(large.isShowing());
        assertEquals("http://service.example/" + photos.get(1).getAsJsonObject().get("photo").getAsString(),
                large.findViewById(R.id.iv_large).getTag(R.id.iv_large));

        // With the photo fetch failing, opening the viewer again must raise only the server error
        // toast. The toast log is reset first so an older toast cannot satisfy the wait.
        server.failWithFault("GetCustomerPhoto");
        ShadowToast.reset();
        console(page, "{\"action\":\"CusLookPic\",\"url\":\"/customerDetail/c1\"}");
        follow(home.get(), CusLookPicActivity.class);
        waitFor(() -> "服务器发生异常，请重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theReceptionLinePagesAndAVisitorIsTaken() throws Exception {
        ActivityController<MainActivity> home = TestSupport.home("13800000002");
        // Reports the dashboard as the loaded home page, the state in which the manager's floating
        // button is shown.
        console(dashboard(home), "{\"title\":\"目标概况\",\"isHome\":true,\"loaded\":true}");
        home.get().findViewById(R.id.fab).performClick();
        NewDialogForPersonLineActivity line = follow(home.get(), NewDialogForPersonLineActivity.class);
        RecyclerView grid = line.findViewById(R.id.recycler_view);
        // The first page of the reception line gives 11 items, and the look button is enabled.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 11);
        assertTrue(line.findViewById(R.id.tv_look_person).isEnabled());
        // The endless-scroll listener is the first one registered on the RecyclerView. It is read
        // from the private list so load-more can be fired directly.
        List<RecyclerView.OnScrollListener> listeners = (List<RecyclerView.OnScrollListener>)
                field(grid, RecyclerView.class, "mScrollListeners");
        EndLessOnScrollListener more = (EndLessOnScrollListener) listeners.get(0);
        // The next page appends 3 items, taking the count from 11 to 14.
        more.onLoadMore();
        waitFor(() -> grid.getAdapter().getItemCount() == 14);
        // A further load-more must change nothing: no new items, no toast, and the look button
        // still enabled. The sleep between the two waits gives a late answer time to land before
        // the checks.
        ShadowToast.reset();
        more.onLoadMore();
        waitFor(() -> true);
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals(14, grid.getAdapter().getItemCount());
        assertTrue(line.findViewById(R.id.tv_look_person).isEnabled());
        assertNull(ShadowToast.getTextOfLatestToast());
        // With the server failing, load-more shows the network error toast and keeps the 14 items.
        server.failWithFault("GetPersonLine");
        more.onLoadMore();
        assertEquals("网络异常，请检查网络", nextToast());
        assertEquals(14, grid.getAdapter().getItemCount());

        // A holder of view type 1 is built and bound to position 1 by hand so its click listener
        // can be fired. The click shows the detail WebView on that visitor's storeFlowDetail route
        // and saves the check-in id.
        RecyclerView.ViewHolder cell = grid.getAdapter().createViewHolder(grid, 1);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) grid.getAdapter()).onBindViewHolder(cell, 1);
        cell.itemView.performClick();
        WebView detail = line.findViewById(R.id.webView);
        assertEquals(View.VISIBLE, detail.getVisibility());
        assertTrue(shadowOf(detail).getLastLoadedUrl().endsWith("#/storeFlowDetail/v6"));
        assertEquals("v6", pref("new_dialog_person_line_check_in_id"));
        // The page's addClient action sets the check-in flag to "1" and finishes the line screen.
        // The home's next resume opens the visitor page with the saved id in its addClient route
        // and resets the flag to "0".
        console(detail, "{\"action\":\"addClient\"}");
        assertEquals("1", pref("new_dialog_person_line_check_in"));
        assertTrue(line.isFinishing());

        home.pause().resume();
        WebCommonForPersonLineActivity visitor = follow(home.get(), WebCommonForPersonLineActivity.class);
        assertEquals("http://crm.example/h5/V1.9.0/views/task/taskhome.html?uid=u2&ACT=销售经理&agencyid=j1001&storeid=s1#/addClient/v6",
                shadowOf((WebView) visitor.findViewById(R.id.wb_home)).getLastLoadedUrl());
        assertEquals("0", pref("new_dialog_person_line_check_in"));
    }
}
