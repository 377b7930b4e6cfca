/*
 * Drives the home and category tabs of MainActivity through Robolectric against the server that
 * ShopCase starts, checking what the tabs show and which screens their taps open. Each test builds
 * MainActivity and waits with await until the expected texts show. It then acts through the small
 * helpers here, which reach a tab's fragment by its index tag and read the intents the activity
 * starts. Some tests run a screen change or a teardown inside a block synchronized on the server,
 * and the sleep and count checks that follow look at how the views take the data that arrives
 * afterwards.
 */
package com.ni8.tospino.Fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;


import com.google.gson.JsonNull;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ni8.tospino.Activity.HotSellingActivity;
import com.ni8.tospino.Activity.MainActivity;
import com.ni8.tospino.Activity.PlistActivity;
import com.ni8.tospino.Activity.ProductInfoActivity;
import com.ni8.tospino.R;
import com.ni8.tospino.ShopCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Extends ShopCase for the per-test server and its click, tab, shows and await helpers; await
 * polls the main looper for up to 20 seconds before failing.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest extends ShopCase {



    /**
     * The fragment tags are the tab indexes as strings, 0 for home and 1 for categories in these
     * tests; if no fragment with that tag has been added yet, this throws a NullPointerException.
     */
    private static View page(MainActivity main, int tab) {
        return main.getFragmentManager().findFragmentByTag(tab + "").getView();
    }

    /**
     * Robolectric hands back the oldest activity start not yet read and drops it from its record,
     * so successive calls see successive starts; with none it returns null, and the caller's
     * getComponent then fails.
     */
    private static Intent next(MainActivity main) {
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Clicks as the adapter view would, with the position doubling as the row id; the position
     * counts laid-out children, so 1 is the second visible cell, and a cell that is not laid out
     * is passed as null.
     */
    private static void tapItem(View page, int id, int position) {
        AdapterView<?> list = page.findViewById(id);
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** A drag up from the bottom of the product list: the next page. */
    private static void pullUp(View page) {
        // Scrolling the inner view to 100000 clamps it to its bottom, so the drag that follows
        // starts from the end of the list.
        PullToRefreshScrollView plsv = page.findViewById(R.id.plsv);
        plsv.getRefreshableView().scrollTo(0, 100000);
        // The finger goes down at y 400 and lifts 10 ms later at y 50, a move of 350 pixels up the
        // screen.
        plsv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0));
        plsv.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 50, 0));
    }

    /**
     * Clicks every radio button whose label equals the name exactly; with no match nothing is
     * clicked and the current category stays.
     */
    private static void category(View page, String name) {
        RadioGroup rg = page.findViewById(R.id.rg);
        for (int i = 0; i < rg.getChildCount(); i++)
            if (((RadioButton) rg.getChildAt(i)).getText().toString().equals(name)) rg.getChildAt(i).performClick();
    }

    private static String firstName(View page) {
        // Gives an empty string while the grid has no laid-out cell, so await conditions on it
        // keep polling instead of throwing.
        View first = ((ViewGroup) page.findViewById(R.id.mygridview)).getChildAt(0);
        return first == null ? "" : ((TextView) first.findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void homeShowsTheShopAndItsTapsOpenTheirScreens() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Waits on texts from three home sections before reading anything, since the replies
        // arrive on another thread.
        await(() -> shows(main, "New phones are in") && shows(main, "Trail running shoes") && shows(main, "Calora"));
        View home = page(main, 0);
        // The countdown is split into two-digit fields, so 1 day and 2 hours read as 01 and 02.
        assertEquals("01", ((TextView) home.findViewById(R.id.tv_day)).getText().toString()); // 1 day 2 h 3 min 4 s
        assertEquals("02", ((TextView) home.findViewById(R.id.tv_shi)).getText().toString());
        assertFalse(shows(main, "$")); // nobody logged in: no prices

        click(home.findViewById(R.id.tv_more));
        Intent intent = next(main);
        assertEquals(PlistActivity.class.getName(), intent.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing rush or sale extra also fails these checks.
        assertEquals(1, intent.getIntExtra("rush", 0));
        assertEquals(1, intent.getIntExtra("sale", 0));
        click(home.findViewById(R.id.hot_more));
        assertEquals(HotSellingActivity.class.getName(), next(main).getComponent().getClassName());
        tapItem(home, R.id.hotgrid, 0); // best-selling brand first
        assertEquals(3, next(main).getIntExtra("bid", 0));
        tapItem(home, R.id.salegrid, 0);
        assertEquals(1, next(main).getIntExtra("pid", 0));

        tapItem(home, R.id.mygridview, 1); // Kitchen: the category tab opens on it
        // The intent the home tab started is handed back to this same activity as a new intent,
        // and the category tab must then open on Kitchen rather than its default.
        controller.newIntent(next(main));
        await(() -> shows(main, "Small appliances") && shows(main, "Saucepan set") && !shows(main, "Linen shirt"));
        RadioGroup rg = page(main, 1).findViewById(R.id.rg);
        // The checked button is looked up by the group's checked id, so this throws a
        // NullPointerException if no button is checked.
        assertEquals("Kitchen", ((RadioButton) rg.findViewById(rg.getCheckedRadioButtonId())).getText().toString());
    }

    @Test
    public void aCategoryAndASubCategoryListTheirProductsWhichOpen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, 1);
        await(() -> shows(main, "Linen shirt") && shows(main, "Kitchen"));
        View page = page(main, 1);
        GridView grid = page.findViewById(R.id.mygridview);
        // The click and all main-looper work it posts run while this test holds the server's
        // monitor.
        synchronized (server) { // the products change where the grid reads them
            category(page, "Kitchen");
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Once the monitor is released, the sleep gives the reply time to come in; the grid's own
        // count must then equal its adapter's, which fails if the products were swapped without
        // the grid being told.
        Thread.sleep(500);
        assertEquals(grid.getCount(), grid.getAdapter().getCount());
        await(() -> shows(main, "Saucepan set") && shows(main, "Small appliances") && !shows(main, "Linen shirt"));
        ViewGroup subs = page.findViewById(R.id.recyclerView);
        // Child 1 of the sub-category row narrows the grid to that sub-category, which drops the
        // saucepan set.
        subs.getChildAt(1).performClick(); // Small appliances
        await(() -> shows(main, "Electric kettle") && !shows(main, "Saucepan set"));
        tapItem(page, R.id.mygridview, 0);
        Intent intent = next(main);
        assertEquals(ProductInfoActivity.class.getName(), intent.getComponent().getClassName());
        // The first cell of the narrowed grid carries product id 7 in pid.
        assertEquals(7, intent.getIntExtra("pid", 0));
    }

    @Test
    public void theListPagesFiltersByBrandAndPriceClearsAndSorts() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, 1);
        await(() -> shows(main, "Linen shirt"));
        View page = page(main, 1);
        // The shirt shows only after the pull-up asks for the next page.
        assertFalse(shows(main, "Oxford shirt")); // 8 a page
        pullUp(page);
        await(() -> shows(main, "Oxford shirt"));

        click(page.findViewById(R.id.rl2));
        GridView brands = page.findViewById(R.id.gridview);
        // Three brand cells must be laid out before any checkbox is clicked.
        await(() -> brands.getChildCount() == 3); // the brands of all products
        // Ticks the second brand, then the loop ticks the brand with the matching label; the list
        // awaited after tv_queding, with the 20 to 40 range, keeps the frying pan and kettle and
        // drops the saucepan set and the shirt.
        click(brands.getChildAt(1).findViewById(R.id.checkbox)); // Nordvik, then Calora instead
        for (int i = 0; i < brands.getChildCount(); i++) {
            CheckBox box = brands.getChildAt(i).findViewById(R.id.checkbox);
            if (box.getText().toString().equals("Calora")) click(box);
        }
        ((EditText) page.findViewById(R.id.ed_start)).setText("20");
        ((EditText) page.findViewById(R.id.ed_end)).setText("40");
        click(page.findViewById(R.id.tv_queding));
        await(() -> shows(main, "Steel frying pan") && shows(main, "Electric kettle") && !shows(main, "Saucepan set")
                && !shows(main, "Linen shirt"));

        click(page.findViewById(R.id.tv_qingkong)); // no brand, no price range again
        ((EditText) page.findViewById(R.id.ed_end)).setText(""); // no top either
        // With ed_end emptied after the clear, the filter runs with no upper price, so both the
        // saucepan set and the running shoes come back.
        click(page.findViewById(R.id.tv_queding));
        await(() -> shows(main, "Saucepan set") && shows(main, "Trail running shoes"));

        click(page.findViewById(R.id.ll_paixu));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // by price, cheapest first
        // Waits until the first cell names the cheapest product while the running shoes are still
        // listed.
        await(() -> shows(main, "Trail running shoes") && firstName(page).equals("Clear phone case"));
        click(page.findViewById(R.id.ll_paixu));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // by rating, best first
        await(() -> firstName(page).equals("Trail running shoes"));

        click(page.findViewById(R.id.rl2)); // a brand ticked in one category's list is not kept for another's
        await(() -> brands.getChildCount() == 3);
        click(brands.getChildAt(1).findViewById(R.id.checkbox)); // Nordvik
        click(page.findViewById(R.id.tv_queding));
        await(() -> shows(main, "Nordvik Lite phone") && !shows(main, "Trail running shoes"));
        // The Kitchen list has to be shown before the brand panel is reopened for it.
        category(page, "Kitchen");
        await(() -> shows(main, "Saucepan set"));
        synchronized (server) { // until Kitchen's brands come, none of the last list's show
            click(page.findViewById(R.id.rl2));
            assertEquals(0, brands.getChildCount());
        }
        Thread.sleep(500); // the brands change where the grid reads them
        // As with the products, the brand grid's count has to agree with its adapter's once the
        // Kitchen brands are in, and Kitchen has a single brand.
        assertEquals(brands.getCount(), brands.getAdapter().getCount());
        await(() -> brands.getChildCount() == 1);
        click(page.findViewById(R.id.tv_queding));
        // Applying with nothing ticked lists Kitchen's products and not the phone, so the tick
        // made in the earlier list was not carried over.
        await(() -> shows(main, "Saucepan set") && !shows(main, "Nordvik Lite phone"));
    }

    @Test
    public void aListWithoutACurrencyOrWithoutTheShopEndsTheWaitAndTheFilterStillClears() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> shows(main, "New phones are in"));
        tab(main, 1);
        await(() -> shows(main, "Linen shirt"));
        View page = page(main, 1);
        // pro_list requests are answered by this handler: one product, with the reply's currency
        // set to JSON null.
        server.on("pro_list", (req, reply) -> {
            reply.add("currency", JsonNull.INSTANCE);
            return JsonParser.parseString("[{\"id\":9,\"title\":\"Oxford shirt\",\"price\":\"32\",\"score\":\"4\",\"spic\":\"img/p9.png\"}]");
        });
        pullUp(page);
        // The list must show the handler's shirt and no longer the linen shirt, even though no
        // currency came.
        await(() -> shows(main, "Oxford shirt") && !shows(main, "Linen shirt"));

        // With the server stopped, requests fail and the app shows its wangluoyichang string as a
        // toast.
        server.stop();
        pullUp(page);
        await(() -> main.getString(R.string.wangluoyichang).equals(ShadowToast.getTextOfLatestToast()));
        pullUp(page); // the first pull has ended: this one asks again
        // Two toasts in all, one for each failed pull.
        await(() -> ShadowToast.shownToastCount() == 2);
        category(page, "Kitchen");
        // The category change fails as well, making a third toast, and the pg_load view has to end
        // up gone.
        await(() -> ShadowToast.shownToastCount() == 3 && page.findViewById(R.id.pg_load).getVisibility() == View.GONE);
        click(page.findViewById(R.id.rl2)); // no brands come
        ((EditText) page.findViewById(R.id.ed_start)).setText("20");
        click(page.findViewById(R.id.tv_qingkong));
        // Clearing puts 0 back in ed_start even though no brands came for the panel.
        assertEquals("0", ((EditText) page.findViewById(R.id.ed_start)).getText().toString());
    }

    @Test
    public void aListThatComesAfterThePageIsGoneIsDropped() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        tab(main, 1);
        await(() -> shows(main, "Linen shirt") && shows(main, "Kitchen"));
        synchronized (server) { // the shop answers once the screen has gone (turned, or left)
            category(page(main, 1), "Kitchen");
            controller.pause().stop().destroy();
        }
        // Waits until the app's HTTP client has no running or queued calls, so the held reply has
        // been handled.
        await(() -> callsInFlight() == 0);
        // Advancing the main clock a second lets any delayed posting from that reply run against
        // the destroyed screen; the test passes if nothing throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a list shows 0.7 s after it comes
    }
}
