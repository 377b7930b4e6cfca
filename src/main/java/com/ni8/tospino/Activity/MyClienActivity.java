/*
 * Shows the clients returned by the server for the stored uid and ukey, and opens the add-client
 * screen. onCreate reads the stored credentials, adjusts the title bar, prepares runnableUi and
 * calls getJson, which sends the allclient request through OkHttp. The response's code goes
 * through CheckCode, whose nextAction starts a worker thread that rebuilds clientBeanList from the
 * data array. That thread then posts runnableUi to the main-thread handler, which attaches a fresh
 * adapter over the list. clientBeanList is the state shared across these threads, and it is filled
 * before runnableUi is posted.
 */
package com.ni8.tospino.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.Base.BaseActivity;
import com.ni8.tospino.Bean.ClientBean;
import com.ni8.tospino.PostJsonModel;
import com.ni8.tospino.R;
import com.ni8.tospino.Tools.CheckCode;
import com.ni8.tospino.Utils.NetworkUtil;
import com.ni8.tospino.Utils.Sys;
import com.ni8.tospino.View.IListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyClienActivity extends BaseActivity {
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
    @BindView(R.id.ilist)
    IListView ilist;
    @BindView(R.id.ll_list)
    LinearLayout llList;
    @BindView(R.id.plv)
    PullToRefreshScrollView plv;
    @BindView(R.id.tv_sumbit)
    TextView tvSumbit;
    @BindView(R.id.tit_root)
    LinearLayout titRoot;
    private Context context;
    /**
     * Filled only by the worker thread in getJson and read by the adapter; each load clears it
     * first, so a reload replaces rows rather than appending to them.
     */
    private List<ClientBean> clientBeanList = new ArrayList<>();
    /**
     * Created during construction on the main thread, so it is bound to the main looper and
     * runnableUi runs where views may be touched.
     */
    private Handler handler = new Handler();
    private Runnable runnableUi;
    private MyApplication myApplication;
    private int uid;
    private String ukey;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_myclien);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate comes first because the @BindView fields are used right after it, so the
        // views must be bound by the time it returns.
        super.onCreate(savedInstanceState);
        myApplication = (MyApplication) this.getApplication();
        context = this;
        SharedPreferences sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // Missing preferences give uid 0 and an empty ukey, and these are still sent with the
        // request.
        uid = sp.getInt("uid", 0);
        ukey = sp.getString("ukey", "");
        // This screen hides the search and language icons of the title bar and shows only the
        // title and return area.
        imvSousuo.setVisibility(View.GONE);
        imvLanguage.setVisibility(View.GONE);
        tvTit.setText(getResources().getString(R.string.wodekehu));
        // Posted to the UI thread once the client list has been loaded
        runnableUi = new Runnable() {
            @Override
            public void run() {
                // A new adapter is set on each run, so the list shows the current contents of
                // clientBeanList without any change notification.
                ilist.setAdapter(new BaseAdapter() {

                    @Override
                    public int getCount() {
                        return clientBeanList.size();
                    }

                    @Override
                    public ClientBean getItem(int position) {
                        return clientBeanList.get(position);
                    }

                    @Override
                    public long getItemId(int position) {
                        // The row position serves as the item id, so ids are not stable across
                        // reloads.
                        return position;
                    }


                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        if (convertView == null) {
                            // Inflated with a null parent, so the layout parameters on the row's
                            // root in the XML are not applied.
                            convertView = LayoutInflater.from(MyClienActivity.this).inflate(R.layout.lv_myclien, null);
                        }
                        // a recycled row is bound again; a client without contacts shows none
                        TextView tvname = convertView.findViewById(R.id.tv_name);
                        TextView tvaddress = convertView.findViewById(R.id.tv_address);
                        TextView tvclienname = convertView.findViewById(R.id.tv_clienname);
                        TextView phone = convertView.findViewById(R.id.tv_phone);
                        tvname.setText(getItem(position).getName());
                        tvaddress.setText(getItem(position).getAddress());
                        // Only the first contact is shown: a client whose contacts are A then B
                        // shows A's name and phone, and B appears nowhere in the row.
                        boolean none = getItem(position).getContactsList().isEmpty();
                        tvclienname.setText(none ? "" : getItem(position).getContactsList().get(0).getContactsName());
                        phone.setText(none ? "" : getItem(position).getContactsList().get(0).getContactsPhone());
                        return convertView;
                    }
                });
                // An empty result hides the whole list section; for example, a data array of []
                // gives a count of 0, which is below 1.
                if (ilist.getAdapter().getCount() < 1) {
                    llList.setVisibility(View.GONE);
                }
            }
        };
        // getJson is called last so that runnableUi already exists when the worker thread posts
        // it.
        getJson();
    }

    /**
     * tv_tit is listed and its click arrives here, but no case matches it, so tapping the title
     * does nothing.
     */
    @OnClick({R.id.rl_retrun, R.id.tv_sumbit, R.id.tv_tit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_retrun:
                finish();
                break;
            case R.id.tv_sumbit:
                // Starts AddClieActivity through Sys.startActivity; getJson runs only from
                // onCreate here, so coming back does not reload the list.
                Sys.startActivity(this, AddClieActivity.class);
                break;
        }
    }


    /**
     * Sends the allclient request with a body built by PostJsonModel from the application token,
     * uid and ukey; both callbacks run on an OkHttp background thread, not the UI thread.
     */
    public void getJson() {
        PostJsonModel pjm = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequestDiTui("allclient", new okhttp3.Callback() {
            // A network failure is ignored: the list keeps whatever it held and runnableUi is not
            // posted.
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // The body can be read only once, so the whole JSON text is taken here before any
                // parsing.
                String json = response.body().string();
                Log.e("ss", json);
                try {
                    final JSONObject jsonObject = new JSONObject(json);
                    // A missing or non-integer code throws JSONException, which is caught below,
                    // and nothing further happens.
                    int code = jsonObject.getInt("code");
                    // nextAction is reached through CheckCode.checkCode, and it moves the parsing
                    // off the OkHttp thread by starting its own thread.
                    new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Clearing before parsing makes a reload replace the old
                                        // rows; if a JSONException stops the loop partway, the
                                        // entries parsed so far stay in the list.
                                        clientBeanList.clear();
                                        // data arrives as a string holding a JSON array, so it is
                                        // parsed a second time; each element needs id, name,
                                        // address and a contacts array, and a missing key ends the
                                        // loop.
                                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                                        for (int a = 0; a < jsonArray.length(); a++) {
                                            ClientBean clientBean = new ClientBean();
                                            clientBean.setClientId(jsonArray.getJSONObject(a).getInt("id"));
                                            clientBean.setName(jsonArray.getJSONObject(a).getString("name"));
                                            clientBean.setAddress(jsonArray.getJSONObject(a).getString("address"));
                                            JSONArray jsonArray1 = jsonArray.getJSONObject(a).getJSONArray("contacts");
                                            List<ClientBean.Contacts> contactsList = new ArrayList<>();
                                            for (int b = 0; b < jsonArray1.length(); b++) {
                                                ClientBean.Contacts contacts = new ClientBean.Contacts();
                                                contacts.setContactsName(jsonArray1.getJSONObject(b).getString("name"));
                                                contacts.setContactsEmail(jsonArray1.getJSONObject(b).getString("email"));
                                                // The phone number is read from the tel key of each
                                                // contact.
                                                contacts.setContactsPhone(jsonArray1.getJSONObject(b).getString("tel"));
                                                contactsList.add(contacts);
                                            }
                                            clientBean.setContactsList(contactsList);
                                            clientBeanList.add(clientBean);
                                        }
                                    } catch (JSONException j) {
                                        j.printStackTrace();
                                    }
                                    // Posted after the catch, so the UI is updated even when
                                    // parsing failed partway, showing the partial list.
                                    handler.post(runnableUi);
                                }
                            }).start();

                        }
                    }.checkCode();

                } catch (JSONException j) {
                    j.printStackTrace();
                }
            }
        }, pjm.allClient(myApplication.getToken(), uid, ukey));
    }

}
