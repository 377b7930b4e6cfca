/*
 * Shows a form for a new delivery address whose region is chosen through four chained spinners
 * (nation, province, city and county) and sends the address to the server. getArea requests one
 * level's areas for a parent id, stores them on the main thread and posts that level's UI
 * runnable, which fills its spinner. Picking an item records its id and requests the next level
 * down, so each choice reloads everything below it. The submit listener checks the fields and the
 * four ids, disables the button and calls addAdrInfo; on a success answer the list intent kept in
 * saved is started and this screen finishes.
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

public class NewAddActivity extends BaseActivity {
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
    @BindView(R.id.tv_save)
    Button tvSumbit;
    @BindView(R.id.nation_spin)
    Spinner nationSpin;
    @BindView(R.id.province_spin)
    Spinner provinceSpin;
    @BindView(R.id.city_spin)
    Spinner citySpin;
    @BindView(R.id.county_spin)
    Spinner countySpin;
    @BindView(R.id.default_adr)
    CheckBox checkDefault;
    /**
     * Areas of each level as the server returned them. A spinner position indexes the matching
     * list, but the adapter holds a copy of the titles, so while a level reloads the list can be
     * shorter than the spinner; the province, city and county listeners check the position against
     * the list size for this reason.
     */
    private List<AreaInfo> nationList = new ArrayList<>();
    private List<AreaInfo> provinceList = new ArrayList<>();
    private List<AreaInfo> cityList = new ArrayList<>();
    private List<AreaInfo> countyList = new ArrayList<>();
    /**
     * Titles that the UI runnables append to. Each runnable adds the whole AreaInfo list again, so
     * a level's titles must be cleared before it is refilled, as getArea does.
     */
    private List<String> nations = new ArrayList<>();
    private List<String> provinces = new ArrayList<>();
    private List<String> cities = new ArrayList<>();
    private List<String> counties = new ArrayList<>();
    private ArrayAdapter<String> nationAdapter, provinceAdapter, cityAdapter, countyAdapter;
    /**
     * One runnable per level; each rebuilds its spinner's adapter from a copy of the title list
     * and sets the listener that drives the next level.
     */
    private Runnable runnableUiNation, runnableUiProvince, runnableUiCity, runnableUiCounty;
    /**
     * Built while the activity is constructed on the main thread, so everything posted to it runs
     * on the main thread.
     */
    private Handler handler = new Handler();
    private Context context;
    private MyApplication myApplication;
    /**
     * Stored language index from the BaoKuo preferences, default 0; both requests send language +
     * 1, so a stored 0 goes out as 1.
     */
    private int language;
    private int uid;
    private String ukey;
    /**
     * Order details read from the caller and handed on to the address list: pids for type 1; pid,
     * standards and num for type 2.
     */
    private String pids, standards, num;
    private int pid;
    /**
     * Selected area id per level; 0 means nothing chosen yet. getArea sets this when a level is
     * reloaded, and the submit check rejects it.
     */
    private int nation;
    private int province;
    private int city;
    private int county;
    private Intent saved; // the list, opened once the shop has saved the address

    @Override
    protected void setView() {
        setContentView(R.layout.activity_edit_address);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTit.setText(getResources().getString(R.string.tianjiaxindeshouhuodizhi));
        tvSumbit.setClickable(true);
        myApplication = (MyApplication) getApplication();
        context = this;
        SharedPreferences preferences1 = getSharedPreferences("BaoKuo", this.MODE_PRIVATE);
        language = preferences1.getInt("language", 0);
        SharedPreferences preferences = this.getSharedPreferences("userinfo", this.MODE_PRIVATE);
        // uid and ukey fall back to 0 and an empty string when nothing is stored; they go into the
        // save request as read.
        uid = preferences.getInt("uid", 0);
        ukey = preferences.getString("ukey", "");
        // type decides which order extras are read; any value other than 1 or 2 reads none of
        // them.
        if (getIntent().getIntExtra("type", 0) == 1)
            pids = getIntent().getStringExtra("pids");
        if (getIntent().getIntExtra("type", 0) == 2) {
            pid = getIntent().getIntExtra("pid", 0);
            standards = getIntent().getStringExtra("standards");
            num = getIntent().getStringExtra("num");
        }

        runnableUiNation = new Runnable() {
            @Override
            public void run() {
                // Appends to nations, which getArea(0, 1) has already emptied before the request.
                for (int i = 0; i < nationList.size(); i++) {
                    nations.add(nationList.get(i).getTitle());
                }
                nationAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<>(nations));
                nationSpin.setAdapter(nationAdapter);
                //添加事件Spinner事件监听
                nationSpin.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Storing the id and then requesting type 2 clears province, city and
                        // county first. A Spinner also reports its first item once it has a
                        // non-empty adapter, so the chain moves on without a tap.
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
                provinceAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<>(provinces));
                if (provinceSpin != null) {
                    provinceSpin.setAdapter(provinceAdapter);
                    //添加事件Spinner事件监听
                    provinceSpin.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if (position >= provinceList.size()) return; // the level is reloading
                            // For example, picking the third province stores
                            // provinceList.get(2).getId() and calls getArea with that id and type
                            // 3. This empties cities and counties and sets city and county back to
                            // 0 until the new cities arrive.
                            province = provinceList.get(position).getId();
                            getArea(provinceList.get(position).getId(), 3);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                }
            }
        };

        runnableUiCity = new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < cityList.size(); i++) {
                    cities.add(cityList.get(i).getTitle());
                }
                cityAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<>(cities));
                if (citySpin != null) {
                    citySpin.setAdapter(cityAdapter);
                    //添加事件Spinner事件监听
                    citySpin.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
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

            }
        };

        runnableUiCounty = new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < countyList.size(); i++) {
                    counties.add(countyList.get(i).getTitle());
                }
                countyAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<>(counties));
                if (countySpin != null) {
                    countySpin.setAdapter(countyAdapter);
                    //添加事件Spinner事件监听
                    countySpin.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            if (position >= countyList.size()) return; // the level is reloading
                            // County is the last level, so choosing one only records its id and
                            // sends no request.
                            county = countyList.get(position).getId();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });


                }
            }
        };
        // Starts the chain with parent 0 and type 1, clearing all four levels before the nations
        // are requested.
        getArea(0, 1);


        tvSumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order and stop at the first failure, each with its own toast:
                // name, phone, the four area ids, then the phone format. The text fields are
                // compared with the empty string without trimming, so a single space passes.
                AddressBean addressBean = new AddressBean();
                if (edUser.getText().toString().equals("")) {
                    Toast.makeText(context, getResources().getString(R.string.qingshurushouhuorenxingming), Toast.LENGTH_SHORT).show();
                } else if (edPhone.getText().toString().equals("")) {
                    Toast.makeText(context, getResources().getString(R.string.qingshurushouhuorendianhua), Toast.LENGTH_SHORT).show();
                } else if (nation == 0) {
                    Toast.makeText(context, getResources().getString(R.string.qingxuanzeguojia), Toast.LENGTH_SHORT).show();
                } else if (province == 0) {
                    Toast.makeText(context, getResources().getString(R.string.qingxuanzeshengfen), Toast.LENGTH_SHORT).show();
                } else if (city == 0) {
                    Toast.makeText(context, getResources().getString(R.string.qingxuanzechengshi), Toast.LENGTH_SHORT).show();
                } else if (county == 0) {
                    Toast.makeText(context, getResources().getString(R.string.qingxuanzequxian), Toast.LENGTH_SHORT).show();
                } else if (Zengze.isMobileNO(edPhone.getText().toString())) {
                    addressBean.setName(edUser.getText().toString());
                    addressBean.setTel(edPhone.getText().toString());
                    addressBean.setNation(nation);
                    addressBean.setProvince(province);
                    addressBean.setCity(city);
                    addressBean.setCounty(county);
                    addressBean.setAddress(edInfo.getText().toString());
                    if (checkDefault.isChecked()) {
                        addressBean.setAddDefault(1);
                    } else {
                        addressBean.setAddDefault(0);
                    }
                    tvSumbit.setEnabled(false); // until the shop answers
                    // saved is assigned after this call but before it is read. The success
                    // runnable reaches the main thread through runOnUiThread from the network
                    // thread, and the main thread finishes this click handler first.
                    addAdrInfo(addressBean);
                    Intent intent = new Intent(context, AddressListActivity.class);
                    // where starts as newAdd. It is replaced by Confirm when the caller passed
                    // fromwhere Confirm, which also forwards type and its order extras.
                    intent.putExtra("where", "newAdd");
                    if (getIntent().getStringExtra("fromwhere").equals("Confirm")) {
                        if (getIntent().getIntExtra("type", 0) == 1){
                            intent.putExtra("pids", pids);
                            intent.putExtra("type",1);
                        }
                        if (getIntent().getIntExtra("type", 0) == 2) {
                            intent.putExtra("pid", pid);
                            intent.putExtra("standards", standards);
                            intent.putExtra("num", num);
                            intent.putExtra("type",2);
                        }
                        intent.putExtra("fromwhere", "Confirm");
                        intent.putExtra("where", "Confirm");
                    } else {
                        intent.putExtra("fromwhere", "");
                    }
                    saved = intent;
                } else {
                    Toast.makeText(context, getResources().getString(R.string.qingshuruzhengquegeshideshoujihao), Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    /**
     * Bound to three views through the view binding; a click on imv_language matches no case and
     * does nothing.
     */
    @OnClick({R.id.rl_retrun, R.id.imv_sousuo, R.id.imv_language
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_retrun:
                finish();
                break;
            case R.id.imv_sousuo:
                Sys.startActivity(this, SearchActivity.class);
                break;

        }
    }


    /**
     * Sends the address as save_adr_info and leaves tvSumbit disabled only when the answer's code
     * is 1000. A network failure, a body that isn't JSON with an int code, or any other code
     * re-enables the button on the main thread.
     */
    public void addAdrInfo(AddressBean addressBean) {
        PostJsonModel postJsonModel = new PostJsonModel(context);
        final Runnable notSaved = new Runnable() {
            @Override
            public void run() {
                tvSumbit.setEnabled(true); // the form stays for another try
            }
        };
        NetworkUtil.sendOkHttpRequest("save_adr_info", new Callback() {
                    @Override
                    public void onFailure(@NotNull Call call, @NotNull IOException e) {
                        Sys.Tos(getS(R.string.wangluoyichang));
                        runOnUiThread(notSaved);
                    }

                    public void onResponse(@NotNull Call call,
                                           @NotNull Response response) throws IOException {
                        // The body can be read only once; the whole text is logged under the tag
                        // sp before parsing.
                        String res = response.body().string();
                        Log.e("sp", res);
                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            int code = jsonObject.getInt("code");
                            // nextAction is handed to CheckCode with this code, and the
                            // checkCode() call below is what may run it.
                            CheckCode checkCode = new CheckCode(code, context) {
                                @Override
                                public void nextAction() {

                                    // a Toast needs a Looper: shown on the main thread, which then opens the list
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            Toast.makeText(context, getResources().getString(R.string.tianjiachenggong), Toast.LENGTH_SHORT).show();
                                            startActivity(saved);
                                            finish();
                                        }
                                    });
                                }
                            };
                            checkCode.checkCode();
                            if (code != 1000) runOnUiThread(notSaved);
                        } catch (JSONException e) {
                            // A parse error takes the same path as a network failure: a toast, and
                            // the button enabled again.
                            onFailure(call, new IOException(e));
                        }
                    }
                },
                postJsonModel.postToJsonSaveAdr(myApplication.getToken(), language + 1, uid, ukey, addressBean, 0, 0));
    }

    /**
     * @param type   1：国家；2：获取省；3：获取市；4：获取区县
     */
    public void getArea(int parent, int type) {
        // Clears the requested level and every level below it, with their titles and selected ids,
        // while the levels above keep their data. For type 3, cityList, countyList, cities,
        // counties, city and county are emptied, while nation and province stay.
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
        // The request carries only the parent id, with 0 for nations. type decides only where the
        // answer is stored, not what is asked for.
        PostJsonModel postJsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("get_area", new Callback() {
                    @Override
                    public void onFailure(@NotNull Call call, @NotNull IOException e) {
                        // The level cleared above stays empty and its spinner keeps whatever
                        // adapter it had.
                        Sys.Tos(getS(R.string.wangluoyichang));
                    }

                    public void onResponse(@NotNull Call call,
                                           @NotNull Response response) throws IOException {
                        final String res = response.body().string();
                        Log.e("sp", res);
                        try {
                            final JSONObject jsonObject = new JSONObject(res);
                            int code = jsonObject.getInt("code");
                            CheckCode checkCode = new CheckCode(code, context) {
                                @Override
                                public void nextAction() {

                                    handler.post(new Runnable() { // the area lists change on the main thread only

                                        @Override
                                        public void run() {

                                            String data;
                                            try {
                                                data = jsonObject.getString("data");
                                                JSONArray jsonArray = new JSONArray(data);

                                                // Each item needs an int id and a string title. A
                                                // JSONException stops the loop but keeps the items
                                                // read so far, and the level's runnable is still
                                                // posted below.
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
                                            // Posting instead of calling runs the runnable as a
                                            // later message on the same main-thread handler.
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

                            // Code 1006 is handled here, apart from CheckCode. The titles of this
                            // level and below are cleared and their runnables reposted, rebuilding
                            // from the AreaInfo lists that getArea already emptied, so each
                            // spinner gets an empty adapter instead of old entries. There is no
                            // case for type 1.
                            if (code == 1006) handler.post(new Runnable() { public void run() { // the area lists change on the main thread only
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
                            checkCode.checkCode();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                postJsonModel.postToJsonGetArea(myApplication.getToken(), language + 1, parent));
    }

}
