/*
 * Shopping-cart screen that loads the user's cart from the server, shows one row per product with
 * a nested list of its standards, and lets the user select rows, change quantities, delete items
 * and go to checkout. Every reload goes through getJson, which rebuilds carBeanList and resets
 * hashMap, the per-row selection map keyed by row index. runnableNum turns that map into the
 * selected item count and total price and keeps cbAll in step with it. Network replies never touch
 * views directly: they post Runnables to handler. Every successful change on the server is
 * followed by a full reload, so the screen only reflects server state.
 */
package com.ni8.tospino.Fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ni8.tospino.Activity.ConfirmOrderActivity;
import com.ni8.tospino.Activity.ProductInfoActivity;
import com.ni8.tospino.Activity.SearchActivity;
import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.Base.BaseFragment;
import com.ni8.tospino.Bean.AddressBean;
import com.ni8.tospino.Bean.CarBean;
import com.ni8.tospino.Bean.ProDetailBean;
import com.ni8.tospino.Http.Params;
import com.ni8.tospino.P.Imp.BaseImp;
import com.ni8.tospino.PostJsonModel;
import com.ni8.tospino.R;
import com.ni8.tospino.Tools.CheckCode;
import com.ni8.tospino.Utils.NetworkUtil;
import com.ni8.tospino.Utils.Sys;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarFragment extends BaseFragment {

    @BindView(R.id.imv_retrun)
    ImageView imvRetrun;

    @BindView(R.id.tv_tit)
    TextView tvTit;
    @BindView(R.id.imv_language)
    ImageView imvLanguage;
    @BindView(R.id.imv_sousuo)
    ImageView imvSousuo;

    @BindView(R.id.lv)
    PullToRefreshListView lv;
    @BindView(R.id.rl_delect)
    RelativeLayout rlDelect;
    @BindView(R.id.ll_jiesuan)
    LinearLayout llJiesuan;
    @BindView(R.id.ll_jisuan)
    LinearLayout llJisuan;
    @BindView(R.id.cb_all)
    CheckBox cbAll;
    @BindView(R.id.money_icon)
    TextView tvMoneyIcon;
    @BindView(R.id.tv_car_money)
    TextView tvCarMoney;
    @BindView(R.id.tv_jiesuan)
    TextView tvJiesuan;
    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;
    Unbinder unbinder;
    private boolean delet = false;
    private int page = 1;
    private boolean isShanChu = false;
    /**
     * Rows shown by base, rebuilt from scratch by each getJson reply; a product's index here is
     * also its key in hashMap.
     */
    private List<CarBean> carBeanList = new ArrayList<>();
    /**
     * Created with the fragment object, so it runs posted work on that thread's looper; reply
     * callbacks use it for all list and view updates.
     */
    private Handler handler = new Handler();
    private BaseImp imp;
    private BaseAdapter base2 = null;
    private BaseAdapter base;
    /**
     * Currency symbol taken from R.array.huobifuhao using the reply's currency field; stays null
     * until a reply carries a non-null currency.
     */
    private String moneyIcon;
    private AddressBean defaultAddress;
    private boolean flag = false;
    /**
     * Read from the userinfo preferences, with -1 when no uid is stored; sent with getJson and
     * each modify or delete request.
     */
    private int getuId;
    private String getukey;
    /**
     * Built once in onActivityCreated and reused by the listeners and reply callbacks, which post
     * them to handler.
     */
    private Runnable run, runnableUi, runnable, runnableNoData, runnableNum, runnableCbAll, runnableCbAllFalse;
    /**
     * Selection state: key is a row index into carBeanList, value is whether that row is checked.
     * After a normal reload it holds one false entry for each row; runnableNum reads keys 0 to
     * size-1, so the keys must stay contiguous from 0.
     */
    private HashMap<Integer, Boolean> hashMap = new HashMap<>();
    private MyApplication myApplication;
    private Params params;
    private Context context;
    /**
     * Stored language index; requests send it as language + 1.
     */
    private int language;
    private AlertDialog alertDialog;
    public ProgressDialog progressDialog;
    /**
     * Holds the checkbox of the most recently built row, overwritten by every getView call;
     * checkout only proceeds once at least one row has been drawn and this is non-null.
     */
    private CheckBox itemCheckBox;

    @Override
    public int getLayout() {
        return R.layout.fragment_car;
    }

    @Override
    public String getVOlleyTag() {
        return "CarFragment";
    }

    /**
     * Reads language, uid and ukey from preferences, configures the pull-to-refresh list and its
     * adapter, and creates all the shared Runnables and the select-all listeners. Loading itself
     * starts from onResume, not here.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        myApplication = (MyApplication) getActivity().getApplication();

        context = getActivity();
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("BaoKuo", Context.MODE_PRIVATE);
        language = sharedPreferences.getInt("language", 0);
        SharedPreferences sharedPreferences1 = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        getuId = sharedPreferences1.getInt("uid", -1);
        getukey = sharedPreferences1.getString("ukey", "");
        super.onActivityCreated(savedInstanceState);
        progressDialog = new ProgressDialog(getActivity());

        tvTit.setText(getResources().getString(R.string.gouwuche));
        imvRetrun.setVisibility(View.INVISIBLE);
        // Only pull-down is enabled; both refresh callbacks post the same full reload, and there
        // is no paging.
        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Shown by the list whenever the adapter has no rows, e.g. after the 1006 reply clears the
        // list.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_orderc_empty, null);
        lv.setEmptyView(view);
        ((TextView) view.findViewById(R.id.tv_text)).setText(context.getResources().getString(R.string.zanwushangpin));
        // Redraws the list and ends the refresh spinner; used after a failed request and on the
        // 1006 reply. The null check covers a run after the bound view is gone.
        runnableNoData = new Runnable() {
            @Override
            public void run() {
                base.notifyDataSetChanged();
                if (lv != null) {
                    lv.onRefreshComplete();
                }
            }
        };

        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                handler.post(runnable);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                handler.post(runnable);
            }
        });

        // Row clicks are handled by the click listener set on each row view in getView, so this
        // listener does nothing.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });

        // Row adapter over carBeanList. getView ignores convertView and inflates a new row each
        // time, so every row's listeners and checkbox state are rebuilt from the current
        // carBeanList and hashMap on each redraw.
        base = new BaseAdapter() {
            @Override
            public int getCount() {
                return carBeanList.size();
            }

            @Override
            public CarBean getItem(int i) {
                return carBeanList.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {

                View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.lvitem_cart, null);

                if (position >= 0 && position < getCount()) {
                    final CarBean item = getItem(position);
                    if (item != null) {

                        TextView name = inflate.findViewById(R.id.tv_proname);
                        TextView number = inflate.findViewById(R.id.tv_number);

                        if (item.getTitle() != null) {
                            name.setText(item.getTitle());
                        }

                        if (item.getCode() != null) {
                            number.setText(item.getCode());
                        }

                        RoundedImageView imv = inflate.findViewById(R.id.imv_pro);
                        if (item.getSpic() != null) {
                            // The image URL is a fixed host prefix followed by the bean's spic
                            // path.
                            String imgUrl = "http://api.store.example/" + carBeanList.get(position).getSpic();
                            Glide.with(context).load(imgUrl).into(imv);
                        }

                        itemCheckBox = inflate.findViewById(R.id.item_check);
                        // Records the row's new state under its position and posts runnableNum to
                        // recompute totals; unchecking a row also unchecks cbAll, which does not
                        // fire the select-all logic because that only acts when cbAll becomes
                        // checked.
                        itemCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    hashMap.put(position, true);
                                    handler.post(runnableNum);
                                }

                                if (!isChecked) {
                                    hashMap.put(position, false);
                                    handler.post(runnableNum);
                                    cbAll.setChecked(false);
                                }
                            }
                        });
                        // Restores the saved state after the listener is attached, so restoring
                        // true on a fresh, unchecked box fires the listener and posts runnableNum
                        // again; restoring false fires nothing since the box is already unchecked.
                        if (hashMap.size() != 0) {
                            itemCheckBox.setChecked(hashMap.get(position));
                        }

                        // This local lv shadows the field; it is the nested list with one row per
                        // standard of this product.
                        ListView lv = inflate.findViewById(R.id.list);
                        lv.setAdapter(new BaseAdapter() {
                            @Override
                            public int getCount() {
                                return item.getStandardList().size();
                            }

                            @Override
                            public ProDetailBean.Standard getItem(int position) {
                                return item.getStandardList().get(position);
                            }

                            @Override
                            public long getItemId(int position) {
                                return position;
                            }

                            @Override
                            public View getView(int i, View convertView, ViewGroup parent) {

                                // A ViewHolder fills its views and wires its listeners once, in
                                // its constructor, with this product's position and the standard
                                // index i; a recycled convertView is returned as it is.
                                if (convertView == null) {
                                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.lv_car_pro_number, null);
                                    if (i >= 0 && i < getCount()) {

                                        ViewHolder holder = new ViewHolder(convertView, position, i);
                                        convertView.setTag(holder);
                                    }
                                } else {
                                    ViewHolder holder = (ViewHolder) convertView.getTag();
                                }
                                return convertView;
                            }

                        });


                        inflate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), ProductInfoActivity.class);
                                intent.putExtra("pid", carBeanList.get(position).getId());
                                startActivity(intent);
                            }
                        });

                        // Called after the nested adapter is set, so it runs with the standard
                        // rows already in place.
                        Sys.setListViewHeightBasedOnChildren(lv);
                    }
                }


                AutoUtils.auto(inflate);
                return inflate;
            }
        };
        lv.setAdapter(base);


        /**
         * 刷新界面
         */
        runnableUi = new Runnable() {
            @Override
            public void run() {
                if (tvMoneyIcon == null) {// the view is gone: a late reply
                    return;
                }
                tvMoneyIcon.setText(moneyIcon);
                base.notifyDataSetChanged();
                cbAll.setClickable(true);
                lv.onRefreshComplete();
            }
        };

        // Full reload; posted from onResume, from both refresh directions and after every accepted
        // modify or delete.
        runnable = new Runnable() {
            @Override
            public void run() {
                // 获取数据
                getJson();
            }
        };

        // Sums quantity and total * price over the checked rows. Example: row 0 with total 2 and
        // price 3.5 checked, row 1 with total 1 and price 10 unchecked, gives num 2 and money 7.0.
        // cbAll ends up checked only when the map is non-empty and has no false value.
        runnableNum = new Runnable() {
            @Override
            public void run() {

                float money = 0;
                int num = 0;
                if (hashMap.size() != 0) {
                    for (int i = 0; i < hashMap.size(); i++) {
                        if (hashMap.get(i).equals(true)) {
                            num = num + carBeanList.get(i).getTotal();
                            money = money + (carBeanList.get(i).getTotal() * carBeanList.get(i).getPrice());
                        }
                    }
                }

                if (tvCarMoney != null) {
                    tvCarMoney.setText(Sys.floatToString(money));
                }

                if (tvCarNumber != null) {
                    tvCarNumber.setText(String.valueOf(num));
                }

                if (cbAll != null) {

                    if (hashMap.containsValue(false)) {
                        cbAll.setChecked(false);

                    } else {

                        if (hashMap.size() == 0) {
                            cbAll.setChecked(false);
                        } else {
                            cbAll.setChecked(true);
                        }
                    }
                }
            }

        };

        // Posted on the 1006 reply: with the cart empty, select-all is unchecked and made
        // unclickable until runnableUi runs again.
        runnableCbAllFalse = new Runnable() {
            @Override
            public void run() {
                if (cbAll != null) {
                    cbAll.setClickable(false);
                    cbAll.setChecked(false);
                }
            }
        };

        runnableCbAll = new Runnable() {
            @Override
            public void run() {
                if (cbAll != null) {
                    cbAll.setClickable(true);
                    cbAll.setChecked(true);
                }
            }
        };

        // Acts only when cbAll becomes checked: marks every row true, then redraws so each row
        // restores a checked box, and recomputes totals. The follow-up setChecked(true) in
        // runnableNum finds cbAll already checked and fires nothing, so there is no loop.
        cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (cbAll.isChecked()) {
                    for (int i = 0; i < carBeanList.size(); i++) {
                        hashMap.put(i, true);
                    }
                    handler.post(runnableUi);
                    handler.post(runnableNum);
                }
            }
        });

        // Clearing all selections happens here rather than in the change listener because
        // unchecking one row also calls cbAll.setChecked(false); a click listener only reacts to
        // the user tapping cbAll, so one row's uncheck does not clear every row.
        cbAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!cbAll.isChecked()) {
                    for (int i = 0; i < carBeanList.size(); i++) {
                        hashMap.put(i, false);
                    }
                    handler.post(runnableUi);
                    handler.post(runnableNum);
                }
            }
        });
    }

    /**
     * Reloads the cart each time the fragment resumes; the reload is posted rather than run
     * inline.
     */
    @Override
    public void onResume() {
        super.onResume();
        handler.post(runnable);
    }

    /**
     * tv_car_money and imv_language are bound here but fall through to the default case and do
     * nothing.
     */
    @OnClick({R.id.tv_car_money, R.id.ll_jisuan, R.id.rl_delect, R.id.imv_sousuo, R.id.imv_language})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imv_sousuo:
                Sys.startActivity(getActivity(), SearchActivity.class);
                break;
            case R.id.rl_delect:
                // Joins the ids of the checked rows with commas, e.g. rows with ids 12 and 40
                // checked give "12,40", and asks for confirmation before deleting them; with
                // nothing checked it only shows a toast.
                if (hashMap.containsValue(true)) {

                    StringBuilder builder = new StringBuilder();

                    for (int i = 0; i < carBeanList.size(); i++) {
                        if (hashMap.get(i).equals(true)) {
                            if (builder.toString().equals("")) {
                                builder.append(carBeanList.get(i).getId());
                            } else {
                                builder.append(",").append(carBeanList.get(i).getId());
                            }
                        }
                    }

                    String dele = getResources().getString(R.string.shifoushanchu);
                    String pids = builder.toString();
                    // alertDialog is assigned before show, so the button listeners can dismiss it
                    // through the field; the listener that calls delCarListById sends the joined
                    // ids.
                    alertDialog = Sys.getAlertDialog(getActivity(), getS(R.string.tishi), dele, getS(R.string.quxiao), getS(R.string.queding), null,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    alertDialog.dismiss();
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    delCarListById(pids);
                                    alertDialog.dismiss();
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                    alertDialog.show();
                } else {
                    Toast.makeText(context, getResources().getString(R.string.qingxuanzeshangpin), Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.ll_jisuan:

                // Builds the same comma-joined id list from the checked rows and opens
                // ConfirmOrderActivity with it as pids and fromwhere set to "car".
                if (itemCheckBox != null) {

                    if (hashMap.containsValue(true)) {
                        StringBuilder builder = new StringBuilder();

                        for (int i = 0; i < carBeanList.size(); i++) {
                            if (hashMap.get(i).equals(true)) {
                                if (builder.toString().equals("")) {
                                    builder.append(carBeanList.get(i).getId());
                                } else {
                                    builder.append(",").append(carBeanList.get(i).getId());
                                }
                            }
                        }

                        Intent intent = new Intent(context, ConfirmOrderActivity.class);
                        intent.putExtra("pids", builder.toString());
                        intent.putExtra("fromwhere", "car");
                        startActivity(intent);
                    } else {
                        Toast.makeText(context, getResources().getString(R.string.qingxuanzeshangpin), Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Shortcut for reading a string resource.
     */
    public String getS(int id) {
        return getResources().getString(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Posts a "pro_car" request with the token, language + 1, uid and ukey. A failure ends the
     * refresh and shows a network error toast. A reply with code 1006 empties the cart view; any
     * other code is passed to CheckCode, whose nextAction holds the parsing.
     */
    public void getJson() {
        PostJsonModel postJsonModel = new PostJsonModel(context);
//        页面数据
        NetworkUtil.sendOkHttpRequest("pro_car", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                handler.post(runnableNoData);
                Sys.Tos(context.getResources().getString(R.string.wangluoyichang));
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // The body can be read only once, so it is kept in a string for logging and
                // parsing.
                String string = response.body().string();
                Log.e("sp", string);
                try {
                    final JSONObject jsonObject = new JSONObject(string);
                    int code = jsonObject.getInt("code");
                    // Order: clear the list, redraw it empty inline (this already runs on
                    // handler), disable select-all, clear the selection map, then post runnableNum
                    // so the count and money show 0 and cbAll stays unchecked because the map is
                    // empty.
                    if (code == 1006) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                carBeanList.clear();
                                runnableNoData.run();
                                handler.post(runnableCbAllFalse);
                                hashMap.clear();
                                handler.post(runnableNum);
                            }
                        });
                    } else {
                        new CheckCode(code, context) {
                            @Override
                            public void nextAction() {

                                handler.post(new Runnable() {// the list changes where the adapter reads it
                                    @Override
                                    public void run() {

                                        // The list is cleared before parsing; if a JSONException
                                        // is thrown midway, beans added so far stay and the redraw
                                        // and selection reset below still run.
                                        carBeanList.clear();
                                        try {
                                            String data = jsonObject.getString("data");

                                            // A JSON null currency reads back as the text "null"
                                            // and leaves moneyIcon as it was; otherwise currency n
                                            // picks array element n - 1, e.g. 1 picks the first
                                            // symbol.
                                            if (!jsonObject.getString("currency").equals("null")) {
                                                moneyIcon = context.getResources().getStringArray(R.array.huobifuhao)[jsonObject.getInt("currency") - 1];
                                            }

                                            // data is an object whose values are cart products;
                                            // rows follow the order in which keys() returns them,
                                            // not any ordering of the keys.
                                            JSONObject obj = new JSONObject(data);
                                            for (Iterator<String> it = obj.keys(); it.hasNext(); ) {
                                                CarBean bean = new CarBean();

                                                String key = it.next();
                                                JSONObject object = obj.getJSONObject(key);

                                                bean.setId(object.getInt("pid"));
                                                bean.setCode(object.getString("code"));
                                                // The price arrives as a string and is parsed to a
                                                // float here.
                                                bean.setPrice(Float.parseFloat(object.getString("price")));

                                                bean.setTitle(object.getString("title"));
                                                bean.setSpic(object.getString("spic"));

                                                bean.setTotal(object.getInt("total"));

                                                List<ProDetailBean.Standard> list = new ArrayList<>();
                                                // Each entry of the product's list becomes one
                                                // standard with its sid, num and standard title,
                                                // shown as one nested row.
                                                JSONArray jsonArray = object.getJSONArray("list");
                                                for (int j = 0; j < jsonArray.length(); j++) {
                                                    ProDetailBean.Standard standard = new ProDetailBean.Standard();
                                                    standard.setStaId(jsonArray.getJSONObject(j).getInt("sid"));
                                                    standard.setNum(jsonArray.getJSONObject(j).getInt("num"));
                                                    standard.setStaTitle(jsonArray.getJSONObject(j).getString("standard"));
                                                    list.add(standard);
                                                }
                                                bean.setStandardList(list);

                                                carBeanList.add(bean);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        // Redraws first, then resets the selection to one false
                                        // entry per row, so every reload leaves all rows unchecked
                                        // and runnableNum shows 0 for count and money.
                                        runnableUi.run();
                                        hashMap.clear();
                                        for (int i = 0; i < carBeanList.size(); i++) {
                                            hashMap.put(i, false);
                                        }
                                        handler.post(runnableNum);
                                    }
                                });

                            }
                        }.checkCode();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, postJsonModel.postToJsonProCar(myApplication.getToken(), language + 1, getuId, getukey));
    }

    /**
     * 改变购物车商品规格数量
     *
     * @param id
     * @param num
     */
    public void modCar(int id, int staId, int num, int uid, String ukey) {
        // Sends a "modcar" request setting the quantity of one standard of one product; a failed
        // request is ignored. When the code is accepted, the whole cart is reloaded, which is how
        // the new quantity reaches the screen.
        final String action = "modcar";
        PostJsonModel postJsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest(action, new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String string = response.body().string();
                Log.e("s", string);
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    int code = jsonObject.getInt("code");

                    new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            handler.post(runnable);
                        }
                    }.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, postJsonModel.modCar(myApplication.getToken(), id, staId, num, uid, ukey));
    }

    /**
     * 删除购物车产品sku
     *
     * @param id
     * @param staId
     */
    public void delCarStandradPro(int id, int staId) {
        // Sends a request removing one standard from one cart product, using the stored uid and
        // ukey; when the code is accepted, it reloads the cart and shows a success toast on
        // handler.
        final String action = "delCarStandradPro";
        PostJsonModel postJsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest(action, new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String string = response.body().string();
                Log.e("s", string);
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    int code = jsonObject.getInt("code");

                    new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            handler.post(runnable);
                            // Toast needs a Looper on the thread that creates it, so it is shown
                            // on the main thread.
                            handler.post(new Runnable() { public void run() {
                            Toast.makeText(context, context.getResources().getString(R.string.delete_success), Toast.LENGTH_LONG).show();
                            }});
                        }
                    }.checkCode();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, postJsonModel.delCarStandradPro(myApplication.getToken(), id, staId, getuId, getukey));
    }

    /**
     * 按产品ids删除购物车中的产品
     *
     * @param ids
     */
    public void delCarListById(String ids) {
        // Sends a request removing whole products, where ids is the comma-joined list built in
        // onViewClicked; when accepted, it reloads the cart and shows a success toast.
        final String action = "delcarlistbyid";
        PostJsonModel postJsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest(action, new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String string = response.body().string();
                Log.e("s", string);
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    int code = jsonObject.getInt("code");

                    new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            handler.post(runnable);
                            // Toast needs a Looper on the thread that creates it, so it is shown
                            // on the main thread.
                            handler.post(new Runnable() { public void run() {
                            Toast.makeText(context, context.getResources().getString(R.string.delete_success), Toast.LENGTH_LONG).show();
                            }});
                        }
                    }.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, postJsonModel.delCarProById(myApplication.getToken(), ids, getuId, getukey));
    }


    /**
     * Binds one nested row: position indexes the product in carBeanList and pos indexes the
     * standard within it. The constructor fills the views once; the listeners look both indexes up
     * in carBeanList again when they fire, so they use whatever the list holds at that time.
     */
    class ViewHolder {

        private TextView tvStandTitle;
        private TextView tvPrice;
        private EditText edNum;
        private TextView tvMoneyIcon;

        private ImageView imageViewPlus;
        private ImageView imageViewMinus;
        private ImageView imageViewDelete;

        ViewHolder(View view, final int position, final int pos) {
            tvStandTitle = view.findViewById(R.id.tv_text);
            tvPrice = view.findViewById(R.id.tv_pir);
            edNum = view.findViewById(R.id.ed_num);
            tvMoneyIcon = view.findViewById(R.id.money_icon);

            imageViewPlus = view.findViewById(R.id.imv_jia);
            imageViewMinus = view.findViewById(R.id.imv_jian);
            imageViewDelete = view.findViewById(R.id.delete);

            tvStandTitle.setText(carBeanList.get(position).getStandardList().get(pos).getStaTitle());
            tvPrice.setText(String.valueOf(carBeanList.get(position).getPrice()));
            tvMoneyIcon.setText(moneyIcon);
            edNum.setText(String.valueOf(carBeanList.get(position).getStandardList().get(pos).getNum()));
            edNum.setTag(Integer.valueOf(pos));
            // Typing straight into the field is blocked; the quantity is changed through the
            // dialog opened on click or through the plus and minus buttons.
            edNum.setFocusableInTouchMode(false);

            // Opens a dialog with its own copy of the quantity; plus and minus change only that
            // copy until the positive button is pressed.
            edNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    final AlertDialog alertDialog = builder.create();
                    View editView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_edit_num, null);
                    final EditText ednum = editView.findViewById(R.id.ed_num);
                    ednum.setText(edNum.getText());

                    ImageView plus = editView.findViewById(R.id.imv_jia);
                    ImageView minus = editView.findViewById(R.id.imv_jian);

                    plus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // An empty field counts as 0, so plus on an empty field gives 1.
                            int i = (ednum.length() == 0 ? 0 : Integer.valueOf(ednum.getText().toString())) + 1;
                            ednum.setText(String.valueOf(i));
                        }
                    });

                    minus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The dialog stops at 0, e.g. 0 minus 1 gives -1, which is set back to
                            // 0 with a toast, while the row's minus button refuses to go below 1.
                            int i = (ednum.length() == 0 ? 0 : Integer.valueOf(ednum.getText().toString())) - 1;
                            if (i < 0) {
                                i = 0;
                                Toast.makeText(CarFragment.this.context,
                                        getResources().getString(R.string.gaishangpinbunengzaijianshaole), Toast.LENGTH_SHORT).show();
                            }
                            ednum.setText(String.valueOf(i));
                        }
                    });

                    // Writing the value into edNum fires its TextWatcher, which sends the new
                    // quantity through modCar.
                    builder.setPositiveButton(getResources().getString(R.string.queding), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (ednum.length() != 0) {// an empty quantity changes nothing
                                edNum.setText(ednum.getText());
                            }
                            alertDialog.dismiss();
                        }
                    });

                    builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                        }
                    });

                    builder.setTitle(getResources().getString(R.string.modify_buy_num));
                    builder.setView(editView);
                    builder.show();
                }
            });

            // Added after the initial setText, so filling the row does not send a request; each
            // later non-empty change sends the number to the server through modCar.
            edNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!s.toString().equals("") && carBeanList.size() != 0) {
                        int num = Integer.valueOf(s.toString());
                        int id = carBeanList.get(position).getId();
                        int staId = carBeanList.get(position).getStandardList().get(pos).getStaId();
                        modCar(id, staId, num, getuId, getukey);
                    }
                }
            });

            // Sends the current quantity plus one without changing the field, e.g. 3 sends 4; the
            // field only updates when the reload after modCar rebuilds the rows.
            imageViewPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int num = Integer.valueOf(edNum.getText().toString()) + 1;

                    if (carBeanList.size() != 0) {
                        int id = carBeanList.get(position).getId();
                        int staId = carBeanList.get(position).getStandardList().get(pos).getStaId();
                        modCar(id, staId, num, getuId, getukey);
                    }
                }
            });

            // Refuses to go below 1: a quantity of 1 shows a toast and sends nothing, while 3
            // sends 2.
            imageViewMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (carBeanList.size() != 0) {

                        int num = Integer.valueOf(edNum.getText().toString()) - 1;
                        if (num < 1) {
                            Toast.makeText(CarFragment.this.context,
                                    getResources().getString(R.string.gaishangpinbunengzaijianshaole), Toast.LENGTH_SHORT).show();
                        } else {

                            int id = carBeanList.get(position).getId();
                            int staId = carBeanList.get(position).getStandardList().get(pos).getStaId();
                            modCar(id, staId, num, getuId, getukey);
                        }
                    }
                }
            });

            // Removes only this standard from the product through delCarStandradPro, which then
            // reloads the cart.
            imageViewDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (carBeanList.size() != 0) {
                        int id = carBeanList.get(position).getId();
                        int staId = carBeanList.get(position).getStandardList().get(pos).getStaId();
                        delCarStandradPro(id, staId);
                    }
                }
            });
        }
    }
}
