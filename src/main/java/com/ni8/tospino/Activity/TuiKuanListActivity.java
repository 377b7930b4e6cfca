/*
 * Shows the user's after-sale requests in one of two tabs, loads them from the server and lets a
 * pending one be cancelled. onCreate reads the language and user credentials from shared
 * preferences and builds runnableUi, which installs a fresh adapter over afterSaleBeanList. It
 * then requests tab 1, and the radio group reloads on every switch. The reply callbacks post their
 * list changes through handler, where afterSaleBeanList is rebuilt and runnableUi is run. A cancel
 * goes through a confirm dialog and then cancelAfterSale, whose success reloads the current tab.
 */
package com.ni8.tospino.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.Base.BaseActivity;
import com.ni8.tospino.Bean.AfterSaleBean;
import com.ni8.tospino.PostJsonModel;
import com.ni8.tospino.R;
import com.ni8.tospino.Tools.CheckCode;
import com.ni8.tospino.Utils.NetworkUtil;
import com.ni8.tospino.Utils.Sys;
import com.ni8.tospino.View.IListView;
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

public class TuiKuanListActivity extends BaseActivity {
    @BindView(R.id.ptlv)
    PullToRefreshListView ptlv;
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
    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.rb_2)
    RadioButton rb2;
    @BindView(R.id.rg)
    RadioGroup rg;
    private Context context;
    private MyApplication myApplication;
    /**
     * Language index read from preferences, 0 when unset; requests send it plus one, so a stored 0
     * goes out as 1.
     */
    private int language;
    /**
     * uid and ukey come from the userinfo preferences and travel with every request; uid reads 0
     * when it was never stored.
     */
    private int uid;
    private String ukey;
    /**
     * Backing list for the adapter; it is cleared and refilled only inside runnables posted to
     * handler, and each adapter row reads it by position.
     */
    private List<AfterSaleBean> afterSaleBeanList = new ArrayList<>();
    /**
     * Built once in onCreate; each run replaces the list's adapter, so it must run on the main
     * thread after afterSaleBeanList holds its final contents.
     */
    private Runnable runnableUi;
    /**
     * Created while the activity is constructed on the main thread, so its posts run on the main
     * looper.
     */
    private Handler handler = new Handler();
    /**
     * Currency symbol put before every price; it stays null until a reply carries a non-null
     * currency.
     */
    private String moneyIcon;
    /**
     * Tab currently shown, 1 or 2; replies for a different tab are discarded.
     */
    private int type = 1;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_tuikuan_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*全局变量*/
        myApplication = (MyApplication) getApplication();
        context = this;
        /*取缓存语言*/
        SharedPreferences sp = getSharedPreferences("BaoKuo", MODE_PRIVATE);
        language = sp.getInt("language", 0);
        /*取缓存uid*/
        SharedPreferences sharedPreferences = getSharedPreferences("userinfo", MODE_PRIVATE);
        uid = sharedPreferences.getInt("uid", 0);
        ukey = sharedPreferences.getString("ukey", "");
        /*设置标题*/
        tvTit.setText(getS(R.string.tuihuotuikuan1));
        // Empty view that the list shows while the adapter has no rows, filled with the zanwujilu
        // text.
        View view = LayoutInflater.from(context).inflate(R.layout.item_orderc_empty, null);
        ptlv.setEmptyView(view);
        TextView tvText = view.findViewById(R.id.tv_text);
        tvText.setText(context.getResources().getString(R.string.zanwujilu));
        runnableUi = new Runnable() {
            @Override
            public void run() {
                // A new adapter is set on each run rather than notifying an old one; it reads
                // afterSaleBeanList live, so it is only installed after the list has been rebuilt.
                ptlv.setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return afterSaleBeanList.size();
                    }

                    @Override
                    public AfterSaleBean getItem(int position) {
                        return afterSaleBeanList.get(position);
                    }

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }

                    @Override
                    public View getView(final int i, View view, ViewGroup viewGroup) {
                        // Inflates lv_tuikuan only when no recycled row is passed; the fields
                        // below are assigned again in either case.
                        if (view == null) {
                            view = LayoutInflater.from(TuiKuanListActivity.this).inflate(R.layout.lv_tuikuan, null);
                        }
                            TextView addtime = view.findViewById(R.id.addtime);
                            TextView passed = view.findViewById(R.id.passed);
                            RoundedImageView imvPro = view.findViewById(R.id.imv_pro);
                            TextView tvProname = view.findViewById(R.id.tv_proname);
                            TextView tvPirc = view.findViewById(R.id.tv_pirc);
                            TextView tvCancel = view.findViewById(R.id.tv_cancel);
                            // The image path from the server is appended to a fixed base address
                            // and loaded into the row by Glide.
                            String spic = "http://api.shop.example/" + afterSaleBeanList.get(i).getSpic();
                            Glide.with(context).load(spic).into(imvPro);
                            tvProname.setText(afterSaleBeanList.get(i).getTitle());
                            tvPirc.setText(moneyIcon + String.valueOf(afterSaleBeanList.get(i).getPrice()));
                            addtime.setText(afterSaleBeanList.get(i).getAddTime());
                            // passed selects the status text: 0 keeps the cancel button visible
                            // with daishenhe, while 1, 2 and 3 hide it with tongyi, jujue and
                            // yonghuquxiao.
                            if (afterSaleBeanList.get(i).getPassed() == 0) {
                                passed.setText(getResources().getString(R.string.daishenhe));
                                tvCancel.setVisibility(View.VISIBLE);
                            }
                            if (afterSaleBeanList.get(i).getPassed() == 1) {
                                passed.setText(getResources().getString(R.string.tongyi));
                                tvCancel.setVisibility(View.GONE);
                            }
                            if (afterSaleBeanList.get(i).getPassed() == 2) {
                                passed.setText(getResources().getString(R.string.jujue));
                                tvCancel.setVisibility(View.GONE);
                            }
                            if (afterSaleBeanList.get(i).getPassed() == 3) {
                                passed.setText(getResources().getString(R.string.yonghuquxiao));
                                tvCancel.setVisibility(View.GONE);
                            }
                            // A nested list with exactly one row shows this item's standard and
                            // count; its adapter is rebuilt on every getView call.
                            IListView listView = view.findViewById(R.id.list);
                            listView.setVisibility(View.VISIBLE);
                            listView.setAdapter(new BaseAdapter() {
                                @Override
                                public int getCount() {
                                    return 1;
                                }

                                @Override
                                public Object getItem(int i) {
                                    return null;
                                }

                                @Override
                                public long getItemId(int i) {
                                    return 0;
                                }

                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    if (convertView == null) {
                                        convertView = LayoutInflater.from(TuiKuanListActivity.this).inflate(R.layout.lv_order_guige_number, null);
                                    }
                                    TextView tvText = convertView.findViewById(R.id.tv_text);
                                    TextView tvNum = convertView.findViewById(R.id.tv_num);
                                    // i here is the outer row position captured as final, not the
                                    // inner getItem parameter, so the nested row mirrors the outer
                                    // item.
                                    tvText.setText(afterSaleBeanList.get(i).getStandard());
                                    tvNum.setText(String.valueOf(afterSaleBeanList.get(i).getNum()));

                                    return convertView;
                                }
                            });
                            // Applies AutoLayout's screen scaling to the row after its content has
                            // been set.
                            AutoUtils.auto(view);
                            // A new listener is attached each time the row is bound, so it
                            // captures the current position i. Of the three dialog listeners, one
                            // only dismisses, one cancels this row's request by id and then
                            // dismisses, and the last does nothing. The id is read by position
                            // when the button is pressed, so it comes from whatever the list holds
                            // at that moment.
                            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //提示是否取消申请
                                    alertDialog = Sys.getAlertDialog(
                                            TuiKuanListActivity.this
                                            , getS(R.string.tishi)
                                            , getS(R.string.shifouquxiao)
                                            , getS(R.string.quxiao1)
                                            , getS(R.string.queding1), null
                                            , new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int which) {
                                                    alertDialog.dismiss();
                                                }
                                            }, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int which) {
                                                    //取消售后
                                                    cancelAfterSale(afterSaleBeanList.get(i).getId());
                                                    alertDialog.dismiss();
                                                }
                                            }, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int which) {
                                                }
                                            });
                                    alertDialog.show();
                                }
                            });
                        return view;
                    }
                });
            }
        };
        /*请求数据*/
        getJson(type);


        // The first load uses type's initial 1, so its reply passes the tab check. Any checked id
        // other than rb_1 counts as tab 2, and type is set before each request. Example: switching
        // from 1 to 2 while tab 1 is loading makes the tab-1 reply compare 1 with 2 and return
        // without touching the list.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_1) {
                    type = 1;
                    getJson(type);
                } else {
                    type = 2;
                    getJson(type);
                }
            }
        });
    }

    @OnClick({R.id.rl_retrun, R.id.imv_language, R.id.imv_sousuo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_retrun:
                //返回
                this.finish();
                break;
            case R.id.imv_sousuo:
                Sys.startActivity(this, SearchActivity.class);
                break;
        }
    }

    /**
     * The parameter shadows the type field, so the callbacks compare the tab this request was for
     * with the tab shown when the reply is applied.
     */
    public void getJson(int type) {
        PostJsonModel postJsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("aftersale_list", new Callback() {
            // A failed request leaves the list as it is, with no retry and no message.
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // The body can only be read once, so the string is kept for both logging and
                // parsing.
                final String content = response.body().string();
                Log.e("sp", content);
                try {
                    final JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.getInt("code");

                    // Code 1006 is handled before currency or data are read: the list is emptied
                    // and redrawn, so the empty view shows.
                    if (code == 1006) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (type != TuiKuanListActivity.this.type) return; // a reply for a tab left since
                                afterSaleBeanList.clear();
                                runnableUi.run();
                            }
                        });
                        return;
                    }
                    // getString renders a JSON null as the text null, which skips the lookup.
                    // Otherwise currency is 1-based, so 1 picks the array's first symbol. A
                    // missing currency field throws a JSONException, which the outer catch
                    // handles, leaving the list unchanged.
                    if (!jsonObject.getString("currency").equals("null")) {
                        moneyIcon = getResources().getStringArray(R.array.huobifuhao)[jsonObject.getInt("currency") - 1];
                    }
                    // The parsed data is applied in nextAction; whether that runs is decided by
                    // CheckCode from the code.
                    new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            // The list that the adapter shows changes on the main thread, only for the tab shown
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (type != TuiKuanListActivity.this.type) return;
                                    // The list is cleared before parsing, so a parse error part
                                    // way keeps the rows read so far. Example: with three items
                                    // where the second lacks a title, the first is added, the
                                    // exception stops the loop, and one row is shown.
                                    afterSaleBeanList.clear();
                                    try {
                                        String data = jsonObject.getString("data");
                                        JSONArray jsonArray1 = new JSONArray(data);
                                        for (int i = 0; i < jsonArray1.length(); i++) {
                                            AfterSaleBean asb = new AfterSaleBean();
                                            asb.setId(jsonArray1.getJSONObject(i).getInt("id"));
                                            asb.setTitle(jsonArray1.getJSONObject(i).getString("title"));
                                            asb.setSpic(jsonArray1.getJSONObject(i).getString("spic"));
                                            // price is read as text and converted with
                                            // Float.valueOf, so "12.50" becomes 12.5.
                                            asb.setPrice(Float.valueOf(jsonArray1.getJSONObject(i).getString("price")));
                                            asb.setStandard(jsonArray1.getJSONObject(i).getString("standard"));
                                            asb.setNum(jsonArray1.getJSONObject(i).getInt("num"));
                                            asb.setPassed(jsonArray1.getJSONObject(i).getInt("passed"));
                                            asb.setAfterPassed(jsonArray1.getJSONObject(i).getInt("afterpassed"));
                                            asb.setAddTime(jsonArray1.getJSONObject(i).getString("addtime"));
                                            afterSaleBeanList.add(asb);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Runs even after a parse error, so the adapter always shows
                                    // the list's current contents.
                                    runnableUi.run();
                                }
                            });
                        }
                    }.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, postJsonModel.postToAfterSaleList(myApplication.getToken(), language + 1, uid, ukey, type, 1, 10));
    }

    /**
     * Asks the server to cancel the after-sale request with this id; on success the tab shown now
     * is reloaded and a toast confirms.
     */
    public void cancelAfterSale(int id) {
        PostJsonModel postJsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("cancel_aftersale", new Callback() {
            // As in getJson, a failure is silent and the row stays as it was.
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                final String content = response.body().string();
                Log.e("sp", content);
                try {
                    final JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.getInt("code");
                    new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            // Reloads using the type field, meaning the tab shown now, which can
                            // differ from the tab the cancel came from if the user switched in the
                            // meantime.
                            getJson(type);
                            // Toast needs a Looper on the thread that creates it, so it is shown on the main thread.
                            runOnUiThread(new Runnable() { public void run() {
                            Toast.makeText(context, getResources().getString(R.string.quxiaochenggong), Toast.LENGTH_SHORT).show();
                            }});
                        }
                    }.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, postJsonModel.postToCancelAfterSale(myApplication.getToken(), uid, ukey, id));
    }


}
