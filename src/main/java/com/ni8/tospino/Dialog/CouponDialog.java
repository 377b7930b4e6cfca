/*
 * Shows a bottom sheet listing coupons in one of two modes chosen by type. The claim mode fetches
 * claimable coupons and claims one when its button is tapped. The use mode fetches coupons usable
 * for a given price and hands the chosen one to the host activity through sendCid. initDialog
 * builds the sheet and a runnable that fills the list, then starts the matching request. The
 * response handler parses the JSON array into couponBeanList on a worker thread and posts that
 * runnable through handler, and the adapter rows later read the shared list, the button caption in
 * content and the mode in type.
 */
package com.ni8.tospino.Dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.Bean.CouponBean;
import com.ni8.tospino.PostJsonModel;
import com.ni8.tospino.R;
import com.ni8.tospino.Tools.CheckCode;
import com.ni8.tospino.Tools.TimeUtils;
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

public class CouponDialog {
    /**
     * Receives the coupon picked in use mode; only the first constructor sets it, from its
     * activity argument.
     */
    private sendCid sendCidListener;
    private Context context;
    private MyApplication myApplication;
    private int language, uid, cid;
    private String ukey, type;
    private Activity activity;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * this object; results parsed on worker threads reach the ListView and the Toast through it.
     */
    private Handler handler = new Handler();
    private Runnable runnableUi;
    /**
     * Filled by the response parsers and read by the adapter; this class only appends to it and
     * never removes entries.
     */
    private List<CouponBean> couponBeanList = new ArrayList<>();
    private float price;
    private String moneyIcon = "";
    /**
     * Caption put on every row's button; initDialog sets it from the mode.
     */
    private String content;

    /**
     * The activity must implement sendCid, because the cast below throws ClassCastException
     * otherwise; in use mode price is sent to the server to select usable coupons.
     */
    public CouponDialog(Context context, MyApplication myApplication, int language, int uid, String ukey,
                        String type, Activity activity, float price, String moneyIcon) {
        this.context = context;
        this.myApplication = myApplication;
        this.language = language;
        this.uid = uid;
        this.ukey = ukey;
        this.type = type;
        this.price = price;
        this.moneyIcon = moneyIcon;
        sendCidListener = (sendCid) activity;
    }

    /**
     * Sets no listener and leaves price at 0, so this form fits the claim mode, whose button calls
     * receiveCoupon rather than sendCid.
     */
    public CouponDialog(Context context, MyApplication myApplication, int language, int uid, String ukey,
                        String type, String moneyIcon) {
        this.context = context;
        this.myApplication = myApplication;
        this.language = language;
        this.uid = uid;
        this.ukey = ukey;
        this.type = type;
        this.moneyIcon = moneyIcon;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initDialog() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_coupon, null);
        ListView listView = view.findViewById(R.id.coupon_list);
        View vEmpty = LayoutInflater.from(context).inflate(R.layout.item_orderc_empty, null);
        ((ViewGroup) listView.getParent()).addView(vEmpty);
        listView.setEmptyView(vEmpty);
        ((TextView) vEmpty.findViewById(R.id.tv_text)).setText(context.getResources().getString(R.string.zanwuyouhuijuan));
        TextView tv_lingqu = view.findViewById(R.id.tv_lingqu);
        // Lets the sheet take drags only when the list is already at its top. With
        // canScrollVertically(-1) false, the parent may intercept, so a downward drag moves the
        // bottom sheet; otherwise the list keeps the gesture and scrolls. Returning false leaves
        // the ListView's own touch handling in place.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!listView.canScrollVertically(-1)) {
                    listView.requestDisallowInterceptTouchEvent(false);
                } else {
                    listView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        // Runs on the handler's thread after a response has been parsed, so the adapter is built
        // over the filled couponBeanList.
        runnableUi = new Runnable() {
            @Override
            public void run() {
                BaseAdapter baseAdapter = new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return couponBeanList.size();
                    }

                    @Override
                    public CouponBean getItem(int i) {
                        return couponBeanList.get(i);
                    }

                    @Override
                    public long getItemId(int i) {
                        return i;
                    }

                    @Override
                    public View getView(int i, View view, ViewGroup viewGroup) {
                        // Reuses the recycled row view when one is passed in and inflates lv_sales
                        // only for new rows; the child views are looked up again on every call.
                        if (view == null) {
                            view = LayoutInflater.from(context).inflate(R.layout.lv_sales, null);
                        }
                        LinearLayout ll_youxiaoqi = view.findViewById(R.id.ll_youxiaoqi);
                        LinearLayout ll_condition = view.findViewById(R.id.ll_condition);
                        TextView tv_price = view.findViewById(R.id.price);
                        TextView condition = view.findViewById(R.id.condition);
                        TextView title = view.findViewById(R.id.title);
                        TextView tv_button = view.findViewById(R.id.tv_button);
                        TextView time = view.findViewById(R.id.time);
                        TextView moneyIcon = view.findViewById(R.id.money_icon);
                        tv_button.setText(content);
                        tv_price.setText(String.valueOf(couponBeanList.get(i).getPrice()));
                        // Shows the threshold rule: a coupon with condition 100 and price 10 reads
                        // as the over string, then 100, then the minus string, then 10.
                        condition.setText(
                                context.getResources().getString(R.string.over) +
                                        String.valueOf(getItem(i).getCondition()) +
                                        context.getResources().getString(R.string.minus) +
                                        String.valueOf(getItem(i).getPrice()));

                        moneyIcon.setText(CouponDialog.this.moneyIcon);
                        // Start and end timestamps are passed as strings to TimeUtils.YearMonthDay
                        // and joined with a tilde.
                        time.setText(
                                TimeUtils.YearMonthDay(String.valueOf(getItem(i).getStartTime()))
                                        + "~" + TimeUtils.YearMonthDay(String.valueOf(getItem(i).getEndTime()))
                        );
                        // The use-mode parser fills only id, title and price, so in that mode the
                        // rows for condition and validity dates are hidden.
                        if(type.equals("使用")){
                            ll_condition.setVisibility(View.GONE);
                            ll_youxiaoqi.setVisibility(View.GONE);
                        }
                        title.setText(getItem(i).getTitle());
                        tv_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The sheet closes before the claim request is sent with the
                                // tapped coupon's id.
                                if (type.equals("领取")) {//领取优惠券
                                    bottomSheetDialog.dismiss();
                                    receiveCoupon(getItem(i).getId());
                                }
                                if (type.equals("使用")) {//使用优惠券
                                    // The whole CouponBean goes to the host activity before the
                                    // sheet is dismissed.
                                    sendCidListener.senCid(getItem(i));
                                    bottomSheetDialog.dismiss();
                                }
                            }
                        });
                        return view;
                    }
                };
                // Skipping setAdapter for an empty list keeps the empty view on screen.
                if (couponBeanList.size() != 0) {
                    listView.setAdapter(baseAdapter);
                }
            }
        };
        // type must equal one of the two literals exactly; any other value starts no request,
        // leaves content unset and keeps the list empty.
        if (type.equals("领取")) {
            getJson();
            // content is assigned just after the request starts; rows read it only when the
            // adapter set by runnableUi draws them.
            content = context.getResources().getString(R.string.lingqu);
        }
        if (type.equals("使用")) {
            getUsableJson(price);
            tv_lingqu.setVisibility(View.GONE);
            content = context.getResources().getString(R.string.shiyong);
        }
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
    }

    /**
     * Posts getcoupon with the token, language, price, uid and ukey. Each returned item becomes a
     * CouponBean holding only id, title and price, appended to couponBeanList before runnableUi is
     * posted.
     */
    private void getUsableJson(float price) {
        PostJsonModel jsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("getcoupon",
                new okhttp3.Callback() {
                    @Override
                    public void onFailure(@NotNull Call call, @NotNull IOException e) {
                    }

                    @Override
                    public void onResponse(@NotNull Call call, @NotNull final Response response) throws IOException {
                        // string() reads the whole body in one pass, and the raw text is logged
                        // under tag "s".
                        String s = response.body().string();
                        Log.e("s", s);
                        try {
                            JSONObject object = new JSONObject(s);
                            final int code = object.getInt("code");
                            // data is kept as a string here and parsed as an array later on the
                            // worker thread.
                            final String data = object.getString("data");

                            // The parsing is placed in nextAction, the step handed to CheckCode
                            // together with the response code.
                            new CheckCode(code, context) {
                                @Override
                                public void nextAction() {
                                    // Parsing runs on a new thread; only the adapter setup goes
                                    // back through handler.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                JSONArray array = new JSONArray(data);
                                                for (int i = 0; i < array.length(); i++) {
                                                    CouponBean bean = new CouponBean();
                                                    bean.setId(array.getJSONObject(i).getInt("id"));
                                                    bean.setTitle(array.getJSONObject(i).getString("title"));
                                                    bean.setPrice(Float.parseFloat(array.getJSONObject(i).getString("price")));
                                                    couponBeanList.add(bean);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // Posted even after a JSONException, so items parsed
                                            // before the malformed one still appear.
                                            handler.post(runnableUi);
                                        }
                                    }).start();
                                }
                            }.checkCode();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                jsonModel.getCoupon(myApplication.getToken(), language, price, uid, ukey));
    }

    /**
     * Posts pro_coupon with the token, uid, ukey and language. Beyond id, title and price, each
     * item also yields condition and start and end times, which the claim-mode rows display.
     */
    private void getJson() {
        PostJsonModel jsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("pro_coupon",
                new okhttp3.Callback() {
                    @Override
                    public void onFailure(@NotNull Call call, @NotNull IOException e) {
                    }

                    @Override
                    public void onResponse(@NotNull Call call, @NotNull final Response response) throws IOException {
                        String s = response.body().string();
                        Log.e("s", s);
                        try {
                            JSONObject object = new JSONObject(s);
                            final int code = object.getInt("code");
                            final String data = object.getString("data");

                            new CheckCode(code, context) {
                                @Override
                                public void nextAction() {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                JSONArray array = new JSONArray(data);
                                                for (int i = 0; i < array.length(); i++) {
                                                    CouponBean bean = new CouponBean();
                                                    bean.setId(array.getJSONObject(i).getInt("id"));
                                                    bean.setCondition(array.getJSONObject(i).getInt("condition"));
                                                    bean.setTitle(array.getJSONObject(i).getString("title"));
                                                    bean.setPrice(Float.parseFloat(array.getJSONObject(i).getString("price")));
                                                    // Times arrive as JSON strings and are parsed to
                                                    // long here; TimeUtils formats them later for
                                                    // display.
                                                    bean.setStartTime(Long.parseLong(array.getJSONObject(i).getString("starttime")));
                                                    bean.setEndTime(Long.parseLong(array.getJSONObject(i).getString("endtime")));
                                                    couponBeanList.add(bean);
                                                }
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
                },
                jsonModel.postToJsonProCoupon(myApplication.getToken(), uid, ukey, language));
    }

    //领取优惠券
    public void receiveCoupon(int cid) {
        // Posts receiveCoupon with the token, uid, ukey, the given coupon id and language. Only
        // code is read from the reply, and nextAction posts a success toast through handler.
        PostJsonModel jsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("receiveCoupon",
                new okhttp3.Callback() {
                    @Override
                    public void onFailure(@NotNull Call call, @NotNull IOException e) {
                    }

                    @Override
                    public void onResponse(@NotNull Call call, @NotNull final Response response) throws IOException {
                        String s = response.body().string();
                        Log.e("s", s);
                        try {
                            JSONObject object = new JSONObject(s);
                            final int code = object.getInt("code");

                            new CheckCode(code, context) {
                                @Override
                                public void nextAction() {
                                    // The Toast goes through handler rather than being shown
                                    // directly from the network callback.
                                    handler.post(new Runnable() { public void run() {
                                    Toast.makeText(context, context.getResources().getString(R.string.lingquchenggong), Toast.LENGTH_SHORT).show();
                                    }});
                                }
                            }.checkCode();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                jsonModel.receiveCoupon(myApplication.getToken(), uid, ukey, cid, language));
    }

    /**
     * Use-mode callback: senCid receives the tapped coupon, and the first constructor requires the
     * activity to implement it.
     */
    public interface sendCid {
        void senCid(CouponBean con);
    }
}
