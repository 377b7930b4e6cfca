/*
 * Robolectric tests that drive the account screens against the test server from ShopCase: login,
 * the My tab, the profile and its picture, password change, settings, feedback, the shop's web
 * texts and the update download. Each test builds real activities and clicks their views. It then
 * checks the started intent, the latest toast, the saved preferences or the server's JSON db.
 * Replies arrive off the main thread, so the tests wait with await. Comparing callsInFlight() with
 * a count taken before an action tells a test that the reply's callback has returned. The typing,
 * picking and photo helpers come from RegisterTest.
 */
package com.ni8.tospino.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ni8.tospino.R;
import com.ni8.tospino.Service.DownloadService;
import com.ni8.tospino.ShopCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.ni8.tospino.Activity.RegisterTest.grantPhotos;
import static com.ni8.tospino.Activity.RegisterTest.next;
import static com.ni8.tospino.Activity.RegisterTest.photo;
import static com.ni8.tospino.Activity.RegisterTest.pick;
import static com.ni8.tospino.Activity.RegisterTest.toast;
import static com.ni8.tospino.Activity.RegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ShopCase {

    /**
     * Opens the same private preference file the app writes. The 0 or empty defaults used by the
     * callers mean that nothing was stored.
     */
    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Casts to TextView, so the id must name a TextView or a subclass such as EditText.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * True only when the WebView's most recent loadDataWithBaseURL carried data containing the
     * text. Earlier loads are not looked at.
     */
    public static boolean loaded(WebView web, String text) {
        ShadowWebView.LoadDataWithBaseURL last = shadowOf(web).getLastLoadDataWithBaseURL();
        return last != null && last.data != null && last.data.contains(text);
    }

    /**
     * Builds a fresh LoginActivity each time, fills both fields, sets the remember box and taps
     * login. The caller reads the next intent or the toast from the returned activity.
     */
    private static LoginActivity logIn(String account, String password, boolean remember) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_username, account);
        type(login, R.id.et_login_password, password);
        ((CheckBox) login.findViewById(R.id.set_password)).setChecked(remember);
        click(login.findViewById(R.id.btn_login));
        return login;
    }

    /**
     * The first user in the server's db is the account the tests log in as. Reading it again after
     * an action shows what the server stored.
     */
    private JsonObject buyer() {
        return server.db.getAsJsonArray("users").get(0).getAsJsonObject();
    }

    @Test
    public void aCustomerLandsOnMainAndIsRememberedAStaffMemberOnStaff() throws Exception {
        // Remember is on, so the second LoginActivity below must find both fields already filled
        // with this account.
        assertEquals(MainActivity.class.getName(), next(logIn("buyer@example.com", "buyer123", true)).getComponent().getClassName());
        assertEquals(1, prefs("userinfo").getInt("uid", 0));
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("buyer@example.com buyer123", text(again, R.id.et_login_username) + " " + text(again, R.id.et_login_password));
        EditText password = again.findViewById(R.id.et_login_password);
        // The eye icon toggles the field: the first tap shows the text, and the second restores
        // the masked class-text-password type.
        click(again.findViewById(R.id.imv_eye));
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        click(again.findViewById(R.id.imv_eye));
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());

        // Staff login with remember off: the saved type becomes 2 and the saved password stays
        // blank.
        assertEquals(StaffActivity.class.getName(), next(logIn("staff01", "staff123", false)).getComponent().getClassName());
        assertEquals(2, prefs("userinfo").getInt("type", 0));
        assertEquals("", prefs("userinfo").getString("password", ""));
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        LoginActivity login = logIn("buyer@example.com", "nope", true);
        // code_other is formatted with the error code 1002, which is what a refused login must
        // show.
        String refused = login.getString(R.string.code_other, 1002);
        // The toast comes from the reply's callback, so the test waits for it instead of reading
        // it at once.
        await(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        // No account was saved, so uid falls back to the default 0.
        assertEquals(0, prefs("userinfo").getInt("uid", 0));
    }

    @Test
    public void theMyTabShowsTheAccountAndEachRowOpensItsScreen() throws Exception {
        login(1, "k1f83a", 1);
        int unpaid = 0;
        // Counts the buyer's orders with status 0 in the server data, so with two unpaid orders
        // the badge must read "(2)".
        for (JsonElement o : buyer().getAsJsonArray("orders")) if (o.getAsJsonObject().get("status").getAsInt() == 0) unpaid++;
        String unpaidText = "(" + unpaid + ")";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 4 is the My tab; its fragment is found below under the tag "4".
        tab(main, 4);
        await(() -> shows(main, "Ana Buyer") && shows(main, "$120.50") && text(main, R.id.tv_jifen).equals("300")
                && text(main, R.id.tv_daifukuan_nums).equals(unpaidText));
        // Each pair is a view in the My tab and the screen a click on it must start. Both order
        // rows lead to OrderActivity.
        Object[][] rows = {{R.id.imv_pro, UserInfoActivity.class}, {R.id.ll_yue, MoneyActivity.class},
                {R.id.ll_youhuijuan, SalesActivity.class}, {R.id.ll_jifen, IntegralActivity.class},
                {R.id.allorder, OrderActivity.class}, {R.id.rl_daifukuan, OrderActivity.class},
                {R.id.rl_daipingjia, ReViewListActivity.class}, {R.id.rl_tuikuan, TuiKuanListActivity.class},
                {R.id.ll_shouchang, CollectionActivity.class}, {R.id.ll_history, HistoryActivity.class},
                {R.id.ll_jifenshuoming, JiFenShuoMingActivity.class}, {R.id.ll_set, SetActivtiy.class}};
        View my = main.getFragmentManager().findFragmentByTag("4").getView();
        for (Object[] row : rows) {
            click(my.findViewById((Integer) row[0]));
            Intent started = shadowOf(main).getNextStartedActivity();
            // getNextStartedActivity consumes the intent, so each row sees only its own. When
            // nothing started, the comparison text names the row's class, so a failure shows which
            // row did nothing.
            assertEquals(((Class<?>) row[1]).getName(), started == null ? "none for " + row[1] : started.getComponent().getClassName());
        }
    }

    @Test
    public void theMyTabTakesALateReplyAndSaysWhenTheShopIsOutOfReach() throws Exception {
        login(1, "k1f83a", 1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> shows(controller.get(), "New phones are in"));
        // The tab switch and the whole teardown run while this lock is held, so the account reply
        // can only arrive for a destroyed activity.
        synchronized (server) { // the shop answers once the screen has gone (turned, or left)
            tab(controller.get(), 4);
            controller.pause().stop().destroy();
        }
        // Waits for the call to end, leaves its thread time to post, then runs the main looper so
        // that anything posted executes against the destroyed screen without failing the test.
        await(() -> callsInFlight() == 0);
        Thread.sleep(200); // the account is read on a thread of its own, then shown
        shadowOf(Looper.getMainLooper()).idle();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> shows(main, "New phones are in"));
        // With the server stopped, opening the My tab must end in the network-error toast.
        server.stop();
        tab(main, 4);
        await(() -> main.getString(R.string.wangluoyichang).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theProfileShowsAndSavesTheDetailsAndANewPicture() throws Exception {
        login(1, "k1f83a", 1);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        await(() -> text(info, R.id.et_company).equals("Buyer Trading SL"));
        assertEquals("Ana Buyer 612345678 Madrid " + info.getResources().getStringArray(R.array.sexs)[0],
                text(info, R.id.et_contact) + " " + text(info, R.id.et_tel) + " " + text(info, R.id.et_city) + " " + text(info, R.id.tv_sex));

        grantPhotos();
        // Taken before the upload, so the later await knows that the upload's call has finished.
        int before = callsInFlight();
        newPicture(info);
        toast(R.string.touxiangshangchuanchenggong);
        await(() -> callsInFlight() <= before); // the upload's callback has returned

        // An address without @ is refused with the format toast, and the screen stays as it is.
        type(info, R.id.et_email, "ana.example.org");
        click(info.findViewById(R.id.tv_sumbit_bottom));
        assertEquals(info.getString(R.string.qingshuruzhengquegeshideyouxiang), ShadowToast.getTextOfLatestToast());
        type(info, R.id.et_email, "ana@example.org");
        type(info, R.id.et_contact, "Ana B. Buyer");
        click(info.findViewById(R.id.tv_sumbit_bottom));
        await(() -> buyer().get("email").getAsString().equals("ana@example.org"));
        assertEquals("Ana B. Buyer", buyer().get("username").getAsString());
        // The upload stored the buyer's picture path under upload/head/.
        assertTrue(buyer().get("headimgurl").getAsString().startsWith("upload/head/"));
        // Saving closes the screen. The test ends only after the save's call has also returned.
        await(() -> info.isFinishing() && callsInFlight() <= before);
    }

    /** Change, a photo from the gallery, then its crop: the profile uploads the cropped picture. */
    private static void newPicture(UserInfoActivity info) throws Exception {
        // The first tap offers a picture source; pick(1) takes the gallery entry, and the started
        // request is answered with the photo.
        click(info.findViewById(R.id.tv_change));
        pick(1);
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK, photo("me.jpg"));
        // The gallery result makes the screen start a crop. The photo is copied to the fixed file
        // name before the crop result is sent, so the cropped file exists when the screen handles
        // it.
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        File cropped = new File(Environment.getExternalStorageDirectory(), "mycrop_fuoueruser3.jpg");
        cropped.getParentFile().mkdirs();
        Files.copy(new File(photo("me.jpg").getData().getPath()).toPath(), cropped.toPath());
        // The crop answers with RESULT_OK and no data intent.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
    }

    @Test
    public void theProfileSaysWhenThePictureOrTheEditsDidNotReachTheShopAndStaysOpen() throws Exception {
        login(1, "k1f83a", 1);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        await(() -> text(info, R.id.et_company).equals("Buyer Trading SL"));
        // The server stops after the details have loaded, so both the upload and the save fail
        // with the network toast.
        server.stop();
        grantPhotos();
        newPicture(info);
        toast(R.string.wangluoyichang);
        // Cleared so that the second network toast can only come from the save.
        ShadowToast.reset();
        type(info, R.id.et_email, "ana@example.org");
        click(info.findViewById(R.id.tv_sumbit_bottom));
        toast(R.string.wangluoyichang);
        // A failed save keeps the screen open and never shows the saved toast.
        assertTrue(!info.isFinishing() && !ShadowToast.showedToast(info.getString(R.string.baocunchenggong)));
    }

    @Test
    public void theNewPasswordWorksAtTheNextLoginAndAWrongOldOneIsRefused() throws Exception {
        login(1, "k1f83a", 1);
        SetActivtiy set = Robolectric.buildActivity(SetActivtiy.class).setup().get();
        click(set.findViewById(R.id.ll_my_vip_list_mmsz));
        // The screen is built from the intent that SetActivtiy started, so it gets the same extras
        // as in the app.
        PassWordSetActivity pw = Robolectric.buildActivity(PassWordSetActivity.class, next(set)).setup().get();
        int before = callsInFlight();
        // A wrong old password and a confirmation that differs: the mismatch toast is read at
        // once, before any reply.
        type(pw, R.id.old_pass, "buyer12");
        type(pw, R.id.new_pass, "fresh456");
        type(pw, R.id.confirm_pass, "fresh457");
        click(pw.findViewById(R.id.rl_addnew));
        assertEquals(pw.getString(R.string.xinmimayuquerenmimabuyizhi), ShadowToast.getTextOfLatestToast());
        type(pw, R.id.confirm_pass, "fresh456");
        click(pw.findViewById(R.id.rl_addnew));
        // With the new passwords matching, the server refuses the wrong old one and the stored
        // password stays unchanged.
        toast(R.string.jiumimacuowu);
        await(() -> callsInFlight() <= before); // the reply's callback has returned
        assertEquals("buyer123", buyer().get("password").getAsString());
        type(pw, R.id.old_pass, "buyer123");
        click(pw.findViewById(R.id.rl_addnew));
        // A successful change sends the user to login, and logging in with the new password then
        // reaches MainActivity.
        assertEquals(LoginActivity.class.getName(), next(pw).getComponent().getClassName());
        await(() -> callsInFlight() <= before);
        assertEquals(MainActivity.class.getName(), next(logIn("buyer@example.com", "fresh456", false)).getComponent().getClassName());
    }

    @Test
    public void settingsRowsDoWhatTheySayAndLogoutAsksForALoginAgain() throws Exception {
        login(1, "k1f83a", 1);
        SetActivtiy set = Robolectric.buildActivity(SetActivtiy.class).setup().get();
        // One click on the update switch must leave zidonggengxin saved as true.
        click(set.findViewById(R.id.swb_gengxin));
        assertTrue(prefs("userinfo").getBoolean("zidonggengxin", false));
        click(set.findViewById(R.id.ll_my_vip_list_yyqh));
        // The chooser's second entry is saved as language 1 in the BaoKuo preferences.
        pick(1);
        assertEquals(1, prefs("BaoKuo").getInt("language", 0));
        File cached = new File(set.getCacheDir(), "old.tmp");
        // A 2 KB file in the cache dir must be gone after the clear-cache row.
        Files.write(cached.toPath(), new byte[2048]);
        click(set.findViewById(R.id.ll_my_vip_list_qchczl));
        assertTrue(!cached.exists());
        click(set.findViewById(R.id.ll_my_vip_list_rjxy));
        assertEquals(FWXYActivity.class.getName(), next(set).getComponent().getClassName());
        click(set.findViewById(R.id.ll_my_vip_list_yjfkybz));
        assertEquals(YJFKActivity.class.getName(), next(set).getComponent().getClassName());
        // The server's version name is set to 1.0, so the version check reports the app as already
        // up to date.
        server.db.getAsJsonObject("version").addProperty("name", "1.0");
        click(set.findViewById(R.id.ll_my_vip_list_banben));
        toast(R.string.yishizuixinbanben);

        // Logout clears the saved uid and goes to login. Afterwards the My tab on a new
        // MainActivity also redirects to login.
        click(set.findViewById(R.id.btn_gotoout));
        assertEquals(LoginActivity.class.getName(), next(set).getComponent().getClassName());
        assertEquals(0, prefs("userinfo").getInt("uid", 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, 4);
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void feedbackShowsTheHelpSendsTextAndPhotosAndRefusesAnEmptyText() throws Exception {
        login(1, "k1f83a", 1);
        YJFKActivity f = Robolectric.buildActivity(YJFKActivity.class).setup().get();
        // The help text loads first. Submitting with an empty text is refused by a toast.
        await(() -> loaded(f.findViewById(R.id.webview), "three photos"));
        click(f.findViewById(R.id.btn_tijiao));
        toast(R.string.yijianfankuiempty);
        grantPhotos();
        click(f.findViewById(R.id.imv_paizhao));
        pick(1);
        shadowOf(f).receiveResult(shadowOf(f).getNextStartedActivityForResult().intent, Activity.RESULT_OK, photo("broken.jpg"));
        // imgPath is private and is read by reflection, to wait until the screen has stored the
        // picked photo.
        await(() -> ReflectionHelpers.getField(f, "imgPath") != null);
        type(f, R.id.ed_conten, "The box arrived open");
        int before = callsInFlight();
        click(f.findViewById(R.id.btn_tijiao));
        toast(R.string.fankuichenggong);
        await(() -> callsInFlight() <= before); // the reply's callback has returned
        // The server kept the text and a picture path under upload/feedback/, and the screen
        // closed.
        JsonObject sent = buyer().getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals("The box arrived open", sent.get("content").getAsString());
        assertTrue(sent.get("spic").getAsString().startsWith("upload/feedback/"));
        assertTrue(f.isFinishing());
    }

    @Test
    public void theAgreementAndThePointsTextComeFromTheShop() throws Exception {
        FWXYActivity terms = Robolectric.buildActivity(FWXYActivity.class).setup().get();
        WebView web = terms.findViewById(R.id.webview);
        await(() -> loaded(web, "only to deliver"));
        // rb_1 and rb_2 swap between two texts in the same WebView. Each switch loads the text
        // again and leaves the view shown.
        click(terms.findViewById(R.id.rb_2));
        await(() -> loaded(web, "binding once paid") && web.isShown());
        click(terms.findViewById(R.id.rb_1));
        await(() -> loaded(web, "only to deliver") && web.isShown());
        JiFenShuoMingActivity points = Robolectric.buildActivity(JiFenShuoMingActivity.class).setup().get();
        await(() -> loaded(points.findViewById(R.id.webview), "one point"));
    }

    @Test
    public void mainOffersANewerVersionAndTheDownloadFetchesItFromTheShop() throws Exception {
        // Auto-update is on before MainActivity starts, so a dialog offering version 1.1 must
        // appear.
        prefs("userinfo").edit().putBoolean("zidonggengxin", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog[] offer = new AlertDialog[1];
        // A one-slot array lets the lambda keep the dialog it found.
        await(() -> (offer[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && offer[0].isShowing());
        assertTrue(shadowOf(offer[0]).getTitle().toString().endsWith("1.1"));
        offer[0].getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No service starts before storage is granted; WRITE_EXTERNAL_STORAGE is the fourth
        // permission requested.
        assertNull(shadowOf(main).getNextStartedService()); // storage is asked for first
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[3]);
        grantPhotos();
        // Request code 102 with the first two permissions denied (-1) and the last two granted (0)
        // is enough to start the download service.
        main.onRequestPermissionsResult(102, shadowOf(main).getLastRequestedPermission().requestedPermissions, new int[]{-1, -1, 0, 0});
        Intent download = shadowOf(main).getNextStartedService();
        assertEquals(server.url() + "download/tospino-1.1.apk", download.getData().toString());
        DownloadService service = Robolectric.buildService(DownloadService.class, download).create().get();
        // onHandleIntent is called by reflection, so the download runs on the test thread without
        // a worker.
        ReflectionHelpers.callInstanceMethod(service, "onHandleIntent", ReflectionHelpers.ClassParameter.from(Intent.class, download));
        File apk = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "tospino-1.1.apk");
        // The apk under the app's downloads dir holds exactly the body the server served.
        assertEquals("Tospino 1.1 update package\n", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }
}
