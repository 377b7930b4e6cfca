/*
 * Shows the user's orders for one of five status tabs in a pull-to-refresh list, and lets each
 * order be opened, paid, cancelled, tracked, received or reviewed. Picking a tab sets status,
 * resets the page size and calls getJson, which posts order_list and parses the reply into
 * OrderDetailBean objects in the callback. show then swaps them into orderList on the main thread
 * through handler and drops results whose tab is no longer selected. Cancel and receive go through
 * a confirm dialog to changeOrder, which reloads the list after success.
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
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.Base.BaseActivity;
import com.ni8.tospino.Bean.OrderDetailBean;
import com.ni8.tospino.Bean.ProDetailBean;
import com.ni8.tospino.PostJsonModel;
import com.ni8.tospino.R;
import com.ni8.tospino.Tools.CheckCode;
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

/**
 * 我的订单：rb_1…rb_5为订单状态0…4（待付款、待发货、配送中、已完成、已取消），"tag"为初始状态
 */
public class OrderActivity extends BaseActivity {
    @BindView(R.id.imv_retrun)
    ImageView imvRetrun;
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
    @BindView(R.id.rb_5)
    RadioButton rb5;
    @BindView(R.id.plv)
    PullToRefreshListView plv;
    @BindView(R.id.rl_retrun)
    RelativeLayout rlRetrun;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.tv_sumbit)
    TextView tvSumbit;
    @BindView(R.id.tit_root)
    RelativeLayout titRoot;
    @BindView(R.id.hsc)
    HorizontalScrollView hsc;
    private Context context;
    private MyApplication myApplication;
    private int language;
    /**
     * uid and ukey come from the "userinfo" preferences, with 0 and empty as defaults, and are
     * sent with every order request.
     */
    private int uid;
    private String ukey;
    /**
     * Index of the checked tab, 0 to 4, sent as the order status; only the tab listener sets it.
     */
    private int status;
    /**
     * Row count of the single page requested; paging grows this instead of asking for page 2, so
     * each load fetches the whole list again.
     */
    private int num = 10;
    /**
     * Currency symbol for every price, set from the latest successful reply; empty until then.
     */
    private String moneyIcon = "";
    /**
     * Read by the adapter and changed only in show, on the main thread.
     */
    private List<OrderDetailBean> orderList = new ArrayList<>();
    private Handler handler = new Handler();
    private OrderAdapter adapter = new OrderAdapter();

    @Override
    protected void setView() {
        setContentView(R.layout.activity_order);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myApplication = (MyApplication) getApplication();
        context = this;
        language = getSharedPreferences("BaoKuo", MODE_PRIVATE).getInt("language", 0);
        SharedPreferences sharedPreferences = getSharedPreferences("userinfo", MODE_PRIVATE);
        uid = sharedPreferences.getInt("uid", 0);
        ukey = sharedPreferences.getString("ukey", "");
        tvTit.setText(getS(R.string.wodedingdan));
        View emptyView = LayoutInflater.from(context).inflate(R.layout.item_orderc_empty, null);
        plv.setEmptyView(emptyView);
        ((TextView) emptyView.findViewById(R.id.tv_text)).setText(getS(R.string.zanwudingdan));
        plv.setAdapter(adapter);
        // BOTH turns on pull-down to reload and pull-up to load more.
        plv.setMode(PullToRefreshBase.Mode.BOTH);
        plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull down restarts at 10 rows and pull up asks for 10 more, so the sizes run 10,
                // 20, 30, each still requested as page 1.
                num = 10;
                getJson();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                num = num + 10;
                getJson();
            }
        });
        // Tab order matches status order, so a tab's array index is the status sent to the server.
        final RadioButton[] tabs = {rb1, rb2, rb3, rb4, rb5};
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                for (int i = 0; i < tabs.length; i++) {
                    if (tabs[i].getId() == checkedId) status = i;
                }
                num = 10;
                getJson();
            }
        });
        // When this changes the checked tab, the listener above sets status and loads the list;
        // "tag" must be 0 to 4 or the array index throws.
        tabs[getIntent().getIntExtra("tag", 0)].setChecked(true);
    }

    @OnClick({R.id.imv_retrun, R.id.imv_sousuo, R.id.imv_language, R.id.rl_retrun})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imv_retrun:
            case R.id.rl_retrun:
                finish();
                break;
            case R.id.imv_sousuo:
                Sys.startActivity(this, SearchActivity.class);
                break;
        }
    }

    /**
     * 当前状态的订单列表：data[]{ddbh,passed,zhprice,pro[]{title,spic,price,standard[]{num}}}，顶层currency；1006为空
     */
    public void getJson() {
        // Tab at send time; show compares it with the current tab so a slow reply for an earlier
        // tab cannot replace the list.
        final int forStatus = status;
        PostJsonModel postJsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("order_list", new Callback() {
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
                    // 1006 means no orders: an empty list is shown and CheckCode is skipped.
                    if (code == 1006) {
                        show(forStatus, new ArrayList<OrderDetailBean>());
                        return;
                    }
                    new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            List<OrderDetailBean> orders = new ArrayList<>();
                            try {
                                // currency is 1-based, so currency 1 selects the first huobifuhao
                                // entry.
                                moneyIcon = getResources().getStringArray(R.array.huobifuhao)[jsonObject.getInt("currency") - 1];
                                JSONArray data = jsonObject.getJSONArray("data");
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject order = data.getJSONObject(i);
                                    OrderDetailBean bean = new OrderDetailBean();
                                    bean.setOrderCode(order.getString("ddbh"));
                                    bean.setPassed(order.getInt("passed"));
                                    // Prices arrive as strings and are parsed to float.
                                    bean.setZhPrice(Float.parseFloat(order.getString("zhprice")));
                                    List<ProDetailBean> pros = new ArrayList<>();
                                    JSONArray pro = order.getJSONArray("pro");
                                    for (int k = 0; k < pro.length(); k++) {
                                        ProDetailBean proBean = new ProDetailBean();
                                        proBean.setTitle(pro.getJSONObject(k).getString("title"));
                                        proBean.setSpic(pro.getJSONObject(k).getString("spic"));
                                        proBean.setPrice(Float.parseFloat(pro.getJSONObject(k).getString("price")));
                                        List<ProDetailBean.Standard> standards = new ArrayList<>();
                                        JSONArray standard = pro.getJSONObject(k).getJSONArray("standard");
                                        for (int j = 0; j < standard.length(); j++) {
                                            ProDetailBean.Standard s = new ProDetailBean.Standard();
                                            s.setNum(standard.getJSONObject(j).getInt("num"));
                                            standards.add(s);
                                        }
                                        proBean.setStandards(standards);
                                        pros.add(proBean);
                                    }
                                    bean.setProDetailBeanList(pros);
                                    orders.add(bean);
                                }
                            } catch (JSONException e) {
                                // A parse failure is only printed; show still runs with the orders
                                // parsed before it.
                                e.printStackTrace();
                            }
                            show(forStatus, orders);
                        }
                    }.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, postJsonModel.postToJsonOrderList(myApplication.getToken(), language + 1, uid, ukey, status, 1, num));
    }

    /**
     * 在主线程换上新列表；已切换到别的状态时丢弃
     */
    private void show(final int forStatus, final List<OrderDetailBean> orders) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The pull animation ends before the stale check, so a dropped reply still stops
                // the spinner.
                plv.onRefreshComplete();
                if (forStatus != status) return;
                // Cleared and refilled in place because the adapter reads this same list.
                orderList.clear();
                orderList.addAll(orders);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 取消订单"cancel_order"或确认收货"receving"，成功后刷新列表
     */
    private void changeOrder(final String path, String ddbh) {
        PostJsonModel postJsonModel = new PostJsonModel(context);
        // Any path other than "cancel_order" builds the receive payload.
        JSONObject json = path.equals("cancel_order")
                ? postJsonModel.postToJsonCancelOrder(myApplication.getToken(), uid, ukey, ddbh)
                : postJsonModel.postToJsonReceving(myApplication.getToken(), uid, ukey, ddbh);
        NetworkUtil.sendOkHttpRequest(path, new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                final String content = response.body().string();
                Log.e("sp", content);
                try {
                    int code = new JSONObject(content).getInt("code");
                    new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            // The toast text is chosen by path; getJson then reloads the current
                            // tab with the current page size.
                            Sys.Tos(getS(path.equals("cancel_order") ? R.string.quxiaochenggong : R.string.yiquerenshouhuo));
                            getJson();
                        }
                    }.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, json);
    }

    private void ask(int msg, final String path, final String ddbh) {
        // Only one listener is passed, and it runs changeOrder with the given path and order
        // number.
        alertDialog = Sys.getAlertDialog(this, getS(R.string.tishi), getS(msg), getS(R.string.quxiao1), getS(R.string.queding1), null,
                null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        changeOrder(path, ddbh);
                    }
                }, null);
        alertDialog.show();
    }

    /**
     * Adapter over orderList whose item ids are the positions.
     */
    private class OrderAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return orderList.size();
        }

        @Override
        public OrderDetailBean getItem(int position) {
            return orderList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Rows are recycled, so every part below is set again for the order at this position.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_order, null);
            }
            final OrderDetailBean order = orderList.get(position);
            final String ddbh = order.getOrderCode();
            final int passed = order.getPassed();
            ((TextView) view.findViewById(R.id.tv_ddbh)).setText(getResources().getString(R.string.dingdanhao, ddbh));
            ((TextView) view.findViewById(R.id.tv_total)).setText(getResources().getString(R.string.heji, moneyIcon + Sys.floatToString(order.getZhPrice())));
            LinearLayout llPro = view.findViewById(R.id.ll_pro);
            // Removes the previous order's product rows from a recycled view before adding this
            // order's.
            llPro.removeAllViews();
            for (ProDetailBean pro : order.getProDetailBeanList()) {
                View proView = LayoutInflater.from(context).inflate(R.layout.item_order_pro, llPro, false);
                Glide.with(context).load("http://api.shop.example/" + pro.getSpic()).into((ImageView) proView.findViewById(R.id.imv_pro));
                ((TextView) proView.findViewById(R.id.tv_proname)).setText(pro.getTitle());
                ((TextView) proView.findViewById(R.id.tv_pirc)).setText(moneyIcon + Sys.floatToString(pro.getPrice()));
                int count = 0;
                // Quantity is the sum over the product's standards, so nums 2 and 3 show 5.
                for (ProDetailBean.Standard s : pro.getStandards()) count += s.getNum();
                ((TextView) proView.findViewById(R.id.tv_num)).setText(getResources().getString(R.string.shuliang, count));
                llPro.addView(proView);
            }
            View tvCancel = view.findViewById(R.id.tv_cancel);
            View tvPay = view.findViewById(R.id.tv_pay);
            View tvWuliu = view.findViewById(R.id.tv_wuliu);
            View tvReceving = view.findViewById(R.id.tv_receving);
            View tvPingjia = view.findViewById(R.id.tv_pingjia);
            // Buttons follow passed: 0 shows cancel and pay, 2 shows tracking and receive, 3 shows
            // tracking and review, and any other value shows none.
            tvCancel.setVisibility(passed == 0 ? View.VISIBLE : View.GONE);
            tvPay.setVisibility(passed == 0 ? View.VISIBLE : View.GONE);
            tvWuliu.setVisibility(passed == 2 || passed == 3 ? View.VISIBLE : View.GONE);
            tvReceving.setVisibility(passed == 2 ? View.VISIBLE : View.GONE);
            tvPingjia.setVisibility(passed == 3 ? View.VISIBLE : View.GONE);
            // Listeners are set again on every bind so a recycled row acts on its current order
            // number.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OrderInfoActivity.class);
                    intent.putExtra("ddbh", ddbh);
                    startActivity(intent);
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ask(R.string.shifouquxiaodingdan, "cancel_order", ddbh);
                }
            });
            tvReceving.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ask(R.string.shifouquerenshouhuo, "receving", ddbh);
                }
            });
            tvPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RepayActivity.class);
                    intent.putExtra("ddbh", ddbh);
                    // The title extra is the first product's and is left out when the order has no
                    // products.
                    if (!order.getProDetailBeanList().isEmpty())
                        intent.putExtra("title", order.getProDetailBeanList().get(0).getTitle());
                    startActivity(intent);
                }
            });
            tvWuliu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ServiceProgressActivity.class);
                    intent.putExtra("ddbh", ddbh);
                    startActivity(intent);
                }
            });
            tvPingjia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Sys.startActivity(context, ReViewListActivity.class);
                }
            });
            return view;
        }
    }
}
