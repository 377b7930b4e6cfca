/*
 * Runs the employee check-in screen with two panes, a form and a per-day history list, both backed
 * by one JSON array per user stored under key "list" plus uid in the "signin" preferences.
 * onCreate wires the photo strip, the history adapter and the search box, then starts location so
 * getArea can fill in the address. Photos come from camera() or the gallery, pass through
 * onActivityResult into yaSuo, and the compressed files are appended to mlist and imgs. submit
 * saves the form with those paths, resets it and switches to the list, where showList rebuilds
 * signedList for the chosen day and name filter.
 */
package com.ni8.tospino.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.MapView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.AsyTask.Locate;
import com.ni8.tospino.Base.BaseActivity;
import com.ni8.tospino.Bean.AreaBean;
import com.ni8.tospino.PostJsonModel;
import com.ni8.tospino.R;
import com.ni8.tospino.RecycleViewAdapter.AssessPhotoRecycleAdapter;
import com.ni8.tospino.Tools.CheckCode;
import com.ni8.tospino.Tools.Zengze;
import com.ni8.tospino.Utils.GetImagePath;
import com.ni8.tospino.Utils.NetworkUtil;
import com.ni8.tospino.Utils.Sys;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 员工签到：签到页（时间、定位地址、客户、照片）和签到列表（按日期）。
 * 没有签到接口，签到记录存在本机（SharedPreferences "signin"，每个员工一条JSON数组）。
 */
public class SigninActivity extends BaseActivity implements Locate.getAreaListener {
    ImageView imvRetrun;
    RelativeLayout rlRetrun;
    TextView tvTit;
    ImageView imvSousuo;
    ImageView imvLanguage;
    TextView tvSumbit;
    TextView tvTime;
    TextView tvAddress;
    EditText ed;
    EditText edPhone;
    EditText edNote;
    ImageView imvPhoto;
    RecyclerView recycleView;
    LinearLayout llQiandao;
    ScrollView ptsc;
    RelativeLayout rlQiandao;
    RelativeLayout rlLiebiao;
    RelativeLayout titRoot;
    RoundedImageView imvPro;
    TextView tvName;
    TextView tvSignedNumber;
    LinearLayout selectdata;
    EditText edSousuo;
    ListView listview;
    AutoLinearLayout llList;
    ImageView imv1;
    TextView tv1;
    ImageView imv2;
    TextView tv2;
    TextView tvClienname;
    EditText edAddress2;
    TextView tvTimess;
    MapView mMap;

    /**
     * Request codes passed to startActivityForResult; onActivityResult branches on them to decide
     * whether the image is the camera file or a gallery Uri.
     */
    private static final int PHOTO_REQUEST_CAMERA = 1;
    private static final int PHOTO_REQUEST_GALLERY = 2;
    /**
     * DAY is the key that groups entries by calendar day in showList, and TIME formats the stored
     * epoch millis for display; both use the device's default time zone.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
    private Context context;
    private MyApplication myApplication;
    /**
     * Read from the "userinfo" preferences in onCreate with a default of 0; uid is also part of
     * the storage key, so entries are kept apart per user.
     */
    private int uid;
    private String ukey;
    private SharedPreferences signin;
    private Handler handler = new Handler();
    /**
     * mlist and imgs are filled together in yaSuo and cleared together in submit, so the files and
     * their absolute paths stay in the same order; only imgs is saved with an entry.
     */
    private ArrayList<File> mlist = new ArrayList<>();
    private List<String> imgs = new ArrayList<>();
    private RecyclerView.Adapter madapter;
    /**
     * Target of the latest camera capture, set in camera() and read back in onActivityResult, so a
     * capture result can only be used after camera() has run.
     */
    private File file;
    /**
     * Entries shown in the history list, newest first, rebuilt on each showList call.
     */
    private List<JSONObject> signedList = new ArrayList<>();
    private BaseAdapter listAdapter;
    /**
     * Day whose entries the list shows; it starts as today, is changed by the date picker and is
     * reset to today after each submit.
     */
    private Calendar day = Calendar.getInstance();

    @Override
    protected void setView() {
        setContentView(R.layout.activity_signin);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        myApplication = (MyApplication) getApplication();
        SharedPreferences sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        uid = sp.getInt("uid", 0);
        ukey = sp.getString("ukey", "");
        signin = getSharedPreferences("signin", Context.MODE_PRIVATE);
        tvTit.setText(getS(R.string.qiandao));
        tvSumbit.setText(getS(R.string.qiandao));
        imvSousuo.setVisibility(View.GONE);
        imvLanguage.setVisibility(View.GONE);
        tvTime.setText(TIME.format(new Date()));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleView.setLayoutManager(manager);
        madapter = new AssessPhotoRecycleAdapter(this, R.layout.gv_item_assess, mlist, imgs);
        recycleView.setAdapter(madapter);
        // Adapter over signedList; each row shows the client name, the stored time formatted with
        // TIME and the located address, and reuses convertView when the list recycles a row.
        listAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return signedList.size();
            }

            @Override
            public JSONObject getItem(int position) {
                return signedList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_signin, parent, false);
                }
                JSONObject item = getItem(position);
                ((TextView) convertView.findViewById(R.id.tv_clienname)).setText(item.optString("name"));
                ((TextView) convertView.findViewById(R.id.tv_time)).setText(TIME.format(new Date(item.optLong("time"))));
                ((TextView) convertView.findViewById(R.id.tv_address)).setText(item.optString("address"));
                return convertView;
            }
        };
        listview.setAdapter(listAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions match signedList because the adapter serves that list directly.
                JSONObject item = signedList.get(position);
                Intent intent = new Intent(context, SignedInfoActivity.class);
                intent.putExtra("time", TIME.format(new Date(item.optLong("time"))));
                intent.putExtra("address", item.optString("address"));
                intent.putExtra("clienname", item.optString("name"));
                intent.putExtra("phone", item.optString("phone"));
                intent.putExtra("address2", item.optString("address2"));
                intent.putExtra("note", item.optString("note"));
                // The stored array of photo paths is copied into an ArrayList because the intent
                // extra needs ArrayList<String>; a missing array gives an empty list.
                ArrayList<String> photos = new ArrayList<>();
                JSONArray array = item.optJSONArray("photos");
                for (int i = 0; array != null && i < array.length(); i++) photos.add(array.optString(i));
                intent.putStringArrayListExtra("photos", photos);
                startActivity(intent);
            }
        });
        // Each edit to the search text refilters the current day's list by client name.
        edSousuo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showList();
            }
        });
        // Location starts as soon as the screen is created, so the address is ready before the
        // user submits.
        locate();
    }

    /**
     * 定位当前地址，没有定位权限时先申请
     */
    private void locate() {
        // The permission request is asynchronous, so setLocate still runs right away; if
        // permission is granted later, onRequestPermissionsResult calls setLocate again for
        // request code 300.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 300);
        }
        new Locate(this, this).setLocate();
    }

    @Override
    public void getArea(AreaBean areaBean) {
        // Skips the update when tvAddress is not bound.
        if (tvAddress == null) return;
        StringBuilder address = new StringBuilder();
        for (String s : new String[]{areaBean.getNation(), areaBean.getProvince(), areaBean.getCity(), areaBean.getCounty()}) {
            if (s != null && !s.equals("")) address.append(address.length() > 0 ? " " : "").append(s);
        }
        tvAddress.setText(address.length() > 0 ? address.toString() : getS(R.string.weihuoqudaodingwei));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked: fine location for code 300, camera for the photo
        // request.
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (requestCode == 300) {
            new Locate(this, this).setLocate();
        } else {
            // Any other granted request replays the photo button's click so the photo flow can
            // continue; that path checks camera and storage permission again before it opens the
            // dialog.
            imvPhoto.performClick();
        }
    }

    /**
     * Dispatches on the view's id, so any view carrying one of these ids drives the same case;
     * submit relies on this by passing rlLiebiao to switch to the list.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_retrun:
                finish();
                break;
            case R.id.rl_qiandao:
                // The form pane shows the scroll view and the submit button and hides the list;
                // the list case below does the reverse and refreshes the list.
                ptsc.setVisibility(View.VISIBLE);
                llList.setVisibility(View.GONE);
                tvSumbit.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_liebiao:
                ptsc.setVisibility(View.GONE);
                llList.setVisibility(View.VISIBLE);
                tvSumbit.setVisibility(View.GONE);
                showList();
                break;
            case R.id.selectdata:
                new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based like Calendar.MONTH, so they are passed
                        // through unchanged.
                        day.set(year, month, dayOfMonth);
                        showList();
                    }
                }, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.ll_cliename:
                allClient();
                break;
            case R.id.imv_photo:
                // A pick is allowed while fewer than five photos are held: at size 4 the dialog
                // opens and a fifth photo can be added, at size 5 the toast is shown instead.
                if (mlist.size() > 4) {
                    Sys.Tos(getS(R.string.jinketianjiawuzhang));
                    break;
                }
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                } else {
                    // Item 0 opens the camera, item 1 opens the system content picker limited to
                    // images, and any other item just closes the dialog.
                    alertDialog = new AlertDialog.Builder(this)
                            .setItems(getResources().getStringArray(R.array.selectphoto), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == 0) {
                                        camera();
                                    } else if (which == 1) {
                                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                                        intent.setType("image/*");
                                        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                                    } else {
                                        dialog.dismiss();
                                    }
                                }
                            }).create();
                    alertDialog.show();
                }
                break;
            case R.id.tv_sumbit:
                submit();
                break;
        }
    }

    public void camera() {
        // Each capture goes to a new cache file named by the current millis, so repeated shots do
        // not overwrite each other; yaSuo later writes the compressed copy to another folder.
        file = new File(getCacheDir(), System.currentTimeMillis() + "qiandao.jpg");
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= 24) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.ni8.tospino", file));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            }
            startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            Sys.Tos(getS(R.string.nindeshoujimeiyoupaizhaogongneng));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and captures are ignored, which leaves the photo list unchanged.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == PHOTO_REQUEST_GALLERY && data != null) {
            // The gallery returns a content Uri, which GetImagePath resolves to a file path for
            // the compressor.
            yaSuo(GetImagePath.getPath(this, data.getData()));
        } else if (requestCode == PHOTO_REQUEST_CAMERA) {
            yaSuo(file.getAbsolutePath());
        }
    }

    /**
     * 压缩后存到files目录（清除缓存时保留签到照片）
     */
    public void yaSuo(String path) {
        File dir = new File(getFilesDir(), "signin");
        // mkdirs does nothing when the folder already exists, so it can run for every photo.
        dir.mkdirs();
        // ignoreBy(1024) leaves images under 1024 KB uncompressed; the result is reported through
        // the listener below.
        Luban.with(this)
                .load(path)
                .ignoreBy(1024)
                .setTargetDir(dir.getAbsolutePath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        progressDialog.setMessage(getS(R.string.tupianyasuozhong));
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The file passed in is the compressed copy in files/signin, and its path,
                        // not the original's, is what submit stores.
                        progressDialog.dismiss();
                        mlist.add(file);
                        imgs.add(file.getAbsolutePath());
                        madapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismiss();
                        Sys.Tos(getS(R.string.paizhaoshibai));
                    }
                }).launch();
    }

    /**
     * 从我的客户中选择，填入客户名称、电话、地址
     */
    public void allClient() {
        // Posts the "allclient" request with the token, uid and ukey. OkHttp runs the callback off
        // the main thread, so the client data is handed to chooseClient through handler.post
        // before any dialog is built.
        PostJsonModel pjm = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequestDiTui("allclient", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String json = response.body().string();
                Log.e("ss", json);
                try {
                    final JSONObject jsonObject = new JSONObject(json);
                    // CheckCode decides from the response code whether nextAction runs; a response
                    // without a data array shows no dialog.
                    new CheckCode(jsonObject.getInt("code"), context) {
                        @Override
                        public void nextAction() {
                            final JSONArray clients = jsonObject.optJSONArray("data");
                            if (clients == null) return;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    chooseClient(clients);
                                }
                            });
                        }
                    }.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, pjm.allClient(myApplication.getToken(), uid, ukey));
    }

    private void chooseClient(final JSONArray clients) {
        // Labels are built from each client's name in array order, so the tapped position selects
        // the same client.
        String[] names = new String[clients.length()];
        for (int i = 0; i < names.length; i++) names[i] = clients.optJSONObject(i).optString("name");
        new AlertDialog.Builder(context).setTitle(getS(R.string.wodekehu))
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        JSONObject client = clients.optJSONObject(which);
                        ed.setText(client.optString("name"));
                        edAddress2.setText(client.optString("address"));
                        JSONArray contacts = client.optJSONArray("contacts");
                        if (contacts != null && contacts.length() > 0) {
                            // Only the first contact's tel is used; with no contacts the phone
                            // field keeps its current text.
                            edPhone.setText(contacts.optJSONObject(0).optString("tel"));
                        }
                    }
                }).show();
    }

    /**
     * Validates the form, appends a new entry to the stored array, resets the form for the next
     * check-in, and then shows today's list.
     */
    public void submit() {
        String name = ed.getText().toString().trim();
        String phone = edPhone.getText().toString().trim();
        // Both checks return before anything is stored: one for an empty trimmed name, one for a
        // phone number that Zengze.isMobileNO rejects.
        if (name.equals("")) {
            Toast.makeText(context, getS(R.string.qingshurukehumingcheng), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Zengze.isMobileNO(phone)) {
            Toast.makeText(context, getS(R.string.qingshuruzhengquegeshideshoujihao), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject item = new JSONObject();
            // The time is the moment of submit in epoch millis, not the time shown in tvTime;
            // showList groups entries by this value.
            item.put("time", System.currentTimeMillis());
            item.put("address", tvAddress.getText().toString());
            item.put("name", name);
            item.put("phone", phone);
            item.put("address2", edAddress2.getText().toString());
            item.put("note", edNote.getText().toString());
            // Photos are stored as absolute paths taken from imgs, so the entry points at files in
            // files/signin instead of holding image data.
            item.put("photos", new JSONArray(imgs));
            // Reads the whole array, appends one entry and writes it back; a missing key starts
            // from "[]". apply writes to disk in the background, but later reads in this process
            // see the new value at once.
            JSONArray all = new JSONArray(signin.getString("list" + uid, "[]"));
            all.put(item);
            signin.edit().putString("list" + uid, all.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        Toast.makeText(context, getS(R.string.qiandaochenggong), Toast.LENGTH_SHORT).show();
        ed.setText("");
        edPhone.setText("");
        edAddress2.setText("");
        edNote.setText("");
        // Clearing the lists drops only the references; the compressed files stay on disk for the
        // saved entry.
        mlist.clear();
        imgs.clear();
        madapter.notifyDataSetChanged();
        tvTime.setText(TIME.format(new Date()));
        // Resetting day to today means the list shown next includes the entry just saved.
        day = Calendar.getInstance();
        // Passing rlLiebiao reaches the list case through its id, which hides the form and calls
        // showList.
        onViewClicked(rlLiebiao);
    }

    /**
     * 列出所选日期的签到，按客户名称筛选
     */
    private void showList() {
        String date = DAY.format(day.getTime());
        String key = edSousuo.getText().toString().trim();
        tvTimess.setText(date);
        signedList.clear();
        try {
            JSONArray all = new JSONArray(signin.getString("list" + uid, "[]"));
            // Walks the array backwards so the newest entries, which submit appends last, come
            // first.
            for (int i = all.length() - 1; i >= 0; i--) {
                JSONObject item = all.getJSONObject(i);
                // An empty search key matches every name because contains("") is true. A
                // JSONException, such as an entry without a time, ends the scan and keeps the
                // matches found so far.
                if (DAY.format(new Date(item.getLong("time"))).equals(date) && item.optString("name").contains(key)) {
                    signedList.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The count shown is the filtered count, not the total number of entries for the day.
        tvSignedNumber.setText(getString(R.string.qiandaocishu, signedList.size()));
        listAdapter.notifyDataSetChanged();
    }
}
