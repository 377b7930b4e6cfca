/*
 * Robolectric tests for the staff side of the shop app, run against the server object from
 * ShopCase, whose JSON data in server.db the tests edit before a screen loads and read back after
 * a reply. Each test logs in, builds the screen under test with Robolectric.buildActivity, fills
 * fields with type and taps with click. It then checks toasts, shown texts, the next started
 * intent or the stored record. Screens load asynchronously, so checks on loaded data go through
 * await. callsInFlight is sampled before a tap and awaited back down, so stored data and toasts
 * are read only after the reply's callback has run.
 */
package com.ni8.tospino.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ni8.tospino.R;
import com.ni8.tospino.ShopCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StaffTest extends ShopCase {

    /**
     * Polls until the shadow reports a started activity. getNextStartedActivity hands out each
     * intent once, so the one taken inside the poll is kept in a one-element array, since the
     * lambda cannot assign a local variable.
     */
    private static Intent next(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Taps a view; ButterKnife then ignores taps until the main looper has run once. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * The second entry of the users array, the staff account. Gson returns the stored object
     * itself, so edits made through it change what the server answers, and reads through it see
     * what the server saved.
     */
    private JsonObject staff() {
        return server.db.getAsJsonArray("users").get(1).getAsJsonObject();
    }

    /** Logs in on LoginActivity and returns the screen it opens. */
    private static Intent logIn(String account, String password) throws InterruptedException {
        // A new LoginActivity is built on each call, so a login after a password change starts
        // from a fresh screen rather than one used earlier.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_username, account);
        type(login, R.id.et_login_password, password);
        click(login, R.id.btn_login);
        return next(login);
    }

    @Test
    public void aStaffLoginLandsOnStaffHomeWhoseRowsOpenTheirScreens() throws Exception {
        // Only the login intent's target is checked; the home screen is then built on its own,
        // without that intent.
        assertEquals(StaffActivity.class.getName(), logIn("staff01", "staff123").getComponent().getClassName());
        StaffActivity home = Robolectric.buildActivity(StaffActivity.class).setup().get();
        // rows and screens are parallel arrays: tapping rows[i] must start screens[i], e.g. index
        // 3, rl_shezhi, must open SetActivtiy.
        int[] rows = {R.id.rl_qiandao, R.id.rl_wodekehu, R.id.rl_gerenjianjie, R.id.rl_shezhi, R.id.imv_sousuo};
        Class<?>[] screens = {SigninActivity.class, MyClienActivity.class, UserInfoActivity.class, SetActivtiy.class, SearchActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(home, rows[i]);
            // The intent is read right after the tap with no await, so each row must start its
            // screen within the tap and the looper run that follows it.
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // Indexes 2 and 3 are the profile and settings screens, which must carry isStaff set
            // to 1; the default of 0 makes a missing extra fail.
            if (i == 2 || i == 3) assertEquals(1, opened.getIntExtra("isStaff", 0));
        }
    }

    @Test
    public void myClientsListsEachClientWithItsFirstContact() throws Exception {
        login(2, "k2c9d1", 2);
        MyClienActivity list = Robolectric.buildActivity(MyClienActivity.class).setup().get();
        // Both seeded clients must appear with their name and address and the name and phone of a
        // contact, e.g. Green Grocer together with Tom Reed and 5550122.
        await(() -> shows(list, "Harbor Hardware") && shows(list, "12 Dock Road") && shows(list, "Lena Ortiz")
                && shows(list, "Green Grocer") && shows(list, "Tom Reed") && shows(list, "5550122"));
        // The list's submit control leads to the add-client screen.
        click(list, R.id.tv_sumbit);
        assertEquals(AddClieActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachRowShowsItsOwnClientAndAClientWithoutContactsShowsNone() throws Exception {
        // Adds clients 3 to 8 after the two seeded ones. The doubled backslash reaches the JSON
        // text as \n, which the parser turns into a real newline in each address. Client 8 gets an
        // empty contacts array.
        JsonArray clients = staff().getAsJsonArray("clients");
        for (int i = 3; i <= 8; i++)
            clients.add(JsonParser.parseString("{'id':" + i + ",'name':'Client " + i + "','address':'Unit " + i + "\\nMill Lane','contacts':"
                    + (i == 8 ? "[]" : "[{'name':'Contact " + i + "','email':'','tel':'555" + i + "'}]") + "}"));
        login(2, "k2c9d1", 2);
        MyClienActivity list = Robolectric.buildActivity(MyClienActivity.class).setup().get();
        await(() -> shows(list, "Client 8"));
        ListView rows = list.findViewById(R.id.ilist);
        // All eight rows must be laid out, since getChildCount counts only the views on screen.
        assertEquals(8, rows.getChildCount());
        // Rows 2 to 7 hold clients 3 to 8. For i = 2 the expected text is "Client 3 Unit 3\nMill
        // Lane Contact 3"; for i = 7 the contact field must be empty rather than show another
        // row's contact.
        for (int i = 2; i < 8; i++) {
            View row = rows.getChildAt(i);
            assertEquals("Client " + (i + 1) + " Unit " + (i + 1) + "\nMill Lane " + (i < 7 ? "Contact " + (i + 1) : ""),
                    text(row, R.id.tv_name) + " " + text(row, R.id.tv_address) + " " + text(row, R.id.tv_clienname));
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aStaffMemberWithoutClientsGetsNothingThere() throws Exception {
        // With an empty clients array, the server's reply carries code 1006, which the screen must
        // show in a toast while listing no client.
        staff().add("clients", new JsonArray());
        login(2, "k2c9d1", 2);
        MyClienActivity list = Robolectric.buildActivity(MyClienActivity.class).setup().get();
        // Waits for any toast, because getTextOfLatestToast stays null until one has been shown.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("1006"));
        assertFalse(shows(list, "Harbor Hardware"));
    }

    @Test
    public void anAddedClientShowsInMyClients() throws Exception {
        login(2, "k2c9d1", 2);
        AddClieActivity add = Robolectric.buildActivity(AddClieActivity.class).setup().get();
        type(add, R.id.ed_clienname, "Corner Cafe");
        type(add, R.id.ed_add, "8 Hill Street");
        type(add, R.id.ed_lianxiren, "Mia Cole");
        type(add, R.id.ed_phone, "5550199");
        // Sampled before the tap, so the wait after the next screen opens covers the add request
        // alone.
        int before = callsInFlight();
        click(add, R.id.tv_sumbit2);
        Intent opened = next(add);
        await(() -> callsInFlight() <= before); // the reply's callback has returned
        assertEquals(MyClienActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Customer added", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // The list is built from the intent the add screen sent, so it loads as it would right
        // after the add.
        MyClienActivity list = Robolectric.buildActivity(MyClienActivity.class, opened).setup().get();
        await(() -> shows(list, "Corner Cafe") && shows(list, "8 Hill Street") && shows(list, "Mia Cole") && shows(list, "5550199"));
        // The server stored the new client third, with id 3.
        assertEquals(3, staff().getAsJsonArray("clients").get(2).getAsJsonObject().get("id").getAsInt());
    }

    @Test
    public void aCheckInWithAClientFromMyClientsIsListedAndOpensItsDetails() throws Exception {
        login(2, "k2c9d1", 2);
        SigninActivity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        // Tapping the client-name row opens a chooser dialog of clients. It is awaited because the
        // clients come from the server.
        click(signin, R.id.ll_cliename);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is Green Grocer; choosing it must fill both the name field and the phone field.
        shadowOf(pick).clickOnItem(1);
        assertEquals("Green Grocer", ((EditText) signin.findViewById(R.id.ed)).getText().toString());
        assertEquals("5550122", ((EditText) signin.findViewById(R.id.ed_phone)).getText().toString());
        type(signin, R.id.ed_note, "Brought samples");
        click(signin, R.id.tv_sumbit);
        assertEquals("Checked in", ShadowToast.getTextOfLatestToast());
        // After a successful check-in, the count line reads 1 and the new check-in is listed.
        assertTrue(shows(signin, "Check-ins: 1") && shows(signin, "Green Grocer"));
        ListView rows = signin.findViewById(R.id.listview);
        // Tapping the first listed check-in opens its details. The details screen is built from
        // that same intent, so it can show the intent's time extra.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent opened = shadowOf(signin).getNextStartedActivity();
        assertEquals(SignedInfoActivity.class.getName(), opened.getComponent().getClassName());
        SignedInfoActivity info = Robolectric.buildActivity(SignedInfoActivity.class, opened).setup().get();
        assertTrue(shows(info, "Green Grocer") && shows(info, "5550122") && shows(info, "3 Market Square") && shows(info, "Brought samples"));
        assertTrue(shows(info, opened.getStringExtra("time")));
        SwipeRefreshLayout pull = info.findViewById(R.id.root);
        ShadowView.setUseRealViewAnimations(true); // the spinner tells its listener when a drawn frame ends its animation
        // One drag of eleven events from y = 100 to 1100 in steps of 100: DOWN at 100, MOVE from
        // 200 to 1000 and UP at 1100. This 1000-pixel pull must start the refresh.
        for (int y = 100; y <= 1100; y += 100)
            pull.dispatchTouchEvent(MotionEvent.obtain(0, y, y == 100 ? MotionEvent.ACTION_DOWN : y == 1100 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 100, y, 0));
        assertTrue(pull.isRefreshing());
        View screen = info.getWindow().getDecorView();
        // Each of the ten rounds advances the main looper by 100 ms and draws the window once with
        // the frame time set. That gives about one second of frames for the spinner's animation to
        // finish.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ReflectionHelpers.setField(ReflectionHelpers.getField(screen, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis()); // a frame's time
            screen.draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
        }
        ShadowView.setUseRealViewAnimations(false);
        assertFalse(pull.isRefreshing()); // a pull has nothing to reload and ends
    }

    @Test
    public void aCheckInNeedsAClientNameAndAPhoneNumber() throws Exception {
        login(2, "k2c9d1", 2);
        SigninActivity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        // Submitting with empty fields is refused first for the missing client name.
        click(signin, R.id.tv_sumbit);
        assertEquals(signin.getString(R.string.qingshurukehumingcheng), ShadowToast.getTextOfLatestToast());
        type(signin, R.id.ed, "Green Grocer");
        // "55-01" is refused as a phone number even though a name is typed.
        type(signin, R.id.ed_phone, "55-01");
        click(signin, R.id.tv_sumbit);
        assertEquals(signin.getString(R.string.qingshuruzhengquegeshideshoujihao), ShadowToast.getTextOfLatestToast());
        // The list then shows no check-ins, so neither refused submit was recorded.
        click(signin, R.id.rl_liebiao);
        assertTrue(shows(signin, "Check-ins: 0"));
    }

    @Test
    public void theStaffProfileShowsAndSavesTheStaffMembersDetails() throws Exception {
        login(2, "k2c9d1", 2);
        // The profile is opened with isStaff set to 1, as the staff home passes it, and must load
        // the staff member's name, company and email.
        UserInfoActivity me = Robolectric.buildActivity(UserInfoActivity.class, new Intent().putExtra("isStaff", 1)).setup().get();
        await(() -> shows(me, "Sam Staff") && shows(me, "Tospino Field Sales") && shows(me, "sam.staff@example.com"));
        // The search icon must be hidden on the staff profile.
        assertFalse(me.findViewById(R.id.imv_sousuo).isShown());
        type(me, R.id.et_tel, "5550177");
        click(me, R.id.tv_sumbit_bottom);
        // Only the phone is edited. The stored username stays as it was, so saving keeps the
        // fields that were not touched.
        await(() -> "5550177".equals(staff().get("tel").getAsString()));
        assertEquals("Sam Staff", staff().get("username").getAsString());
    }

    private PassWordSetActivity passwordFromStaffSettings() throws Exception {
        // Settings is opened as staff. The password row's intent is used to build the password
        // screen, so that screen gets whatever extras settings put in it.
        SetActivtiy set = Robolectric.buildActivity(SetActivtiy.class, new Intent().putExtra("isStaff", 1)).setup().get();
        click(set, R.id.ll_my_vip_list_mmsz);
        return Robolectric.buildActivity(PassWordSetActivity.class, shadowOf(set).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aNewStaffPasswordWorksAtTheNextLogin() throws Exception {
        login(2, "k2c9d1", 2);
        PassWordSetActivity pwd = passwordFromStaffSettings();
        // Sampled before the change, so the wait below ends only after the password request's
        // callback has run and the server holds the new password.
        int before = callsInFlight();
        type(pwd, R.id.old_pass, "staff123");
        type(pwd, R.id.new_pass, "field456");
        type(pwd, R.id.confirm_pass, "field456");
        click(pwd, R.id.rl_addnew);
        // A successful change returns to the login screen.
        assertEquals(LoginActivity.class.getName(), next(pwd).getComponent().getClassName());
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        await(() -> callsInFlight() <= before);
        // A fresh login with the new password must reach the staff home.
        assertEquals(StaffActivity.class.getName(), logIn("staff01", "field456").getComponent().getClassName());
    }

    @Test
    public void aWrongOldStaffPasswordIsRefused() throws Exception {
        login(2, "k2c9d1", 2);
        PassWordSetActivity pwd = passwordFromStaffSettings();
        int before = callsInFlight();
        type(pwd, R.id.old_pass, "guess");
        type(pwd, R.id.new_pass, "field456");
        type(pwd, R.id.confirm_pass, "field456");
        click(pwd, R.id.rl_addnew);
        // Waits for both the refusal toast and the end of the request, so the stored password is
        // read only after the server has answered.
        await(() -> "The old password is wrong".equals(ShadowToast.getTextOfLatestToast()) && callsInFlight() <= before);
        assertEquals("staff123", staff().get("password").getAsString());
        // A refused change leaves the password screen open.
        assertFalse(pwd.isFinishing());
    }
}
