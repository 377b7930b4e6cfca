/*
 * Shows a recharge screen where the user either picks one of the server's preset offers or ticks a
 * checkbox and types an amount, then pays through PayPalHelper. onCreate reads uid and ukey from
 * preferences and calls getJson. getJson's background response fills list and posts runnable,
 * which rebuilds the list adapter on the UI thread. Tapping rl_addnew first creates runnablePay
 * and then calls recharge. The recharge response fills payBean with the price and payment number
 * and posts runnablePay to start the payment. The result returns through onActivityResult, which
 * moves the user on to MoneyActivity or PayFailActivity.
 */
package com.ni8.tospino.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.Base.BaseActivity;
import com.ni8.tospino.Bean.OrderBean;
import com.ni8.tospino.Bean.PayBean;
import com.ni8.tospino.Bean.RechargeActivityBean;
import com.ni8.tospino.PostJsonModel;
import com.ni8.tospino.R;
import com.ni8.tospino.Tools.CheckCode;
import com.ni8.tospino.Tools.PayPalHelper;
import com.ni8.tospino.Utils.NetworkUtil;
import com.ni8.tospino.Utils.Sys;
import com.ni8.tospino.View.IListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*充值*/
public class RechargeActivity extends BaseActivity {

    @BindView(R.id.imv_pro)
    RoundedImageView imvPro;
    @BindView(R.id.llq)
    LinearLayout llq;
    @BindView(R.id.lltext)
    RelativeLayout lltext;
    @BindView(R.id.lltop)
    LinearLayout lltop;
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
    @BindView(R.id.rl_addnew)
    RelativeLayout rlAddnew;
    private int language;
    /**
     * uid and ukey come from the userinfo preferences and default to 0 and "" when absent. Both
     * requests send them together with the application token.
     */
    private int uid;
    private String ukey;
    @BindView(R.id.ilist)
    IListView ilist;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    /**
     * Offers loaded from the server, each with an id, an amount and a present. isSelect marks the
     * offer to be paid. getJson, the item click and the checkbox handler each leave at most one
     * offer marked.
     */
    List<RechargeActivityBean> list = new ArrayList<>();
    BaseAdapter baseAdapter;
    /**
     * runnable rebuilds the list adapter from list, and runnablePay starts the PayPal payment.
     * Both are only ever posted to handler, so they run on the UI thread even when posted from
     * worker threads.
     */
    private Runnable runnable, runnablePay;
    /**
     * This handler is created together with the activity on the main thread, so it is tied to the
     * main looper. That is what lets background callbacks hand work over to the UI.
     */
    private Handler handler = new Handler();
    private OrderBean order;
    private Context context;
    @BindView(R.id.ed_jine)
    EditText edJine;
    /**
     * Holds the typed amount from edJine, or 0 when a preset offer is chosen instead.
     */
    private int amount;
    private MyApplication myApplication;
    @BindView(R.id.yue)
    TextView tv_yue;
    /**
     * The recharge response fills this object and runnablePay reads it. The post to handler is
     * what hands it from the worker thread to the UI thread.
     */
    private PayBean payBean = new PayBean();

    @Override
    protected void setView() {
        setContentView(R.layout.activity_recharge);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound views such as tvTit are used right below, so they must be bound by the time
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        myApplication = (MyApplication) getApplication();
        context = this;
        SharedPreferences s = getSharedPreferences("BaoKuo", MODE_PRIVATE);
        language = s.getInt("language", 0);
        SharedPreferences SPpreferences = getSharedPreferences("userinfo", MODE_PRIVATE);
        uid = SPpreferences.getInt("uid", 0);
        ukey = SPpreferences.getString("ukey", "");
        tvTit.setText(getS(R.string.chongzhi));
        // The balance text comes from the caller as the "balance" intent extra and is shown
        // unchanged.
        tv_yue.setText(getIntent().getStringExtra("balance"));
        baseAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public RechargeActivityBean getItem(int i) {
                return list.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                if (view == null) {
                    view = LayoutInflater.from(RechargeActivity.this).inflate(R.layout.lv_recharge_send, null);
                    view.setTag(i);
                    TextView tv_text = view.findViewById(R.id.tv_text);
                    // The row text joins the over string, the amount, a space, the send string, a
                    // space and the present. For amount 100 and present 10 it is the over string,
                    // then "100", a space, the send string, a space and "10".
                    tv_text.setText(getResources().getString(R.string.over) + String.valueOf(list.get(i).getAmount()) + " " + getResources().getString(R.string.send) + " " + String.valueOf(list.get(i).getPresent()));
                    LinearLayout root = view.findViewById(R.id.root);
                    // The selected offer is drawn with shape_10px_bcolor and white text. All
                    // others get shape_10px_ddd and black text.
                    if (list.get(i).isSelect()) {
                        root.setBackground(getResources().getDrawable(R.drawable.shape_10px_bcolor));
                        tv_text.setTextColor(Color.WHITE);
                    } else {
                        root.setBackground(getResources().getDrawable(R.drawable.shape_10px_ddd));
                        tv_text.setTextColor(Color.BLACK);
                    }

                }
                return view;
            }
        };
        runnable = new Runnable() {
            @Override
            public void run() {
                // Setting a brand-new adapter makes the list create every row again, so texts and
                // colours match the current list and isSelect flags. It also reassigns
                // baseAdapter, so later notifyDataSetChanged calls reach the attached adapter.
                ilist.setAdapter(baseAdapter = new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return list.size();
                    }

                    @Override
                    public RechargeActivityBean getItem(int i) {
                        return list.get(i);
                    }

                    @Override
                    public long getItemId(int i) {
                        return i;
                    }

                    @Override
                    public View getView(int i, View view, ViewGroup viewGroup) {
                        if (view == null) {
                            view = LayoutInflater.from(RechargeActivity.this).inflate(R.layout.lv_recharge_send, null);
                            view.setTag(i);
                            TextView tv_text = view.findViewById(R.id.tv_text);
                            tv_text.setText(getResources().getString(R.string.over) + String.valueOf(list.get(i).getAmount()) + " " + getResources().getString(R.string.send) + " " + String.valueOf(list.get(i).getPresent()));
                            LinearLayout root = view.findViewById(R.id.root);
                            if (list.get(i).isSelect()) {
                                root.setBackground(getResources().getDrawable(R.drawable.shape_10px_bcolor));
                                tv_text.setTextColor(Color.WHITE);
                            } else {
                                root.setBackground(getResources().getDrawable(R.drawable.shape_10px_ddd));
                                tv_text.setTextColor(Color.BLACK);
                            }

                        }
                        return view;
                    }
                });
            }
        };
        ilist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Every flag is cleared before the tapped row is marked, so exactly one offer ends
                // up selected. With three offers, tapping the second leaves only list.get(1)
                // selected.
                for (int j = 0; j < list.size(); j++) {
                    list.get(j).setSelect(false);
                }
                list.get(i).setSelect(true);
                if (baseAdapter != null) {
                    baseAdapter.notifyDataSetChanged();
                }
                // Unchecking the box fires its listener with false, which hides edJine. If the box
                // was already unchecked, nothing fires.
                checkbox.setChecked(false);
                // Rebuilds the list so that the new selection colour appears.
                handler.post(runnable);
            }
        });
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Ticking the box clears every offer selection, so rl_addnew sends no preset id,
                // and it shows the amount field. Unticking only hides the field.
                if (b) {
                    for (int j = 0; j < list.size(); j++) {
                        list.get(j).setSelect(false);
                    }
                    if (baseAdapter != null) {
                        baseAdapter.notifyDataSetChanged();
                    }
                    handler.post(runnable);
                    edJine.setVisibility(View.VISIBLE);

                } else {
                    edJine.setVisibility(View.GONE);
                }
            }
        });
        // The request runs asynchronously once runnable exists: list is filled later and shown through it.
        getJson();
    }

    @OnClick({R.id.imv_sousuo, R.id.imv_language, R.id.rl_addnew, R.id.rl_retrun})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imv_sousuo:
                Sys.startActivity(RechargeActivity.this, SearchActivity.class);
                break;
            case R.id.imv_language:
                break;
            case R.id.rl_addnew:
                // runnablePay is created before the request is sent because the recharge response
                // posts it. It hands payBean to PayPalHelper to start the payment.
                runnablePay = new Runnable() {
                    @Override
                    public void run() {
                        PayPalHelper.getInstance().doPayPalPay(context, null, payBean);
                    }
                };
                // A shown, non-empty amount field wins over any selected offer, and the typed number
                // is sent with offer id 0; choosing an offer hides the field and so drops its text.
                // For the input "50", the call is recharge(0, 50); a decimal or a number past int's
                // range is refused.
                if (edJine.getVisibility() == View.VISIBLE && !edJine.getText().toString().equals("")) {
                    int x;
                    try {
                        x = Integer.parseInt(edJine.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(context, getS(R.string.qingshuruzhengquedejine), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    amount = x;
                    recharge(0, x);
                } else {
                    // With no typed amount, one request is sent per selected offer, with amount 0.
                    // At most one offer is selected, so this sends one request. It sends none when
                    // the checkbox has cleared every selection.
                    amount = 0;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isSelect()) {
                            recharge(list.get(i).getId(), amount);
                        }
                    }
                }
                break;
            case R.id.rl_retrun:
                finish();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PayPalHelper interprets the result of the payment screen and calls back exactly one of
        // the DoResult methods below.
        PayPalHelper.getInstance().confirmPayResult(context, requestCode, resultCode, data, new PayPalHelper.DoResult() {
            @Override
            public void confirmSuccess(String ticket) {
                // A confirmed payment shows a success message, opens MoneyActivity and closes this
                // screen.
                Toast.makeText(context, getResources().getString(R.string.chongzhichenggong), Toast.LENGTH_SHORT).show();
                Intent t = new Intent(RechargeActivity.this, MoneyActivity.class);
                startActivity(t);
                finish();
            }

            @Override
            public void invalidPaymentConfiguration() {

            }

            @Override
            public void confirmNetWorkError() {
                // A network error and a customer cancellation are handled the same way: each shows
                // a message, opens PayFailActivity and closes this screen.
                Toast.makeText(context, getResources().getString(R.string.zhifushibai), Toast.LENGTH_SHORT).show();
                Sys.startActivity(RechargeActivity.this, PayFailActivity.class);
                finish();
            }

            @Override
            public void customerCanceled() {
                Toast.makeText(context, getResources().getString(R.string.zhifuquxiao), Toast.LENGTH_SHORT).show();
                Sys.startActivity(RechargeActivity.this, PayFailActivity.class);
                finish();
            }

            @Override
            public void confirmFuturePayment() {

            }
        });
    }

    public void getJson() {
        final PostJsonModel pjm = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("rechargeActivity", new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // The body is read on OkHttp's callback thread, and code and data are taken from
                // the top-level JSON object. A parse error is only printed.
                final String s = response.body().string();
                Log.e("s", s);
                try {
                    final JSONObject jsonObject = new JSONObject(s);
                    final int code = jsonObject.getInt("code");
                    final String data = jsonObject.getString("data");
                    // CheckCode receives the response code and this activity. The success path
                    // lives in the nextAction override, which is invoked through checkCode.
                    new CheckCode(code, RechargeActivity.this) {
                        @Override
                        public void nextAction() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The list is cleared and refilled from the data array,
                                        // with the first offer preselected. For example, data
                                        // [{"id":3,"amount":100,"present":10},{"id":4,"amount":200,"present":30}]
                                        // gives two offers, with id 3 selected.
                                        list.clear();
                                        JSONArray jsonArrayResult = new JSONArray(data);
                                        for (int i = 0; i < jsonArrayResult.length(); i++) {
                                            RechargeActivityBean m = new RechargeActivityBean();
                                            m.setId(jsonArrayResult.getJSONObject(i).getInt("id"));
                                            m.setAmount(jsonArrayResult.getJSONObject(i).getInt("amount"));
                                            m.setPresent(jsonArrayResult.getJSONObject(i).getInt("present"));
                                            if (i == 0) {
                                                m.setSelect(true);
                                            } else {
                                                m.setSelect(false);
                                            }

                                            list.add(m);
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // runnable is posted after the try block whether or not
                                    // parsing succeeded. The list then shows whatever was added
                                    // before any error.
                                    handler.post(runnable);
                                }
                            }).start();
                        }
                    }.checkCode();


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, pjm.rechargeActivity(myApplication.getToken(), uid, ukey));
    }

    /**
     * Sends the recharge order. id is either a preset offer id with amount 0, or 0 with a typed
     * amount. The response's data object supplies payamount, which is parsed as a float for the
     * PayPal price, and paynumber.
     */
    public void recharge(int id, int amount) {
        final PostJsonModel pjm = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("recharge", new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                final String s = response.body().string();
                Log.e("nn", s);
                try {
                    final JSONObject jsonObject = new JSONObject(s);
                    final int code = jsonObject.getInt("code");
                    new CheckCode(code, RechargeActivity.this) {
                        @Override
                        public void nextAction() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // data is read from the response object captured by the
                                        // callback. Both values are stored in the shared payBean
                                        // before runnablePay is posted.
                                        String data = jsonObject.getString("data");
                                        JSONObject jsonObjectResult = new JSONObject(data);
                                        payBean.setPaypalPrice(Float.parseFloat(jsonObjectResult.getString("payamount")));
                                        payBean.setPaynumber(jsonObjectResult.getString("paynumber"));

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // runnablePay is posted after the try block whether or not
                                    // parsing succeeded, so the payment starts with whatever
                                    // payBean holds at that point.
                                    handler.post(runnablePay);
                                }
                            }).start();
                        }
                    }.checkCode();


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, pjm.recharge(myApplication.getToken(), uid, ukey, id, amount));
    }

}
