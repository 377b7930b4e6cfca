/*
 * Shows the user's delivery addresses in a list loaded from the server, and lets the user pick one
 * for an order or edit, delete, add or mark one as default. onCreate reads the user id, key and
 * language from the userinfo preferences and the order extras from the intent, then getJson
 * requests the list. The reply is parsed on a worker thread and handed to the main thread, where
 * runnableUi rebuilds the adapter. delAddress and changeDefaultAdr each send their request and,
 * once CheckCode accepts the reply code, call getJson again so the rows match the server. The
 * order extras are carried unchanged to whichever screen opens next, and each jump to the order,
 * edit or new-address screen finishes this one.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.Base.BaseActivity;
import com.ni8.tospino.Bean.AddressBean;
import com.ni8.tospino.PostJsonModel;
import com.ni8.tospino.R;
import com.ni8.tospino.Tools.CheckCode;
import com.ni8.tospino.Utils.NetworkUtil;
import com.ni8.tospino.Utils.Sys;
import com.ni8.tospino.View.IListView;
import com.zhy.autolayout.utils.AutoUtils;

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
 * 地址列表
 */
public class AddressListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.imv_retrun)
    ImageView imvRetrun;
    @BindView(R.id.rl_retrun)
    RelativeLayout rlRetrun;
    @BindView(R.id.tv_tit)
    TextView tvTit;
    @BindView(R.id.imv_sousuo)
    ImageView imvSousuo;
    @BindView(R.id.imv_language)
    ImageView imvLanguage;
    @BindView(R.id.ils)
    IListView ils;
    @BindView(R.id.scv)
    ScrollView scv;
    @BindView(R.id.rl_addnew)
    RelativeLayout rlAddnew;
    @BindView(R.id.root)
    SwipeRefreshLayout root;

    /**
     * User id sent with every request to the server; 0 when the userinfo preferences hold none.
     */
    private int uid;
    private int pid;
    /**
     * Key sent with uid on every request; empty when the preferences hold none.
     */
    private String ukey;
    private Context context;
    private MyApplication myApplication;
    /**
     * Language index read from the userinfo preferences; getJson sends it plus one, so a stored 0
     * goes out as 1.
     */
    private int language;
    /**
     * Order extras kept only to be passed on. Type 1 fills pids, and type 2 fills pid, standards
     * and num; other types leave them unset.
     */
    private String num;
    private String standards;
    private String pids;
    /**
     * Value of the "where" extra. Item clicks open the order screen only when it equals "Confirm",
     * and "userinfo" makes the list unclickable.
     */
    private String whichAct;
    /**
     * Replaced by a new adapter each time runnableUi runs; the delete handler notifies whichever
     * adapter is current.
     */
    private BaseAdapter adapter;
    /**
     * Rows read by the adapter. getJson fills a separate list and reassigns this field only inside
     * its main-thread post.
     */
    private List<AddressBean> addressBeanList = new ArrayList<>();
    /**
     * Created with the activity on the main thread, so work that getJson's worker thread posts
     * here runs on the main thread.
     */
    private Handler handler = new Handler();
    /**
     * Built in onCreate. It must run on the main thread after addressBeanList has been assigned,
     * because it hands that list to a new adapter.
     */
    private Runnable runnableUi;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_address);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        myApplication = (MyApplication) getApplication();
        context = this;
        // The "userinfo" file supplies uid, ukey and language; each default (0 or empty) is used
        // when its key is missing.
        SharedPreferences sharedPreferences = getSharedPreferences("userinfo", MODE_PRIVATE);
        uid = sharedPreferences.getInt("uid", 0);
        ukey = sharedPreferences.getString("ukey", "");
        getSharedPreferences("BaoKuo", MODE_PRIVATE);
        language = sharedPreferences.getInt("language", 0);
        // Extras are read before super.onCreate, so the fields are set before any view code below
        // uses them.
        whichAct = getIntent().getStringExtra("where");
        // Type 1 means the caller passed a pids string, and type 2 means a single pid with
        // standards and num. A missing type reads as 0 and fills neither group.
        if (getIntent().getIntExtra("type", 0) == 1) {
            pids = getIntent().getStringExtra("pids");
        }
        if (getIntent().getIntExtra("type", 0) == 2) {
            pid = getIntent().getIntExtra("pid", 0);
            standards = getIntent().getStringExtra("standards");
            num = getIntent().getStringExtra("num");
        }

        // The bound views (scv, root, ils, tvTit) are used only after this call.
        super.onCreate(savedInstanceState);
        //解决scollview与SwipeRefreshLayout的刷新控件冲突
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
        root.setOnRefreshListener(this);
        //空布局添加
        View empty = LayoutInflater.from(context).inflate(R.layout.item_orderc_empty, null);
        ((ViewGroup) ils.getParent()).addView(empty);
        ils.setEmptyView(empty);
        //设置空布局标题
        TextView tv = empty.findViewById(R.id.tv_text);
        tv.setText(context.getResources().getString(R.string.zanwushouhuodizhi));

        // Each run builds a fresh adapter over the current addressBeanList and reinstalls the item
        // click listener. Repeated reloads therefore replace the whole list rather than patch it.
        runnableUi = new Runnable() {
            @Override
            public void run() {
                if (ils != null) {
                    // A "where" of "userinfo" turns clicking off, but a "fromwhere" of "Confirm"
                    // turns it back on, because this check runs second.
                    if (whichAct.equals("userinfo")) {
                        ils.setClickable(false);
                    }
                    if (getIntent().getStringExtra("fromwhere").equals("Confirm")) {
                        ils.setClickable(true);
                    }
                    if (addressBeanList != null) {
                        ils.setAdapter(adapter = new BaseAdapter() {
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

                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                // A new row is inflated on every call, and convertView is not
                                // used, so each row starts from the layout's initial state.
                                View view = LayoutInflater.from(AddressListActivity.this).inflate(R.layout.lv_address, null);
                                TextView name = view.findViewById(R.id.tv_name);
                                TextView phone = view.findViewById(R.id.tv_phone);
                                TextView city = view.findViewById(R.id.tv_city);
                                TextView address = view.findViewById(R.id.tv_address);
                                final CheckBox defaultAdr = view.findViewById(R.id.default_adr);
                                String nation = addressBeanList.get(position).getNationName();
                                String province = addressBeanList.get(position).getProvinceName();
                                String city1 = addressBeanList.get(position).getCityName();
                                String area = addressBeanList.get(position).getCountyName();
                                // Joins the four region names with single spaces; for example
                                // nation "A", province "B", city "C" and county "D" give "A B C
                                // D".
                                String cityCom = nation + " " + province + " " + city1 + " " + area;
                                name.setText(addressBeanList.get(position).getName());
                                phone.setText(addressBeanList.get(position).getTel());
                                city.setText(cityCom);
                                // The tag is set to the same position it is compared with, so the
                                // box is checked whenever the address's default flag is 1.
                                defaultAdr.setTag(position);
                                if (addressBeanList.get(position).getAddDefault() == 1 && (int) defaultAdr.getTag() == position) {
                                    defaultAdr.setChecked(true);
                                }
                                // A CheckBox has already toggled when its click listener runs. A
                                // box that is now checked asks the server to make this address the
                                // default (1), and an unchecked one clears it (0).
                                defaultAdr.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (defaultAdr.isChecked()) {
                                            changeDefaultAdr(addressBeanList.get(position).getAddId(), 1);
                                        } else {
                                            changeDefaultAdr(addressBeanList.get(position).getAddId(), 0);
                                        }
                                    }
                                });
                                address.setText(addressBeanList.get(position).getAddress());
                                // Edit opens EditAddActivity with the same order extras this
                                // screen received and the address's id fields, then finishes this
                                // screen.
                                view.findViewById(R.id.rl_write).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(AddressListActivity.this, EditAddActivity.class);
                                        // Coming from the order flow, the edit screen gets
                                        // "Confirm" and the matching type group so it can route
                                        // back into the order. Any other origin is passed on as
                                        // "userinfo".
                                        if (getIntent().getStringExtra("fromwhere").equals("Confirm")) {
                                            intent.putExtra("fromwhere", "Confirm");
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
                                        } else {
                                            intent.putExtra("fromwhere", "userinfo");
                                        }
                                        // The address id lets the edit screen update this entry
                                        // instead of adding a new one.
                                        intent.putExtra("id", addressBeanList.get(position).getAddId());
                                        intent.putExtra("name", addressBeanList.get(position).getName());
                                        intent.putExtra("phone", addressBeanList.get(position).getTel());
                                        intent.putExtra("nation", addressBeanList.get(position).getNation());
                                        intent.putExtra("province", addressBeanList.get(position).getProvince());
                                        intent.putExtra("city", addressBeanList.get(position).getCity());
                                        intent.putExtra("county", addressBeanList.get(position).getCounty());
                                        intent.putExtra("address", addressBeanList.get(position).getAddress());
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                // Delete sends the request and then empties the local rows at
                                // once, so the empty view shows until getJson reloads the list
                                // after the server reply.
                                view.findViewById(R.id.rl_delect).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // This guard skips the request when the list is already
                                        // empty, such as a second tap on a row from a list just
                                        // cleared.
                                        if (addressBeanList.size() != 0) {
                                            delAddress(addressBeanList.get(position).getAddId());
                                            addressBeanList.clear();
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                                AutoUtils.auto(view);// 适配
                                return view;
                            }
                        });
                        // Picking a row sends the chosen address back to ConfirmOrderActivity
                        // together with the order extras, and finishes this screen.
                        ils.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (whichAct.equals("Confirm")) {
                                    Intent intent = new Intent(context, ConfirmOrderActivity.class);
                                    intent.putExtra("addId", addressBeanList.get(position).getAddId());
                                    intent.putExtra("addName", addressBeanList.get(position).getName());
                                    intent.putExtra("addPhone", addressBeanList.get(position).getTel());
                                    intent.putExtra("addInfo", addressBeanList.get(position).getAddress());
                                    // The "locate" text joins province, city and county with
                                    // spaces; unlike the row's display text, it leaves out the
                                    // nation.
                                    intent.putExtra("locate", addressBeanList.get(position).getProvinceName() + " " +
                                            addressBeanList.get(position).getCityName() + " " + addressBeanList.get(position).getCountyName());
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
                                    // This tells the order screen that the address came from this
                                    // list.
                                    intent.putExtra("fromwhere", "addresslist");
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        });
                    }
                }
            }
        };
        // Loading starts only after runnableUi exists, because the reply handler runs it.
        getJson();//从服务器获取地址信息
        tvTit.setText(getResources().getString(R.string.shouhuodizhi));
    }

    @OnClick({R.id.rl_retrun, R.id.imv_sousuo, R.id.imv_language, R.id.rl_addnew})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_retrun:
                finish();
                break;
            case R.id.imv_sousuo:
                Sys.startActivity(this, SearchActivity.class);
                break;
            // The language icon has a click binding but takes no action here.
            case R.id.imv_language:
                break;
            case R.id.rl_addnew:
                // Adding an address forwards the same origin and order extras as the edit button
                // does, and finishes this screen.
                Intent intent = new Intent(AddressListActivity.this, NewAddActivity.class);
                if (getIntent().getStringExtra("fromwhere").equals("Confirm")) {
                    intent.putExtra("fromwhere", "Confirm");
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
                } else {
                    intent.putExtra("fromwhere", "userinfo");
                }
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * 加载Json信息
     */
    public void getJson() {
        // The rows are filled into this local list off the main thread and swapped into the field
        // only on the main thread, so the adapter never reads a list while it is being filled.
        final List<AddressBean> addressBeanList = new ArrayList<>();
        PostJsonModel postJsonModel = new PostJsonModel(context);
        // The token, language plus one, uid and ukey make up the request body sent to "myaddress".
        JSONObject jsonMyAddress = postJsonModel.postToJsonMyAddress(myApplication.getToken(), language + 1, uid, ukey);
        NetworkUtil.sendOkHttpRequest("myaddress", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String jsonAddress = response.body().string();
                Log.e("sp", jsonAddress);
                try {
                    final JSONObject jsonObject = new JSONObject(jsonAddress);
                    final int code = jsonObject.getInt("code");
                    // Parsing runs only inside nextAction, which CheckCode runs according to the
                    // returned code.
                    new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            // The array is turned into beans on a separate thread, and the result
                            // reaches the UI only through handler.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        String data = jsonObject.getString("data");
                                        JSONArray jsonArray = new JSONArray(data);
                                        // Each element must have every key read below. If one is
                                        // missing or of the wrong type, the loop stops there, and
                                        // the entries already added are still posted.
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
                                            addressBean.setAddDefault(jsonArray.getJSONObject(i).getInt("default"));
                                            addressBeanList.add(addressBean);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // The field is reassigned and the adapter is rebuilt together
                                    // on the main thread. An empty array gives an empty list, so
                                    // the empty view appears.
                                    handler.post(() -> { AddressListActivity.this.addressBeanList = addressBeanList; runnableUi.run(); });// 通知主线程更新UI
                                }
                            }).start();
                        }
                    }.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, jsonMyAddress);
    }

    /**
     * 删除地址
     *
     * @param addId 地址id
     */
    public void delAddress(int addId) {
        PostJsonModel postJsonModel = new PostJsonModel(context);
        // The request body carries the token, uid, ukey and the id of the address to remove.
        JSONObject delAddress = postJsonModel.postToJsondelAddress(myApplication.getToken(), uid, ukey, addId);
        NetworkUtil.sendOkHttpRequest("deladdress", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String jsonAddress = response.body().string();
                Log.e("sp", jsonAddress);
                try {
                    JSONObject jsonObject = new JSONObject(jsonAddress);
                    int code = jsonObject.getInt("code");
                    new CheckCode(code, AddressListActivity.this) {
                        @Override
                        public void nextAction() {
                            // After a delete that CheckCode accepts, the list is requested again
                            // so it matches the server.
                            getJson();
                            // a Toast needs a Looper: shown on the main thread, not on a thread that loops for ever
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, getResources().getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, delAddress);
    }

    /**
     * 更改默认地址
     */
    public void changeDefaultAdr(int add_id, int isDefault) {
        PostJsonModel postJsonModel = new PostJsonModel(context);
        // isDefault is 1 to make add_id the default and 0 to clear it, as chosen by the row's
        // checkbox.
        JSONObject changeDefaultAdress = postJsonModel.postToJsonChangeDefaultAdr(myApplication.getToken(), uid, ukey, add_id, isDefault);
        NetworkUtil.sendOkHttpRequest("change_default_adr", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String defaultChange = response.body().string();
                Log.e("sp", defaultChange);
                try {
                    JSONObject jsonObject = new JSONObject(defaultChange);
                    int code = jsonObject.getInt("code");
                    new CheckCode(code, AddressListActivity.this) {
                        @Override
                        public void nextAction() {
                            // After CheckCode accepts the change, getJson reloads the rows. Its
                            // reply is still posted through handler, so the UI is updated on the
                            // main thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    getJson();
                                }
                            }).start();
                        }
                    }.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, changeDefaultAdress);
    }

    @Override
    public void onRefresh() {
        // getJson only sends the request and returns, so the spinner is hidden right away. The
        // rows change later, when the reply arrives.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                getJson();
                root.setRefreshing(false);
            }
        });
    }
}
