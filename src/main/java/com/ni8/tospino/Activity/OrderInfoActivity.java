/*
 * Shows the detail of one order. It reads the user id, key and language from preferences and the
 * order number from the launching intent, asks the server for that order, and fills the screen
 * from the reply. The reply is parsed on a separate thread into the shared orderDetailBean and
 * moneyIcon fields. Only after that parse succeeds is runnableUi posted to the handler, which
 * writes those fields into the views and builds the product list. The list has one row per product
 * standard; a row opens the product page on tap and, for orders whose passed value is 3, shows an
 * after-sales entry.
 */
package com.ni8.tospino.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.Base.BaseActivity;
import com.ni8.tospino.Bean.AfterService;
import com.ni8.tospino.Bean.OrderDetailBean;
import com.ni8.tospino.Bean.ProDetailBean;
import com.ni8.tospino.PostJsonModel;
import com.ni8.tospino.R;
import com.ni8.tospino.Tools.CheckCode;
import com.ni8.tospino.Utils.NetworkUtil;
import com.ni8.tospino.Utils.Sys;
import com.ni8.tospino.View.IListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfoActivity extends BaseActivity {

    @BindView(R.id.imv_retrun)
    ImageView imvRetrun;
    @BindView(R.id.tv_tit)
    TextView tvTit;
    @BindView(R.id.imv_sousuo)
    ImageView imvSousuo;
    @BindView(R.id.imv_language)
    ImageView imvLanguage;
    private MyApplication myApplication;
    private int uid;
    private String ukey;
    private int language;
    @BindView(R.id.passed)
    TextView tvPassed;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_jifen)
    TextView tvJifen;
    @BindView(R.id.tv_youhuijuan)
    TextView tvYouhuijuan;
    @BindView(R.id.tv_jifendikou)
    TextView tvJifendikou;
    @BindView(R.id.tv_dingdanbianhao)
    TextView tvDingdanbianhao;
    @BindView(R.id.tv_fukuanshijian)
    TextView tvFukuanshijian;
    @BindView(R.id.tv_chuangjianshijian)
    TextView tvChuangjianshijian;
    @BindView(R.id.tv_shifu)
    TextView tvShifu;
    @BindView(R.id.pay_way)
    TextView tvPayWay;
    private String orderCode;
    /**
     * Written by the parsing thread in getJson and read by runnableUi on the handler's thread; the
     * post after parsing is what puts the reads after the writes.
     */
    private OrderDetailBean orderDetailBean = new OrderDetailBean();
    /**
     * Created while the activity object is constructed, which Android does on the main thread, so
     * runnables posted here run where views may be changed.
     */
    private Handler handler = new Handler();
    private Runnable runnableUi;
    @BindView(R.id.ilist)
    IListView ilist;
    @BindView(R.id.all_price)
    TextView tvAllPrice;
    @BindView(R.id.scv)
    ScrollView scv;
    @BindView(R.id.root)
    SwipeRefreshLayout root;
    @BindView(R.id.tv_city)
    TextView tvCity;
    /**
     * Set only when a reply is parsed; it is prefixed to every money amount shown.
     */
    private String moneyIcon;
    private Context context;
    /**
     * Flattened rows that the outer list adapter reads by position; runnableUi appends to it.
     */
    private List<AfterService> afterServices = new ArrayList<AfterService>();

    @Override
    protected void setView() {
        setContentView(R.layout.activity_order_info);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myApplication = (MyApplication) getApplication();
        context = this;
        SharedPreferences sharedPreferences = getSharedPreferences("userinfo", MODE_PRIVATE);
        // With no saved login, uid falls back to 0 and ukey to an empty string, and both are sent
        // as they are.
        uid = sharedPreferences.getInt("uid", 0);
        ukey = sharedPreferences.getString("ukey", "");
        SharedPreferences sharedPreferences1 = getSharedPreferences("BaoKuo", MODE_PRIVATE);
        // Stored as a 0-based value; getJson sends language + 1, so a stored 0 goes out as 1.
        language = sharedPreferences1.getInt("language", 0);
        Intent intent = getIntent();
        // The ddbh extra is the order number sent to the server; a launch without it sends null.
        orderCode = intent.getStringExtra("ddbh");
        tvTit.setText(getResources().getString(R.string.dingdanxiangqing));

        // Runs only after getJson has filled orderDetailBean and moneyIcon, since it reads the pay
        // time, pay way and product list straight from them.
        runnableUi = new Runnable() {
            @Override
            public void run() {
                // passed values 0 through 4 each pick one status string; any other value leaves
                // the status text as the layout set it.
                if (orderDetailBean.getPassed()==0){
                    tvPassed.setText(getResources().getString(R.string.gaidingdandaizhifu));
                }
                if (orderDetailBean.getPassed()==1){
                    tvPassed.setText(getResources().getString(R.string.gaidingdandaifahuo));
                }
                if (orderDetailBean.getPassed()==2){
                    tvPassed.setText(getResources().getString(R.string.gaidingdanpeisongzhong));
                }
                if (orderDetailBean.getPassed()==3){
                    tvPassed.setText(getResources().getString(R.string.gaidingdanyiwancheng));
                }
                if (orderDetailBean.getPassed()==4){
                    tvPassed.setText(getResources().getString(R.string.gaidingdanyiquxiao));
                }
                if (orderDetailBean.getNames()!=null){
                    tvName.setText(orderDetailBean.getNames());
                }
                if (orderDetailBean.getPhone()!=null){
                    tvPhone.setText(orderDetailBean.getPhone());
                }
                if (orderDetailBean.getAddress()!=null){
                    tvAdd.setText(orderDetailBean.getAddress());
                }
                // Points and points deduction are shown as bare numbers, while the coupon, paid
                // and total amounts get the currency symbol in front.
                tvJifen.setText(String.valueOf(orderDetailBean.getIntegral()));
                tvYouhuijuan.setText(moneyIcon + String.valueOf(orderDetailBean.getcPrice()));
                tvJifendikou.setText(String.valueOf(orderDetailBean.getiPrice()));
                if (orderDetailBean.getOrderCode()!=null){
                    tvDingdanbianhao.setText(orderDetailBean.getOrderCode());
                }
                // Comparing with the text "null" skips values the server sent as JSON null,
                // because getString returns such a value as that text.
                if (!orderDetailBean.getPayTime().equals("null")){
                    tvFukuanshijian.setText(orderDetailBean.getPayTime());
                }
                tvChuangjianshijian.setText(orderDetailBean.getAddTime());
                tvShifu.setText(moneyIcon + String.valueOf(orderDetailBean.getZhPrice()));
                if (!orderDetailBean.getPayWay().equals("null")){
                    tvPayWay.setText(orderDetailBean.getPayWay());
                }
                tvAllPrice.setText(moneyIcon + String.valueOf(orderDetailBean.getPrice()));
                // Each product adds one row per entry in its standards list, copying the product's
                // picture, title, price and pid plus that standard's title, count and id. For
                // example, two products with 3 and 1 standards give 4 rows, and a product with no
                // standards gives none.
                for (int i=0;i<orderDetailBean.getProDetailBeanList().size();i++){
                    for (int k = 0;k<orderDetailBean.getProDetailBeanList().get(i).getStandards().size();k++){
                        AfterService afterService = new AfterService();
                        afterService.setSpic(orderDetailBean.getProDetailBeanList().get(i).getSpic());
                        afterService.setName(orderDetailBean.getProDetailBeanList().get(i).getTitle());
                        afterService.setPrice(orderDetailBean.getProDetailBeanList().get(i).getPrice());
                        afterService.setPid(orderDetailBean.getProDetailBeanList().get(i).getPid());
                        afterService.setDdbh(orderDetailBean.getOrderCode());
                        afterService.setStandName(orderDetailBean.getProDetailBeanList().get(i).getStandards().get(k).getStaTitle());
                        afterService.setStandNum(orderDetailBean.getProDetailBeanList().get(i).getStandards().get(k).getNum());
                        afterService.setStandId(orderDetailBean.getProDetailBeanList().get(i).getStandards().get(k).getStaId());
                        afterServices.add(afterService);
                    }
                }
                // A new adapter is set on each run, so the list always reflects afterServices as
                // it stands after this loop.
                ilist.setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return afterServices.size();
                    }

                    @Override
                    public AfterService getItem(int position) {
                        return afterServices.get(position);
                    }

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }

                    @Override
                    public View getView(final int position, View convertView, ViewGroup parent) {
                        View view;
                        // A row is built and filled only when no recycled view is given; a
                        // recycled convertView is returned unchanged and keeps the content it was
                        // built with.
                        if (convertView == null) {
                            view = LayoutInflater.from(OrderInfoActivity.this).inflate(R.layout.lv_orderinfo_pro, null);
                            TextView tvProName = view.findViewById(R.id.tv_proname);
                            TextView tvPirc = view.findViewById(R.id.tv_pirc);
                            RoundedImageView imvPro = view.findViewById(R.id.imv_pro);
                            // The image address is a fixed base followed by the relative path held
                            // in spic.
                            String url = "http://api.storefront.example/" + afterServices.get(position).getSpic();
                            Glide.with(context).load(url).into(imvPro);
                            tvProName.setText(afterServices.get(position).getName());
                            tvPirc.setText(moneyIcon + String.valueOf(afterServices.get(position).getPrice()));
                            // The after-sales area is made visible only when passed is 3;
                            // otherwise it keeps the visibility given in the row layout.
                            if (orderDetailBean.getPassed()==3){
                                view.findViewById(R.id.rl_shouhou).setVisibility(View.VISIBLE);
                            }
                            // The whole AfterService row is passed as an extra, so AfterService
                            // has to be a type an Intent can carry.
                            view.findViewById(R.id.tv_shouhou).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                Intent intent1 = new Intent(OrderInfoActivity.this,AfterServiceActivity.class);
                                // position is final and captured, so each listener uses the index
                                // of the row it was built for.
                                intent1.putExtra("afterService", afterServices.get(position));
                                startActivity(intent1);
                                }
                            });
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent1 = new Intent(OrderInfoActivity.this,ProductInfoActivity.class);
                                    intent1.putExtra("pid",afterServices.get(position).getPid());
                                    startActivity(intent1);
                                }
                            });
                            ListView listView = view.findViewById(R.id.list);
                            listView.setAdapter(new BaseAdapter() {
                                @Override
                                public int getCount() {
                                    // This always works out to 1 for a non-empty list, e.g. size 4
                                    // gives 4 − (4 − 1) = 1, so the inner list shows one line.
                                    return afterServices.size()-(afterServices.size()-1);
                                }

                                @Override
                                public AfterService getItem(int index) {
                                    // Returns the outer row at position and ignores index,
                                    // matching the single line counted above.
                                    return afterServices.get(position);
                                }

                                @Override
                                public long getItemId(int index) {
                                    return index;
                                }

                                @Override
                                public View getView(int index, View convertView, ViewGroup parent) {
                                    View view1 = convertView;
                                    if (convertView==null){
                                        view1 = LayoutInflater.from(OrderInfoActivity.this).inflate(R.layout.lv_order_guige_number,null);
                                        TextView tvText = view1.findViewById(R.id.tv_text);
                                        TextView tvNum = view1.findViewById(R.id.tv_num);
                                        // The single line shows the standard title and count of
                                        // the outer row at position.
                                        tvText.setText(afterServices.get(position).getStandName());
                                        tvNum.setText(String.valueOf(afterServices.get(position).getStandNum()));
                                    }
                                    return view1;
                                }
                            });
                            Sys.setListViewHeightBasedOnChildren(listView);
                        } else {
                            view = convertView;
                        }
                        return view;
                    }
                });
            }
        };
        getJson();
        // The touch listener runs before the scroll view handles each event, so the refresh state
        // is updated for the drag being made.
        scv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the content is scrolled down, refresh is turned off so a downward drag
                // scrolls the content back up; at the top it is turned on again.
                if (scv.getScrollY()>0){
                    root.setEnabled(false);
                }else {
                    root.setEnabled(true);
                }
                // Returning false leaves the event unconsumed, so the ScrollView still scrolls.
                return false;
            }
        });
    }

    @OnClick({R.id.imv_retrun, R.id.imv_sousuo, R.id.imv_language, R.id.rl_retrun})
    public void onViewClicked(View view) {
        // The back arrow and the layout around it both close the screen; the search icon opens
        // SearchActivity.
        switch (view.getId()) {
            case R.id.imv_retrun:
                finish();
                break;
            case R.id.imv_sousuo:
                Sys.startActivity(this, SearchActivity.class);
                break;
            case R.id.rl_retrun:
                finish();
                break;
        }
    }

    public void getJson(){
        PostJsonModel postJsonModel = new PostJsonModel(context);
        // The request carries the token, the 1-based language, uid, ukey and the order number from
        // the intent.
        JSONObject json = postJsonModel.postToJsonOrderDetail(myApplication.getToken(), language + 1, uid, ukey, orderCode);
        NetworkUtil.sendOkHttpRequest("order_detail", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // An OkHttp response body can be read only once, so the text is kept in this local
                // and parsed from there.
                String json = response.body().string();
                Log.e("sp", json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // code is read before anything else; a reply without it lands in the outer
                    // catch and the screen stays unfilled.
                    int code = jsonObject.getInt("code");
                    // The parsing sits in nextAction, so it runs only if checkCode, given this
                    // code and context, calls it.
                    new CheckCode(code,context){
                        @Override
                        public void nextAction() {
                            // Parsing runs on its own thread; handler.post at its end hands the
                            // view work back to the main thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        List<ProDetailBean> proDetailBeans = new ArrayList<>();
                                        // The order fields come from data.order, and the products
                                        // from data.pro.
                                        JSONObject data = jsonObject.getJSONObject("data");
                                        JSONObject order = data.getJSONObject("order");
                                        orderDetailBean.setOrderCode(order.getString("ddbh"));
                                        orderDetailBean.setNames(order.getString("names"));
                                        orderDetailBean.setPhone(order.getString("phone"));
                                        orderDetailBean.setAddress(order.getString("address"));
                                        orderDetailBean.setAddTime(order.getString("addtime"));
                                        orderDetailBean.setPassed(order.getInt("passed"));
                                        orderDetailBean.setPayWay(order.getString("payway"));
                                        orderDetailBean.setPayTime(order.getString("paytime"));
                                        // Amounts arrive as strings and go through
                                        // Float.parseFloat, so "12.50" becomes 12.5f.
                                        orderDetailBean.setcPrice(Float.parseFloat(order.getString("cprice")));
                                        orderDetailBean.setiPrice(Float.parseFloat(order.getString("iprice")));
                                        orderDetailBean.setPrice(Float.parseFloat(order.getString("price")));
                                        orderDetailBean.setZhPrice(Float.parseFloat(order.getString("zhprice")));
                                        orderDetailBean.setIntegral(order.getInt("integral"));
                                                                                // currency is 1-based: a value of 1 picks the first
                                                                                // entry of the huobifuhao array, and 2 picks the
                                                                                // second.
                                                                                moneyIcon = getResources().getStringArray(R.array.huobifuhao)[order.getInt("currency")-1];
                                        JSONObject pro = data.getJSONObject("pro");
                                        // pro is an object whose values are products; the keys
                                        // themselves are not used, and products follow the
                                        // object's key order.
                                        Iterator<String> iterator = pro.keys();
                                        while (iterator.hasNext()){
                                            String key = iterator.next();
                                            ProDetailBean proDetailBean = new ProDetailBean();
                                            JSONObject proObject = pro.getJSONObject(key);
                                            proDetailBean.setTitle(proObject.getString("title"));
                                            proDetailBean.setSpic(proObject.getString("spic"));
                                            proDetailBean.setPrice(Float.parseFloat(proObject.getString("price")));
                                            proDetailBean.setPid(proObject.getInt("pid"));
                                            List<ProDetailBean.Standard> standards = new ArrayList<>();
                                            JSONArray standard = proObject.getJSONArray("standard");
                                                for (int k = 0;k<standard.length();k++){
                                                    ProDetailBean.Standard s = new ProDetailBean.Standard();
                                                    // standard, sid and num are each set only when not
                                                    // JSON null; otherwise the Standard keeps its
                                                    // default for that field.
                                                    if (!standard.getJSONObject(k).getString("standard").equals("null")){
                                                        s.setStaTitle(standard.getJSONObject(k).getString("standard"));
                                                    }
                                                    if (!standard.getJSONObject(k).getString("sid").equals("null")){
                                                        s.setStaId(standard.getJSONObject(k).getInt("sid"));
                                                    }
                                                    if (!standard.getJSONObject(k).getString("num").equals("null")){
                                                        s.setNum(standard.getJSONObject(k).getInt("num"));
                                                    }
                                                    standards.add(s);
                                                }
                                            proDetailBean.setStandards(standards);
                                            proDetailBeans.add(proDetailBean);
                                        }
                                        // The product list is assigned only after every product
                                        // has parsed, so a failure part way leaves the bean's
                                        // earlier list in place.
                                        orderDetailBean.setProDetailBeanList(proDetailBeans);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        return; // the screen is not filled from a half-read order
                                    }
                                    // Reached only when parsing finished without an exception, so
                                    // the screen is filled from a complete order.
                                    handler.post(runnableUi);
                                }
                            }).start();
                        }
                    }.checkCode();
                } catch (JSONException e) {
                    // A reply that is not valid JSON or has no code field ends here, and nothing
                    // is shown.
                    e.printStackTrace();
                }
            }
        },json);
    }
}
