/*
 * Drives a checkout screen that loads either several cart items or one product, shows the delivery
 * address, item rows with their standards, the payable amount, a switch that subtracts an
 * integral-based amount and a coupon row, then creates an order and hands it to one of three
 * payment paths. onCreate reads intent extras and the userinfo and BaoKuo preferences, then calls
 * getAddressList, whose runnableGet picks an address before calling getJson or getJsonBuyNow,
 * because both requests send defaultAddress's id. Network callbacks parse JSON on worker threads
 * into the shared order and payBean fields and return to the UI through handler posts. On submit,
 * confirmToorder or getJsonBuyNowOrder creates the order and then posts runnablePay, runnablePayBa
 * or runnableProArr, which the click has just assigned. tvPir holds the running payable amount as
 * bare number text that several methods parse and rewrite.
 */
package com.ni8.tospino.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.Base.BaseActivity;
import com.ni8.tospino.Bean.AddressBean;
import com.ni8.tospino.Bean.AreaBean;
import com.ni8.tospino.Bean.CarBean;
import com.ni8.tospino.Bean.CouponBean;
import com.ni8.tospino.Bean.OrderBean;
import com.ni8.tospino.Bean.PayBean;
import com.ni8.tospino.Bean.ProDetailBean;
import com.ni8.tospino.Bean.UserBean;
import com.ni8.tospino.Dialog.CouponDialog;
import com.ni8.tospino.PostJsonModel;
import com.ni8.tospino.R;
import com.ni8.tospino.Tools.CheckCode;
import com.ni8.tospino.Tools.PayPalHelper;
import com.ni8.tospino.Tools.Zengze;
import com.ni8.tospino.Utils.NetworkUtil;
import com.ni8.tospino.Utils.Sys;
import com.ni8.tospino.View.IListView;
import com.ni8.tospino.View.SwitchButton;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单
 */
public class ConfirmOrderActivity extends BaseActivity implements CouponDialog.sendCid {
    @BindView(R.id.imv_retrun)
    ImageView imvRetrun;
    @BindView(R.id.tv_tit)
    TextView tvTit;
    @BindView(R.id.rl_retrun)
    RelativeLayout rlRetrun;
    @BindView(R.id.imv_sousuo)
    ImageView imvSousuo;
    @BindView(R.id.imv_language)
    ImageView imvLanguage;
    @BindView(R.id.tit_root)
    RelativeLayout titRoot;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_moeny)
    TextView tvMoeny;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    /**
     * Pull-to-refresh container; the scv touch listener in onCreate enables it only while scv is
     * scrolled to the top.
     */
    @BindView(R.id.root)
    SwipeRefreshLayout root;
    /**
     * Holds one row per CarBean of order; runnable sets a new adapter on it each time order data
     * is bound.
     */
    @BindView(R.id.ilist)
    IListView ilist;
    @BindView(R.id.scv)
    ScrollView scv;
    @BindView(R.id.ll_paytype)
    LinearLayout llPaytype;
    @BindView(R.id.tv_tishi)
    TextView tvTishi;
    @BindView(R.id.tv_shifu)
    TextView tvShifu;
    @BindView(R.id.tv_sumbit)
    TextView tvSumbit;
    /**
     * Payable amount as bare number text. runnable, the switch handlers and senCid rewrite it, and
     * confirmToorder and getJsonBuyNowOrder parse it with Float.parseFloat, so a currency symbol
     * in this text would make that parsing throw.
     */
    @BindView(R.id.tv_pir)
    TextView tvPir;
    /**
     * Shows the chosen pay type; submit compares its text with PayPal and with the yue and
     * huodaofukuan strings to choose the payment path.
     */
    @BindView(R.id.tv_epay)
    TextView tvEpay;
    /**
     * Submit control; runWuHuo and runYouHuo toggle its enabled state from the response codes, and
     * TimeCountSubmit makes it clickable again two seconds after each submit.
     */
    @BindView(R.id.tv_tv_sumbit)
    TextView tvTvSumbit;
    /**
     * Address id from the intent; 0 means none was passed.
     */
    private int addId = 0;
    /**
     * Its id is sent with the checkout, buy-now and order requests; runnableGet treats id 0 as no
     * default address found.
     */
    private AddressBean defaultAddress = new AddressBean();
    /**
     * Entry route, one of car, prodetail or addresslist, compared throughout to choose between
     * cart and single-product requests.
     */
    private String fromWhrere;
    /**
     * Cart item ids as one string, sent unchanged with the checkoutCart and toorder requests and
     * passed on to the address list.
     */
    private String pids;
    /**
     * Filled by getAddressList on a worker thread and read by runnableGet on the UI thread after
     * the post.
     */
    private List<AddressBean> addressBeanList = new ArrayList<>();
    private MyApplication myApplication;
    private int uid;
    private String ukey;
    /**
     * 1 once a payment password is set; read from userinfo in onCreate and set by setPayCode.
     */
    private int payCode;
    /**
     * Language preference; requests send language + 1.
     */
    private int language;
    /**
     * Replaced by getJson and getJsonBuyNow, filled on a worker thread, then read on the UI thread
     * by runnable, initBottomSheet and senCid.
     */
    private OrderBean order = new OrderBean();
    /**
     * Currency symbol chosen from the huobifuhao array by the response's currency field.
     */
    private String moneyIcon;
    @BindView(R.id.tv_jifen)
    TextView tvJifen;
    @BindView(R.id.tv_kehuojifen)
    TextView tvKehuojifen;
    @BindView(R.id.tv_jifendikou)
    TextView tvJifendikou;
    /**
     * Money value of the order's integral, integral divided by rate, computed in runnable.
     */
    private float rate;
    /**
     * Uncapped copy of rate used by the switch handlers and senCid.
     */
    private float dikou;
    /**
     * Sets integral to 1 or 0 and moves dikou off or back onto tvPir; it stays disabled until
     * runnable has bound order data.
     */
    @BindView(R.id.swb_gengxin)
    SwitchButton swbGengxin;
    private Context context;
    @BindView(R.id.ll_youhuijuan)
    LinearLayout llYouhuijuan;
    @BindView(R.id.tv_youhuijuan)
    TextView tvYouhuijuan;
    private List<ProDetailBean.Standard> standardList = new ArrayList<>();
    @BindView(R.id.ll_jifendikou)
    LinearLayout llJifendikou;
    private Runnable runWuHuo;
    private Runnable runYouHuo;
    private int pid;
    private String standards;
    private String num;
    /**
     * Created with the activity on the main thread, so runnables posted from network callbacks and
     * worker threads run on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Holds the order bind built in onCreate until initDialog replaces it with a sheet-closing
     * runnable; getJson, getJsonBuyNow and setPayCode post whichever value is current when they
     * run.
     */
    private Runnable runnable;
    /**
     * Filled from the order response with paypalPrice, payamount and paynumber; the payment
     * runnables read it afterwards.
     */
    private PayBean payBean = new PayBean();
    /**
     * Payment steps for pay codes 1, 2 and 3, assigned by the submit click and posted by the order
     * response.
     */
    private Runnable runnablePay;
    private Runnable runnablePayBa;
    private Runnable runnableProArr;
    /**
     * 0 means no coupon; senCid sets it and both order requests send it.
     */
    private int couponId = 0;
    private CouponBean couponBean;
    /**
     * 1 while swbGengxin is on, else 0; sent with the order and used as a multiplier in senCid.
     */
    private int integral = 0;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_confirm_order);
    }

    /**
     * Reads the entry route and user data, prepares the UI runnables, then starts loading. Without
     * an addId it fetches the address list, which in turn fetches the items; on the addresslist
     * route it takes the chosen address from the extras and fetches the items directly according
     * to type.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        myApplication = (MyApplication) getApplication();
        // Starts the PayPal service for this activity; onDestroy stops it again.
        PayPalHelper.getInstance().startPayPalService(this);
        context = this;
        // The fromwhere extra must be present, since equals is called on it here and in later
        // handlers; a missing extra throws NullPointerException.
        fromWhrere = getIntent().getStringExtra("fromwhere");
        if (fromWhrere.equals("car")) {
            pids = getIntent().getStringExtra("pids");
        }
        // The prodetail route carries pid, standards and num, which getJsonBuyNow and
        // getJsonBuyNowOrder send unchanged.
        if (fromWhrere.equals("prodetail")) {
            pid = getIntent().getIntExtra("pid", 0);
            standards = getIntent().getStringExtra("standards");
            num = getIntent().getStringExtra("num");
        }

        // 0, the default when no addId extra is present, makes onCreate fetch the address list
        // below.
        addId = getIntent().getIntExtra("addId", 0);
        // uid and ukey identify the user in every request; paycode 1 marks a payment password as
        // set, which the yue pay path checks before sending an order.
        SharedPreferences sharedPreferences = getSharedPreferences("userinfo", MODE_PRIVATE);
        uid = sharedPreferences.getInt("uid", 0);
        ukey = sharedPreferences.getString("ukey", "");
        payCode = sharedPreferences.getInt("paycode", 0);
        SharedPreferences sp = getSharedPreferences("BaoKuo", Context.MODE_PRIVATE);
        language = sp.getInt("language", 0);
        // Kept disabled so the switch cannot change tvPir before runnable has computed dikou and
        // shifu.
        swbGengxin.setEnabled(false);
        //无货时禁用提交
        runWuHuo = new Runnable() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void run() {

                tvTvSumbit.setEnabled(false);
                tvTvSumbit.setBackgroundColor(R.color.Gray999999);
            }
        };
        //有货时启用提交
        runYouHuo = new Runnable() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void run() {
                tvTvSumbit.setEnabled(true);
                // Restores the tijiao label, since the 1006 branch of getAddressList replaces it
                // with the submit string.
                tvTvSumbit.setText(getResources().getString(R.string.tijiao));
                tvTvSumbit.setBackgroundColor(Color.parseColor("#e60012"));
            }
        };
        //获取用户地址信息
        runnableGet = new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < addressBeanList.size(); i++) {
                    if (addressBeanList.get(i).getAddDefault() == 1) {
                        defaultAddress = addressBeanList.get(i);
                    }
                }
                // No default found: defaultAddress still has id 0, so the first address is shown
                // and its id copied in, letting the following item request send a real address id.
                if (defaultAddress.getAddId() == 0) {
                    tvName.setText(addressBeanList.get(0).getName());
                    tvPhone.setText(addressBeanList.get(0).getTel());
                    tvCity.setText(addressBeanList.get(0).getProvinceName() + " " + addressBeanList.get(0).getCityName() + " " + addressBeanList.get(0).getCountyName());
                    tvAdd.setText(addressBeanList.get(0).getAddress());
                    defaultAddress.setAddId(addressBeanList.get(0).getAddId());
                } else {
                    tvName.setText(defaultAddress.getName());
                    tvPhone.setText(defaultAddress.getTel());
                    tvCity.setText(defaultAddress.getProvinceName() + " " + defaultAddress.getCityName() + " " + defaultAddress.getCountyName());
                    tvAdd.setText(defaultAddress.getAddress());


                }
                // Item data is requested only here, after an address id is known, because
                // checkoutCart and buyNow send defaultAddress.getAddId().
                if (fromWhrere.equals("car")) {
                    getJson();
                }
                if (fromWhrere.equals("prodetail")) {
                    getJsonBuyNow(pid, standards, num);
                }


            }
        };
        //数据适配
        runnable = new Runnable() {
            @Override
            public void run() {
                // A zero integral or coupon value hides the matching row.
                if (order.getIntegral() == 0) {
                    llJifendikou.setVisibility(View.GONE);
                } else {
                    llJifendikou.setVisibility(View.VISIBLE);
                }
                if (order.getCoupon() == 0) {
                    llYouhuijuan.setVisibility(View.GONE);
                } else {
                    llYouhuijuan.setVisibility(View.VISIBLE);
                }
                //商品适配
                if (ilist != null) {
                    // Outer adapter with one row per CarBean; a new adapter is built on every
                    // bind, so it reads the order object current at that time.
                    BaseAdapter baseAdapter = new BaseAdapter() {
                        @Override
                        public int getCount() {
                            return order.getCarBeanList().size();
                        }

                        @Override
                        public CarBean getItem(int position) {
                            return order.getCarBeanList().get(position);
                        }

                        @Override
                        public long getItemId(int position) {
                            return position;
                        }

                        @Override
                        public View getView(final int position, View convertView, ViewGroup parent) {
                            // Inflates a fresh row on every call instead of reusing convertView,
                            // so the nested adapter below is built for exactly this position.
                            View view = LayoutInflater.from(ConfirmOrderActivity.this).inflate(R.layout.lv_orderinfo_pro, null);
                            TextView tvPilName = view.findViewById(R.id.tv_proname);
                            TextView tvPrice = view.findViewById(R.id.tv_pirc);
                            RoundedImageView rivPict = view.findViewById(R.id.imv_pro);
                            // The image address is the fixed server base followed by the item's
                            // spic path.
                            String s = "http://api.tospinoapp.com/" + order.getCarBeanList().get(position).getSpic();

                            Glide.with(context).load(s).into(rivPict);
                            tvPilName.setText(order.getCarBeanList().get(position).getTitle());
                            tvPrice.setText(moneyIcon + Sys.floatToString(order.getCarBeanList().get(position).getPrice()));
                            AutoUtils.auto(view);
                            ListView listView = view.findViewById(R.id.list);
                            // Nested adapter listing the item's standards with their counts;
                            // position is the outer item and position1 the standard within it.
                            BaseAdapter baseAdapter = new BaseAdapter() {
                                @Override
                                public int getCount() {
                                    return order.getCarBeanList().get(position).getStandardList().size();
                                }

                                @Override
                                public ProDetailBean.Standard getItem(int position1) {
                                    return order.getCarBeanList().get(position).getStandardList().get(position1);
                                }

                                @Override
                                public long getItemId(int position1) {
                                    return position1;
                                }

                                @Override
                                public View getView(int position1, View convertView, ViewGroup parent) {
                                    // Unlike the outer rows, these rows reuse convertView, since
                                    // each holds only the two texts set below.
                                    View view2 = convertView;
                                    if (view2 == null) {
                                        view2 = LayoutInflater.from(ConfirmOrderActivity.this).inflate(R.layout.lv_order_guige_number, null);
                                    }
                                    TextView tvStandardText = view2.findViewById(R.id.tv_text);
                                    TextView tvNum = view2.findViewById(R.id.tv_num);
                                    tvStandardText.setText(order.getCarBeanList().get(position).getStandardList().get(position1).getStaTitle());
                                    tvNum.setText(String.valueOf(order.getCarBeanList().get(position).getStandardList().get(position1).getNum()));
                                    return view2;
                                }
                            };
                            listView.setAdapter(baseAdapter);
                            Sys.setListViewHeightBasedOnChildren(listView);
                            return view;
                        }
                    };
                    ilist.setAdapter(baseAdapter);
                }
                //积分比率
                rate = (float) order.getIntegral() / (float) order.getRate();
                // tvPir gets the bare total without moneyIcon, because later steps read it back
                // with Float.parseFloat.
                tvPir.setText(Sys.floatToString(order.getTotal()));
                tvShifu.setText(moneyIcon + Sys.floatToString(order.getTotal()));
                tvJifen.setText(String.valueOf(order.getIntegral()));
                tvKehuojifen.setText(String.valueOf(order.getRetrievable()));
                // The shown amount is capped at the payable total: with rate 5.0, a total of 3.5
                // shows -3.5 after moneyIcon, while a total of 20 shows -5.0.
                if (rate < Float.parseFloat(tvPir.getText().toString())) {
                    tvJifendikou.setText("-" + moneyIcon + rate);
                } else {
                    tvJifendikou.setText("-" + moneyIcon + Float.parseFloat(tvPir.getText().toString()));
                }
                llYouhuijuan.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // CouponDialog receives language + 1, the user, the order total
                                // and moneyIcon; a chosen coupon returns through senCid, since
                                // this activity is passed as its sendCid listener.
                                CouponDialog couponDialog = new CouponDialog(context, myApplication, language + 1, uid, ukey, "使用", ConfirmOrderActivity.this, order.getTotal(), moneyIcon);
                                couponDialog.initDialog();
                            }
                        }
                );
                tvTvSumbit.setClickable(true);
                // dikou keeps the uncapped rate, unlike the capped figure shown in tvJifendikou.
                dikou = rate;
                // shifu snapshots the payable total at bind time; both switch handlers compare
                // dikou against it rather than against the current tvPir text.
                final float shifu = Float.parseFloat(tvPir.getText().toString());
                swbGengxin.setEnabled(true);
                swbGengxin.setOnSwitchListener(new SwitchButton.OnSwitchListener() {

                    @Override
                    public void openbutton() {
                        // Switch on: integral 1 is sent with the order, and dikou comes off the
                        // current tvPir unless it reaches shifu, in which case tvPir becomes 0.
                        // With total 20 and dikou 5, tvPir goes from 20.0 to 15.0; both couponId
                        // branches compute the same result.
                        integral = 1;
                        float j = Float.parseFloat(tvPir.getText().toString());
                        if (couponId == 0) {
                            if (dikou >= shifu) {
                                tvPir.setText(String.valueOf(0));
                            } else {
                                tvPir.setText(String.valueOf(j - dikou));
                            }
                        } else {
                            if (dikou >= shifu) {
                                tvPir.setText(String.valueOf(0));
                            } else {
                                tvPir.setText(String.valueOf(j - dikou));
                            }
                        }
                    }

                    @Override
                    public void closebutton() {
                        // Switch off: integral 0, and dikou is added back, or tvPir is reset to
                        // shifu when dikou reached it. Continuing the example, 15.0 returns to
                        // 20.0.
                        integral = 0;
                        float j = Float.parseFloat(tvPir.getText().toString());

                        if (couponId == 0) {
                            if (dikou >= shifu) {
                                tvPir.setText(String.valueOf(shifu));
                            } else {
                                tvPir.setText(String.valueOf(j + dikou));
                            }
                        } else {
                            if (dikou >= shifu) {
                                tvPir.setText(String.valueOf(shifu));
                            } else {
                                tvPir.setText(String.valueOf(j + dikou));
                            }
                        }
                    }
                });
            }
        };
        // Without an address id from the intent, the address list is loaded and its runnableGet
        // then requests the items.
        if (addId == 0) {
            getAddressList();
        }
        // Returning from the address list: the chosen address arrives in extras, and type picks
        // the item request, 1 for the cart pids and 2 for one product.
        if (fromWhrere.equals("addresslist")) {
            defaultAddress.setAddId(addId);
            tvName.setText(getIntent().getStringExtra("addName"));
            tvPhone.setText(getIntent().getStringExtra("addPhone"));
            tvCity.setText(getIntent().getStringExtra("locate"));
            tvAdd.setText(getIntent().getStringExtra("addInfo"));
            if (getIntent().getIntExtra("type", 0) == 1) {
                pids = getIntent().getStringExtra("pids");
                getJson();
            }
            if (getIntent().getIntExtra("type", 0) == 2) {
                pid = getIntent().getIntExtra("pid", 0);
                standards = getIntent().getStringExtra("standards");
                num = getIntent().getStringExtra("num");
                getJsonBuyNow(pid, standards, num);
            }
        }
        // Pull-to-refresh is enabled only while scv sits at scroll position 0; returning false
        // lets scv still handle the touch itself.
        scv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (scv.getScrollY() > 0) {
                    root.setEnabled(false);
                } else {
                    root.setEnabled(true);
                }
                return false;
            }
        });
        tvTit.setText(getResources().getString(R.string.querendingdan));

    }

    /**
     * Handles the title bar, address, pay-type and submit clicks; ButterKnife binds the listed ids
     * to this method.
     */
    @OnClick({R.id.rl_retrun, R.id.imv_sousuo, R.id.imv_language, R.id.ll_address, R.id.ll_youhuijuan, R.id.tv_tv_sumbit, R.id.ll_paytype})

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imv_sousuo:
                Sys.startActivity(this, SearchActivity.class);
                break;
            case R.id.rl_retrun:
                finish();
                break;
            case R.id.ll_address:
                // Opens AddressListActivity with the type and item extras that onCreate expects
                // back on the addresslist route: type 1 with pids for a cart order, type 2 with
                // pid, standards and num for one product, taken from the current route or from
                // this intent's own type.
                Intent intent = new Intent(ConfirmOrderActivity.this, AddressListActivity.class);
                intent.putExtra("fromwhere", "Confirm");
                intent.putExtra("where", "Confirm");
                if (fromWhrere.equals("car")) {
                    intent.putExtra("pids", pids);
                    intent.putExtra("type", 1);
                }
                if (fromWhrere.equals("prodetail")) {

                    intent.putExtra("pid", pid);
                    intent.putExtra("standards", standards);
                    intent.putExtra("num", num);
                    intent.putExtra("type", 2);
                }
                if (fromWhrere.equals("addresslist")) {
                    Log.e("p1", String.valueOf(getIntent().getIntExtra("type", 0)));
                    if (getIntent().getIntExtra("type", 0) == 1) {
                        intent.putExtra("pids", pids);
                        intent.putExtra("type", 1);
                    }
                    if (getIntent().getIntExtra("type", 0) == 2) {
                        intent.putExtra("pid", pid);
                        intent.putExtra("standards", standards);
                        intent.putExtra("num", num);
                        intent.putExtra("type", 2);
                    }
                }
                startActivity(intent);
                break;
            case R.id.ll_paytype:
                // The chosen label goes into tvEpay; submit later compares tvEpay's text against
                // these same strings to pick the payment path.
                final String[] type = {"PayPal", getResources().getString(R.string.huodaofukuan), getResources().getString(R.string.yue)};
                new AlertDialog.Builder(this).setItems(type, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tvEpay.setText(type[which]);
                    }
                }).create().show();
                break;
            // Each pay type sends the order request for the current route, cart for car or type 1
            // and one product for prodetail or type 2, with pay code 1 for PayPal, 2 for the yue
            // string and 3 for the huodaofukuan string, then stores the runnable that the response
            // will post.
            case R.id.tv_tv_sumbit:
                if (tvEpay.getText().toString().equals("PayPal")) {
                    if (fromWhrere.equals("car") || getIntent().getIntExtra("type", 0) == 1) {
                        confirmToorder(1);
                    }
                    if (fromWhrere.equals("prodetail") || getIntent().getIntExtra("type", 0) == 2) {
                        getJsonBuyNowOrder(1);

                    }
                    // Assigned after the request is sent; the response handler reads this field
                    // only when its posted lambda runs.
                    runnablePay = new Runnable() {
                        @Override
                        public void run() {
                            PayPalHelper.getInstance().doPayPalPay(context, order, payBean);
                        }
                    };
                }
                if (tvEpay.getText().toString().equals(getResources().getString(R.string.yue))) {
                    // Without a payment password no order is sent: initDialog opens the setup
                    // sheet and the click returns before the two-second lock below.
                    if (payCode != 1) {
                        Toast.makeText(context, getResources().getString(R.string.qingxianshezhizhifumima), Toast.LENGTH_SHORT).show();
                        initDialog();
                        return;
                    }
                    if (fromWhrere.equals("car") || getIntent().getIntExtra("type", 0) == 1) {
                        confirmToorder(2);
                    }
                    if (fromWhrere.equals("prodetail") || getIntent().getIntExtra("type", 0) == 2) {
                        getJsonBuyNowOrder(2);

                    }
                    runnablePayBa = new Runnable() {
                        @Override
                        public void run() {

                            initBottomSheet(order, payBean);
                        }
                    };
                }

                if (tvEpay.getText().toString().equals(getResources().getString(R.string.huodaofukuan))) {

                    if (fromWhrere.equals("car") || getIntent().getIntExtra("type", 0) == 1) {
                        confirmToorder(3);
                    }
                    if (fromWhrere.equals("prodetail") || getIntent().getIntExtra("type", 0) == 2) {
                        getJsonBuyNowOrder(3);

                    }
                    runnableProArr = new Runnable() {
                        @Override
                        public void run() {

                            // Uses the paynumber that the order response stored in payBean.
                            payOnDelivery(payBean.getPaynumber());
                        }
                    };

                }
                // Blocks repeated submits for two seconds until TimeCountSubmit's onFinish makes
                // the control clickable again. This also runs when tvEpay matches none of the
                // labels and nothing was sent.
                tvTvSumbit.setClickable(false);
                TimeCountSubmit timeCountSubmit = new TimeCountSubmit(2000, 1000);
                timeCountSubmit.start();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every activity result to PayPalHelper, which reports through these callbacks.
        // Success shows paysuccess and opens PaySuccessActivity with payBean's paypalPrice as
        // total; cancellation or a network error opens PayFailActivity and finishes; the other two
        // callbacks do nothing.
        PayPalHelper.getInstance().confirmPayResult(context,requestCode, resultCode, data, new PayPalHelper.DoResult() {
            @Override
            public void confirmSuccess(String message) {
                Toast.makeText(context, getResources().getString(R.string.paysuccess), Toast.LENGTH_SHORT).show();
                // Both routes open PaySuccessActivity with the same total and finish this screen.
                if (fromWhrere.equals("car") || getIntent().getIntExtra("type", 0) == 1) {
                    Intent intent = new Intent(ConfirmOrderActivity.this, PaySuccessActivity.class);
                    intent.putExtra("total", String.valueOf(payBean.getPaypalPrice()));
                    startActivity(intent);
                    finish();
                }
                if (fromWhrere.equals("prodetail") || getIntent().getIntExtra("type", 0) == 2) {
                    Intent intent = new Intent(ConfirmOrderActivity.this, PaySuccessActivity.class);
                    intent.putExtra("total", String.valueOf(payBean.getPaypalPrice()));
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void customerCanceled() {
                Toast.makeText(context, getResources().getString(R.string.paycancel), Toast.LENGTH_SHORT).show();
                Sys.startActivity(ConfirmOrderActivity.this, PayFailActivity.class);
                finish();
            }

            @Override
            public void invalidPaymentConfiguration() {

            }

            @Override
            public void confirmFuturePayment() {

            }

            @Override
            public void confirmNetWorkError() {
                Toast.makeText(context, getResources().getString(R.string.payfail), Toast.LENGTH_SHORT).show();

                Sys.startActivity(ConfirmOrderActivity.this, PayFailActivity.class);
                finish();
            }
        });


    }

    /**
     * Requests checkout data for the cart items in pids with the current address id. A response
     * code of 1012 or 1011 disables submit and any other enables it; CheckCode then decides
     * whether nextAction parses data on a new thread and posts runnable.
     */
    public void getJson() {
        // A fresh OrderBean is created before the request, so the bind after this response reads
        // no items left from an earlier load.
        order = new OrderBean();
        AreaBean areaBean = new AreaBean();
        areaBean.setCountyId(0);
        areaBean.setCityId(0);
        areaBean.setProvinceId(0);
        areaBean.setNationId(1);
        // Fixed area values are sent with every checkout request, independent of the chosen
        // address.
        areaBean.setLatitude(122.084f);
        areaBean.setLongitude(37.421997f);
        UserBean userBean = new UserBean();
        userBean.setId(uid);
        userBean.setUkey(ukey);
        PostJsonModel postJsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("checkoutCart", new okhttp3.Callback() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // string() consumes the whole body, so it is read once into s and reused for
                // logging and parsing.
                String s = response.body().string();
                Log.e("sp", s);
                try {
                    final JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    // Submit state changes are posted to handler instead of touching the view from
                    // this callback.
                    if (code == 1012 || code == 1011) {
                        handler.post(runWuHuo);
                    } else {
                        handler.post(runYouHuo);
                    }
                    CheckCode checkCode = new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        List<CarBean> carBeanList = new ArrayList<>();
                                        String dataString = jsonObject.getString("data");
                                        JSONObject jsonObject2 = new JSONObject(dataString);
                                        JSONObject pros = jsonObject2.getJSONObject("pro");


                                        // data.pro is an object with one entry per item; each
                                        // value becomes one CarBean with its list of standards.
                                        Iterator<String> key = pros.keys();
                                        while (key.hasNext()) {
                                            JSONObject jsonObject1 = pros.getJSONObject(key.next());
                                            CarBean carBean = new CarBean();
                                            carBean.setTitle(jsonObject1.getString("title"));
                                            // price, total and balance arrive as strings and are
                                            // parsed to float; a non-numeric value throws
                                            // NumberFormatException, which the JSONException catch
                                            // does not handle.
                                            carBean.setPrice(Float.parseFloat(jsonObject1.getString("price")));
                                            carBean.setSpic(jsonObject1.getString("spic"));
                                            carBean.setCode(jsonObject1.getString("code"));
                                            carBean.setId(jsonObject1.getInt("pid"));
                                            carBean.setTotal(jsonObject1.getInt("total"));
                                            JSONArray jArray4 = jsonObject1.getJSONArray("list");
                                            List<ProDetailBean.Standard> standardList1 = new ArrayList<>();
                                            for (int i = 0; i < jArray4.length(); i++) {
                                                ProDetailBean.Standard standard1 = new ProDetailBean.Standard();
                                                standard1.setStaId(jArray4.getJSONObject(i).getInt("sid"));
                                                standard1.setNum(jArray4.getJSONObject(i).getInt("num"));
                                                standard1.setStaTitle(jArray4.getJSONObject(i).getString("standard"));
                                                standardList1.add(standard1);
                                            }
                                            carBean.setStandardList(standardList1);

                                            carBeanList.add(carBean);
                                        }
                                        order.setCarBeanList(carBeanList);
                                        order.setTotal(Float.valueOf(jsonObject2.getString("total")));
                                        order.setIntegral(jsonObject2.getInt("integral"));
                                        order.setBalance(Float.parseFloat(jsonObject2.getString("balance")));
                                        order.setRetrievable(jsonObject2.getInt("retrievable"));
                                        order.setRate(jsonObject2.getInt("rate"));
                                        order.setCoupon(jsonObject2.getInt("coupon"));
                                        String[] sr = getResources().getStringArray(R.array.huobifuhao);
                                        // currency counts from 1: currency 1 picks element 0 of
                                        // huobifuhao and currency 2 picks element 1. A value
                                        // outside the array throws ArrayIndexOutOfBoundsException,
                                        // uncaught here, so runnable is not posted.
                                        moneyIcon = sr[jsonObject2.getInt("currency") - 1];
                                        //币种代号
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Posted even after a JSONException, so the UI binds whatever
                                    // fields were parsed before it.
                                    handler.post(runnable);
                                }
                            }).start();

                        }
                    };
                    checkCode.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }
        }, postJsonModel.checkoutCart(myApplication.getToken(), language + 1, pids, areaBean, userBean, defaultAddress.getAddId()));
    }


    private Runnable runnableGet;

    /**
     * Loads the user's addresses. Code 1006 takes its own branch before CheckCode; otherwise
     * nextAction parses the data array on a new thread into addressBeanList and posts runnableGet.
     */
    public void getAddressList() {
        // Cleared first so a repeated call does not append duplicates.
        addressBeanList.clear();
        PostJsonModel postJsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("myaddress", new okhttp3.Callback() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String s = response.body().string();


                try {
                    final JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    // Code 1006 shows the qingxiantianjiashouhuodizhi text, disables submit and
                    // opens initShouhuo; runnableGet is not posted, so no item data is requested.
                    if (code == 1006) {
                        handler.post(new Runnable() { public void run() {
                        tvAdd.setText(context.getResources().getString(R.string.qingxiantianjiashouhuodizhi));
                        tvTvSumbit.setEnabled(false);
                        tvTvSumbit.setText(R.string.submit);
                        tvTvSumbit.setBackgroundColor(R.color.Gray999999);
                        initShouhuo();
                        }});
                        return;
                    }
                    CheckCode checkCode = new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        String dataString = jsonObject.getString("data");
                                        JSONArray jsonArray = new JSONArray(dataString);
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            AddressBean addressBean = new AddressBean();
                                            addressBean.setAddId(jsonArray.getJSONObject(i).getInt("id"));
                                            addressBean.setNationName(jsonArray.getJSONObject(i).getString("nation"));
                                            addressBean.setProvinceName(jsonArray.getJSONObject(i).getString("province"));
                                            addressBean.setCityName(jsonArray.getJSONObject(i).getString("city"));
                                            addressBean.setCountyName(jsonArray.getJSONObject(i).getString("county"));
                                            addressBean.setName(jsonArray.getJSONObject(i).getString("name"));
                                            addressBean.setTel(jsonArray.getJSONObject(i).getString("tel"));
                                            addressBean.setAddress(jsonArray.getJSONObject(i).getString("address"));
                                            // default is the flag runnableGet compares with 1 to
                                            // pick the address.
                                            addressBean.setAddDefault(jsonArray.getJSONObject(i).getInt("default"));
                                            addressBeanList.add(addressBean);
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    handler.post(runnableGet);
                                }
                            }).start();

                        }
                    };
                    checkCode.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }
        }, postJsonModel.postToJsonMyAddress(myApplication.getToken(), language + 1, uid, ukey));
    }

    /**
     * Creates a cart order with pids, the address id, couponId and integral; finalPayType, 1, 2 or
     * 3, chooses which stored runnable the response posts. The parsed amounts and paynumber go
     * into payBean before any payment step reads them.
     */
    public void confirmToorder(final int finalPayType) {
        PostJsonModel postJsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("toorder", new okhttp3.Callback() {
            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String s = response.body().string();
                Log.e("nn", s);
                try {
                    final JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    CheckCode checkCode = new CheckCode(code, context) {
                        @Override
                        public void nextAction() {

                            //数据解析
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        String dataString = jsonObject.getString("data");
                                        JSONObject jsonObject1 = new JSONObject(dataString);
                                        // The response's payamount goes into paypalPrice and
                                        // balance_price into payamount; the balance sheet and its
                                        // success screen show payamount, while the PayPal success
                                        // screen shows paypalPrice.
                                        payBean.setPaypalPrice(Float.parseFloat(jsonObject1.getString("payamount")));
                                        payBean.setPayamount(Float.parseFloat(jsonObject1.getString("balance_price")));

                                        payBean.setPaynumber(jsonObject1.getString("paynumber"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // A payable of 0 skips payment: with total 5 and a dikou of 5
                                    // switched on, tvPir reads 0 and the user goes straight to
                                    // OrderActivity.
                                    if (Float.parseFloat(tvPir.getText().toString()) == 0) {
                                        // Toast needs a Looper on the thread that creates it, so it is shown on the main thread.
                                        runOnUiThread(new Runnable() { public void run() {

                                        Toast.makeText(context, getResources().getString(R.string.submitsuccess), Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(ConfirmOrderActivity.this, OrderActivity.class);
                                        startActivity(intent);
                                        finish();
                                        }});
                                        return;
                                    }

                                    // Each lambda reads the runnable field when it runs on the UI
                                    // thread, so it sees the value assigned in the submit click.
                                    if (finalPayType == 1) {
                                        handler.post(() -> runnablePay.run());
                                    }
                                    if (finalPayType == 2) {
                                        handler.post(() -> runnablePayBa.run());
                                    }
                                    if (finalPayType==3) {
                                        handler.post(() -> runnableProArr.run());
                                    }
                                }
                            }).start();
                        }
                    };
                    checkCode.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }
        }, postJsonModel.postToJsonTooder(myApplication.getToken(), language + 1, uid, ukey, pids, defaultAddress.getAddId(), couponId, integral));

    }


    /**
     * Same flow as getJson for a single product given by pid, standards and num; here code 1020
     * also disables submit, and data.pro is one object, producing a one-item list.
     */
    public void getJsonBuyNow(int pid, String standards, String num) {
        order = new OrderBean();
        AreaBean areaBean = new AreaBean();
        areaBean.setCountyId(0);
        areaBean.setCityId(0);
        areaBean.setProvinceId(0);
        areaBean.setNationId(1);
        areaBean.setLatitude(122.084f);
        areaBean.setLongitude(37.421997f);
        UserBean userBean = new UserBean();
        userBean.setId(uid);
        userBean.setUkey(ukey);
        PostJsonModel postJsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("buynow", new okhttp3.Callback() {
            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String s = response.body().string();
                Log.e("sp", s);
                try {
                    final JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    if (code == 1012 || code == 1011 | code == 1020) {
                        handler.post(runWuHuo);
                    } else {
                        handler.post(runYouHuo);
                    }
                    CheckCode checkCode = new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        List<CarBean> carBeanList = new ArrayList<>();
                                        String dataString = jsonObject.getString("data");
                                        JSONObject jsonObject2 = new JSONObject(dataString);
                                        JSONObject jsonObject1 = jsonObject2.getJSONObject("pro");


                                        CarBean carBean = new CarBean();
                                        carBean.setTitle(jsonObject1.getString("title"));
                                        carBean.setPrice(Float.parseFloat(jsonObject1.getString("price")));
                                        carBean.setSpic(jsonObject1.getString("spic"));
                                        carBean.setCode(jsonObject1.getString("code"));
                                        carBean.setId(jsonObject1.getInt("pid"));
                                        carBean.setTotal(jsonObject1.getInt("total"));
                                        JSONArray jArray4 = jsonObject1.getJSONArray("list");
                                        List<ProDetailBean.Standard> standardList1 = new ArrayList<>();
                                        for (int i = 0; i < jArray4.length(); i++) {
                                            ProDetailBean.Standard standard1 = new ProDetailBean.Standard();
                                            standard1.setStaId(jArray4.getJSONObject(i).getInt("sid"));
                                            standard1.setNum(jArray4.getJSONObject(i).getInt("num"));
                                            standard1.setStaTitle(jArray4.getJSONObject(i).getString("standard"));
                                            standardList1.add(standard1);

                                        }
                                        carBean.setStandardList(standardList1);

                                        carBeanList.add(carBean);
                                        order.setCarBeanList(carBeanList);
                                        order.setTotal(Float.valueOf(jsonObject2.getString("total")));
                                        order.setIntegral(jsonObject2.getInt("integral"));
                                        order.setBalance(Float.parseFloat(jsonObject2.getString("balance")));
                                        order.setRetrievable(jsonObject2.getInt("retrievable"));
                                        order.setRate(jsonObject2.getInt("rate"));
                                        order.setCoupon(jsonObject2.getInt("coupon"));
                                        String[] sr = getResources().getStringArray(R.array.huobifuhao);
                                        moneyIcon = sr[jsonObject2.getInt("currency") - 1];
                                        //币种代号
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    handler.post(runnable);
                                }
                            }).start();

                        }
                    };
                    checkCode.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }
        }, postJsonModel.postToJsonBuyNow(myApplication.getToken(), language + 1, pid, standards, num, areaBean, userBean, defaultAddress.getAddId()));

    }

    /**
     * Single-product counterpart of confirmToorder: sends pid, standards, num, the address id,
     * couponId, integral and the user, then fills payBean and dispatches on finalPayType the same
     * way.
     */
    public void getJsonBuyNowOrder(final int finalPayType) {


        PostJsonModel postJsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("buynoworder", new okhttp3.Callback() {
            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String s = response.body().string();
                Log.e("nn", s);
                try {
                    final JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    CheckCode checkCode = new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            //数据解析
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        String dataString = jsonObject.getString("data");
                                        JSONObject jsonObject1 = new JSONObject(dataString);
                                        payBean.setPaypalPrice(Float.parseFloat(jsonObject1.getString("payamount")));
                                        payBean.setPayamount(Float.parseFloat(jsonObject1.getString("balance_price")));

                                        payBean.setPaynumber(jsonObject1.getString("paynumber"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Same zero-payable shortcut as in confirmToorder, taken
                                    // before any payment runnable is posted.
                                    if (Float.parseFloat(tvPir.getText().toString()) == 0) {
                                        runOnUiThread(new Runnable() { public void run() {

                                        Toast.makeText(context, getResources().getString(R.string.submitsuccess), Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(ConfirmOrderActivity.this, OrderActivity.class);
                                        startActivity(intent);
                                        finish();
                                        }});
                                        return;
                                    }


                                    if (finalPayType == 1) {
                                        handler.post(() -> runnablePay.run());
                                    }
                                    if (finalPayType == 2) {
                                        handler.post(() -> runnablePayBa.run());
                                    }
                                    if (finalPayType==3) {
                                        handler.post(() -> runnableProArr.run());
                                    }
                                }
                            }).start();
                        }
                    };
                    checkCode.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }
        }, postJsonModel.postToJsonBuyNowOrder(myApplication.getToken(), language + 1, pid, standards, num, defaultAddress.getAddId(), couponId, integral, uid, ukey));

    }

    /**
     * Stops the PayPal service started in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PayPalHelper.getInstance().stopPayPalService(this);
    }


    /**
     * Two-second lock for submit: onTick does nothing, and onFinish makes tvTvSumbit clickable
     * again.
     */
    class TimeCountSubmit extends CountDownTimer {

        public TimeCountSubmit(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//第一参数是总时间，第二个参数是间隔回调的时间。
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {//计时完毕时触发
            tvTvSumbit.setClickable(true);

        }
    }

    /**
     * Shows the payment sheet with the order's available balance and the amount to pay, each after
     * moneyIcon. Confirm sends the typed password with payBean's paynumber; cancel opens
     * OrderActivity with tag 0 and finishes this screen.
     */
    public void initBottomSheet(final OrderBean order, final PayBean payBean) {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        View view = View.inflate(context, R.layout.bottom_sheet_pay, null);
        TextView balance = view.findViewById(R.id.balance);
        TextView balancePay = view.findViewById(R.id.balance_pay);
        Button confirm = view.findViewById(R.id.confirm);
        ImageView cancel = view.findViewById(R.id.cancel);
        final EditText edPass = view.findViewById(R.id.pay_password);
        balance.setText(getResources().getString(R.string.keyong) + " " + moneyIcon + " " + Sys.floatToString(order.getBalance()));
        balancePay.setText(moneyIcon + " " + Sys.floatToString(payBean.getPayamount()));

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before the request so balancePayment's success can post it to close this
                // sheet.
                runnablePaySuccess = new Runnable() {
                    @Override
                    public void run() {
                        bottomSheetDialog.cancel();
                    }
                };
                balancePayment(payBean.getPaynumber(), edPass.getText().toString());


            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.cancel();
                Intent intent = new Intent(context, OrderActivity.class);
                intent.putExtra("tag", 0);
                context.startActivity(intent);
                finish();


            }
        });
        bottomSheetDialog.setContentView(view);
        // Back presses and outside taps do not close the sheet; it closes through the cancel icon
        // or after a successful payment.
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.show();
    }

    /**
     * Pays orderNumber with paypw. When CheckCode accepts the code, the UI thread shows
     * paysuccess, posts runnablePaySuccess to close the sheet, opens PaySuccessActivity with
     * payamount as total and finishes; other outcomes are left to CheckCode.
     */
    public void balancePayment(String orderNumber, String paypw) {
        PostJsonModel postJsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("balancePayment", new okhttp3.Callback() {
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
                            Toast.makeText(context, getResources().getString(R.string.paysuccess), Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(ConfirmOrderActivity.this, PaySuccessActivity.class);
                            intent.putExtra("total", String.valueOf(payBean.getPayamount()));
                            // Posted rather than run, so the sheet closes after this block
                            // returns, following startActivity and finish.
                            handler.post(runnablePaySuccess);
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

            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }
        }, postJsonModel.balancePayment(myApplication.getToken(), uid, ukey, orderNumber, paypw));

    }


    private Runnable runnablePaySuccess;

    /**
     * Confirms orderNumber through the payOnDelivery request; on acceptance it shows
     * submitsuccess, opens OrderActivity and finishes.
     */
    public void payOnDelivery(String orderNumber) {
        PostJsonModel postJsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("payOnDelivery", new okhttp3.Callback() {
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
                            Toast.makeText(context, getResources().getString(R.string.submitsuccess), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(ConfirmOrderActivity.this, OrderActivity.class);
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

            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }
        }, postJsonModel.payOnDelivery(myApplication.getToken(), uid, ukey, orderNumber));
    }

    /**
     * Called by CouponDialog with the chosen coupon. tvPir is recomputed from the order total, not
     * its current text: total minus coupon price minus integral times dikou, so total 20, coupon 3
     * and the switch on with dikou 5 give 12.0, and with the switch off integral is 0 and the
     * result is 17.0.
     */
    @Override
    public void senCid(CouponBean couponBean) {
        this.couponBean = couponBean;
        couponId = couponBean.getId();
        Log.e("jj", String.valueOf(couponId));
        // The coupon row shows moneyIcon, a minus sign and the coupon price.
        tvYouhuijuan.setText(moneyIcon + "-" + String.valueOf(couponBean.getPrice()));
        tvPir.setText(String.valueOf(order.getTotal() - couponBean.getPrice() - integral * dikou));
    }


    /**
     * Opens the payment password setup sheet. The code button requests a verification code and
     * starts a 60-second countdown; confirm checks in turn that the code and confirmation are
     * filled, that both passwords match and that Zengze.isPayPassword accepts the new one, showing
     * a toast for the first failed check, then calls setPayCode.
     */
    public void initDialog() {
        //验证码按钮倒计时
        class TimeCount extends CountDownTimer {
            private final Button button;
            private final CharSequence text;

            TimeCount(long millisInFuture, long countDownInterval, Button button) {
                super(millisInFuture, countDownInterval);
                this.button = button;
                this.text = button.getText();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                button.setEnabled(false);
                button.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setText(text);
            }
        }

        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        View view = View.inflate(context, R.layout.dialog_set_pay_password, null);
        final EditText ed_code = view.findViewById(R.id.code);

        final EditText newPass = view.findViewById(R.id.new_pass);
        final EditText newConfirmPass = view.findViewById(R.id.new_confirm_pass);
        final Button getCode = view.findViewById(R.id.get_code);
        final Button confirm = view.findViewById(R.id.confirm);
        ImageView cancel = view.findViewById(R.id.cancel);


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        // One-element array so the anonymous listener can assign the timer; each click starts a
        // new countdown.
        final TimeCount[] time = new TimeCount[1];
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
                time[0] = new TimeCount(60000, 1000, getCode);
                time[0].start();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ed_code.getText().toString().equals("")) {
                    if (!newConfirmPass.getText().toString().equals("")) {
                        if (newPass.getText().toString().equals(newConfirmPass.getText().toString())) {
                            if (Zengze.isPayPassword(newPass.getText().toString())) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setPayCode(ed_code.getText().toString(), newConfirmPass.getText().toString());
                                    }
                                }).start();
                            } else {
                                Toast.makeText(context, getResources().getString(R.string.mimageshibuzhengque), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(context, getResources().getString(R.string.xinmimayuquerenmimabuyizhi), Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        Toast.makeText(context, getResources().getString(R.string.qingshuruzhifumima), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, getResources().getString(R.string.qingshuruyanzhengma), Toast.LENGTH_SHORT).show();

                }
            }
        });
        // Replaces the field shared with the order bind, so setPayCode's post of runnable closes
        // this sheet.
        runnable = new Runnable() {
            @Override
            public void run() {
                bottomSheetDialog.cancel();
            }
        };

        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
    }

    /**
     * Requests a verification code for the user. Only code 1006 is handled, by showing the
     * yanzhengmayifasong toast; other codes and failures show nothing.
     */
    public void getCode() {
        PostJsonModel postJsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("getCode", new okhttp3.Callback() {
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
                        return;
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }
        }, postJsonModel.getCode(myApplication.getToken(), language + 1, uid, ukey));
    }


    /**
     * Sends the verification code and new payment password. Code 1000 stores paycode 1 in the
     * userinfo preferences and in payCode, so the next yue submit passes its check, and posts
     * runnable to close the sheet; code 1010 shows code1010; other codes show nothing.
     */
    public void setPayCode(String code, String payPass) {
        PostJsonModel postJsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("setPayCode", new okhttp3.Callback() {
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
                                SharedPreferences sharedPreferences = getSharedPreferences("userinfo", MODE_PRIVATE);
                                // apply writes the flag in the background; onCreate reads it on
                                // later visits.
                                sharedPreferences.edit().putInt("paycode", 1).apply();
                                payCode = 1;
                                handler.post(runnable);
                            }
                        });
                        return;
                    }
                    if (code == 1010) {
                        runOnUiThread(new Runnable() { public void run() {
                        Toast.makeText(context, getResources().getString(R.string.code1010), Toast.LENGTH_SHORT).show();
                        }});
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }
        }, postJsonModel.setPayCode(myApplication.getToken(), uid, ukey, code, payPass));
    }

    /**
     * Builds the alert shown by the 1006 branch of getAddressList; its positive button opens
     * AddressListActivity with the same route extras as the ll_address click.
     */
    private void initShouhuo() {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(context.getResources().getString(R.string.shouhuodizhi_hint));
        alert.setPositiveButton(context.getResources().getString(R.string.queding), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(ConfirmOrderActivity.this, AddressListActivity.class);
                intent.putExtra("fromwhere", "Confirm");
                intent.putExtra("where", "Confirm");
                if (fromWhrere.equals("car")) {
                    intent.putExtra("pids", pids);
                    intent.putExtra("type", 1);
                }
                if (fromWhrere.equals("prodetail")) {

                    intent.putExtra("pid", pid);
                    intent.putExtra("standards", standards);
                    intent.putExtra("num", num);
                    intent.putExtra("type", 2);
                }
                if (fromWhrere.equals("addresslist")) {
                    Log.e("p1", String.valueOf(getIntent().getIntExtra("type", 0)));
                    if (getIntent().getIntExtra("type", 0) == 1) {
                        intent.putExtra("pids", pids);
                        intent.putExtra("type", 1);
                    }
                    if (getIntent().getIntExtra("type", 0) == 2) {
                        intent.putExtra("pid", pid);
                        intent.putExtra("standards", standards);
                        intent.putExtra("num", num);
                        intent.putExtra("type", 2);
                    }
                }
                startActivity(intent);
            }

        });
        alert.setNegativeButton(context.getResources().getString(R.string.quxiao), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                alert.create().dismiss();

            }
        });
        alert.create().show();


    }
}
