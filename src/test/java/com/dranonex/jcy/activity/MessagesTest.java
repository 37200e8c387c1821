/*
 * Covers the adviser home's messages tab and ServiceListActivity on the server's conversations.
 * Setup opens tab 3 and waits until page one has settled. The helpers read the RefreshListView's
 * wrapped adapter and its private refresh listener. The tests page the conversations, open one,
 * and play or enlarge its messages. Opening a customer's messages also clears that conversation's
 * unread count in the tab's list, which the test watches through freshly built rows.
 */
package com.dranonex.jcy.activity;

import static com.dranonex.jcy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dranonex.jcy.R;
import com.dranonex.jcy.TestSupport;
import com.dranonex.jcy.http.OkHttpUtils;
import com.dranonex.jcy.widget.OnRefreshListener;
import com.dranonex.jcy.widget.RefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

/** The messages tab of the main home and a customer's service messages, on the stand-in's conversations. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * host and list are set in showTheTab before every test and shared by the helpers.
     */
    private MainActivity host;
    private RefreshListView list;

    @Before
    public void showTheTab() {
        TestSupport.server();
        host = TestSupport.home("13800000001").get();
        host.tabHost.setCurrentTab(3);
        host.getSupportFragmentManager().executePendingTransactions();
        list = host.findViewById(R.id.rlv_all);
        // The tab asks for page 1 when its view is made and again when it resumes: both answers
        // are in before a test pages on, so a late one cannot replace the list behind it.
        waitFor(() -> rows() == 10 && OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Checked again after the dispatcher is idle so the list still shows page one once every
        // answer is in.
        waitFor(() -> rows() == 10);
    }

    private int rows() {
        ListAdapter adapter = list.getAdapter();
        // Returns 0 while no adapter is set. Otherwise it counts the wrapped adapter's rows, so
        // header and footer views are excluded.
        return adapter == null ? 0 : ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount();
    }

    private View row(int position) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(position, null, list);
    }

    private OnRefreshListener pull() throws Exception {
        // The listener is private to RefreshListView, so it is read by reflection to fire
        // load-more and pull-down directly.
        Field field = RefreshListView.class.getDeclaredField("onRefreshListener");
        field.setAccessible(true);
        return (OnRefreshListener) field.get(list);
    }

    @Test
    public void conversationsPageAndRefreshStartsAgainFromPageOne() throws Exception {
        // Row 0 shows 3 unread messages, and row 2 shows its nickname.
        assertEquals("3", ((TextView) row(0).findViewById(R.id.tv_home_sl)).getText().toString());
        assertEquals("昵称3", ((TextView) row(2).findViewById(R.id.tv_home_name)).getText().toString());
        // Load-more adds 2 rows (12). Pull-down restarts at page one (10), and the next load-more
        // reaches 12 again, so paging restarted from page one.
        pull().onLoadingMore();
        waitFor(() -> rows() == 12);
        pull().onDownPullRefresh();
        waitFor(() -> rows() == 10);
        pull().onLoadingMore();
        waitFor(() -> rows() == 12);

        // A received-message broadcast reloads page one, dropping the list back to 10 rows.
        host.sendBroadcast(new Intent(MainActivity.MESSAGE_RECEIVED_ACTION).putExtra(MainActivity.KEY_MESSAGE, "新消息"));
        waitFor(() -> rows() == 10);
    }

    @Test
    public void aConversationOpensItsMessagesAndItsUnreadCountGoes() {
        assertEquals("1", ((TextView) row(1).findViewById(R.id.tv_home_sl)).getText().toString());
        // Clicking row 1 starts the messages screen with that conversation's name and userid as
        // extras.
        shadowOf(list).performItemClick(1);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals("微信客户1", open.getStringExtra("name"));
        assertEquals("o1", open.getStringExtra("userid"));

        // o2's messages are opened directly: 2 messages load and the title comes from the name
        // extra. The tab's row 1 then shows 0 unread and hides the count.
        ServiceListActivity o2 = Robolectric.buildActivity(ServiceListActivity.class,
                new Intent().putExtra("name", "微信客户2").putExtra("userid", "o2")).setup().get();
        ListView messages = o2.findViewById(R.id.lv_service);
        waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 2);
        assertEquals("微信客户2", ((TextView) o2.findViewById(R.id.tv_head_title)).getText().toString());
        waitFor(() -> "0".equals(((TextView) row(1).findViewById(R.id.tv_home_sl)).getText().toString()));
        assertEquals(View.GONE, row(1).findViewById(R.id.tv_home_sl).getVisibility());

        // A single picture opens the enlarged dialog, tagged with the picture's full file URL.
        messages.getAdapter().getView(0, null, messages).findViewById(R.id.iv_left_pic_pic).performClick();
        Dialog large = ShadowDialog.getLatestDialog();
        assertEquals("http://crm.example/files/cus/c1_2.png", large.findViewById(R.id.iv_large).getTag(R.id.iv_large));
    }

    @Test
    public void aVoicePlaysAndSeveralPicturesOpenThePicturesScreen() throws Exception {
        ServiceListActivity o1 = Robolectric.buildActivity(ServiceListActivity.class,
                new Intent().putExtra("name", "微信客户1").putExtra("userid", "o1")).setup().get();
        ListView messages = o1.findViewById(R.id.lv_service);
        waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 3);

        // Fetches the voice URL directly to check that it is served as audio/amr and starts with
        // the AMR header.
        String voice = "http://crm.example/files/voice/o1.amr";
        HttpURLConnection file = (HttpURLConnection) new URL(voice).openConnection();
        assertEquals("audio/amr", file.getContentType());
        try (InputStream in = file.getInputStream()) {
            assertEquals("#!AMR\n", new String(in.readNBytes(6), "US-ASCII"));
        }
        // Registers the voice source with ShadowMediaPlayer, with a 2000 ms duration and no
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(2000, 0));
        View voiceRow = messages.getAdapter().getView(1, null, messages);
        assertEquals(View.VISIBLE, voiceRow.findViewById(R.id.rl_left_radio).getVisibility());
        // Playing switches the row's icon to voice_play_2.
        voiceRow.findViewById(R.id.rl_left_radio).performClick();
        waitFor(() -> true);
        ImageView playing = voiceRow.findViewById(R.id.iv_left_radio_pic);
        assertEquals(R.drawable.voice_play_2, shadowOf(playing.getDrawable()).getCreatedFromResId());

        // A message with several pictures starts PicsActivity. It lists 2 pictures under its
        // title, and its back button finishes it.
        messages.getAdapter().getView(2, null, messages).findViewById(R.id.iv_left_pic_pic).performClick();
        Intent pics = shadowOf(o1).getNextStartedActivity();
        PicsActivity screen = Robolectric.buildActivity(PicsActivity.class, pics).setup().get();
        assertEquals(2, ((ListView) screen.findViewById(R.id.lv_list)).getAdapter().getCount());
        assertEquals("图片组", ((TextView) screen.findViewById(R.id.tv_head_title)).getText().toString());
        screen.findViewById(R.id.tv_head_callBack).performClick();
        assertTrue(screen.isFinishing());
    }
}
