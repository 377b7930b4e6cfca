/*
 * Shows and edits the signed-in user's profile: onCreate reads uid, ukey and language from the
 * "userinfo" preferences, getJson fetches the profile, and runnableUi copies it into the form on
 * the main thread. Changing the avatar runs camera or gallery, then crop, then a Base64 upload,
 * with three fixed files on external storage carrying the image between those steps. uploadImg
 * stores the server path in iconAddress, which the submit button requires before modifyUserInfo
 * sends the edited fields. Network callbacks parse on worker threads and return to the UI through
 * the shared handler, while getArea fills nation, province and city lists one level at a time.
 */
package com.ni8.tospino.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ni8.tospino.Bean.AreaInfo;
import com.ni8.tospino.Bean.UserBean;
import com.ni8.tospino.PostJsonModel;
import com.ni8.tospino.R;
import com.ni8.tospino.Tools.Base64Encode;
import com.ni8.tospino.Tools.CheckCode;
import com.ni8.tospino.Tools.Zengze;
import com.ni8.tospino.Utils.GetImagePath;
import com.ni8.tospino.Utils.NetworkUtil;
import com.ni8.tospino.Utils.Sys;

import java.io.File;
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
 * Implements OnRefreshListener so that pulling the SwipeRefreshLayout reloads the profile through
 * onRefresh.
 */
public class UserInfoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private Context context;
    /**
     * Created during construction on the main thread, so runnables posted to it from worker
     * threads run where views may be touched.
     */
    private Handler handler = new Handler();
    @BindView(R.id.root)
    SwipeRefreshLayout root;
    @BindView(R.id.scv)
    ScrollView scv;
    @BindView(R.id.imv_pro)
    RoundedImageView imvPro;
    @BindView(R.id.et_company)
    EditText etCompany;
    @BindView(R.id.et_papers)
    EditText etPapers;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.et_nation)
    EditText etNation;
    @BindView(R.id.et_province)
    EditText etProvince;
    @BindView(R.id.et_city)
    EditText etCity;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.et_contact)
    EditText etContact;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.tit_root)
    RelativeLayout titRoot;
    @BindView(R.id.imv_retrun)
    ImageView imvRetrun;
    @BindView(R.id.tv_sumbit)
    TextView tvSumbit;
    @BindView(R.id.tv_tit)
    TextView tvTit;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.imv_language)
    ImageView imvLanguage;
    @BindView(R.id.imv_sousuo)
    ImageView imvSousuo;
    @BindView(R.id.ll_guanzhu)
    LinearLayout llGuanzhu;
    @BindView(R.id.rl_retrun)
    RelativeLayout rlRetrun;

    /**
     * Read once in onCreate and sent with every request this activity makes.
     */
    private int getuId;
    private String getukey;
    /**
     * Language index from preferences; each request sends language+1, so a stored 0 goes out as 1.
     */
    private int language;
    private MyApplication myApplication;
    private UserBean userBean = new UserBean();
    private AlertDialog upImgAlertDailog;
    private Uri uri;
    private File tempFile;
    /**
     * Server-side avatar path: set from headimgurl by getJson and replaced by the path uploadImg
     * returns; the submit button refuses to save while it is null.
     */
    private String iconAddress;
    /**
     * JPEG data URI of the cropped avatar, built in onActivityResult and read by uploadImg.
     */
    private String Base64HeadImg;
    private Bitmap bitmap;
    /**
     * Request codes that route onActivityResult to the camera, gallery or crop branch.
     */
    private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果
    /**
     * Camera output, crop output and gallery target all live under the external storage root with
     * the fixed names below.
     */
    private File cameFile;
    private File mcropFile;

    private static final String PHOTO_FILE_NAME="mycrop_fuoueruser.jpg";  //照相保存的照片
    private static final String PHOTO_FILE_NAME2="mycrop_fuoueruser2.jpg";  //从相册选择的照片
    private static final String PHOTO_FILE_NAME3="mycrop_fuoueruser3.jpg";  //结果
    private List<AreaInfo> nationList =new ArrayList<>();
    private List<AreaInfo> provinceList =new ArrayList<>();
    private List<AreaInfo> cityList =new ArrayList<>();
    private List<String> nations=new ArrayList<>();
    private List<String> provinces=new ArrayList<>();
    private List<String> cities=new ArrayList<>();
    private AlertDialog alertDialog;
    /**
     * Selected indices per area level; getArea resets a level's index to 0 whenever that level or
     * a higher one is reloaded.
     */
    private int nation;
    private int province;
    private int city;
    private File mGalleryFile;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_userinfo);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // myApplication supplies the token sent with every request.
        myApplication = (MyApplication) getApplication();
        context = this;
        SharedPreferences info = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        getuId = info.getInt("uid", 0);
        getukey = info.getString("ukey", "");
        getSharedPreferences("BaoKuo", Context.MODE_PRIVATE);
        language = info.getInt("language",0);

        // Runs on the main thread after getJson's worker has copied the response into userBean.
        runnableUi = new Runnable() {
            @Override
            public void run() {
                if (userBean != null) {
                    etCompany.setText(userBean.getCompany());
                    etPapers.setText(userBean.getPapers());
                    // org.json's getString returns the text "null" for a JSON null, so these
                    // location fields stay blank instead of showing that word.
                    if (!userBean.getNation().equals("null")) {
                        etNation.setText(userBean.getNation());
                    }
                    if (!userBean.getProvince().equals("null")) {
                        etProvince.setText(userBean.getProvince());
                    }
                    if (!userBean.getCity().equals("null")) {
                        etCity.setText(userBean.getCity());
                    }
                    etContact.setText(userBean.getName());
                    etEmail.setText(userBean.getEmail());
                    etTel.setText(userBean.getTel());
                    // Server sex codes map to the sexs array in reverse order: 0 shows item 2, 1
                    // shows item 1, 2 shows item 0; any other value leaves tvSex unchanged.
                    if (userBean.getSex() == 0) {
                        tvSex.setText(getResources().getStringArray(R.array.sexs)[2]);
                    }
                    if (userBean.getSex() == 1) {
                        tvSex.setText(getResources().getStringArray(R.array.sexs)[1]);
                    }
                    if (userBean.getSex() == 2) {
                        tvSex.setText(getResources().getStringArray(R.array.sexs)[0]);
                    }
                    // headimgurl is a relative path, so the server base address is prefixed before
                    // Glide loads it into the avatar view.
                    String imgUrl = "http://api.app-backend.example/" + userBean.getHeadImgUrl();
                    Glide.with(context).load(imgUrl).into(imvPro);
                }
            }
        };
        // The request runs asynchronously; its result reaches the views only through runnableUi
        // above.
        getJson(getuId, getukey);
        Intent intent = getIntent();
        // A nonzero isStaff extra hides the search and language buttons; a missing extra counts as
        // 0.
        int isStaff = intent.getIntExtra("isStaff", 0);
        if (isStaff != 0) {
            imvSousuo.setVisibility(View.GONE);
            imvLanguage.setVisibility(View.GONE);
        }
        // Clearing leftovers matters because the camera and crop branches of onActivityResult
        // judge success by whether these files exist, so a stale image from an earlier session
        // would otherwise be taken as a new result.
        mGalleryFile   = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME2);  //实例化一个新的文件
        if(mGalleryFile.exists()){
            mGalleryFile.delete();
        }
        cameFile   = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);  //实例化一个新的文件
        if(cameFile.exists()){
            cameFile.delete();
        }
        mcropFile= new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME3);  //实例化一个新的文件
        if(mcropFile.exists()){
            mcropFile.delete();
        }
        // Disabling the refresh layout whenever the scroll view is scrolled down makes a downward
        // drag scroll the content instead of refreshing; returning false lets the scroll view
        // still handle the touch.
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
        root.setOnRefreshListener(this);
        tvTit.setText(getResources().getString(R.string.gerenziliao));
    }


    public void camera() {
        try {
            Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if(hasSdcard()){
                if (Build.VERSION.SDK_INT >= 24) {
                    Uri uri = FileProvider.getUriForFile(this,"com.ni8.tospino",cameFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(cameFile));
                }
            }
            startActivityForResult(intent,PHOTO_REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            Sys.Tos(getResources().getString(R.string.paizhaoshibai));
        } catch (Exception e) {
            Sys.Tos(getResources().getString(R.string.paizhaoshibai));
        }
    }

    /**
     * 通过文件路径获取相册uri中的ContentUri
     **/
    public Uri getImageContentUri(File imageFile) {
        // Looks up the MediaStore row whose DATA column equals this absolute path and builds its
        // content URI from the row id, so an _ID of 42 gives the media base URI with "/42"
        // appended. With no row but an existing file, a new row is inserted and its URI returned;
        // with neither, the result is null.
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Opens a picker for any openable image. EXTRA_OUTPUT points at mGalleryFile, but
     * onActivityResult reads the choice from the returned data URI.
     */
    public void gallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        if (Build.VERSION.SDK_INT >= 24) {
            Uri uri = FileProvider.getUriForFile(this, "com.ni8.tospino", mGalleryFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri .fromFile(mGalleryFile));
            startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
        }
    }

    /**
     * True only when the storage state is MEDIA_MOUNTED; a read-only mount counts as absent.
     */
    private boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not consulted: each branch goes on only if the returned data or the
        // expected file is present, which is why onCreate clears stale files first.
        if (requestCode == PHOTO_REQUEST_GALLERY) {
            if (data != null) {
                if (Build.VERSION.SDK_INT >= 24) {
                    // From API 24 the picked content URI is resolved to a file path by
                    // GetImagePath and rewrapped as a FileProvider URI so the crop app gets a
                    // granted URI; nothing happens if that file does not exist.
                    String path = GetImagePath.getPath(this, data.getData());
                    File file = new File(path);
                    Uri uri = FileProvider.getUriForFile(this, "com.ni8.tospino", file);
                    if (file.exists()) {
                        crop(uri);
                    }
                } else {
                    // Before API 24 the picked URI is kept in the uri field and handed to crop
                    // unchanged.
                    uri = data.getData();
                    if (uri != null) {
                        crop(uri);
                    }
                }
            }
        } else if (requestCode == PHOTO_REQUEST_CAMERA) {
            // The camera wrote into cameFile through EXTRA_OUTPUT, so the image comes from that
            // file and not from data.
            if (hasSdcard()) {
                if (Build.VERSION.SDK_INT >= 24) {
                    Uri uri = FileProvider.getUriForFile(this, "com.ni8.tospino", cameFile);
                    if (cameFile.exists()) {
                        crop(uri);
                    }
                } else {
                    Uri uri = Uri.fromFile(cameFile);
                    if (cameFile.exists()) {
                        crop(uri);
                    }
                }
            } else {
                Sys.Tos("未找到存储卡，无法存储照片！");
            }
        } else if (requestCode == PHOTO_REQUEST_CUT) {
            // The crop app saved into mcropFile. The image is shown at once, then decoded again,
            // encoded as a JPEG data URI and uploaded; the server path arrives later in
            // uploadImg's callback.
            if (mcropFile.exists()) {
                imvPro.setImageDrawable(Drawable.createFromPath(mcropFile.getAbsolutePath()));
                Base64Encode base64Encode=new Base64Encode();
                Drawable drawable = Drawable.createFromPath(mcropFile.getAbsolutePath());
                Bitmap bitmap = base64Encode.drawableToBitmap(drawable);
                Base64HeadImg = "data:image/jpeg;base64," + base64Encode.encodeBitmapToString(bitmap);
                uploadImg();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Asks the system crop activity for a square 1:1 crop scaled to 250 by 250 and saved as JPEG
     * into mcropFile. return-data false means no bitmap comes back in the intent, so the
     * PHOTO_REQUEST_CUT branch reads the file instead.
     */
    private void crop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= 24) {
            // Output always goes to a file URI for mcropFile; only the way the input URI is
            // prepared depends on the version.
            Uri outputUri = Uri.fromFile(mcropFile);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            intent.putExtra("noFaceDetection", false);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            Uri outputUri = Uri.fromFile(mcropFile);
            // On API 19 to 23 the input URI is resolved to a file path and passed as a file URI;
            // below 19 it is passed as received.
            if (Build.VERSION.SDK_INT >= 19) {
                String path = GetImagePath.getPath(this, uri);
                intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
            } else {
                intent.setDataAndType(uri, "image/*");
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        }
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, returns here before
        // grantResults[0] is read.
        if (grantResults.length <= 0) {
            return;
        }

        if (requestCode == 1000) {
            int result = grantResults[0];//授予的结果
        }
        // 100 is the camera request made from tv_change; on grant the click is replayed so the
        // photo-source dialog opens without another tap. Storage requests use 200 and have no
        // branch here, so the user taps again after granting them.
        if (requestCode == 100) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                tvChange.performClick();
            }
        }
    }
    @OnClick({R.id.imv_retrun, R.id.imv_sousuo, R.id.imv_language, R.id.tv_change, R.id.tv_sumbit, R.id.rl_retrun, R.id.ll_address, R.id.ll_guanzhu, R.id.ll_sex, R.id.tv_sumbit_bottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_retrun:
            case R.id.imv_retrun:
                finish();
                break;
            case R.id.ll_address:
                Intent intent=new Intent(this,AddressListActivity.class);
                intent.putExtra("where","userinfo");
                intent.putExtra("fromwhere","userinfo");
                intent.putExtra("type",3);
                startActivity(intent);
                break;
            case R.id.tv_sumbit_bottom:
                // Saving needs an avatar path from the loaded profile or a finished upload, a
                // valid email and a valid phone number, checked in that order; the first failure
                // shows its toast and nothing is sent.
                if (iconAddress == null) {
                    Toast.makeText(context, getResources().getString(R.string.qingxuanzetupian), Toast.LENGTH_LONG).show();
                } else if (!Zengze.isEmail(etEmail.getText().toString())) {
                    Toast.makeText(context, getResources().getString(R.string.qingshuruzhengquegeshideyouxiang), Toast.LENGTH_SHORT).show();
                } else if (!Zengze.isMobileNO(etTel.getText().toString())) {
                    Toast.makeText(context, getResources().getString(R.string.qingshuruzhengquegeshideshoujihao), Toast.LENGTH_SHORT).show();
                } else {
                    // A fresh bean is built, so only the fields set below are sent; this local
                    // hides the userBean field filled by getJson.
                    UserBean userBean = new UserBean();
                    userBean.setHeadImgUrl(iconAddress);
                    userBean.setName(etContact.getText().toString());
                    userBean.setCompany(etCompany.getText().toString());
                    userBean.setPapers(etPapers.getText().toString());
                    // Maps the shown label back to a server code: male 1, female 2, baomi 0; a
                    // label matching none of the three leaves sex unset by this code.
                    if (tvSex.getText().toString().equals(getResources().getString(R.string.male))) {
                        userBean.setSex(1);
                    }
                    if (tvSex.getText().toString().equals(getResources().getString(R.string.female))) {
                        userBean.setSex(2);
                    }
                    if (tvSex.getText().toString().equals(getResources().getString(R.string.baomi))) {
                        userBean.setSex(0);
                    }
                    userBean.setNation(etNation.getText().toString());
                    userBean.setProvince(etProvince.getText().toString());
                    userBean.setCity(etCity.getText().toString());
                    userBean.setTel(etTel.getText().toString());
                    userBean.setEmail(etEmail.getText().toString());
                    // modifyUserInfo only enqueues the request; its callback tells the outcome and
                    // closes the screen once the server has saved the edits.
                    modifyUserInfo(userBean);
                }
                break;
            case R.id.imv_sousuo:
                Sys.startActivity(this, SearchActivity.class);
                break;
            case R.id.ll_guanzhu:
                Sys.startActivity(this, FollowActivity.class);
                break;
            case R.id.ll_sex:
                AlertDialog alertDialogs;
                alertDialogs =
                        new AlertDialog.Builder(this)
                                .setItems(getResources().getStringArray(R.array.sexs), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // which indexes the same sexs array that runnableUi draws
                                        // labels from, so the text set here always matches one of
                                        // its items.
                                        tvSex.setText(getResources().getStringArray(R.array.sexs)[which]);
                                    }
                                }).create();
                alertDialogs.show();
                break;




            case R.id.tv_change:
                // Storage write and read are checked first, then camera; only with all three
                // granted does the source dialog appear, where item 0 opens the camera, 1 the
                // gallery and 2 just closes the dialog.
                if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                        && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        alertDialog =
                                new AlertDialog.Builder(this)
                                        .setItems(getResources().getStringArray(R.array.selectphoto), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                switch (which) {
                                                    case 0:
                                                        camera();
                                                        break;
                                                    case 1:
                                                        gallery();
                                                        break;
                                                    case 2:
                                                        if (alertDialog != null) {
                                                            alertDialog.dismiss();
                                                        }
                                                        break;
                                                }
                                            }
                                        })
                                        .create();
                        alertDialog.show();
                    } else {
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            // Code 100 makes onRequestPermissionsResult replay this click once the
                            // camera is granted.
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
                        }
                    }
                } else {
                    // Write and read are requested in separate calls that share code 200.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                    }
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
                    }
                }

                break;
        }
    }


    /**
     * Posts the userinfo request with the token, language+1, uid and ukey. When CheckCode runs
     * nextAction, a worker thread copies the data fields into userBean and iconAddress, then posts
     * runnableUi to the main handler. onFailure does nothing, so after a network error the form
     * keeps its current contents.
     */
    public void getJson(int uid, String ukey) {
        PostJsonModel postJsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("userinfo", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // OkHttp delivers onResponse on a background thread, so no views are touched here;
                // the body is read once into result.
                String result = response.body().string();
                Log.e("ss", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    int code = jsonObject.getInt("code");

                    CheckCode checkCode = new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // A missing field throws and stops copying at that point,
                                        // but runnableUi is still posted, showing whatever was set
                                        // before it.
                                        JSONObject data = jsonObject.getJSONObject("data");
                                        userBean.setName(data.getString("name"));
                                        userBean.setHeadImgUrl(data.getString("headimgurl"));
                                        iconAddress=data.getString("headimgurl");
                                        userBean.setCompany(data.getString("company"));
                                        userBean.setNation(data.getString("nation"));
                                        userBean.setProvince(data.getString("province"));
                                        userBean.setCity(data.getString("city"));
                                        userBean.setSex(data.getInt("sex"));
                                        userBean.setTel(data.getString("tel"));
                                        userBean.setEmail(data.getString("email"));
                                        userBean.setPapers(data.getString("papers"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    handler.post(runnableUi);
                                }
                            }).start();
                        }
                    };
                    checkCode.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, postJsonModel.postToJsonUserInfo(myApplication.getToken(), language+1, uid, ukey));
    }

    /**
     * Sends Base64HeadImg with the token, uid and ukey. On success a worker thread stores the
     * returned data.path in iconAddress, so a later submit saves the new avatar.
     */
    public void uploadImg() {
        PostJsonModel postJsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("upload_head_img", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                Sys.Tos(getS(R.string.wangluoyichang));
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String result = response.body().string();
                Log.e("ss", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    int code = jsonObject.getInt("code");

                    CheckCode checkCode = new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        JSONObject data = jsonObject.getJSONObject("data");
                                        iconAddress=data.getString("path");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                            // Toast needs a Looper on the thread that creates it, so it is shown
                            // on the main thread.
                            runOnUiThread(new Runnable() { public void run() {
                            Toast.makeText(context, getResources().getString(R.string.touxiangshangchuanchenggong), Toast.LENGTH_LONG).show();
                            }});
                        }
                    };
                    checkCode.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, postJsonModel.postToJsonUploadHeadImg(myApplication.getToken(), getuId, getukey,Base64HeadImg));
    }

    /**
     * Posts the given bean's fields with the token, language+1, uid and ukey; the callback shows
     * a success toast and closes the screen, or tells that the shop could not be reached.
     */
    public void modifyUserInfo(UserBean userBean) {
        PostJsonModel postJsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("modify_user_info", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                Sys.Tos(getS(R.string.wangluoyichang));
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String result = response.body().string();
                Log.e("ss", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    int code = jsonObject.getInt("code");
                    CheckCode checkCode = new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            runOnUiThread(new Runnable() { public void run() {
                            Toast.makeText(context, getResources().getString(R.string.xiugaichenggong), Toast.LENGTH_LONG).show();
                            finish();
                            }});
                        }
                    };
                    checkCode.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, postJsonModel.postToJsonModiUserInfo(myApplication.getToken(), language+1, getuId, getukey, userBean));
    }

    /**
     * Loads one level of the area hierarchy under parent id: type 1 nations, 2 provinces, 3
     * cities. Reloading a level clears that level and every level below it and resets their
     * indices, so type 2 empties provinces and cities while nations stay. Parsed entries are
     * appended on a worker thread, then the matching runnable is posted to the main handler.
     */
    public void getArea(int id, int type) {
        //1 国家   2 省    3 城市
        if (type == 1) {
            nationList.clear();
            provinceList.clear();
            cityList.clear();
            nations.clear();
            provinces.clear();
            cities.clear();
            nation = 0;
            province = 0;
            city = 0;
        }
        if (type == 2) {
            provinceList.clear();
            cityList.clear();
            provinces.clear();
            cities.clear();
            province = 0;
            city = 0;
        }
        if (type == 3) {
            cityList.clear();
            cities.clear();
            city = 0;
        }
        PostJsonModel postJsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("get_area", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String result = response.body().string();
                Log.e("sp", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    int code = jsonObject.getInt("code");

                    CheckCode checkCode = new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // data is an array of objects with id and title; each
                                        // becomes an AreaInfo in the list chosen by type. A
                                        // malformed item ends the loop, but the matching runnable
                                        // is still posted.
                                        String data = jsonObject.getString("data");
                                        JSONArray jsonArray=new JSONArray(data);
                                        for(int i=0;i<jsonArray.length();i++){
                                            AreaInfo info=new AreaInfo();
                                            info.setId(jsonArray.getJSONObject(i).getInt("id"));
                                            info.setTitle(jsonArray.getJSONObject(i).getString("title"));
                                            if(type==1) {
                                                nationList.add(info);
                                            }
                                            if(type==2) {
                                                provinceList.add(info);
                                            }
                                            if(type==3) {
                                                cityList.add(info);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    if (type == 1) {
                                        handler.post(runnableUiNation);
                                    }
                                    if (type == 2) {
                                        handler.post(runnableUiProvince);
                                    }
                                    if (type == 3) {
                                        handler.post(runnableUiCity);
                                    }
                                }
                            }).start();
                        }
                    };
                    // Code 1006 is handled before checkCode: for a province request both the
                    // province and city display lists are emptied, for a city request only cities,
                    // and the matching runnables are posted so those levels redraw empty.
                    if (code == 1006) {
                        if (type == 2) {
                            provinces.clear();
                            cities.clear();
                            handler.post(runnableUiProvince);
                            handler.post(runnableUiCity);
                        }
                        if (type == 3) {
                            cities.clear();
                            handler.post(runnableUiCity);
                        }
                    }
                    checkCode.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }, postJsonModel.postToJsonGetArea(myApplication.getToken(), language+1, id));
    }
    /**
     * Main-thread runnables posted by getArea once a level has loaded; runnableUi is the one
     * getJson posts.
     */
    private Runnable runnableUiNation;

    private Runnable runnableUiProvince;

    private Runnable runnableUiCity;
    private Runnable runnableUi;


    @Override
    public void onRefresh() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                getJson(getuId, getukey);
                root.setRefreshing(false);
            }
        });
    }
}
