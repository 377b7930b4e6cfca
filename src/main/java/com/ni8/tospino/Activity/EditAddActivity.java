/*
 * Lets a user edit a delivery address: the form opens prefilled from the launching intent, four
 * spinners pick nation, province, city and county, and the save button posts the address. Area
 * choices cascade. getArea requests one level from the get_area endpoint, and its OkHttp callback
 * fills the matching AreaInfo list on the main thread through handler. That level's Runnable then
 * builds the spinner, and the spinner's selection calls getArea for the next level down. The
 * chosen ids live in nation, province, city and county, where 0 means nothing chosen, and each
 * reload resets its own level and every level beneath it. Saving goes through editAdrInfo, which
 * keeps the button disabled until the reply and, when CheckCode calls nextAction, opens the list
 * intent stored in saved.
 */
package com.ni8.tospino.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.Base.BaseActivity;
import com.ni8.tospino.Bean.AddressBean;
import com.ni8.tospino.Bean.AreaBean;
import com.ni8.tospino.Bean.AreaInfo;
import com.ni8.tospino.PostJsonModel;
import com.ni8.tospino.R;
import com.ni8.tospino.Tools.CheckCode;
import com.ni8.tospino.Tools.Zengze;
import com.ni8.tospino.Utils.NetworkUtil;
import com.ni8.tospino.Utils.Sys;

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
 * 编辑收货地址页面 的处理
 */
public class EditAddActivity extends BaseActivity {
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
    @BindView(R.id.ed_user)
    EditText edUser;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_info)
    EditText edInfo;
    @BindView(R.id.nation_spin)
    Spinner nationSpin;
    @BindView(R.id.province_spin)
    Spinner provinceSpin;
    @BindView(R.id.city_spin)
    Spinner citySpin;
    @BindView(R.id.county_spin)
    Spinner countySpin;
    /**
     * tvSave is the real save button; its click listener is set in onCreate, not routed through
     * onViewClicked.
     */
    @BindView(R.id.tv_save)
    Button tvSave;
    /**
     * checkDefault decides the addDefault flag sent with the address: checked gives 1, unchecked
     * 0.
     */
    @BindView(R.id.default_adr)
    CheckBox checkDefault;
    private MyApplication myApplication;
    private Context context;
    private int language;
    /**
     * uid and ukey come from the userinfo preferences, 0 and empty when absent, and are sent with
     * the save request.
     */
    private int uid;
    private String ukey;
    /**
     * pids, pid, standards and num are only read from the launching intent and handed back
     * unchanged to AddressListActivity in the confirm flow: pids for type 1, the other three for
     * type 2.
     */
    private String pids;
    private int pid;
    private String standards;
    private String num;
    /**
     * Each adapter is built from a copy of its title list, so clearing that list later does not
     * empty the spinner already on screen.
     */
    private ArrayAdapter<String> nationAdapter, provinceAdapter, cityAdapter, countyAdapter;
    /**
     * The AreaInfo lists hold id and title of each level as last loaded, and the string lists hold
     * the titles fed to the adapters, index for index; getArea clears both together.
     */
    private List<AreaInfo> nationList = new ArrayList<>();
    private List<AreaInfo> provinceList = new ArrayList<>();
    private List<AreaInfo> cityList = new ArrayList<>();
    private List<AreaInfo> countyList = new ArrayList<>();
    private List<String> nations = new ArrayList<>();
    private List<String> provinces = new ArrayList<>();
    private List<String> cities = new ArrayList<>();
    private List<String> counties = new ArrayList<>();
    /**
     * Id of the address being edited, 0 when the intent carries none; it is sent back inside the
     * AddressBean.
     */
    private int addId;
    /**
     * Selected area ids; 0 marks a level with no choice yet, and the save listener refuses to send
     * while county is 0.
     */
    private int nation;   //国家
    private int province;   //省
    private int city;        // 市
    private int county;     // 区县
    /**
     * Created in onCreate on the main thread, so Runnables posted to it from OkHttp's background
     * callbacks run on the main thread.
     */
    private Handler handler;
    /**
     * One Runnable per level; each turns its AreaInfo list into spinner titles and installs a
     * fresh adapter and selection listener.
     */
    private Runnable runnableUiNation;
    private Runnable runnableUiProvince;
    private Runnable runnableUiCity;
    private Runnable runnableUiCounty;
    private AreaBean areaIds;
    private Intent saved; // the list, opened once the shop has saved the address

    @Override
    protected void setView() {
        setContentView(R.layout.activity_edit_address);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获得语言
        SharedPreferences sharedP = getSharedPreferences("BaoKuo", MODE_PRIVATE);
        // Stored language index, default 0; requests send language + 1, so the default goes out as
        // 1.
        language = sharedP.getInt("language", 0);
        // The fields open prefilled from the name, phone and address extras; a missing extra
        // leaves its field empty.
        addId = getIntent().getIntExtra("id", 0);
        String name = getIntent().getStringExtra("name");
        String phone = getIntent().getStringExtra("phone");
        String address = getIntent().getStringExtra("address");
        edUser.setText(name);
        edPhone.setText(phone);
        edInfo.setText(address);
        myApplication = (MyApplication) getApplication();
        context = this;
        SharedPreferences sharedPreferences = getSharedPreferences("userinfo", MODE_PRIVATE);
        uid = sharedPreferences.getInt("uid", 0);
        ukey = sharedPreferences.getString("ukey", "");
        // type 1 and type 2 carry different product extras; any other type reads neither.
        if (getIntent().getIntExtra("type", 0) == 1) {
            pids = getIntent().getStringExtra("pids");
        }
        if (getIntent().getIntExtra("type", 0) == 2) {
            pid = getIntent().getIntExtra("pid", 0);
            standards = getIntent().getStringExtra("standards");
            num = getIntent().getStringExtra("num");
        }
        handler = new Handler();
        // Appending titles relies on getArea having cleared nations first; without that, a reload
        // would append again, e.g. 3 nations loaded twice would give 6 titles.
        runnableUiNation = new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < nationList.size(); i++) {
                    nations.add(nationList.get(i).getTitle());
                }
                // 第二个参数表示下拉列表当中的样式
                nationAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<>(nations));
                nationSpin.setAdapter(nationAdapter);
                // After the adapter is set, the spinner reports its first item as selected, so
                // each level, chosen by the user or by that first report, loads the next level
                // down to the county.
                nationSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        nation = nationList.get(arg2).getId();
                        getArea(nationList.get(arg2).getId(), 2);
                    }

                    // 未被选择时触发
                    public void onNothingSelected(AdapterView<?> arg0) {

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
                provinceAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<>(provinces));
                provinceSpin.setAdapter(provinceAdapter);
                provinceSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    // Positions come from the adapter's own copy of titles, which can still hold
                    // old entries after getArea has cleared provinceList; e.g. 5 old titles
                    // against an empty list would make get(4) throw without the guard below.
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        if (arg2 >= provinceList.size()) return; // the level is reloading
                        province = provinceList.get(arg2).getId();
                        // Loading cities sets city and county back to 0 before the reply arrives.
                        getArea(provinceList.get(arg2).getId(), 3);
                    }

                    public void onNothingSelected(AdapterView<?> arg0) {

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
                cityAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<>(cities));
                citySpin.setAdapter(cityAdapter);
                citySpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    // Same guard as the province level: the adapter's copied titles can outlast a
                    // cleared cityList.
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        if (arg2 >= cityList.size()) return; // the level is reloading
                        city = cityList.get(arg2).getId();
                        // Asking for counties resets county to 0 until the new list arrives.
                        getArea(cityList.get(arg2).getId(), 4);
                    }

                    public void onNothingSelected(AdapterView<?> arg0) {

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
                countyAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<>(counties));
                countySpin.setAdapter(countyAdapter);
                countySpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    // Same guard for the county level against positions past a cleared countyList.
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        if (arg2 >= countyList.size()) return; // the level is reloading
                        // County is the last level: its choice loads nothing further and is what
                        // lets saving proceed.
                        county = countyList.get(arg2).getId();
                    }

                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });
            }

        };
        // 获取国家
        getArea(0, 1);
        // 提交数据
        tvSave.setOnClickListener(new View.OnClickListener() {
            // Checks run in order: a missing county blocks saving first, then a phone number that
            // Zengze.isMobileNO rejects; the AddressBean is sent only when both pass.
            @Override
            public void onClick(View v) {
                boolean b = Zengze.isMobileNO(edPhone.getText().toString());
                if (county == 0) { // no area came or was chosen: an address without its areas is not sent
                    Toast.makeText(context, getResources().getString(R.string.qingxuanzequxian), Toast.LENGTH_SHORT).show();
                } else if (b) {
                    AddressBean addressBean = new AddressBean();
                    addressBean.setAddId(addId);
                    addressBean.setName(edUser.getText().toString());
                    addressBean.setTel(edPhone.getText().toString());
                    addressBean.setAddress(edInfo.getText().toString());
                    addressBean.setNation(nation);
                    addressBean.setProvince(province);
                    addressBean.setCity(city);
                    addressBean.setCounty(county);
                    if (checkDefault.isChecked()) {
                        addressBean.setAddDefault(1);
                    } else {
                        addressBean.setAddDefault(0);
                    }
                    tvSave.setEnabled(false); // until the shop answers
                    // editAdrInfo returns right after queuing the request; the navigation intent
                    // is assembled afterwards and kept in saved for the success path in
                    // editAdrInfo to start.
                    editAdrInfo(addressBean);
                    // The list is told where it came from: from the confirm flow, where and
                    // fromwhere both become Confirm and the product extras go back by type;
                    // otherwise where is editAdd and fromwhere is empty.
                    Intent intent = new Intent(context, AddressListActivity.class);
                    intent.putExtra("where", "editAdd");
                    if (getIntent().getStringExtra("fromwhere").equals("Confirm")) {
                        intent.putExtra("where", "Confirm");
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
                        intent.putExtra("fromwhere", "");
                    }
                    saved = intent;
                } else {
                    Toast.makeText(context, getResources().getString(R.string.qingshuruzhengquegeshideshoujihao), Toast.LENGTH_SHORT).show();
                }

            }
        });
        tvTit.setText(getResources().getString(R.string.bianjishouhuodizhi));
    }

    // 按钮  点击事件处理
    @OnClick({R.id.imv_sousuo, R.id.imv_language, R.id.tv_sumbit, R.id.rl_retrun})
    public void onViewClicked(View view) {
        // Only search and return act here; imv_language and tv_sumbit are bound but do nothing,
        // and saving is handled by tvSave's own listener.
        switch (view.getId()) {
            case R.id.imv_sousuo:
                Sys.startActivity(this, SearchActivity.class);
                break;
            case R.id.imv_language:
                break;
            case R.id.tv_sumbit:
                break;
            case R.id.rl_retrun:
                // Leaves the page without saving anything.
                finish();
                break;
        }
    }

    //          修改 地址
    public void editAdrInfo(AddressBean addressBean) {
        // Posts the address to save_adr_info with the token, language + 1, uid and ukey; the reply
        // decides whether the page moves on or the button is given back.
        PostJsonModel postJsonModel = new PostJsonModel(context);
        // Re-enables the save button on the main thread; it runs on a network failure, a JSON
        // error, or any code other than 1000.
        final Runnable notSaved = new Runnable() {
            @Override
            public void run() {
                tvSave.setEnabled(true); // the form stays for another try
            }
        };
        Callback callback = new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                Sys.Tos(getS(R.string.wangluoyichang));
                runOnUiThread(notSaved);
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // The body is read on OkHttp's background thread, so all UI work below goes
                // through runOnUiThread.
                String sp = response.body().string();
                Log.e("sp", sp);
                try {
                    JSONObject jsonObject = new JSONObject(sp);
                    int code = jsonObject.getInt("code");
                    // When CheckCode calls nextAction, the success toast shows, saved is started
                    // and this page finishes.
                    CheckCode codeCheck = new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            // a Toast needs a Looper: shown on the main thread, which then opens the list
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, getResources().getString(R.string.xiugaichenggong), Toast.LENGTH_SHORT).show();
                                    startActivity(saved);
                                    finish();
                                }

                            });
                        }
                    };
                    codeCheck.checkCode();
                    // Any code but 1000 gives the form back; this runs after checkCode whatever
                    // CheckCode did.
                    if (code != 1000) runOnUiThread(notSaved);
                } catch (JSONException e) {
                    // A reply that is not JSON or lacks code is handled like a network failure:
                    // same message, and the button is re-enabled for a retry.
                    onFailure(call, new IOException(e));
                }
            }
        };
        NetworkUtil.sendOkHttpRequest("save_adr_info", callback, postJsonModel.postToJsonSaveAdr(myApplication.getToken(), language + 1, uid, ukey, addressBean, 0.0f, 0.0f));
    }

    /**
     * 获取区域信息
     *
     * @param id   上级区域id
     * @param type 1国家 2省 3市 4区县
     */

    public void getArea(final int id, final int type) {
        // Before the request, the level being loaded and all levels beneath it are emptied and
        // their ids set to 0. A stale lower choice therefore cannot be saved under a new parent;
        // e.g. a type 3 reload after picking another province keeps nation and province but clears
        // city and county.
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

        PostJsonModel postJsonModel = new PostJsonModel(context);
        // The callback runs on OkHttp's thread and touches no list directly; every change is
        // posted to handler.
        Callback callback = new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                // On failure only a message is shown; the levels cleared above stay empty with ids
                // 0, so saving is refused until a later choice reloads them.
                Sys.Tos(getS(R.string.wangluoyichang));
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                final String sp = response.body().string();
                Log.e("sp", sp);
                try {
                    final JSONObject jsonObject = new JSONObject(sp);
                    int code = jsonObject.getInt("code");
                    CheckCode codeCheck = new CheckCode(code, context) {

                        @Override
                        public void nextAction() {
                            handler.post(new Runnable() { // the area lists change on the main thread only
                                @Override
                                public void run() {
                                    try {
                                        // data holds a JSON array whose items give id and title;
                                        // each becomes an AreaInfo appended to the list for this
                                        // type.
                                        String data = jsonObject.getString("data");
                                        JSONArray jsonArray = new JSONArray(data);
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            AreaInfo areaInfo = new AreaInfo();
                                            areaInfo.setId(jsonArray.getJSONObject(i).getInt("id"));
                                            areaInfo.setTitle(jsonArray.getJSONObject(i).getString("title"));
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
                                    } catch (JSONException e) {
                                        // A parse error keeps the items read so far, and the
                                        // level's Runnable is still posted below.
                                        e.printStackTrace();
                                    }
                                    // Posted rather than run directly, so the spinner refresh runs
                                    // as a later main-thread message after the list is filled.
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
                            });
                        }
                    };
                    if (code == 1006) handler.post(new Runnable() { public void run() { // the area lists change on the main thread only
                        // When the code is 1006, the levels from type down are redrawn empty:
                        // their title lists are cleared and each Runnable installs an adapter with
                        // no items, so county stays 0 and saving is refused. Type 1 has no branch
                        // here.
                        if (type == 2) {
                            provinces.clear();
                            cities.clear();
                            counties.clear();
                            handler.post(runnableUiProvince);
                            handler.post(runnableUiCity);
                            handler.post(runnableUiCounty);
                        }
                        if (type == 3) {
                            cities.clear();
                            counties.clear();
                            handler.post(runnableUiCity);
                            handler.post(runnableUiCounty);
                        }
                        if (type == 4) {
                            counties.clear();
                            handler.post(runnableUiCounty);
                        }
                    }});
                    // checkCode runs after the 1006 post is queued, so any post made by nextAction
                    // comes later on the same main-thread queue.
                    codeCheck.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // The request carries the token, language + 1 and the parent id; for nations the parent is
        // 0.
        NetworkUtil.sendOkHttpRequest("get_area", callback, postJsonModel.postToJsonGetArea(myApplication.getToken(), language + 1, id));
    }
}
