/*
 * Robolectric tests for the activities that show H5 pages in a WebView, checking the URL each one
 * loads and how it reacts to the page. A page is reached in one of three ways: through the
 * dashboard's floating button and the reception line (fromTheLine), through a console message from
 * the dashboard's own page, or by building the activity directly from an Intent (open). Pages talk
 * back through console messages. A JSON title replaces the header text, isHome either finishes the
 * screen or hides its back arrow depending on the screen, and a line that is not JSON changes
 * nothing. The report test instead drives the month and year picker dialog and checks the URL it
 * reloads with.
 */
package com.dranonex.jcy.activity;

import static com.dranonex.jcy.TestSupport.console;
import static com.dranonex.jcy.TestSupport.follow;
import static com.dranonex.jcy.TestSupport.pref;
import static com.dranonex.jcy.TestSupport.takesVolumeUp;
import static com.dranonex.jcy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dranonex.jcy.R;
import com.dranonex.jcy.TestSupport;
import com.dranonex.jcy.utils.PrefUtil;
import com.dranonex.jcy.utils.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The H5 screens, opened from the dashboard page and the reception line of its floating button:
 * each opens the page it is given and follows the page's console messages.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Before
    public void startServer() {
        // Runs before every test, so the sign-ins and pages each test opens go through what
        // TestSupport.server() puts in place.
        TestSupport.server();
    }

    /** A sales manager's floating button, then the reception line's button; gives the page the dashboard opens. */
    private static <T extends Activity> T fromTheLine(int button, Class<T> type) {
        ActivityController<MainActivity> home = TestSupport.home("13800000002");
        // The floating button starts the reception line from home, and follow is used to get hold
        // of that started activity.
        home.get().findViewById(R.id.fab).performClick();
        NewDialogForPersonLineActivity line = follow(home.get(), NewDialogForPersonLineActivity.class);
        waitFor(() -> true);
        line.findViewById(button).performClick();
        // The line finishes as soon as a choice is made, so the page asserted next is started by
        // home, not by the line.
        assertTrue(line.isFinishing());
        // Home is paused and resumed before the page is looked for, as happens when the line
        // closes over it; only after that is the page expected among home's started activities.
        home.pause().resume();
        return follow(home.get(), type);
    }

    private static <T extends Activity> T open(Class<T> type, String key, String url) {
        // The URL goes under whichever extra key the screen reads, and the fixed title extra is
        // the 客流分析 that the report test then expects in the header.
        Intent intent = new Intent().putExtra(key, url).putExtra("title", "客流分析");
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static WebView web(Activity activity, int id) {
        // findViewById infers WebView from the return type, so the id must name a WebView or the
        // cast fails with ClassCastException.
        return activity.findViewById(id);
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_head_title)).getText().toString();
    }

    @Test
    public void theLinesNewProspectPageLoadsTakesTheTitleFromThePageAndClosesOnHome() {
        WebCommonActivity activity = fromTheLine(R.id.tv_hand_look_person, WebCommonActivity.class);
        // Picking the line's hand-prospect button leaves this preference at "0" by the time the
        // page is open.
        assertEquals("0", pref("new_dialog_person_line_hand"));
        WebView webView = web(activity, R.id.wb_home);
        // The page URL carries the signed-in user's uid (u2 for this sales manager) and ends in
        // the #/addClient route.
        assertEquals("http://crm.example/h5/V1.9.0/views/task/taskhome.html?uid=u2#/addClient", shadowOf(webView).getLastLoadedUrl());
        // This header text is in place before the page has sent any message.
        assertEquals("新建潜客档案", title(activity));

        // A JSON console message with a title key replaces the header text.
        console(webView, "{\"title\":\"客户详情\"}");
        assertEquals("客户详情", title(activity));
        // A line that is not JSON is ignored, so the title set just before stays.
        console(webView, "just a log line");
        assertEquals("客户详情", title(activity));
        assertFalse(takesVolumeUp(activity));

        // On this screen isHome true finishes the activity; on the line's arrivals page below, the
        // same key only hides the back arrow.
        console(webView, "{\"isHome\":true}");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sentNoticesPageKeepsItsTitleAndBackWalksTheHistoryFirst() {
        MainActivity home = TestSupport.home("13800000007").get();
        // The dashboard's page asks for the WebCommonFgg screen by console message, and its url
        // becomes the route after # on the H5 base with the user's uid (u7 here).
        console(home.findViewById(R.id.wb_home), "{\"action\":\"WebCommonFgg\",\"url\":\"/noticeSendList\"}");
        WebCommonFggActivity activity = follow(home, WebCommonFggActivity.class);
        WebView webView = web(activity, R.id.wb_home);
        assertEquals("http://crm.example/h5/V1.9.0/views/task/taskhome.html?uid=u7#/noticeSendList", shadowOf(webView).getLastLoadedUrl());
        // The title is set by the screen itself, with no message from the page.
        assertEquals("已发通知", title(activity));
        assertFalse(takesVolumeUp(activity));

        // While the WebView has history, the header back button steps back once and the screen
        // stays open; once there is none, the same button finishes the screen.
        shadowOf(webView).setCanGoBack(true);
        activity.findViewById(R.id.tv_head_callBack).performClick();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(webView).setCanGoBack(false);
        activity.findViewById(R.id.tv_head_callBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theLinesArrivalsPageHidesTheBackArrowOnTheH5Home() {
        WebCommonForPersonLineActivity activity = fromTheLine(R.id.tv_look_person, WebCommonForPersonLineActivity.class);
        // The arrivals button leaves its own preference, new_dialog_person_line_look, at "0".
        assertEquals("0", pref("new_dialog_person_line_look"));
        WebView webView = web(activity, R.id.wb_home);
        // Unlike the other pages, this URL also carries the user's role (ACT), agency id and store
        // id before the #/storeFlow route.
        assertEquals("http://crm.example/h5/V1.9.0/views/task/taskhome.html?uid=u2&ACT=销售经理&agencyid=j1001&storeid=s1#/storeFlow",
                shadowOf(webView).getLastLoadedUrl());
        View back = activity.findViewById(R.id.tv_head_callBack);

        // One message can carry title and isHome together, and both take effect.
        console(webView, "{\"title\":\"顾问排班\",\"isHome\":false}");
        assertEquals("顾问排班", title(activity));
        assertEquals(View.VISIBLE, back.getVisibility());
        // On this screen isHome true only hides the back arrow (GONE), and the screen stays open;
        // isHome false keeps the arrow VISIBLE.
        console(webView, "{\"title\":\"排班首页\",\"isHome\":true}");
        assertEquals(View.GONE, back.getVisibility());
        assertFalse(takesVolumeUp(activity));
    }

    @Test
    public void reportPageStartsOnThisMonthAndReloadsWithThePickedYear() {
        String url = "http://stats.example/h5/V1.9.0/views/statistics/statistics.html?uid=1#/flowChart";
        WebUrl2Activity activity = open(WebUrl2Activity.class, "url", url);
        WebView webView = web(activity, R.id.wb_wb);
        String month = StringUtils.getFirstDayInMonth();
        // On open the screen appends /0/ and the first day of this month, as StringUtils gives it
        // in year-month-day form; for a first day written year-MM-01 the summary shows MM月.
        assertEquals(url + "/0/" + month, shadowOf(webView).getLastLoadedUrl());
        assertEquals("客流分析", title(activity));
        assertEquals(month.split("-")[1] + "月", ((TextView) activity.findViewById(R.id.tv_summar)).getText().toString());

        // The picker takes its current range from the "web" preference, so this makes it open on
        // January of this year; the test expects iv_sub to stay on 01月 there rather than step back
        // past January.
        PrefUtil.putString(activity, "web", "/0/" + month.split("-")[0] + "-01-01");
        activity.findViewById(R.id.tv_head_rightBtn).performClick();
        View january = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        january.findViewById(R.id.iv_sub).performClick();
        assertEquals("01月", ((TextView) january.findViewById(R.id.tv_summary)).getText().toString());
        // This first dialog is dismissed without confirming, so nothing is reloaded from it.
        ShadowDialog.getLatestDialog().dismiss();

        activity.findViewById(R.id.tv_head_rightBtn).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // btn_year switches the picker to years, and iv_sub then steps one year back from the
        // current one.
        dialog.findViewById(R.id.btn_year).performClick();
        dialog.findViewById(R.id.iv_sub).performClick();
        String year = ((TextView) dialog.findViewById(R.id.tv_summary)).getText().toString();
        dialog.findViewById(R.id.positiveButton).performClick();

        // A year range reloads with /2/ and the bare year, with 年 stripped from the picker's text,
        // while the header summary keeps the text with 年.
        assertEquals(url + "/2/" + year.replace("年", ""), shadowOf(webView).getLastLoadedUrl());
        assertEquals(year, ((TextView) activity.findViewById(R.id.tv_summar)).getText().toString());
    }

    @Test
    public void feedbackScreenOpens() {
        // The activity is built with no extras; the test only checks that it starts and stays
        // open.
        YjfkActivity activity = Robolectric.buildActivity(YjfkActivity.class).setup().get();
        assertNotNull(activity.getWindow().getDecorView());
        assertFalse(activity.isFinishing());
    }
}
