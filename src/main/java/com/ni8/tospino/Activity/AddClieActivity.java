/*
 * Shows a form for a new client and submits it. The submit button reads four text fields, and
 * addClient posts them with the stored uid and ukey and the application token. The reply's code
 * goes to CheckCode, whose nextAction hook shows a toast, opens MyClienActivity and finishes this
 * screen. The back area only finishes the activity. The credentials are read once in onCreate and
 * reused by every submission.
 */
package com.ni8.tospino.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.Base.BaseActivity;
import com.ni8.tospino.Config;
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

public class AddClieActivity extends BaseActivity {

    @BindView(R.id.imv_retrun)
    ImageView imvRetrun;
    @BindView(R.id.rl_retrun)
    RelativeLayout rlRetrun;
    @BindView(R.id.tv_tit)
    TextView tvTit;
    @BindView(R.id.imv_sousuo)
    ImageView imvSousuo;
    @BindView(R.id.imv_language)
    ImageView imvLanguage;
    @BindView(R.id.tv_sumbit)
    TextView tvSumbit;
    @BindView(R.id.tit_root)
    RelativeLayout titRoot;
    @BindView(R.id.ed_clienname)
    EditText edClienname;
    @BindView(R.id.ed_add)
    EditText edAdd;
    @BindView(R.id.ed_lianxiren)
    EditText edLianxiren;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.tv_sumbit2)
    TextView tvSumbit2;
    private MyApplication myApplication;
    private Context context;
    /**
     * Read from the private userinfo preferences in onCreate, falling back to 0 when the key is
     * absent.
     */
    private int uid;
    private String ukey;
    @Override
    protected void setView() {
        setContentView(R.layout.activity_addclie);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound views are used right after this call, so they must already be bound by the
        // time it returns.
        super.onCreate(savedInstanceState);
        myApplication=(MyApplication)getApplication();
        context=this;
        SharedPreferences sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        uid = sp.getInt("uid", 0);
        ukey = sp.getString("ukey", "");
        imvLanguage.setVisibility(View.GONE);
        imvSousuo.setVisibility(View.GONE);
    }

    /**
     * The binding class routes both ids here; any other id matches no case and does nothing.
     */
    @OnClick({R.id.rl_retrun,R.id.tv_sumbit2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_retrun:
                finish();
                break;
            case R.id.tv_sumbit2:
                // Arguments go phone, contact, client name, address, matching addClient's
                // parameter order rather than the order the text fields are declared in.
                String tel=edPhone.getText().toString();
                String lanxiren=edLianxiren.getText().toString();
                String add=edAdd.getText().toString();
                String clienname=edClienname.getText().toString();
                addClient(tel,lanxiren,clienname,add);
                break;
        }
    }

    /**
     * 增加客户
     */
    public void addClient(String tel,String lianxiren,String clienname,String address){
        // Java evaluates the arguments left to right, so the callback object is created and then
        // this model builds the body before sendOkHttpRequestDiTui runs.
        PostJsonModel postJsonModel=new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequestDiTui(Config.ADDCLIENT, new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // OkHttp calls onResponse on a background thread and for any HTTP status;
                // body().string() reads the whole reply and can be called only once.
                String json = response.body().string();
                try {
                    JSONObject jsonObject=new JSONObject(json);
                    // getInt throws JSONException when code is missing or not numeric, which lands
                    // in the catch below and leaves the form as it is.
                    int code=jsonObject.getInt("code");
                    new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            // Toasts and activity starts must run on the main thread, hence the
                            // hop off OkHttp's thread.
                            runOnUiThread(new Runnable() { public void run() {
                            Toast.makeText(context,getResources().getString(R.string.kehuzengjiachenggong),Toast.LENGTH_SHORT).show();
                            Sys.startActivity(AddClieActivity.this,MyClienActivity.class);
                            // Finishing after starting MyClienActivity drops the filled form from
                            // the back stack.
                            finish();
                            }});
                        }
                    }.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        },postJsonModel.addClient(myApplication.getToken(),uid,ukey, tel, lianxiren, clienname, address));
    }
}
