/*
 * Shows a product's detail HTML in a WebView and loads it lazily. The HTML comes as a sticky
 * ProDetailBean over EventBus. loadData runs only when three things are true: the view exists, the
 * page is visible to the user, and this view has not loaded yet. onActivityCreated,
 * setUserVisibleHint and onEvent each change one of these flags and then call prepareFetchData.
 * onDestroyView unsubscribes and resets the flags, so a recreated view goes through the whole
 * cycle again.
 */
package com.ni8.tospino.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.Base.BaseFragment;
import com.ni8.tospino.Bean.AddressBean;
import com.ni8.tospino.Bean.ProDetailBean;
import com.ni8.tospino.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

public class ProductInfo2Fragment extends BaseFragment {


    private int pid;
    private Context context;
    private int language;
    private MyApplication myApplication;

    @BindView(R.id.webViewShuoming)
    WebView webViewShuoming;

    @BindView(R.id.webViewxiangxi)
    WebView webViewDetail;

    private AddressBean defaultAddress;
    /**
     * Starts as an empty bean rather than null, so a load that runs before any event uses that
     * bean's describe; the event later forces a second load.
     */
    private ProDetailBean proDetailBean = new ProDetailBean();
    private ProductInfo2Fragment productInfo2Fragment;

    private Handler handler=new Handler();
    private Runnable runnableUi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the intent has no "pid" extra, in which case onEvent accepts only
        // beans whose pid is 0.
        pid = getActivity().getIntent().getIntExtra("pid", 0);
        context=getActivity();
        myApplication= (MyApplication) getActivity().getApplication();
        //获取语言
        language = getActivity().getSharedPreferences("BaoKuo", Context.MODE_PRIVATE).getInt("language", 0);
        productInfo2Fragment=this;
    }

    /**
     * Because the subscription is sticky, registering also delivers the last posted ProDetailBean
     * at once, even if it was posted before this fragment existed; MAIN keeps the WebView work on
     * the UI thread.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onEvent(ProDetailBean proDetailBean){
        if (proDetailBean.getPid() != pid) return; // another product's page sent it
        this.proDetailBean=proDetailBean;
        isDataInitiated = false; // the details load again with it
        prepareFetchData();
    }


    protected boolean isDataInitiated=false;
    protected boolean isViewInitiated;
    protected boolean isVisibleToUser;
    /**
     * Loads at most once per view; for example, a visible hint that arrives before the view exists
     * does nothing, and onActivityCreated later sets isViewInitiated and triggers the load.
     */
    public void prepareFetchData() {
        if (isVisibleToUser && isViewInitiated && !isDataInitiated) {
            loadData();
            isDataInitiated = true;
        }
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        // Registered after isViewInitiated is set, so a sticky bean delivered during registration
        // can load straight away if the page is visible.
        EventBus.getDefault().register(productInfo2Fragment);
        prepareFetchData();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored even when false, so that a later event or view creation does not load a hidden
        // page.
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            prepareFetchData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onActivityCreated, so each view lifetime subscribes exactly
        // once.
        EventBus.getDefault().unregister(this);
        isViewInitiated = isDataInitiated = false; // a new view loads again
    }

    @Override
    public void onResume() {
        super.onResume();

    }
    @Override
    public void onStart() {
        super.onStart();

    }

    private void loadData() {
        if (proDetailBean!=null){
            String describe = proDetailBean.getDescribe();
            //详情
            WebSettings settings = webViewDetail.getSettings();
            // The settings are applied before loadDataWithBaseURL so that the content is rendered
            // with them.
            settings.setJavaScriptEnabled(true);
            //设置 缓存模式
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // 开启 DOM storage API 功能
            settings.setDomStorageEnabled(true);
            settings.setAllowFileAccess(true);
            settings.setAppCacheEnabled(true);
            // Together with overview mode, the page follows its viewport and starts zoomed out to
            // fit the screen width.
            settings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放
            settings.setLoadWithOverviewMode(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

            // The describe string is rendered directly as HTML; with a null base URL, relative
            // links inside it have no site to resolve against.
            webViewDetail.loadDataWithBaseURL(null, describe, "text/html", "UTF-8",null);

        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_product_info2;
    }

    @Override
    public String getVOlleyTag() {
        return "ProductInfo2Fragment";
    }
}
