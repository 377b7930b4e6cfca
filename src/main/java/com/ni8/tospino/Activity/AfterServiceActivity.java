/*
 * Shows an after-sale request form for one purchased item and sends that request to the server.
 * The item comes from the launching Intent. onCreate reads the stored user id, key and language,
 * fills the product header, and calls sendAfterSale. That response sets the currency symbol, the
 * claimable quantity and the fee, then posts runnableUi to the main thread to build a one-row
 * quantity list. Tapping the reason row runs getReason, which posts runnable to show the reasons;
 * the service row picks a type from a string array. Submitting needs a type and a reason, then
 * afterApply sends num, type, reason and the typed text; the fields num, type, reason, moneyIcon
 * and reasonBeanList are shared by click handlers, network callbacks and posted runnables.
 */
package com.ni8.tospino.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.Base.BaseActivity;
import com.ni8.tospino.Bean.AfterService;
import com.ni8.tospino.Bean.ReasonBean;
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

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views come from the ButterKnife-bound fields below; the plain fields after them are filled by
 * onCreate, the network callbacks and user choices.
 */
public class AfterServiceActivity extends BaseActivity {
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
    @BindView(R.id.imv_pro)
    RoundedImageView imvPro;
    @BindView(R.id.tv_proname)
    TextView tvProname;
    @BindView(R.id.tv_pirc)
    TextView tvPirc;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.imv_jian)
    ImageView imvJian;
    @BindView(R.id.imv_jia)
    ImageView imvJia;
    @BindView(R.id.ll_input_numbers)
    LinearLayout llInputNumbers;
    @BindView(R.id.tv_service_type)
    TextView tvServiceType;
    @BindView(R.id.tv_service_pirce)
    TextView tvServicePirce;
    @BindView(R.id.rl_addnew)
    RelativeLayout rlAddnew;
    @BindView(R.id.scv)
    ScrollView scv;
    @BindView(R.id.root)
    SwipeRefreshLayout root;
    @BindView(R.id.tv_sumbit)
    TextView tvSumbit;
    @BindView(R.id.tit_root)
    RelativeLayout titRoot;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.ed_service_yy)
    TextView edServiceYy;
    @BindView(R.id.ll_select_yuanyin)
    LinearLayout llSelectYuanyin;
    @BindView(R.id.content)
    EditText edContent;
    /**
     * Stored language index; every request sends language + 1, so the default 0 goes out as 1.
     */
    private int language;
    private Context context;
    //选中的套餐详情
    private AfterService afterService;
    //商品数量、售后类型和原因
    private int num, type = 0, reason = 0;
    //货币
    private String moneyIcon;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * on the main thread and may touch views.
     */
    private Handler handler = new Handler();
    /**
     * runnableUi builds the quantity list once sendAfterSale has parsed its response; runnable
     * shows the reason dialog and is replaced on every tap of the reason row.
     */
    private Runnable runnableUi, runnable;
    private MyApplication myApplication;
    //初始化id和密钥
    private int uid;
    private String ukey;
    /**
     * Cleared at the start of each getReason call and filled on a background thread; positions in
     * this list match the item positions of the reason dialog.
     */
    private   List<ReasonBean> reasonBeanList=new ArrayList<>();
    @Override
    protected void setView() {
        setContentView(R.layout.activity_after_service);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before any bound view field below (tvProname, scv, list) is read.
        super.onCreate(savedInstanceState);
        // Every later label and request reads this item, so each step depends on the extra named
        // afterService.
        afterService = (AfterService) getIntent().getSerializableExtra("afterService");
        myApplication = (MyApplication) getApplication();
        context = this;
        // With nothing stored, uid falls back to 0 and ukey to an empty string, and they are sent
        // like that.
        SharedPreferences shp = getSharedPreferences("userinfo", MODE_PRIVATE);
        uid = shp.getInt("uid", 0);
        ukey = shp.getString("ukey", "");
        SharedPreferences shpLan = getSharedPreferences("BaoKuo", MODE_PRIVATE);
        language = shpLan.getInt("language", 0);
        // Posted from sendAfterSale only after the after-sale count, the fee and moneyIcon have
        // been written, so it can read them here.
        runnableUi = new Runnable() {
            @Override
            public void run() {
                // A claimable count of 0 means nothing can be requested: a dialog closes the
                // screen and the submit row stops taking clicks.
                if (afterService.getAfterSaleNum() == 0) {
                    initDialog();
                    rlAddnew.setClickable(false);
                }
                if (afterService != null) {
                    if (list != null) {
                        // The adapter always reports exactly one row, for the single item; getItem
                        // returns null because nothing reads it.
                        list.setAdapter(new BaseAdapter() {
                            @Override
                            public int getCount() {
                                return 1;
                            }

                            @Override
                            public Object getItem(int position) {
                                return null;
                            }

                            @Override
                            public long getItemId(int position) {
                                return position;
                            }

                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                // The row is set up only when convertView is null, so a recycled
                                // view is returned with the listeners and text it already has.
                                if (null == convertView) {
                                    convertView = LayoutInflater.from(AfterServiceActivity.this).inflate(R.layout.lv_pro_number, null);
                                    final TextView tvText = convertView.findViewById(R.id.tv_text);
                                    final TextView tvNum = convertView.findViewById(R.id.ed_num);
                                    ImageView jiaImage = convertView.findViewById(R.id.imv_jia);
                                    ImageView jianImage = convertView.findViewById(R.id.imv_jian);
                                    jiaImage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Adds one without checking the limit; the TextWatcher
                                            // below does the clamping, so at a limit of 3 a tap
                                            // shows 4, then a toast, then 3 again.
                                            int i = Integer.parseInt(tvNum.getText().toString());
                                            i++;
                                            tvNum.setText(String.valueOf(i));
                                        }
                                    });
                                    jianImage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Takes one away without checking; going from 1 to 0
                                            // makes the TextWatcher show a toast and reset the
                                            // field to 1.
                                            int i = Integer.parseInt(tvNum.getText().toString());
                                            i--;
                                            tvNum.setText(String.valueOf(i));
                                        }
                                    });
                                    tvText.setText(afterService.getStandName());
                                    // num is 0 only until the first build, so the row starts at
                                    // the full claimable count and later rebuilds keep the user's
                                    // value.
                                    if (num == 0) num = afterService.getAfterSaleNum();
                                    tvNum.setText(String.valueOf(num));
                                    // Keeps the count between 1 and the claimable count; calling
                                    // setText inside afterTextChanged runs this watcher again with
                                    // the clamped value, which then reaches the last branch and
                                    // updates num and the total.
                                    tvNum.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                            // Empty text is skipped, so num keeps its last
                                            // accepted value while the field is blank.
                                            if (!s.toString().equals("")) {
                                                if (Integer.valueOf(s.toString()) > afterService.getAfterSaleNum()) {
                                                    Toast.makeText(context, getResources().getString(R.string.nomorebig), Toast.LENGTH_SHORT).show();
                                                    tvNum.setText(String.valueOf(afterService.getAfterSaleNum()));
                                                } else if (Integer.valueOf(s.toString()) <= 0) {
                                                    Toast.makeText(context, getResources().getString(R.string.nomoreless), Toast.LENGTH_SHORT).show();
                                                    tvNum.setText(String.valueOf(1));
                                                }else{
                                                    // Worked example: price 25 and input 3 set num to 3
                                                    // and show moneyIcon followed by "75".
                                                    num=Integer.parseInt(s.toString());
                                                    tvServicePirce.setText(moneyIcon + String.valueOf(num * afterService.getPrice()));
                                                }
                                            }
                                        }
                                    });
                                    // The stock row of the shared row layout is hidden on this
                                    // screen.
                                    convertView.findViewById(R.id.ll_kucun).setVisibility(View.GONE);
                                    // Sets the first total from the shown count: count 2 at price
                                    // 10 shows moneyIcon followed by "20".
                                    tvServicePirce.setText(moneyIcon + String.valueOf(Integer.valueOf(tvNum.getText().toString())*afterService.getPrice()));
                                }
                                return convertView;
                            }
                        });
                    }
                    tvPirc.setText(moneyIcon + String.valueOf(afterService.getPrice()));
                }
            }
        };
        // Starts the request without waiting; the header lines below fill at once, while the list
        // waits for runnableUi.
        sendAfterSale();
        tvProname.setText(afterService.getName());
        tvNumber.setText(afterService.getDdbh());
        tvNumber.setVisibility(View.GONE);
        // The image path from the item is appended to a fixed server base and loaded by Glide into
        // imvPro.
        String url = "http://api.shop.example/" + afterService.getSpic();
        Glide.with(context).load(url).into(imvPro);
        tvTit.setText(getResources().getString(R.string.shouhoufuwu));
        // Pull-to-refresh is turned off whenever the content is scrolled down, so a downward swipe
        // scrolls back up first; returning false leaves the touch to the ScrollView.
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
        Sys.setListViewHeightBasedOnChildren(list);
    }

    /**
     * One handler serves all six bound click targets; imv_language has no case, so its clicks do
     * nothing here.
     */
    @OnClick({R.id.rl_retrun, R.id.imv_sousuo, R.id.imv_language, R.id.rl_addnew, R.id.ll_select_yuanyin, R.id.ll_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_retrun:
                finish();
                break;
            case R.id.imv_sousuo:
                Sys.startActivity(this, SearchActivity.class);
                break;
            case R.id.ll_select_yuanyin:
                // Assigned before getReason starts so it is ready when the callback posts it.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        //初始化dialog
                        AlertDialog.Builder alert = new AlertDialog.Builder(AfterServiceActivity.this);
                        //获取apiString数组
                        String[] titles = new String[reasonBeanList.size()];
                        // Titles keep list order, so the tapped index maps back to the same
                        // ReasonBean.
                        for (int i = 0; i < reasonBeanList.size(); i++) {
                            titles[i] = reasonBeanList.get(i).getTitle();
                        }
                        alert.setItems(titles, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //显示选中的原因
                                edServiceYy.setText(titles[which]);
                                // Stores the server id of the reason, not its position; it stays 0
                                // until a reason is picked, and the submit check relies on that.
                                reason = reasonBeanList.get(which).getId();
                            }
                        });
                        AlertDialog alertDialog = alert.create();
                        alertDialog.show();
                    }
                };
                getReason();
                break;
            case R.id.ll_service:
                final AlertDialog.Builder alert = new AlertDialog.Builder(AfterServiceActivity.this);
                alert.setItems(getResources().getStringArray(R.array.shouhoufuwu), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tvServiceType.setText(getResources().getStringArray(R.array.shouhoufuwu)[which]);
                        // One is added to the position, so the first entry becomes 1 and 0 can
                        // mean nothing chosen yet.
                        type = which + 1;
                    }
                });
                AlertDialog alertDialog = alert.create();
                alertDialog.show();
                break;
            case R.id.rl_addnew:
                 // The type is checked before the reason, so with neither chosen only the type
                 // toast shows.
                 if (type==0){
                     Toast.makeText(context,getResources().getString(R.string.qingxuanzetuikuanleixing),Toast.LENGTH_SHORT).show();
                 }else if(reason==0){
                     Toast.makeText(context,getResources().getString(R.string.qingxuanzetuikuanyuanyin),Toast.LENGTH_SHORT).show();
                 }else{
                     // The extra text may be empty and is sent exactly as typed.
                     afterApply(type,reason,edContent.getText().toString());
                 }
                break;
        }
    }

    //获得售后数量和运费
    public void sendAfterSale() {
        // Asks for the claimable quantity and the fee of this order line, keyed by order number,
        // product id and stand id.
        PostJsonModel postJsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("aftersale", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // Runs on an OkHttp worker thread, so views are left to runnableUi, which goes
                // through handler.
                String res = response.body().string();
                Log.e("sp", res);
                //获得状态码，判断success
                try {
                    JSONObject js = new JSONObject(res);
                    int code = js.getInt("code");
                    // The server's currency value is a 1-based index into the huobifuhao array:
                    // currency 2 picks the second symbol; it is set before checkCode so runnableUi
                    // can use it.
                    moneyIcon = getResources().getStringArray(R.array.huobifuhao)[js.getInt("currency") - 1];
                    new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            // runnableUi is posted even when parsing fails, in which case the item
                            // keeps its earlier count and fee.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        String data = js.getString("data");
                                        JSONObject jsonObject = new JSONObject(data);
                                        // Written into the shared item so runnableUi and the
                                        // TextWatcher read the server's limit.
                                        afterService.setAfterSaleNum(jsonObject.getInt("aftersalenum"));
                                        afterService.setFee(jsonObject.getInt("fee"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    handler.post(runnableUi);
                                }
                            }).start();
                        }
                    }.checkCode();


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, postJsonModel.postToJsonAfterSale(myApplication.getToken(), language + 1, uid, ukey, afterService.getDdbh(), afterService.getPid(), afterService.getStandId()));
    }

    /**
     * Clearing first means repeated taps on the reason row do not stack duplicate reasons.
     */
    public void getReason() {
        reasonBeanList.clear();
        PostJsonModel postJsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("get_reason", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String res = response.body().string();
                Log.e("sp", res);
                //获得状态码，判断success
                try {
                    JSONObject js = new JSONObject(res);
                    int code = js.getInt("code");
                    new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        String data = js.getString("data");
                                        JSONArray jsArray = new JSONArray(data);
                                        // Each entry needs an id and a title; a missing key stops
                                        // the loop, keeping the reasons already added.
                                        for (int i = 0; i < jsArray.length(); i++) {
                                            ReasonBean reasonBean = new ReasonBean();
                                            reasonBean.setId(jsArray.getJSONObject(i).getInt("id"));
                                            reasonBean.setTitle(jsArray.getJSONObject(i).getString("title"));
                                            reasonBeanList.add(reasonBean);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Posted even after a parse error, so the dialog shows
                                    // whatever reasons were added.
                                    handler.post(runnable);
                                }
                            }).start();
                        }
                    }.checkCode();


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, postJsonModel.postToJsonGetReason(myApplication.getToken(), language + 1));
    }

    /**
     * type, reason and content come from the caller, while the quantity comes from the num field
     * the TextWatcher keeps.
     */
    public void afterApply(int type, int reason, String content) {
        PostJsonModel postJsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("after_apply", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String res = response.body().string();
                Log.e("sp", res);
                //获得状态码，判断success
                try {
                    JSONObject js = new JSONObject(res);
                    int code = js.getInt("code");
                    // After a successful submit the user sees a toast, TuiKuanListActivity opens,
                    // and this screen closes.
                    new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            // On the main thread: this OkHttp callback thread has no Looper to show or start from.
                            runOnUiThread(new Runnable() { public void run() {
                            Sys.Tos(getResources().getString(R.string.tijiaochenggong));
                            Intent intent=new Intent(AfterServiceActivity.this,TuiKuanListActivity.class);
                            AfterServiceActivity.this.startActivity(intent);
                            finish();
                            }});
                        }
                    }.checkCode();


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, postJsonModel.postToJsonAfterApply(myApplication.getToken(), uid, ukey,afterService.getDdbh(), afterService.getPid(), afterService.getStandId(), num, type, reason, content));
    }

    /**
     * Used when the item has nothing left to claim; its single button is the only way to leave the
     * dialog.
     */
    public void initDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setMessage(context.getResources().getString(R.string.code1014));
        alert.setPositiveButton(context.getResources().getString(R.string.queding), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alert.create().dismiss();
                // Leaves the screen because no request can be made for this item.
                finish();
            }
        });
        // Back presses and taps outside do not close it, so the button must be used.
        alert.setCancelable(false);
        alert.create().show();
    }
}
