/*
 * Shows a user's points as three totals and a list of point records, fetched from the server when
 * the screen is created. onCreate reads the user id and key from the "userinfo" preferences, sets
 * up the list's empty view and a UI runnable, and then calls getJson. getJson posts an "Integral"
 * request; the reply's code goes through CheckCode, the data is parsed on a new thread into the
 * shared integralBean, and runnableUi is posted to the main-thread handler to copy the totals into
 * text views and install a fresh list adapter. The header's return button closes the screen and
 * the search button opens SearchActivity.
 */
package com.ni8.tospino.Activity;

import android.content.Context;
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
import com.ni8.tospino.Bean.IntegralBean;
import com.ni8.tospino.PostJsonModel;
import com.ni8.tospino.R;
import com.ni8.tospino.Tools.CheckCode;
import com.ni8.tospino.Utils.NetworkUtil;
import com.ni8.tospino.Utils.Sys;
import com.zhy.autolayout.utils.AutoUtils;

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

public class IntegralActivity extends BaseActivity {
    @BindView(R.id.imv_pro)
    RoundedImageView imvPro;
    @BindView(R.id.llq)
    LinearLayout llq;
    @BindView(R.id.lltext)
    RelativeLayout lltext;
    @BindView(R.id.ll_yue)
    RelativeLayout llYue;
    @BindView(R.id.ll_youhuijuan)
    RelativeLayout llYouhuijuan;
    @BindView(R.id.tv_jifen)
    TextView tvJifen;
    @BindView(R.id.ll_jifen)
    RelativeLayout llJifen;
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
    @BindView(R.id.plv)
    PullToRefreshListView plv;
    private MyApplication myApplication;
    private int language;
    private Context context;
    /**
     * uid and ukey are read from preferences in onCreate and sent with the token in the request
     * body.
     */
    private int uid;
    private String ukey;
    @BindView(R.id.valid)
    TextView tvValid;
    @BindView(R.id.total_integral)
    TextView tvTotalIntegral;
    @BindView(R.id.spend_integral)
    TextView tvSpendIntegral;
    /**
     * Shared between the parsing thread, which fills it, and runnableUi on the main thread, which
     * reads it; the handler post orders the writes before the reads.
     */
    private IntegralBean integralBean = new IntegralBean();

    /**
     * Created during field initialisation, which runs on the main thread when the activity is
     * built, so runnables posted to it run where views may be touched.
     */
    private Handler handler = new Handler();
    /**
     * Assigned in onCreate before getJson is called, so the response path never posts a null
     * runnable.
     */
    private Runnable runnableUi;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_integral);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myApplication = (MyApplication) getApplication();
        context = this;
        SharedPreferences sp = getSharedPreferences("userinfo", MODE_PRIVATE);
        // Missing preferences give the defaults 0 and an empty string, which are sent unchanged.
        uid = sp.getInt("uid", 0);
        ukey = sp.getString("ukey", "");

        // Shown in place of the list when it has no rows.
        View empty = LayoutInflater.from(context).inflate(R.layout.item_orderc_empty, null);
        plv.setEmptyView(empty);
        TextView text = empty.findViewById(R.id.tv_text);
        text.setText(context.getResources().getString(R.string.zanwujifenjilu));

        runnableUi = new Runnable() {
            @Override
            public void run() {

                // Runs on the main thread after each parse attempt and writes the totals from
                // integralBean as it stands, including when parsing stopped part way.
                tvValid.setText(String.valueOf(integralBean.getValid()));
                tvSpendIntegral.setText(String.valueOf(integralBean.getSpend_integral()));
                tvTotalIntegral.setText(String.valueOf(integralBean.getTotalIntegral()));

                // A new adapter is built on every run rather than refreshing an existing one, so
                // the list always reflects the latest list held by integralBean.
                if (plv != null) {
                    plv.setAdapter(new BaseAdapter() {

                        @Override
                        public int getCount() {
                            // Reads the list live from integralBean, so replacing the list there
                            // changes the count the next time the view asks.
                            return integralBean.getIntegralList().size();
                        }

                        @Override
                        public IntegralBean.Integral getItem(int position) {
                            return integralBean.getIntegralList().get(position);
                        }

                        @Override
                        public long getItemId(int position) {
                            return position;
                        }

                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            // A row is inflated only when no recycled view is offered, and
                            // AutoUtils.auto is applied once to each newly inflated row.
                            if (convertView == null) {
                                convertView = LayoutInflater.from(IntegralActivity.this).inflate(R.layout.lv_integral, null);
                                AutoUtils.auto(convertView);
                            }

                            TextView type = convertView.findViewById(R.id.type);
                            TextView nums = convertView.findViewById(R.id.tv_nums);
                            TextView time = convertView.findViewById(R.id.tv_time);

                            // The type picks the label and the sign: 1 and 4 add, 2 and 3
                            // subtract. For example, a type 2 record with integral 50 shows the
                            // xiaofeidikou label and "-50". Only these four values set the label
                            // and amount.
                            if (getItem(position).getType() == 1) {
                                type.setText(R.string.xiaofeihuoqu);
                                nums.setText("+" + String.valueOf(getItem(position).getIntegral()));
                            }

                            if (getItem(position).getType() == 2) {
                                type.setText(R.string.xiaofeidikou);
                                nums.setText("-" + String.valueOf(getItem(position).getIntegral()));
                            }

                            if (getItem(position).getType() == 3) {
                                type.setText(R.string.yiguoqi);
                                nums.setText("-" + String.valueOf(getItem(position).getIntegral()));
                            }

                            if (getItem(position).getType() == 4) {
                                type.setText(R.string.quxiaojifenfanhui);
                                nums.setText("+" + String.valueOf(getItem(position).getIntegral()));
                            }

                            // The time string is shown exactly as the server sent it in addtime.
                            time.setText(getItem(position).getAddTime());

                            return convertView;
                        }
                    });
                }
            }
        };
        tvTit.setText(getResources().getString(R.string.jifen));
        // Called last, after runnableUi exists, because the response posts that runnable.
        getJson();
    }

    @OnClick({R.id.imv_sousuo, R.id.imv_language, R.id.rl_retrun})
    public void onViewClicked(View view) {
        // Handles the return and search buttons; clicks on imv_language also reach this method but
        // match no case.
        switch (view.getId()) {
            case R.id.rl_retrun:
                //返回
                this.finish();
                break;
            case R.id.imv_sousuo:
                //搜索
                Sys.startActivity(this, SearchActivity.class);
                break;
        }
    }

    public void getJson() {
        PostJsonModel postJsonModel = new PostJsonModel(context);
        // Callbacks arrive on OkHttp's background thread, so no view is touched here; the request
        // body carries the token, uid, ukey and the numbers 1 and 100.
        NetworkUtil.sendOkHttpRequest("Integral", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // The response body can be read only once; it is logged in full under the tag
                // "h1".
                String json = response.body().string();
                Log.e("h1", json);
                try {
                    final JSONObject jsonObject = new JSONObject(json);
                    // getInt throws a JSONException if code is absent, and the outer catch only
                    // prints it, so no UI update follows.
                    int code = jsonObject.getInt("code");

                    // The anonymous CheckCode subclass gets the status code and supplies
                    // nextAction with the parsing work; checkCode() is then called on it.
                    new CheckCode(code, context) {

                        @Override
                        public void nextAction() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        // Reads data.spend_integral, data.total_integral,
                                        // data.valid and data.list in that order; a missing key
                                        // throws and skips the rest, leaving the later fields as
                                        // they were.
                                        JSONObject object = jsonObject.getJSONObject("data");
                                        integralBean.setSpend_integral(object.getInt("spend_integral"));

                                        integralBean.setTotalIntegral(object.getInt("total_integral"));

                                        integralBean.setValid(object.getInt("valid"));

                                        // A new list is filled and swapped in whole at the end, so
                                        // a failure part way through the array leaves the previous
                                        // list in place.
                                        List<IntegralBean.Integral> integralList = new ArrayList<IntegralBean.Integral>();

                                        JSONArray array = object.getJSONArray("list");

                                        for (int i = 0; i < array.length(); i++) {
                                            IntegralBean.Integral integral = new IntegralBean.Integral();
                                            integral.setIntegral(array.getJSONObject(i).getInt("integral"));
                                            integral.setAddTime(array.getJSONObject(i).getString("addtime"));
                                            integral.setType(array.getJSONObject(i).getInt("type"));
                                            integralList.add(integral);
                                        }

                                        integralBean.setIntegralList(integralList);


                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Posted outside the try, so the screen refreshes even when
                                    // parsing failed.
                                    handler.post(runnableUi);
                                }
                            }).start();

                        }
                    }.checkCode();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, postJsonModel.postToJsonIntegral(myApplication.getToken(), uid, ukey, 1, 100));

    }

}
