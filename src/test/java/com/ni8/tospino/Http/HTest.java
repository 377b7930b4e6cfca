/*
 * Checks that the H request helpers and BaseImp hand both replies and failures to the listeners
 * they are given. Each listener adds a tagged string to got, and await waits for the expected
 * number before the contents are compared without regard to order.
 */
package com.ni8.tospino.Http;

import com.android.volley.VolleyError;
import com.ni8.tospino.P.Imp.BaseImp;
import com.ni8.tospino.P.View.PreView;
import com.ni8.tospino.ShopCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertTrue;

/** The Volley helpers hand each reply or error to the caller's listeners. */
@RunWith(RobolectricTestRunner.class)
public class HTest extends ShopCase {

    /**
     * Listeners append here from callbacks while await's condition reads the size; the
     * copy-on-write list allows that without locking, and JUnit's new instance per test gives each
     * test an empty list.
     */
    private final List<String> got = new CopyOnWriteArrayList<>();

    @Test
    public void repliesReachTheCaller() throws Exception {
        // Serves the bytes [1,2] at list; none is not served, yet the object request still reaches
        // its success listener, with a JSON object whose code is 404.
        server.file("list", "[1,2]".getBytes(StandardCharsets.UTF_8));
        H.getStringRequest(server.url() + "list", "t", r -> got.add("string " + r), e -> got.add("string error"));
        H.getJsonObjcetRequest(server.url() + "none", "t", r -> got.add("object " + r), e -> got.add("object error"));
        H.getJsonArrayRequest(server.url() + "list", "t", r -> got.add("array " + r), e -> got.add("array error"));
        await(() -> got.size() == 3);
        assertTrue(got.containsAll(Arrays.asList("string [1,2]", "object {\"code\":404}", "array [1,2]")));
    }

    @Test
    public void failuresReachTheCaller() throws Exception {
        String url = server.url() + "list";
        // The server stops before any request, so all four must reach their error listeners and
        // none their success ones.
        server.stop();
        H.getStringRequest(url, "t", r -> got.add("string"), e -> got.add("string error"));
        H.getJsonObjcetRequest(url, "t", r -> got.add("object"), e -> got.add("object error"));
        H.getJsonArrayRequest(url, "t", r -> got.add("array"), e -> got.add("array error"));
        // BaseImp reports a failure through the PreView's onerror, so view error is expected, not
        // view.
        new BaseImp(new PreView() {
            public void onSuccess(Object success) {
            }

            public void beforeRequest() {
            }

            public void onerror(VolleyError error) {
                got.add("view error");
            }
        }).getBaseNoJSON(new Params(url), json -> got.add("view"));
        await(() -> got.size() == 4);
        assertTrue(got.containsAll(Arrays.asList("string error", "object error", "array error", "view error")));
    }
}
