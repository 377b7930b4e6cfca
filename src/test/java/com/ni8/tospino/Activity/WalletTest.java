/*
 * Robolectric tests for the buyer's money screens, each checked against the data the server keeps
 * in server.db: balance and its records, PayPal top-up, points, coupons by tab, favourites and
 * browsing history. Every test starts logged in as the buyer through the @Before method and ends
 * with the main looper idled by the @After method. The helpers find a product row by its title,
 * answer a delete dialog, and build the top-up screen with the balance extra. They also report a
 * top-up as paid with a direct HTTP post to the server. Tests shape what a screen loads by editing
 * the buyer's record through buyer(), and sample callsInFlight before a tap so stored data is read
 * only after the reply's callback.
 */
package com.ni8.tospino.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.R;
import com.ni8.tospino.ShopCase;
import com.ni8.tospino.Tools.PayPalHelper;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.paypal.android.sdk.payments.ProofOfPayment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.ni8.tospino.Activity.OrdersTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WalletTest extends ShopCase {

    @Before
    public void logIn() {
        login(1, "k1f83a", 1);
    }

    /** Runs what the taps posted, e.g. ButterKnife's re-enabling of clicks, which all screens share. */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The first user record, the buyer, returned as the stored object itself, so tests that edit
     * it change what the server answers next.
     */
    private JsonObject buyer() {
        return server.db.getAsJsonArray("users").get(0).getAsJsonObject();
    }

    /**
     * Polls for the next started intent and checks its target screen. Each intent is handed out
     * once, so the one taken inside the poll is kept in the array.
     */
    private static Intent next(Activity a, Class<?> screen) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The on-screen row of a product list that shows the title. */
    private static View row(Activity a, String title) throws InterruptedException {
        // The pull-to-refresh view wraps a plain ListView whose children are the laid-out rows.
        // Children without a tv_name view are skipped by the null check.
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.plv)).getRefreshableView();
        View[] found = new View[1];
        // Polled because the rows appear only once the server's list has loaded.
        await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
                // If several rows show the title, the last one found is kept.
                if (name != null && name.getText().toString().equals(title)) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void delete(Activity a, String title, int button) throws InterruptedException {
        row(a, title).findViewById(R.id.rl_delect).performClick();
        // Takes the dialog the delete tap just opened and presses the chosen button. Which button
        // confirms differs by screen, as the callers' notes show.
        getLatestAlertDialog().getButton(button).performClick();
    }

    /** RechargeActivity as MoneyActivity starts it. */
    private static RechargeActivity recharge() {
        // The balance extra is the display string, such as "$120.5", the same text the balance
        // screen shows and passes on.
        return Robolectric.buildActivity(RechargeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RechargeActivity.class).putExtra("balance", "$120.5")).setup().get();
    }

    private RechargeActivity typed(String amount) throws InterruptedException {
        RechargeActivity typed = recharge();
        // Waits for the offers to load, so a typed amount can be matched against them, before the
        // box is ticked, the amount typed and the form sent.
        await(() -> shows(typed, "Over 50 get 5"));
        ((CheckBox) typed.findViewById(R.id.checkbox)).setChecked(true);
        ((TextView) typed.findViewById(R.id.ed_jine)).setText(amount);
        typed.findViewById(R.id.rl_addnew).performClick();
        return typed;
    }

    /** Plays PayPal's part: tells the stand-in that the top-up with this invoice number is paid. */
    private int notifyPaid(String paynumber) throws Exception {
        // The token comes from the logged-in application. The paymentid PAY-7 matches the proof of
        // payment that the top-up test hands to the screen.
        String body = "{\"token\":\"" + ((MyApplication) RuntimeEnvironment.getApplication()).getToken()
                + "\",\"paynumber\":\"" + paynumber + "\",\"paymentid\":\"PAY-7\"}";
        // A blocking OkHttp POST to the server's recharge_notify path. It returns the code field
        // of the JSON reply: 1000 for a first credit and 1006 for a repeat in the test below.
        return new JSONObject(new OkHttpClient().newCall(new Request.Builder().url(server.url() + "recharge_notify")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute().body().string()).getInt("code");
    }

    @Test
    public void balanceShowsTheRecordsAndLeadsToTopUp() throws Exception {
        MoneyActivity money = Robolectric.buildActivity(MoneyActivity.class).setup().get();
        // The balance and each record must show, the records with their sign, e.g. "-$45.5" and
        // "+$16.0".
        await(() -> shows(money, "$120.5") && shows(money, "-$45.5") && shows(money, "Refund") && shows(money, "+$16.0"));
        money.findViewById(R.id.rl_addnew).performClick();
        // The top-up button passes the shown balance on as the balance extra.
        assertEquals("$120.5", next(money, RechargeActivity.class).getStringExtra("balance"));
    }

    @Test
    public void topUpUnpaidFailsAndAConfirmedOneIsCredited() throws Exception {
        RechargeActivity offer = recharge();
        await(() -> shows(offer, "Over 100 get 15"));
        ((CheckBox) offer.findViewById(R.id.checkbox)).setChecked(true);
        ((TextView) offer.findViewById(R.id.ed_jine)).setText("120"); // dropped by choosing an offer below
        ListView offers = offer.findViewById(R.id.ilist);
        // Choosing the second offer replaces the typed 120, so the stored record below is for 100
        // with a bonus of 15.
        offers.performItemClick(offers.getChildAt(1), 1, 1);
        offer.findViewById(R.id.rl_addnew).performClick();
        // Sending opens PayPal's payment screen; a cancelled result must then lead to the failure
        // screen.
        next(offer, PaymentActivity.class);
        offer.onActivityResult(PayPalHelper.REQUEST_CODE_PAYMENT, Activity.RESULT_CANCELED, null);
        next(offer, PayFailActivity.class);
        // The cancelled top-up is stored unpaid as R1-1, and the balance of 120.5 is unchanged.
        assertEquals("[{\"paynumber\":\"R1-1\",\"amount\":100,\"present\":15,\"paid\":0}]", buyer().get("recharges").toString());
        assertEquals(120.5, buyer().get("balance").getAsDouble(), 0);

        // a typed amount gets the bonus of the largest offer it reaches; PayPal confirms this time
        RechargeActivity typed = typed("120");
        Intent paypal = next(typed, PaymentActivity.class);
        // PayPal's confirmation and proof classes have non-public constructors, so they are built
        // by reflection with access granted.
        Constructor<ProofOfPayment> proof = ProofOfPayment.class.getDeclaredConstructor(String.class, String.class, String.class, String.class, String.class);
        Constructor<PaymentConfirmation> confirmation = PaymentConfirmation.class.getDeclaredConstructor(String.class, PayPalPayment.class, ProofOfPayment.class);
        proof.setAccessible(true);
        confirmation.setAccessible(true);
        // The confirmation wraps the very payment the app put into the PayPal intent, so the
        // screen sees its own amount come back as approved.
        typed.onActivityResult(PayPalHelper.REQUEST_CODE_PAYMENT, Activity.RESULT_OK, new Intent().putExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION,
                confirmation.newInstance("mock", paypal.getParcelableExtra(PaymentActivity.EXTRA_PAYMENT), proof.newInstance("approved", "PAY-7", "2026-12-18T10:00:00Z", "sale", "TX-7"))));
        next(typed, MoneyActivity.class);
        // The second top-up, R1-2, is credited only through the server's notify call, and a second
        // notify is answered with 1006.
        assertEquals(1000, notifyPaid("R1-2"));
        assertEquals(1006, notifyPaid("R1-2")); // credited once
        MoneyActivity money = Robolectric.buildActivity(MoneyActivity.class).setup().get();
        // Typing 120 reaches the 100 offer with its bonus of 15, so 135 is credited: 120.5 + 135 =
        // 255.5.
        await(() -> shows(money, "$255.5") && shows(money, "+$135.0"));
    }

    @Test
    public void aTopUpOfNothingOrOfNoWholeAmountIsRefused() throws Exception {
        // Zero gets past the screen and is refused by the server with code 1006, so PayPal is
        // never opened.
        RechargeActivity typed = typed("0");
        await(() -> "The request failed (code 1006)".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(typed).getNextStartedActivity());
        // 99999999999 is larger than the int range, whose top is 2147483647. It is refused on the
        // screen itself, since the toast is read with no wait.
        typed("99999999999");
        assertEquals(typed.getString(R.string.qingshuruzhengquedejine), ShadowToast.getTextOfLatestToast());
        // Neither attempt left a top-up record on the server.
        assertNull(buyer().get("recharges"));
    }

    @Test
    public void pointsShowTotalsAndRecords() throws Exception {
        IntegralActivity points = Robolectric.buildActivity(IntegralActivity.class).setup().get();
        // The three figures are read once the records have shown, with no wait of their own.
        await(() -> shows(points, "Returned for a cancelled order") && shows(points, "Expired") && shows(points, "-30"));
        assertEquals("300", ((TextView) points.findViewById(R.id.valid)).getText().toString());
        assertEquals("400", ((TextView) points.findViewById(R.id.total_integral)).getText().toString());
        assertEquals("70", ((TextView) points.findViewById(R.id.spend_integral)).getText().toString());
    }

    @Test
    public void couponsByStatusAndACouponLeadsToTheShop() throws Exception {
        SalesActivity sales = Robolectric.buildActivity(SalesActivity.class).setup().get();
        // The first view lists all three coupons. rb_2, rb_3 and rb_4 each narrow the list to one
        // status, e.g. rb_4 shows only the expired Summer coupon.
        await(() -> shows(sales, "New member coupon") && shows(sales, "Holiday coupon") && shows(sales, "Summer coupon"));
        sales.findViewById(R.id.rb_2).performClick();
        await(() -> shows(sales, "New member coupon") && !shows(sales, "Holiday coupon") && !shows(sales, "Summer coupon"));
        // A coupon's button opens the main screen with tag 1.
        sales.findViewById(R.id.tv_button).performClick();
        assertEquals(1, next(sales, MainActivity.class).getIntExtra("tag", 0));
        sales.findViewById(R.id.rb_3).performClick();
        await(() -> shows(sales, "Holiday coupon") && !shows(sales, "New member coupon"));
        sales.findViewById(R.id.rb_4).performClick();
        await(() -> shows(sales, "Summer coupon") && shows(sales, "Expired") && !shows(sales, "Holiday coupon"));
        // The coupons are removed on the server and the first tab is chosen again, which must
        // reload and show the empty text.
        buyer().remove("coupons");
        sales.findViewById(R.id.rb_1).performClick();
        await(() -> shows(sales, "No coupons yet") && !shows(sales, "Summer coupon"));
    }

    @Test
    public void scrolledCouponsKeepTheirOwnLookAndAFailedTabShowsNone() throws Exception {
        for (int id = 11; id <= 30; id++) // used: the Holiday coupon and the first new one
            buyer().getAsJsonArray("coupons").add(JsonParser.parseString("{id: " + id + ", cid: 901, used: " + (id == 11 ? 1 : 0) + "}"));
        // Removes the first seeded coupon, so the awaited count of 22 is the twenty added plus the
        // two seeded ones left.
        buyer().getAsJsonArray("coupons").remove(0);
        SalesActivity sales = Robolectric.buildActivity(SalesActivity.class).setup().get();
        ListView list = sales.findViewById(R.id.list);
        await(() -> list.getCount() == 22);
        // After scrolling to the end, each laid-out row must read shiyong with an enabled button.
        // The used coupons near the top must not lend their look to these rows.
        scrollToEnd(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView button = list.getChildAt(i).findViewById(R.id.tv_button);
            assertEquals(sales.getString(R.string.shiyong) + " true", button.getText() + " " + button.isEnabled());
        }
        // With the server stopped, switching tab must toast the network error and leave the list
        // empty rather than keep the previous tab's coupons.
        server.stop();
        sales.findViewById(R.id.rb_3).performClick();
        await(() -> sales.getString(R.string.wangluoyichang).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getCount());
    }

    @Test
    public void collectionOpensAProductAndDeletesOneAfterTheDialog() throws Exception {
        CollectionActivity fav = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        await(() -> shows(fav, "Nordvik Lite phone") && shows(fav, "Linen shirt") && shows(fav, "$34.0"));
        row(fav, "Nordvik Lite phone").performClick();
        // Tapping a favourite opens its product with pid 2.
        assertEquals(2, next(fav, ProductInfoActivity.class).getIntExtra("pid", 0));
        int before = callsInFlight();
        delete(fav, "Steel frying pan 28cm", BUTTON_NEGATIVE); // "OK"
        await(() -> !shows(fav, "Steel frying pan 28cm") && shows(fav, "Linen shirt"));
        await(() -> callsInFlight() <= before); // the delete's callback has returned
        // After the frying pan is deleted, the stored favourites are products 2 and 8.
        assertEquals("[2,8]", buyer().get("collection").toString());
    }

    @Test
    public void historyDeletesOneAfterTheDialog() throws Exception {
        HistoryActivity seen = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        await(() -> shows(seen, "Fast charger 30W") && shows(seen, "Electric kettle 1.7L") && shows(seen, "Nordvik X5 phone"));
        int before = callsInFlight();
        delete(seen, "Electric kettle 1.7L", BUTTON_POSITIVE); // "OK"
        await(() -> !shows(seen, "Electric kettle 1.7L") && shows(seen, "Fast charger 30W"));
        await(() -> callsInFlight() <= before); // the delete's callback has returned
        // After the kettle is deleted, the history holds products 3 and 1, in that order.
        assertEquals("[3,1]", buyer().get("history").toString());
    }

    /** Lets the reply to the calls started since "before" come while the main thread is busy, as when it draws or scrolls:
     *  the list that the shown rows were laid out from must not have changed meanwhile. */
    public static void replyWhileBusy(AdapterView<?> list, int before) throws InterruptedException {
        // Polls up to 100 times at 20 ms, about two seconds, for the calls started since before to
        // finish. It then waits 200 ms more without running the main looper. The ListView's own
        // count must still equal the adapter's live count.
        for (int i = 0; i < 100 && callsInFlight() > before; i++) Thread.sleep(20);
        Thread.sleep(200);
        assertEquals(list.getCount(), list.getAdapter().getCount());
    }

    @Test
    public void pullingDownShowsTheListAsItIsNowAndTheRefreshEndsWhateverTheAnswer() throws Exception {
        // Each pair is a list name in the buyer's record and the text its screen shows when that
        // list is empty.
        String[][] lists = {{"collection", "No favourites yet"}, {"history", "No browsing history yet"}};
        Activity[] screens = {Robolectric.buildActivity(CollectionActivity.class).setup().get(),
                Robolectric.buildActivity(HistoryActivity.class).setup().get()};
        PullToRefreshListView[] plv = {screens[0].findViewById(R.id.plv), screens[1].findViewById(R.id.plv)};
        // The second child of each pull-to-refresh view is watched for turning GONE, which marks
        // the refresh as ended.
        View[] spinners = {plv[0].getChildAt(1), plv[1].getChildAt(1)};
        for (int i = 0; i < 2; i++) {
            ListView rows = plv[i].getRefreshableView();
            View spinner = spinners[i];
            await(() -> rows.getCount() == 1 + 3); // the pull header and the rows
            // A list of one product must show as two entries, the header and that row. Its reply
            // must land without changing the data the shown rows came from.
            buyer().add(lists[i][0], JsonParser.parseString("[5]"));
            int before = callsInFlight();
            pullDown(plv[i]);
            replyWhileBusy(rows, before);
            await(() -> rows.getCount() == 1 + 1 && spinner.getVisibility() == View.GONE);
            // An empty list must bring up the empty text and still end the refresh.
            buyer().add(lists[i][0], JsonParser.parseString("[]"));
            pullDown(plv[i]);
            Activity a = screens[i];
            String empty = lists[i][1];
            await(() -> shows(a, empty) && spinner.getVisibility() == View.GONE);
        }
        // With the server stopped, each pull must still end its refresh and toast the network
        // error.
        server.stop();
        for (int i = 0; i < 2; i++) {
            View spinner = spinners[i];
            // Reset so the awaited toast is this pull's own, since every pull shows the same error
            // text.
            ShadowToast.reset();
            pullDown(plv[i]);
            await(() -> spinner.getVisibility() == View.GONE
                    && screens[0].getString(R.string.wangluoyichang).equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void deletingTheLastOneLeavesAnEmptyListAndCancelKeepsIt() throws Exception {
        // With only product 5, the frying pan, in favourites, deleting it must leave the empty
        // text.
        buyer().add("collection", JsonParser.parseString("[5]"));
        CollectionActivity fav = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        delete(fav, "Steel frying pan 28cm", BUTTON_NEGATIVE);
        await(() -> shows(fav, "No favourites yet") && !shows(fav, "Steel frying pan 28cm"));

        buyer().add("history", JsonParser.parseString("[7]"));
        HistoryActivity seen = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        delete(seen, "Electric kettle 1.7L", BUTTON_NEGATIVE); // "Cancel"
        // Cancel leaves the stored history untouched.
        assertEquals("[7]", buyer().get("history").toString());
        delete(seen, "Electric kettle 1.7L", BUTTON_POSITIVE);
        await(() -> shows(seen, "No browsing history yet") && !shows(seen, "Electric kettle 1.7L"));
    }
}
