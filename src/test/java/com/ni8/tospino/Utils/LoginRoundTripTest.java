/*
 * Logs in through NetworkUtil.sendOkHttpRequest with a JSON body built by PostJsonModel, and
 * blocks until the OkHttp callback has stored the parsed reply. It then checks the reply's code
 * and data fields for a buyer, a staff account and a wrong password.
 */
package com.ni8.tospino.Utils;

import android.content.Context;

import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.Bean.UserBean;
import com.ni8.tospino.PostJsonModel;
import com.ni8.tospino.ShopCase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoginRoundTripTest extends ShopCase {

    /**
     * Returns the whole parsed reply, success or refusal alike; the request body carries the
     * application's current token together with a UserBean holding the credentials.
     */
    private JSONObject login(String account, String password) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserBean user = new UserBean();
        user.setAccount(account);
        user.setPassword(password);
        String token = ((MyApplication) RuntimeEnvironment.getApplication()).getToken();
        // The callback runs on an OkHttp thread, so the reply is handed back through an
        // AtomicReference, and null there means no reply has arrived yet.
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        NetworkUtil.sendOkHttpRequest("user_login", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    reply.set(new JSONObject(response.body().string()));
                } catch (Exception e) {
                    throw new IOException(e);
                }
            }
        }, new PostJsonModel(context).postToJsonUserLogin(token, user));
        await(() -> reply.get() != null);
        return reply.get();
    }

    @Test
    public void rightCredentialsGiveTheUserAndAWrongPasswordIsRefused() throws Exception {
        JSONObject ok = login("buyer@example.com", "buyer123");
        // Code 1000 marks a successful login, while 1002 below is the code checked for a refused
        // password.
        assertEquals(1000, ok.getInt("code"));
        JSONObject data = ok.getJSONObject("data");
        assertEquals(1, data.getInt("uid"));
        assertEquals("k1f83a", data.getString("ukey"));
        assertEquals(1, data.getInt("type"));
        // The type field tells accounts apart: 1 for this buyer and 2 for the staff login.
        assertEquals(2, login("staff01", "staff123").getJSONObject("data").getInt("type"));

        assertEquals(1002, login("buyer@example.com", "nope").getInt("code"));
    }
}
