/*
 * Lets a signed-in user change their password. onCreate reads the uid and ukey saved in the
 * userinfo preferences, the confirm row validates the three input boxes, and one of two network
 * calls is sent depending on the isStaff intent extra. Both calls parse the reply's code field on
 * the OkHttp callback thread and show an old-password error for their own code. Otherwise they
 * pass the code to CheckCode, whose nextAction shows a success toast, opens LoginActivity and
 * closes this screen. tvTit is used right after super.onCreate, so the views must be bound by
 * then.
 */
package com.ni8.tospino.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.Base.BaseActivity;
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

public class PassWordSetActivity extends BaseActivity {


    @BindView(R.id.imv_retrun)
    ImageView imvRetrun;
    @BindView(R.id.rl_retrun)
    RelativeLayout rlRetrun;
    @BindView(R.id.tv_tit)
    TextView tvTit;
    @BindView(R.id.imv_sousuo)
    ImageView imvSousuo;
    @BindView(R.id.scv)
    LinearLayout scv;
    @BindView(R.id.rl_addnew)
    RelativeLayout rlAddnew;
    @BindView(R.id.imv_language)
    ImageView imvLanguage;
    @BindView(R.id.old_pass)
    EditText editOldPass;
    @BindView(R.id.new_pass)
    EditText editNewPass;
    @BindView(R.id.confirm_pass)
    EditText editConfirmPass;

    private Context context;
    private MyApplication myApplication;
    // uid
    private int getuId;
    /**
     * getuId and this key are read once in onCreate from the userinfo preferences and sent with
     * both password requests.
     */
    private String getukey;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_password_set);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTit.setText(getResources().getString(R.string.mimashezhi));

        // myApplication supplies the token passed with both requests.
        myApplication = (MyApplication) getApplication();
        context = this;
        //取出獲取的token
        SharedPreferences sharedPreferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // If no login was ever saved, uid reads as 0.
        getuId = sharedPreferences.getInt("uid", 0);
        getukey = sharedPreferences.getString("ukey", "");
    }

    /**
     * All four views route here, and the view id picks the action.
     */
    @OnClick({R.id.imv_sousuo, R.id.rl_retrun, R.id.imv_language, R.id.rl_addnew})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_retrun:
                finish();
                break;
            case R.id.imv_sousuo:
                Sys.startActivity(this,SearchActivity.class);
                break;
            // The checks run in order and only the first failure is shown. For example, old "a",
            // new "b" and confirm "c" pass the three empty checks, stop at the mismatch toast and
            // send no request.
            case R.id.rl_addnew:
                if (editOldPass.getText().toString().equals("")) {
                    Toast.makeText(context, getResources().getString(R.string.qingshurujiumiam), Toast.LENGTH_LONG).show();
                }else if(editNewPass.getText().toString().equals("")){
                    Toast.makeText(context, getResources().getString(R.string.qingshuruxinmima), Toast.LENGTH_LONG).show();
                }else if(editConfirmPass.getText().toString().equals("")){
                    Toast.makeText(context, getResources().getString(R.string.qingshuruquerenmima), Toast.LENGTH_LONG).show();
                }else if(!editNewPass.getText().toString().equals(editConfirmPass.getText().toString())){
                    Toast.makeText(context, getResources().getString(R.string.xinmimayuquerenmimabuyizhi), Toast.LENGTH_LONG).show();
                }else {
                    // isStaff defaults to 0, so only an intent that sets it to 1 takes the staff
                    // endpoint. The confirm box is never sent, since it only has to match the new
                    // password.
                    if(getIntent().getIntExtra("isStaff",0)==1){
                        staffPasswordSet(editOldPass.getText().toString(),editNewPass.getText().toString());
                    }else {
                        getJson(editOldPass.getText().toString(),editNewPass.getText().toString());
                    }
                }
                break;
            case R.id.imv_language:
                break;
            default:
                break;
        }
    }

    /**
     * Sends change_password with a body built by PostJsonModel from the app token, uid, ukey and
     * the two passwords; the reply is handled entirely in the callback below.
     */
    public void getJson( String oldpwd,String newpwd) {
        PostJsonModel postJsonModel =new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("change_password", new okhttp3.Callback() {
            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                //得到服务器返回的Json
                final String responseText = response.body().string();
                // The raw reply is logged before parsing, so a body that is not JSON still appears
                // in the log before ending in the JSONException branch.
                Log.e("e", responseText);
                try {
                    JSONObject data = new JSONObject(responseText);
                    // getInt throws JSONException when code is absent or not numeric, which skips
                    // both the error toast and CheckCode.
                    int code = data.getInt("code");
                    if (code==1001){
                        // 旧密码错误
                        runOnUiThread(new Runnable() { public void run() {
                        // OkHttp calls back on a worker thread, so the toast is shown on the main
                        // thread, which has the message queue Toast needs.
                        Toast.makeText(context,getResources().getString(R.string.jiumimacuowu),Toast.LENGTH_SHORT).show();
                        }});
                        return;
                    }
                    // Any other code, success included, is handed to CheckCode; the success steps
                    // live in nextAction.
                    new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            // Runs the toast and activity start below on the main thread, as the
                            // error branch does.
                            runOnUiThread(new Runnable() { public void run() {
                            Toast.makeText(context, getResources().getString(R.string.xiugaimimachenggong), Toast.LENGTH_LONG).show();
                            // Success leads to LoginActivity and finishes this screen.
                            Intent intent = new Intent(context, LoginActivity.class);
                            startActivity(intent);
                            finish();
                            }});
                        }
                    }.checkCode();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

        },postJsonModel.postToJsonChangePass(myApplication.getToken(),getuId,getukey,oldpwd,newpwd));

    }



    /**
     * Staff variant with the same flow as getJson. It is sent through sendOkHttpRequestDiTui to
     * updatepwd with a body from PostJsonModel.updatePwd, and code 1004 rather than 1001 triggers
     * the wrong-old-password toast.
     */
    public void staffPasswordSet(String oldpwd, String newPass){
        PostJsonModel postJsonModel =new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequestDiTui("updatepwd", new okhttp3.Callback() {
            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                //得到服务器返回的Json
                final String responseText = response.body().string();
                Log.e("e", responseText);
                try {
                    JSONObject data = new JSONObject(responseText);
                    int code = data.getInt("code");
                    if (code==1004){
                        // 旧密码错误
                        runOnUiThread(new Runnable() { public void run() {
                        Toast.makeText(context,getResources().getString(R.string.jiumimacuowu),Toast.LENGTH_SHORT).show();
                        }});
                        return;
                    }
                    new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            runOnUiThread(new Runnable() { public void run() {
                            Toast.makeText(context, getResources().getString(R.string.xiugaimimachenggong), Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(context, LoginActivity.class);
                            startActivity(intent);
                            finish();
                            }});
                        }
                    }.checkCode();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

        },postJsonModel.updatePwd(myApplication.getToken(),oldpwd,newPass,getuId,getukey));
    }
}
