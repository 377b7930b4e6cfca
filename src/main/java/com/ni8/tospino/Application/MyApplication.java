/*
 * Keeps the application Context in a static field once onCreate runs. It also supplies the API
 * token, either cached in the "userinfo" preferences or fetched through NetworkUtil. A fetch
 * blocks the caller until the response arrives or 5 seconds pass.
 */
package com.ni8.tospino.Application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ni8.tospino.Config;
import com.ni8.tospino.PostJsonModel;
import com.ni8.tospino.R;
import com.ni8.tospino.Utils.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class MyApplication extends Application {

    /**
     * Null until onCreate runs, and set only there.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 取token：本地没有时向服务器获取并保存（最多等5秒），失败返回""
     */
    public synchronized String getToken() {
        // The method is synchronized, so a second caller waits until the first returns and then
        // reads whatever token the first one saved.
        final SharedPreferences sp = getSharedPreferences("userinfo", MODE_PRIVATE);
        String token = sp.getString("token", "");
        if (!token.equals("")) return token;
        // A one-element array lets the callback hand back the token. It stays "" on failure, on a
        // parse error or on any code other than 1000.
        final String[] result = {""};
        final CountDownLatch latch = new CountDownLatch(1);
        NetworkUtil.sendOkHttpRequest(Config.GETTOKEN, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                latch.countDown();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // Only a code of 1000 counts as success. The token is then saved, so later
                    // calls return it without a request.
                    if (jsonObject.getInt("code") == 1000) {
                        result[0] = jsonObject.getJSONObject("data").getString("token");
                        sp.edit().putString("token", result[0]).apply();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Counting down in finally releases the waiting caller even if reading or
                    // parsing the body throws.
                    latch.countDown();
                }
            }
        }, new PostJsonModel(this).postToJsonToken(getString(R.string.appid), getString(R.string.appkey)));
        try {
            // Blocks the calling thread for up to 5 seconds. On a timeout it returns "", even if a
            // late response saves the token afterwards.
            return latch.await(5, TimeUnit.SECONDS) ? result[0] : "";
        } catch (InterruptedException e) {
            return "";
        }
    }
}
