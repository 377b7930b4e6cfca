/*
 * Robolectric tests for after-sale requests. A return is opened from an order's product row, given
 * a quantity, type and reason, and sent. Requests are then listed and cancelled in
 * TuiKuanListActivity, with each result checked in the first user's aftersales array in the
 * server's db. The row, tap, next, scrollToEnd and dialog helpers come from OrdersTest.
 */
package com.ni8.tospino.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ni8.tospino.R;
import com.ni8.tospino.ShopCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.ni8.tospino.Activity.OrdersTest.next;
import static com.ni8.tospino.Activity.OrdersTest.okLatestDialog;
import static com.ni8.tospino.Activity.OrdersTest.row;
import static com.ni8.tospino.Activity.OrdersTest.scrollToEnd;
import static com.ni8.tospino.Activity.OrdersTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest extends ShopCase {

    /**
     * Logs in, opens the order by number and waits for the product row with that title. It then
     * taps the row's after-sale button and returns the AfterServiceActivity this starts.
     */
    private AfterServiceActivity afterService(String ddbh, String title) throws InterruptedException {
        login(1, "k1f83a", 1);
        OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class, new Intent().putExtra("ddbh", ddbh)).setup().get();
        await(() -> row(info, title) != null);
        row(info, title).findViewById(R.id.tv_shouhou).performClick();
        return next(info, AfterServiceActivity.class);
    }

    private JsonArray aftersales() {
        return server.db.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("aftersales");
    }

    /**
     * Counts data rows only, by subtracting the header views the pull-to-refresh list adds.
     */
    private static int rows(TuiKuanListActivity list) {
        ListView lv = ((PullToRefreshListView) list.findViewById(R.id.ptlv)).getRefreshableView();
        return lv.getCount() - lv.getHeaderViewsCount();
    }

    @Test
    public void aReturnWithinWhatIsLeftListsAndCanBeCancelled() throws Exception {
        AfterServiceActivity as = afterService("20261120004", "Fast charger 30W");
        // 3 bought, 1 already asked for; the row comes with the reply
        await(() -> as.findViewById(R.id.list).findViewById(R.id.ed_num) != null);
        TextView num = as.findViewById(R.id.list).findViewById(R.id.ed_num);
        // The quantity starts at the most that may still be returned.
        await(() -> num.getText().toString().equals("2"));
        View minus = as.findViewById(R.id.list).findViewById(R.id.imv_jian), plus = as.findViewById(R.id.list).findViewById(R.id.imv_jia);
        tap(minus);
        // At quantity 1 the price shows one item's 19.9.
        assertEquals("1 $19.9", num.getText() + " " + ((TextView) as.findViewById(R.id.tv_service_pirce)).getText());
        tap(plus);
        // A second plus would pass the limit of 2, so the nomorebig toast shows and the quantity
        // stays at 2.
        tap(plus);
        assertEquals(as.getString(R.string.nomorebig), ShadowToast.getTextOfLatestToast());
        assertEquals("2", num.getText().toString());
        tap(minus);
        tap(as.findViewById(R.id.rl_addnew));
        // Submitting before a type is chosen is refused.
        assertEquals(as.getString(R.string.qingxuanzetuikuanleixing), ShadowToast.getTextOfLatestToast());
        tap(as.findViewById(R.id.ll_service));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
        tap(as.findViewById(R.id.ll_select_yuanyin));
        // The reason list counts as open once a dialog other than the type list is the latest.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != types);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ((EditText) as.findViewById(R.id.content)).setText("One charger arrived bent");
        int calls = callsInFlight();
        tap(as.findViewById(R.id.rl_addnew));
        TuiKuanListActivity list = next(as, TuiKuanListActivity.class);
        // The new request is third in the array. Picking index 1 in both dialogs gives type 2 and
        // reason 2, and num 1 is the quantity left after the last minus.
        JsonObject asked = aftersales().get(2).getAsJsonObject();
        assertEquals("[1, 2, 2, One charger arrived bent]", "[" + asked.get("num") + ", " + asked.get("type") + ", "
                + asked.get("reason") + ", " + asked.get("content").getAsString() + "]");
        await(() -> rows(list) == 2 && shows(list, "UK plug"));
        // Cancel asks for confirmation. After OK, the request's status becomes 3 and its row
        // leaves the list.
        list.findViewById(R.id.ptlv).findViewById(R.id.tv_cancel).performClick(); // the newest
        okLatestDialog();
        await(() -> rows(list) == 1);
        assertEquals(3, asked.get("status").getAsInt());
        await(() -> callsInFlight() <= calls); // no reply's thread is kept looping
    }

    @Test
    public void scrolledRowsCancelTheirOwnRecordAndATabShowsOnlyItsOwn() throws Exception {
        login(1, "k1f83a", 1);
        // Ten copies of the first record with ids 11 to 20, a minute apart: id 11 has addtime base
        // + 660. Ids up to 15 have status 0 and the rest status 1.
        for (int id = 11; id <= 20; id++) { // the newest, shown first, agreed; the oldest waiting
            JsonObject a = aftersales().get(0).getAsJsonObject().deepCopy();
            a.addProperty("id", id);
            a.addProperty("status", id <= 15 ? 0 : 1);
            a.addProperty("addtime", 1795600800 + id * 60);
            aftersales().add(a);
        }
        // With the first original removed, index 1 holds the id-11 copy, which is the oldest.
        aftersales().remove(0);
        TuiKuanListActivity list = Robolectric.buildActivity(TuiKuanListActivity.class).setup().get();
        ListView lv = ((PullToRefreshListView) list.findViewById(R.id.ptlv)).getRefreshableView();
        await(() -> rows(list) == 10);
        scrollToEnd(lv);
        // After scrolling, the last child is the oldest row, which still waits for review.
        View oldest = lv.getChildAt(lv.getChildCount() - 1);
        assertEquals(list.getString(R.string.daishenhe), ((TextView) oldest.findViewById(R.id.passed)).getText().toString());
        oldest.findViewById(R.id.tv_cancel).performClick();
        okLatestDialog();
        await(() -> aftersales().get(1).getAsJsonObject().get("status").getAsInt() == 3 && rows(list) == 9);

        int calls = callsInFlight();
        // Tab 2 and then tab 1 ask while the server is held. The list must end with tab 1's 9 rows
        // and not with a late reply for tab 2.
        synchronized (server) { // both tabs asked before either answers
            list.findViewById(R.id.rb_2).performClick();
            list.findViewById(R.id.rb_1).performClick();
        }
        await(() -> callsInFlight() <= calls);
        // Leaves the replies' threads time to post before the main looper runs them.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, rows(list));
    }

    @Test
    public void cancellingTheLastOneLeavesAnEmptyListWithoutAnError() throws Exception {
        login(1, "k1f83a", 1);
        TuiKuanListActivity list = Robolectric.buildActivity(TuiKuanListActivity.class).setup().get();
        // One waiting request is listed. Cancelling it must leave the empty-list text and no toast
        // with error code 1006.
        await(() -> rows(list) == 1 && shows(list, list.getString(R.string.daishenhe)));
        list.findViewById(R.id.tv_cancel).performClick();
        okLatestDialog();
        await(() -> shows(list, list.getString(R.string.zanwujilu)));
        assertFalse(ShadowToast.showedToast(list.getString(R.string.code_other, 1006)));
        // The second tab still lists its own record.
        list.findViewById(R.id.rb_2).performClick();
        await(() -> shows(list, "Linen shirt"));
    }

    @Test
    public void withNothingLeftToReturnTheAppSaysSo() throws Exception {
        // Nothing is left to return, so the reply is a dialog with code1014. Pressing OK on it
        // closes the screen.
        AfterServiceActivity as = afterService("20261110005", "Linen shirt");
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(as.getString(R.string.code1014), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        okLatestDialog();
        await(as::isFinishing);
    }
}
