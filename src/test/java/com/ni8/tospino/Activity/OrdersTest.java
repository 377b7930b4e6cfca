/*
 * Robolectric tests of the order screens against the `server` from ShopCase: the My tab's order
 * rows, order lists by status, details, cancelling, confirming receipt, repaying by PayPal,
 * balance or cash on delivery, and the logistics steps. Static helpers here find a list row by its
 * text, start the next screen, click and idle, count looping threads and open an order list by
 * tag; CheckoutTest reuses loopers. order, status and user read the first stored user's JSON
 * directly, so assertions see what the server wrote.
 */
package com.ni8.tospino.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ni8.tospino.R;
import com.ni8.tospino.ShopCase;
import com.paypal.android.sdk.payments.PaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends ShopCase {

    /** The list row (of any list on the screen) that shows the text, or null. */
    static View row(Activity a, String text) {
        // Climbs from the matching text view until its parent is an AbsListView; a match outside
        // any list climbs past the top view and yields null.
        View v = text(a.getWindow().getDecorView(), text);
        while (v != null && !(v.getParent() instanceof AbsListView)) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        return v;
    }

    /**
     * Depth-first in child order; the first TextView whose text contains the string wins, so
     * "20261205003" matches a row reading "Order no. 20261205003".
     */
    private static View text(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = text(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Waits for the screen that the activity opens next and starts it. */
    static <T extends Activity> T next(Activity from, Class<T> screen) throws InterruptedException {
        // Unlike CheckoutTest.next, this builds and sets up the started screen, so callers get a
        // live activity; each call consumes one started intent.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    /** Clicks and lets the main looper run (ButterKnife takes one click per frame; dialogs answer through it). */
    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Threads other than the main one that sit in Looper.loop(): one that never returns stays counted. */
    static long loopers() {
        // Tests take this count before and wait for it to fall back afterwards; a reply thread
        // left looping keeps the count higher and the wait times out.
        return Thread.getAllStackTraces().entrySet().stream().filter(t -> t.getKey() != Looper.getMainLooper().getThread()
                && Arrays.stream(t.getValue()).anyMatch(f -> f.getClassName().equals("android.os.Looper") && f.getMethodName().equals("loop"))).count();
    }

    /** Scrolls to the list's end in two jumps: the second one's rows are those the first one let go. */
    static void scrollToEnd(AbsListView list) throws InterruptedException {
        // With 10 rows, the first jump selects row 5 and waits until it is first visible; the
        // second selects row 9 and waits until it is last visible.
        list.setSelection(list.getCount() / 2);
        await(() -> list.getFirstVisiblePosition() == list.getCount() / 2);
        list.setSelection(list.getCount() - 1);
        await(() -> list.getLastVisiblePosition() == list.getCount() - 1);
    }

    /**
     * Uses tap, so the dialog's positive-button handler runs on the main looper before this
     * returns.
     */
    static void okLatestDialog() {
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /**
     * Returns the stored object itself, not a copy, so a test can edit it (as the integral removal
     * does); an unknown ddbh gives null, and status() then throws.
     */
    JsonObject order(String ddbh) {
        for (JsonElement e : server.db.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("orders"))
            if (e.getAsJsonObject().get("ddbh").getAsString().equals(ddbh)) return e.getAsJsonObject();
        return null;
    }

    /**
     * Values seen here: 0 for an unpaid order, 1 once paid or sent to cash on delivery, 3 after
     * receipt is confirmed, 4 after cancelling.
     */
    int status(String ddbh) {
        return order(ddbh).get("status").getAsInt();
    }

    JsonObject user() {
        return server.db.getAsJsonArray("users").get(0).getAsJsonObject();
    }

    /**
     * Tag 0 lists the unpaid orders, 2 the shipped ones with receipt and logistics buttons, and 3
     * the finished ones.
     */
    static OrderActivity orders(int tag) {
        return Robolectric.buildActivity(OrderActivity.class, new Intent().putExtra("tag", tag)).setup().get();
    }

    /**
     * The unpaid row of the My tab opens the unpaid list, which must not show the shipped order
     * 20261205003; rb_3 switches that screen's filter, and the rl_yiqianshou row opens a list of
     * the finished orders.
     */
    @Test
    public void theMyTabsRowsOpenTheOrdersOfTheirStatus() throws Exception {
        login(1, "k1f83a", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, 4);
        await(() -> main.findViewById(R.id.rl_daifukuan) != null);
        main.findViewById(R.id.rl_daifukuan).performClick();
        OrderActivity unpaid = next(main, OrderActivity.class);
        await(() -> shows(unpaid, "Order no. 20261212001") && shows(unpaid, "Clear phone case"));
        assertFalse(shows(unpaid, "20261205003"));
        unpaid.findViewById(R.id.rb_3).performClick();
        await(() -> shows(unpaid, "Electric kettle 1.7L") && !shows(unpaid, "20261212001"));
        main.findViewById(R.id.rl_yiqianshou).performClick();
        OrderActivity done = next(main, OrderActivity.class);
        await(() -> shows(done, "20261120004") && shows(done, "20261110005") && shows(done, "Trail running shoes"));
    }

    /**
     * Opens the detail from a finished order's row and checks the address, amount, payment, status
     * and items; tapping an item row opens its product, pid 3.
     */
    @Test
    public void theDetailShowsAddressItemsPricesPaymentAndStatus() throws Exception {
        login(1, "k1f83a", 1);
        OrderActivity list = orders(3);
        await(() -> row(list, "Trail running shoes") != null);
        row(list, "Trail running shoes").performClick();
        OrderInfoActivity info = next(list, OrderInfoActivity.class);
        await(() -> shows(info, "UK plug") && shows(info, "Trail running shoes"));
        for (String text : new String[]{"Ana Buyer", "Calle de Serrano 40, Salamanca, Madrid", "138.7", "Cash on delivery",
                "2026-11-20", info.getString(R.string.gaidingdanyiwancheng)})
            assertEquals(text, true, shows(info, text));
        row(info, "Fast charger 30W").performClick();
        assertEquals(3, next(info, ProductInfoActivity.class).getIntent().getIntExtra("pid", 0));
    }

    @Test
    public void aDetailThatCannotBeReadIsNotShownHalfRead() throws Exception {
        login(1, "k1f83a", 1);
        // Removing integral from the stored order makes the detail reply carry it as null.
        order("20261120004").remove("integral"); // comes as null
        int calls = callsInFlight();
        // The detail must not show half of an order it cannot parse. Waiting for the call to end,
        // giving the parser 200 ms and idling lets any post run before the check.
        OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class, new Intent().putExtra("ddbh", "20261120004")).setup().get();
        await(() -> callsInFlight() <= calls);
        Thread.sleep(200); // the reply's parsing thread posts, if at all
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shows(info, "Trail running shoes"));
    }

    /**
     * Cancelling the unpaid order sets status 4, restores 400 points and marks the user's second
     * coupon unused again.
     */
    @Test
    public void cancellingAnUnpaidOrderGivesBackItsPointsAndCoupon() throws Exception {
        login(1, "k1f83a", 1);
        OrderActivity list = orders(0);
        await(() -> row(list, "Order no. 20261212001") != null);
        row(list, "Order no. 20261212001").findViewById(R.id.tv_cancel).performClick();
        okLatestDialog();
        await(() -> !shows(list, "20261212001"));
        assertEquals(4, status("20261212001"));
        assertEquals(400, user().get("integral").getAsInt());
        assertEquals(0, user().getAsJsonArray("coupons").get(1).getAsJsonObject().get("used").getAsInt());
    }

    /**
     * Confirming receipt sets status 3; the zanwudingdan text shows this was the only order left
     * in the shipped list.
     */
    @Test
    public void confirmingReceiptFinishesAShippedOrder() throws Exception {
        login(1, "k1f83a", 1);
        OrderActivity list = orders(2);
        await(() -> row(list, "20261205003") != null);
        row(list, "20261205003").findViewById(R.id.tv_receving).performClick();
        okLatestDialog();
        await(() -> shows(list, list.getString(R.string.zanwudingdan)));
        assertEquals(3, status("20261205003"));
    }

    /**
     * Logs in itself, so the repay tests below do not call login first.
     */
    private RepayActivity repay(String ddbh) throws InterruptedException {
        login(1, "k1f83a", 1);
        OrderActivity list = orders(0);
        await(() -> row(list, ddbh) != null);
        row(list, ddbh).findViewById(R.id.tv_pay).performClick();
        return next(list, RepayActivity.class);
    }

    /**
     * PayPal is started for a result; a cancelled result must lead to PayFailActivity and leave
     * the order at status 0.
     */
    @Test
    public void payPalComesBackUnpaid() throws Exception {
        RepayActivity repay = repay("20261212001");
        await(() -> shows(repay, "$332.8"));
        repay.findViewById(R.id.ll_paypal).performClick();
        // getNextStartedActivityForResult also consumes the intent, so the later next call sees
        // only the fail screen.
        Intent pay = shadowOf(repay).getNextStartedActivityForResult().intent;
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        shadowOf(repay).receiveResult(pay, Activity.RESULT_CANCELED, null);
        next(repay, PayFailActivity.class);
        assertEquals(0, status("20261212001"));
    }

    /**
     * The first balance tap raises the password sheet, and the pay sheet comes only after paycode
     * is 1. Paying 13.0 must leave a balance of 107.5, the same 120.5 starting balance
     * CheckoutTest assumes.
     */
    @Test
    public void theBalancePaysOnceThePayPasswordIsSet() throws Exception {
        int calls = callsInFlight();
        long loops = loopers();
        RepayActivity repay = repay("20261211007");
        await(() -> shows(repay, "$13.0"));
        repay.findViewById(R.id.ll_yue).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.get_code).performClick();
        await(() -> user().has("smscode"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60)); // the countdown ends; asked again, the shop says it was sent
        tap(sheet.findViewById(R.id.get_code));
        await(() -> repay.getString(R.string.yanzhengmayifasong).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) sheet.findViewById(R.id.code)).setText(user().get("smscode").getAsString());
        ((EditText) sheet.findViewById(R.id.new_pass)).setText("123456");
        ((EditText) sheet.findViewById(R.id.new_confirm_pass)).setText("123456");
        // Not tapped: the await below runs the looper while it polls.
        sheet.findViewById(R.id.confirm).performClick();
        await(() -> user().get("paycode").getAsInt() == 1 && !sheet.isShowing());
        repay.findViewById(R.id.ll_yue).performClick(); // now the pay sheet, not the password sheet again
        Dialog pay = ShadowDialog.getLatestDialog();
        ((EditText) pay.findViewById(R.id.pay_password)).setText("123456");
        pay.findViewById(R.id.confirm).performClick();
        next(repay, PaySuccessActivity.class);
        assertEquals(1, status("20261211007"));
        assertEquals(107.5, user().get("balance").getAsDouble(), 0.001);
        await(() -> callsInFlight() <= calls && loopers() <= loops); // no reply's thread is kept looping
    }

    /**
     * Cash on delivery moves the order to status 1 with pay type cod, reopens the order list and
     * leaves no call pending.
     */
    @Test
    public void cashOnDeliverySendsTheOrderToShipping() throws Exception {
        int calls = callsInFlight();
        RepayActivity repay = repay("20261211007");
        await(() -> shows(repay, "$13.0"));
        repay.findViewById(R.id.ll_huodaofukuan).performClick();
        next(repay, OrderActivity.class);
        assertEquals(1, status("20261211007"));
        assertEquals("cod", order("20261211007").get("paytype").getAsString());
        await(() -> callsInFlight() <= calls);
    }

    /**
     * The steps must be listed newest first, so the Barcelona step sits at child index 0 of its
     * list.
     */
    @Test
    public void logisticsShowTheOrdersStepsNewestFirst() throws Exception {
        login(1, "k1f83a", 1);
        OrderActivity list = orders(2);
        await(() -> row(list, "20261205003") != null);
        row(list, "20261205003").findViewById(R.id.tv_wuliu).performClick();
        ServiceProgressActivity steps = next(list, ServiceProgressActivity.class);
        await(() -> shows(steps, "Electric kettle 1.7L") && shows(steps, "Handed to the carrier in Madrid"));
        View newest = row(steps, "Arrived at the Barcelona depot");
        assertEquals(0, ((AbsListView) newest.getParent()).indexOfChild(newest));

        int calls = callsInFlight();
        // A second screen is built only to check that its request can outlive it.
        ActivityController<ServiceProgressActivity> left = Robolectric.buildActivity(ServiceProgressActivity.class, new Intent().putExtra("ddbh", "20261205003"));
        synchronized (server) { // the stand-in answers once the screen is gone
            // Holding the lock until destroy keeps the reply from reaching a live screen; the test
            // then passes only if running the late post does not throw.
            left.setup().pause().stop().destroy();
        }
        await(() -> callsInFlight() <= calls);
        Thread.sleep(200); // the reply's parsing thread posts
        shadowOf(Looper.getMainLooper()).idle();
    }
}
