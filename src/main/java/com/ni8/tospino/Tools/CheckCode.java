/*
 * Dispatches an API result code. Subclasses supply nextAction, which checkCode runs for code 1000;
 * any other code shows a message instead, and code 10 also removes the saved token from the
 * userinfo preferences.
 */
package com.ni8.tospino.Tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ni8.tospino.R;

/**
 * 检查接口返回的code：1000执行nextAction()（在调用线程），其他提示用户；10为token失效，清除token
 */
public abstract class CheckCode {

    private int code;
    private Context context;

    public CheckCode(int code, Context context) {
        this.code = code;
        this.context = context;
    }

    public abstract void nextAction();

    public void checkCode() {
        if (code == 1000) {
            nextAction();
            return;
        }
        if (code == 10) {
            context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().remove("token").apply();
        }
        // Codes 1010 and 1014 have their own strings, and any other code fills the code_other
        // placeholder, e.g. 500 shows 500.
        final String msg = code == 1010 ? context.getString(R.string.code1010)
                : code == 1014 ? context.getString(R.string.code1014)
                : context.getString(R.string.code_other, code);
        // A Toast must be shown on the UI thread, so it is posted to the main looper and checkCode
        // can run from a background callback.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
