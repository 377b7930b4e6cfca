/*
 * Shows the signed-in user's account page. On resume or pull-to-refresh it posts the stored uid,
 * ukey and app token to the user_index request, parses the reply into a shared UserIndexBean on a
 * worker thread, then posts runnableUi to the handler. That runnable copies the name, avatar,
 * balance, points, coupons and order counts into the bound views. Login state comes from the
 * userinfo preferences read in onActivityCreated, and a uid of 0 sends the user to the login
 * screen instead. Taps on the bound rows and icons each open a matching activity, some with an
 * order tag.
 */
package com.ni8.tospino.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ni8.tospino.Activity.LoginActivity;
import com.ni8.tospino.Activity.CollectionActivity;
import com.ni8.tospino.Activity.HistoryActivity;
import com.ni8.tospino.Activity.IntegralActivity;
import com.ni8.tospino.Activity.JiFenShuoMingActivity;
import com.ni8.tospino.Activity.MoneyActivity;
import com.ni8.tospino.Activity.OrderActivity;
import com.ni8.tospino.Activity.ReViewListActivity;
import com.ni8.tospino.Activity.SalesActivity;
import com.ni8.tospino.Activity.SearchActivity;
import com.ni8.tospino.Activity.SetActivtiy;
import com.ni8.tospino.Activity.TuiKuanListActivity;
import com.ni8.tospino.Activity.UserInfoActivity;
import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.Base.BaseFragment;
import com.ni8.tospino.Bean.UserIndexBean;
import com.ni8.tospino.P.Imp.BaseImp;
import com.ni8.tospino.PostJsonModel;
import com.ni8.tospino.R;
import com.ni8.tospino.Tools.CheckCode;
import com.ni8.tospino.Utils.NetworkUtil;
import com.ni8.tospino.Utils.Sys;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * View fields are injected by ButterKnife, and the refresh listener interface lets the
 * SwipeRefreshLayout root call onRefresh.
 */
public class MyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.imv_retrun)
    ImageView imvRetrun;
    @BindView(R.id.rl_retrun)
    RelativeLayout rlRetrun;
    /**
     * Binding created in onCreateView and released in onDestroyView; unbinding clears the bound
     * view fields to null, which runnableUi tests before touching them.
     */
    Unbinder unbinder1;

    @BindView(R.id.imv_pro)
    RoundedImageView imvPro;
    @BindView(R.id.user_name)
    TextView tv_userName;
    @BindView(R.id.llq)
    LinearLayout llq;
    @BindView(R.id.llr)
    ImageView llr;
    @BindView(R.id.ptrsclv)
    ScrollView ptrsclv;
    private String image = "";
    private int scrollTop = 0;
    @BindView(R.id.root)
    SwipeRefreshLayout root;

    @BindView(R.id.tv_daifukuan_nums)
    TextView tvDaifukuanNums;
    @BindView(R.id.tv_daipeisong_nums)
    TextView tvDaipeisongNums;
    @BindView(R.id.tv_yiqianshou_nums)
    TextView tvYiqianshouNums;
    @BindView(R.id.tv_daipingjia_nums)
    TextView tvDaipingjiaNums;
    @BindView(R.id.tv_tuikuan_nums)
    TextView tvTuikuanNums;
    @BindView(R.id.tv_yiquxiao_nums)
    TextView tvYiquxiaoNums;
    @BindView(R.id.tv_yue)
    TextView tvYue;
    @BindView(R.id.tv_jifen)
    TextView tvJifen;
    @BindView(R.id.tv_youhuijuan)
    TextView tvYouhuijuan;
    @BindView(R.id.rl_daifukuan)
    LinearLayout rlDaifukuan;
    @BindView(R.id.rl_daipeisong)
    LinearLayout rlDaipeisong;
    @BindView(R.id.rl_yiqianshou)
    LinearLayout rlYiqianshou;
    @BindView(R.id.rl_daipingjia)
    LinearLayout rlDaipingjia;
    @BindView(R.id.rl_tuikuan)
    LinearLayout rlTuikuan;
    @BindView(R.id.rl_yiquxiao)
    LinearLayout rlYiquxiao;
    @BindView(R.id.imv_sousuo)
    ImageView imvSousuo;
    @BindView(R.id.tv_tit)
    TextView tvTit;
    @BindView(R.id.allorder)
    LinearLayout allorder;
    private BaseImp imp;
    private int getuId;
    private String getukey;
    /**
     * Filled on a worker thread by getJson and read by runnableUi; the same instance is reused
     * across refreshes, so any field a reply fails to set keeps its earlier value.
     */
    private UserIndexBean userIndexBean = new UserIndexBean();
    Unbinder unbinder;
    /**
     * Built without a looper argument, so it posts to the looper of the thread that constructed
     * the fragment; runnableUi reaches the views only through it.
     */
    private Handler handler = new Handler();
    private int language;
    /**
     * Currency symbol picked from the huobifuhao string array on each reply and put in front of
     * the balance text.
     */
    private String moneyIcon;
    private Runnable runnableUi;
    @BindView(R.id.ll_jifen)
    RelativeLayout llJifen;
    @BindView(R.id.ll_yue)
    RelativeLayout llYue;
    @BindView(R.id.ll_youhuijuan)
    RelativeLayout llYouhuijuan;
    @BindView(R.id.ll_set)
    LinearLayout llSet;
    @BindView(R.id.ll_shouchang)
    LinearLayout llShouchang;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    @BindView(R.id.ll_jifenshuoming)
    LinearLayout llJifenshuoming;
    /*设置语言的图标*/
    @BindView(R.id.imv_language)
    ImageView imvLanguage;
    @BindView(R.id.lltop)
    LinearLayout lltop;
    @BindView(R.id.lltext)
    RelativeLayout lltext;

    private MyApplication myApplication;

    public ProgressDialog progressDialog;
    private Context context;

    /**
     * Android recreates fragments through a public no-argument constructor, so this one has to
     * stay.
     */
    public MyFragment() {

    }


    @Override
    public int getLayout() {
        return R.layout.fragment_my;
    }

    @Override
    public String getVOlleyTag() {
        return "MyFragment";
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        // Kept for the network callbacks and Glide, which run after this method has returned.
        context = getActivity();


        super.onActivityCreated(savedInstanceState);
        myApplication = (MyApplication) getActivity().getApplication();


        progressDialog = new ProgressDialog(getActivity());

        // uid 0 and an empty ukey are the defaults when nothing has been saved under userinfo.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        getuId = sharedPreferences.getInt("uid", 0);
        getukey = sharedPreferences.getString("ukey", "");


        /*========若无登录，启动登录=======*/
        if (getuId == 0) {
            // The host activity is closed and setup stops here, so runnableUi, the touch listener
            // and the refresh listener are not installed for a signed-out user.
            Sys.startActivity(getActivity(), LoginActivity.class);
            getActivity().finish();
            return;
        }


        // Runs on the handler's thread after each reply is parsed, copying userIndexBean into the
        // views.
        runnableUi = new Runnable() {
            @Override
            public void run() {
                //更新界面
                if (tvJifen == null) {// the view is gone: a late reply
                    return;
                }
                if (tv_userName != null) {
                    tv_userName.setText(userIndexBean.getUserName());
                }
                // The image path from the reply is appended to a fixed base address to form the
                // avatar URL.
                String ulr = "http://api.shop.example/" + userIndexBean.getHeadImguUrl();
                if (context != null) {
                    Glide.with(context).load(ulr).into(imvPro);
                }
                if (tvYue != null) {
                    // The symbol from moneyIcon comes first, followed by Sys.floatToString's text
                    // for the balance.
                    tvYue.setText(moneyIcon + Sys.floatToString(userIndexBean.getBalance()));
                }
                tvJifen.setText(String.valueOf(userIndexBean.getIntegral()));
                tvYouhuijuan.setText(String.valueOf(userIndexBean.getCoupon()));
                // Counts are shown in brackets, so a wait_for_pay of 3 reads as (3).
                tvDaifukuanNums.setText("(" + String.valueOf(userIndexBean.getWaitForPay()) + ")");
                tvDaipeisongNums.setText("(" + String.valueOf(userIndexBean.getInTheDistribution()) + ")");
                tvYiqianshouNums.setText("(" + String.valueOf(userIndexBean.getFinished()) + ")");
                tvDaipingjiaNums.setText("(" + String.valueOf(userIndexBean.getWaitForEvaluated()) + ")");
                tvTuikuanNums.setText("(" + String.valueOf(userIndexBean.getAfterSale()) + ")");

            }
        };


        /*监听垂直滑动的刷新模式，当你的scropview向下滑动的时候，设置刷新模式为not refresh*/
        ptrsclv.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pull-to-refresh is allowed only while the scroll view is at its top; once
                // scrolled down, a downward drag scrolls the content instead of starting a
                // refresh.
                if (ptrsclv.getScrollY() > 0) {
                    root.setEnabled(false);
                } else {
                    root.setEnabled(true);
                }

                // Returning false leaves the event unconsumed, so the ScrollView still receives
                // and handles the drag itself.
                return false;
            }
        });

        /*继承v4包的 刷新，刷新的时候调用*/
        root.setOnRefreshListener(this);

    }

    @Override
    public void onResume() {
        // Data is reloaded each time the fragment becomes visible, so changes made in the
        // activities opened from here show on return.
        getJson();
        super.onResume();
    }

    private void createQR(final String url, final String path, final Bitmap logo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
    }

    /*创建缓存文件夹*/
    private String getIconCacheDir() {
        // Uses the app's icon folder on external storage when it is mounted, otherwise an icon
        // folder in the internal cache; the folder is created if absent and its absolute path is
        // returned.
        File fileDir = null;
        //已挂载SD卡
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            fileDir = new File(Environment.getExternalStorageDirectory(),
                    "/Android/data/" + getActivity().getPackageName() + "/icon");
        } else {
            //无SD卡，缓存至手机内部
            fileDir = new File(getActivity().getCacheDir(), "/icon");
        }
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        return fileDir.getAbsolutePath();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);


        tvTit.setText(getResources().getString(R.string.main5));
        imvRetrun.setVisibility(View.INVISIBLE);
        imvSousuo.setVisibility(View.GONE);
        // The unbinder kept here is the one onDestroyView releases.
        unbinder1 = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder1.unbind();
    }

    @OnClick({R.id.allorder,R.id.ll_jifenshuoming,R.id.imv_pro, R.id.ll_jifen, R.id.ll_yue, R.id.ll_youhuijuan, R.id.ll_set, R.id.ll_shouchang, R.id.ll_history, R.id.rl_daifukuan, R.id.rl_daipeisong, R.id.rl_yiqianshou, R.id.rl_daipingjia, R.id.rl_tuikuan,R.id.imv_sousuo, R.id.llr, R.id.lltext})
    public void onViewClicked(View v) {
        // Each clickable id opens one destination activity; ids not listed in the switch do
        // nothing.
        switch (v.getId()) {
            case R.id.allorder:
                Sys.startActivity(getActivity(),OrderActivity.class);
                break;
            case R.id.imv_sousuo:
                Sys.startActivity(getActivity(),SearchActivity.class);
                break;
            case R.id.ll_jifenshuoming:
                Sys.startActivity(getActivity(),JiFenShuoMingActivity.class);
                break;

            case R.id.imv_pro:
                Sys.startActivity(getActivity(), UserInfoActivity.class);
                break;

            case R.id.ll_jifen:
                Sys.startActivity(getActivity(), IntegralActivity.class);
                break;

            case R.id.ll_yue:
                Sys.startActivity(getActivity(), MoneyActivity.class);
                break;

            case R.id.ll_youhuijuan:
                Sys.startActivity(getActivity(), SalesActivity.class);
                break;

            case R.id.ll_set:
                Sys.startActivity(getActivity(), SetActivtiy.class);
                break;

            case R.id.ll_shouchang:
                Sys.startActivity(getActivity(), CollectionActivity.class);
                break;

            case R.id.ll_history:
                Sys.startActivity(getActivity(), HistoryActivity.class);
                break;

            case R.id.rl_daifukuan:
                // The tag picks the starting order list: 0 here, 2 for the delivery row and 3 for
                // the signed-for row; what each value shows is decided by OrderActivity.
                Intent intent = new Intent(getActivity(), OrderActivity.class);
                intent.putExtra("tag", 0);
                getActivity().startActivity(intent);
                break;

            case R.id.rl_daipeisong:
                Intent intent2 = new Intent(getActivity(), OrderActivity.class);
                intent2.putExtra("tag", 2);
                getActivity().startActivity(intent2);
                break;

            case R.id.rl_yiqianshou:
                Intent intent3 = new Intent(getActivity(), OrderActivity.class);
                intent3.putExtra("tag", 3);
                getActivity().startActivity(intent3);
                break;

            case R.id.rl_daipingjia:
                // The review and refund rows open their own list activities with no extra data.
                Intent intent4 = new Intent(getActivity(), ReViewListActivity.class);
                getActivity().startActivity(intent4);
                break;

            case R.id.rl_tuikuan:
                Intent intent5 = new Intent(getActivity(), TuiKuanListActivity.class);
                getActivity().startActivity(intent5);
                break;
            // The avatar, llr and lltext all lead to the same user-info screen.
            case R.id.llr:
                Sys.startActivity(getActivity(), UserInfoActivity.class);
                break;
            case R.id.lltext:
                Sys.startActivity(getActivity(), UserInfoActivity.class);
                break;
        }

    }

    @Override
    public void onRefresh() {
        // The reload is posted rather than run inline. Because getJson only starts an asynchronous
        // request, the refresh indicator is cleared right after sending, not when the reply
        // arrives.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                getJson();
                root.setRefreshing(false);
            }
        });
    }

    public void getJson() {


        /*====构造Json数据====

         * */
        PostJsonModel model = new PostJsonModel(context);
        // The request body is built from the application's token plus the uid and ukey read in
        // onActivityCreated.
        JSONObject postjson = model.postToJsonUserIndex(myApplication.getToken(),getuId,getukey);


        // The reply is handled in the callback below; postjson is passed as the request body.
        NetworkUtil.sendOkHttpRequest("user_index", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                // On a network failure only a toast is shown, and the views keep their previous
                // values.
                Sys.Tos(context.getResources().getString(R.string.wangluoyichang));
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // body().string() reads the whole reply at once, and a response body can be read
                // this way only once.
                String re = response.body().string();
                Log.e("sp", re);
                try {
                    final JSONObject finalJsonObject = new JSONObject(re);
                    // If code is missing, getInt throws a JSONException, which the outer catch
                    // logs, so nothing is updated for that reply.
                    int iCode = finalJsonObject.getInt("code");
                    // Parsing lives in nextAction, so whether it runs at all depends on how
                    // CheckCode handles iCode.
                    new CheckCode(iCode, context) {
                        @Override
                        public void nextAction() {
                            // Parsing runs on its own thread, and its results reach the views only
                            // through the handler.post below.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        String dato = finalJsonObject.getString("data");
                                        JSONObject ob = new JSONObject(dato);
                                        userIndexBean.setUserName(ob.getString("username"));
                                        userIndexBean.setHeadImguUrl(ob.getString("headimgurl"));
                                        // A balance that comes back as the text null leaves the
                                        // previous balance in place rather than failing to parse.
                                        if (!ob.getString("balance").equals("null")){
                                            userIndexBean.setBalance(Float.parseFloat(ob.getString("balance")));
                                        }

                                        // currency is counted from 1: a value of 1 picks the first
                                        // symbol in the array and 2 picks the second.
                                        moneyIcon = context.getResources().getStringArray(R.array.huobifuhao)[ob.getInt("currency") - 1];
                                        userIndexBean.setCoupon(ob.getInt("coupon"));
                                        userIndexBean.setIntegral(ob.getInt("integral"));
                                        userIndexBean.setWaitForPay(ob.getInt("wait_for_pay"));
                                        userIndexBean.setInTheDistribution(ob.getInt("in_the_distribution"));
                                        userIndexBean.setFinished(ob.getInt("finished"));
                                        userIndexBean.setWaitForEvaluated(ob.getInt("wait_for_evaluated"));
                                        userIndexBean.setAfterSale(ob.getInt("after_sale"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Posted even after a JSONException, so the views show
                                    // whatever the bean holds at that moment.
                                    handler.post(runnableUi);
                                }
                            }).start();
                        }
                    }.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, postjson);

    }
}
