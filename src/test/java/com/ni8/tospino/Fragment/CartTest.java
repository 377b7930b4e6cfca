/*
 * Robolectric tests for the cart tab of MainActivity, run as the buyer against the cart stored in
 * server.db. The @Before method logs in, builds MainActivity, switches to tab 2 and waits for the
 * seeded rows. Tests then tap views picked by id and index among the shown views, and check the
 * stored cart through cartText. Cart reads, and some taps, run while holding the server object's
 * lock, which the tests use to hold back the server's answer until the screen has moved on.
 */
package com.ni8.tospino.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ni8.tospino.Activity.ConfirmOrderActivity;
import com.ni8.tospino.Activity.MainActivity;
import com.ni8.tospino.R;
import com.ni8.tospino.ShopCase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CartTest extends ShopCase {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /** The shown views of that id, in layout order. */
    public static List<View> all(View v, int id, List<View> found) {
        // Walks the tree depth first, adding a view before its children, so index 0 is the first
        // shown match in layout order. Hidden views are skipped and do not count toward an index.
        if (v.getId() == id && v.isShown()) found.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), id, found);
        return found;
    }

    public static View view(Activity a, int id, int index) {
        // Indexes count per id. item_check has one view per product, while imv_jian and ed_num
        // have one per standard, so imv_jian index 2 is the UK plug and item_check index 1 is
        // product 3.
        return all(a.getWindow().getDecorView(), id, new ArrayList<>()).get(index);
    }

    /** Taps the view and lets the main looper run (ButterKnife takes no second tap before that). */
    public static void click(Activity a, int id, int index) {
        view(a, id, index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JsonArray cart() {
        // The buyer's cart array as stored, edited in place by the tests.
        return server.db.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("cart");
    }

    private String cartText() {
        // Read under the server's lock, so the text is not taken while the server is changing the
        // array.
        synchronized (server) {
            return cart().toString();
        }
    }

    @Before
    public void openCartTab() throws Exception {
        login(1, "k1f83a", 1);
        // The controller is kept so a test can take the screen through pause, stop and destroy.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        tab(main, 2);
        // rows: product 1 (Black 128 GB x1), product 3 (EU plug x2, UK plug x1)
        await(() -> shows(main, "Nordvik X5 phone") && shows(main, "UK plug"));
    }

    @Test
    public void plusMinusAndTheQuantityDialogChangeTheCart() throws Exception {
        click(main, R.id.imv_jia, 0);
        // Plus on row 0 raises product 1's standard 101 from 1 to 2.
        await(() -> cartText().contains("{\"pid\":1,\"sid\":101,\"num\":2}"));
        click(main, R.id.imv_jian, 2); // UK plug: one is the least
        assertEquals(main.getString(R.string.gaishangpinbunengzaijianshaole), ShadowToast.getTextOfLatestToast());
        // The quantity field of row 1, the EU plug, opens a dialog with its own quantity field and
        // plus button.
        click(main, R.id.ed_num, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText quantity = dialog.findViewById(R.id.ed_num);
        quantity.setText(""); // a cleared quantity counts as none
        click(dialog.findViewById(R.id.imv_jia));
        // From a cleared field, plus gives 1, so empty is read as 0.
        assertEquals("1", quantity.getText().toString());
        quantity.setText("5");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming 5 sets only standard 301; the UK plug, 302, stays at 1.
        await(() -> cartText().contains("{\"pid\":3,\"sid\":301,\"num\":5}") && cartText().contains("{\"pid\":3,\"sid\":302,\"num\":1}"));
        await(() -> ((EditText) view(main, R.id.ed_num, 1)).getText().toString().equals("5"));
        // A cleared field that is confirmed must keep the stored 5, which the next plus then turns
        // into 6.
        click(main, R.id.ed_num, 1);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.ed_num)).setText("");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE)); // keeps the 5
        click(main, R.id.imv_jia, 1);
        await(() -> cartText().contains("{\"pid\":3,\"sid\":301,\"num\":6}"));
    }

    @Test
    public void deletingAStandardAndTheChosenItems() throws Exception {
        int before = callsInFlight();
        // The delete control of the third shown standard removes the UK plug, 302, from both the
        // cart and the screen.
        click(main, R.id.delete, 2);
        await(() -> !cartText().contains("302") && !shows(main, "UK plug"));
        await(() -> callsInFlight() <= before); // the reply's callback has returned
        click(main, R.id.rl_delect, 0); // nothing chosen
        assertEquals(main.getString(R.string.qingxuanzeshangpin), ShadowToast.getTextOfLatestToast());
        // Choosing product 1 and confirming the dialog leaves only the EU plug, at quantity 2.
        click(main, R.id.item_check, 0);
        click(main, R.id.rl_delect, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> cartText().equals("[{\"pid\":3,\"sid\":301,\"num\":2}]") && !shows(main, "Nordvik X5 phone"));
        await(() -> callsInFlight() <= before);
    }

    @Test
    public void aDeletionAnsweredAfterTheCartIsGoneIsDropped() throws Exception {
        synchronized (server) { // the shop answers once the screen has gone (turned, or left)
            click(main, R.id.delete, 2);
            controller.pause().stop().destroy();
        }
        // The success toast must still appear after the screen is destroyed. The looper is idled
        // once the calls have ended, so anything posted late runs before the test ends.
        await(() -> main.getString(R.string.delete_success).equals(ShadowToast.getTextOfLatestToast()));
        await(() -> callsInFlight() == 0); // the cart's reload
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPullReloadsTheCartAndWithoutTheShopEndsAndSaysSo() throws Exception {
        // The cart fragment is tagged "2", matching the tab opened in the @Before method.
        PullToRefreshListView lv = main.getFragmentManager().findFragmentByTag("2").getView().findViewById(R.id.lv);
        ListView list = lv.getRefreshableView();
        synchronized (server) { // the cart changed elsewhere; the rows change where the list reads them
            cart().remove(0);
            pullDown(lv);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(500);
        // Once the held-back reply has come, the ListView's own count must match its adapter's.
        assertEquals(list.getCount(), list.getAdapter().getCount());
        await(() -> !shows(main, "Nordvik X5 phone"));

        server.stop();
        pullDown(lv);
        await(() -> main.getString(R.string.wangluoyichang).equals(ShadowToast.getTextOfLatestToast()));
        pullDown(lv); // the first pull has ended: this one asks again
        // The second pull must toast again, making two toasts in all.
        await(() -> ShadowToast.shownToastCount() == 2);
    }

    @Test
    public void settlingTheChosenItemsOpensTheOrder() throws Exception {
        click(main, R.id.ll_jisuan, 0);
        assertEquals(main.getString(R.string.qingxuanzeshangpin), ShadowToast.getTextOfLatestToast());
        // With nothing chosen, settling shows a toast and starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        click(main, R.id.item_check, 1);
        await(() -> shows(main, "44.70")); // 3 x 14.90, the sale price
        click(main, R.id.ll_jisuan, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        // The order screen gets the chosen product ids as the string "3", and "car" as its source.
        assertEquals("3", next.getStringExtra("pids"));
        assertEquals("car", next.getStringExtra("fromwhere"));
    }
}
