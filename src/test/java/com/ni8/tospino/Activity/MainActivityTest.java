/*
 * Robolectric tests of MainActivity's tabs against the shop server: a guest sees the home, tab 1
 * and tab 3 data, while tab 4 sends the guest to LoginActivity; a logged-in user sees cart items
 * on tab 2 and their name on tab 4.
 */
package com.ni8.tospino.Activity;

import android.app.Activity;
import android.content.Intent;

import com.ni8.tospino.R;
import com.ni8.tospino.ShopCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ShopCase {

    @Test
    public void eachTabShowsTheShopsDataAndMeAsksAGuestToLogIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> shows(main, "New phones are in") && shows(main, "Flash sale") && shows(main, "Pinewalk"));
        tab(main, 1);
        await(() -> shows(main, "Kitchen") && shows(main, "Linen shirt"));
        tab(main, 3);
        await(() -> shows(main, "Delivery times over the holidays"));
        tab(main, 4);
        // A guest on tab 4 gets no data; the started intent must name LoginActivity.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void aLoggedInUserSeesTheCartAndTheMeTab() throws Exception {
        // Logs in before the activity is built, so the tabs load this user's cart and profile.
        login(1, "k1f83a", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, 2);
        await(() -> shows(main, "Nordvik X5 phone") && shows(main, "UK plug"));
        tab(main, 4);
        await(() -> shows(main, "Ana Buyer"));
    }
}
