/*
 * Checks the news tab of MainActivity: its message list by type, paging by pull, opening a message
 * into XiaoXiInfoActivity, and the failure and teardown paths. The tests seed or change the
 * server's data, switch to tab 3, reach its fragment by the tag 3 and wait on shown texts with
 * await from ShopCase. The pull, loaded and next helpers come from other test classes.
 */
package com.ni8.tospino.Fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ni8.tospino.Activity.MainActivity;
import com.ni8.tospino.Activity.XiaoXiInfoActivity;
import com.ni8.tospino.Bean.MessageBean;
import com.ni8.tospino.R;
import com.ni8.tospino.ShopCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.ni8.tospino.Activity.AccountTest.loaded;
import static com.ni8.tospino.Activity.ProductInfoTest.pull;
import static com.ni8.tospino.Activity.RegisterTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest extends ShopCase {

    @Test
    public void noticesAndAnnouncementsListAPageAndAMessageOpens() throws Exception {
        // Adds twelve type 2 messages with index ids 100 to 111 and titles numbered 0 to 11 before
        // the app starts, so its first request already sees them.
        for (int i = 0; i < 12; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("indexid", 100 + i);
            m.addProperty("type", 2);
            m.addProperty("title", "Weekly offer " + i);
            m.addProperty("date", "2027-01-" + (10 + i));
            m.addProperty("content", "<p>Offer " + i + " of the week</p>");
            server.db.getAsJsonArray("messages").add(m);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, 3);
        View news = main.getFragmentManager().findFragmentByTag("3").getView();
        PullToRefreshListView plsv = news.findViewById(R.id.plsv);
        ListView list = plsv.getRefreshableView();
        await(() -> shows(main, "Delivery times over the holidays") && shows(main, "Your account is ready"));
        // rb_2 switches the list to type 2 messages, which are known to be in once offer 11 shows.
        news.findViewById(R.id.rb_2).performClick();
        await(() -> shows(main, "Weekly offer 11"));
        // Row 0 is the pull header, so 1 + 10 means ten messages on the first page.
        assertEquals(1 + 10, list.getCount()); // the first page of the 15
        synchronized (server) { // the rows come while the list shows: it hears of them as they change
            pull(plsv, true);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After the monitor is released the reply comes in; the list's count must match its
        // adapter's, which fails if rows changed without the list being told.
        Thread.sleep(500);
        assertEquals(list.getCount(), list.getAdapter().getCount());
        // 1 + 15 is all fifteen type 2 messages behind the header, fewer than the 20 asked for.
        await(() -> list.getCount() == 1 + 15); // pulling up asks for 20 rows

        // Position 3, counting the header, holds the message built with i = 9.
        assertEquals("Weekly offer 9", ((MessageBean) list.getItemAtPosition(3)).getTitle());
        list.performItemClick(null, 3, 3);
        Intent open = next(main);
        // The intent carries the message's content and date as extras; for i = 9 the date's day
        // part is 10 + 9 = 19.
        assertEquals("<p>Offer 9 of the week</p> 2027-01-19", open.getStringExtra("content") + " " + open.getStringExtra("date"));
        // Builds the message screen from that same intent, which must show the title and load the
        // content into its web view.
        XiaoXiInfoActivity message = Robolectric.buildActivity(XiaoXiInfoActivity.class, open).setup().get();
        assertTrue(shows(message, "Weekly offer 9"));
        assertTrue(loaded(message.findViewById(R.id.webview), "Offer 9 of the week"));

        // Stopping the server makes the next pull fail with the wangluoyichang toast.
        server.stop();
        pull(plsv, true);
        await(() -> main.getString(R.string.wangluoyichang).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aMessageAnsweredAfterTheTabIsGoneOpensNothing() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        tab(main, 3);
        await(() -> shows(main, "Delivery times over the holidays"));
        ListView list = ((PullToRefreshListView) main.getFragmentManager().findFragmentByTag("3").getView()
                .findViewById(R.id.plsv)).getRefreshableView();
        synchronized (server) { // the shop answers once the screen has gone (turned, or left)
            // Row 1 is the first message under the header; its request is answered only after the
            // activity has been destroyed.
            list.performItemClick(null, 1, 1);
            controller.pause().stop().destroy();
        }
        // Waits until no HTTP calls remain in flight.
        await(() -> callsInFlight() == 0);
        Thread.sleep(200); // the message is read on a thread of its own, then opened
        // Runs whatever the message thread posted; the test passes if that throws nothing after
        // teardown.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
