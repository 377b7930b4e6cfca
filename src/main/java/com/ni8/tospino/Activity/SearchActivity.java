/*
 * Search screen that keeps a local search history in the SQLite "records" table and shows it as a
 * tappable list. onCreate loads every stored name, newest first, into stringList and the adapter.
 * It hides the history area when nothing is stored. The search button saves the typed text once,
 * opens SouSuoJieGuoActivity with it and closes this screen. The clear button asks for
 * confirmation in a full-screen popup, then empties both the table and the list.
 */
package com.ni8.tospino.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.Base.BaseActivity;
import com.ni8.tospino.Bean.ProductBean;
import com.ni8.tospino.R;
import com.ni8.tospino.SQLite.SearchHistorySQLiteOpenHelper;
import com.ni8.tospino.Utils.Sys;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.btn_return)
    Button btnReturn;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.tv_sousuo)
    TextView tvSousuo;
    @BindView(R.id.tv_qingkong)
    TextView tvQingkong;
    private Context context;
    private BaseAdapter baseAdapter;
    private StringBuilder SpeakString = new StringBuilder();
    private List<String> stringList = new ArrayList<>();
    private ArrayList<ProductBean> productBeanList = new ArrayList<>();
    private Runnable runnable;
    private Handler handler = new Handler();
    private MyApplication myApplication;
    /**
     * Opens the history database. Reads and writes go through it, and writes close the writable
     * handle kept in db.
     */
    private SearchHistorySQLiteOpenHelper openHelper;
    private SQLiteDatabase db;

    @SuppressLint({"CheckResult", "ClickableViewAccessibility"})
    @Override
    protected void setView() {
        setContentView(R.layout.activity_search);
    }

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myApplication = (MyApplication) getApplication();
        context = this;
        openHelper = new SearchHistorySQLiteOpenHelper(SearchActivity.this);
        // Only the keyboard's search action is handled; any other editor action returns false so
        // the default handling still applies.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String edstring = et_search.getText().toString();
                    StartSouSuo(edstring);
                    return true;
                }
                return false;
            }
        });
        // Shows the history strings in the order stringList holds them, which is newest first
        // after loading.
        baseAdapter = new BaseAdapter() {

            @Override
            public int getCount() {
                return stringList.size();
            }

            @Override
            public Object getItem(int position) {
                return stringList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int index, View view, ViewGroup parent) {
                // Recycled rows are reused and only their text is replaced.
                if (view == null) {
                    view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.lvitem_sousuolishi, null);
                }
                AutoUtils.auto(view);
                TextView tv = view.findViewById(R.id.tv_text);
                tv.setText(stringList.get(index));
                return view;
            }
        };
        list.setAdapter(baseAdapter);
        // Tapping a history entry starts a search with that text and copies it into the search
        // box.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                StartSouSuo(stringList.get(index));
                et_search.setText(stringList.get(index));

            }
        });
        // Runs after the adapter is set, so notifyDataSetChanged inside it refreshes the list on
        // screen.
        queryAllSearchHistory();

    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first requested permission and its first result are inspected.
        if (permissions[0].equals("android.permission.RECORD_AUDIO")) {

            switch (grantResults[0]) {
                //允许
                case PackageManager.PERMISSION_GRANTED:
                    break;
                //拒绝
                case PackageManager.PERMISSION_DENIED:
                    break;
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.btn_return, R.id.tv_qingkong, R.id.tv_sousuo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                SearchActivity.this.finish();
                break;
            case R.id.tv_qingkong:
                // The confirmation popup fills the screen and is focusable, so it takes input
                // until one of its buttons dismisses it.
                View popView = LayoutInflater.from(this).inflate(R.layout.pop_celarsearch, null);
                final PopupWindow mPop = new PopupWindow(this);
                mPop.setContentView(popView);
                mPop.setFocusable(true);
                mPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                mPop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                // Confirming clears the database and the in-memory list, refreshes the adapter and
                // hides the history area, so screen and storage stay in step.
                popView.findViewById(R.id.btn_tijiao).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        clearSearchHistory();
                        stringList.clear();
                        baseAdapter.notifyDataSetChanged();
                        scrollView.setVisibility(View.GONE);
                        mPop.dismiss();
                    }
                });
                popView.findViewById(R.id.btn_quxiao).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPop.dismiss();

                    }
                });
                mPop.setBackgroundDrawable(null);
                mPop.showAtLocation(popView, Gravity.CENTER, 0, 0);
                break;

            case R.id.tv_sousuo:
                // Empty text is never written to history, but the results screen still opens with
                // an empty "sousuo" extra.
                if (!TextUtils.isEmpty(et_search.getText())) {
                    writaHistory(et_search.getText().toString());
                }
                Intent intent = new Intent(context, SouSuoJieGuoActivity.class);
                intent.putExtra("sousuo", et_search.getText().toString());
                startActivity(intent);
                // Closes this screen after starting the results screen, so going back skips the
                // search page.
                finish();
                break;
        }
    }

    //查询出所有历史记录
    private void queryAllSearchHistory() {
        SQLiteDatabase db = openHelper.getReadableDatabase();
        // The pattern '%%' matches every non-null name. Ordering by id descending puts the most
        // recently inserted names first.
        Cursor cursor = db.rawQuery("select id as _id,name from records where name like '%%' order by id desc ", null);
        while (cursor.moveToNext()) {
            stringList.add(cursor.getString(cursor.getColumnIndex("name")));
        }
        cursor.close();
        // With no history the whole scroll area is hidden. Otherwise the list height is set from
        // its rows through Sys.
        if (stringList.size() < 1) {
            scrollView.setVisibility(View.GONE);
        } else {
            baseAdapter.notifyDataSetChanged();
            Sys.setListViewHeightBasedOnChildren(list);
        }

    }

    // 写入历史搜索记录
    private void writaHistory(String name) {
        // An exact match on name counts as a duplicate. Such a name is not inserted again and
        // keeps its older id and position.
        String sqlExist = "select id as _id,name from records where name =?";
        Cursor cursor = openHelper.getReadableDatabase().rawQuery(sqlExist, new String[]{name});
        if (cursor.moveToNext()) {
            cursor.close();
            return;
        }
        cursor.close();
        // Inserts with a bound parameter, so the name is passed as a value rather than spliced
        // into the SQL.
        db = openHelper.getWritableDatabase();
        String sqlInsert = "insert into records(name) values(?)";
        db.execSQL(sqlInsert, new Object[]{name});
        db.close();
    }


    // 清空数据库
    private void clearSearchHistory() {
        // Deletes every row in records. The on-screen list is cleared separately by the caller.
        db = openHelper.getWritableDatabase();
        String sqlDelete = "delete from records";
        db.execSQL(sqlDelete);
        db.close();
    }


    private void StartSouSuo(String key) {
        if (!TextUtils.isEmpty(key)) {
            writaHistory(key);
        }
        Intent intent = new Intent(context, SouSuoJieGuoActivity.class);
        intent.putExtra("sousuo", key);
        startActivity(intent);
        finish();
    }
}
