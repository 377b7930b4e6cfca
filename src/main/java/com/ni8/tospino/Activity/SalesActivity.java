/*
 * Shows the signed-in user's coupons in a list with four radio tabs, and loads each tab's coupons
 * from the "mycoupon" request. onCreate reads the user id, key and language from shared
 * preferences, builds the adapter, the tab listener and the UI runnable, then requests tab 1.
 * The network callback runs off the main thread, so it posts the filling of couponBeanList and
 * runnableUi to the main-thread handler, which attaches and refreshes the adapter. The status
 * field is shared state: the tab listener sets it before each request, and the adapter reads it to
 * style every row.
 */
package com.ni8.tospino.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.Base.BaseActivity;
import com.ni8.tospino.Bean.CouponBean;
import com.ni8.tospino.PostJsonModel;
import com.ni8.tospino.R;
import com.ni8.tospino.Tools.CheckCode;
import com.ni8.tospino.Tools.TimeUtils;
import com.ni8.tospino.Utils.NetworkUtil;
import com.ni8.tospino.Utils.Sys;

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

public class SalesActivity extends BaseActivity {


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
    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.rb_2)
    RadioButton rb2;
    @BindView(R.id.rb_3)
    RadioButton rb3;
    @BindView(R.id.rb_4)
    RadioButton rb4;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.list)
    ListView list;
    private Context context;
    private BaseAdapter baseAdapter;
    /**
     * Rows for the tab being shown. Each response clears and refills it, and the adapter reads it
     * for count and row data.
     */
    private List<CouponBean> couponBeanList = new ArrayList<>();
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * where views may be touched.
     */
    private Handler handler = new Handler();
    private Runnable runnableUi;
    private MyApplication myApplication;
    private int uid;
    private String ukey;
    private int language;
    /**
     * Selected tab, from 1 to 4. It starts at 1, the tab requested in onCreate, and the adapter
     * uses it to pick each row's look.
     */
    private int status = 1;
    /**
     * Currency symbol shown on every row. Parsing overwrites it for each coupon, so the last
     * coupon in a response decides it for all rows.
     */
    private String moneyIcon = "";

    @Override
    protected void setView() {
        setContentView(R.layout.activity_sales);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myApplication = (MyApplication) getApplication();
        context = this;
        // A missing uid reads as 0 and a missing ukey as "". Both are sent with every coupon
        // request.
        uid = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getInt("uid", 0);
        ukey = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("ukey", "");
        // Stored language index. It is sent offset by one, so a stored 0 goes out as 1.
        language = context.getSharedPreferences("BaoKuo", Context.MODE_PRIVATE).getInt("language", 0);
        myApplication = (MyApplication) getApplication();

        // The placeholder is added to the list's own parent so that it is in the view tree.
        // setEmptyView only toggles visibility, showing it while the adapter has no rows.
        View view = LayoutInflater.from(context).inflate(R.layout.item_orderc_empty, null);
        ((ViewGroup) list.getParent()).addView(view);
        list.setEmptyView(view);
        TextView textView = view.findViewById(R.id.tv_text);
        textView.setText(context.getResources().getString(R.string.zanwuyouhuijuan));


        baseAdapter = new BaseAdapter() {

            @Override
            public int getCount() {
                return couponBeanList.size();
            }

            @Override
            public CouponBean getItem(int position) {
                return couponBeanList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @SuppressLint("InflateParams")
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled, so each row first takes the layout's look (no background,
                // "Use", enabled) again, and the branches below then style it.
                if (convertView == null) {
                    convertView = LayoutInflater.from(SalesActivity.this).inflate(R.layout.lv_sales, null);
                }
                LinearLayout linearLayout = convertView.findViewById(R.id.ll_bg);
                TextView tv_price = convertView.findViewById(R.id.price);
                TextView tv_man = convertView.findViewById(R.id.condition);
                TextView tv_title = convertView.findViewById(R.id.title);
                TextView tv_huobifuhao = convertView.findViewById(R.id.money_icon);
                TextView tv_time = convertView.findViewById(R.id.time);
                TextView tv_button = convertView.findViewById(R.id.tv_button);
                tv_huobifuhao.setText(moneyIcon);
                linearLayout.setBackground(null);
                tv_button.setText(getResources().getString(R.string.shiyong));
                tv_button.setBackground(null);
                tv_button.setEnabled(true);
                // In tab 1, only coupons with used equal to 1 get the grey background, the "used"
                // text and a disabled button. Other rows keep the layout's look.
                if (status == 1) {
                    if (getItem(position).getUsed() == 1) {
                        linearLayout.setBackground(getResources().getDrawable(R.drawable.sale_bg_06));
                        tv_button.setText(getResources().getString(R.string.yishiyong));
                        tv_button.setBackground(getResources().getDrawable(R.color.gray));
                        tv_button.setEnabled(false);
                    }
                }
                if (status == 2) {
                    tv_button.setEnabled(true);
                }
                // Tab 3 styles every row as used and tab 4 every row as expired, whatever the
                // coupon's own used flag says.
                if (status == 3) {
                    linearLayout.setBackground(getResources().getDrawable(R.drawable.sale_bg_06));
                    tv_button.setText(getResources().getString(R.string.yishiyong));
                    tv_button.setBackground(getResources().getDrawable(R.color.gray));
                    tv_button.setEnabled(false);
                }
                if (status == 4) {
                    linearLayout.setBackground(getResources().getDrawable(R.drawable.sale_bg_08));
                    tv_button.setText(getResources().getString(R.string.yiguoqi));
                    tv_button.setBackground(getResources().getDrawable(R.color.gray));
                    tv_button.setEnabled(false);
                }

                tv_price.setText(String.valueOf(getItem(position).getPrice()));
                // Builds the condition text from string resources and numbers. For example,
                // condition 100 and price 10.0 give over + "100" + minus + "10.0". Price is a
                // float, so it always prints with a decimal part.
                tv_man.setText(getResources().getString(R.string.over) + String.valueOf(getItem(position).getCondition()) + getResources().getString(R.string.minus) + String.valueOf(getItem(position).getPrice()));
                tv_title.setText(getItem(position).getTitle());
                // Start and end times are turned to strings and formatted by
                // TimeUtils.YearMonthDay, then joined as "start~end".
                tv_time.setText(TimeUtils.YearMonthDay(String.valueOf(getItem(position).getStartTime())) + "~" + TimeUtils.YearMonthDay(String.valueOf(getItem(position).getEndTime())));
                tv_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row button opens MainActivity with extra "tag" set to 1. The same
                        // target is used for every coupon.
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("tag", 1);
                        startActivity(intent);
                    }
                });
                return convertView;
            }
        };
        // Each tab change first stores the new status and then refetches. This ensures the adapter
        // styles the arriving rows for the tab just picked.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1:
                        status = 1;
                        getJson(status);
                        break;
                    case R.id.rb_2:
                        status = 2;
                        getJson(status);
                        break;
                    case R.id.rb_3:
                        status = 3;
                        getJson(status);
                        break;
                    case R.id.rb_4:
                        status = 4;
                        getJson(status);
                        break;
                }
            }
        });
        // Sets the adapter on every post, which also covers the first response.
        // notifyDataSetChanged then redraws the rows from couponBeanList.
        runnableUi = new Runnable() {
            @Override
            public void run() {
                list.setAdapter(baseAdapter);
                baseAdapter.notifyDataSetChanged();
            }
        };
        tvTit.setText(getResources().getString(R.string.youhuijuan));

        // Runs once the adapter and runnableUi are built; the posted runnableUi attaches the adapter.
        getJson(status);
    }

    /**
     * The search icon opens SearchActivity and the return area closes this screen. Clicks reach
     * here through the binder's debounced listeners.
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.imv_sousuo, R.id.imv_language, R.id.rl_retrun})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imv_sousuo:
                Sys.startActivity(this, SearchActivity.class);
                break;
            case R.id.rl_retrun:
                this.finish();
                break;
        }
    }

    /**
     * The status parameter shadows the field and only selects what is requested. The field must
     * already hold the same value, because the adapter styles rows by the field.
     */
    public void getJson(int status) {
        PostJsonModel pm = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("mycoupon", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                // The rows of the tab left would take the new tab's look: the list is emptied instead
                handler.post(new Runnable() {
                    public void run() {
                        couponBeanList.clear();
                        runnableUi.run();
                        Sys.Tos(getS(R.string.wangluoyichang));
                    }
                });
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // The body is read once as a string and then logged. This callback is not on the
                // main thread, so views are only touched through handler posts.
                String s = response.body().string();
                Log.e("71m", s);
                try {
                    final JSONObject jsonObject = new JSONObject(s);

                    int code = jsonObject.getInt("code");
                    // Code 1006 empties the list and posts the refresh, so the empty placeholder
                    // is shown.
                    if (code == 1006) {
                        handler.post(new Runnable() {
                            public void run() {
                                couponBeanList.clear();
                                runnableUi.run();
                            }
                        });
                    } else {
                        // Any other code goes to CheckCode. The data array is parsed only inside
                        // nextAction, which checkCode decides whether to run.
                        new CheckCode(code, context) {
                            @Override
                            public void nextAction() {
                                // The list that the adapter shows changes on the main thread.
                                handler.post(new Runnable() {
                                    public void run() {
                                        // The list is cleared before parsing. If a JSONException
                                        // stops the loop, the coupons parsed so far stay and are
                                        // still shown.
                                        couponBeanList.clear();
                                        try {
                                            String data = jsonObject.getString("data");
                                            JSONArray jsonArray = new JSONArray(data);
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                CouponBean couponBean = new CouponBean();
                                                couponBean.setCondition(jsonArray.getJSONObject(i).getInt("condition"));
                                                couponBean.setTitle(jsonArray.getJSONObject(i).getString("title"));
                                                // Price, start time and end time arrive as strings
                                                // and are parsed to float and long.
                                                couponBean.setPrice(Float.parseFloat(jsonArray.getJSONObject(i).getString("price")));
                                                couponBean.setStartTime(Long.parseLong(jsonArray.getJSONObject(i).getString("starttime")));
                                                couponBean.setEndTime(Long.parseLong(jsonArray.getJSONObject(i).getString("endtime")));
                                                couponBean.setUsed(jsonArray.getJSONObject(i).getInt("used"));
                                                // Currency is 1-based against the huobifuhao array.
                                                // For example, currency 1 picks index 0 and currency
                                                // 3 picks index 2.
                                                moneyIcon = context.getResources().getStringArray(R.array.huobifuhao)[jsonArray.getJSONObject(i).getInt("currency") - 1];
                                                couponBeanList.add(couponBean);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // 更新ui组件
                                        runnableUi.run();
                                    }
                                });                            }
                        }.checkCode();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, pm.myCoupon(myApplication.getToken(),language + 1,uid,ukey,status,1,100));
    }
}
