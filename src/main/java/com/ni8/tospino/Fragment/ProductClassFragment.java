/*
 * Shows a product catalogue screen: a row of first-level category buttons, a horizontal strip of
 * second-level categories, and the products of the chosen category as a grid or a list, with a
 * sort dialog and an end-side drawer for brand and price filters. OkHttp replies arrive off the
 * main thread, and the category and product replies hand their results to the main thread by
 * posting one of the stored Runnables through the shared handler. Choosing a category, a sort or a
 * filter calls getExChangeProductsJson, which clears the list and shows the loader; its reply
 * rebuilds both product adapters in runnableSetData. Pulling from the end calls getProductsJson
 * with a larger size, and its reply only refreshes the existing adapters in runnableUiPros. The
 * selection and filter fields (firstId, classid, tag, num, brandId, the price bounds and sort) are
 * shared by all requests, so each reload sends whatever is set at that moment.
 */
package com.ni8.tospino.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ni8.tospino.Activity.MainActivity;
import com.ni8.tospino.Activity.ProductInfoActivity;
import com.ni8.tospino.Activity.SearchActivity;
import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.Base.BaseFragment;
import com.ni8.tospino.Bean.BannerBean;
import com.ni8.tospino.Bean.BrandBean;
import com.ni8.tospino.Bean.ProductBean;
import com.ni8.tospino.Bean.ProductClassOneBean;
import com.ni8.tospino.EventBusBean.CateJumpChange;
import com.ni8.tospino.P.Imp.BaseImp;
import com.ni8.tospino.PostJsonModel;
import com.ni8.tospino.R;
import com.ni8.tospino.RecycleViewAdapter.ProClassRecycleAdapter;
import com.ni8.tospino.Tools.CheckCode;
import com.ni8.tospino.Utils.IRandomUtils;
import com.ni8.tospino.Utils.NetworkUtil;
import com.ni8.tospino.Utils.Sys;
import com.ni8.tospino.View.IListView;
import com.ni8.tospino.View.MyGridView;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductClassFragment extends BaseFragment {
    @BindView(R.id.imv_sousuo)
    ImageView imvSousuo;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.recyclerView)
    RecyclerView recycleView;
    /**
     * Wraps the product views; its mode is DISABLED while a product request runs and set back to
     * PULL_FROM_END when the reply is shown, so a pull can't start a second load in the middle of
     * one.
     */
    @BindView(R.id.plsv)
    PullToRefreshScrollView plsv;
    /**
     * List form of the products, shown when typetag is 0; it reads the same productBeanList as
     * mygridview.
     */
    @BindView(R.id.plv)
    IListView plv;
    @BindView(R.id.btn_text)
    TextView btnText;
    @BindView(R.id.ll_paixu)
    LinearLayout llPaixu;
    @BindView(R.id.imv_1)
    ImageView imv1;
    @BindView(R.id.rl1)
    RelativeLayout rl1;
    @BindView(R.id.imv_2)
    ImageView imv2;
    @BindView(R.id.rl2)
    RelativeLayout rl2;
    /**
     * Grid form of the products, shown when typetag is 1.
     */
    @BindView(R.id.mygridview)
    MyGridView mygridview;
    /**
     * Brand choices inside the filter drawer, filled by runnableBrands.
     */
    @BindView(R.id.gridview)
    MyGridView gridview;
    @BindView(R.id.tvvvv)
    TextView tvvvv;
    /**
     * The two price fields are only read when tv_queding is tapped, which parses them into staNum
     * and endNum.
     */
    @BindView(R.id.ed_start)
    EditText edStart;
    @BindView(R.id.ed_end)
    EditText edEnd;
    /**
     * Drawer holding the brand and price filter; rl2 opens it at the end edge and tv_queding
     * closes it.
     */
    @BindView(R.id.root)
    DrawerLayout root;
    @BindView(R.id.tit_root)
    RelativeLayout titRoot;
    @BindView(R.id.imv_language)
    ImageView imvLanguage;
    @BindView(R.id.rl_retrun)
    RelativeLayout rlRetrun;
    @BindView(R.id.tv_tit)
    TextView tvTit;
    @BindView(R.id.imv_retrun)
    ImageView imvRetrun;
    @BindView(R.id.hscv1)
    HorizontalScrollView hscv1;
    @BindView(R.id.tv_queding)
    TextView tvQueding;
    @BindView(R.id.tv_qingkong)
    TextView tvQingkong;
    /**
     * Banner shown in place of the second-level strip when the chosen first-level category's name
     * equals the quanbu string; tapping it opens the banner's product.
     */
    @BindView(R.id.imgView)
    ImageView imageView;
    @BindView(R.id.tv_sumbit)
    TextView tvSumbit;
    /**
     * Loader shown by getExChangeProductsJson and hidden by runnableSetData.
     */
    @BindView(R.id.pg_load)
    ProgressBar pgLoad;

    /**
     * 1 shows the grid (mygridview) and 0 the list (plv); rl1 flips it, and runnableUiPros hides
     * plv whenever it isn't 0.
     */
    private int typetag = 1;
    /**
     * Index into productBrandList of the brand ticked in the drawer, or the 999999 sentinel for
     * none; only tv_queding turns it into brandId.
     */
    private int select = 999999;
    /**
     * Brand id sent with every product request; 999999 is the value used when no brand was chosen,
     * and it is set back to that on every category change.
     */
    private int brandId = 999999;
    /**
     * staNum and endNum are the price bounds sent with product requests; both start at 0 and
     * change only when tv_queding parses the fields or tv_qingkong clears them.
     */
    private int staNum = 0;
    private int endNum = 0;
    /**
     * Id of the chosen second-level category, 0 while only a first-level one is chosen; the sort
     * dialog, rl2 and tv_queding all branch on whether it is 0.
     */
    private int classid=0;
    /**
     * Id of the chosen first-level category, taken from mlist in the radio listener.
     */
    private int firstId=0;
    /**
     * Counts the buttons checked by name in runnableUi since the last onResume; it is only logged.
     */
    private int messageFlag=0;
    /**
     * adapterProList feeds plv and adapterProList2 feeds mygridview; both are replaced on each
     * runnableSetData, and brandAdapter on each runnableBrands.
     */
    private BaseAdapter baseAdapter, adapterProList, adapterProList2, brandAdapter;
    private ProClassRecycleAdapter madapter;
    /**
     * First-level categories in server order; a radio button's id is its index in this list.
     */
    private ArrayList<ProductClassOneBean> mlist=new ArrayList<>();
    /**
     * Second-level categories of the chosen first-level one, the list the horizontal strip shows.
     */
    private ArrayList<ProductClassOneBean.ProductClass> slist=new ArrayList<>();
    /**
     * The one product list both product adapters read; it is cleared in getExChangeProductsJson
     * and refilled in runnables posted to the main thread.
     */
    private List<ProductBean> productBeanList=new ArrayList<>();
    /**
     * Brands of the current category for the drawer; cleared on every category change so old
     * brands are never offered.
     */
    private List<BrandBean> productBrandList=new ArrayList<>();
    private BaseImp imp;
    private Context context;
    /**
     * Bound to the looper of the thread that constructs the fragment, the main thread, so
     * runnables posted from OkHttp callbacks touch views there.
     */
    private Handler handler=new Handler();
    Unbinder unbinder;
    Unbinder unbinder1;
    Unbinder unbinder2;
    Unbinder unbinder3;
    Unbinder unbinder4;
    Unbinder unbinder5;
    /**
     * Name of the first-level category to select; set by a CateJumpChange event or by a radio
     * change, and matched against mlist when the buttons are built.
     */
    private String fIdName="";
    /**
     * Page size sent as size; each pull from the end adds 8 while page stays 1, so a longer first
     * page is fetched rather than a next page. Example: after a first-level pick num is 8, and two
     * pulls ask for 16 and then 24 items.
     */
    private int num=16;
    private int page=1;
    /**
     * Currency symbol from the huobifuhao array, chosen by the reply's currency value; null until
     * a reply carries one.
     */
    private String moneyIcon;
    private int fromTag=0;
    /**
     * Stored language index; every request sends it plus one.
     */
    private int language;
    /**
     * Filled by getBanner and read by the banner image and its click listener.
     */
    private BannerBean bannerBean=new BannerBean();
    private MyApplication myApplication;
    private MainActivity mainActivity;
    /**
     * uId is 0 when no user id is stored, and then prices are hidden. tag is 1 when products come
     * from a first-level category and 2 from a second-level one; the pull listener picks its
     * request from it.
     */
    private int uId,tag;
    private String ukey;
    /**
     * Sort key sent with product requests: null until the sort dialog sets default, price or
     * score.
     */
    private String sort=null;
    /**
     * Self reference handed to EventBus.register in onResume.
     */
    private ProductClassFragment productClassFragment;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The bound view fields are used straight after this call, so the base class must already
        // have inflated getLayout() and bound them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        imvRetrun.setVisibility(View.INVISIBLE);
        tvTit.setText(getResources().getString(R.string.shangpinliebiao));
        // Matches the starting values of staNum and endNum.
        edStart.setText("0");
        edEnd.setText("0");
        recycleView.setHasFixedSize(true);
        recycleView.setItemAnimator(new DefaultItemAnimator());
        final LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        // Horizontal, so the second-level categories scroll as one row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleView.setLayoutManager(layoutManager);
        // Redraws the second-level strip; it reads madapter, so it is only posted from listeners
        // that run after runnableUi has created that adapter.
        runnable = new Runnable() {
            @Override
            public void run() {
                madapter.notifyDataSetChanged();
            }
        };
        // Runs on the main thread after getExChangeProductsJson gets a reply or fails: re-enables
        // pulling, hides the loader, builds fresh grid and list adapters over productBeanList,
        // installs the pull listener and unlocks the category controls.
        runnableSetData=new Runnable() {
            @Override
            public void run() {
                if (plsv == null) {// the view is gone: a late reply
                    return;
                }
                // Pulling was DISABLED when the request started.
                plsv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                plsv.onRefreshComplete();
                pgLoad.setVisibility(View.GONE);
                adapterProList2=new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return productBeanList.size();
                    }

                    @Override
                    public ProductBean getItem(int position) {
                        return productBeanList.get(position);
                    }

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }

                    @Override
                    public View getView(final int position, View convertView, ViewGroup parent) {
                        // Rows are reused here, so each field is written again on every call; the
                        // list adapter below inflates a new row each time instead.
                        if (convertView==null){
                            convertView= LayoutInflater.from(getActivity()).inflate(R.layout.glv_productclass,null);
                        }
                        ImageView imv=convertView.findViewById(R.id.imv_pro);
                        if (position>=0&&position<getCount()&&getItem(position)!=null){
                            if (getItem(position).getSpic()!=null){
                                String spic="http://api.store.example/"+getItem(position).getSpic();
                                Glide.with(context).load(spic).into(imv);
                            }

                            TextView tvname=convertView.findViewById(R.id.tv_name);
                            if (getItem(position).getTitle()!=null){
                                tvname.setText(productBeanList.get(position).getTitle());
                            }
                            RatingBar ratingBar=convertView.findViewById(R.id.ratingb);
                            ratingBar.setRating(productBeanList.get(position).getScore());

                            TextView tvscore=convertView.findViewById(R.id.tv_score);
                            tvscore.setText(String.valueOf(productBeanList.get(position).getScore()));

                            TextView tvpir=convertView.findViewById(R.id.tv_pir);
                            // With no stored user id the price view is hidden, though its text is
                            // still filled.
                            if (uId==0){
                                tvpir.setVisibility(View.GONE);
                            }
                            // Prefixed with the currency symbol of the most recent product reply.
                            tvpir.setText(moneyIcon+ Sys.floatToString(productBeanList.get(position).getPrice()));
                        }
                        return convertView;
                    }
                };
                mygridview.setAdapter(adapterProList2);
                adapterProList=new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return productBeanList.size();
                    }

                    @Override
                    public ProductBean getItem(int position) {
                        return productBeanList.get(position);
                    }

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }

                    @Override
                    public View getView(final int position, View convertView, ViewGroup parent) {
                        // A new row on every call, scaled by AutoUtils.auto before it is returned.
                        convertView= LayoutInflater.from(getActivity()).inflate(R.layout.lv_productlist,null);
                        ImageView imv=convertView.findViewById(R.id.imv_pro);
                        if (position>=0&&position<getCount()&&getItem(position)!=null){
                            if (getItem(position).getSpic()!=null){
                                String spic="http://api.store.example/"+productBeanList.get(position).getSpic();
                                Glide.with(context).load(spic).into(imv);
                            }

                            TextView tvname=convertView.findViewById(R.id.tv_name);
                            if (getItem(position).getTitle()!=null){
                                tvname.setText(getItem(position).getTitle());
                            }
                            TextView tvpir=convertView.findViewById(R.id.tv_pir);
                            if (uId==0){
                                tvpir.setVisibility(View.GONE);
                            }
                            tvpir.setText(moneyIcon+ Sys.floatToString(productBeanList.get(position).getPrice()));

                            TextView tvscore=convertView.findViewById(R.id.tv_score);
                            tvscore.setText(String.valueOf(productBeanList.get(position).getScore()));

                            RatingBar ratingBar=convertView.findViewById(R.id.ratingb);
                            ratingBar.setRating(productBeanList.get(position).getScore());
                        }
                        AutoUtils.auto(convertView);
                        return convertView;
                    }
                };
                plv.setAdapter(adapterProList);
                // Installed only here, so a pull can only begin after a full load has built the
                // adapters that runnableUiPros notifies.
                plsv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                        // The same page is asked for again with 8 more items; see num.
                        num=num+8;
                        // tag picks the level: 1 reloads first-level category firstId, 2 reloads
                        // second-level classid; any other value loads nothing.
                        if (tag==1){
                            getProductsJson(firstId,"first",page,num);
                        }
                        if (tag==2){
                            getProductsJson(classid,"second",page,num);
                        }
                    }
                });
                // Unlocks the controls locked in getExChangeProductsJson.
                rg.setClickable(true);
                recycleView.setClickable(true);
            }
        };
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pid=bannerBean.getPid();
                // A banner pid of 0 opens nothing.
                if (pid!=0){
                    Intent intent=new Intent(context, ProductInfoActivity.class);
                    intent.putExtra("pid",pid);
                    startActivity(intent);
                }
            }
        });
        // Fires on a user tap and also when runnableUi or onEvent checks a button. Button ids are
        // mlist indexes, so checkedId is used directly as one.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                Log.d("tag", "id=" + checkedId);
                slist=mlist.get(checkedId).getMlist();
                firstId=mlist.get(checkedId).getPid();
                // A first-level pick drops any second-level choice and both brand values, so the
                // reload below asks for the whole first-level category.
                classid=0;
                select=999999;
                brandId=999999;
                productBrandList.clear();// the last category's brands are not this one's
                if (brandAdapter!=null){
                    brandAdapter.notifyDataSetChanged();
                }
                // The strip gets the new second-level list along with a fresh random int array of
                // the same length.
                madapter.setData(slist,IRandomUtils.getIRandomUtils().getInts(slist.size()));
                handler.post(runnable);
                // First-level loads start at 8 items, second-level ones at 16.
                num=8;
                getExChangeProductsJson(firstId,"first",page,num);
                // tag is set after the request goes out; the pull listener that reads it is only
                // installed when that reply is shown.
                tag=1;
                if (checkedId == group.getCheckedRadioButtonId()) {
                    fIdName = mlist.get(checkedId).getName();
                }
                // Categories whose name isn't the quanbu string show their second-level strip; the
                // one that is shows the banner image, loaded from bannerBean as it stands at this
                // moment.
                if (!mlist.get(checkedId).getName().equals(getResources().getString(R.string.quanbu))){
                    recycleView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                }else {
                    recycleView.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    String spic="http://api.store.example/"+bannerBean.getSpic();
                    Glide.with(context).load(spic).into(imageView);
                }
            }
        });
        // Posted once the categories are parsed: builds the strip adapter and one radio button per
        // first-level category, then checks one button, which fires the radio listener and the
        // first product load.
        runnableUi =new Runnable() {
            @Override
            public void run() {
                RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.MATCH_PARENT);
                // 70 px of space to the right of each button.
                lp.setMargins(0, 0, 70, 0);
                if (rg!=null){
                    // madapter is made here before any button is checked, because the radio
                    // listener calls madapter.setData.
                    recycleView.setAdapter(madapter=new ProClassRecycleAdapter(getActivity(),R.layout.lv_productlist_class,slist,IRandomUtils.getIRandomUtils().getInts(slist.size())));
                    // Picking a second-level category marks only it as selected, empties the
                    // products and brand values, and loads that category with 16 items.
                    madapter.setOnItemClickListener(new ProClassRecycleAdapter.OnRecycleViewItemClickListener() {
                        @Override
                        public void OnItemClick(View view, int postin) {
                            for (int i = 0; i <slist.size() ; i++) {
                                slist.get(i).setSelect(false);
                            }
                            slist.get(postin).setSelect(true);
                            if (productBeanList != null) {
                                productBeanList.clear();
                            }
                            num=16;
                            handler.post(runnable);
                            classid=slist.get(postin).getPid();
                            select=999999;
                            brandId=999999;
                            productBrandList.clear();// the last category's brands are not this one's
                            if (brandAdapter!=null){
                                brandAdapter.notifyDataSetChanged();
                            }
                            getExChangeProductsJson(classid,"second",page,num);
                            tag=2;
                        }
                    });
                    for (int i = 0; i < mlist.size(); i++) {
                        RadioButton rb = new RadioButton(getActivity());
                        rb.setTextColor(getResources().getColorStateList(R.color.selector_tv_ordertext));
                        rb.setBackground(getResources().getDrawable(R.drawable.select_order));
                        rb.setButtonDrawable(android.R.color.transparent);
                        rb.setTextSize(14);
                        rb.setText(mlist.get(i).getName());
                        rb.setLayoutParams(lp);
                        // The id equals the index in mlist, which the radio listener and onEvent
                        // rely on.
                        rb.setId(i);
                        rg.addView(rb);
                    }
                    // A pending name from fIdName wins, and only the first matching button is
                    // checked.
                    for (int i = 0; i < mlist.size(); i++) {
                        if (mlist.get(i).getName().equals(fIdName)) {
                            rg.check(i);
                            messageFlag++;
                            Log.e("messageFlag",String.valueOf(messageFlag));
                            break;
                        }
                    }
                    // With no pending name the first category is checked. A name that matches no
                    // category leaves every button unchecked, so no products load.
                    if (fIdName.equals("")){
                        rg.check(0);
                    }
                }
            }
        };
        plv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(), ProductInfoActivity.class);
                // position indexes productBeanList, the list this ListView's adapter shows.
                intent.putExtra("pid",productBeanList.get(position).getId());
                startActivity(intent);
            }
        });
        // Shows the result of getProductsJson by notifying the existing adapters, which
        // runnableSetData has already made.
        runnableUiPros =new Runnable() {
            @Override
            public void run() {
                if (plsv == null) {// the view is gone: a late reply
                    return;
                }
                adapterProList.notifyDataSetChanged();
                adapterProList2.notifyDataSetChanged();
                plsv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                plsv.onRefreshComplete();
                // In grid mode the list stays hidden.
                if (typetag!=0){
                    plv.setVisibility(View.GONE);
                }
            }
        };
        mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(), ProductInfoActivity.class);
                intent.putExtra("pid",productBeanList.get(position).getId());
                startActivity(intent);
            }
        });
        // Gives the drawer's grid a new single-choice adapter over productBrandList after each
        // brand reply.
        runnableBrands =new Runnable() {
            @Override
            public void run() {
                if (gridview == null) {// the view is gone: a late reply
                    return;
                }
                gridview.setAdapter(brandAdapter=new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return productBrandList.size();
                    }

                    @Override
                    public BrandBean getItem(int position) {
                        return productBrandList.get(position);
                    }

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }

                    @Override
                    public View getView(final int position, View convertView, ViewGroup parent) {
                        if (convertView==null){
                            convertView= LayoutInflater.from(getActivity()).inflate(R.layout.gv_check,null);
                        }
                        CheckBox checkBox=convertView.findViewById(R.id.checkbox);
                        if (position>=0&&position<getCount()&&getItem(position)!=null){
                            if (getItem(position).getTitle()!=null){
                                checkBox.setText(productBrandList.get(position).getTitle());
                            }
                            checkBox.setOnCheckedChangeListener(null);// setChecked below must not tell the last row's listener
                            // Only the row at index select is ticked, which keeps at most one
                            // brand chosen.
                            if (position==select){
                                checkBox.setChecked(true);
                            }else {
                                checkBox.setChecked(false);
                            }
                            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    // Ticking a row notifies the adapter so the row ticked before
                                    // is redrawn unticked; unticking clears the choice back to
                                    // 999999.
                                    if (isChecked) {
                                        select = position;
                                        notifyDataSetChanged();
                                    } else {
                                        select = 999999;
                                    }
                                }
                            });
                        }
                        return convertView;
                    }
                });
            }
        };
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The banner and category requests are sent together; the category reply builds the
        // buttons and starts the first product load.
        getBanner();
        getJson();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // User and language settings are read here, before the view is built, since requests and
        // price rows use them.
        myApplication= (MyApplication) getActivity().getApplication();
        context=getActivity();
        mainActivity= (MainActivity) getActivity();
        SharedPreferences sharedPreferences=getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // uid falls back to 0 and ukey to the empty string when nothing is stored.
        uId=sharedPreferences.getInt("uid",0);
        ukey=sharedPreferences.getString("ukey","");
        productClassFragment=this;
        language=getActivity().getSharedPreferences("BaoKuo", Context.MODE_PRIVATE).getInt("language",0);
        super.onCreate(savedInstanceState);
    }

    /**
     * Sticky, so it is delivered on the main thread when onResume registers the fragment as well
     * as while it stays registered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CateJumpChange cateJumpChange){
        // Stored first so that, when the categories have not loaded yet, runnableUi checks the
        // matching button once they arrive.
        fIdName=cateJumpChange.getTitle();
        classid=0;
        if (EventBus.getDefault().removeStickyEvent(cateJumpChange)){//跳转只生效一次
            // Checking the button at the matching index runs the radio listener, which loads that
            // category.
            for (int i = 0; i < mlist.size(); i++) {
                for (int j = 0; j < rg.getChildCount(); j++) {
                    if (mlist.get(i).getName().equals(fIdName)) {
                        RadioButton childAt = (RadioButton) rg.getChildAt(i);
                        childAt.setChecked(true);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Created in onCreateView and run on the main thread through handler from the listeners and
     * network callbacks.
     */
    private Runnable runnable,runnableUi, runnableUiPros, runnableBrands, runnableSetData,runnableJump;
    @Override
    public String getVOlleyTag() {
        return "OrderFragment";
    }
    @Override
    public int getLayout() {
        return R.layout.activity_productlist;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Registered again in onResume, so jump events reach the fragment only while it is
        // resumed; a sticky one sent in between arrives on the next register.
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only runs clearPreView when imp has been set.
        if (imp!=null){
            imp.clearPreView();
        }
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    public void onResume() {
        EventBus.getDefault().register(productClassFragment);
        // messageFlag starts again at 0 on every resume.
        messageFlag=0;
        super.onResume();
    }

    @OnClick({R.id.imv_sousuo, R.id.ll_paixu, R.id.rl1, R.id.rl2,R.id.tv_queding,R.id.tv_qingkong,R.id.tv_sumbit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imv_sousuo:
                Sys.startActivity(getActivity(),SearchActivity.class);
                break;
            case R.id.ll_paixu:
                // The chosen label is matched back to a sort key by its text, so the three strings
                // must differ from one another.
                final String[] type = {getResources().getString(R.string.zonghe), getResources().getString(R.string.jiage), getResources().getString(R.string.pinglun)};
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setItems(type, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        btnText.setText(type[which]);
                        if (type[which].equals(getResources().getString(R.string.zonghe))){
                            sort="default";
                        }
                        if (type[which].equals(getResources().getString(R.string.jiage))){
                            sort="price";
                        }
                        if (type[which].equals(getResources().getString(R.string.pinglun))){
                            sort="score";
                        }
                        // classid decides whether the second-level or the first-level category is
                        // reloaded; both start again at 16 items.
                        if (classid!=0){
                            tag=2;
                            num=16;
                            getExChangeProductsJson(classid,"second",page,num);
                        }
                        if (classid==0){
                            tag=1;
                            num=16;
                            getExChangeProductsJson(firstId,"first",page,num);
                        }
                    }
                });
                AlertDialog ad = builder.create();
                ad.show();
                break;
            case R.id.rl1:
                // Switches between the grid (typetag 1) and the list (typetag 0), swapping the
                // icon with it.
                if (typetag == 1) {
                    imv1.setImageDrawable(getResources().getDrawable(R.drawable.plist));
                    typetag = 0;
                    mygridview.setVisibility(View.GONE);
                    plv.setVisibility(View.VISIBLE);
                } else {
                    imv1.setImageDrawable(getResources().getDrawable(R.drawable.prolist_05));
                    typetag = 1;
                    mygridview.setVisibility(View.VISIBLE);
                    plv.setVisibility(View.GONE);
                }
                break;
            case R.id.rl2:
                // Brands are asked for by second-level id when one is chosen, otherwise by
                // first-level id, with the other id sent as 0. The drawer opens at once and its
                // grid fills when the reply comes.
                if (classid!=0){
                    getBrandJson(0,classid);
                }else {
                    getBrandJson(firstId,0);
                }
                root.openDrawer(GravityCompat.END);
                break;
            case R.id.tv_qingkong:
                // Clears the ticked brand and the price fields and bounds; brandId keeps its value
                // until tv_queding is tapped.
                select=999999;
                if (brandAdapter!=null){
                    brandAdapter.notifyDataSetChanged();
                }
                edEnd.setText("0");
                edStart.setText("0");
                staNum=0;
                endNum=0;
                break;
            case R.id.tv_queding:
                // A ticked row becomes that brand's id; no ticked row becomes 999999.
                if (select!=999999){
                    brandId=productBrandList.get(select).getId();
                }else {
                    brandId=999999;
                }
                // Empty fields count as 0. Example: start "100" and end empty send staNum 100 and
                // endNum 0.
                staNum=edStart.length()==0?0:Integer.parseInt(edStart.getText().toString());
                endNum=edEnd.length()==0?0:Integer.parseInt(edEnd.getText().toString());
                if (classid!=0){
                    tag=2;
                    num=16;
                    getExChangeProductsJson(classid,"second",page,num);
                }
                if (classid==0){
                    tag=1;
                    num=16;
                    getExChangeProductsJson(firstId,"first",page,num);
                }
                // The drawer closes right away; the reload shows its own loader.
                root.closeDrawers();
                break;
            default:
                break;
        }
    }
    //======================================================================================
    //采用okhttp获取数据的方法
    //======================================================================================
    public void getJson() {
        // Loads the category tree. Each first-level object gives an id and title, and its second
        // array gives the second-level ids and titles; parsing runs on a new thread and then
        // runnableUi is posted. A network failure does nothing, so no buttons are built.
        final PostJsonModel postJsonModel=new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("pro_category", new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }
            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String strRqs = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(strRqs);
                    final int code = jsonObject.getInt("code");
                    final String data = jsonObject.getString("data");
                    CheckCode checkCode=new CheckCode(code,context) {
                        @Override
                        public void nextAction() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    List<ProductClassOneBean> mdata = new ArrayList<ProductClassOneBean>();
                                    try {
                                        Log.e("ss",data);
                                        JSONArray jsonArray = new JSONArray(data);
                                        // If parsing fails part way, the categories parsed before
                                        // the error are still added.
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            ArrayList<ProductClassOneBean.ProductClass> sk = new ArrayList<ProductClassOneBean.ProductClass>();
                                            JSONObject obj = jsonArray.getJSONObject(i);
                                            final ProductClassOneBean bean = new ProductClassOneBean();
                                            bean.setPid(obj.getInt("id"));
                                            bean.setName(obj.getString("title"));
                                            JSONArray jsonArray1 = obj.getJSONArray("second");
                                            for (int j = 0; j < jsonArray1.length(); j++) {
                                                JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                                                ProductClassOneBean.ProductClass cc = new ProductClassOneBean.ProductClass();
                                                cc.setPid(jsonObject1.getInt("id"));
                                                cc.setName(jsonObject1.getString("title"));
                                                sk.add(cc);
                                            }
                                            bean.setMlist(sk);
                                            mdata.add(bean);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Appended to mlist rather than replacing it.
                                    mlist.addAll(mdata);
                                    Log.e("sl",String.valueOf(mlist.size()));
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
        },postJsonModel.postToJsonProCategory(myApplication.getToken(),(language+1)));
    }
    public void getProductsJson(final int classId, String tag , final int page, final int size){

        // Loads products into the list already shown, for pull-to-load; pulling stays disabled
        // until runnableUiPros sets it back.
        plsv.setMode(PullToRefreshBase.Mode.DISABLED);
        final PostJsonModel postJsonModel=new PostJsonModel(context);
        int a=0;
        // "first" sends 0 and "second" sends 1; any other tag sends 0.
        if (tag.equals("first")){
            a=0;
        }
        if (tag.equals("second")){
            a=1;
        }
        NetworkUtil.sendOkHttpRequest("pro_list", new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                // A failure still runs runnableUiPros, so the pull finishes and pulling is allowed
                // again.
                handler.post(runnableUiPros);
                Sys.Tos(context.getResources().getString(R.string.wangluoyichang));
            }
            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                final String strRqs = response.body().string();
                Log.e("e",strRqs);
                try {
                    JSONObject jsonObj = new JSONObject(strRqs);
                    final int code = jsonObj.getInt("code");
                    final String data=jsonObj.getString("data");
                    // currency is a 1-based index into huobifuhao, so 1 picks its first symbol;
                    // the text "null" keeps the symbol from an earlier reply.
                    if (!jsonObj.getString("currency").equals("null")){
                        moneyIcon =context.getResources().getStringArray(R.array.huobifuhao)[jsonObj.getInt("currency")-1];
                    }
                    // Code 1006 is shown as an empty result without going through CheckCode.
                    if (code==1006){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                productBeanList.clear();
                                runnableUiPros.run();
                            }
                        });
                    }else {
                        CheckCode checkCode=new CheckCode(code,context) {
                            @Override
                            public void nextAction() {
                                handler.postDelayed(new Runnable() {// the list changes where the adapters read it
                                    @Override
                                    public void run() {
                                        // Parsed on the main thread 100 ms after CheckCode calls
                                        // nextAction.
                                        List<ProductBean> mdata = new ArrayList<>();
                                        try {
                                            JSONArray array = new JSONArray(data);
                                            for (int j = 0; j < array.length(); j++) {
                                                JSONObject obj = array.getJSONObject(j);
                                                ProductBean bean = new ProductBean();
                                                bean.setId(obj.getInt("id"));
                                                bean.setTitle(obj.getString("title"));
                                                // price and score arrive as strings and are parsed
                                                // to floats.
                                                bean.setPrice(Float.parseFloat(obj.getString("price")));
                                                bean.setScore(Float.parseFloat(obj.getString("score")));
                                                bean.setSpic(obj.getString("spic"));
                                                mdata.add(bean);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // The whole list is replaced by this reply; a parse error
                                        // part way keeps only the items read before it.
                                        productBeanList.clear();
                                        productBeanList.addAll(mdata);
                                        runnableUiPros.run();
                                    }
                                }, 100);
                            }
                        };
                        checkCode.checkCode();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },postJsonModel.postToJsonProList(myApplication.getToken(),language+1,uId,classId,a,brandId,staNum,endNum,sort,page,size));
    }
    public void getExChangeProductsJson(final int cid, String tag, final int page, final int size){
        // Full reload after a category, sort or filter change: empties the products at once so the
        // old ones vanish, locks the category controls and shows the loader; runnableSetData
        // undoes all of that when a reply or failure arrives.
        plsv.setMode(PullToRefreshBase.Mode.DISABLED);
        final PostJsonModel postJsonModel=new PostJsonModel(context);
        productBeanList.clear();
        // Both product adapters are made together in runnableSetData, so checking one is enough;
        // before the first load neither exists.
        if (adapterProList!=null){
            adapterProList.notifyDataSetChanged();
            adapterProList2.notifyDataSetChanged();
        }
        int a=0;
        if (tag.equals("first")){
            a=0;
        }
        if (tag.equals("second")){
            a=1;
        }
        rg.setClickable(false);
        recycleView.setClickable(false);
        pgLoad.setVisibility(View.VISIBLE);
        NetworkUtil.sendOkHttpRequest("pro_list", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                // On failure the adapters are rebuilt over the emptied list, which also unlocks
                // the controls and hides the loader.
                handler.post(runnableSetData);
                Sys.Tos(context.getResources().getString(R.string.wangluoyichang));
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String strRqs = response.body().string();
                Log.e("e",strRqs);
                try {
                    JSONObject jsonObj = new JSONObject(strRqs);
                    int code = jsonObj.getInt("code");
                    // 1006 is shown as an empty result; data and currency are only read for other
                    // codes.
                    if (code==1006){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                productBeanList.clear();
                                runnableSetData.run();
                            }
                        });
                    }else {
                        final String data = jsonObj.getString("data");

                        if (!jsonObj.getString("currency").equals("null")){
                            moneyIcon = context.getResources().getStringArray(R.array.huobifuhao)[jsonObj.getInt("currency") - 1];

                        }
                        CheckCode checkCode=new CheckCode(code,context) {
                            @Override
                            public void nextAction() {
                                handler.postDelayed(new Runnable() {// the list changes where the adapters read it
                                    @Override
                                    public void run() {
                                        // Parsed on the main thread 700 ms after CheckCode calls
                                        // nextAction, in the same way as in getProductsJson.
                                        List<ProductBean> mdata = new ArrayList<ProductBean>();
                                        try {
                                            JSONArray array = new JSONArray(data);
                                            for (int j = 0; j < array.length(); j++) {
                                                JSONObject obj = array.getJSONObject(j);
                                                ProductBean bean = new ProductBean();
                                                bean.setId(obj.getInt("id"));
                                                bean.setTitle(obj.getString("title"));
                                                bean.setPrice(Float.parseFloat(obj.getString("price")));
                                                bean.setScore(Float.parseFloat(obj.getString("score")));
                                                bean.setSpic(obj.getString("spic"));
                                                mdata.add(bean);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        productBeanList.clear();
                                        productBeanList.addAll(mdata);
                                        runnableSetData.run();
                                    }
                                }, 700);
                            }
                        };
                        checkCode.checkCode();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },postJsonModel.postToJsonProList(myApplication.getToken(),(language+1),uId,cid,a,brandId,staNum,endNum,sort,page,size));
    }
    public void getBrandJson(final int pid,int cid){
        // Loads the brands of one category into the drawer: pid for a first-level one or cid for a
        // second-level one, with the other sent as 0. Parsing runs on the main thread and
        // runnableBrands then gives the grid a new adapter; a network failure leaves the grid as
        // it was.
        final PostJsonModel postJsonModel=new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("category_brand", new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }
            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                final String strRqs = response.body().string();
                try {
                    JSONObject jsonObj = new JSONObject(strRqs);
                    final int code = jsonObj.getInt("code");
                    final String data = jsonObj.getString("data");
                    CheckCode checkCode=new CheckCode(code,context) {
                        @Override
                        public void nextAction() {
                            handler.post(new Runnable() {// the list changes where the grid reads it
                                @Override
                                public void run() {
                                    try {
                                            // Cleared before parsing, so a parse error leaves only
                                            // the brands read before it.
                                            productBrandList.clear();
                                            Log.e("vv",data);
                                            JSONArray array = new JSONArray(data);
                                            for (int j = 0; j < array.length(); j++) {
                                                JSONObject obj = array.getJSONObject(j);
                                                BrandBean bean = new BrandBean();
                                                bean.setId(obj.getInt("id"));
                                                bean.setTitle(obj.getString("title"));
                                                productBrandList.add(bean);
                                            }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    runnableBrands.run();
                                }
                            });
                        }
                    };
                    checkCode.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },postJsonModel.postToJsonBrand(myApplication.getToken(),language+1,pid,cid));
    }

    public void getBanner(){
        // Fills bannerBean with the image path, link and product id of the category banner, which
        // the banner image and its click read later; a failure leaves bannerBean unchanged.
        final PostJsonModel postJsonModel=new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("pro_category_banner", new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }
            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                final String strRqs = response.body().string();
                try {
                    JSONObject jsonObj = new JSONObject(strRqs);
                    final int code = jsonObj.getInt("code");
                    final String data = jsonObj.getString("data");
                    Log.e("error",data);
                    CheckCode checkCode=new CheckCode(code,context) {
                        @Override
                        public void nextAction() {
                            try {
                                // data is a single object here, not an array as in the other
                                // replies.
                                JSONObject object=new JSONObject(data);
                                bannerBean.setSpic(object.getString("spic"));
                                bannerBean.setUrl(object.getString("url"));
                                bannerBean.setPid(object.getInt("pid"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    checkCode.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },postJsonModel.getCateBanner(myApplication.getToken(),language+1));
    }

}
