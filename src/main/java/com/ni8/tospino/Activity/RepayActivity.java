/*
 * Shows the choice of payment methods for an order and carries out the one picked. onCreate reads
 * ddbh from the intent and the user's ids and flags from SharedPreferences, then getJson asks the
 * server for the amounts; the reply fills the shared payBean and moneyIcon, which each payment
 * path reads. PayPal runs through PayPalHelper and reports back via onActivityResult. Balance
 * payment needs a pay password: without one, initDialog lets the user request a code with getCode
 * and save a password with setPayCode, and with one, initBottomSheet collects it for
 * balancePayment. Cash on delivery goes through payOnDelivery, and network replies are moved back
 * to the main thread before they touch views or start activities.
 */
package com.ni8.tospino.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.Base.BaseActivity;
import com.ni8.tospino.Bean.PayBean;
import com.ni8.tospino.PostJsonModel;
import com.ni8.tospino.R;
import com.ni8.tospino.Tools.CheckCode;
import com.ni8.tospino.Tools.PayPalHelper;
import com.ni8.tospino.Tools.Zengze;
import com.ni8.tospino.Utils.NetworkUtil;
import com.ni8.tospino.Utils.Sys;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class RepayActivity extends BaseActivity {
    @BindView(R.id.imv_retrun)
    ImageView imvRetrun;
    @BindView(R.id.tv_tit)
    TextView tvTit;
    @BindView(R.id.imv_sousuo)
    ImageView imvSousuo;
    @BindView(R.id.imv_language)
    ImageView imvLanguage;
    @BindView(R.id.ll_paypal)
    LinearLayout llPaypal;
    @BindView(R.id.ll_pika)
    LinearLayout llPika;
    @BindView(R.id.ll_yue)
    LinearLayout llYue;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;
    /**
     * Filled from getJson's reply and read by all three payment listeners and the result screens;
     * until that reply is parsed it holds only what a new PayBean holds.
     */
    private PayBean payBean = new PayBean();
    /**
     * uid and ukey are read from the userinfo preferences in onCreate, falling back to 0 and the
     * empty string when nothing is stored.
     */
    private int uid;
    private String ukey;
    private MyApplication myApplication;
    /**
     * Value of the launching intent's ddbh extra, sent in getJson's repay request.
     */
    private String ddbh;
    /**
     * Index stored in the BaoKuo preferences; requests send it as language + 1, so a stored 0 goes
     * out as 1.
     */
    private int language;
    /**
     * 1 means a pay password is set, which picks the password sheet over the set-password dialog;
     * setPayCode raises it to 1 on success.
     */
    private int payCode;
    private Context context;
    /**
     * Created while the activity is built on the main thread, so runnables posted to it run there
     * and may touch views.
     */
    private Handler handler = new Handler();
    /**
     * Built in onCreate and posted by getJson once payBean and moneyIcon are filled.
     */
    private Runnable runnableUi;
    /**
     * Currency prefix from the huobifuhao array, set in getJson; null until that reply is parsed.
     */
    private String moneyIcon;
    @BindView(R.id.ll_huodaofukuan)
    LinearLayout llHuodao;
    private String title;
    /**
     * Closes the most recent set-password dialog: each initDialog call replaces it, and setPayCode
     * posts it after the password is saved.
     */
    private Runnable runnable;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_repay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        myApplication = (MyApplication) getApplication();
        // The PayPal service is started here, and onDestroy stops it.
        PayPalHelper.getInstance().startPayPalService(RepayActivity.this);
        context = this;
        // Bound views such as llPika and tvTit are only touched after this call.
        super.onCreate(savedInstanceState);
        llPika.setVisibility(View.GONE);
        tvTit.setText(R.string.zhifufangshi);
        ddbh = getIntent().getStringExtra("ddbh");
        title = getIntent().getStringExtra("title");
        SharedPreferences prefs = getSharedPreferences("userinfo", MODE_PRIVATE);
        uid = prefs.getInt("uid", 0);
        ukey = prefs.getString("ukey", "");
        // The same userinfo file is read again for paycode; a missing key gives 0, which sends
        // balance taps to the set-password dialog.
        payCode = getSharedPreferences("userinfo", Context.MODE_PRIVATE).getInt("paycode", 0);
        language = getSharedPreferences("BaoKuo", MODE_PRIVATE).getInt("language", 0);
        runnableUi = new Runnable() {
            @Override
            public void run() {
                // unbind in the binding class sets tvPayPrice to null, so a reply that arrives
                // after that does not write to a cleared field.
                if (tvPayPrice != null) {
                    // Example: moneyIcon "$" and payamount 12.5 show "$12.5", with no space,
                    // unlike the sheet in initBottomSheet.
                    tvPayPrice.setText(moneyIcon + String.valueOf(payBean.getPayamount()));
                }

            }
        };
        // Starts the amount request without waiting; a tap on a payment option before the reply
        // uses payBean as first created.
        getJson();
        llPaypal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the whole payBean; the outcome comes back through onActivityResult.
                PayPalHelper.getInstance().doPayPalPay(context, null, payBean);
            }
        });
        llYue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a saved pay password the user is first asked to set one, and no payment
                // starts in that branch.
                if (payCode == 1) {
                    initBottomSheet(payBean);
                } else {
                    Toast.makeText(context, getResources().getString(R.string.qingxianshezhizhifumima), Toast.LENGTH_SHORT).show();
                    initDialog();
                }
            }

        });
        llHuodao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the paynumber that getJson stored in payBean.
                payOnDelivery(payBean.getPaynumber());
            }
        });
    }

    @OnClick({R.id.imv_retrun, R.id.imv_sousuo, R.id.imv_language, R.id.rl_retrun})
    public void onViewClicked(View view) {
        // The back icon and its surrounding layout both close the screen; the language icon is
        // bound but does nothing here.
        switch (view.getId()) {
            case R.id.imv_retrun:
                finish();
                break;
            case R.id.imv_sousuo:
                Sys.startActivity(this, SearchActivity.class);
                break;
            case R.id.imv_language:
                break;
            case R.id.rl_retrun:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the startPayPalService call made in onCreate.
        PayPalHelper.getInstance().stopPayPalService(context);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PayPalHelper picks the callback from the request and result codes; failure and cancel
        // both open PayFailActivity and close this screen.
        PayPalHelper.getInstance().confirmPayResult(context, requestCode, resultCode, data, new PayPalHelper.DoResult() {
            @Override
            public void confirmNetWorkError() {
                Toast.makeText(context, getResources().getString(R.string.zhifushibai), Toast.LENGTH_SHORT).show();
                Sys.startActivity(RepayActivity.this, PayFailActivity.class);
                finish();
            }

            @Override
            public void confirmSuccess(String paymentId) {
                Toast.makeText(context, getResources().getString(R.string.zhifuchenggong), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(RepayActivity.this, PaySuccessActivity.class);
                // Reports paypal_price as the total here, while balancePayment reports price.
                intent.putExtra("total", String.valueOf(payBean.getPaypalPrice()));
                startActivity(intent);
                finish();
            }

            @Override
            public void customerCanceled() {
                Toast.makeText(context, getResources().getString(R.string.zhifuquxiao), Toast.LENGTH_SHORT).show();
                Sys.startActivity(RepayActivity.this, PayFailActivity.class);
                finish();
            }

            @Override
            public void invalidPaymentConfiguration() {
            }

            @Override
            public void confirmFuturePayment() {

            }
        });
    }
    /**
     * Builds the balance-payment sheet for the given bean; the password typed in it goes straight
     * to balancePayment.
     */
    public void initBottomSheet(final PayBean payBean) {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        View sheet = View.inflate(context, R.layout.bottom_sheet_pay, null);
        TextView balance = sheet.findViewById(R.id.balance);
        TextView balancePay = sheet.findViewById(R.id.balance_pay);
        Button confirm = sheet.findViewById(R.id.confirm);
        ImageView cancel = sheet.findViewById(R.id.cancel);
        final EditText edPass = sheet.findViewById(R.id.pay_password);
        // The balance line is hidden, so the sheet shows only the amount: moneyIcon, a space, then
        // payamount.
        balance.setVisibility(View.GONE);
        balancePay.setText(moneyIcon + " " + String.valueOf(payBean.getPayamount()));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet closes right after the request is sent, without waiting for the reply;
                // the move to the success screen happens in balancePayment.
                balancePayment(payBean.getPaynumber(), edPass.getText().toString());
                bottomSheetDialog.cancel();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.cancel();
                // Cancelling here leaves the whole payment screen, not just the sheet.
                finish();
            }
        });
        bottomSheetDialog.setContentView(sheet);
        bottomSheetDialog.show();
    }
    /**
     * Sends the repay request with the token, user ids, language + 1 and ddbh, copies the reply's
     * amounts into payBean and moneyIcon, then posts runnableUi to show the price.
     */
    public void getJson() {
        PostJsonModel postJsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("repay", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // Runs on the OkHttp callback thread; the body can be read only once, so it is
                // kept in s.
                String s = response.body().string();
                Log.e("nn", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    // CheckCode receives the server code; the success path is the nextAction
                    // override, and checkCode() is called only after that override is defined.
                    CheckCode checkCode = new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // data is a string that is parsed again as its own JSON
                                        // object.
                                        String data = jsonObject.getString("data");
                                        JSONObject jsonObject1 = new JSONObject(data);
                                        // Amounts arrive as strings and are parsed to float.
                                        payBean.setPayamount(Float.parseFloat(jsonObject1.getString("price")));
                                        payBean.setPaynumber(jsonObject1.getString("paynumber"));
                                        payBean.setPaypalPrice(Float.parseFloat(jsonObject1.getString("paypal_price")));
                                        // currency counts from 1 while the array counts from 0, so
                                        // currency 2 selects index 1, the second entry.
                                        moneyIcon = getResources().getStringArray(R.array.huobifuhao)[jsonObject1.getInt("currency")-1];
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Posted even after a JSONException, so the label then shows
                                    // whatever payBean and moneyIcon already held.
                                    handler.post(runnableUi);
                                }
                            }).start();

                        }
                    };
                    checkCode.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, postJsonModel.repay(myApplication.getToken(), uid, ukey, language + 1, ddbh));
    }

    /**
     * Submits the order for cash on delivery; on success it shows a toast, opens OrderActivity and
     * closes this screen.
     */
    public void payOnDelivery(String paynumber) {
        PostJsonModel postJsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("payOnDelivery", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String s = response.body().string();
                Log.e("g", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    CheckCode checkCode = new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            // Toast needs a Looper on the thread that creates it, so it is shown on the main thread.
                            runOnUiThread(new Runnable() { public void run() {
                            Toast.makeText(context, getResources().getString(R.string.tijiaochenggong), Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(RepayActivity.this, OrderActivity.class);
                            startActivity(intent);
                            finish();
                            }});
                        }
                    };
                    checkCode.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, postJsonModel.payOnDelivery(myApplication.getToken(), uid, ukey, paynumber));

    }

    /**
     * Pays from the account balance with the typed pay password; on success the result screen gets
     * price as the total.
     */
    public void balancePayment(String paynumber, String pasd) {
        PostJsonModel postJsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("balancePayment", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String s = response.body().string();
                Log.e("g", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    CheckCode checkCode = new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            runOnUiThread(new Runnable() { public void run() {
                            Toast.makeText(context, getResources().getString(R.string.zhifuchenggong), Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(RepayActivity.this, PaySuccessActivity.class);
                            intent.putExtra("total", String.valueOf(payBean.getPayamount()));
                            startActivity(intent);
                            finish();
                            }});
                        }
                    };
                    checkCode.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, postJsonModel.balancePayment(myApplication.getToken(), uid, ukey, paynumber, pasd));
    }

    /**
     * Shows the dialog for setting a pay password: the user requests a code, types the new
     * password twice, and confirm checks the entries before sending.
     */
    public void initDialog() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        View sheet = View.inflate(context, R.layout.dialog_set_pay_password, null);
        final EditText edCode = sheet.findViewById(R.id.code);
        final EditText edNewPass = sheet.findViewById(R.id.new_pass);
        final EditText edPass = sheet.findViewById(R.id.new_confirm_pass);
        final Button getCode = sheet.findViewById(R.id.get_code);
        Button confirm = sheet.findViewById(R.id.confirm);
        ImageView cancel = sheet.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });
        // A one-slot array, because the click listener can capture only an effectively final local
        // yet must store a new timer on each click.
        final TimeCount[] timeCount = new TimeCount[1];
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCode();
                // Each click starts a fresh 60-second countdown that ticks once a second, and
                // TimeCount keeps the button unclickable while it runs.
                timeCount[0] = new TimeCount(RepayActivity.this, 60000,/*毫秒*/ 1000, getCode);
                timeCount[0].start();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: code present, confirmation present, both entries equal,
                // then Zengze.isPayPassword on the new password; the first failure shows its toast
                // and nothing is sent.
                if (!edCode.getText().toString().equals("")) {
                    if (!edPass.getText().toString().equals("")){
                        if (edNewPass.getText().toString().equals(edPass.getText().toString())) {
                            if (Zengze.isPayPassword(edNewPass.getText().toString())) {
                                // The confirmation field is sent, and the check above has already
                                // made it equal to the new password.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setPayCode(edCode.getText().toString(), edPass.getText().toString());
                                    }
                                }).start();
                            } else {
                                Toast.makeText(context, getResources().getString(R.string.mimageshibuzhengque), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, getResources().getString(R.string.xinmimayuquerenmimabuyizhi), Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(context, getResources().getString(R.string.qingshuruzhifumima), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, getResources().getString(R.string.qingshuruyanzhengma), Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Kept in a field so setPayCode can close this dialog once the server accepts the
        // password.
        runnable = new Runnable() {
            @Override
            public void run() {
                bottomSheetDialog.cancel();
            }
        };
        bottomSheetDialog.setContentView(sheet);
        bottomSheetDialog.show();
    }

    /**
     * Requests a verification code; only reply code 1006 shows a toast, and other codes pass
     * silently.
     */
    public void getCode() {
        PostJsonModel postJsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("getCode", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String s = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    if (code == 1006) {
                        runOnUiThread(new Runnable() { public void run() {
                        Toast.makeText(context, getResources().getString(R.string.yanzhengmayifasong), Toast.LENGTH_SHORT).show();
                        }});
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, postJsonModel.getCode(myApplication.getToken(), language + 1, uid, ukey));
    }

    /**
     * Saves the pay password with the verification code: code 1000 marks it as set and closes the
     * dialog, 1010 shows the code1010 message, and other codes show nothing.
     */
    public void setPayCode(String code, String pasd) {
        PostJsonModel postJsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("setPayCode", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String s = response.body().string();
                Log.e("ss", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    if (code == 1000) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, getResources().getString(R.string.zhifumimashezhichenggong), Toast.LENGTH_SHORT).show();
                                // apply writes in the background; payCode is also set in memory so
                                // the next balance tap opens the password sheet at once.
                                getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putInt("paycode", 1).apply();
                                payCode = 1;
                                // Closes the dialog that initDialog stored in runnable.
                                handler.post(runnable);
                            }
                        });
                    } else if (code == 1010) {
                        runOnUiThread(new Runnable() { public void run() {
                        Toast.makeText(context, getResources().getString(R.string.code1010), Toast.LENGTH_SHORT).show();
                        }});
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, postJsonModel.setPayCode(myApplication.getToken(), uid, ukey, code, pasd));
    }
}
