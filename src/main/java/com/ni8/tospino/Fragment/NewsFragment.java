/*
 * Shows two server-fed message lists in one pull-to-refresh list and opens a detail screen for a
 * tapped item. The field type (1 or 2) picks whether the adapter reads notifyList or noticeList,
 * and the radio group flips it and redraws. getJson clears one list and posts a "message" request
 * with OkHttp. It then refills the list on the main thread through handler, after which runnableUi
 * redraws and ends the refresh spinner. A tap first stores a launch Runnable in runnable;
 * getJsonDetail then fetches the body into content and posts that Runnable, so the click must set
 * runnable before the detail reply arrives.
 */
package com.ni8.tospino.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ni8.tospino.Activity.SearchActivity;
import com.ni8.tospino.Activity.XiaoXiInfoActivity;
import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.Base.BaseFragment;
import com.ni8.tospino.Bean.MessageBean;
import com.ni8.tospino.PostJsonModel;
import com.ni8.tospino.R;
import com.ni8.tospino.Tools.CheckCode;
import com.ni8.tospino.Utils.NetworkUtil;
import com.ni8.tospino.Utils.Sys;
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

public class NewsFragment extends BaseFragment {


    @BindView(R.id.imv_retrun)
    ImageView imvRetrun;
    @BindView(R.id.tv_tit)
    TextView tvTit;
    @BindView(R.id.imv_sousuo)
    ImageView imvSousuo;
    @BindView(R.id.imv_language)
    ImageView imvLanguage;
    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.rb_2)
    RadioButton rb2;
    @BindView(R.id.plsv)
    PullToRefreshListView plsv;
    @BindView(R.id.rg)
    RadioGroup rg;
    Unbinder unbinder;
    private BaseAdapter adapter;
    private Context context;
    private List<MessageBean> notifyList = new ArrayList<>();//通知
    private List<MessageBean> noticeList = new ArrayList<>();//通告
    /**
     * Body text of the last fetched detail, written on a worker thread in getJsonDetail and read
     * by the launch Runnable, which is posted only after the write.
     */
    private String content;
    /**
     * Replaced on each item click and run by getJsonDetail's reply; it carries the tapped item's
     * title and date.
     */
    private Runnable runnable;
    private Runnable runnableUi;// 刷新
    private int type = 1;//1通知,2通告
    private MyApplication myApplication;
    /**
     * Created with the fragment, so it posts to the main thread's looper; list updates and screen
     * launches go through it to leave OkHttp's callback threads.
     */
    private Handler handler = new Handler();
    /**
     * Index stored under "language" in the BaoKuo preferences, default 0; requests send language +
     * 1, so a stored 0 goes out as 1.
     */
    private int language;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // The host activity serves as context, and the OkHttp callbacks later use it for toasts,
        // strings and CheckCode.
        myApplication = (MyApplication) getActivity().getApplication();
        context = getActivity();
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = getActivity().getSharedPreferences("BaoKuo", Context.MODE_PRIVATE);
        language = preferences.getInt("language", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views used below must already be bound when the superclass call returns.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        imvRetrun.setVisibility(View.INVISIBLE);
        tvTit.setText(R.string.main4);
        // BOTH lets a pull from either the top or the bottom fire onRefresh, and either one
        // reloads the current tab.
        plsv.setMode(PullToRefreshBase.Mode.BOTH);
        plsv.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.item_orderc_empty, null));
        imvSousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sys.startActivity(getActivity(), SearchActivity.class);
            }
        });
        // Switching tabs only changes type and redraws without refetching, so each tab shows what
        // onResume or the last refresh loaded.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_1) {
                    type = 1;
                    handler.post(runnableUi);
                } else {
                    type = 2;
                    handler.post(runnableUi);
                }
            }
        });

        adapter = new BaseAdapter() {
            @Override
            public int getCount() {

                // Defaults to notifyList's size, so a type other than 1 or 2 counts like tab 1.
                int size = notifyList.size();
                if (type == 1) {
                    size = notifyList.size();
                }
                if (type == 2) {
                    size = noticeList.size();
                }
                return size;
            }

            @Override
            public MessageBean getItem(int position) {
                // Returns an empty MessageBean when type is neither 1 nor 2; a position past the
                // end of the chosen list throws from List.get.
                MessageBean m = new MessageBean();

                if (type == 1) {
                    m = notifyList.get(position);
                }
                if (type == 2) {
                    m = noticeList.get(position);
                }

                return m;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = LayoutInflater.from(getActivity()).inflate(R.layout.lv_news, null);
                // Positions outside the current list leave the freshly inflated row with its
                // layout texts.
                if (position >= 0 && position < getCount()) {
                    TextView tvText = v.findViewById(R.id.tv_text_news);
                    TextView tvTime = v.findViewById(R.id.tv_time_news);
                    MessageBean m = new MessageBean();

                    if (type == 1) {
                        if (notifyList.get(position) != null) {
                            m = notifyList.get(position);
                        }
                    }
                    if (type == 2) {
                        if (noticeList.get(position) != null) {
                            m = noticeList.get(position);
                        }
                    }
                    // A null title or date keeps the layout's text instead of passing null to
                    // setText.
                    if (m.getTitle() != null) {
                        tvText.setText(m.getTitle());
                    }
                    if (m.getDate() != null) {
                        tvTime.setText(m.getDate());
                    }
                }

                AutoUtils.auto(v);
                return v;
            }
        };
        plsv.setAdapter(adapter);
        plsv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Click positions are treated as one past the list index, so position - 1 picks
                // the item: a click reported as 1 maps to index 0.
                MessageBean msg = new MessageBean();

                if (type == 1) {
                    msg = notifyList.get(position - 1);
                }
                if (type == 2) {
                    msg = noticeList.get(position - 1);
                }


                final MessageBean finalMessageBean = msg;
                // Built before the request so getJsonDetail's reply can post it; finalMessageBean
                // lets the anonymous class capture the tapped item.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {// the screen is gone: a late reply
                            return;
                        }
                        Intent intent = new Intent(getActivity(), XiaoXiInfoActivity.class);
                        intent.putExtra("content", content);
                        intent.putExtra("date", finalMessageBean.getDate());
                        intent.putExtra("title", finalMessageBean.getTitle());
                        startActivity(intent);
                    }
                };
                getJsonDetail(msg.getIndexId());
            }
        });
        runnableUi = new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                // plsv is checked because the bound views may already be cleared when this posted
                // task runs.
                if (plsv != null) {
                    plsv.onRefreshComplete();
                }
            }
        };
        plsv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reloads the tab shown now, with a page size of 20 instead of the 10 used on
                // resume.
                getJson(type, 1, 20);
            }
        });
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Both tabs reload on every resume with 10 items each, so coming back from the detail
        // screen refetches them; each call clears its list first.
        getJson(1, 1, 10);
        getJson(2, 1, 10);
        super.onResume();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_news;
    }

    @OnClick({R.id.imv_sousuo, R.id.imv_language})
    public void onViewClicked(View view) {
        // Only the search icon acts; the language icon falls to the default branch and does
        // nothing.
        switch (view.getId()) {
            case R.id.imv_sousuo:
                Sys.startActivity(getActivity(), SearchActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public String getVOlleyTag() {
        return null;
    }

    /**
     * @param type :1通知,2通告
     */
    public void getJson(final int type, int page, int pageSize) {
        // The list is cleared and redrawn at once, so the tab shows empty until the reply arrives;
        // a type other than 1 or 2 clears nothing.
        if (type == 1) {
            notifyList.clear();
        }
        if (type == 2) {
            noticeList.clear();
        }
        adapter.notifyDataSetChanged();
        PostJsonModel postJsonModel = new PostJsonModel(context);
        // PostJsonModel builds the body from the token, language + 1, the list type, page 1 and
        // pageSize.
        JSONObject json = postJsonModel.postToJsonMessage(myApplication.getToken(), language + 1, type, 1, pageSize);
        NetworkUtil.sendOkHttpRequest("message", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                // A failed request leaves the list cleared and only shows a network-error toast.
                Sys.Tos(context.getResources().getString(R.string.wangluoyichang));
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // Runs on an OkHttp thread; the reply must be a JSON object with an int code and a
                // data array, or the JSONException branch drops it.
                String string = response.body().string();

                try {
                    JSONObject object = new JSONObject(string);
                    int code = object.getInt("code");

                    final JSONArray dataArray = object.getJSONArray("data");

                    // The list fills only if CheckCode, given the reply code, calls nextAction.
                    new CheckCode(code, context) {
                        @Override
                        public void nextAction() {

                            // Parsing is posted to the main thread so the lists only change on the
                            // thread where the adapter reads them.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {

                                    // An item missing indexid, title or date is skipped by its own
                                    // catch while the rest still load.
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        try {
                                            MessageBean m = new MessageBean();
                                            JSONObject jsonBean = dataArray.getJSONObject(i);
                                            m.setIndexId(jsonBean.getInt("indexid"));
                                            m.setTitle(jsonBean.getString("title"));
                                            m.setDate(jsonBean.getString("date"));
                                            // The parameter type, not the field, picks the list,
                                            // so a reply lands in the list it asked for even if
                                            // the user switched tabs meanwhile.
                                            if (type == 1) {
                                                notifyList.add(m);
                                            }
                                            if (type == 2) {
                                                noticeList.add(m);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Called directly because this already runs on the handler's
                                    // thread.
                                    runnableUi.run();
                                }
                            });
                        }
                    }.checkCode();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, json);
        // Posted right away to redraw the cleared list and end the spinner before the reply comes.
        handler.post(runnableUi);
    }

    /**
     * Fetches one message's body by index id and, on success, opens the detail screen through the
     * runnable the last click stored.
     */
    public void getJsonDetail(int indexId) {
        PostJsonModel postJsonModel = new PostJsonModel(context);
        JSONObject json = postJsonModel.postToJsonMessageDetail(myApplication.getToken(), language + 1, indexId);
        NetworkUtil.sendOkHttpRequest("message_detail", new Callback() {
            // On failure nothing is posted, so no screen opens.
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String string = response.body().string();

                try {
                    JSONObject object = new JSONObject(string);
                    int code = object.getInt("code");

                    final JSONObject dataObject = object.getJSONObject("data");

                    new CheckCode(code, context) {
                        @Override
                        public void nextAction() {

                            // The launch is still moved to the main thread through handler, after
                            // content is written.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {

                                    try {
                                        content = dataObject.getString("content");

                                        Log.e("ss", content);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // Runs even if content could not be read, and the screen then
                                    // opens with the earlier content value.
                                    handler.post(runnable);
                                }
                            }).start();
                        }
                    }.checkCode();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, json);
    }

}
