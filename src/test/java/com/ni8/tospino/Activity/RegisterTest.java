/*
 * Robolectric tests for the multi-step sign-up. The first test goes from the login page through
 * the code step, area, company and licence steps to the success page, and then logs in with the
 * new account. Each step's activity is built from the intent the previous step started, taken with
 * next. At the end the test checks the user record the server stored in its db. The second test
 * starts at the licence step with the server stopped and checks the network-error toasts. The
 * helpers are static so that other test classes can use them.
 */
package com.ni8.tospino.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ni8.tospino.R;
import com.ni8.tospino.ShopCase;
import com.ni8.tospino.Utils.CodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends ShopCase {

    /**
     * getNextStartedActivity removes the intent it returns, so each call takes a different one.
     * The one-slot array carries that intent out of the lambda.
     */
    public static Intent next(Activity a) throws InterruptedException {
        Intent[] i = new Intent[1];
        await(() -> (i[0] = shadowOf(a).getNextStartedActivity()) != null);
        return i[0];
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void toast(int id) throws InterruptedException {
        // showedToast looks at every toast shown so far, not only the latest one. Callers that
        // expect a repeat must reset the toasts first.
        String text = RuntimeEnvironment.getApplication().getString(id);
        await(() -> ShadowToast.showedToast(text));
    }

    /** Picks the dialog's item once the dialog shows (area codes, photo source). */
    public static void pick(int item) throws InterruptedException {
        AlertDialog[] d = new AlertDialog[1];
        // Waits for a dialog that is both the latest one and showing.
        await(() -> (d[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && d[0].isShowing());
        shadowOf(d[0]).clickOnItem(item);
        // Dismissing it means a later pick cannot match this same dialog, because it no longer
        // shows.
        d[0].dismiss();
    }

    /** A small JPEG as the gallery gives it back. */
    public static Intent photo(String name) throws Exception {
        // Writes a 40x30 JPEG into the cache dir, replacing any earlier file of that name, and
        // returns it as a file Uri in the result data.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new Intent().setData(Uri.fromFile(f));
    }

    public static void grantPhotos() {
        // With these granted, the photo chooser goes on without asking for permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static void choose(Activity a, int spinner, int position, String county) throws InterruptedException {
        Spinner s = a.findViewById(spinner), c = a.findViewById(R.id.county_spin);
        // Waits until the spinner has an item at that position before selecting it.
        await(() -> s.getCount() > position);
        s.setSelection(position);
        // Reads the activity's private county field by reflection, so renaming that field breaks
        // this helper.
        await(() -> county.equals(c.getSelectedItem()) && county.equals(ReflectionHelpers.getField(a, "county"))); // its listener has taken it
    }

    @Test
    public void aNewCustomerRegistersWithTheCodeSentAndCanThenLogIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tv_zhuche));
        ForgetPasswordActivity first = Robolectric.buildActivity(ForgetPasswordActivity.class, next(login)).setup().get();
        click(first.findViewById(R.id.tv_quhao));
        // Picks the first area code in the dialog.
        pick(0);
        type(first, R.id.et_login_username, "699111222");
        click(first.findViewById(R.id.btn_getcode));
        toast(R.string.yanzhengmayifasong);
        // The code the server sent is stored in its db under the phone number.
        String code = server.db.getAsJsonObject("codes").get("699111222").getAsString();
        // A leading 1 makes the code wrong, which must be refused with a toast.
        type(first, R.id.et_code, "1" + code);
        type(first, R.id.et_login_password, "secret1");
        click(first.findViewById(R.id.btn_login));
        toast(R.string.code1010);
        type(first, R.id.et_code, code);
        click(first.findViewById(R.id.btn_login));

        RegisterCityActivity area = Robolectric.buildActivity(RegisterCityActivity.class, next(first)).setup().get();
        choose(area, R.id.nation_spin, 0, "Centro");
        // Calling the province listener directly switches from position 1 back to 0 at once. The
        // reply for position 1 may then arrive after the one for position 0.
        AdapterView.OnItemSelectedListener province = ((Spinner) area.findViewById(R.id.province_spin)).getOnItemSelectedListener();
        province.onItemSelected(null, null, 1, 1); // Catalonia, then at once back to Madrid before Catalonia's cities come
        province.onItemSelected(null, null, 0, 0);
        await(() -> callsInFlight() == 0 && ReflectionHelpers.getField(area, "county") != null);
        Spinner cities = area.findViewById(R.id.city_spin);
        String offered = "";
        for (int i = 0; i < cities.getCount(); i++) offered += "|" + cities.getItemAtPosition(i);
        // The expected text lists the first province's cities and then its county. The late reply
        // for the other province must not have replaced them.
        assertEquals("|Madrid|Alcala de Henares Centro", offered + " " + ReflectionHelpers.getField(area, "county"));
        choose(area, R.id.province_spin, 1, "Eixample");
        click(area.findViewById(R.id.btn_login));

        RegisterCompanyActivity company = Robolectric.buildActivity(RegisterCompanyActivity.class, next(area)).setup().get();
        type(company, R.id.et_login_username, "Nova Traders SL");
        type(company, R.id.et_login_password, "Nora Nova");
        click(company.findViewById(R.id.tv_quhao));
        pick(0);
        // A number with a dash must be refused with the format toast.
        type(company, R.id.et_register_username, "69-911");
        click(company.findViewById(R.id.btn_login));
        assertEquals(company.getString(R.string.qingshuruzhengquegeshideshoujihao), ShadowToast.getTextOfLatestToast());
        type(company, R.id.et_register_username, "699111222");
        click(company.findViewById(R.id.btn_login));

        RegisterDocumentActivity document = Robolectric.buildActivity(RegisterDocumentActivity.class, next(company)).setup().get();
        grantPhotos();
        // Counts the calls in flight before the upload, so the test can later wait for the
        // upload's callback.
        int before = callsInFlight();
        click(document.findViewById(R.id.imv_1));
        // Item 1 of the photo-source dialog is the gallery.
        pick(1);
        ShadowActivity.IntentForResult gallery = shadowOf(document).getNextStartedActivityForResult();
        shadowOf(document).receiveResult(gallery.intent, Activity.RESULT_OK, photo("licence.jpg"));
        shadowOf(document).clearNextStartedActivities(); // the gallery's intent stays on Robolectric's stack of started activities, where next() would take it
        toast(R.string.shangchuanchenggong);
        await(() -> callsInFlight() <= before); // the upload's callback has returned
        type(document, R.id.et_login_username, "B87654321");
        ((CheckBox) document.findViewById(R.id.checkbox)).setChecked(true);
        // A wrong verification code must be refused locally with a toast.
        type(document, R.id.et_login_password, "!");
        click(document.findViewById(R.id.btn_login));
        assertEquals(document.getString(R.string.qingshuruzhengquedeyanzhengma), ShadowToast.getTextOfLatestToast());
        // Types the code that CodeUtils holds right now, which the page accepts.
        type(document, R.id.et_login_password, CodeUtils.getInstance().getCode());
        click(document.findViewById(R.id.btn_login));

        RegisterSuccessActivity done = Robolectric.buildActivity(RegisterSuccessActivity.class, next(document)).setup().get();
        await(() -> callsInFlight() <= before); // the registration's callback has returned
        JsonObject user = null;
        for (JsonElement e : server.db.getAsJsonArray("users"))
            if (e.getAsJsonObject().get("account").getAsString().equals("699111222")) user = e.getAsJsonObject();
        // All fields are checked in one joined string, so a failure shows every value together.
        // tel joins the area code and the number.
        assertEquals("Nova Traders SL|Nora Nova|+34699111222|Spain|Catalonia|Barcelona|Eixample|B87654321", String.join("|",
                str(user, "company"), str(user, "username"), str(user, "tel"), str(user, "nation"), str(user, "province"),
                str(user, "city"), str(user, "county"), str(user, "papers")));
        assertEquals(true, str(user, "license_picture").startsWith("upload/license/"));

        click(done.findViewById(R.id.btn_login));
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, next(done)).setup().get();
        type(again, R.id.et_login_username, "699111222");
        type(again, R.id.et_login_password, "secret1");
        click(again.findViewById(R.id.btn_login));
        Intent main;
        // Intents still naming RegisterSuccessActivity are skipped until one names another page.
        do main = next(again); while (main.getComponent().getClassName().equals(RegisterSuccessActivity.class.getName()));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void theLicenceStepSaysWhenTheUploadOrTheRegistrationDidNotReachTheShop() throws Exception {
        // The extras stand for what the company step would pass to this page.
        Intent fromCompany = new Intent(RuntimeEnvironment.getApplication(), RegisterDocumentActivity.class)
                .putExtra("account", "699111222").putExtra("password", "secret1").putExtra("code", "1234").putExtra("areacode", "+34")
                .putExtra("nation", "Spain").putExtra("province", "Madrid").putExtra("city", "Madrid").putExtra("county", "Centro")
                .putExtra("company", "Nova Traders SL").putExtra("name", "Nora Nova").putExtra("tel", "+34699111222");
        RegisterDocumentActivity document = Robolectric.buildActivity(RegisterDocumentActivity.class, fromCompany).setup().get();
        // The server is stopped only after setup, so the page is built first and every later call
        // fails.
        server.stop();
        grantPhotos();
        click(document.findViewById(R.id.imv_1));
        pick(1);
        shadowOf(document).receiveResult(shadowOf(document).getNextStartedActivityForResult().intent, Activity.RESULT_OK, photo("licence.jpg"));
        toast(R.string.wangluoyichang);
        // Clears the first network toast, so the second wait can only pass on a new toast from the
        // registration.
        ShadowToast.reset();
        type(document, R.id.et_login_username, "B87654321");
        ((CheckBox) document.findViewById(R.id.checkbox)).setChecked(true);
        type(document, R.id.et_login_password, CodeUtils.getInstance().getCode());
        click(document.findViewById(R.id.btn_login));
        toast(R.string.wangluoyichang);
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }
}
