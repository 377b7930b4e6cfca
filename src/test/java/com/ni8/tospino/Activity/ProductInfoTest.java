/*
 * Robolectric tests for the product detail page. Each test runs against the shop server that
 * ShopCase holds, and reads or edits that server's JSON db directly to set up cases and check
 * results. A test usually logs in as user 1, opens a page through open, and then drives views,
 * dialogs or touch events. It then waits for the page text, the dialogs, toasts or the db to
 * change. Where a test must control when a reply arrives, it holds the server object's lock around
 * the action, so the reply is held back until the action is done.
 */
package com.ni8.tospino.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.R;
import com.ni8.tospino.ShopCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductInfoTest extends ShopCase {

    /**
     * Robolectric's setup() runs create, start and resume. The await then blocks until the
     * sales-number view has text, which this test class treats as the sign that the detail reply
     * has been applied, so callers get a filled page.
     */
    static ProductInfoActivity open(int pid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductInfoActivity.class).putExtra("pid", pid);
        ProductInfoActivity a = Robolectric.buildActivity(ProductInfoActivity.class, intent).setup().get();
        await(() -> !((TextView) a.findViewById(R.id.tv_sales_number)).getText().toString().isEmpty());
        return a;
    }

    /**
     * Returns the live first entry of the db's users array, which is user 1 in the tests that log
     * in. Reads through it see every change the server makes.
     */
    JsonObject user() {
        return server.db.getAsJsonArray("users").get(0).getAsJsonObject();
    }

    /** The user 1 list's items as strings. */
    List<String> list(String key) {
        // Gson's toString gives JSON text, so a stored number 1 becomes "1" while a stored string
        // "1" would become "\"1\"". The asserts comparing with "1" therefore expect numeric ids.
        List<String> out = new ArrayList<>();
        for (JsonElement e : user().getAsJsonArray(key)) out.add(e.toString());
        return out;
    }

    /** The count of that product and standard in user 1's cart (0: none). */
    int inCart(int pid, int sid) {
        // Gives the num of the first entry matching both ids. Any later duplicate entry is not
        // looked at.
        for (JsonElement e : user().getAsJsonArray("cart"))
            if (e.getAsJsonObject().get("pid").getAsInt() == pid && e.getAsJsonObject().get("sid").getAsInt() == sid)
                return e.getAsJsonObject().get("num").getAsInt();
        return 0;
    }

    /** Opens the standards dialog with the foot button, sets each standard's count and confirms. */
    static void choose(ProductInfoActivity a, int button, String... counts) throws InterruptedException {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog(); // the page takes taps once the detail is handed on
        // Clicks again on every poll until a new dialog has appeared, because taps made before the
        // detail arrives produce no dialog.
        await(() -> {
            click(a.findViewById(button));
            return ShadowAlertDialog.getLatestAlertDialog() != before;
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Climbs three parents from the first count field to reach the view holding one child per
        // standard row. Row i then gets counts[i] by position, and rows past the given counts keep
        // their text.
        ViewGroup rows = (ViewGroup) dialog.findViewById(R.id.ed_num).getParent().getParent().getParent();
        for (int i = 0; i < counts.length; i++) ((EditText) rows.getChildAt(i).findViewById(R.id.ed_num)).setText(counts[i]);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the confirm click posted, such as a toast or an
        // activity start, before the caller checks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int reviews(PullToRefreshListView plv) {
        // The list adapter is wrapped in a HeaderViewListAdapter, so counting the wrapped adapter
        // gives review rows only, without the header and footer views.
        return ((HeaderViewListAdapter) plv.getRefreshableView().getAdapter()).getWrappedAdapter().getCount();
    }

    /** A drag on the list: from its end upwards (up) or from its top downwards. */
    public static void pull(PullToRefreshListView plv, boolean up) {
        ListView list = plv.getRefreshableView();
        // The selection puts the list at its last row or its first row before the drag. The 100 ms
        // idle lets that scroll settle first.
        list.setSelection(up ? list.getCount() - 1 : 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long t = SystemClock.uptimeMillis();
        // For up, the finger goes down at y=600 and lifts at y=100, 500 px higher, 50 ms later.
        // For down, the two y values are swapped.
        plv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, up ? 600 : 100, 0));
        plv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, up ? 100 : 600, 0));
    }

    @Test
    public void theDetailShowsPriceSaleStockReviewsAndIsRecordedInHistory() throws Exception {
        login(1, "k1f83a", 1);
        ProductInfoActivity a = open(1);
        await(() -> shows(a, "Nordvik X5 phone") && shows(a, "$259") && shows(a, "320") && shows(a, "In stock")
                && shows(a, "Best phone I had") && shows(a, "Box was damaged"));
        // The day field is read as zero-padded text.
        assertEquals("01", ((TextView) a.findViewById(R.id.tv_day)).getText().toString());
        // Opening product 1 puts its id at the head of user 1's history.
        assertEquals("1", list("history").get(0));
    }

    @Test
    public void aProductWithoutCurrencyShowsItsPriceAndReviewStars() throws Exception {
        login(1, "k1f83a", 1);
        // Stores the four letters null, not a JSON null, so the page must not print them next to
        // the price.
        server.db.getAsJsonArray("products").get(0).getAsJsonObject().addProperty("currency", "null"); // product 1's, as text
        ProductInfoActivity a = open(1);
        assertEquals("12", ((TextView) a.findViewById(R.id.tv_pingfens)).getText().toString());
        assertTrue(shows(a, "259.00") && !shows(a, "null"));
    }

    @Test
    public void tieredPricesShowAndHistoryKeepsNewestFirstWithoutDuplicates() throws Exception {
        login(1, "k1f83a", 1);
        open(1);
        ProductInfoActivity a = open(4);
        // Product 4 has tiered prices, so the range and each tier's price must all appear.
        await(() -> shows(a, "10-49") && shows(a, "$5.9") && shows(a, "$4.9"));
        // Reopening product 1 after product 4 must move it back to the front.
        open(1);
        List<String> history = list("history");
        assertEquals(Arrays.asList("1", "4"), history.subList(0, 2));
        // If the set is as large as the list, no id appears twice.
        assertEquals(new HashSet<>(history).size(), history.size());
    }

    @Test
    public void theDetailsTabShowsTheDescription() throws Exception {
        ProductInfoActivity a = open(1);
        open(4); // another product's page: its detail reaches every page
        // Switching to the details tab makes the page load the description HTML into the WebView.
        a.findViewById(R.id.rb_2).performClick();
        WebView web = a.findViewById(R.id.webViewxiangxi);
        await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals(true, shadowOf(web).getLastLoadDataWithBaseURL().data.contains("two-day battery"));
        // A second page for product 1 is built without open's wait. Its tab is then tapped before
        // any detail reply has come.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductInfoActivity.class).putExtra("pid", 1);
        ProductInfoActivity early = Robolectric.buildActivity(ProductInfoActivity.class, intent).setup().get();
        early.findViewById(R.id.rb_2).performClick(); // before its detail has come
        WebView earlyWeb = early.findViewById(R.id.webViewxiangxi);
        // The description must still be loaded once the reply comes. String.valueOf turns null
        // data into the text null, so the check stays false until then.
        await(() -> String.valueOf(shadowOf(earlyWeb).getLastLoadDataWithBaseURL().data).contains("two-day battery"));
    }

    @Test
    public void theReviewsTabShowsTenAndMoreOnPullingUp() throws Exception {
        ProductInfoActivity a = open(1);
        a.findViewById(R.id.rb_3).performClick();
        PullToRefreshListView plv = a.findViewById(R.id.plv);
        // The first page of reviews holds 10 rows.
        await(() -> reviews(plv) == 10);
        int before = callsInFlight();
        synchronized (server) { // the stand-in answers once the pull is over
            pull(plv, true);
        }
        while (callsInFlight() > before) Thread.sleep(10); // the reply is taken, the main thread not yet run
        // Gives a background thread time to change the adapter in the wrong place, so the assert
        // that follows would catch it.
        Thread.sleep(100);
        assertEquals(10, reviews(plv)); // the shown rows change on the main thread only, with notice
        // After the main thread runs, the two further reviews are added, giving 10 + 2 = 12.
        await(() -> reviews(plv) == 12);
    }

    @Test
    public void pullingOnAProductWithoutReviewsOrWithoutTheShopEndsTheRefresh() throws Exception {
        ProductInfoActivity a = open(2);
        a.findViewById(R.id.rb_3).performClick();
        PullToRefreshListView plv = a.findViewById(R.id.plv);
        // Child 1 of the pull-to-refresh view is taken as the refresh indicator whose visibility
        // is checked.
        View spinner = plv.getChildAt(1);
        pull(plv, false);
        // Straight after the drag the indicator shows. It must then be hidden once the empty reply
        // is handled.
        assertEquals(View.VISIBLE, spinner.getVisibility());
        await(() -> spinner.getVisibility() == View.GONE);
        // With the server stopped the same pull must still end its refresh, and it must show the
        // connection toast.
        server.stop();
        pull(plv, false);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        await(() -> spinner.getVisibility() == View.GONE);
        assertEquals("Could not reach the shop, please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void repliesComingAfterThePageClosedAreLeftAlone() throws Exception {
        ((MyApplication) RuntimeEnvironment.getApplication()).getToken();
        int before = callsInFlight();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductInfoActivity.class).putExtra("pid", 1);
        synchronized (server) { // the stand-in answers once the page is closed
            // The whole lifecycle up to destroy runs while the server lock is held. Every reply
            // for this page therefore arrives after the page is gone.
            Robolectric.buildActivity(ProductInfoActivity.class, intent).setup().pause().stop().destroy();
        }
        await(() -> callsInFlight() <= before);
        Thread.sleep(200);
        // The test passes if running these posted tasks throws nothing.
        shadowOf(Looper.getMainLooper()).idle(); // what the replies posted runs without the page's views
    }

    @Test
    public void addToCartPutsTheStandardInTheCartAndTheCountShowsIt() throws Exception {
        login(1, "k1f83a", 1);
        ProductInfoActivity a = open(5);
        TextView count = a.findViewById(R.id.tv_car_count);
        // The cart badge is filled from a reply, so the test waits before reading its starting
        // number.
        await(() -> !count.getText().toString().isEmpty());
        String before = count.getText().toString();
        choose(a, R.id.btn_product_info_foot_addcar, "3");
        // The badge counts cart entries, not units. Adding 3 of one new standard takes it from,
        // for example, "2" to "3".
        await(() -> count.getText().toString().equals(String.valueOf(Integer.parseInt(before) + 1)));
        assertEquals(3, inCart(5, 501));
    }

    @Test
    public void addingNoStandardIsRefusedTheSameStandardAddsUpAndStockIsChecked() throws Exception {
        login(1, "k1f83a", 1);
        ProductInfoActivity a = open(1);
        int had = inCart(1, 101);
        // Confirming with every count at zero must be refused locally with a toast.
        choose(a, R.id.btn_product_info_foot_addcar, "0", "0");
        assertEquals("Please select a product", ShadowToast.getTextOfLatestToast());
        choose(a, R.id.btn_product_info_foot_addcar, "2", "0");
        // The increase is measured from the count already there, so the 2 must add to any earlier
        // amount of standard 101.
        await(() -> inCart(1, 101) == had + 2);
        choose(a, R.id.btn_product_info_foot_addcar, "0", "5");
        // Asking for 5 of the second standard must fail with the server's error toast and leave
        // none of it in the cart.
        await(() -> "The request failed (code 1011)".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, inCart(1, 102));
    }

    @Test
    public void buyNowOpensConfirmOrderForTheStandardAndQuantity() throws Exception {
        login(1, "k1f83a", 1);
        ProductInfoActivity a = open(1);
        // Buy-now takes 2 of the second row's standard and leaves the first row at 0.
        choose(a, R.id.btn_product_info_foot_pay, "0", "2");
        // Popping the next started intent shows where buy-now led and what it carried.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("prodetail", next.getStringExtra("fromwhere"));
        assertEquals(1, next.getIntExtra("pid", 0));
        // The standard id and the quantity are passed as strings, while pid is passed as an int.
        assertEquals("102", next.getStringExtra("standards"));
        assertEquals("2", next.getStringExtra("num"));
    }

    @Test
    public void collectAndUncollect() throws Exception {
        login(1, "k1f83a", 1);
        ProductInfoActivity a = open(3);
        View collect = a.findViewById(R.id.ll_product_info_shoucang);
        // Checks that the collect button is shown and laid out with a real size, not only present
        // in the tree.
        assertTrue(collect.isShown() && collect.getWidth() > 0 && collect.getHeight() > 0);
        collect.performClick();
        // Collecting puts product 3 at the front of the collection and selects the heart icon. The
        // next tap undoes both.
        await(() -> list("collection").get(0).equals("3") && a.findViewById(R.id.imv_shouchang).isSelected());
        a.findViewById(R.id.ll_product_info_shoucang).performClick();
        await(() -> !list("collection").contains("3") && !a.findViewById(R.id.imv_shouchang).isSelected());
    }

    @Test
    public void aCouponIsReceivedOnceAndRefusedTheSecondTime() throws Exception {
        login(1, "k1f83a", 1);
        ProductInfoActivity a = open(1);
        for (int round = 0; round < 2; round++) {
            // Each round opens the coupon dialog and claims the same coupon from it.
            a.findViewById(R.id.ll_youhuijuan).performClick();
            ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.coupon_list);
            await(() -> list.getAdapter() != null);
            View row = null;
            // The rows are built one by one from the adapter until one has the wanted title.
            for (int i = 0; row == null; i++) {
                View r = list.getAdapter().getView(i, null, list);
                if (((TextView) r.findViewById(R.id.title)).getText().toString().equals("Welcome coupon")) row = r;
            }
            row.findViewById(R.id.tv_button).performClick();
            // In the second round this wait holds at once, since the count is already 1. The
            // refusal is checked after the loop.
            await(() -> received(1) == 1);
        }
        await(() -> "The request failed (code 1007)".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, received(1));
        await(() -> callsInFlight() == 0); // the claim's reply handler returned
    }

    int received(int cid) {
        int n = 0;
        // Counts every coupon entry with that cid, so a second claim would show up as 2.
        for (JsonElement e : user().getAsJsonArray("coupons")) if (e.getAsJsonObject().get("cid").getAsInt() == cid) n++;
        return n;
    }

    @Test
    public void shareCopiesTheLink() throws Exception {
        ProductInfoActivity a = open(1);
        int before = callsInFlight();
        a.findViewById(R.id.imv_share).performClick();
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        await(() -> clip.getText() != null);
        // The copied link is the server's base url followed by the product page path with id 1.
        assertEquals(server.url() + "pro.html?id=1", clip.getText().toString());
        // Waiting for calls to drop back keeps any reply from running after the test has ended.
        await(() -> callsInFlight() <= before);
    }

    @Test
    public void choosingAnotherAreaReloadsTheDetailForIt() throws Exception {
        login(1, "k1f83a", 1);
        ProductInfoActivity a = open(1);
        await(() -> shows(a, "Madrid Madrid Centro"));
        // The delivery-area row opens a dialog. Choosing another address there shows the nation,
        // province and county spinners.
        a.findViewById(R.id.ll_songzhi).performClick();
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.select_another_address).performClick();
        Spinner nation = dialog.findViewById(R.id.nation_spin), county = dialog.findViewById(R.id.county_spin);
        await(() -> nation.getCount() == 2 && "Centro".equals(county.getSelectedItem())); // the first nation's chain has ended
        // Picking the second nation reloads the chain, which must end with a single county.
        nation.setSelection(1);
        await(() -> county.getCount() == 1 && "Alfama".equals(county.getSelectedItem()));
        dialog.findViewById(R.id.confirm).performClick();
        // Confirming reloads the detail for the new area, whose names then show on the page.
        await(() -> shows(a, "Lisbon Lisbon Alfama"));
    }

    @Test
    public void aReusedAddressRowShowsItsOwnAddress() throws Exception {
        login(1, "k1f83a", 1);
        ProductInfoActivity a = open(1);
        a.findViewById(R.id.ll_songzhi).performClick();
        ListView list = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lists);
        // Row 1 is built into the view made for row 0. It must then show its own name and must not
        // keep row 0's checkbox state.
        View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list); // as a scrolled list reuses rows
        assertEquals("Ana at work", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertFalse(((CheckBox) row.findViewById(R.id.default_adr)).isChecked());
    }

    @Test
    public void customerServiceShowsTheProductsPhone() throws Exception {
        ProductInfoActivity a = open(4);
        // Product 4's customer-service button must be shown and laid out before it is tapped.
        View service = a.findViewById(R.id.ll_product_info_kefu);
        assertTrue(service.isShown() && service.getWidth() > 0 && service.getHeight() > 0);
        service.performClick();
        // The tap opens a dialog whose message is the product's phone number.
        assertEquals("+34 910 000 303", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
