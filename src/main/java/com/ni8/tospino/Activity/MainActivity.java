/*
 * Hosts the app's five main screens behind a bottom navigation bar and, when the stored
 * "zidonggengxin" flag is on, asks the server whether a newer version exists. Selecting a tab
 * swaps fragments in the layfram container: the one in dangqian is hidden, and the chosen one is
 * shown, or added first under its position as tag. The version check runs in an OkHttp callback
 * that stores the download path and version, then posts updateDialog to the activity's handler.
 * The dialog's download button goes through checkPermission, which either requests storage
 * permission or starts DownloadService. onRequestPermissionsResult re-enters checkPermission once
 * both storage permissions are held.
 */
package com.ni8.tospino.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.Base.BaseActivity;
import com.ni8.tospino.Fragment.CarFragment;
import com.ni8.tospino.Fragment.HomeFragment;
import com.ni8.tospino.Fragment.MyFragment;
import com.ni8.tospino.Fragment.NewsFragment;
import com.ni8.tospino.Fragment.ProductClassFragment;
import com.ni8.tospino.PostJsonModel;
import com.ni8.tospino.R;
import com.ni8.tospino.Service.DownloadService;
import com.ni8.tospino.Utils.NetworkUtil;
import com.ni8.tospino.Utils.Sys;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements BottomNavigationBar.OnTabSelectedListener {

    @BindView(R.id.layfram)
    FrameLayout layfram;
    @BindView(R.id.bottom_navigation_bar)
    BottomNavigationBar bottom_navigation_bar;

    /**
     * Index in this list equals tab index in the bottom bar, so both must keep the same order.
     */
    private ArrayList<Fragment> fragments;
    private String category;

    /**
     * The fragment currently shown; every tab switch hides it before showing the next one.
     */
    private Fragment dangqian;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; zero until the first
     * press.
     */
    private long mExitTime;
    private MyApplication myApplication;
    /**
     * updatePath and version are filled only from a version response that asks for an update,
     * before the dialog is shown.
     */
    private String updatePath;
    private String version;
    /**
     * Created together with the activity, so runnables posted to it run on the UI thread even when
     * posted from a network callback.
     */
    private Handler handler = new Handler();
    private Context context;
    @Override
    protected void setView() {
        setContentView(R.layout.activity_main);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound views are used right after this call, so they must be bound by the time it
        // returns.
        super.onCreate(savedInstanceState);
        context = this;
        // Starts as the quanbu string; setCategory replaces it later.
        category = context.getResources().getString(R.string.quanbu);
        myApplication = (MyApplication) getApplication();
        //检测更新
        if(Sys.getSP().getBoolean("zidonggengxin",false)){
            // Runs only when the "zidonggengxin" preference is true; it defaults to false, so a
            // fresh install skips the check.
            checkVersion();
        }

        Resources resources = getResources();

        // 设置标题,选中图标及未选中图标
        bottom_navigation_bar.setMode(BottomNavigationBar.MODE_FIXED);
        bottom_navigation_bar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        Log.d("tag",getS(R.string.main1));
        // The five items are added in the same order as getFragments, and position 0 starts
        // selected, which matches setDefaultFragment(0) below.
        bottom_navigation_bar.addItem(new BottomNavigationItem(R.drawable.bicon_03, resources.getString(R.string.main1)).setActiveColorResource(R.color.bcolor).setInActiveColorResource(R.color.B333))
                .addItem(new BottomNavigationItem(R.drawable.bicon_05, resources.getString(R.string.main2)).setActiveColorResource(R.color.bcolor).setInActiveColorResource(R.color.B333))
                .addItem(new BottomNavigationItem(R.drawable.bicon_07, resources.getString(R.string.main3)).setActiveColorResource(R.color.bcolor).setInActiveColorResource(R.color.B333))
                .addItem(new BottomNavigationItem(R.drawable.bicon_09, resources.getString(R.string.main4)).setActiveColorResource(R.color.bcolor).setInActiveColorResource(R.color.B333))
                .addItem(new BottomNavigationItem(R.drawable.bicon_11, resources.getString(R.string.main5)).setActiveColorResource(R.color.bcolor).setInActiveColorResource(R.color.B333))
                .setFirstSelectedPosition(0)
                .initialise();

        bottom_navigation_bar.setBackgroundColor(Color.WHITE);
        // Registered after initialise, so the initial selection of position 0 is shown by
        // setDefaultFragment rather than by onTabSelected.
        bottom_navigation_bar.setTabSelectedListener(this);
        // 初始化碎片添加默认选项
        fragments = getFragments();
        // Shows HomeFragment straight away and sets dangqian, so the first onTabSelected call has
        // a fragment to hide.
        setDefaultFragment(0);

        // 判断activity 是否销毁过，如果销毁 记录销毁之前的tag为当前的fragment
        if (savedInstanceState != null) {
            // Fragments restored under the tags "0" to "4", the tags onTabSelected and
            // setDefaultFragment give them, are removed in one transaction.
            FragmentManager fragmentManager = getFragmentManager();
            //获取碎片管理器
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            //记录 destory前的fragment然后做删除操作 否则会重叠
            if (fragmentManager.findFragmentByTag("0") != null) {
                transaction.remove(fragmentManager.findFragmentByTag("0"));
            }
            if (fragmentManager.findFragmentByTag("1") != null) {
                transaction.remove(fragmentManager.findFragmentByTag("1"));
            }
            if (fragmentManager.findFragmentByTag("2") != null) {
                transaction.remove(fragmentManager.findFragmentByTag("2"));
            }
            if (fragmentManager.findFragmentByTag("3") != null) {
                transaction.remove(fragmentManager.findFragmentByTag("3"));
            }
            if (fragmentManager.findFragmentByTag("4") != null) {
                transaction.remove(fragmentManager.findFragmentByTag("4"));
            }
            transaction.commitAllowingStateLoss();
        }

        // Assigned only here, after checkVersion has already sent its request.
        runnableUi = new Runnable() {
            @Override
            public void run() {
                updateDialog();
            }
        };
    }

    //设置默认的那个为第一页
    public void setDefaultFragment(int position) {
        // Any fragment in dangqian is hidden first; the chosen fragment is added only if it is not
        // attached yet, then shown and recorded as current.
        FragmentManager fragmentManager = getFragmentManager();//获取碎片管理器
        FragmentTransaction transaction = fragmentManager.beginTransaction();//开启一个事务
        if (dangqian != null) transaction.hide(dangqian);
        if (!fragments.get(position).isAdded()) {
            // The tag "0" matches the position-as-tag scheme of onTabSelected only when position
            // is 0, which is how onCreate calls it.
            transaction.add(R.id.layfram, fragments.get(position), "0");
        }
        transaction.show(fragments.get(position));
        transaction.commitAllowingStateLoss();//提交事务
        dangqian = fragments.get(position);
    }

    /**
     * Each call builds new fragment instances in tab order: home, product classes, car, news, my.
     */
    private ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new ProductClassFragment());
        fragments.add(new CarFragment());
        fragments.add(new NewsFragment());
        fragments.add(new MyFragment());
        return fragments;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing "tag" extra reads as 0 and selects the first tab; the value 999 leaves the
        // current tab unchanged; any other value selects that tab, and the bar reports the change
        // to onTabSelected.
        if (intent.getIntExtra("tag", 0) != 999)
            bottom_navigation_bar.selectTab(intent.getIntExtra("tag", 0));
    }

    @Override
    public void onTabSelected(int position) {
        if (fragments != null) {
            // Positions past the end of the list are ignored, so the five-item bar and the
            // five-fragment list must stay the same size.
            if (position < fragments.size()) {
                FragmentManager fragmentManager = getFragmentManager();//获取碎片管理器
                FragmentTransaction transaction = fragmentManager.beginTransaction();//开启一个事务
                Fragment fragment = fragments.get(position);
                // Either check means the fragment is already in the container, so it is only shown
                // again and keeps its state instead of being added twice.
                if (fragment.isAdded() || fragmentManager.findFragmentByTag(position + "") != null) {

                    Log.d("tag", "position=add");
                    transaction.hide(this.dangqian).show(fragment);

                } else {
                    if (dangqian != null) {
                        transaction.hide(dangqian);
                    }
                    Log.d("tag", "position=" + "noadd");
                    // First visit to this tab: the fragment is added under its position as tag,
                    // e.g. "3" for the news tab, which is the tag onCreate looks for after a
                    // restore.
                    transaction.add(R.id.layfram, fragment, position + "");
                }
                //记录当前显示的碎片
                this.dangqian = fragment;
                // commitAllowingStateLoss lets the switch happen even after the activity's state
                // has been saved, without throwing.
                transaction.commitAllowingStateLoss();//提交事务
            }
        }
    }

    @Override
    public void onTabUnselected(int position) {

    }

    @Override
    public void onTabReselected(int position) {

    }

    @Override
    public void onRestart() {
        super.onRestart();
    }


    @Override//双击提示退出
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within two seconds exit. For example, a press at 10000 ms with
        // mExitTime 0 gives 10000 > 2000, so the toast shows and mExitTime becomes 10000; a press
        // at 11500 gives 1500, so the process exits.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 判断时间
            if (System.currentTimeMillis() - mExitTime > 2000) {

                Toast.makeText(this,getResources().getString(R.string.zaianyicituichuchengxu), Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                // Ends the whole process, not just this activity; the back key is consumed in both
                // branches.
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }




    /**
     * Title is the "new version" string followed by the version from the server; only the download
     * button does anything, and cancel just closes the dialog.
     */
    public void updateDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(context.getResources().getString(R.string.youxinbanben)+version)
                .setPositiveButton(context.getResources().getString(R.string.xiazai), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkPermission();
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.quxiao), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.create();
        builder.show();
    }

    private Runnable runnableUi;
    public void checkVersion(){
        // If the package lookup fails, versionCode stays 0 and versionName stays empty, and that
        // empty name is still sent to the server.
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        String versionName = "";
        int versionCode = 0;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode =info.versionCode; // 版本号
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.e("version",String.valueOf(versionCode));
        PostJsonModel model = new PostJsonModel(context);
        // Network failures are silently ignored, so no dialog appears when the request fails.
        NetworkUtil.sendOkHttpRequest("version", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String respons = response.body().string();

                Log.e("ss",respons);
                try {
                    JSONObject jb = new JSONObject(respons);
                    int code = jb.getInt("code");
                    // Only code 1000 is handled; any other code, or a missing or malformed field,
                    // ends the check with no dialog.
                    if(code == 1000){
                        String data = jb.getString("data");
                        JSONObject jo1 = new JSONObject(data);
                        // update equal to 1 is the only value that triggers the prompt.
                        if(jo1.getInt("update") ==1){
                            updatePath = jo1.getString("path");
                            version = jo1.getString("version");
                            handler.post(new Runnable() { public void run() { updateDialog(); } }); // runnableUi may not be set yet
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        },model.version(myApplication.getToken(),versionName));
    }

    /**
     * A download starts only when both read and write storage are granted; otherwise four
     * permissions, including two location ones, are requested under code 102.
     */
    public void checkPermission(){
        { // below API 23 ContextCompat reports the manifest's storage permissions as granted
            boolean writeGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            boolean readGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            boolean granted = writeGranted && readGranted;
            if (!granted) {
                ((Activity) context).requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},102);
            }else{
                Intent intent = new Intent(context, DownloadService.class);
                // The update path from the server is passed to DownloadService as the intent's
                // data URI.
                intent.setData(Uri.parse(updatePath));
                // FLAG_ACTIVITY_NEW_TASK is added to an intent passed to startService.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startService(intent);
                Toast.makeText(context, context.getResources().getString(R.string.kaishixiazai), Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 102 is checkPermission's request: once storage is granted the download starts
        if (requestCode == 102 && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Calling checkPermission again now takes its download branch, because the same two
            // storage checks have just passed; the location permissions are not required for it.
            checkPermission();
        }
    }

    /**
     * Plain setter and getter around the category string, with no validation.
     */
    public void setCategory(String category){
        this.category = category;
    }
    public String getCategory(){
        return category;
    }
}
