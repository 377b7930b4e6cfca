/*
 * Shows one product's detail screen and lets the user pick a delivery address. The screen holds a
 * photo gallery, title, score with a star breakdown, tiered or flash-sale prices with a countdown,
 * stock, delivery area, recommendations and the first reviews. Start-up runs three chains at once:
 * a location lookup, the saved-address list and the review list. The address chain picks a default
 * address, turns its area names into ids through get_area_id, then loads pro_detail with those
 * ids. Most replies are parsed off the main thread and handed back through a main-thread handler
 * to Runnables that fill the bound views. The fields defaultAddress, fakeAddress, addressBeanList
 * and proDetailBean are shared state that this chain reads and replaces.
 */
package com.ni8.tospino.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ni8.tospino.Activity.ProductInfoActivity;
import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.AsyTask.Locate;
import com.ni8.tospino.Base.BaseFragment;
import com.ni8.tospino.Bean.AddressBean;
import com.ni8.tospino.Bean.AreaBean;
import com.ni8.tospino.Bean.AreaInfo;
import com.ni8.tospino.Bean.CommentBean;
import com.ni8.tospino.Bean.ProDetailBean;
import com.ni8.tospino.Bean.ProductBean;
import com.ni8.tospino.Dialog.CouponDialog;
import com.ni8.tospino.EventBusBean.MessageEvent;
import com.ni8.tospino.EventBusBean.ProductChange;
import com.ni8.tospino.PostJsonModel;
import com.ni8.tospino.R;
import com.ni8.tospino.RecycleViewAdapter.ProInfoRecommendRecycleAdapter;
import com.ni8.tospino.RecycleViewAdapter.ProInfoReviewImageRecycleAdapter;
import com.ni8.tospino.Tools.CheckCode;
import com.ni8.tospino.Utils.NetworkUtil;
import com.ni8.tospino.Utils.Sys;
import com.ni8.tospino.View.MyPagerGalleryRaduiView;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host activity must implement MyListener, because onAttach casts it. The fragment also
 * implements Locate.getAreaListener, so the lookup started in onActivityCreated calls back into
 * getArea(AreaBean).
 */
@SuppressWarnings({"WeakerAccess", "unchecked", "HardCodedStringLiteral"})
public class ProductInfo1Fragment extends BaseFragment implements Locate.getAreaListener {


    // Drawable ids handed to mpgProductInfo.start together with the photo URLs; all three entries
    // are the same image.
    int[] ints={R.drawable.info_02,R.drawable.info_02,R.drawable.info_02};

    // The host activity, cast in onAttach. runnableUi sends it each loaded product together with
    // the address in use and the noAdd flag.
    private ProductInfo1Fragment.MyListener myListener;
    // pid comes from the launching intent, 0 if absent, and uid from preferences; a uid of 0 hides
    // all prices in runnableUi. language is always sent to the server as language + 1, so a stored
    // 0 goes out as 1.
    private int pid,uid,language;
    private String ukey;
    // The last published product detail. getJson's worker fills a separate bean and then replaces
    // this whole reference before posting runnableUi, so the main thread does not read a bean
    // while it is still being filled.
    private ProDetailBean proDetailBean=new ProDetailBean();
    // Flash-sale time left, taken from the act section's remaining value. handlerLoad lowers it by
    // 1000 on each tick and sale_time renders it.
    private long sale_times=0;
    private Runnable runnableGetIds;
    private Context context;
    // Main-thread steps posted from network callbacks. runnableUi fills the product views. The
    // other four refill the dialog's area spinners; they are assigned only when the dialog's
    // select-another-address button is pressed.
    private Runnable runnableUi, runnableUiNation, runnableUiProvince, runnableUiCity, runnableUiCounty;
    private MyApplication myApplication;
    private String provinceName,nationName,cityName,countyName,
            moneyIcon;
    // Ids picked in the dialog spinners, where 0 means nothing picked at that level. getArea
    // resets the level it reloads, and every level below it, to 0.
    private int nation,province,city,county;
    // runnable draws the review rows from commentBeanList; runnableNoAdd is not assigned in this
    // class.
    private Runnable runnable;
    private Runnable runnableNoAdd;
    // Passed to the host with each product. It starts at 1 and is set to 0 when the saved-address
    // request returns code 1006.
    private int noAdd=1;
    ProInfoRecommendRecycleAdapter madapter;
    Unbinder unbinder;

    // Star breakdown rows: pbNs, tvNs and the matching RatingBar hold the share bar, the count and
    // a fixed star image for N stars.
    @BindView(R.id.pb_1s)
    ProgressBar pb1s;
    @BindView(R.id.pb_2s)
    ProgressBar pb2s;
    @BindView(R.id.pb_3s)
    ProgressBar pb3s;
    @BindView(R.id.pb_4s)
    ProgressBar pb4s;
    @BindView(R.id.pb_5s)
    ProgressBar pb5s;
    @BindView(R.id.tv_1s)
    TextView tv1s;
    @BindView(R.id.tv_2s)
    TextView tv2s;
    @BindView(R.id.tv_3s)
    TextView tv3s;
    @BindView(R.id.tv_4s)
    TextView tv4s;
    @BindView(R.id.tv_5s)
    TextView tv5s;
    @BindView(R.id.rb_5)
    RatingBar rb5;
    @BindView(R.id.rb_4)
    RatingBar rb4;
    @BindView(R.id.rb_32)
    RatingBar rb32;
    @BindView(R.id.rb_22)
    RatingBar rb22;
    @BindView(R.id.rb_11)
    RatingBar rb11;
    @BindView(R.id.imv_share)
    ImageView imvShare;
    @BindView(R.id.ll_list)
    LinearLayout ll_list;
    @BindView(R.id.recyclerView)
    RecyclerView recycleView;
    @BindView(R.id.ll_youhuijuan)
    LinearLayout llYouhuijuan;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    @BindView(R.id.tv_all_review)
    TextView tvAllReview;
    @BindView(R.id.rating_pingfen)
    RatingBar ratingPingfen;
    @BindView(R.id.scv_product)
    PullToRefreshScrollView scvProduct;
    @BindView(R.id.ll_product_info)
    LinearLayout llProductInfo;
    @BindView(R.id.bt_youhuijuan)
    ImageView imgGetCoupon;
    @BindView(R.id.img_change_adr)
    ImageView imgChangeAdr;
    @BindView(R.id.ratingb)
    RatingBar ratingb;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_reviews_number)
    TextView tvReviewsNumber;
    @BindView(R.id.tv_sales_number)
    TextView tvSalesNumber;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_shi)
    TextView tvShi;
    @BindView(R.id.tv_fen)
    TextView tvFen;
    @BindView(R.id.tv_miao)
    TextView tvMiao;
    @BindView(R.id.tv_address)
    TextView tvAdd;
    @BindView(R.id.ll_songzhi)
    LinearLayout llSongzhi;
    @BindView(R.id.tv_fuwu)
    TextView tvFuwu;
    @BindView(R.id.check)
    TextView tvCheck;
    @BindView(R.id.tv_pingfen)
    TextView tvPingfen;
    @BindView(R.id.tv_pingfens)
    TextView tvPingfens;
    @BindView(R.id.webViewDesc)
    WebView webView;
    @BindView(R.id.ll_qianggoushijian)
    LinearLayout qianggoushijian;
    @BindView(R.id.tv_pir)
    TextView tvPir;
    @BindView(R.id.tv_pir2)
    TextView tvPir2;
    @BindView(R.id.tv_pir3)
    TextView tvPir3;
    @BindView(R.id.tv_qujian)
    TextView tvQujian;
    @BindView(R.id.tv_qujian2)
    TextView tvQujian2;
    @BindView(R.id.tv_qujian3)
    TextView tvQujian3;
    @BindView(R.id.tv_tiaolis)
    TextView tvTiaolis;
    @BindView(R.id.tv_shop_info_pagecount)
    TextView tvShopInfoPagecount;
    @BindView(R.id.tv_shop_info_pagesum)
    TextView tvShopInfoPagesum;
    @BindView(R.id.rl_shopinfo_xiabiao)
    RelativeLayout rlShopinfoXiabiao;
    @BindView(R.id.mpg_product_info)
    MyPagerGalleryRaduiView mpgProductInfo;
    @BindView(R.id.tv_review_numbers)
    TextView tvReviewNumbers;

    // Posted once get_area_id has written the ids into defaultAddress. It runs getJson, so the
    // detail request carries those ids.
    private Runnable runnableDetail;
    // Drives the countdown. Each message 1 lowers sale_times by 1000, redraws it and schedules the
    // next tick one second later. Once 1000 or less is left it shows zero and stops rescheduling.
    // Example: with 2500 left the ticks give 1500, then 500, then 0, and no further message is
    // sent.
    @SuppressLint("HandlerLeak")
    private Handler handlerLoad = new Handler() {
        public void handleMessage(android.os.Message message) {
            super.handleMessage(message);
            if (message.what == 1) {
                if (sale_times > 1000) {
                    sale_times = sale_times - 1000;
                    sale_time();
                    handlerLoad.sendEmptyMessageDelayed(1, 1000);
                } else if (sale_times <= 1000) {
                    sale_times = 0;
                    sale_time();
                }
            }
        }
    };
    // Bound to the looper of the thread that creates the fragment. OkHttp callbacks and worker
    // threads post UI work through it, and its posts run in the order they were sent.
    private Handler handler=new Handler();
    // The address used for the detail request and the delivery line. It starts as a blank object
    // and onCreate swaps in fakeAddress. It is set to null while the saved list is swapped in,
    // then chosen by runnableGetIds, the location callback or the dialog.
    private AddressBean defaultAddress=new AddressBean();
    // Blank address built in onCreate. While it is non-null, the location callback may replace
    // defaultAddress and runnableGetIds ignores the saved default flags. The main-thread post in
    // getAddressList sets it to null once the saved list arrives.
    private AddressBean fakeAddress=null;
    // Reviews for the first rows. getCommentJson clears this list and then appends to it on a
    // worker thread.
    private List<CommentBean> commentBeanList=new ArrayList<>();
    // Saved addresses. Parsed entries are added on the main thread, and the dialog's list adapter
    // reads this list directly.
    private List<AddressBean> addressBeanList=new ArrayList<>();
    // Area data for the dialog, one set per level. The AreaInfo lists keep ids and titles; the
    // string lists below keep the titles that are copied into each spinner adapter.
    private List<AreaInfo> nationList = new ArrayList<>();
    private List<AreaInfo> provinceList = new ArrayList<>();
    private List<AreaInfo> cityList = new ArrayList<>();
    private List<AreaInfo> countyList = new ArrayList<>();
    private ArrayAdapter<String> nationAdapter;
    private ArrayAdapter<String> provinceAdapter;
    private ArrayAdapter<String> cityAdapter;
    private ArrayAdapter<String> countyAdapter;
    private List<String> nations = new ArrayList<>();
    private List<String> provinces = new ArrayList<>();
    private List<String> cities = new ArrayList<>();
    private List<String> counties = new ArrayList<>();
    // Read only in the code-1006 branch of getAddressList, where it is the fallback default
    // address.
    private AddressBean locateAddress;
    // Address names from the address section of the last detail reply. The location callback
    // copies this object into defaultAddress.
    private AddressBean locateDefaultAdd;

    // Location callback. It acts only while fakeAddress is still set, before the saved list has
    // replaced it. It takes the names from the last detail reply and reruns runnableGetIds, which
    // resolves them to ids and reloads the detail.
    @Override
    public void getArea(AreaBean areaBean) {
        if (fakeAddress!=null){
            defaultAddress=locateDefaultAdd;
            handler.post(runnableGetIds);
        }
    }

    // Any MessageEvent opens the address dialog on the main thread. Being sticky, a MessageEvent
    // posted earlier is delivered again as soon as onCreateView registers this fragment.
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        initAddressDialog();
    }

    // A host activity that does not implement MyListener fails here with ClassCastException,
    // before any view exists.
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        myListener = (ProductInfo1Fragment.MyListener) getActivity();
    }

    // Fixes the launch and user state before any view exists. The blank fakeAddress becomes the
    // first defaultAddress, so code that reads names finds empty text rather than null.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fakeAddress=new AddressBean();
        fakeAddress.setNationName("");
        fakeAddress.setProvinceName("");
        fakeAddress.setCityName("");
        fakeAddress.setCountyName("");
        defaultAddress=fakeAddress;
        pid = getActivity().getIntent().getIntExtra("pid",0);
        // language comes from the "BaoKuo" preferences and uid and ukey from "userinfo". Missing
        // values give 0 and an empty key.
        SharedPreferences sharedPreferences=getActivity().getSharedPreferences("BaoKuo", Context.MODE_PRIVATE);
        language=sharedPreferences.getInt("language",0);
        SharedPreferences sharedPreferences1=getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        uid=sharedPreferences1.getInt("uid",0);
        ukey =sharedPreferences1.getString("ukey","");
        context = getActivity();
        myApplication = (MyApplication) getActivity().getApplication();
    }

    // Starts the three loading chains once the activity exists. The saved-address chain goes on to
    // get_area_id and then pro_detail. Their replies may arrive in any order, which is why later
    // steps null-check views and re-read shared fields.
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Locate locate=new Locate(context,this);
        locate.setLocate();
        getAddressList();
        getCommentJson();
    }

    // The @BindView fields are used right after super returns, so they must be bound by then.
    // Registering here pairs with the unregister in onDestroyView.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        EventBus.getDefault().register(this);
        // Fixed star images for the five breakdown rows. Their counts and bars are filled later in
        // runnableUi.
        rb5.setRating(5);
        rb4.setRating(4);
        rb32.setRating(3);
        rb22.setRating(2);
        rb11.setRating(1);

        pb5s.setIndeterminate(false);
        pb4s.setIndeterminate(false);
        pb3s.setIndeterminate(false);
        pb2s.setIndeterminate(false);
        pb1s.setIndeterminate(false);
        // The bars run from 0 to 100 because runnableUi feeds them each star share multiplied by
        // 100.
        pb5s.setMax(100);
        pb4s.setMax(100);
        pb3s.setMax(100);
        pb2s.setMax(100);
        pb1s.setMax(100);

        imvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePro(pid);
            }
        });
        llYouhuijuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Receives language + 1, the stored uid and ukey, the fixed label string and the
                // current currency symbol. moneyIcon stays as it was until the first detail reply
                // sets it.
                CouponDialog couponDialog = new CouponDialog(context, myApplication, language + 1,uid, ukey,"\u9886\u53d6",moneyIcon);
                couponDialog.initDialog();
            }
        });
        llDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the same ProductChange value as the all-description link in onViewClicked.
                EventBus.getDefault().post(new ProductChange(2));
            }
        });
        // Chooses the address for the detail request, then resolves its ids. Saved default flags
        // count only after fakeAddress has been cleared, and the last flagged entry wins. With no
        // flagged entry and defaultAddress null, the first entry is used. Example: after the list
        // loads with flags 0,1,0 the second entry is chosen; with flags 0,0,0 the first one is.
        runnableGetIds=new Runnable() {
            @Override
            public void run() {
                if (addressBeanList.size()!=0) {
                    for (int i = 0; i < addressBeanList.size(); i++) {
                        if (fakeAddress == null && addressBeanList.get(i).getAddDefault()==1 ) {
                            defaultAddress = addressBeanList.get(i);
                        }
                    }
                    if (defaultAddress==null)
                        defaultAddress = addressBeanList.get(0);
                }else {
                    if (defaultAddress==null)
                    defaultAddress = fakeAddress;
                }
                // getAreaId reads defaultAddress at once, so this relies on the branches above
                // leaving it non-null.
                getAreaId();
            }
        };
        runnableDetail=new Runnable() {
            @Override
            public void run() {
                getJson();
            }
        };
        // Rebuilds the review rows from scratch: at most two rows, one per comment in list order.
        // Example: 5 comments give 2 rows, 1 gives 1 row, and none leaves the list empty.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (ll_list == null) return; // the reply came after the view was gone
                // Clearing first means each post shows only the current list, not rows left over
                // from an earlier draw.
                ll_list.removeAllViews();
                int page_num=2;
                if (commentBeanList.size()<2)
                    page_num=commentBeanList.size();
                for (int i = 0; i < page_num; i++) {
                    LayoutInflater from = LayoutInflater.from(getActivity());
                    View inflate = from.inflate(R.layout.lv_product_review, null);
                    //关联对应的XML控件
                    TextView tv_name = inflate.findViewById(R.id.tv_name);
                    TextView tv_time = inflate.findViewById(R.id.tv_time);
                    TextView tv_text = inflate.findViewById(R.id.tv_text);
                    RoundedImageView imageView = inflate.findViewById(R.id.imv_pro);
                    RatingBar rb = inflate.findViewById(R.id.rb);
                    //设置要显示的内容
                    rb.setRating(commentBeanList.get(i).getStar());
                    tv_name.setText(commentBeanList.get(i).getNickName());
                    tv_time.setText(commentBeanList.get(i).getAddTime());
                    tv_text.setText(commentBeanList.get(i).getContent());
                    // Avatar paths arrive relative, so the fixed server base is put in front.
                    // Picture URLs were already prefixed when they were parsed.
                    String s = "http://api.shop.example/"+commentBeanList.get(i).getHeadImgUrl();
                    Glide.with(context).load(s).into(imageView);
                    // Each row has its own horizontal strip for that review's pictures. It is
                    // looked up inside the inflated row, not the fragment's recyclerView.
                    RecyclerView recycleView = inflate.findViewById(R.id.recyclerView);
                    recycleView.setHasFixedSize(true);
                    recycleView.setItemAnimator(new DefaultItemAnimator());
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recycleView.setLayoutManager(linearLayoutManager);
                    ProInfoReviewImageRecycleAdapter reviewadapter = new ProInfoReviewImageRecycleAdapter(getActivity(), R.layout.lv_product_info_review_image,
                            commentBeanList.get(i).getPictures());
                    recycleView.setAdapter(reviewadapter);
                    //调整各类控件的大小
                    AutoUtils.auto(inflate);
                    //将创建好的组件，添加到LineraLayout内部
                    ll_list.addView(inflate);
                }
            }
        };


        // Runs on the main thread after each detail reply. The host and sticky subscribers get the
        // product before the view check, so they are updated even after the view is gone. The
        // remaining steps fill views only while tvName is still bound.
        runnableUi=new Runnable() {
            @SuppressLint("SetJavaScriptEnabled")
            @Override
            public void run() {
                myListener.sendContent(proDetailBean,defaultAddress,noAdd);
                // Sticky, so a subscriber that registers later still receives the latest product.
                EventBus.getDefault().postSticky(proDetailBean);
                if (tvName != null) {
                    if (proDetailBean.getTitle() != null)
                        tvName.setText(proDetailBean.getTitle());
                    ratingb.setRating(proDetailBean.getScore());
                    ratingPingfen.setRating(proDetailBean.getScore());
                    tvReviewsNumber.setText(String.valueOf(proDetailBean.getEc()));
                    tvReviewNumbers.setText(String.valueOf(proDetailBean.getEc()));
                    tvSalesNumber.setText(String.valueOf(proDetailBean.getSales()));
                    if (proDetailBean.getDescribe()!=null) {
                        // The description is HTML loaded from a string with no base URL.
                        // JavaScript, DOM storage and file access are switched on and caching is
                        // switched off before it loads.
                        String html = proDetailBean.getDescribe();
                        WebSettings settings = webView.getSettings();
                        settings.setJavaScriptEnabled(true);
                        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                        settings.setDomStorageEnabled(true);
                        settings.setAllowFileAccess(true);
                        settings.setAppCacheEnabled(true);
                        settings.setUseWideViewPort(true);
                        settings.setLoadWithOverviewMode(true);
                        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                    }
                    tvPingfen.setText(String.valueOf(proDetailBean.getScore()));
                    // The shown total is the sum of the five star counts, e.g. 3+1+0+0+1 = 5.
                    int pingfens=proDetailBean.getCommentFiveCount()+proDetailBean.getCommentFourCount()
                            +proDetailBean.getCommentThreeCount()+proDetailBean.getCommentTwoCount()+proDetailBean.getCommentOneCount();
                    tvPingfens.setText(String.valueOf(pingfens));
                    // Each share arrives as a fraction. Multiplying by 100 and casting truncates
                    // it, so 0.456 shows as 45 on a 0..100 bar.
                    int mpb5=(int) (proDetailBean.getCommentFivePercent()*100);
                    tv5s.setText(String.valueOf(proDetailBean.getCommentFiveCount()));
                    pb5s.setProgress(mpb5);
                    int mpb4=(int) (proDetailBean.getCommentFourPercent()*100);
                    tv4s.setText(String.valueOf(proDetailBean.getCommentFourCount()));
                    pb4s.setProgress(mpb4);
                    int mpb3=(int) (proDetailBean.getCommentThreePercent()*100);
                    tv3s.setText(String.valueOf(proDetailBean.getCommentThreeCount()));
                    pb3s.setProgress(mpb3);
                    int mpb2=(int) (proDetailBean.getCommentTwoPercent()*100);
                    tv2s.setText(String.valueOf(proDetailBean.getCommentTwoCount()));
                    pb2s.setProgress(mpb2);
                    int mpb1=(int) (proDetailBean.getCommentOnePercent()*100);
                    tv1s.setText(String.valueOf(proDetailBean.getCommentOneCount()));
                    pb1s.setProgress(mpb1);
                    // Tiered prices fill up to three rows with a quantity range and a price. A
                    // fourth tier onward is not shown. An empty list shows the minimum order with
                    // its unit and the base price in the first row and blanks the third. A null
                    // list leaves the rows as they were.
                    if (proDetailBean.getPrices() != null) {
                        if (proDetailBean.getPrices().size() != 0) {
                            for (int i = 0; i < proDetailBean.getPrices().size(); i++) {
                                // Example: startnum 1 and endnum 99 give the label 1-99.
                                String qujian = proDetailBean.getPrices().get(i).getPriceStartnum() + "-" + proDetailBean.getPrices().get(i).getPriceEndnum();
                                if(i==0){
                                    tvQujian.setText(qujian);
                                    tvPir.setText(moneyIcon + Sys.floatToString(proDetailBean.getPrices().get(i).getpPrice()));
                                }
                                if(i==1){
                                    tvQujian2.setText(qujian);
                                    tvPir2.setText(moneyIcon + Sys.floatToString(proDetailBean.getPrices().get(i).getpPrice()));
                                }
                                if(i==2){
                                    tvQujian3.setText(qujian);
                                    tvPir3.setText(moneyIcon + Sys.floatToString(proDetailBean.getPrices().get(i).getpPrice()));
                                }
                            }
                        } else {
                            tvQujian.setText(getResources().getString(R.string.qidingliang)+":" + proDetailBean.getMinbuy()+" "+
                                    proDetailBean.getUnit());
                            tvPir.setText(moneyIcon + Sys.floatToString(proDetailBean.getPrice()));
                            tvPir3.setText("");
                            tvQujian3.setText("");
                        }
                        }
                    // A flash sale with act value 1 overrides the price rows. The third row shows
                    // R.string.qianggoujia and the sale price, the first row is cleared, and the
                    // countdown starts from the reply's remaining value. getJson removed the old
                    // ticks before posting, so at most one countdown chain is running.
                    if (proDetailBean.getAct()!=null) {
                        if (proDetailBean.getAct().getAct() == 1) {
                            tvQujian3.setText(R.string.qianggoujia);
                            qianggoushijian.setVisibility(View.VISIBLE);
                            //抢购倒计时
                            sale_times=proDetailBean.getAct().getRemaining();
                            sale_time();
                            handlerLoad.sendEmptyMessageDelayed(1, 1000);
                            tvPir3.setText(moneyIcon + Sys.floatToString(proDetailBean.getAct().getPrice()));
                            tvPir.setText("");
                            tvQujian.setText("");
                        }
                    }
                    // A uid of 0, which is also the value read when no id is stored, hides all
                    // three price texts.
                    if(uid==0){
                        tvPir.setVisibility(View.GONE);
                        tvPir2.setVisibility(View.GONE);
                        tvPir3.setVisibility(View.GONE);
                    }
                    // Shows the province, city and county names of the current defaultAddress; the
                    // nation name is left out.
                    tvAdd.setText(defaultAddress.getProvinceName()+" "+defaultAddress.getCityName()+" "+defaultAddress.getCountyName());
                    // Sums the inventory of every standard. A total of exactly 0 shows
                    // R.string.wuhuo and any other total shows R.string.youhuo. Example: 0+3 = 3
                    // shows youhuo. With no standards list at all, the text is left as it was.
                    if (proDetailBean.getStandards() != null) {
                        int inventorySum = 0;
                        for (int j = 0; j < proDetailBean.getStandards().size(); j++) {
                            inventorySum += proDetailBean.getStandards().get(j).getStaInventory();
                        }
                        if (inventorySum == 0) {
                            tvCheck.setText(getResources().getString(R.string.wuhuo));
                        } else {
                            tvCheck.setText(getResources().getString(R.string.youhuo));
                        }
                    }
                    // The delivery row opens the same dialog a MessageEvent does. The listener is
                    // set again on every detail reply.
                    llSongzhi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initAddressDialog();
                        }
                    });
                    //recyckeView
                    recycleView.setHasFixedSize(true);
                    recycleView.setItemAnimator(new DefaultItemAnimator());
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recycleView.setLayoutManager(linearLayoutManager);
                    madapter = new ProInfoRecommendRecycleAdapter(getActivity(), R.layout.lv_recommend,proDetailBean.getRecommends(),moneyIcon);
                    recycleView.setAdapter(madapter);
                    // A tap opens a new product screen and passes the tapped item's id as the pid
                    // extra that onCreate reads.
                    madapter.setOnItemClickListener(new ProInfoRecommendRecycleAdapter.OnRecycleViewItemClickListener() {
                        @Override
                        public void OnItemClick(View v, int position) {
                            Intent intent=new Intent(context,ProductInfoActivity.class);
                            intent.putExtra("pid",proDetailBean.getRecommends().get(position).getId());
                            startActivity(intent);
                        }
                    });
                    // The gallery starts only when the reply carried photos. getJson leaves photos
                    // unset when the field is empty or the text null.
                    if (proDetailBean.getPhotos()!=null){
                        mpgProductInfo.start(getActivity(),proDetailBean.getPhotos(),ints,3000,rlShopinfoXiabiao,0,0,null,null,true);
                    }
                }
            }
        };
        return view;
    }

    // Stops the gallery timer and the event subscription before the views go. The countdown is
    // stopped separately in onStop.
    @Override
    public void onDestroyView() {
        //轮播图暂停
        mpgProductInfo.stopTimer();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    // Implemented by the host activity. It receives each loaded product, the address in use and
    // the noAdd flag.
    public interface MyListener {
        public void sendContent(ProDetailBean proDetailBean,AddressBean address, int noAdd);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_product_info1;
    }

    @Override
    public String getVOlleyTag() {
        return null;
    }


    // Both links post a ProductChange for subscribers: 3 for all reviews, and 2, the same value
    // the detail row posts, for the description.
    @OnClick({R.id.tv_all_review, R.id.tv_all_shuoming})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all_review:
                EventBus.getDefault().post(new ProductChange(3));
                break;
            case R.id.tv_all_shuoming:
                EventBus.getDefault().post(new ProductChange(2));
                break;
        }
    }


    // Requests pro_detail for pid with the ids held in defaultAddress and fixed coordinates. When
    // defaultAddress is null, a new empty AddressBean is used. The reply is parsed into a fresh
    // bean on a worker thread; then the field is replaced, the countdown cleared and runnableUi
    // posted. onFailure does nothing, so a failed request leaves the screen as it was.
    public void getJson() {
        PostJsonModel pjm = new PostJsonModel(context);
        AreaBean areaBean=new AreaBean();
        if (defaultAddress==null)defaultAddress=new AddressBean();
        areaBean.setNationId(defaultAddress.getNation());
        areaBean.setProvinceId(defaultAddress.getProvince());
        areaBean.setCityId(defaultAddress.getCity());
        areaBean.setCountyId(defaultAddress.getCounty());
        areaBean.setLatitude(122.084f);
        areaBean.setLongitude(37.421997f);
        JSONObject json = pjm.postToJsonProDetail(myApplication.getToken(),  language + 1, pid, areaBean,uid);
        NetworkUtil.sendOkHttpRequest("pro_detail", new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String s = response.body().string();
                Log.e("s", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    final String data = jsonObject.getString("data");
                    Log.e("hh", data);

                    // Parsing sits in nextAction, so it runs only if CheckCode calls it for this
                    // code; checkCode() below starts that check.
                    CheckCode checkCode = new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    final ProDetailBean proDetailBean = new ProDetailBean(); // each reply is read into its own bean
                                    try {
                                        JSONObject jsonObject1 = new JSONObject(data);
                                        //一级
                                        final String pro = jsonObject1.getString("pro");
                                        final String standard = jsonObject1.getString("standard");
                                        final String prices = jsonObject1.getString("prices");
                                        final String comment = jsonObject1.getString("comment");
                                        String recommend = jsonObject1.getString("recommend");
                                        final String act = jsonObject1.getString("act");
                                        final String address = jsonObject1.getString("address");


                                        //二级
                                        JSONObject jsonObject2 = new JSONObject(pro);
                                        proDetailBean.setPid(jsonObject2.getInt("id"));
                                        proDetailBean.setScore(Float.parseFloat(jsonObject2.getString("score")));
                                        proDetailBean.setPrice(Float.parseFloat(jsonObject2.getString("price")));
                                        proDetailBean.setTiered(jsonObject2.getInt("tiered"));
                                        proDetailBean.setSales(jsonObject2.getInt("sales"));
                                        proDetailBean.setTitle(jsonObject2.getString("title"));
                                        proDetailBean.setVideo(jsonObject2.getString("video"));
                                        proDetailBean.setSpic(jsonObject2.getString("spic"));
                                        proDetailBean.setMinbuy(jsonObject2.getInt("minbuy"));
                                        proDetailBean.setUnit(jsonObject2.getString("unit"));
                                        // Photos are parsed only when the field is neither empty
                                        // nor the text null. Each relative path gets the server
                                        // base in front.
                                        if (!jsonObject2.getString("photos").equals("") && !jsonObject2.getString("photos").equals("null")) {
                                            JSONArray jsonArray = jsonObject2.getJSONArray("photos");
                                            String[] photos = new String[jsonArray.length()];
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                photos[i] = "http://api.shop.example/"+jsonArray.getString(i);
                                                Log.e("f",photos[i]);
                                            }
                                                proDetailBean.setPhotos(photos);
                                        }
                                        proDetailBean.setDescribe(jsonObject2.getString("describe"));
                                        proDetailBean.setDetail(jsonObject2.getString("detail"));
                                        proDetailBean.setEc(jsonObject2.getInt("ec"));
                                        JSONArray jsonArray = new JSONArray(standard);
                                        List<ProDetailBean.Standard> standards = new ArrayList<>();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            ProDetailBean.Standard standard1 = new ProDetailBean.Standard();
                                            standard1.setStaId(jsonArray.getJSONObject(i).getInt("id"));
                                            standard1.setStaTitle(jsonArray.getJSONObject(i).getString("title"));
                                            standard1.setStaInventory(jsonArray.getJSONObject(i).getInt("inventory"));
                                            standards.add(standard1);
                                        }
                                        proDetailBean.setStandards(standards);

                                        // A null prices section leaves the bean without a price
                                        // list, which runnableUi handles differently from an empty
                                        // list.
                                        if (!prices.equals("null")) {
                                            JSONArray jsonArray1 = new JSONArray(prices);
                                            List<ProDetailBean.Price> priceList = new ArrayList<>();
                                            for (int i = 0; i < jsonArray1.length(); i++) {
                                                ProDetailBean.Price price = new ProDetailBean.Price();
                                                price.setPriceStartnum(jsonArray1.getJSONObject(i).getInt("startnum"));
                                                price.setPriceEndnum(jsonArray1.getJSONObject(i).getInt("endnum"));
                                                price.setpPrice(Float.parseFloat(jsonArray1.getJSONObject(i).getString("price")));
                                                priceList.add(price);
                                            }
                                            proDetailBean.setPrices(priceList);
                                        }

                                        JSONArray jsonArray2 = new JSONArray(recommend);
                                        List<ProductBean> recommends = new ArrayList<>();
                                        for (int i = 0; i < jsonArray2.length(); i++) {
                                            ProductBean productBean1 = new ProductBean();
                                            productBean1.setId(jsonArray2.getJSONObject(i).getInt("id"));
                                            productBean1.setPrice(Float.parseFloat(jsonArray2.getJSONObject(i).getString("price")));
                                            productBean1.setTitle(jsonArray2.getJSONObject(i).getString("title"));
                                            productBean1.setSpic(jsonArray2.getJSONObject(i).getString("spic"));
                                            recommends.add(productBean1);
                                        }
                                        proDetailBean.setRecommends(recommends);

                                        // Only a present act section creates an Act. Its remaining
                                        // value later seeds sale_times in runnableUi.
                                        if (!act.equals("null")) {
                                            JSONObject jsonObject3 = new JSONObject(act);
                                            ProDetailBean.Act act1 = new ProDetailBean.Act();
                                            act1.setAct(jsonObject3.getInt("act"));
                                            act1.setPrice(Float.parseFloat(jsonObject3.getString("price")));
                                            act1.setEndtime(Long.parseLong(jsonObject3.getString("endtime")));
                                            act1.setRemaining(jsonObject3.getLong("remaining"));
                                            proDetailBean.setAct(act1);
                                        }

                                        proDetailBean.setTel(jsonObject1.getString("tel"));
                                        // Currency is set only when the field is present;
                                        // otherwise the bean keeps whatever value it was created
                                        // with.
                                        if (!jsonObject1.getString("currency").equals("null"))
                                        proDetailBean.setCurrency(jsonObject1.getInt("currency"));
                                        // The reply's address names become locateDefaultAdd, which
                                        // the location callback copies into defaultAddress.
                                        JSONObject jsonObject5=new JSONObject(address);
                                        locateDefaultAdd=new AddressBean();
                                        locateDefaultAdd.setNationName(jsonObject5.getString("nation"));
                                        locateDefaultAdd.setProvinceName(jsonObject5.getString("province"));
                                        locateDefaultAdd.setCityName(jsonObject5.getString("city"));
                                        locateDefaultAdd.setCountyName(jsonObject5.getString("county"));

                                        // Currency n picks entry n-1 of R.array.huobifuhao, so 2
                                        // picks the second symbol, while 0 gives an empty symbol.
                                        // The field is written on this worker thread and read by
                                        // runnableUi after the post below.
                                        moneyIcon= proDetailBean.getCurrency() == 0 ? "" : context.getResources().getStringArray(R.array.huobifuhao)[proDetailBean.getCurrency()-1];

                                        // Each star bucket carries a count and a fraction sent as
                                        // text, which is parsed with Float.parseFloat. A null
                                        // comment section leaves every count and share at the
                                        // bean's defaults.
                                        if (!comment.equals("null")) {
                                            JSONObject jsonObject4 = new JSONObject(comment);

                                            JSONObject fiveObject = jsonObject4.getJSONObject("five");
                                            proDetailBean.setCommentFiveCount(fiveObject.getInt("count"));
                                            proDetailBean.setCommentFivePercent(Float.parseFloat(fiveObject.getString("percent")));

                                            JSONObject fourObject = jsonObject4.getJSONObject("four");
                                            proDetailBean.setCommentFourCount(fourObject.getInt("count"));
                                            proDetailBean.setCommentFourPercent(Float.parseFloat(fourObject.getString("percent")));

                                            JSONObject threeObject = jsonObject4.getJSONObject("three");
                                            proDetailBean.setCommentThreeCount(threeObject.getInt("count"));
                                            proDetailBean.setCommentThreePercent(Float.parseFloat(threeObject.getString("percent")));

                                            JSONObject twoObject = jsonObject4.getJSONObject("two");
                                            proDetailBean.setCommentTwoCount(twoObject.getInt("count"));
                                            proDetailBean.setCommentTwoPercent(Float.parseFloat(twoObject.getString("percent")));


                                            JSONObject oneObject = jsonObject4.getJSONObject("one");
                                            proDetailBean.setCommentOneCount(oneObject.getInt("count"));
                                            proDetailBean.setCommentOnePercent(Float.parseFloat(oneObject.getString("percent")));
                                        }


                                    } catch (JSONException e) {
                                        // A parse error stops filling midway, but the partly
                                        // filled bean is still published below.
                                        e.printStackTrace();
                                    }
                                    // Publishing the finished bean and then posting runnableUi
                                    // means the main thread reads a complete object. Clearing
                                    // handlerLoad first stops the old countdown before a new one
                                    // may start.
                                    ProductInfo1Fragment.this.proDetailBean = proDetailBean;
                                    //移除倒计时消息
                                    handlerLoad.removeCallbacksAndMessages(null);
                                    handler.post(runnableUi);
                                }
                            }).start();
                        }
                    };
                    checkCode.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, json);
    }

    //获取评论
    public void getCommentJson() {
        // Loads the first reviews for pid and posts runnable to draw them. The list is cleared at
        // the start, so whatever the reply, the rows show only this request's comments.
        commentBeanList.clear();
        PostJsonModel pjm = new PostJsonModel(context);
        JSONObject json = pjm.postToJsonProComment(myApplication.getToken(),  language + 1, pid,1,2);
        NetworkUtil.sendOkHttpRequest("pro_comment", new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String s = response.body().string();
                Log.e("moo",s);
                try {
                    final JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");

                    // Code 1006 skips CheckCode and draws whatever the list holds, which is
                    // nothing after the clear above.
                    if (code==1006){
                        handler.post(runnable);
                        return;
                    }

                    CheckCode checkCode = new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {

                                    try {
                                        String data = jsonObject.getString("data");
                                        JSONArray jsonArray = new JSONArray(data);
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            CommentBean commentBean = new CommentBean();
                                            commentBean.setStar(jsonArray.getJSONObject(i).getInt("star"));
                                            commentBean.setNickName(jsonArray.getJSONObject(i).getString("nickname"));
                                            commentBean.setAddTime(jsonArray.getJSONObject(i).getString("addtime"));
                                            commentBean.setHeadImgUrl(jsonArray.getJSONObject(i).getString("headimgurl"));
                                            commentBean.setContent(jsonArray.getJSONObject(i).getString("content"));
                                            // Picture paths of each review are prefixed with the
                                            // server base here, so the row adapter gets full URLs.
                                            JSONArray jsonArray1=jsonArray.getJSONObject(i).getJSONArray("spic");
                                            ArrayList<String>pictures=new ArrayList<>();
                                            for (int j = 0; j < jsonArray1.length(); j++) {
                                                pictures.add("http://api.shop.example/"+jsonArray1.getString(j));
                                            }
                                            commentBean.setPictures(pictures);
                                            commentBeanList.add(commentBean);
                                        }
                                    }catch (JSONException e){
                                        e.printStackTrace();
                                    }
                                    // Posted after the loop even when parsing failed, so the rows
                                    // show whatever was parsed before the error.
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
        }, json);
    }

    // Loads the user's saved addresses with uid and ukey, then runs runnableGetIds to pick one and
    // continue to get_area_id and pro_detail. Code 1006 skips parsing: the list stays empty,
    // defaultAddress falls back to locateAddress or null, and noAdd becomes 0.
    public void getAddressList() {
        addressBeanList.clear();
        PostJsonModel pjm = new PostJsonModel(context);
        JSONObject json = pjm.postToJsonMyAddress(myApplication.getToken(),language + 1,uid,ukey);
        NetworkUtil.sendOkHttpRequest("myaddress", new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String s = response.body().string();
                Log.e("sp",s);
                try {
                    final JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");

                    if (code==1006){
                        addressBeanList.clear();
                        if (locateAddress==null) {
                            defaultAddress = null;
                        }else{
                            defaultAddress = locateAddress;
                        }
                        handler.post(runnableGetIds);
                        noAdd=0;
                        return;
                    }

                    CheckCode checkCode = new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Parsed into a local list first, so the shared list only
                                    // changes inside the main-thread post below.
                                    final List<AddressBean> addresses = new ArrayList<>();
                                    try {
                                        String data = jsonObject.getString("data");
                                        JSONArray jsonArray = new JSONArray(data);
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            AddressBean addressBean=new AddressBean();
                                            addressBean.setAddId(jsonArray.getJSONObject(i).getInt("id"));
                                            addressBean.setNationName(jsonArray.getJSONObject(i).getString("nation"));
                                            addressBean.setProvinceName(jsonArray.getJSONObject(i).getString("province"));
                                            addressBean.setCityName(jsonArray.getJSONObject(i).getString("city"));
                                            addressBean.setCountyName(jsonArray.getJSONObject(i).getString("county"));
                                            addressBean.setName(jsonArray.getJSONObject(i).getString("name"));
                                            addressBean.setTel(jsonArray.getJSONObject(i).getString("tel"));
                                            addressBean.setAddress(jsonArray.getJSONObject(i).getString("address"));
                                            addressBean.setAddDefault(jsonArray.getJSONObject(i).getInt("default"));
                                            addresses.add(addressBean);
                                        }
                                        handler.post(new Runnable() { // the list and the defaults change on the main thread, where runnableGetIds reads them
                                            @Override
                                            public void run() {
                                                addressBeanList.addAll(addresses);
                                                fakeAddress=null;
                                                defaultAddress=null;
                                            }
                                        });
                                    }catch (JSONException e){
                                        e.printStackTrace();
                                    }
                                    // The handler runs posts in order, so after a good parse this
                                    // runs after the list swap and sees fakeAddress and
                                    // defaultAddress both null. After a parse error the swap was
                                    // never posted, so it runs with the earlier state and an empty
                                    // list.
                                    handler.post(runnableGetIds);
                                }
                            }).start();
                        }
                    };
                    checkCode.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, json);
    }

    // Sends the four names of defaultAddress to get_area_id and writes back each id the reply
    // gives, skipping levels that come back as the text null. It then posts runnableDetail so
    // getJson sends those ids. defaultAddress must be non-null when this is called.
    public void getAreaId(){
        PostJsonModel pjm = new PostJsonModel(context);
        AreaBean areaBean=new AreaBean();
        areaBean.setNation(defaultAddress.getNationName());
        areaBean.setProvince(defaultAddress.getProvinceName());
        areaBean.setCity(defaultAddress.getCityName());
        areaBean.setCounty(defaultAddress.getCountyName());
        JSONObject json = pjm.postToJsonAreaId(myApplication.getToken(),language + 1, areaBean);
        NetworkUtil.sendOkHttpRequest("get_area_id", new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String s = response.body().string();
                Log.e("sp",s);
                try {
                    final JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");

                    CheckCode checkCode = new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        String data = jsonObject.getString("data");
                                        JSONObject jsonObject1 = new JSONObject(data);
                                        // Checked again because the main-thread post in
                                        // getAddressList can set defaultAddress to null before
                                        // this reply is parsed.
                                        if (defaultAddress!=null) {
                                            if (!jsonObject1.getString("nation").equals("null"))
                                                defaultAddress.setNation(jsonObject1.getInt("nation"));
                                            if (!jsonObject1.getString("province").equals("null"))
                                                defaultAddress.setProvince(jsonObject1.getInt("province"));
                                            if (!jsonObject1.getString("city").equals("null"))
                                                defaultAddress.setCity(jsonObject1.getInt("city"));
                                            if (!jsonObject1.getString("county").equals("null"))
                                                defaultAddress.setCounty(jsonObject1.getInt("county"));
                                        }
                                    }catch (JSONException e){
                                        e.printStackTrace();
                                    }
                                    handler.post(runnableDetail);
                                }
                            }).start();
                        }
                    };
                    checkCode.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, json);
    }

    //根据id获取地址
    public void getArea(int id, final int type) {
        // Loads one level of the area tree. Type 1 loads nations (called with id 0), 2 the
        // provinces of a nation id, 3 the cities of a province id, 4 the counties of a city id.
        // The chosen level and every level below are cleared and their picks reset to 0 first.
        // Example: type 3 clears cities and counties and sets city and county to 0. Any other type
        // clears, stores and posts nothing.
        if (type == 1) {
            nationList.clear();
            provinceList.clear();
            cityList.clear();
            countyList.clear();
            nations.clear();
            provinces.clear();
            cities.clear();
            counties.clear();
            nation = 0;
            province = 0;
            city = 0;
            county = 0;
        }
        if (type == 2) {
            provinceList.clear();
            cityList.clear();
            countyList.clear();
            provinces.clear();
            cities.clear();
            counties.clear();
            province = 0;
            city = 0;
            county = 0;
        }
        if (type == 3) {
            cityList.clear();
            countyList.clear();
            cities.clear();
            counties.clear();
            city = 0;
            county = 0;
        }
        if (type == 4) {
            countyList.clear();
            counties.clear();
            county = 0;
        }
        PostJsonModel pjm = new PostJsonModel(context);
        JSONObject json = pjm.postToJsonGetArea(myApplication.getToken(),  language + 1, id);
        NetworkUtil.sendOkHttpRequest("get_area", new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String s = response.body().string();
                Log.e("sp",s);
                try {
                    final JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");

                    CheckCode checkCode = new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        String data = jsonObject.getString("data");
                                        JSONArray jsonArray = new JSONArray(data);
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            AreaInfo areaInfo = new AreaInfo();
                                            areaInfo.setId(jsonArray.getJSONObject(i).getInt("id"));
                                            areaInfo.setTitle(jsonArray.getJSONObject(i).getString("title"));
                                            // Each parsed item goes only into the list of the
                                            // requested level.
                                            if (type == 1) {
                                                nationList.add(areaInfo);
                                            }
                                            if (type == 2) {
                                                provinceList.add(areaInfo);
                                            }
                                            if (type == 3) {
                                                cityList.add(areaInfo);
                                            }
                                            if (type == 4) {
                                                countyList.add(areaInfo);
                                            }
                                        }
                                    }catch (JSONException e){
                                        e.printStackTrace();
                                    }
                                    // The matching spinner step is posted even when parsing
                                    // failed, so the spinner shows what was parsed before the
                                    // error.
                                    if (type == 1) {
                                        handler.post(runnableUiNation);
                                    }
                                    if (type == 2) {
                                        handler.post(runnableUiProvince);
                                    }
                                    if (type == 3) {
                                        handler.post(runnableUiCity);
                                    }
                                    if (type == 4) {
                                        handler.post(runnableUiCounty);
                                    }
                                }
                            }).start();
                        }
                    };
                    // Code 1006 for provinces, cities or counties redraws that level and every
                    // level below as empty spinners. The nation level gets no such redraw, and
                    // CheckCode still runs afterwards.
                    if (code == 1006) {
                        if (type==2){
                            provinces.clear();
                            cities.clear();
                            counties.clear();
                            handler.post(runnableUiProvince);
                            handler.post(runnableUiCity);
                            handler.post(runnableUiCounty);
                        }
                        if (type==3){
                            cities.clear();
                            counties.clear();
                            handler.post(runnableUiCity);
                            handler.post(runnableUiCounty);
                        }
                        if (type==4){
                            counties.clear();
                            handler.post(runnableUiCounty);
                        }
                    }
                    checkCode.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, json);
    }


    // Splits the text from Sys.formatDuring at colons into four parts for tvDay, tvShi, tvFen and
    // tvMiao. An empty result shows all zeros. The text must have four parts. The view checks let
    // a call made without bound views do nothing.
    private void sale_time() {
        String time = Sys.formatDuring(sale_times);
        if (TextUtils.isEmpty(time)) {
            time = "00:00:00:00";
        }
        String[] times = time.split(":");
        if (tvDay != null) tvDay.setText(times[0]);
        if (tvShi != null) tvShi.setText(times[1]);
        if (tvFen != null) tvFen.setText(times[2]);
        if (tvMiao != null) tvMiao.setText(times[3]);
    }

    // Asks share_pro for a share link to pid. On code 1000 it copies the url from data and shows
    // R.string.fenxiangtishi. Other codes and failed requests show nothing.
    private void SharePro(final int pid) {
        PostJsonModel pjm = new PostJsonModel(context);
        JSONObject json = pjm.sharePro(myApplication.getToken(), pid, language + 1);
        NetworkUtil.sendOkHttpRequest("share_pro", new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {

                final String s = response.body().string();

                Log.e("sp", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");

                    if (code == 1000) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        // url is effectively final, which lets the posted Runnable below read it.
                        String url = jsonObject1.getString("url");
                        // the clipboard and the Toast belong to the main thread
                        handler.post(new Runnable() { public void run() {
                        //复制粘贴板
                        ClipboardManager cmd = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmd.setText(url);
                        Toast.makeText(context, context.getResources().getString(R.string.fenxiangtishi),
                                Toast.LENGTH_LONG).show();
                        }});
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, json);
    }



    // Drops pending countdown ticks, so the timer stops while the screen is not visible. It starts
    // again only when runnableUi handles a new detail reply with an active sale.
    @Override
    public void onStop() {
        if (handlerLoad != null) {
            handlerLoad.removeCallbacksAndMessages(null);
        }
        super.onStop();
    }

    // Builds a new dialog on each call. It first lists the saved addresses; tapping one makes it
    // defaultAddress and reloads the ids and the detail. The select button swaps the list for four
    // cascading spinners and a confirm button. It assigns the spinner Runnables before getArea(0,
    // 1) starts the nation load, because getArea posts them.
    @SuppressWarnings("ALL")
    public void initAddressDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        final View dialog = LayoutInflater.from(context).inflate(R.layout.addresses_dialog, null);
        final ListView listView = dialog.findViewById(R.id.lists);
        final Button btSelect = dialog.findViewById(R.id.select_another_address);
        final Button btConfirm = dialog.findViewById(R.id.confirm);
        final LinearLayout llArea = dialog.findViewById(R.id.ll_Area);
        final Spinner nationSpin = dialog.findViewById(R.id.nation_spin);
        final Spinner provinceSpin = dialog.findViewById(R.id.province_spin);
        final Spinner citySpin = dialog.findViewById(R.id.city_spin);
        final Spinner countySpin = dialog.findViewById(R.id.county_spin);

        btSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llArea.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                btSelect.setVisibility(View.GONE);
                btConfirm.setVisibility(View.VISIBLE);

                btConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The pick is rejected only when all four ids are 0, so a nation alone is
                        // accepted. The new address holds the names shown in the spinners, and
                        // getAreaId turns them back into ids before the detail reloads.
                        if (nation==0&&province==0&&city==0&&county==0){
                            Toast.makeText(context, R.string.complete_address, Toast.LENGTH_SHORT).show();
                        }else {
                            defaultAddress = new AddressBean();
                            defaultAddress.setNationName((String) nationSpin.getSelectedItem());
                            defaultAddress.setProvinceName((String) provinceSpin.getSelectedItem());
                            defaultAddress.setCityName((String) citySpin.getSelectedItem());
                            defaultAddress.setCountyName((String) countySpin.getSelectedItem());
                            getAreaId();
                            alertDialog.cancel();
                        }
                    }
                });

                // Titles go to the adapter as a copy, so later clears of nations do not change
                // what the spinner shows. Setting an adapter makes the spinner select its first
                // entry and call onItemSelected, which loads that nation's provinces. Province,
                // city and county cascade the same way.
                runnableUiNation = new Runnable() {
                    @Override
                    public void run() {

                        for (int i = 0; i < nationList.size(); i++) {
                            nations.add(nationList.get(i).getTitle());
                        }
                        nationAdapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<>(nations));
                        nationSpin.setAdapter(nationAdapter);

                        nationSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                nation = nationList.get(position).getId();
                                getArea(nationList.get(position).getId(), 2);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                };

                runnableUiProvince = new Runnable() {
                    @Override
                    public void run() {

                        for (int i = 0; i < provinceList.size(); i++) {
                            provinces.add(provinceList.get(i).getTitle());
                        }
                        provinceAdapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<>(provinces));
                        provinceSpin.setAdapter(provinceAdapter);
                        provinceSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                if (position >= provinceList.size()) return; // the level is reloading
                                province = provinceList.get(position).getId();
                                getArea(provinceList.get(position).getId(), 3);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                };

                runnableUiCity = new Runnable() {
                    @Override
                    public void run() {

                        for (int i = 0; i < cityList.size(); i++) {
                            cities.add(cityList.get(i).getTitle());
                        }
                        cityAdapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<>(cities));
                        citySpin.setAdapter(cityAdapter);
                        citySpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                if (position >= cityList.size()) return; // the level is reloading
                                city = cityList.get(position).getId();
                                getArea(cityList.get(position).getId(), 4);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                };

                runnableUiCounty = new Runnable() {
                    @Override
                    public void run() {

                        for (int i = 0; i < countyList.size(); i++) {
                            counties.add(countyList.get(i).getTitle());
                        }
                        countyAdapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<>(counties));
                        countySpin.setAdapter(countyAdapter);
                        countySpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                if (position >= countyList.size()) return; // the level is reloading
                                // County is the last level, so a pick only records its id and
                                // loads nothing further.
                                county = countyList.get(position).getId();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                };
                getArea(0, 1);
            }
        });

        // The rows read addressBeanList live through getCount and getView, so the list shows the
        // saved addresses held when it draws.
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return addressBeanList.size();
            }

            @Override
            public AddressBean getItem(int position) {
                return addressBeanList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @SuppressWarnings("HardCodedStringLiteral")
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.lv_address, null);
                    convertView.setTag(position);
                } else {
                    convertView.getTag(position);
                }
                    TextView tvName = convertView.findViewById(R.id.tv_name);
                    TextView tvPhone = convertView.findViewById(R.id.tv_phone);
                    TextView tvCity = convertView.findViewById(R.id.tv_city);
                    TextView tvAddress = convertView.findViewById(R.id.tv_address);
                    CheckBox moren = convertView.findViewById(R.id.default_adr);
                    String address = addressBeanList.get(position).getNationName() + " " + addressBeanList.get(position).getProvinceName()
                            + " " + addressBeanList.get(position).getCityName()+" "+addressBeanList.get(position).getCountyName();
                    tvName.setText(addressBeanList.get(position).getName());
                    tvPhone.setText(addressBeanList.get(position).getTel());
                    tvCity.setText(address);
                    moren.setTag(position);
                    // The box is reset before it is set because a recycled row keeps its earlier
                    // state. It is ticked only for the flagged default and cannot be toggled here.
                    moren.setChecked(false);
                    if (addressBeanList.get(position).getAddDefault() == 1 && (int) moren.getTag() == position) {
                        moren.setChecked(true);
                    }
                    moren.setClickable(false);
                    tvAddress.setText(addressBeanList.get(position).getAddress());
                    // The edit and delete areas of the shared row layout are hidden; this dialog
                    // only picks an address.
                    convertView.findViewById(R.id.rl_write).setVisibility(View.GONE);
                    convertView.findViewById(R.id.rl_delect).setVisibility(View.GONE);
                return convertView;
            }
        });

        alertDialog.setTitle(getResources().getString(R.string.xuanzedizhi));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tapped saved address is used as it is, and its ids are resolved before the
                // detail reloads.
                defaultAddress = addressBeanList.get(position);
                getAreaId();
                alertDialog.cancel();
            }
        });

        // With no saved addresses the list is hidden, leaving only the select-another path.
        if (addressBeanList.size()==0){
            listView.setVisibility(View.GONE);
        }
        alertDialog.setView(dialog);
        alertDialog.show();
    }
}
