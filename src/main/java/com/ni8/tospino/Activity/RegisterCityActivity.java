/*
 * Lets the user pick a nation, province, city and county from four cascading spinners fed by the
 * "get_area" request, then forwards that choice to RegisterCompanyActivity with the account extras
 * from the incoming intent. getArea(parentId, level) clears the given level and every deeper one,
 * sends the request, and posts the parsed rows back to the main-thread handler. There, one
 * runnable per level turns its AreaInfo rows into spinner titles and a fresh adapter. Choosing an
 * item in one spinner calls getArea for the next level, so loads ripple downward from the nation
 * load started in onCreate. The asks counters let only the newest reply for each level be applied.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.AsyTask.Locate;
import com.ni8.tospino.Base.BaseActivity;
import com.ni8.tospino.Bean.AreaBean;
import com.ni8.tospino.Bean.AreaInfo;
import com.ni8.tospino.PostJsonModel;
import com.ni8.tospino.R;
import com.ni8.tospino.Tools.CheckCode;
import com.ni8.tospino.Utils.NetworkUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择所在地区
 */
public class RegisterCityActivity extends BaseActivity {
    @BindView(R.id.imv_retrun)
    ImageView imvRetrun;
    @BindView(R.id.ll_return)
    RelativeLayout llReturn;
    @BindView(R.id.nation_spin)
    Spinner nationSpin;
    @BindView(R.id.province_spin)
    Spinner provinceSpin;
    @BindView(R.id.city_spin)
    Spinner citySpin;
    @BindView(R.id.county_spin)
    Spinner countySpin;
    @BindView(R.id.imv_dw)
    ImageView imvDw;
    @BindView(R.id.btn_login)
    Button btnLogin;
    private MyApplication myApplication;
    private Locate locate;
    private AreaBean areaBean;
    /**
     * Rows of each level as parsed from the reply. A spinner position indexes straight into the
     * matching list, so a list and its spinner's titles must keep the same length and order.
     */
    private List<AreaInfo> nationList = new ArrayList<AreaInfo>();
    private List<AreaInfo> provinceList = new ArrayList<AreaInfo>();
    private List<AreaInfo> cityList = new ArrayList<AreaInfo>();
    private List<AreaInfo> countyList = new ArrayList<AreaInfo>();
    private ArrayAdapter<String> nationAdapter;
    private ArrayAdapter<String> provinceAdapter;
    private ArrayAdapter<String> cityAdapter;
    private ArrayAdapter<String> countyAdapter;
    /**
     * Titles built from the AreaInfo lists by the runnables. The runnables only append, so getArea
     * must clear these before a level is refilled. Each adapter gets a copy, so clearing a list
     * does not change what the spinner currently shows.
     */
    private List<String> nations = new ArrayList<>();
    private List<String> provinces = new ArrayList<>();
    private List<String> cities = new ArrayList<>();
    private List<String> counties = new ArrayList<>();
    /**
     * Titles of the current choice. A null value means that level has not been chosen since it was
     * last reset, and onViewClicked will not continue while any of them is null.
     */
    private String nation;
    private String province;
    private String city;
    private String county;
    /**
     * Created with the activity on the main thread, so everything posted here touches the views
     * and the shared lists on that thread.
     */
    private Handler handler = new Handler();
    // how often each level (1 nation .. 4 county) has been asked for: a reply to an older ask is dropped
    private int[] asks = new int[5];
    private Context context;
    private int language;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_zhuce_juzhudi);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locate = new Locate(this, this);
        context = this;
        myApplication = (MyApplication) getApplication();
        SharedPreferences sharedPreferences = getSharedPreferences("BaoKuo", Context.MODE_PRIVATE);
        // The stored language defaults to 0 and is sent to the server as language + 1, so a stored
        // 0 goes out as 1.
        language = sharedPreferences.getInt("language", 0);
        // Views are bound before the first load, so the spinner fields are set by the time the
        // load's runnable runs.
        ButterKnife.bind(this);
        // Starts the cascade: parent id 0 at level 1 fetches the nations, and the deeper levels
        // load as each spinner reports a selection.
        getArea(0, 1);


    }

    @OnClick({R.id.ll_return, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_return:
                finish();
                break;
            case R.id.btn_login:
                Intent intent = new Intent(this, RegisterCompanyActivity.class);
                // Checks the levels top-down and toasts only the first missing one. For example,
                // with nation and province set but city null, only the city toast shows and
                // nothing is started.
                if (nation == null) {
                    Toast.makeText(context, getResources().getString(R.string.qingxuanzeguojia), Toast.LENGTH_SHORT).show();
                } else if (province == null) {
                    Toast.makeText(context, getResources().getString(R.string.qingxuanzeshengfen), Toast.LENGTH_SHORT).show();
                } else if (city == null) {
                    Toast.makeText(context, getResources().getString(R.string.qingxuanzechengshi), Toast.LENGTH_SHORT).show();
                } else if (county == null) {
                    Toast.makeText(context, getResources().getString(R.string.qingxuanzequxian), Toast.LENGTH_SHORT).show();
                } else {
                    // The chosen titles travel with account, password, code and areacode, which
                    // are read unchanged from the intent that opened this screen.
                    intent.putExtra("nation", nation);
                    intent.putExtra("province", province);
                    intent.putExtra("city", city);
                    intent.putExtra("county", county);
                    intent.putExtra("account", getIntent().getStringExtra("account"));
                    intent.putExtra("password", getIntent().getStringExtra("password"));
                    intent.putExtra("code", getIntent().getStringExtra("code"));
                    if (!getIntent().getStringExtra("areacode").equals("")) {
                        intent.putExtra("areacode", getIntent().getStringExtra("areacode"));
                    } else {
                        intent.putExtra("areacode", "");
                    }

                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Loads the children of area id for one level: type 1 is nation, 2 province, 3 city and 4
     * county. It first resets that level and all deeper ones, meaning rows, titles and chosen
     * value, because a new parent makes every lower choice stale. For example, type 3 leaves
     * nation and province alone but empties city and county.
     */
    public void getArea(final int id, final int type) {
        if (type == 1) {
            nationList.clear();
            provinceList.clear();
            cityList.clear();
            countyList.clear();
            nations.clear();
            provinces.clear();
            cities.clear();
            counties.clear();
            nation = null;
            province = null;
            city = null;
            county = null;
        }
        if (type == 2) {
            provinceList.clear();
            cityList.clear();
            countyList.clear();
            provinces.clear();
            cities.clear();
            counties.clear();
            province = null;
            city = null;
            county = null;
        }
        if (type == 3) {
            cityList.clear();
            countyList.clear();
            cities.clear();
            counties.clear();
            city = null;
            county = null;
        }
        if (type == 4) {
            countyList.clear();
            counties.clear();
            county = null;
        }

        // Worked example: with asks at [0,1,1,1,1], choosing a nation calls type 2 and bumps
        // indexes 2 to 4, giving [0,1,2,2,2]. The new ask is then 2, and a county reply still in
        // flight carries the old 1, so it is dropped. Index 0 is never used.
        for (int t = type; t < asks.length; t++) asks[t]++; // the levels below are asked again too
        // Captured for this request and compared with asks[type] on the main thread before the
        // reply is applied.
        final int ask = asks[type];
        PostJsonModel postJsonModel = new PostJsonModel(context);


        // The request body carries the token, the language code and the parent id. The callback
        // runs on an OkHttp thread, not the main thread.
        NetworkUtil.sendOkHttpRequest("get_area", new okhttp3.Callback() {
            // On failure nothing is posted, so the level stays as getArea cleared it.
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {

                // A response body can be read only once, so it is kept in s for both logging and
                // parsing.
                final String s = response.body().string();
                Log.e("sp", s);

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The reply's code is handed to CheckCode, whose nextAction override applies
                    // the rows. Code 1006 is also handled separately below.
                    int code = jsonObject.getInt("code");

                    // nextAction only posts, so all list work waits for the main thread and cannot
                    // interleave with getArea or the spinner listeners.
                    CheckCode checkCode = new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            // the lists are the spinners' and getArea's, so they are filled on the main thread
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (ask != asks[type]) return; // the user has chosen again since

                                    try {
                                        // Each element of data needs an integer id and a string
                                        // title. A parse error ends the loop but keeps the rows
                                        // read so far, and the level's runnable is still posted.
                                        final String data = jsonObject.getString("data");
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
                                        e.printStackTrace();
                                    }

                                    // The runnable is posted again rather than run here, so it
                                    // comes after this task on the main thread. It appends the new
                                    // titles and sets a fresh adapter.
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
                    // For code 1006 at levels 2 to 4, this clears the title lists from that level
                    // down and reposts their runnables, so those spinners are rebuilt from the row
                    // lists. A nation reply with 1006 leaves the spinners untouched.
                    if (code == 1006) {
                        handler.post(new Runnable() { public void run() { // on the main thread, as above
                        if (ask != asks[type]) return;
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
                    }
                    checkCode.checkCode();


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, postJsonModel.postToJsonGetArea(myApplication.getToken(), language + 1, id));


    }

    /**
     * Appends the city titles and sets a new adapter over a copy of them. Setting the adapter
     * makes the spinner report position 0, which picks that city and loads its counties.
     */
    private Runnable runnableUiCity = new Runnable() {
        @Override
        public void run() {
            for (int i = 0; i < cityList.size(); i++) {
                cities.add(cityList.get(i).getTitle());
            }
            cityAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<>(cities));
            citySpin.setAdapter(cityAdapter);
            citySpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Between getArea clearing cityList and the new adapter arriving, the spinner
                    // still shows the old titles. For example, an old adapter of 5 cities over an
                    // empty cityList would make get(0) fail.
                    if (position >= cityList.size()) return; // the level is reloading
                    city = cityList.get(position).getTitle();
                    // Choosing a city records its title and starts a fresh county load keyed by
                    // this city's id.
                    getArea(cityList.get(position).getId(), 4);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    };
    /**
     * Runs after each nation load. A selection records the nation and starts the province load,
     * which in turn cascades to city and county.
     */
    private Runnable runnableUiNation = new Runnable() {
        @Override
        public void run() {
            for (int i = 0; i < nationList.size(); i++) {
                nations.add(nationList.get(i).getTitle());
            }
            nationAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<>(nations));
            nationSpin.setAdapter(nationAdapter);
            nationSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    nation = nationList.get(position).getTitle();
                    getArea(nationList.get(position).getId(), 2);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    };

    /**
     * Same pattern as the city runnable, one level up. A selection here drives the city load.
     */
    private Runnable runnableUiProvince = new Runnable() {
        @Override
        public void run() {
            for (int i = 0; i < provinceList.size(); i++) {
                provinces.add(provinceList.get(i).getTitle());
            }
            provinceAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<>(provinces));
            provinceSpin.setAdapter(provinceAdapter);
            provinceSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position >= provinceList.size()) return; // the level is reloading
                    province = provinceList.get(position).getTitle();
                    // Level 3 clears city and county before their new rows arrive.
                    getArea(provinceList.get(position).getId(), 3);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    };

    /**
     * The last level: a selection only records the county and sends no further request, so this is
     * the value onViewClicked checks last.
     */
    private Runnable runnableUiCounty = new Runnable() {
        @Override
        public void run() {
            for (int i = 0; i < countyList.size(); i++) {
                counties.add(countyList.get(i).getTitle());
            }
            countyAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<>(counties));
            countySpin.setAdapter(countyAdapter);
            countySpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position >= countyList.size()) return; // the level is reloading
                    county = countyList.get(position).getTitle();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    };


}
