/*
 * Shows the user's product browsing history in a pull-to-refresh list, where each row can be
 * opened or deleted. onCreate reads the stored uid, ukey and language, builds the adapter over the
 * shared history list and the two UI runnables, and then calls getJson for the first load.
 * getJson, getRefreshJson and delHistory send requests whose OkHttp callbacks post every change to
 * history back to the main thread through handler. There runnableUi or runnableRefresh redraws the
 * list and ends the pull. Confirming a deletion stores a runnable that calls getJson, and
 * delHistory posts that runnable from CheckCode's nextAction.
 */
package com.ni8.tospino.Activity;

import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.Base.BaseActivity;
import com.ni8.tospino.Bean.ProductBean;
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
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryActivity extends BaseActivity {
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
     * User id from the "userinfo" preferences, 0 when none is stored. It is sent with every
     * history and delete request.
     */
    private int getuId;

    /**
     * User key from the same preferences, sent next to getuId in every request.
     */
    private String getukey;
    private BaseAdapter hisAdapter;
    /**
     * Single list behind hisAdapter. It is only cleared and refilled inside runnables posted to
     * handler, so the adapter never sees it change off the main thread.
     */
    private List<ProductBean> history = new ArrayList<>();
    /**
     * runnableUi also re-sets the adapter on plv and is used for full loads. runnableRefresh only
     * notifies the adapter and ends the pull.
     */
    private Runnable runnableUi, runnableRefresh;
    /**
     * Created during field initialisation while the activity is built on the main thread, so posts
     * to it run on the main looper.
     */
    private Handler handler = new Handler();
    /**
     * Item count requested, which grows by 10 per pull-up. For example, starting at 10, two
     * pull-ups make it 30, and the next request asks for 30 items at once.
     */
    private int num = 10;//以10个为基数，比如2页是20个，3页是30个
    /**
     * Assigned by the delete dialog's confirm listener just before delHistory is called, and
     * posted by delHistory once the delete succeeds.
     */
    private Runnable runnable;
    /**
     * Filled from the response's currency field before the rows are redrawn. Each row puts it in
     * front of the price.
     */
    private String moneyIcon;//货币符号
    @Override
    protected void setView() {
        setContentView(R.layout.activity_history);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The preferences are read before super.onCreate, so uid, ukey and language hold their
        // values before the base class runs.
        myApplication = (MyApplication) getApplication();
        context = this;
        SharedPreferences get = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        getuId = get.getInt("uid", 0);
        getukey = get.getString("ukey", "");
        //获取现在的语言
        SharedPreferences getLanguage = getSharedPreferences("BaoKuo", Context.MODE_PRIVATE);
        // Stored as a small index and sent to the server as language+1, so a stored 0 goes out as
        // 1.
        language = getLanguage.getInt("language", 0);
        // plv and tvTit are only touched after this call.
        super.onCreate(savedInstanceState);
        hisAdapter=new BaseAdapter() {
            @Override
            public int getCount() {
                return history.size();
            }

            @Override
            public ProductBean getItem(int position) {
                return history.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused as they are. Every view and listener below is set
                // again, because a recycled row still holds another position's data.
                if (convertView == null) {
                    convertView = LayoutInflater.from(HistoryActivity.this).inflate(R.layout.lv_productlist, null);
                }

                // Scales the inflated or reused row to the screen with the AutoLayout helper.
                AutoUtils.auto(convertView);

                TextView tv_name = convertView.findViewById(R.id.tv_name);
                TextView tv_pir = convertView.findViewById(R.id.tv_pir);
                TextView tv_score = convertView.findViewById(R.id.tv_score);
                ImageView imv_pro = convertView.findViewById(R.id.imv_pro);
                final RatingBar ratingBar = convertView.findViewById(R.id.ratingb);


                tv_name.setText(history.get(position).getTitle());
                tv_pir.setText(moneyIcon+String.valueOf(history.get(position).getPrice()));

                tv_score.setText(String.valueOf(history.get(position).getScore()));
                ratingBar.setRating(history.get(position).getScore());

                // The image address is the fixed host plus the item's spic path.
                String picurl = "http://api.storefront.example/" + history.get(position).getSpic();

                Glide.with(context).load(picurl).into(imv_pro);
                // The delete area is made visible for every row, so each history entry shows its
                // own delete button.
                convertView.findViewById(R.id.rl_delect).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.rl_delect).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sys.getAlertDialog receives a title, a message, the cancel and confirm
                        // labels, then three listeners. The first listener only dismisses, the
                        // second deletes, and the third does nothing.
                        alertDialog = Sys.getAlertDialog(HistoryActivity.this,getS(R.string.tishi),getS(R.string.shifoushanchu), getS(R.string.quxiao),getS(R.string.queding), null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The reload must be stored before delHistory is called, because
                                // delHistory's success path posts this field.
                                runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        getJson();
                                    }
                                };
                                // position is captured at bind time, so the product id deleted is
                                // the one this row showed when it was last bound.
                                delHistory(history.get(position).getId());
                                alertDialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        alertDialog.show();
                    }
                });

                // Tapping the row opens ProductInfoActivity with the product id under the "pid"
                // extra.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ProductInfoActivity.class);
                        intent.putExtra("pid",history.get(position).getId());
                        startActivity(intent);
                    }
                });

                return convertView;
            }
        };


        // Used after getJson. Setting the adapter again on every load also covers the first load,
        // when plv has no adapter yet.
        runnableUi = new Runnable() {
            @Override
            public void run() {
                hisAdapter.notifyDataSetChanged();
                plv.setAdapter(hisAdapter);
                plv.onRefreshComplete();
            }
        };
        // Used after a pull or a failed refresh. The null check on plv lets a late callback run
        // even when the binding has cleared plv.
        runnableRefresh = new Runnable() {
            @Override
            public void run() {
                hisAdapter.notifyDataSetChanged();
                if (plv != null) {
                    plv.onRefreshComplete();
                }
            }
        };
        // Pull-down starts again from 10 items, while pull-up asks for 10 more. Both paths refetch
        // the whole list through getRefreshJson.
        plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                num = 10;
                getRefreshJson();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                num = num + 10;
                getRefreshJson();
            }
        });
        // BOTH turns on pull-down and pull-up, so both listener methods can fire.
        plv.setMode(PullToRefreshBase.Mode.BOTH);
        // The empty view is shown by plv whenever history is empty, including after a 1006
        // response clears it.
        View mEmptyView = LayoutInflater.from(context).inflate(R.layout.item_orderc_empty, null);
        plv.setEmptyView(mEmptyView);
        TextView tv_text = mEmptyView.findViewById(R.id.tv_text);
        tv_text.setText(context.getResources().getString(R.string.zanwuliulanjilu));
        tvTit.setText(getS(R.string.liulanjilu));
        // The first load uses getJson, so runnableUi attaches the adapter.
        getJson();
    }

    @Override
    public String getS(int id){
        return getResources().getString(id);
    }


    @OnClick({R.id.rl_retrun, R.id.imv_sousuo, R.id.imv_language})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_retrun:
                finish();
                break;
            case R.id.imv_sousuo:
                Sys.startActivity(this, SearchActivity.class);
                break;
            case R.id.imv_language:
                break;
        }
    }

    /**
     * Loads the history with the current num and, on success, replaces history through runnableUi.
     * The request body carries the token, language+1, uid, ukey, the constant 1 and num.
     */
    public void getJson() {
        PostJsonModel postJsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("history", new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // The body is read on OkHttp's worker thread. Only the parsed values are handed to
                // the main thread.
                final String data=response.body().string();
                Log.e("ss",data);
                try {
                    final JSONObject jsonObject = new JSONObject(data);
                    final int code = jsonObject.getInt("code");
                    // Code 1006 skips CheckCode completely: history is cleared on the main thread
                    // and the list is redrawn empty.
                    if (code == 1006) { handler.post(new Runnable() { @Override public void run() { history.clear(); runnableUi.run(); } }); return; }
                    // Other codes go through CheckCode, and the list is only rebuilt when its
                    // nextAction runs.
                    new CheckCode(code, context){
                        @Override
                        public void nextAction() {
                            handler.post(new Runnable() { // the adapter's list changes on the main thread only
                                @Override
                                public void run() {
                                    try {
                                        final String data1 = jsonObject.getString("data");
                                        // currency is 1-based against the huobifuhao array. For
                                        // example, a currency of 2 picks element 1.
                                        moneyIcon=getResources().getStringArray(R.array.huobifuhao)[jsonObject.getInt("currency")-1];
                                        // The list is cleared before parsing, because each request
                                        // returns the whole list up to num rather than one more
                                        // page.
                                        history.clear();
                                        JSONArray jsonArray = new JSONArray(data1);
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            // This jsonObject shadows the response object.
                                            // currency and data are read from the response before
                                            // the loop starts.
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                                            ProductBean productBean = new ProductBean();

                                            productBean.setId(jsonObject.getInt("pid"));
                                            productBean.setTitle(jsonObject.getString("title"));
                                            productBean.setSpic(jsonObject.getString("spic"));
                                            // price and score are read as strings and parsed to
                                            // float. For example, "12.5" becomes 12.5f.
                                            productBean.setPrice(Float.parseFloat(jsonObject.getString("price")));
                                            productBean.setScore(Float.parseFloat(jsonObject.getString("score")));
                                            history.add(productBean);
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Runs even when parsing stops with a JSONException, so any
                                    // rows added before the error are still shown.
                                    runnableUi.run();

                                }
                            });
                        }
                    }.checkCode();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, postJsonModel.postToJsonHistory(myApplication.getToken(),language+1,getuId,getukey,1,num));
    }
    /**
     * Same request as getJson, but it finishes through runnableRefresh, which keeps the attached
     * adapter. Every outcome also ends the pull-to-refresh indicator.
     */
    public void getRefreshJson() {
        PostJsonModel postJsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("history", new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                // On a network error the message is shown and the pull indicator is still stopped,
                // so the list does not stay in its refreshing state.
                Sys.Tos(getS(R.string.wangluoyichang));
                handler.post(runnableRefresh);
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                final String data=response.body().string();
                Log.e("ss",data);
                try {
                    final JSONObject jsonObject = new JSONObject(data);
                    final int code = jsonObject.getInt("code");
                    // A 1006 response clears the list and ends the pull. The else sends every
                    // other code to CheckCode.
                    if (code == 1006) { handler.post(new Runnable() { @Override public void run() { history.clear(); runnableRefresh.run(); } }); } else
                    new CheckCode(code, context){
                        @Override
                        public void nextAction() {
                            handler.post(new Runnable() { // the adapter's list changes on the main thread only
                                @Override
                                public void run() {
                                    try {
                                        final String data1 = jsonObject.getString("data");
                                        moneyIcon=getResources().getStringArray(R.array.huobifuhao)[jsonObject.getInt("currency")-1];
                                        history.clear();
                                        JSONArray jsonArray = new JSONArray(data1);
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                                            ProductBean productBean = new ProductBean();

                                            productBean.setId(jsonObject.getInt("pid"));
                                            productBean.setTitle(jsonObject.getString("title"));
                                            productBean.setSpic(jsonObject.getString("spic"));
                                            productBean.setPrice(Float.parseFloat(jsonObject.getString("price")));
                                            productBean.setScore(Float.parseFloat(jsonObject.getString("score")));
                                            history.add(productBean);
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    runnableRefresh.run();

                                }
                            });
                        }
                    }.checkCode();
                    // Only code 1000 is left to nextAction, which ends the refresh itself. Every
                    // code other than 1000 and 1006 ends it here.
                    if (code != 1000 && code != 1006) handler.post(runnableRefresh); // the shop said no: the refresh ends

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, postJsonModel.postToJsonHistory(myApplication.getToken(),language+1,getuId,getukey,1,num));
    }
    /**
     * Asks the "delhistory" endpoint to remove one product id for this user. On success it shows a
     * toast and posts the stored runnable, which reloads the list with getJson.
     */
    public void delHistory(int id) {
        PostJsonModel postJsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("delhistory", new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String s = response.body().string();
                Log.e("g", s);
                try {
                    JSONObject data = new JSONObject(s);
                    final int code = data.getInt("code");
                    new CheckCode(code, context) {

                        @Override
                        public void nextAction() {
                            // a Toast needs a Looper: shown on the main thread, so that this callback returns
                            runOnUiThread(new Runnable() { public void run() {
                            Toast.makeText(context, getResources().getString(R.string.shanchuliulanjiluchenggong), Toast.LENGTH_LONG).show();
                            // Posts the runnable set by the confirm listener. It runs after this
                            // block on the main looper and calls getJson with the current num.
                            handler.post(runnable);
                            }});

                        }
                    }.checkCode();


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, postJsonModel.postToJsonDelHistory(myApplication.getToken(), getuId, getukey, id));
    }
}
