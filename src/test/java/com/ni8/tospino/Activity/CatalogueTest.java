/*
 * Robolectric tests for browsing: the best-selling brands grid, product lists for a brand, a floor
 * and the flash sale, search with its history, pull-to-refresh reloads and followed tags. A screen
 * is opened from the intent the previous screen started, retargeted to its class, so the extras
 * carry over as they do in the app. A tap on a row returns the next started intent, whose pid or
 * sousuo extra is checked. The tests edit the server's data or stop the server to check reloads
 * and the network-error toast.
 */
package com.ni8.tospino.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ni8.tospino.R;
import com.ni8.tospino.ShopCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest extends ShopCase {



    /**
     * setClass replaces the intent's target, so a caught intent or an empty one opens the given
     * screen with its extras.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Taps a row (position counts the list's header rows, as the screens do). */
    private static Intent tap(Activity a, AdapterView<?> list, int position) {
        // The same index selects the child view, so the row must be on screen, with any headers
        // counted from the top.
        list.performItemClick(list.getChildAt(position), position, position);
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * The pull-to-refresh wrapper holds the real ListView. Its header row is why the first product
     * is tapped at position 1.
     */
    private static ListView rows(Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    @Test
    public void aBrandChosenAmongTheBestSellersListsItsProductsWithoutPricesForAGuest() throws Exception {
        HotSellingActivity brands = open(HotSellingActivity.class, new Intent());
        await(() -> shows(brands, "Pinewalk") && shows(brands, "Calora"));
        // Position 2 is the grid's third brand, because the grid has no header.
        Intent intent = tap(brands, (AdapterView<?>) brands.findViewById(R.id.mgv), 2); // Calora sells least
        PlistActivity list = open(PlistActivity.class, intent);
        await(() -> shows(list, "Saucepan set") && shows(list, "Electric kettle") && shows(list, "Steel frying pan"));
        // No product of another brand and no price sign, since a guest sees no prices.
        assertFalse(shows(list, "Nordvik") || shows(list, "$"));
        // Product 7 is listed first.
        assertEquals(7, tap(list, rows(list, R.id.ptrl), 1).getIntExtra("pid", 0)); // best-selling first
    }

    @Test
    public void theBestSellersReloadWhenPulledAndSayWhenTheShopCannotBeReached() throws Exception {
        HotSellingActivity brands = open(HotSellingActivity.class, new Intent());
        AdapterView<?> grid = brands.findViewById(R.id.mgv);
        await(() -> shows(brands, "Calora"));
        // Count and calls are taken before one brand is removed from the server, so the reload
        // must show one brand fewer.
        int shown = grid.getCount(), before = callsInFlight();
        server.db.getAsJsonArray("brands").remove(0);
        brands.onRefresh();
        shadowOf(Looper.getMainLooper()).idle(); // the reload is sent
        WalletTest.replyWhileBusy(grid, before);
        await(() -> grid.getCount() == shown - 1);

        server.stop();
        // A failed reload must show the toast and hide the pg_load spinner.
        brands.onRefresh();
        await(() -> brands.getString(R.string.wangluoyichang).equals(ShadowToast.getTextOfLatestToast())
                && brands.findViewById(R.id.pg_load).getVisibility() == View.GONE);
    }

    @Test
    public void aFloorAndTheFlashSaleListTheirProductsWithPricesAndTheCountdown() throws Exception {
        login(1, "k1f83a", 1);
        PlistActivity floor = open(PlistActivity.class, new Intent().putExtra("fid", 3));
        await(() -> shows(floor, "Trail running shoes") && shows(floor, "$79.0"));
        assertFalse(shows(floor, "Electric kettle"));
        // Floor 3 lists only its own products, with prices, and product 10 first.
        assertEquals(10, tap(floor, rows(floor, R.id.ptrl), 1).getIntExtra("pid", 0));

        // With rush and sale set, the list shows the sale products with prices and a countdown
        // whose day field reads 01.
        PlistActivity sale = open(PlistActivity.class, new Intent().putExtra("rush", 1).putExtra("sale", 1).putExtra("tit", "Flash sale"));
        await(() -> shows(sale, "Nordvik X5 phone") && shows(sale, "$259.0") && shows(sale, "$14.9"));
        assertFalse(shows(sale, "Saucepan set"));
        assertEquals("01", ((TextView) sale.findViewById(R.id.tv_day)).getText().toString());
        assertEquals(3, tap(sale, rows(sale, R.id.ptrl), 2).getIntExtra("pid", 0));
    }

    @Test
    public void aSearchFromTheKeyboardOrTheHistoryOpensItsResultsAndTheHistoryClears() throws Exception {
        SearchActivity search = open(SearchActivity.class, new Intent());
        EditText box = search.findViewById(R.id.et_search);
        box.setText("shirt");
        // The keyboard's search action starts the results screen with the word in sousuo, and it
        // also keeps the word in the history.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals("shirt", intent.getStringExtra("sousuo"));
        SouSuoJieGuoActivity results = open(SouSuoJieGuoActivity.class, intent);
        await(() -> shows(results, "Linen shirt") && shows(results, "Oxford shirt"));
        assertFalse(shows(results, "Trail running shoes"));
        assertEquals(8, tap(results, rows(results, R.id.plv), 1).getIntExtra("pid", 0));

        SearchActivity again = open(SearchActivity.class, new Intent());
        // A new SearchActivity lists the earlier word. Row 0 of this list, which has no header,
        // searches it again.
        assertTrue(shows(again, "shirt"));
        assertEquals("shirt", tap(again, (ListView) again.findViewById(R.id.list), 0).getStringExtra("sousuo"));

        SearchActivity third = open(SearchActivity.class, new Intent());
        click(third.findViewById(R.id.tv_qingkong));
        // Clearing asks for confirmation in a popup window, and its btn_tijiao confirms. The
        // history stays empty in this screen and in a newer one.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_tijiao).performClick();
        assertFalse(shows(third, "shirt"));
        assertFalse(shows(open(SearchActivity.class, new Intent()), "shirt"));
    }

    @Test
    public void pullingTheResultsDownSearchesAgainAndEndsTheRefresh() throws Exception {
        SouSuoJieGuoActivity results = open(SouSuoJieGuoActivity.class, new Intent().putExtra("sousuo", "shirt"));
        PullToRefreshListView plv = results.findViewById(R.id.plv);
        // Child 1 of the PullToRefreshListView is watched as the refresh spinner: it is visible
        // while reloading.
        View spinner = plv.getChildAt(1);
        await(() -> shows(results, "Linen shirt") && shows(results, "Oxford shirt"));
        int before = callsInFlight();
        // Index 8 is the product with id 9. Renaming it means a fresh search no longer finds the
        // old title.
        server.db.getAsJsonArray("products").get(8).getAsJsonObject().addProperty("title", "Oxford blouse"); // id 9
        pullDown(plv);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        WalletTest.replyWhileBusy(plv.getRefreshableView(), before);
        await(() -> !shows(results, "Oxford shirt") && shows(results, "Linen shirt") && spinner.getVisibility() == View.GONE);

        server.stop();
        pullDown(plv);
        await(() -> results.getString(R.string.wangluoyichang).equals(ShadowToast.getTextOfLatestToast())
                && spinner.getVisibility() == View.GONE);
    }

    @Test
    public void anEmptySearchIsNotKeptAndFindsNothing() throws Exception {
        SearchActivity search = open(SearchActivity.class, new Intent());
        // Searching with an empty box still opens the results, which say that nothing matches, and
        // keeps nothing in the history.
        click(search.findViewById(R.id.tv_sousuo));
        SouSuoJieGuoActivity results = open(SouSuoJieGuoActivity.class, shadowOf(search).getNextStartedActivity());
        await(() -> shows(results, "No matching products"));
        assertEquals(0, ((ListView) open(SearchActivity.class, new Intent()).findViewById(R.id.list)).getCount());
    }

    @Test
    public void followedTagsAreChosenAndSaved() throws Exception {
        FollowActivity follow = open(FollowActivity.class, new Intent());
        assertTrue(shows(follow, "关注2"));
        // The second tag in the flow layout is tapped: it must become selected, with its text at
        // rgb(230, 0, 19).
        TextView tag = (TextView) ((ViewGroup) follow.findViewById(R.id.id_flowlayout)).getChildAt(1);
        click(tag);
        assertTrue(tag.isSelected());
        assertEquals(Color.rgb(230, 0, 19), tag.getCurrentTextColor());
        // Saving shows the saved toast and closes the screen.
        click(follow.findViewById(R.id.rl_addnew));
        await(() -> follow.getString(R.string.baocunchenggong).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(follow.isFinishing());
    }
}
