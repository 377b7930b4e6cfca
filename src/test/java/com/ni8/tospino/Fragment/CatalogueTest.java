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


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest extends ShopCase {



    private static View page(MainActivity main, int tab) {
        return main.getFragmentManager().findFragmentByTag(tab + "").getView();
    }

    private static Intent next(MainActivity main) {
        return shadowOf(main).getNextStartedActivity();
    }

    private static void tapItem(View page, int id, int position) {
        AdapterView<?> list = page.findViewById(id);
        list.performItemClick(list.getChildAt(position), position, position);
    }

    private static String firstName(View page) {
        View first = ((ViewGroup) page.findViewById(R.id.mygridview)).getChildAt(0);
        return first == null ? "" : ((TextView) first.findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void homeShowsTheShopAndItsTapsOpenTheirScreens() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        await(() -> shows(main, "New phones are in") && shows(main, "Trail running shoes") && shows(main, "Calora"));
        View home = page(main, 0);
        assertEquals("01", ((TextView) home.findViewById(R.id.tv_day)).getText().toString()); // 1 day 2 h 3 min 4 s
        assertEquals("02", ((TextView) home.findViewById(R.id.tv_shi)).getText().toString());
        assertFalse(shows(main, "$")); // nobody logged in: no prices

        click(home.findViewById(R.id.tv_more));
        Intent intent = next(main);
        assertEquals(PlistActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("rush", 0));
        assertEquals(1, intent.getIntExtra("sale", 0));
        click(home.findViewById(R.id.hot_more));
        assertEquals(HotSellingActivity.class.getName(), next(main).getComponent().getClassName());
        tapItem(home, R.id.hotgrid, 0); // best-selling brand first
        assertEquals(3, next(main).getIntExtra("bid", 0));
        tapItem(home, R.id.salegrid, 0);
        assertEquals(1, next(main).getIntExtra("pid", 0));

        tapItem(home, R.id.mygridview, 1); // Kitchen: the category tab opens on it
        controller.newIntent(next(main));
        await(() -> shows(main, "Small appliances") && shows(main, "Saucepan set") && !shows(main, "Linen shirt"));
        RadioGroup rg = page(main, 1).findViewById(R.id.rg);
        assertEquals("Kitchen", ((RadioButton) rg.findViewById(rg.getCheckedRadioButtonId())).getText().toString());
    }

    @Test
    public void aCategoryAndASubCategoryListTheirProductsWhichOpen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, 1);
        await(() -> shows(main, "Linen shirt") && shows(main, "Kitchen"));
        View page = page(main, 1);
        RadioGroup rg = page.findViewById(R.id.rg);
        for (int i = 0; i < rg.getChildCount(); i++)
            if (((RadioButton) rg.getChildAt(i)).getText().toString().equals("Kitchen")) rg.getChildAt(i).performClick();
        await(() -> shows(main, "Saucepan set") && shows(main, "Small appliances") && !shows(main, "Linen shirt"));
        ViewGroup subs = page.findViewById(R.id.recyclerView);
        subs.getChildAt(1).performClick(); // Small appliances
        await(() -> shows(main, "Electric kettle") && !shows(main, "Saucepan set"));
        tapItem(page, R.id.mygridview, 0);
        Intent intent = next(main);
        assertEquals(ProductInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(7, intent.getIntExtra("pid", 0));
    }

    @Test
    public void theListPagesFiltersByBrandAndPriceClearsAndSorts() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, 1);
        await(() -> shows(main, "Linen shirt"));
        View page = page(main, 1);
        assertFalse(shows(main, "Oxford shirt")); // 8 a page
        PullToRefreshScrollView plsv = page.findViewById(R.id.plsv);
        plsv.getRefreshableView().scrollTo(0, 100000);
        plsv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0));
        plsv.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 50, 0));
        await(() -> shows(main, "Oxford shirt"));

        click(page.findViewById(R.id.rl2));
        GridView brands = page.findViewById(R.id.gridview);
        await(() -> brands.getChildCount() == 3); // the brands of all products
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
        click(page.findViewById(R.id.tv_queding));
        await(() -> shows(main, "Saucepan set") && shows(main, "Trail running shoes"));

        click(page.findViewById(R.id.ll_paixu));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // by price, cheapest first
        await(() -> shows(main, "Trail running shoes") && firstName(page).equals("Clear phone case"));
        click(page.findViewById(R.id.ll_paixu));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // by rating, best first
        await(() -> firstName(page).equals("Trail running shoes"));

        click(page.findViewById(R.id.rl2)); // a brand ticked in one category's list is not kept for another's
        await(() -> brands.getChildCount() == 3);
        click(brands.getChildAt(1).findViewById(R.id.checkbox)); // Nordvik
        click(page.findViewById(R.id.tv_queding));
        await(() -> shows(main, "Nordvik Lite phone") && !shows(main, "Trail running shoes"));
        RadioGroup rg = page.findViewById(R.id.rg);
        for (int i = 0; i < rg.getChildCount(); i++)
            if (((RadioButton) rg.getChildAt(i)).getText().toString().equals("Kitchen")) rg.getChildAt(i).performClick();
        await(() -> shows(main, "Saucepan set"));
        click(page.findViewById(R.id.rl2));
        await(() -> brands.getChildCount() == 1);
        click(page.findViewById(R.id.tv_queding));
        await(() -> shows(main, "Saucepan set") && !shows(main, "Nordvik Lite phone"));
    }
}
