/*
 * Shows one product, given by the "pid" extra, as three pager pages kept in step with three top
 * tabs, and offers service phone, cart, favourite, add-to-cart and buy-now actions.
 * ProductInfo1Fragment hands back the loaded ProDetailBean and delivery address through
 * sendContent; until then the service phone and the standard dialog do nothing. Both footer
 * buttons open one dialog of quantities per standard, whose result either goes to pro_addtocar or
 * opens ConfirmOrderActivity. Network callbacks change views only through handler, which onDestroy
 * clears along with the EventBus registration.
 */
package com.ni8.tospino.Activity;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.Base.BaseActivity;
import com.ni8.tospino.Bean.AddressBean;
import com.ni8.tospino.Bean.AreaBean;
import com.ni8.tospino.Bean.ProDetailBean;
import com.ni8.tospino.Bean.UserBean;
import com.ni8.tospino.Dialog.PhoneDialog;
import com.ni8.tospino.EventBusBean.ProductChange;
import com.ni8.tospino.Fragment.ProductInfo1Fragment;
import com.ni8.tospino.Fragment.ProductInfo2Fragment;
import com.ni8.tospino.Fragment.ProductInfo3Fragment;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情：三页（商品、详情、评价），加入购物车、收藏、立即购买、客服、购物车数量
 */
public class ProductInfoActivity extends BaseActivity implements ProductInfo1Fragment.MyListener {
    @BindView(R.id.imv_retrun)
    ImageView imvRetrun;
    @BindView(R.id.tv_tit)
    TextView tvTit;
    @BindView(R.id.imv_sousuo)
    ImageView imvSousuo;
    @BindView(R.id.imv_language)
    ImageView imvLanguage;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.rb_2)
    RadioButton rb2;
    @BindView(R.id.rb_3)
    RadioButton rb3;
    @BindView(R.id.rg_top)
    RadioGroup rgTop;
    @BindView(R.id.rl_retrun)
    RelativeLayout rlRetrun;
    @BindView(R.id.ll_product_info_kefu)
    RelativeLayout llProductInfoKefu;
    @BindView(R.id.ll)
    ImageView ll;
    @BindView(R.id.ll_product_info_car)
    RelativeLayout llProductInfoCar;
    @BindView(R.id.ll_product_info_shoucang)
    RelativeLayout llProductInfoShoucang;
    @BindView(R.id.btn_product_info_foot_addcar)
    Button btnProductInfoFootAddcar;
    @BindView(R.id.btn_product_info_foot_pay)
    Button btnProductInfoFootPay;
    @BindView(R.id.tv_sumbit)
    TextView tvSumbit;
    @BindView(R.id.tit_root)
    RelativeLayout titRoot;
    @BindView(R.id.imv_shouchang)
    ImageView imvShouchang;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.tv_car_count)
    TextView tvNumber;
    @BindView(R.id.tv_tel)
    ImageView imgTel;
    private Context context;
    private MyApplication myApplication;
    /**
     * uid is 0 when none is stored, and onResume then skips the cart request.
     */
    private int pid, uid, language;
    private String ukey;
    /**
     * Both set only by sendContent; null before it runs.
     */
    private ProDetailBean proDetailBean;
    private AddressBean address;
    /**
     * Starts false and changes only after a successful pro_collect reply, so the first tap sends
     * type 1.
     */
    private boolean collected;
    private Handler handler = new Handler();
    /**
     * Pager position i matches tabs[i].
     */
    private RadioButton[] tabs;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_product_info);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myApplication = (MyApplication) getApplication();
        context = this;
        // Stored 0-based and sent as language + 1 with the cart request.
        language = getSharedPreferences("BaoKuo", MODE_PRIVATE).getInt("language", 0);
        SharedPreferences sharedPreferences = getSharedPreferences("userinfo", MODE_PRIVATE);
        uid = sharedPreferences.getInt("uid", 0);
        ukey = sharedPreferences.getString("ukey", "");
        pid = getIntent().getIntExtra("pid", 0);
        // Registered here and unregistered in onDestroy, which pairs with onProductChange.
        EventBus.getDefault().register(this);
        tabs = new RadioButton[]{rb1, rb2, rb3};
        // 三页都保留：ProductInfo3Fragment在可见时用到自己的列表
        vp.setOffscreenPageLimit(2);
        vp.setAdapter(new ProductPagerAdapter());
        // Pager and tabs are linked both ways: a swipe checks the page's tab, and checking a tab
        // moves the pager to that tab's index.
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabs[position].setChecked(true);
            }
        });
        rgTop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                for (int i = 0; i < tabs.length; i++) {
                    if (tabs[i].getId() == checkedId) vp.setCurrentItem(i);
                }
            }
        });
        // When this changes the check, the tab listener puts the pager on page 0.
        rb1.setChecked(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched again each time the screen resumes, so the badge follows the latest cart.
        if (uid != 0) getCarCount();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops pending posts so no late network result touches views after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * ProductInfo1Fragment发来：2详情页，3评价页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductChange(ProductChange productChange) {
        // Tag is 1-based: 2 goes to page index 1 and 3 to index 2.
        vp.setCurrentItem(productChange.getTag() - 1);
    }

    @Override
    public void sendContent(ProDetailBean proDetailBean, AddressBean address, int noAdd) {
        this.proDetailBean = proDetailBean;
        this.address = address;
    }

    @OnClick({R.id.imv_retrun, R.id.imv_sousuo, R.id.imv_language, R.id.rl_retrun, R.id.ll_product_info_kefu,
            R.id.ll_product_info_car, R.id.ll_product_info_shoucang, R.id.btn_product_info_foot_addcar, R.id.btn_product_info_foot_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imv_retrun:
            case R.id.rl_retrun:
                finish();
                break;
            case R.id.imv_sousuo:
                Sys.startActivity(this, SearchActivity.class);
                break;
            case R.id.ll_product_info_kefu:
                // Nothing happens until sendContent has supplied the product.
                if (proDetailBean != null) new PhoneDialog(context, proDetailBean.getTel()).initDialog();
                break;
            case R.id.ll_product_info_car:
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("tag", 2);
                startActivity(intent);
                break;
            case R.id.ll_product_info_shoucang:
                collect();
                break;
            case R.id.btn_product_info_foot_addcar:
                chooseStandards(true);
                break;
            case R.id.btn_product_info_foot_pay:
                chooseStandards(false);
                break;
        }
    }

    /**
     * 选规格和数量；确定后加入购物车或立即购买（standards、num为逗号分隔的规格id与对应数量）
     */
    private void chooseStandards(final boolean toCar) {
        // No product or no standards list yet means no dialog.
        if (proDetailBean == null || proDetailBean.getStandards() == null) return;
        final List<ProDetailBean.Standard> standards = proDetailBean.getStandards();
        final List<EditText> nums = new ArrayList<>();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (final ProDetailBean.Standard standard : standards) {
            View row = LayoutInflater.from(context).inflate(R.layout.lv_pro_number, layout, false);
            ((TextView) row.findViewById(R.id.tv_text)).setText(standard.getStaTitle());
            final EditText edNum = row.findViewById(R.id.ed_num);
            // Every standard starts at 0; plus stops at the standard's inventory and minus at 0,
            // so an inventory of 3 allows 0 to 3 by the buttons.
            edNum.setText("0");
            row.findViewById(R.id.imv_jia).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (num(edNum) < standard.getStaInventory()) edNum.setText(String.valueOf(num(edNum) + 1));
                }
            });
            row.findViewById(R.id.imv_jian).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (num(edNum) > 0) edNum.setText(String.valueOf(num(edNum) - 1));
                }
            });
            row.findViewById(R.id.ll_kucun).setVisibility(View.GONE);
            layout.addView(row);
            nums.add(edNum);
        }
        new AlertDialog.Builder(context).setTitle(getS(R.string.qingxuanzeguigeshuliang)).setView(layout)
                .setNegativeButton(getS(R.string.quxiao), null)
                .setPositiveButton(getS(R.string.queding), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StringBuilder sids = new StringBuilder();
                        StringBuilder counts = new StringBuilder();
                        // Standards with quantity 0 are skipped and commas go between the rest, so
                        // ids 5, 7, 9 with quantities 2, 0, 1 give "5,9" and "2,1".
                        for (int i = 0; i < standards.size(); i++) {
                            if (num(nums.get(i)) <= 0) continue;
                            if (sids.length() > 0) {
                                sids.append(",");
                                counts.append(",");
                            }
                            sids.append(standards.get(i).getStaId());
                            counts.append(num(nums.get(i)));
                        }
                        // Empty means every quantity was 0, so only a toast shows.
                        if (sids.length() == 0) {
                            Toast.makeText(context, getS(R.string.qingxuanzeshangpin), Toast.LENGTH_SHORT).show();
                        } else if (toCar) {
                            addToCar(sids.toString(), counts.toString());
                        } else {
                            // Buy now passes pid with the same comma lists as standards and num.
                            Intent intent = new Intent(context, ConfirmOrderActivity.class);
                            intent.putExtra("fromwhere", "prodetail");
                            intent.putExtra("pid", pid);
                            intent.putExtra("standards", sids.toString());
                            intent.putExtra("num", counts.toString());
                            intent.putExtra("type", 2);
                            startActivity(intent);
                        }
                    }
                }).show();
    }

    /**
     * Empty text counts as 0; any other text must parse as an int, as the plus and minus buttons
     * write it.
     */
    private int num(EditText editText) {
        String s = editText.getText().toString();
        return s.equals("") ? 0 : Integer.parseInt(s);
    }

    /**
     * Carries only the id and key that the request builders need.
     */
    private UserBean user() {
        UserBean userBean = new UserBean();
        userBean.setId(uid);
        userBean.setUkey(ukey);
        return userBean;
    }

    /**
     * Sends one request for all chosen standards, with area ids and address id from the address
     * that sendContent gave; success refreshes the cart count.
     */
    public void addToCar(String standard, String num) {
        AreaBean areaBean = new AreaBean();
        areaBean.setNationId(address.getNation());
        areaBean.setProvinceId(address.getProvince());
        areaBean.setCityId(address.getCity());
        areaBean.setCountyId(address.getCounty());
        PostJsonModel postJsonModel = new PostJsonModel(context);
        JSONObject json = postJsonModel.postToJsonProAddToCar(myApplication.getToken(), pid, standard, num, areaBean, user(), address.getAddId());
        NetworkUtil.sendOkHttpRequest("pro_addtocar", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String content = response.body().string();
                Log.e("sp", content);
                try {
                    new CheckCode(new JSONObject(content).getInt("code"), context) {
                        @Override
                        public void nextAction() {
                            Sys.Tos(getS(R.string.jiarugouwuchechenggong));
                            getCarCount();
                        }
                    }.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, json);
    }

    /**
     * 收藏（type 1）或取消收藏（type 2）
     */
    public void collect() {
        // type follows the last confirmed state: 1 collects, 2 removes.
        final int type = collected ? 2 : 1;
        PostJsonModel postJsonModel = new PostJsonModel(context);
        JSONObject json = postJsonModel.postToJsonProCollect(myApplication.getToken(), pid, user(), type);
        NetworkUtil.sendOkHttpRequest("pro_collect", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String content = response.body().string();
                Log.e("sp", content);
                try {
                    new CheckCode(new JSONObject(content).getInt("code"), context) {
                        @Override
                        public void nextAction() {
                            Sys.Tos(getS(type == 1 ? R.string.shoucangchenggong : R.string.quxiaoshoucangchenggong));
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // collected and the icon change together on the main thread
                                    // after success only, so a failed request leaves both
                                    // unchanged.
                                    collected = type == 1;
                                    imvShouchang.setSelected(collected);
                                }
                            });
                        }
                    }.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, json);
    }

    /**
     * 购物车里的商品数："pro_car"的data按商品分组，1006为空
     */
    public void getCarCount() {
        // 1006 means an empty cart and shows 0; otherwise the count is the number of keys in
        // "data", so a data object with two keys shows 2.
        PostJsonModel postJsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("pro_car", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String content = response.body().string();
                Log.e("sp", content);
                try {
                    final JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.getInt("code");
                    if (code == 1006) {
                        showCount(0);
                        return;
                    }
                    new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            showCount(jsonObject.optJSONObject("data").length());
                        }
                    }.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, postJsonModel.postToJsonProCar(myApplication.getToken(), language + 1, uid, ukey));
    }

    /**
     * Posted so the badge text is set on the main thread from the network callback.
     */
    private void showCount(final int count) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                tvNumber.setText(String.valueOf(count));
            }
        });
    }

    /**
     * android.app.Fragment的三页：加入FragmentManager，离开时detach
     */
    private class ProductPagerAdapter extends PagerAdapter {
        /**
         * Each fragment is created once with the adapter, and instantiateItem uses it only when no
         * fragment tagged "product" plus the position is found.
         */
        private Fragment[] fragments = {new ProductInfo1Fragment(), new ProductInfo2Fragment(), new ProductInfo3Fragment()};
        /**
         * One transaction gathers every attach, add and detach of an update pass and is committed
         * in finishUpdate.
         */
        private FragmentTransaction transaction;
        /**
         * Page currently marked as visible to the user.
         */
        private Fragment primary;

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the fragments themselves, matched by their root views.
            return ((Fragment) object).getView() == view;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (transaction == null) transaction = getFragmentManager().beginTransaction();
            // A fragment already in the manager, for example after a detach, is attached again
            // instead of being added twice.
            Fragment fragment = getFragmentManager().findFragmentByTag("product" + position);
            if (fragment != null) {
                transaction.attach(fragment);
            } else {
                fragment = fragments[position];
                transaction.add(container.getId(), fragment, "product" + position);
            }
            // New or reattached pages start hidden unless already primary; setPrimaryItem marks
            // the current one.
            if (fragment != primary) fragment.setUserVisibleHint(false);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (transaction == null) transaction = getFragmentManager().beginTransaction();
            // detach keeps the fragment in the manager under its tag so a later instantiateItem
            // can attach it again.
            transaction.detach((Fragment) object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (object == primary) return;
            // Only one page holds the visible hint at a time.
            if (primary != null) primary.setUserVisibleHint(false);
            primary = (Fragment) object;
            primary.setUserVisibleHint(true);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            if (transaction != null) {
                // commitAllowingStateLoss lets the commit go through even after state is saved;
                // executePendingTransactions then runs it at once so the fragment views exist
                // before the pager calls isViewFromObject.
                transaction.commitAllowingStateLoss();
                transaction = null;
                getFragmentManager().executePendingTransactions();
            }
        }
    }
}
