/*
 * Shows the login form, and pre-fills the account and password from the "userinfo" preferences
 * when both were saved earlier. Clicks on the icons clear a field, toggle password visibility,
 * open ForgetPasswordActivity or close the screen. The login button sends the entered account and
 * password together with the application's token. The reply's code goes to CheckCode, whose
 * nextAction stores uid, ukey, type and, for type 1, paycode in the same preferences; it then
 * saves the remembered credentials, opens MainActivity or StaffActivity by type, and finishes. The
 * preferences editor created in onCreate is shared by all these steps.
 */
package com.ni8.tospino.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.Base.BaseActivity;
import com.ni8.tospino.Bean.UserBean;
import com.ni8.tospino.PostJsonModel;
import com.ni8.tospino.R;
import com.ni8.tospino.Tools.CheckCode;
import com.ni8.tospino.Utils.NetworkUtil;
import com.ni8.tospino.Utils.Sys;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    private Context context;
    @BindView(R.id.imv_retrun)
    ImageView imvRetrun;
    @BindView(R.id.ll_return)
    RelativeLayout llReturn;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.et_login_username)
    EditText etLoginUsername;
    @BindView(R.id.imv_user_tag)
    ImageView imvUserTag;
    @BindView(R.id.et_login_password)
    EditText et_login_password;
    @BindView(R.id.imv_password_tag)
    ImageView imvPasswordTag;
    @BindView(R.id.imv_eye)
    ImageView imv_eye;
    @BindView(R.id.tv_zhuche)
    TextView tvZhuche;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.llroot)
    LinearLayout llroot;
    @BindView(R.id.set_password)
    CheckBox checkBox;

    private SharedPreferences.Editor editor;
    /**
     * Kept so the callback's anonymous classes can finish this screen.
     */
    private LoginActivity loginActivity;
    private MyApplication myApplication;
    /**
     * These values are written back to preferences after login. They keep their values between
     * login attempts on this instance and start as null.
     */
    private String account;
    private String password;
    private int set = 0;
    @Override
    protected void setView() {
        setContentView(R.layout.activity_login);
    }

    @SuppressLint("CommitPrefEdits")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        myApplication = (MyApplication) getApplication();
        context = this;
        // The editor is created once here and reused by the login callback, which applies each
        // change as it writes it.
        SharedPreferences sharedPreferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        loginActivity = this;
        // The view fields are read only after super.onCreate, so they must be bound by the time it
        // returns.
        super.onCreate(savedInstanceState);
        // Restores the saved credentials and ticks the remember box only when both stored strings
        // are non-empty. A saved account with an empty password leaves the form blank.
        if (sharedPreferences.getString("account", "")!= null && !sharedPreferences.getString("account", "").equals("")&&sharedPreferences.getString("password", "")!=null&&!sharedPreferences.getString("password","").equals("")){
            etLoginUsername.setText(sharedPreferences.getString("account",""));
            et_login_password.setText(sharedPreferences.getString("password",""));
            checkBox.setChecked(true);
        }
    }


    @OnClick({R.id.imv_retrun, R.id.imv_user_tag, R.id.imv_password_tag, R.id.imv_eye, R.id.tv_zhuche, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imv_retrun:
                finish();
                break;
            case R.id.imv_user_tag:
                etLoginUsername.setText("");
                break;
            case R.id.imv_password_tag:
                et_login_password.setText("");
                break;
            case R.id.imv_eye:
                // The current input type decides the direction. A hidden text password switches to
                // visible and swaps the icon; any other type switches back to hidden.
                if (et_login_password.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    imv_eye.setImageDrawable(getResources().getDrawable(R.drawable.eyes_03));
                    //显示密码不加密
                    et_login_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Editable etable = et_login_password.getText();
                    if (etable instanceof Spannable) {
                        // Changing the input type can move the cursor, so it is put back at the
                        // end of the text.
                        Selection.setSelection(etable, etable.length());
                    }
                } else {
                    imv_eye.setImageDrawable(getResources().getDrawable(R.drawable.logo_21));
                    et_login_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Editable etable = et_login_password.getText();
                    if (etable instanceof Spannable) {
                        Selection.setSelection(etable, etable.length());
                    }
                }
                break;
            case R.id.tv_zhuche:
                Sys.startActivity(this,ForgetPasswordActivity.class);
                break;
            case R.id.btn_login:
                // The request body is built from the current text of both fields plus the token
                // held by MyApplication, then sent under the "user_login" name. The reply arrives
                // in the callback below.
                PostJsonModel postJsonModel = new PostJsonModel(context);
                UserBean userBean = new UserBean();
                userBean.setAccount(etLoginUsername.getText().toString());
                userBean.setPassword(et_login_password.getText().toString());
                NetworkUtil.sendOkHttpRequest("user_login", new okhttp3.Callback() {
                    @Override
                    public void onFailure(@NotNull Call call, @NotNull IOException e) {
                    }

                    @Override
                    public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                        String s = response.body().string();
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(s);
                            // getInt throws JSONException if code is absent, and the catch below
                            // only logs it, so nothing else happens for that reply.
                            int code = jsonObject.getInt("code");
                            // The anonymous CheckCode receives the reply code and the context, and
                            // checkCode() is called right after construction. nextAction holds the
                            // post-login steps.
                            new CheckCode(code, context) {
                                int uid, paycode,type;
                                String ukey;

                                @Override
                                public void nextAction() {
                                    //成功且可正常解析json数据
                                    try {
                                        // If data or any key read here is missing, the catch logs
                                        // it and type stays 0. In that case no activity is
                                        // started, but the screen still finishes below.
                                        JSONObject data = jsonObject.getJSONObject("data");
                                        uid = data.getInt("uid");
                                        ukey = data.getString("ukey");
                                        type = data.getInt("type");
                                        // paycode is read and stored only for type 1. For other
                                        // types, any paycode saved earlier stays in preferences.
                                        if (type==1){
                                            paycode = data.getInt("paycode");
                                            editor.putInt("paycode", paycode).apply();
                                        }
                                        editor.putInt("uid", uid).apply();
                                        editor.putString("ukey", ukey).apply();
                                        editor.putInt("type", type).apply();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    //是否记住密码
                                    if (checkBox!=null){
                                        // A checked box copies the current fields. An unchecked
                                        // box leaves account and password with their earlier
                                        // values, which are null on this instance's first login.
                                        // Empty strings are written only when checkBox is null.
                                        if (checkBox.isChecked()){
                                            account = etLoginUsername.getText().toString();
                                            password = et_login_password.getText().toString();
                                        }
                                    }else {
                                        account = "";
                                        password = "";
                                    }
                                    // These two puts are committed by the single apply() that
                                    // follows, after the uid, ukey and type values were already
                                    // applied above.
                                    editor.putString("account", account);
                                    editor.putString("password", password);
                                    editor.apply();

                                    // Type 1 opens MainActivity and type 2 opens StaffActivity;
                                    // any other value opens nothing.
                                    if (type==1){
                                        Sys.startActivity(LoginActivity.this, MainActivity.class);
                                    }
                                    if (type==2){
                                        Sys.startActivity(LoginActivity.this, StaffActivity.class);
                                    }
                                    // Finishes the login screen whichever branch ran.
                                    loginActivity.finish();
                                }
                            }.checkCode();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, postJsonModel.postToJsonUserLogin(myApplication.getToken(), userBean));
                break;
        }
    }
}
