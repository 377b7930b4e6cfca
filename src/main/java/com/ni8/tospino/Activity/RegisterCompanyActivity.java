/*
 * Collects a company name, a contact name and a contact phone with a selectable prefix. It then
 * forwards these, along with the account and location extras from the previous screen, to
 * RegisterDocumentActivity. Tapping the prefix view sends a "getcode" request, and the reply's
 * titles are stored in items and shown on the main thread as a pick list. The chosen title becomes
 * the prefix text. The continue button validates the three inputs in order before anything is
 * started.
 */
package com.ni8.tospino.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.ni8.tospino.Tools.Zengze;
import com.ni8.tospino.Utils.NetworkUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公司名字
 */
public class RegisterCompanyActivity extends BaseActivity {
    @BindView(R.id.imv_retrun)
    ImageView imvRetrun;
    @BindView(R.id.ll_return)
    RelativeLayout llReturn;
    @BindView(R.id.et_login_username)
    EditText etLoginUsername;
    @BindView(R.id.et_login_password)
    EditText etLoginPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_quhao)
    TextView tvQuhao;
    @BindView(R.id.et_register_username)
    EditText etRegisterUsername;
    @BindView(R.id.llroot)
    LinearLayout llroot;
    private MyApplication myApplication;
    /**
     * Created on the main thread with the activity, so the dialog posted here is built there.
     */
    private Handler handler = new Handler();
    /**
     * Titles from the last getcode reply, rebuilt on every reply. The dialog uses it both to list
     * the choices and to map the tapped index back to a title.
     */
    private String[] items = null;
    private Context context;
    private int language;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_yourcompany);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myApplication = (MyApplication) getApplication();
        context = this;
    }

    @OnClick({R.id.ll_return, R.id.tv_quhao, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_return:
                finish();
                break;
            case R.id.tv_quhao:
                getAreaCode();

                break;
            case R.id.btn_login:
                // Checks run in order: company name, contact name, phone present, then phone
                // format via Zengze.isMobileNO. Only the first failure is toasted. etLoginUsername
                // holds the company and etLoginPassword the contact name, as the extras below
                // show.
                if (!etLoginUsername.getText().toString().equals("")) {
                    if (!etLoginPassword.getText().toString().equals("")) {
                        if (!etRegisterUsername.getText().toString().equals("")) {
                            if (Zengze.isMobileNO(etRegisterUsername.getText().toString())) {
                                Intent intent = new Intent(this, RegisterDocumentActivity.class);
                                intent.putExtra("account", getIntent().getStringExtra("account"));
                                intent.putExtra("password", getIntent().getStringExtra("password"));
                                intent.putExtra("code", getIntent().getStringExtra("code"));
                                if (!getIntent().getStringExtra("areacode").equals("")) {
                                    intent.putExtra("areacode", getIntent().getStringExtra("areacode"));
                                } else {
                                    intent.putExtra("areacode", "");
                                }
                                intent.putExtra("nation", getIntent().getStringExtra("nation"));
                                intent.putExtra("province", getIntent().getStringExtra("province"));
                                intent.putExtra("city", getIntent().getStringExtra("city"));
                                intent.putExtra("county", getIntent().getStringExtra("county"));
                                intent.putExtra("company", etLoginUsername.getText().toString());
                                intent.putExtra("name", etLoginPassword.getText().toString());
                                // tel joins the displayed prefix and the number with no separator.
                                // For example, prefix "+1" and number "5550100" give "+15550100".
                                // The format check above sees only the number.
                                intent.putExtra("tel", tvQuhao.getText().toString() + etRegisterUsername.getText().toString());
                                startActivity(intent);
                            } else {
                                Toast.makeText(this, getResources().getString(R.string.qingshuruzhengquegeshideshoujihao), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, getResources().getString(R.string.qingshurulianxirendianhua), Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.qingshurulianxirenmingcheng), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, getResources().getString(R.string.qingshurugongsi), Toast.LENGTH_SHORT).show();

                }


                break;
        }
    }

    public void getAreaCode() {

        PostJsonModel postJsonModel = new PostJsonModel(context);


        // The body carries only the token, and the callback runs on an OkHttp thread.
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
                    // data is read before CheckCode is built, so a reply without it ends in the
                    // JSONException catch and no dialog opens.
                    final String data = jsonObject.getString("data");
                    CheckCode checkCode = new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            try {
                                items = null;
                                JSONArray jsonArray = new JSONArray(data);
                                // Sized to the reply, so an empty data array gives a dialog with
                                // no choices.
                                items = new String[jsonArray.length()];
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    items[i] = jsonArray.getJSONObject(i).getString("title");
                                }

                                // Only the dialog is posted, since it must be created on the main
                                // thread. The array is already complete when the post happens.
                                handler.post(runnableUi);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    checkCode.checkCode();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, postJsonModel.getAreaCode(myApplication.getToken()));


    }

    /**
     * Shows items as a list. The tapped index points into the same items array, so the prefix text
     * is always one of the reply's titles.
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
