/*
 * Robolectric tests for the review list and the review form, using OrdersTest's helpers to find
 * rows, tap and scroll. The first test writes a review with five gallery photos and checks the
 * comment stored in the server db and its place in the list of written reviews. The second test
 * adds twelve orders and twelve comments to the db. It then scrolls both tabs to their ends to
 * check that each later row shows its own data.
 */
package com.ni8.tospino.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ni8.tospino.R;
import com.ni8.tospino.ShopCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static com.ni8.tospino.Activity.OrdersTest.next;
import static com.ni8.tospino.Activity.OrdersTest.row;
import static com.ni8.tospino.Activity.OrdersTest.scrollToEnd;
import static com.ni8.tospino.Activity.OrdersTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReviewTest extends ShopCase {

    private JsonArray uploads() {
        // User 1's record of uploaded picture paths, which a stored review's spic array is
        // compared against.
        return server.db.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("uploads");
    }

    @Test
    public void aReviewWithPhotosShowsUnderMyReviewsAndInTheProducts() throws Exception {
        login(1, "k1f83a", 1);
        ReViewListActivity list = Robolectric.buildActivity(ReViewListActivity.class).setup().get();
        await(() -> row(list, "Trail running shoes") != null && shows(list, "Linen shirt") && shows(list, "Fast charger 30W"));
        row(list, "Trail running shoes").findViewById(R.id.rl_goto_review).performClick();
        AssessActivity as = next(list, AssessActivity.class);
        await(() -> shows(as, "Trail running shoes"));
        as.findViewById(R.id.rl_addnew).performClick();
        // Submitting with no text must be refused with a toast.
        await(() -> as.getString(R.string.qingshurupingjia).equals(ShadowToast.getTextOfLatestToast()));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File photo = new File(as.getFilesDir(), "shoes.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Five rounds of choosing the same photo from the gallery, each waiting until the form has
        // stored one more path.
        for (int i = 1; i <= 5; i++) {
            as.findViewById(R.id.imv_select).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // the gallery
            Intent pick = shadowOf(as).getNextStartedActivityForResult().intent;
            shadowOf(as).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            // A copy of i that the lambda can capture, since i changes.
            int n = i;
            await(() -> ((List<?>) ReflectionHelpers.getField(as, "imgs")).size() == n); // the screen has taken the upload's path
        }
        tap(as.findViewById(R.id.imv_select));
        // A sixth pick must be refused with a toast.
        assertEquals(as.getString(R.string.jinketianjiawuzhang), ShadowToast.getTextOfLatestToast());

        ((RatingBar) as.findViewById(R.id.rb)).setRating(4);
        ((EditText) as.findViewById(R.id.review_content)).setText("Light and grippy");
        int calls = callsInFlight();
        as.findViewById(R.id.rl_addnew).performClick();
        // A successful submit closes the form.
        await(as::isFinishing);
        await(() -> callsInFlight() <= calls); // no reply's thread is kept looping
        // The new comment is the last entry of the tenth product's comments.
        JsonArray comments = server.db.getAsJsonArray("products").get(9).getAsJsonObject().getAsJsonArray("comments");
        JsonObject mine = comments.get(comments.size() - 1).getAsJsonObject();
        assertEquals("Light and grippy", mine.get("content").getAsString());
        assertEquals(4, mine.get("star").getAsInt());
        // The stored pictures must be exactly the uploaded paths, in order.
        assertEquals(uploads(), mine.getAsJsonArray("spic"));

        list.findViewById(R.id.rb_2).performClick();
        // The second tab lists written reviews and must now include the new one.
        await(() -> shows(list, "Light and grippy"));
    }

    @Test
    public void scrolledRowsShowTheirOwnProductAndReview() throws Exception {
        login(1, "k1f83a", 1);
        JsonArray orders = server.db.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("orders");
        JsonArray comments = server.db.getAsJsonArray("products").get(0).getAsJsonObject().getAsJsonArray("comments");
        for (int k = 1; k <= 12; k++) { // listed after the others, "Shirt 12" and "Review 01" last
            JsonObject o = orders.get(5).getAsJsonObject().deepCopy(); // the done order of the Linen shirt
            o.addProperty("ddbh", "20250000" + k);
            // addtime falls as k grows, so k=12 has 1699999988, the oldest time.
            o.addProperty("addtime", 1700000000 - k);
            o.getAsJsonArray("items").get(0).getAsJsonObject().addProperty("title", String.format("Shirt %02d", k));
            orders.add(o);
            // Gson's parser here takes unquoted keys and single quotes. The dates 2000-01-01 to
            // 2000-01-12 make Review 01 the oldest.
            comments.add(JsonParser.parseString(String.format("{uid: 1, star: 5, content: 'Review %02d', addtime: '2000-01-%02d', spic: []}", k, k)));
        }
        ReViewListActivity list = Robolectric.buildActivity(ReViewListActivity.class).setup().get();
        // The inner ListView is the one that scrolls and loads later pages.
        ListView lv = ((PullToRefreshListView) list.findViewById(R.id.ptlv)).getRefreshableView();
        await(() -> shows(list, "Trail running shoes"));
        // Scrolling to the end must load the later orders until the oldest one shows.
        scrollToEnd(lv);
        await(() -> shows(list, "Shirt 12"));
        list.findViewById(R.id.rb_2).performClick();
        await(() -> shows(list, "Heavy but even heat"));
        scrollToEnd(lv);
        await(() -> shows(list, "Review 01"));
    }
}
