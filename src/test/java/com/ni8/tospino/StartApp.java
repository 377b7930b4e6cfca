/*
 * Walks the app as a user would from its launcher activity, printing every shown text of each
 * screen and drawing the screen to a PNG. The test taps the bottom tabs in turn, and settle lets
 * three seconds of replies arrive and follows any activity the screen started, so a tab that opens
 * another screen leads there. With the account property set, that screen's login form is filled
 * and sent, and the tab is tapped again on the activity the login leads to.
 */
package com.ni8.tospino;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as a user starts it: the manifest's launcher activity under Robolectric, against the
 * stand-in shop server. Prints what each screen shows and writes a PNG of it to target/screens/; then taps
 * each bottom tab. Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * (-Daccount=... -Dpassword=... logs in on the login screen that the My tab opens).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ShopCase {

    @Test
    public void start() throws Exception {
        // The package manager gives the manifest's launcher intent, whose component names the
        // activity to build.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity main = start(launch);
        show(main, "start");
        String[] tabs = {"home", "categories", "cart", "news", "me"};
        // Starts at 1 because tab 0 is the home screen already shown as start.
        for (int i = 1; i < tabs.length; i++) {
            tab(main, i);
            Activity now = settle(main);
            show(now, tabs[i]);
            // A different activity means the tab opened another screen, filled in here as the
            // login form; without the account property the loop just goes on tapping tabs on main.
            if (now != main && System.getProperty("account") != null) {
                ((EditText) now.findViewById(R.id.et_login_username)).setText(System.getProperty("account"));
                ((EditText) now.findViewById(R.id.et_login_password)).setText(System.getProperty("password"));
                now.findViewById(R.id.btn_login).performClick();
                // Whatever activity the login starts becomes main, and the same tab is tapped
                // again there.
                main = settle(now);
                show(main, "logged in");
                tab(main, i);
                show(settle(main), tabs[i]);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        // Loads the activity class named by the intent's component; an intent without a component
        // throws a NullPointerException here.
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Lets the replies arrive; follows to the next activity if the screen started one. */
    private static Activity settle(Activity from) throws Exception {
        // Always runs the full three seconds, advancing the main looper 20 ms at a time in step
        // with the wall clock so replies from other threads can land.
        long until = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < until) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Only the first activity started during the wait is followed.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? from : start(next);
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")" + texts);
        // A decor view that is not laid out has width 0 and no bitmap can be made of it, so only
        // its texts are printed.
        if (root.getWidth() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Spaces in the name become hyphens, so logged in writes logged-in.png; a later show under
        // the same name overwrites the file.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name.replace(' ', '-') + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View v, StringBuilder texts) {
        // Hidden views and all their children are skipped; the rest are visited depth first, so
        // the printed order follows the view tree.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            texts.append("\n  ").append(((TextView) v).getText());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
    }
}
