/*
 * Shows the user's account balance and its transaction history in a pull-to-refresh list. onCreate
 * reads the user id and key from the "userinfo" preferences, sets an empty-list view, builds
 * runnableUi, then calls getJson to request the "balance" endpoint. The response is parsed on a
 * separate thread into money, moneyIcon and balanceBeans, and runnableUi is posted to the main
 * handler to write the balance text and attach a fresh adapter over that list. The add button
 * opens RechargeActivity with the formatted balance.
 */
package com.ni8.tospino.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.Base.BaseActivity;
import com.ni8.tospino.Bean.BalanceBean;
import com.ni8.tospino.PostJsonModel;
import com.ni8.tospino.R;
import com.ni8.tospino.Tools.CheckCode;
import com.ni8.tospino.Utils.NetworkUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoneyActivity extends BaseActivity {

    @BindView(R.id.imv_retrun)
    ImageView imvRetrun;
    @BindView(R.id.rl_retrun)
    RelativeLayout rlRetrun;
    @BindView(R.id.tv_tit)
    TextView tvTit;
    @BindView(R.id.imv_language)
    ImageView imvLanguage;
    @BindView(R.id.imv_sousuo)
    ImageView imvSousuo;
    @BindView(R.id.rl_addnew)
    RelativeLayout rlAddnew;
    @BindView(R.id.imv_pro)
    RoundedImageView imvPro;
    @BindView(R.id.lltext)
    RelativeLayout lltext;
    @BindView(R.id.balance)
    TextView tvBalance;
    @BindView(R.id.llq)
    LinearLayout llq;
    @BindView(R.id.plv)
    PullToRefreshListView plv;
    @BindView(R.id.lltop)
    LinearLayout lltop;

    private Context context;
    /**
     * uid and ukey come from the "userinfo" preferences, defaulting to 0 and an empty string when
     * absent, and are sent with the balance request.
     */
    private int uid;
    private MyApplication myApplication;
    private String ukey;
    /**
     * Filled by the parsing thread and read by the adapter; cleared at the start of each parse.
     */
    private List<BalanceBean> balanceBeans = new ArrayList<>();
    private Handler handler = new Handler();
    /**
     * Runs on the main thread after parsing, writes the balance text and replaces the list's
     * adapter.
     */
    private Runnable runnableUi;
    /**
     * Currency symbol placed in front of every amount shown on this screen.
     */
    private String moneyIcon;
    private float money;
    private int language;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_money);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTit.setText(getS(R.string.yue));
        myApplication = (MyApplication) getApplication();
        context = this;
        SharedPreferences sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        uid = sp.getInt("uid", 0);
        ukey = sp.getString("ukey", "");
        // Read from the "BaoKuo" preferences with default 0; nothing else in this class uses it.
        language = getSharedPreferences("BaoKuo", Context.MODE_PRIVATE).getInt("language",0);
        View emptyView = LayoutInflater.from(context).inflate(R.layout.item_orderc_empty, null);
        // The list shows this view, whose text says there are no recharge records, whenever the
        // adapter has no rows.
        plv.setEmptyView(emptyView);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_text);
        tvEmpty.setText(context.getResources().getString(R.string.zanwuchongzhijilu));
        runnableUi = new Runnable() {
            @Override
            public void run() {
                // The null check skips the balance text when the view is no longer bound, but the
                // adapter is still set.
                if (tvBalance != null)
                tvBalance.setText(moneyIcon + String.valueOf(money));

                // A new adapter is created on every run instead of notifying the old one, so the
                // list always reflects balanceBeans at that moment.
                plv.setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return balanceBeans.size();
                    }

                    @Override
                    public BalanceBean getItem(int position) {
                        return balanceBeans.get(position);
                    }

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        if (convertView == null) {
                            // Rows are inflated only when no recycled view is offered; the three
                            // text views are looked up again for every row.
                            convertView = LayoutInflater.from(MoneyActivity.this).inflate(R.layout.lv_money, null);
                        }
                        TextView type = convertView.findViewById(R.id.type);
                        TextView tv_nums = convertView.findViewById(R.id.tv_nums);
                        TextView tvTime = convertView.findViewById(R.id.tv_time);
                        // Type 1 is shown as a recharge and type 3 as a refund, both with "+";
                        // type 2 is spending with "-". For example, type 2 with amount 5.0 shows
                        // "-" then the symbol then "5.0".
                        if (balanceBeans.get(position).getType()==1){
                            type.setText(R.string.chongzhi);
                            tv_nums.setText("+"+moneyIcon+String.valueOf(balanceBeans.get(position).getAmount()));
                        }
                        if (balanceBeans.get(position).getType()==2){
                            type.setText(R.string.xiaofei);
                            tv_nums.setText("-"+moneyIcon+String.valueOf(balanceBeans.get(position).getAmount()));
                        }
                        if (balanceBeans.get(position).getType()==3){
                            type.setText(R.string.tuikuan);
                            tv_nums.setText("+"+moneyIcon+String.valueOf(balanceBeans.get(position).getAmount()));
                        }
                        // The time is shown exactly as the server sent it.
                        tvTime.setText(balanceBeans.get(position).getAddtime());
                        return convertView;
                    }
                });
            }
        };
        getJson();
    }

    @OnClick({R.id.rl_retrun, R.id.imv_sousuo, R.id.imv_language, R.id.rl_addnew})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_addnew:
                // The balance extra is the symbol followed by String.valueOf(money), e.g. money
                // 12.5 gives the symbol then "12.5".
                Intent intent = new Intent(this,RechargeActivity.class);
                intent.putExtra("balance",moneyIcon+String.valueOf(money));
                startActivity(intent);
                break;
            case R.id.rl_retrun:
                // The return button closes this screen.
                finish();
        }
    }

    public void getJson() {
        PostJsonModel model = new PostJsonModel(context);
        // Network failures are ignored, so the list keeps showing its empty view.
        NetworkUtil.sendOkHttpRequest("balance", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull final Response response) throws IOException {
                String respons = response.body().string();
                Log.e("h1", respons);
                try {
                    final JSONObject jsonObject = new JSONObject(respons);
                    // nextAction holds the parsing work for this response; whether it runs depends
                    // on CheckCode.checkCode with the server's code.
                    CheckCode code = new CheckCode(jsonObject.getInt("code"),context) {
                        @Override
                        public void nextAction() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // The list and balance are reset before parsing, so a failed
                                    // parse still ends with an empty list and zero balance, not
                                    // old data.
                                    balanceBeans.clear();
                                    money = 0;
                                    try {
                                        JSONObject jb = jsonObject.getJSONObject("data");
                                        money = Float.parseFloat(jb.getString("balance"));
                                        // The server's currency is 1-based while the array is
                                        // 0-based, so currency 2 selects the second symbol in
                                        // huobifuhao.
                                        moneyIcon = getResources().getStringArray(R.array.huobifuhao)[jb.getInt("currency")-1];
                                        JSONArray jsonArray = jb.getJSONArray("list");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            BalanceBean balanceBean = new BalanceBean();
                                            // Each entry's amount, add time and type are read in
                                            // turn; a JSONException stops the loop and keeps the
                                            // entries read so far.
                                            balanceBean.setAmount(Float.parseFloat(jsonArray.getJSONObject(i).getString("amount")));
                                            balanceBean.setAddtime(jsonArray.getJSONObject(i).getString("addtime"));
                                            balanceBean.setType(jsonArray.getJSONObject(i).getInt("type"));
                                            balanceBeans.add(balanceBean);
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Posted even after a parse error, so the screen is redrawn
                                    // with whatever was read.
                                    handler.post(runnableUi);
                                }
                            }).start();
                        }
                    };
                    code.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, model.postToJsonBalance(myApplication.getToken(), uid, ukey, 1, 100));
    }
}
