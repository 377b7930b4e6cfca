/*
 * Collects business-license photos and a license number for a company registration, uploads each
 * photo, then submits the registration together with the account data handed over through the
 * intent. Tapping either photo slot sets tag, checks storage and camera permissions, and offers
 * camera, gallery or cancel. The chosen image comes back through onActivityResult and is
 * compressed by yaSuo. It is then encoded as a base64 data URI and sent by uploadLicense, whose
 * reply fills path1 or path2. Submitting requires the agreement box and the captcha;
 * registerByLicense then posts everything with slot 1's server path, and network replies post
 * their UI work back with runOnUiThread.
 */
package com.ni8.tospino.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.Base.BaseActivity;
import com.ni8.tospino.PostJsonModel;
import com.ni8.tospino.R;
import com.ni8.tospino.Tools.Base64Encode;
import com.ni8.tospino.Tools.CheckCode;
import com.ni8.tospino.Utils.CodeUtils;
import com.ni8.tospino.Utils.GetImagePath;
import com.ni8.tospino.Utils.NetworkUtil;
import com.ni8.tospino.Utils.Sys;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class RegisterDocumentActivity extends BaseActivity {

    @BindView(R.id.imv_retrun)
    ImageView imvRetrun;
    @BindView(R.id.ll_return)
    RelativeLayout llReturn;
    @BindView(R.id.imv_1)
    ImageView imv1;
    @BindView(R.id.imv_2)
    ImageView imv2;
    /**
     * These request codes let onActivityResult tell a gallery pick from a camera shot.
     */
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CAMERA = 1; // 从相机拍摄
    /* 照片名，当相机拍摄后确定图片的名称 */
    private static final String PHOTO_FILE_NAME = "document1.jpg";
    /**
     * These are the suffixes for the two slots. A millisecond timestamp is put in front of each,
     * so every new target file gets a fresh name.
     */
    private static final String PHOTO_FILE_NAME2 = "document2.jpg";
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    /**
     * Capture targets for slot 1 and slot 2. After a successful compression they point at the
     * compressed copy in the cache directory instead.
     */
    private File File1;
    private File File2;
    @BindView(R.id.imv_1_delect)
    ImageView imv1Delect;
    @BindView(R.id.imv_2_delect)
    ImageView imv2Delect;
    @BindView(R.id.et_login_username)
    EditText etLoginUsername;
    @BindView(R.id.et_login_password)
    EditText etLoginPassword;
    @BindView(R.id.imv_code)
    ImageView imvCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.llroot)
    LinearLayout llroot;
    private Context context;
    /**
     * Every compressed file is appended here, one entry per success, including repeated picks for
     * the same slot.
     */
    private List<File> gdlist = new ArrayList<File>();
    /**
     * Selects which slot the current pick belongs to: 0 for the first photo, 1 for the second. The
     * click handler sets it, and camera, gallery, onActivityResult and the compression callback
     * all read it again, so it must not change while a pick is in progress.
     */
    private int tag = 0;
    /**
     * Holds the data URIs of the images as last encoded for upload, one per slot.
     */
    private String base64Img1 = null;
    private String base64Img2 = null;
    private MyApplication myApplication;
    /**
     * Server paths returned by uploadLicense. Each stays null until an upload for that slot
     * succeeds.
     */
    private String path1 = null;
    private String path2 = null;
    /**
     * Registration data handed over by the previous screen as intent extras and forwarded
     * unchanged in the register request.
     */
    private String company;
    private String areaCode;
    private String account;
    private String password;
    private String code;
    private String name;
    private String tel;
    private String nation;
    private String province;
    private String city;
    private String county;
    /**
     * The license number and the picture path are filled in only when submit is pressed.
     */
    private String license;
    private String licensePicture = null;

    @Override
    protected void setView() {
        // Uses the activity_idcard layout, whose ids the @BindView fields refer to.
        setContentView(R.layout.activity_idcard);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, and views are touched only after it.
        myApplication = (MyApplication) getApplication();
        account = getIntent().getStringExtra("account");
        password = getIntent().getStringExtra("password");
        code = getIntent().getStringExtra("code");
        company = getIntent().getStringExtra("company");
        // The areacode extra is expected to be present. An empty value is kept as an empty string.
        if (!getIntent().getStringExtra("areacode").equals("")) {
            areaCode = getIntent().getStringExtra("areacode");
        } else {
            areaCode = "";
        }
        name = getIntent().getStringExtra("name");
        tel = getIntent().getStringExtra("tel");
        nation = getIntent().getStringExtra("nation");
        province = getIntent().getStringExtra("province");
        city = getIntent().getStringExtra("city");
        county = getIntent().getStringExtra("county");
        context = this;
        super.onCreate(savedInstanceState);
        // Shows a new captcha image. The matching code stays in the CodeUtils singleton and is
        // checked on submit.
        imvCode.setImageBitmap(CodeUtils.getInstance().createBitmap());
        // Both targets sit in the external storage root, named with the current time in
        // milliseconds followed by document1.jpg or document2.jpg.
        File1 = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + PHOTO_FILE_NAME);
        File2 = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + PHOTO_FILE_NAME2);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Nothing further follows a permission result. After granting, the user taps the photo
        // slot again to open the picker.
        if (grantResults.length <= 0) {
            return;
        }

    }

    /**
     * Returns true only when external storage is mounted for reading and writing. Both the camera
     * output file and the handling of camera results depend on it.
     */
    private boolean hasSdcard() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 打开照相机拍照
     */
    public void camera() {
        try {
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            // 判断存储卡是否可用，存储照片文件
            if (hasSdcard()) {
                // From API 24 a plain file URI cannot be handed to another app, so the target is
                // shared through the FileProvider with authority com.ni8.tospino and explicit read
                // and write grants. Older versions pass Uri.fromFile.
                if (Build.VERSION.SDK_INT >= 24) {
                    if (tag == 0) {
                        intent.putExtra(
                                MediaStore.EXTRA_OUTPUT,
                                FileProvider.getUriForFile(this, "com.ni8.tospino", File1));
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else if (tag == 1) {
                        intent.putExtra(
                                MediaStore.EXTRA_OUTPUT,
                                FileProvider.getUriForFile(this, "com.ni8.tospino", File2));
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                } else {
                    if (tag == 0) {
                        intent.putExtra(
                                MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(File1));
                    } else if (tag == 1) {
                        intent.putExtra(
                                MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(File2));

                    }
                }
            }
            // When storage is not mounted, the intent carries no output file and is still started.
            startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            // A missing camera app gets its own message. Any other failure, such as getUriForFile
            // rejecting the path, shows a generic one.
            Sys.Tos(getResources().getString(R.string.nindeshoujimeiyoupaizhaogongneng));
        } catch (Exception e) {
            Sys.Tos(getResources().getString(R.string.paizhaoshibai));
        }
    }

    /**
     * 从相册中选择
     */
    public void gallery() {
        // ACTION_GET_CONTENT returns the chosen image's URI in the result data. The output-file
        // extras are attached as well, but onActivityResult reads only that URI.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // Each branch starts the picker only for tag 0 or 1. Any other tag value opens nothing.
        if (Build.VERSION.SDK_INT >= 24) {
            if (tag == 0) {
                intent.putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(this, "com.ni8.tospino", File1));
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
            } else if (tag == 1) {
                intent.putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(this, "com.ni8.tospino", File2));
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
            }

        } else {
            if (tag == 0) {
                intent.putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(File1));
                startActivityForResult(intent, PHOTO_REQUEST_GALLERY);

            } else if (tag == 1) {
                intent.putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(File2));
                startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A gallery result is used only when it carries a data intent. GetImagePath turns its URI
        // into a file path for compression.
        if (requestCode == PHOTO_REQUEST_GALLERY) {
            if (data != null) {
                //选择图片路径
                yaSuo(GetImagePath.getPath(this, data.getData()));
            }
        } else if (requestCode == PHOTO_REQUEST_CAMERA) {
            // The camera writes into the slot's target file, so that path is compressed directly,
            // with tag choosing the slot.
            if (hasSdcard()) {
                if (tag == 0) {
                    yaSuo(File1.getAbsolutePath());
                } else if (tag == 1) {
                    yaSuo(File2.getAbsolutePath());
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 给定一个文件，对文件进行压缩
     */
    public void yaSuo(final String path) {
        // Luban writes the compressed image into the cache directory and reports back through the
        // listener. ignoreBy(1024) leaves images under about 1024 KB uncompressed.
        Luban.with(this).load(path).ignoreBy(1024)
                .setTargetDir(getCacheDir().getAbsolutePath()).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                // 压缩成功后调用，返回压缩后的图片文件
                if (file != null) {
                    // The size is logged in whole KB; for example, a 204800-byte file logs 200.
                    Log.d("TAG", "压缩成功！压缩后的大小为：" + file.length() / 1024);
                    gdlist.add(file);
                    // tag is read when compression finishes, so it picks the slot at that moment.
                    // The compressed file replaces the slot's target, is encoded as a JPEG data
                    // URI and uploaded with type 1 or 2, and is then shown as the preview with its
                    // delete icon.
                    if (tag == 0) {
                        File1 = file;
                        Base64Encode base64Encode = new Base64Encode();
                        base64Img1 = "data:image/jpeg;base64," + base64Encode.encodeBitmapToString(BitmapFactory.decodeFile(file.getAbsolutePath()));
                        uploadLicense(1, base64Img1);
                        imv1.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                        imv1Delect.setVisibility(View.VISIBLE);
                    } else if (tag == 1) {
                        File2 = file;
                        if (file.getAbsolutePath() != null) {
                            Base64Encode base64Encode = new Base64Encode();
                            base64Img2 ="data:image/jpeg;base64," + base64Encode.encodeBitmapToString(BitmapFactory.decodeFile(file.getAbsolutePath()));
                            uploadLicense(2, base64Img2);
                            imv2.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                            imv2Delect.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure only the inherited progress dialog is dismissed. The slot keeps its
                // previous file and preview.
                progressDialog.dismiss();
            }
        }).launch();

    }

    @OnClick({R.id.ll_return, R.id.imv_1, R.id.imv_2, R.id.imv_1_delect, R.id.imv_2_delect, R.id.imv_code, R.id.btn_login,
            R.id.tv_zhucexieyi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_return:
                finish();
                break;
            case R.id.imv_1://点击选择照片
                // tag is set before any permission check, so the later picker and result handling
                // use slot 1.
                tag = 0;
                // The picker dialog appears only when write storage, read storage and camera are
                // all granted. Otherwise the missing permissions are requested and this tap does
                // nothing else.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        // Dialog items come from R.array.selectphoto: index 0 opens the camera, 1
                        // the gallery, and 2 closes the dialog.
                        alertDialog = new AlertDialog.Builder(this).setItems(
                                getResources().getStringArray(R.array.selectphoto),
                                new DialogInterface.OnClickListener() {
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

                                            default:
                                                break;
                                        }
                                    }
                                }).create();
                        alertDialog.show();
                    } else {
                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            //请求权限
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.CAMERA},
                                    100);

                        }
                    }
                } else {
                    // Storage write and read are requested separately, with codes 100 and 200. The
                    // camera request also uses 100.
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        //请求权限
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                100);

                    }
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        //请求权限
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                200);
                    }
                }
                break;
            case R.id.imv_2://点击选择照片
                // Follows the same flow as the first slot, but with tag 1, so results go to slot 2
                // and path2.
                tag = 1;
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        alertDialog = new AlertDialog.Builder(this).setItems(
                                getResources().getStringArray(R.array.selectphoto),
                                new DialogInterface.OnClickListener() {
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

                                            default:
                                                break;
                                        }
                                    }
                                }).create();
                        alertDialog.show();
                    } else {
                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            //请求权限
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.CAMERA},
                                    100);

                        }
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        //请求权限
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                100);

                    }
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        //请求权限
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                200);
                    }
                }
                break;
            case R.id.imv_1_delect://删除图片1

                // Points the slot at a fresh timestamped target and restores the placeholder image
                // with its delete icon hidden.
                File1 = new File(Environment.getExternalStorageDirectory(),
                        System.currentTimeMillis() + PHOTO_FILE_NAME);
                imv1.setImageDrawable(getResources().getDrawable(R.drawable.selectphoto_03));
                imv1Delect.setVisibility(View.GONE);

                break;
            case R.id.imv_2_delect://删除图片2

                File2 = new File(Environment.getExternalStorageDirectory(),
                        System.currentTimeMillis() + PHOTO_FILE_NAME2);
                imv2.setImageDrawable(getResources().getDrawable(R.drawable.selectphoto_03));
                imv2Delect.setVisibility(View.GONE);

                break;
            case R.id.imv_code://验证码图片
                // Tapping the captcha draws a new one, replacing the code that submit checks
                // against.
                imvCode.setImageBitmap(CodeUtils.getInstance().createBitmap());
                break;
            case R.id.btn_login://提交
                // Submit first requires the agreement checkbox. Then the text in etLoginPassword
                // must equal the current captcha code exactly, with case counted.
                if (!checkbox.isChecked()) {
                    Sys.Tos(getResources().getString(R.string.tongyizhucexieyi));
                    return;
                }
                if (!etLoginPassword.getText().toString().equals(CodeUtils.getInstance().getCode())) {
                    //验证码不正确
                    Toast.makeText(context, getResources().getString(R.string.qingshuruzhengquedeyanzhengma), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only slot 1's server path is sent as the license picture, and it is null if no
                // slot 1 upload has succeeded. The license number is taken from etLoginUsername.
                licensePicture = path1;
                license = etLoginUsername.getText().toString();
                registerByLicense();
                break;
            case R.id.tv_zhucexieyi://注册协议
                // Opens FWXYActivity with the agreement title passed as the tit extra.
                Intent it = new Intent(this, FWXYActivity.class);
                it.putExtra("tit", getResources().getString(R.string.zhucexieyi));
                startActivity(it);

                break;
        }
    }

    //上传营业执照
    private void uploadLicense(int type, String base64Img) {
        // postToUploadLicense builds the body from the session token and the data URI before the
        // call goes to the uploadlicense endpoint. A reply for type 1 stores its path in path1,
        // and type 2 in path2.
        PostJsonModel postJsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("uploadlicense", new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                // A network failure only shows a message. That slot's path is left unchanged.
                Sys.Tos(getS(R.string.wangluoyichang));
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // OkHttp calls back off the UI thread. The body can be read only once, so it is
                // kept in responseData.
                String responseData = response.body().string();
                Log.e("ss", responseData);
                // 将返回数据转换
                try {
                    final JSONObject jsonObject = new JSONObject(responseData);
                    // This local code shadows the code field only inside the callback. CheckCode
                    // receives it, and the nextAction override holds the success handling.
                    int code = jsonObject.getInt("code");
                    new CheckCode(code, RegisterDocumentActivity.this.context) {
                        @Override
                        public void nextAction() {

                            runOnUiThread(new Runnable() { public void run() {
                            try {
                                // data is read as a string and parsed again, which also works for
                                // a nested object, since getString turns it into JSON text.
                                String data = jsonObject.getString("data");
                                JSONObject jsonObject1 = new JSONObject(data);
                                if (type == 1) {
                                    path1 = jsonObject1.getString("path");

                                }
                                if (type == 2) {
                                    path2 = jsonObject1.getString("path");

                                }
                            } catch (JSONException e) {
                                // A malformed data block skips storing the path, but the success
                                // toast below still shows.
                                e.printStackTrace();
                            }

                            //通知用户上传成功
                            Toast.makeText(RegisterDocumentActivity.this.context,
                                    RegisterDocumentActivity.this.getResources().getString(R.string.shangchuanchenggong)
                                    , Toast.LENGTH_SHORT).show();

                            }});
                        }
                    }.checkCode();
                } catch (JSONException e) {
                    // An unparsable reply or a missing code is only logged, and the user sees no
                    // message.
                    e.printStackTrace();

                }
            }
        }, postJsonModel.postToUploadLicense(myApplication.getToken(), base64Img));
    }

    /**
     * 执照注册
     */
    public void registerByLicense() {
        // Sends the intent data, the license number and slot 1's path with the token to the
        // register endpoint. The arguments are evaluated when the call is made, so later field
        // changes do not affect this request.
        PostJsonModel postJsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("register", new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                Sys.Tos(getS(R.string.wangluoyichang));
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String responseData = response.body().string();
                Log.e("s", responseData);
                // 将返回数据转换
                try {
                    final JSONObject jsonObject = new JSONObject(responseData);
                    // As in uploadLicense, this local code shadows the verification-code field,
                    // which was already placed in the request body.
                    int code = jsonObject.getInt("code");
                    new CheckCode(code, RegisterDocumentActivity.this.context) {
                        @Override
                        public void nextAction() {
                            // On success the user is told, and RegisterSuccessActivity is opened
                            // from the UI thread.
                            runOnUiThread(new Runnable() { public void run() {
                            //通知用户注册成功
                            Toast.makeText(RegisterDocumentActivity.this.context,
                                    RegisterDocumentActivity.this.getResources().getString(R.string.zhucechenggong),
                                    Toast.LENGTH_LONG).show();
                            Sys.startActivity(RegisterDocumentActivity.this, RegisterSuccessActivity.class);
                            }});
                        }
                    }.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }, postJsonModel.postToJsonRegisterByLice(myApplication.getToken(), account, code,
                password, areaCode, company, name, tel, license, licensePicture, nation, province, city, county));
    }
}
