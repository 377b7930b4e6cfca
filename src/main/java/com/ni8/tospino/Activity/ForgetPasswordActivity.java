/*
 * Collects an account (email or mobile number), a verification code and a password, then asks the
 * server to check the account and code before passing all four values on to RegisterCityActivity.
 * Every server call goes through NetworkUtil.sendOkHttpRequest with a JSON body from
 * PostJsonModel. Each reply's integer "code" goes to CheckCode, and the success step sits in its
 * nextAction override. The area code in tvQuhao is picked from a list fetched from the server,
 * which runnableUi shows as a dialog on the main thread through handler. The account kind decides
 * which code endpoint is used and whether an area code is sent.
 */
package com.ni8.tospino.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.Base.BaseActivity;
import com.ni8.tospino.PostJsonModel;
import com.ni8.tospino.R;
import com.ni8.tospino.Tools.CheckCode;
import com.ni8.tospino.Tools.Zengze;
import com.ni8.tospino.Utils.NetworkUtil;
import com.ni8.tospino.Utils.Sys;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册第一步：账号（手机号或邮箱）、验证码、密码
 */
public class ForgetPasswordActivity extends BaseActivity {
    @BindView(R.id.tv_quhao)
    TextView tvQuhao;
    @BindView(R.id.et_login_username)
    EditText etLoginUsername;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_getcode)
    Button btnGetcode;
    @BindView(R.id.et_login_password)
    EditText etLoginPassword;
    private MyApplication myApplication;
    /**
     * Created during field initialisation on the main thread, so its posts run on the main looper;
     * getAreaCode uses it to open the dialog from the network callback.
     */
    private Handler handler = new Handler();
    /**
     * Area code titles from the last successful getcode reply; null until then and replaced on
     * each fetch.
     */
    private String[] items = null;
    private Context context;
    /**
     * Stored language index, 0 by default; every request sends language + 1, so index 0 goes out
     * as 1.
     */
    private int language;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_forget_password);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myApplication = (MyApplication) getApplication();
        context = this;
        SharedPreferences sharedPreferences = getSharedPreferences("BaoKuo", Context.MODE_PRIVATE);
        language = sharedPreferences.getInt("language", 0);
    }

    @OnClick({R.id.ll_return, R.id.tv_quhao, R.id.btn_getcode, R.id.btn_login})
    public void onViewClicked(View view) {
        // Read before the switch so the code and next-step branches test the same text.
        String account = etLoginUsername.getText().toString();
        switch (view.getId()) {
            case R.id.ll_return:
                finish();
                break;
            case R.id.tv_quhao:
                getAreaCode();
                break;
            case R.id.btn_getcode://发送验证码
                // Email is tested before mobile; an account matching neither shows a prompt and
                // returns before the countdown is started.
                if (Zengze.isEmail(account)) {
                    sendCode("sendemail", new PostJsonModel(context).sendEmail(myApplication.getToken(), account, "register", language + 1));
                } else if (Zengze.isMobileNO(account)) {
                    sendCode("sendsms", new PostJsonModel(context).postToJsonSms(myApplication.getToken(), tvQuhao.getText().toString(), account, "register", language + 1));
                } else {
                    Toast.makeText(context, getS(R.string.qingshuruzhanghao), Toast.LENGTH_SHORT).show();
                    return;
                }
                new TimeCount(this, 60000, 1000, btnGetcode).start();
                break;
            case R.id.btn_login://下一步
                // Checks run in the order account, code, password, and only the first failing one
                // shows a toast.
                if (!Zengze.isEmail(account) && !Zengze.isMobileNO(account)) {
                    Toast.makeText(context, getS(R.string.qingshuruzhanghao), Toast.LENGTH_SHORT).show();
                } else if (etCode.getText().toString().equals("")) {
                    Toast.makeText(context, getS(R.string.qingshuruyanzhengma), Toast.LENGTH_SHORT).show();
                } else if (etLoginPassword.getText().toString().equals("")) {
                    Toast.makeText(context, getS(R.string.qingshurumima), Toast.LENGTH_SHORT).show();
                } else {
                    // Email accounts send an empty area code, and mobile accounts send the tvQuhao
                    // text.
                    theNextStep(account, etCode.getText().toString(), etLoginPassword.getText().toString(),
                            Zengze.isEmail(account) ? "" : tvQuhao.getText().toString());
                }
                break;
        }
    }

    /**
     * Posts body to path; the success toast is in nextAction, an IOException is ignored, and an
     * unparsable reply is only printed.
     */
    private void sendCode(String path, JSONObject body) {
        NetworkUtil.sendOkHttpRequest(path, new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // OkHttp's string() reads the whole body and can be called only once per response.
                String s = response.body().string();
                Log.e("s", s);
                try {
                    int code = new JSONObject(s).getInt("code");
                    new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            Sys.Tos(getS(R.string.yanzhengmayifasong));
                        }
                    }.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, body);
    }

    /**
     * 校验账号和验证码，通过后选择所在地区
     */
    private void theNextStep(final String account, final String code, final String password, final String areacode) {
        PostJsonModel postJsonModel = new PostJsonModel(context);
        // The server checks only account and code; the password travels on in the Intent extras.
        NetworkUtil.sendOkHttpRequest("thenext", new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String s = response.body().string();
                Log.e("s", s);
                try {
                    int code1 = new JSONObject(s).getInt("code");
                    new CheckCode(code1, context) {
                        @Override
                        public void nextAction() {
                            Intent intent = new Intent(context, RegisterCityActivity.class);
                            intent.putExtra("account", account);
                            intent.putExtra("password", password);
                            intent.putExtra("code", code);
                            intent.putExtra("areacode", areacode);
                            startActivity(intent);
                        }
                    }.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, postJsonModel.theNextStep(myApplication.getToken(), account, code));
    }

    /**
     * Fetches the area codes; "data" is kept as a string before CheckCode and parsed as an array
     * inside nextAction, taking each element's "title".
     */
    public void getAreaCode() {
        PostJsonModel postJsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("getcode", new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String s = response.body().string();
                Log.e("s", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    final String data = jsonObject.getString("data");
                    new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            try {
                                JSONArray jsonArray = new JSONArray(data);
                                // A new array sized to this reply, so a shorter list leaves no old
                                // entries behind.
                                items = new String[jsonArray.length()];
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    items[i] = jsonArray.getJSONObject(i).getString("title");
                                }
                                // The dialog is posted to handler so it is built on the main
                                // thread.
                                handler.post(runnableUi);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, postJsonModel.getAreaCode(myApplication.getToken()));
    }

    /**
     * Shows items as a picker; the tapped entry's text becomes the area code used by the code and
     * next-step requests.
     */
    private Runnable runnableUi = new Runnable() {
        @Override
        public void run() {
            new AlertDialog.Builder(context)
                    .setItems(items, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            tvQuhao.setText(items[which]);
                        }
                    }).create().show();
        }
    };
}
