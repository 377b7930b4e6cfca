/*
 * Builds the home screen. onCreate reads the saved language and user id and starts a location
 * lookup whose result lands in getArea; onCreateView wires the click handlers, defines runnableUi
 * and calls getJson. The response is parsed on the network callback into the shared lists and
 * sale_times, then runnableUi is posted to the handler, where it binds adapters, hides the banner,
 * brand and rush sections when they are empty, and restarts the countdown. runnableUi must be
 * assigned before getJson runs and the lists must be filled before the post; onDestroyView cancels
 * the timers and pending posts so nothing writes to released views.
 */
package com.ni8.tospino.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ni8.tospino.Activity.HotSellingActivity;
import com.ni8.tospino.Activity.MainActivity;
import com.ni8.tospino.Activity.PlistActivity;
import com.ni8.tospino.Activity.ProductInfoActivity;
import com.ni8.tospino.Activity.SearchActivity;
import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.AsyTask.Locate;
import com.ni8.tospino.Base.BaseFragment;
import com.ni8.tospino.Bean.AreaBean;
import com.ni8.tospino.Bean.BannerBean;
import com.ni8.tospino.Bean.BrandBean;
import com.ni8.tospino.Bean.ProductBean;
import com.ni8.tospino.EventBusBean.CateJumpChange;
import com.ni8.tospino.PostJsonModel;
import com.ni8.tospino.R;
import com.ni8.tospino.Tools.CheckCode;
import com.ni8.tospino.Utils.NetworkUtil;
import com.ni8.tospino.Utils.Sys;
import com.ni8.tospino.View.MyGridView;
import com.ni8.tospino.View.MyPagerGalleryView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页：轮播图、分类、秒杀倒计时、推荐商品、热销品牌、所在城市
 */
public class HomeFragment extends BaseFragment implements Locate.getAreaListener {
    @BindView(R.id.mygridview)
    MyGridView mygridview;
    @BindView(R.id.MyPagerGalleryView)
    MyPagerGalleryView myPagerGalleryView;
    @BindView(R.id.adgallerytxt)
    TextView adgallerytxt;
    @BindView(R.id.ovalLayout)
    LinearLayout ovalLayout;
    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.fl_banber)
    FrameLayout flBanber;
    //秒杀
    @BindView(R.id.tv_sale_text)
    TextView tvSaleText;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_shi)
    TextView tvShi;
    @BindView(R.id.tv_fen)
    TextView tvFen;
    @BindView(R.id.tv_miao)
    TextView tvMiao;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.ll_tit)
    LinearLayout llTit;
    @BindView(R.id.rl_sale_tit)
    RelativeLayout rlSaleTit;
    @BindView(R.id.salegrid)
    MyGridView salegrid;
    @BindView(R.id.imv_sale_bottom)
    ImageView imvSaleBottom;
    @BindView(R.id.ll_sale)
    LinearLayout llSale;
    //推荐
    @BindView(R.id.lv_tj)
    ListView lvTj;
    //热销品牌
    @BindView(R.id.hot_more)
    TextView hotMore;
    @BindView(R.id.hotgrid)
    MyGridView hotgrid;
    @BindView(R.id.hotselling)
    LinearLayout hotselling;
    @BindView(R.id.ed)
    EditText ed;
    @BindView(R.id.imv_language)
    ImageView imvLanguage;
    @BindView(R.id.city)
    TextView tvCity;

    private Context context;
    private MyApplication myApplication;
    /**
     * Bound to the looper of the thread that creates the fragment, which is how runnableUi gets
     * off the network callback thread.
     */
    private Handler handler = new Handler();
    private Runnable runnableUi;
    /**
     * Only one countdown should run: runnableUi cancels the previous timer before starting a new
     * one, and onDestroyView cancels the last.
     */
    private CountDownTimer countDownTimer;
    /**
     * language is the stored index and is sent as language + 1 in the request; a uid of 0, the
     * default when no user is saved, makes ProductAdapter hide prices.
     */
    private int language, uid;
    /**
     * Filled from the response's currency field before the adapters are bound, and placed in front
     * of every shown price.
     */
    private String moneyIcon;
    /** 秒杀剩余毫秒 */
    private long sale_times;
    private List<BannerBean> bannerList = new ArrayList<>();
    /**
     * Kept parallel to bannerList: the title at index i belongs to the banner at index i, since
     * both are appended in the same loop.
     */
    private List<String> bannerTitles = new ArrayList<>();
    //分类与品牌都是 id、title、spic
    private List<BrandBean> cateList = new ArrayList<>();
    private List<BrandBean> brandList = new ArrayList<>();
    private List<ProductBean> saleList = new ArrayList<>();
    /**
     * Each list is only appended to and starts empty; runnableUi hides the banner, brand and rush
     * sections when their lists stay empty.
     */
    private List<ProductBean> tjList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        myApplication = (MyApplication) getActivity().getApplication();
        // The context is passed to Locate below and is used later by the adapters and the request.
        context = getActivity();
        super.onCreate(savedInstanceState);
        // A missing language entry reads as 0, which the request later sends as 1.
        language = getActivity().getSharedPreferences("BaoKuo", Context.MODE_PRIVATE).getInt("language", 0);
        SharedPreferences sp = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        uid = sp.getInt("uid", 0);
        // This fragment is the listener, so getArea receives the located area.
        new Locate(context, this).setLocate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views such as ed are used immediately after this call, so they must already be bound
        // when it returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Not focusable, so a tap runs the click listener and opens SearchActivity instead of
        // bringing up the keyboard.
        ed.setFocusable(false);
        ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sys.startActivity(getActivity(), SearchActivity.class);
            }
        });
        myPagerGalleryView.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {
            @Override
            public void onItemClick(int curIndex) {
                // curIndex indexes bannerList in the same order the urls were built; a pid of 0
                // opens nothing.
                if (bannerList.get(curIndex).getPid() != 0) {
                    toProduct(bannerList.get(curIndex).getPid());
                }
            }
        });
        mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //分类页订阅了这个粘性事件，切换到第二个tab后选中该分类
                String title = cateList.get(position).getTitle();
                ((MainActivity) getActivity()).setCategory(title);
                // Posted sticky so a subscriber that registers after MainActivity restarts still
                // receives the latest title.
                EventBus.getDefault().postSticky(new CateJumpChange(title));
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("tag", 1);
                startActivity(intent);
            }
        });
        salegrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toProduct(saleList.get(position).getId());
            }
        });
        lvTj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toProduct(tjList.get(position).getId());
            }
        });
        hotgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, PlistActivity.class);
                // The brand's id, not its grid position, is passed as bid.
                intent.putExtra("bid", brandList.get(position).getId());
                startActivity(intent);
            }
        });
        runnableUi = new Runnable() {
            @Override
            public void run() {
                if (tvCity == null) return;//视图已释放
                // One address per banner, built by prefixing spic; for an empty bannerList the
                // array is empty and the banner frame is hidden.
                String[] urls = new String[bannerList.size()];
                for (int i = 0; i < urls.length; i++) {
                    urls[i] = "http://api.shop.example/" + bannerList.get(i).getSpic();
                }
                flBanber.setVisibility(urls.length == 0 ? View.GONE : View.VISIBLE);
                // The titles array is built from bannerTitles and has the same size and order as
                // urls.
                myPagerGalleryView.start(getActivity(), urls, null, 3000, ovalLayout, 0, 0, adgallerytxt,
                        bannerTitles.toArray(new String[0]), true);
                // Adapters are rebuilt on each run and wrap the shared lists directly, so they
                // show whatever the lists hold at that moment.
                mygridview.setAdapter(new BrandAdapter(cateList));
                hotgrid.setAdapter(new BrandAdapter(brandList));
                hotselling.setVisibility(brandList.isEmpty() ? View.GONE : View.VISIBLE);
                lvTj.setAdapter(new ProductAdapter(tjList, R.layout.lv_productlist));
                salegrid.setAdapter(new ProductAdapter(saleList, R.layout.glv_productclass));
                llSale.setVisibility(saleList.isEmpty() ? View.GONE : View.VISIBLE);
                // Cancelled first so a repeated run does not leave an earlier timer still writing
                // to the countdown views.
                if (countDownTimer != null) countDownTimer.cancel();
                // Writes the initial remaining time right away, independent of the timer's
                // callbacks.
                sale_time(sale_times);
                // Counts down from sale_times in 1000 ms steps and passes the milliseconds left to
                // sale_time on each tick; with sale_times of 0 it goes straight to onFinish.
                countDownTimer = new CountDownTimer(sale_times, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        sale_time(millisUntilFinished);
                    }

                    @Override
                    public void onFinish() {
                        // Passes 0 so the display ends at zero rather than at the last tick's
                        // value.
                        sale_time(0);
                    }
                }.start();
            }
        };
        // Called only after runnableUi is assigned, because the response handler posts it.
        getJson();
        return view;
    }

    /** 倒计时：Sys.formatDuring为"天:时:分:秒" */
    private void sale_time(long ms) {
        // Skips the update when the view fields are null.
        if (tvDay == null) return;
        String s = Sys.formatDuring(ms);
        // An empty result from formatDuring falls back to four zero parts, so the split below
        // still yields indices 0 to 3.
        if (TextUtils.isEmpty(s)) {
            s = "00:00:00:00";
        }
        // Expects exactly four colon-separated parts; "00:00:00:00" splits into four "00" strings
        // for day, hour, minute and second.
        String[] times = s.split(":");
        tvDay.setText(times[0]);
        tvShi.setText(times[1]);
        tvFen.setText(times[2]);
        tvMiao.setText(times[3]);
    }

    private void toProduct(int pid) {
        Intent intent = new Intent(context, ProductInfoActivity.class);
        intent.putExtra("pid", pid);
        startActivity(intent);
    }

    @OnClick({R.id.tv_more, R.id.hot_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_more:
                Intent intent = new Intent(context, PlistActivity.class);
                // rush and sale are both set to 1, and the text currently in tvSaleText is passed
                // as tit.
                intent.putExtra("rush", 1);
                intent.putExtra("sale", 1);
                intent.putExtra("tit", tvSaleText.getText().toString());
                startActivity(intent);
                break;
            case R.id.hot_more:
                Sys.startActivity(getActivity(), HotSellingActivity.class);
                break;
        }
    }

    @Override
    public void getArea(AreaBean areaBean) {
        // A released view or a null city leaves the text unchanged.
        if (tvCity != null && areaBean.getCity() != null) {
            tvCity.setText(areaBean.getCity());
        }
    }

    public void getJson() {
        PostJsonModel postJsonModel = new PostJsonModel(context);
        // The request body is built from the stored token, language + 1 and uid; for a saved
        // language of 0 the server receives 1.
        NetworkUtil.sendOkHttpRequest("home", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // Read once, because an OkHttp response body can be consumed only a single time.
                String strRqs = response.body().string();
                try {
                    final JSONObject jsonObj = new JSONObject(strRqs);
                    // The parsing sits in nextAction, run through CheckCode with the response code
                    // and the context.
                    new CheckCode(jsonObj.getInt("code"), context) {
                        @Override
                        public void nextAction() {
                            try {
                                // currency is 1-based: a value of 1 picks element 0 of
                                // R.array.huobifuhao.
                                moneyIcon = context.getResources().getStringArray(R.array.huobifuhao)[jsonObj.getInt("currency") - 1];
                                JSONObject data = jsonObj.getJSONObject("data");
                                JSONArray banner = data.getJSONArray("banner");
                                for (int i = 0; i < banner.length(); i++) {
                                    BannerBean bean = new BannerBean();
                                    bean.setPid(banner.getJSONObject(i).getInt("pid"));
                                    bean.setSpic(banner.getJSONObject(i).getString("spic"));
                                    bannerList.add(bean);
                                    bannerTitles.add(banner.getJSONObject(i).getString("title"));
                                }
                                readBrands(data.getJSONArray("category"), cateList);
                                readBrands(data.getJSONArray("brand"), brandList);
                                readProducts(data.getJSONArray("recommend"), tjList);
                                JSONObject rush = data.getJSONObject("rush");
                                // Taken as milliseconds, since it feeds CountDownTimer and
                                // sale_time directly.
                                sale_times = rush.getLong("remaining");
                                readProducts(rush.getJSONArray("list"), saleList);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Posting moves the view work from the network callback thread onto
                            // the handler's thread.
                            handler.post(runnableUi);
                        }
                    }.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, postJsonModel.postToJsonHome(myApplication.getToken(), language + 1, uid));
    }

    /**
     * Appends one BrandBean per element to the given list without clearing it; a missing id, title
     * or spic throws JSONException after the earlier elements were already added.
     */
    private void readBrands(JSONArray array, List<BrandBean> list) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            BrandBean bean = new BrandBean();
            bean.setId(obj.getInt("id"));
            bean.setTitle(obj.getString("title"));
            bean.setSpic(obj.getString("spic"));
            list.add(bean);
        }
    }

    /**
     * Same pattern for products; price and score arrive as strings and are parsed with
     * Float.parseFloat, so "12.5" becomes 12.5f.
     */
    private void readProducts(JSONArray array, List<ProductBean> list) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            ProductBean bean = new ProductBean();
            bean.setId(obj.getInt("id"));
            bean.setTitle(obj.getString("title"));
            bean.setPrice(Float.parseFloat(obj.getString("price")));
            bean.setScore(Float.parseFloat(obj.getString("score")));
            bean.setSpic(obj.getString("spic"));
            list.add(bean);
        }
    }

    /** 分类、品牌：图片加名称 */
    class BrandAdapter extends BaseAdapter {
        private List<BrandBean> list;

        BrandAdapter(List<BrandBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public BrandBean getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given and inflates item_hotselling only otherwise,
            // so each row's title and image are overwritten on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_hotselling, null);
            }
            TextView title = convertView.findViewById(R.id.tv_title);
            title.setText(getItem(position).getTitle());
            ImageView imv = convertView.findViewById(R.id.imv_pro);
            // Images load asynchronously through Glide from the spic path joined to the fixed
            // prefix.
            Glide.with(context).load("http://api.shop.example/" + getItem(position).getSpic()).into(imv);
            return convertView;
        }
    }

    /** 商品：图片、名称、评分、价格（未登录隐藏价格） */
    class ProductAdapter extends BaseAdapter {
        private List<ProductBean> list;
        /**
         * Chosen per use: lv_productlist for the recommend list and glv_productclass for the rush
         * grid, so both layouts must contain tv_name, tv_score, ratingb, tv_pir and imv_pro.
         */
        private int layout;

        ProductAdapter(List<ProductBean> list, int layout) {
            this.list = list;
            this.layout = layout;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public ProductBean getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(layout, null);
            }
            // The score is shown twice, as text and as the RatingBar value, both from the same
            // float.
            ProductBean bean = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getTitle());
            ((TextView) convertView.findViewById(R.id.tv_score)).setText(String.valueOf(bean.getScore()));
            ((RatingBar) convertView.findViewById(R.id.ratingb)).setRating(bean.getScore());
            TextView tvpir = convertView.findViewById(R.id.tv_pir);
            if (uid == 0) {//未登录时隐藏
                tvpir.setVisibility(View.GONE);
            }
            // The price text is moneyIcon followed by Sys.floatToString of the price, and it is
            // set even when the view is hidden.
            tvpir.setText(moneyIcon + Sys.floatToString(bean.getPrice()));
            ImageView imv = convertView.findViewById(R.id.imv_pro);
            Glide.with(context).load("http://api.shop.example/" + bean.getSpic()).into(imv);
            return convertView;
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown and the gallery timer, then drops every pending handler message; a
        // null token removes all callbacks, including a queued runnableUi.
        if (countDownTimer != null) countDownTimer.cancel();
        myPagerGalleryView.stopTimer();
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public String getVOlleyTag() {
        return null;
    }

    @Override
    public int getLayout() {
        // The layout whose ids the @BindView fields above refer to.
        return R.layout.fragment_home;
    }
}
