/*
 * Robolectric tests that drive the checkout screens against the `server` inherited from ShopCase.
 * They cover the address list, the new and edit address forms, order confirmation with points and
 * a coupon, and paying by PayPal, cash on delivery or balance. Each test first logs in, then opens
 * activities from intents and uses await until text shows or the stored user JSON changes. Each
 * following screen is built from the intent the previous one started. Several tests note
 * callsInFlight or loopers at the start and wait at the end for them to fall back, so no reply
 * thread outlives the test.
 */
package com.ni8.tospino.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ni8.tospino.R;
import com.ni8.tospino.ShopCase;
import com.ni8.tospino.Tools.PayPalHelper;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.paypal.android.sdk.payments.ProofOfPayment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Constructor;
import java.time.Duration;

import com.ni8.tospino.Fragment.CartTest;

import static com.ni8.tospino.Activity.OrdersTest.loopers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest extends ShopCase {
    /**
     * The first user's object in server.db, held by reference: state() sees what the server writes
     * into it, and edits made here (removing addresses, adding coupons) reach the server.
     */
    private JsonObject user;

    /**
     * Runs before every test, so each one starts logged in as the first stored user with `user`
     * pointing at that user's JSON.
     */
    @Before
    public void buyer() {
        login(1, "k1f83a", 1);
        user = server.db.getAsJsonArray("users").get(0).getAsJsonObject();
    }

    /**
     * String.valueOf turns a missing key into "null" and keeps JSON quoting, so
     * state("paycode").equals("1") matches the number 1 and the smscode wait compares against
     * "null"; the lock keeps the read from overlapping server writes made under the same monitor.
     */
    private String state(String key) {
        synchronized (server) {
            return String.valueOf(user.get(key));
        }
    }

    /**
     * Re-parses the orders text, so the result is a detached copy that later server changes do not
     * touch; the last element is taken as the newest order, and an empty array makes get(-1)
     * throw.
     */
    private JsonObject lastOrder() {
        JsonArray orders = JsonParser.parseString(state("orders")).getAsJsonArray();
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    /**
     * Extras come as alternating key and value, e.g. "where", "userinfo", "fromwhere", "userinfo"
     * gives two string extras; an odd count throws on the last key, and tests needing int extras
     * build the Intent themselves and use the overload below.
     */
    private static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return open(screen, intent);
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so views and listeners
     * exist when this returns.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The one-element array lets the lambda keep the intent it polled; each call consumes one
     * started intent and returns it rather than an activity, so callers may only read its extras
     * or pass it to open.
     */
    private static Intent next(Activity from, Class<?> screen) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /**
     * Idling the main looper after the click lets posted work, such as toasts and dialog changes,
     * run before the caller checks the result.
     */
    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the payment-type chooser, picks the entry at index type and submits the order; type
     * follows the order given in the trailing comment.
     */
    private static void pay(ConfirmOrderActivity order, int type) {
        CartTest.click(order, R.id.ll_paytype, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(type); // PayPal, cash on delivery, balance
        CartTest.click(order, R.id.tv_tv_sumbit, 0);
    }

    /**
     * Waits for both stored addresses, then makes row 1 the default; the server must flip the
     * flags so only the second address has default 1.
     */
    @Test
    public void addressesAreListedMadeDefaultDeletedAddedAndEdited() throws Exception {
        AddressListActivity list = open(AddressListActivity.class, "where", "userinfo", "fromwhere", "userinfo");
        await(() -> shows(list, "Calle Mayor 5") && shows(list, "Rua da Regueira 12"));
        CartTest.click(list, R.id.default_adr, 1);
        await(() -> state("addresses").contains("\"address\":\"Rua da Regueira 12\",\"default\":1")
                && state("addresses").contains("\"address\":\"Calle Mayor 5\",\"default\":0"));
        // Row 1 is still the second address, so this deletes the one just made default, and it
        // must leave both the store and the list.
        CartTest.click(list, R.id.rl_delect, 1);
        await(() -> !state("addresses").contains("Regueira") && !shows(list, "Rua da Regueira 12"));

        CartTest.click(list, R.id.rl_addnew, 0);
        NewAddActivity add = open(NewAddActivity.class, next(list, NewAddActivity.class));
        // The spinners load one level at a time, so saving before the county is set would be
        // checked against an incomplete choice.
        await(() -> "Centro".equals(add.countySpin.getSelectedItem())); // Spain, Madrid, Madrid, Centro
        add.edUser.setText("Ana");
        // A two-digit phone is rejected locally with the qingshuruzhengquegeshideshoujihao toast;
        // the full number below gets through.
        add.edPhone.setText("12");
        CartTest.click(add, R.id.tv_save, 0);
        assertEquals(add.getString(R.string.qingshuruzhengquegeshideshoujihao), ShadowToast.getTextOfLatestToast());
        add.edPhone.setText("+351911000111");
        add.edInfo.setText("Rua Nova 3");
        CartTest.click(add, R.id.tv_save, 0);
        // The stored address carries the nation chosen by default, nation 1 named Spain.
        await(() -> state("addresses").contains("\"address\":\"Rua Nova 3\",\"nation\":1,\"nationname\":\"Spain\""));
        // After saving, the form starts the address list with where set to "newAdd".
        assertEquals("newAdd", next(add, AddressListActivity.class).getStringExtra("where"));

        // The edit form is opened directly with the fields of address id 1, as a list row would
        // pass them.
        Intent edit = new Intent(list, EditAddActivity.class).putExtra("fromwhere", "userinfo").putExtra("id", 1)
                .putExtra("name", "Ana Buyer").putExtra("phone", "+34600111222").putExtra("address", "Calle Mayor 5");
        EditAddActivity form = open(EditAddActivity.class, edit);
        await(() -> "Centro".equals(form.countySpin.getSelectedItem()));
        form.edInfo.setText("Calle Mayor 7");
        CartTest.click(form, R.id.tv_save, 0);
        // Editing replaces the address in place: the new text is stored and the old one is gone.
        await(() -> state("addresses").contains("\"address\":\"Calle Mayor 7\"") && !state("addresses").contains("Calle Mayor 5"));
    }

    /**
     * Two refreshes started before either reply lands must not append both replies: the list has
     * to end with the same two rows, not four.
     */
    @Test
    public void twoReloadsThatOverlapListEachAddressOnce() throws Exception {
        AddressListActivity list = open(AddressListActivity.class, "where", "userinfo", "fromwhere", "userinfo");
        ListView rows = list.findViewById(R.id.ils);
        await(() -> rows.getCount() == 2);
        // Taken after the first load settles, so replyWhileBusy can tell the two refresh calls
        // apart from earlier ones.
        int before = callsInFlight();
        list.onRefresh(); // pulled twice
        list.onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        WalletTest.replyWhileBusy(rows, before);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rows.getCount());
    }

    @Test
    public void withoutTheShopAnAddressFormSaysSoAndStaysOpen() throws Exception {
        // The edit intent is built up front because it is reused below for a form opened after the
        // server is down.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), EditAddActivity.class).putExtra("fromwhere", "userinfo")
                .putExtra("id", 1).putExtra("name", "Ana Buyer").putExtra("phone", "+34600111222").putExtra("address", "Calle Mayor 5");
        NewAddActivity add = open(NewAddActivity.class, "fromwhere", "userinfo");
        EditAddActivity form = open(EditAddActivity.class, edit);
        // Both forms must have loaded their area lists, shown by a non-zero county, while the
        // server is still up, so a later save fails at the network and not at the area check.
        await(() -> (int) ReflectionHelpers.getField(add, "county") != 0 && (int) ReflectionHelpers.getField(form, "county") != 0);
        add.edUser.setText("Ana");
        add.edPhone.setText("+351911000111");
        server.stop();
        // For each form, a save with the server down must toast wangluoyichang, re-enable the save
        // button, stay open and start no other screen.
        for (Activity a : new Activity[]{add, form}) {
            CartTest.click(a, R.id.tv_save, 0);
            await(() -> a.getString(R.string.wangluoyichang).equals(ShadowToast.getTextOfLatestToast()) && a.findViewById(R.id.tv_save).isEnabled());
            assertFalse(a.isFinishing());
            assertNull(shadowOf(a).getNextStartedActivity());
            // Clears toasts so the next form's await cannot pass on the toast left by the previous
            // one.
            ShadowToast.reset();
        }
        // A form opened with the server down cannot load its areas; it toasts wangluoyichang, and
        // a save then stops at the qingxuanzequxian toast.
        EditAddActivity noAreas = open(EditAddActivity.class, edit);
        await(() -> noAreas.getString(R.string.wangluoyichang).equals(ShadowToast.getTextOfLatestToast()));
        CartTest.click(noAreas, R.id.tv_save, 0);
        assertEquals(noAreas.getString(R.string.qingxuanzequxian), ShadowToast.getTextOfLatestToast());
        assertFalse(noAreas.isFinishing());
    }

    /**
     * Changing the nation must cascade through province, city and county before saving, so the
     * stored address carries the new nation's codes.
     */
    @Test
    public void anAddressTakesTheAreasOfAnotherNation() throws Exception {
        AddressListActivity list = open(AddressListActivity.class, "where", "userinfo", "fromwhere", "userinfo");
        CartTest.click(list, R.id.rl_addnew, 0);
        NewAddActivity add = open(NewAddActivity.class, next(list, NewAddActivity.class));
        await(() -> "Centro".equals(add.countySpin.getSelectedItem()));
        add.nationSpin.setSelection(1); // Portugal: its first province, city and county follow
        await(() -> "Alfama".equals(add.countySpin.getSelectedItem())
                && (int) ReflectionHelpers.getField(add, "county") == 2111); // its listener has taken the choice
        assertEquals("Portugal Lisbon Lisbon", add.nationSpin.getSelectedItem() + " " + add.provinceSpin.getSelectedItem() + " " + add.citySpin.getSelectedItem());
        add.edUser.setText("Rui");
        add.edPhone.setText("+351911000222");
        add.edInfo.setText("Rua do Castelo 1");
        CartTest.click(add, R.id.tv_save, 0);
        // The stored record must hold Portugal's codes: nation 2, province 21, city 211, county
        // 2111, each with its name.
        await(() -> state("addresses").contains("\"address\":\"Rua do Castelo 1\",\"nation\":2,\"nationname\":\"Portugal\",\"province\":21,"
                + "\"provincename\":\"Lisbon\",\"city\":211,\"cityname\":\"Lisbon\",\"county\":2111,"));
    }

    /**
     * An address chosen from the list opened by the order screen leads to a new order screen that
     * keeps the same product and total.
     */
    @Test
    public void anAddressPickedForTheOrderComesBackIntoIt() throws Exception {
        // pids "3" is product 3 in the cart; its line totals 44.70, which is 3 × 14.90.
        ConfirmOrderActivity order = open(ConfirmOrderActivity.class, "fromwhere", "car", "pids", "3");
        await(() -> shows(order, "Calle Mayor 5") && shows(order, "Fast charger 30W"));
        CartTest.click(order, R.id.ll_address, 0);
        AddressListActivity list = open(AddressListActivity.class, next(order, AddressListActivity.class));
        await(() -> shows(list, "Rua da Regueira 12"));
        // Clicks position 1 with id 1, the second address, so the order screen coming back must
        // show it in place of the default.
        list.ils.performItemClick(list.ils.getChildAt(1), 1, 1);
        ConfirmOrderActivity back = open(ConfirmOrderActivity.class, next(list, ConfirmOrderActivity.class));
        await(() -> shows(back, "Rua da Regueira 12") && shows(back, "Fast charger 30W") && shows(back, "44.70"));
    }

    /**
     * With no address stored, the order screen raises an alert whose positive button opens the
     * address list and passes pids along, so the order can be rebuilt afterwards.
     */
    @Test
    public void withNoAddressTheOrderSendsTheUserToAddOne() throws Exception {
        // Locked so the removal cannot interleave with the server reading the same object.
        synchronized (server) {
            user.remove("addresses");
        }
        int calls = callsInFlight();
        ConfirmOrderActivity order = open(ConfirmOrderActivity.class, "fromwhere", "car", "pids", "3");
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("3", next(order, AddressListActivity.class).getStringExtra("pids"));
        // Ensures that the address reply, once handled, leaves no call pending.
        await(() -> callsInFlight() <= calls); // the reply's thread is not kept looping
    }

    /**
     * Starts at 259 + 44.70 = 303.70. Spending 300 points takes off 3.00, giving 300.70. That
     * still meets the coupon's condition of 300, so the coupon takes off 20, giving 280.70, and
     * that total is what the stored order must show.
     */
    @Test
    public void pointsAndACouponLowerTheTotalAndTheOrderIsPaidOnDelivery() throws Exception {
        int calls = callsInFlight();
        synchronized (server) {
            // Creates the coupons table if the seed lacks it, then adds coupon 99 and gives the
            // user an unused copy with id 7.
            if (!server.db.has("coupons")) server.db.add("coupons", new JsonArray());
            server.db.getAsJsonArray("coupons").add(JsonParser.parseString(
                    "{id: 99, title: 'Test coupon', condition: 300, price: 20, starttime: 0, endtime: 4102444800}"));
            user.add("coupons", JsonParser.parseString("[{id: 7, cid: 99, used: 0}]"));
        }
        ConfirmOrderActivity order = open(ConfirmOrderActivity.class, "fromwhere", "car", "pids", "1,3");
        await(() -> shows(order, "Nordvik X5 phone") && shows(order, "303.70")); // the sale prices: 259 + 3 x 14.90
        CartTest.click(order, R.id.swb_gengxin, 0); // 300 points = 3.00
        assertEquals("300.7", order.tvPir.getText().toString());
        CartTest.click(order, R.id.ll_youhuijuan, 0);
        // The coupon dialog fills in asynchronously, so the test waits until its tv_button exists
        // before tapping it.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_button) != null);
        tap(ShadowDialog.getLatestDialog(), R.id.tv_button);
        assertEquals("280.7", order.tvPir.getText().toString());
        pay(order, 1);
        next(order, OrderActivity.class);
        JsonObject made = lastOrder();
        assertEquals(280.7, made.get("total").getAsDouble(), 0.001);
        // The stored order must have status 1, pay type cod and three items.
        assertEquals("1 cod 3", made.get("status") + " " + made.get("paytype").getAsString() + " " + made.getAsJsonArray("items").size());
        // Checkout must empty the cart and use up the points and the coupon. Points fall to 0, so
        // the user had exactly the 300 spent; the coupon copy is marked used 1.
        assertEquals("[] 0 [{\"id\":7,\"cid\":99,\"used\":1}]", state("cart") + " " + state("integral") + " " + state("coupons"));
        await(() -> callsInFlight() <= calls);
    }

    /**
     * A buy-now order for product 5, two units. A cancelled PayPal result must lead to
     * PayFailActivity and leave the order unpaid at status 0.
     */
    @Test
    public void payPalComesBackCancelledUnlessATestConfirmsIt() throws Exception {
        ConfirmOrderActivity order = open(ConfirmOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                .putExtra("fromwhere", "prodetail").putExtra("pid", 5).putExtra("standards", "501").putExtra("num", "2").putExtra("type", 2));
        await(() -> shows(order, "Steel frying pan 28cm") && shows(order, "55.00"));
        pay(order, 0);
        Intent payPal = next(order, PaymentActivity.class);
        shadowOf(order).receiveResult(payPal, Activity.RESULT_CANCELED, null);
        next(order, PayFailActivity.class);
        assertEquals("0", lastOrder().get("status").toString());

        // The confirmation objects are built through reflection with setAccessible, then wrapped
        // with the same payment the screen put into the PayPal intent.
        Constructor<ProofOfPayment> proof = ProofOfPayment.class.getDeclaredConstructor(String.class, String.class, String.class, String.class, String.class);
        Constructor<PaymentConfirmation> confirmation = PaymentConfirmation.class.getDeclaredConstructor(String.class, PayPalPayment.class, ProofOfPayment.class);
        proof.setAccessible(true);
        confirmation.setAccessible(true);
        Intent paid = new Intent().putExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION,
                confirmation.newInstance("mock", payPal.getParcelableExtra(PaymentActivity.EXTRA_PAYMENT), proof.newInstance("PAY-1", "approved", "", "sale", "")));
        // The result is delivered by calling onActivityResult directly with
        // PayPalHelper.REQUEST_CODE_PAYMENT, so the screen handles an approved payment without a
        // real PayPal run.
        order.onActivityResult(PayPalHelper.REQUEST_CODE_PAYMENT, Activity.RESULT_OK, paid);
        assertEquals("55.0", next(order, PaySuccessActivity.class).getStringExtra("total"));
    }

    /**
     * With no pay password yet, choosing the balance must first raise the password sheet. Once the
     * password is set, the same order pays from the balance.
     */
    @Test
    public void theBalancePaysOnceThePayPasswordIsSet() throws Exception {
        int calls = callsInFlight();
        long loops = loopers();
        ConfirmOrderActivity order = open(ConfirmOrderActivity.class, "fromwhere", "car", "pids", "3");
        await(() -> shows(order, "44.70"));
        pay(order, 2);
        // The qingxianshezhizhifumima toast shows that the password sheet came up in place of the
        // pay sheet.
        assertEquals(order.getString(R.string.qingxianshezhizhifumima), ShadowToast.getTextOfLatestToast());
        Dialog sheet = ShadowDialog.getLatestDialog();
        tap(sheet, R.id.get_code);
        // state gives the text "null" while smscode is absent, so this waits until the server has
        // stored a code.
        await(() -> !state("smscode").equals("null"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60)); // the countdown ends; asked again, the shop says it was sent
        tap(sheet, R.id.get_code);
        // The second request gets the yanzhengmayifasong toast, and its code is read back from the
        // stored user to fill the sheet.
        await(() -> order.getString(R.string.yanzhengmayifasong).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) sheet.findViewById(R.id.code)).setText(user.get("smscode").getAsString());
        ((EditText) sheet.findViewById(R.id.new_pass)).setText("123456");
        ((EditText) sheet.findViewById(R.id.new_confirm_pass)).setText("654321");
        tap(sheet, R.id.confirm);
        // Mismatched new passwords, 123456 against 654321, are refused locally with the
        // xinmimayuquerenmimabuyizhi toast; matching ones set paycode to 1 and close the sheet.
        assertEquals(order.getString(R.string.xinmimayuquerenmimabuyizhi), ShadowToast.getTextOfLatestToast());
        ((EditText) sheet.findViewById(R.id.new_confirm_pass)).setText("123456");
        tap(sheet, R.id.confirm);
        await(() -> state("paycode").equals("1") && !sheet.isShowing());

        CartTest.click(order, R.id.tv_tv_sumbit, 0); // the balance is still chosen; no second password sheet
        // Waits until a dialog other than the password sheet is the latest one, which is the pay
        // sheet.
        await(() -> ShadowDialog.getLatestDialog() != sheet);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("$ 44.70", ((TextView) pay.findViewById(R.id.balance_pay)).getText().toString());
        ((EditText) pay.findViewById(R.id.pay_password)).setText("111111");
        tap(pay, R.id.confirm);
        // A wrong password, 111111, is refused by the server with a toast containing 1007; the
        // correct one then pays.
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("1007"));
        ((EditText) pay.findViewById(R.id.pay_password)).setText("123456");
        tap(pay, R.id.confirm);
        assertEquals("44.7", next(order, PaySuccessActivity.class).getStringExtra("total"));
        // 75.8 left after 44.7 means the balance was 120.5; the balance log's last entry must
        // carry that 44.7.
        assertEquals("75.8", state("balance"));
        JsonArray log = JsonParser.parseString(state("balance_log")).getAsJsonArray();
        assertEquals(44.7, log.get(log.size() - 1).getAsJsonObject().get("amount").getAsDouble(), 0.001);
        assertEquals("1 balance", lastOrder().get("status") + " " + lastOrder().get("paytype").getAsString());
        await(() -> callsInFlight() <= calls && loopers() <= loops); // no reply's thread is kept looping
    }

    /**
     * Default extras of 9 make a missing tag fail the checks. Going on from success opens
     * MainActivity with tag 0, the other button opens OrderActivity with tag 1, and retrying from
     * failure opens OrderActivity.
     */
    @Test
    public void paySuccessAndPayFailLeadOn() throws Exception {
        PaySuccessActivity success = open(PaySuccessActivity.class, "total", "59.7");
        await(() -> shows(success, "59.7"));
        CartTest.click(success, R.id.tv_kaishitiaoli, 0);
        assertEquals(0, next(success, MainActivity.class).getIntExtra("tag", 9));
        PaySuccessActivity again = open(PaySuccessActivity.class, "total", "59.7");
        CartTest.click(again, R.id.btn_tiaoli, 0);
        assertEquals(1, next(again, OrderActivity.class).getIntExtra("tag", 9));
        PayFailActivity fail = open(PayFailActivity.class);
        CartTest.click(fail, R.id.btn_aginPay, 0);
        next(fail, OrderActivity.class);
    }
}
