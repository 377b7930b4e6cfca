/*
 * Screen for sending written feedback with up to three photos, with a web view that shows help
 * HTML fetched from the server. On creation it reads the user and language settings, requests the
 * help content and prepares three photo files; the radio group switches between the feedback form
 * and the web view. Adding a photo runs the permission checks, then the camera or gallery, then
 * onActivityResult, then yaSuo, which compresses the image, shows a preview, uploads it and moves
 * tag on. Each upload's returned server path is appended to imgPath, and the submit button sends
 * that list with the text to the feedback endpoint.
 */
package com.ni8.tospino.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.Base.BaseActivity;
import com.ni8.tospino.PostJsonModel;
import com.ni8.tospino.R;
import com.ni8.tospino.Tools.Base64Encode;
import com.ni8.tospino.Tools.CheckCode;
import com.ni8.tospino.Utils.GetImagePath;
import com.ni8.tospino.Utils.NetworkUtil;
import com.ni8.tospino.Utils.Sys;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class YJFKActivity extends BaseActivity {
    @BindView(R.id.imv_1)
    ImageView imv1;
    @BindView(R.id.imv_2)
    ImageView imv2;
    @BindView(R.id.imv_3)
    ImageView imv3;
    @BindView(R.id.ed_conten)
    EditText edConten;
    @BindView(R.id.imv_paizhao)
    ImageView imvPaizhao;
    @BindView(R.id.btn_tijiao)
    Button btnTijiao;
    @BindView(R.id.btn_return)
    Button btnReturn;
    @BindView(R.id.imv_xunxi)
    ImageView imvXunxi;
    private AlertDialog upImgAlertDailog;
    private int uid;
    private String ukey;
    private Context context;
    /**
     * Index of the next photo slot, 0 to 2. camera, gallery, onActivityResult and yaSuo all use it
     * to choose File1/File2/File3 and imv1/imv2/imv3. It rises only after a compression succeeds,
     * and once it reaches 3 the photo button accepts no more photos.
     */
    private int tag = 0;
    /**
     * Zero-based language index read from preferences. Requests send language + 1, so a stored 0
     * is sent as 1.
     */
    private int language;
    private MyApplication myApplication;
    /**
     * Loads info into the web view. It is posted through handler from the worker thread because
     * the view must be changed on the main thread.
     */
    private Runnable runnableUi;
    /**
     * Help HTML written on a worker thread before runnableUi is posted.
     */
    private String info;
    @BindView(R.id.webview)
    WebView mWebView;
    private static final String PHOTO_FILE_NAME = "yijianfankui1.jpg";
    /**
     * Request codes that let onActivityResult tell camera results from gallery results.
     */
    private static final int PHOTO_REQUEST_CAMERA = 1;
    private static final int PHOTO_REQUEST_GALLERY = 2;
    private static final String PHOTO_FILE_NAME2 = "yijianfankui2.jpg";
    private static final String PHOTO_FILE_NAME3 = "yijianfankui3.jpg";
    /**
     * Target files for the three photo slots. After compression, each is replaced by the
     * compressed file in the cache directory.
     */
    private File File1;
    private File File2;
    private File File3;
    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.rb_2)
    RadioButton rb2;
    @BindView(R.id.rg_jifen)
    RadioGroup rgJifen;
    @BindView(R.id.ll_jifen)
    LinearLayout llJifen;

    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * on the main looper.
     */
    private Handler handler = new Handler();
    /**
     * Comma-joined server paths of uploaded images, for example "p1" and then "p1,p2". It stays
     * null until an upload succeeds, and in that case null is sent with the feedback.
     */
    private String imgPath = null;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_yijianfankuijibangzhu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // Blanks the page and clears its history, then detaches the view from its parent
            // before destroying it, so the view is no longer in the hierarchy when destroyed.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            // With the field set to null, runnableUi skips loading if the help response arrives
            // after the screen is gone.
            mWebView = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        myApplication = (MyApplication) getApplication();
        context = this;

        SharedPreferences spValue = getSharedPreferences("BaoKuo", MODE_PRIVATE);
        language = spValue.getInt("language", 0);

        SharedPreferences sp = getSharedPreferences("userinfo", MODE_PRIVATE);
        // uid and ukey default to 0 and an empty string when no user is stored. They are sent
        // unchanged with the upload and feedback requests.
        uid = sp.getInt("uid", 0);
        ukey = sp.getString("ukey", "");


        runnableUi = new Runnable() {
            public void run() {
                if (mWebView != null) {
                    mWebView.loadDataWithBaseURL(null, info, "text/html", "UTF-8", null);
                }

            }
        };
        // Starts the help-content request. Its result reaches the web view through runnableUi.
        getJson("CAL_003");

        rgJifen.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // rb_1 shows the feedback form and hides the help page, and rb_2 does the reverse.
                // Any other id changes nothing.
                if (checkedId == R.id.rb_1) {
                    llJifen.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_2) {
                    mWebView.setVisibility(View.VISIBLE);
                    llJifen.setVisibility(View.GONE);
                }
            }
        });

        // Each file name is a millisecond timestamp plus a suffix for its slot, so the three names
        // differ even when they are created in the same millisecond. The files are placed in the
        // root of external storage.
        File1 = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + PHOTO_FILE_NAME);
        File2 = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + PHOTO_FILE_NAME2);
        File3 = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + PHOTO_FILE_NAME3);

        // setFilters replaces any filters set by the layout, so Sys.EMOJI_FILTER is the only one
        // that applies.
        edConten.setFilters(new InputFilter[]{Sys.EMOJI_FILTER});
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was interrupted, and nothing is done.
        if (grantResults.length <= 0) {
            //说明没有获取到权限
        } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Runs the photo button's handler again, so the next missing permission is requested,
            // or the source dialog opens once all are held. Only the first result is checked, and
            // request codes 100 and 200 are treated alike.
            imvPaizhao.performClick();
        }
    }

    private boolean hasSdcard() {
        // True only when external storage is mounted with read and write access. The camera path
        // and its result handling depend on this.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 启动相册
     */
    public void gallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");

        if (Build.VERSION.SDK_INT >= 24) {
            if (tag == 0) {
                //添加这一句表示对目标应用临时授权该Uri所代表的文件
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.ni8.tospino", File1));
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Whatever EXTRA_OUTPUT holds, onActivityResult reads the chosen image from the
                // Uri in the returned data, not from the slot file.
                startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
            } else if (tag == 1) {
                //添加这一句表示对目标应用临时授权该Uri所代表的文件
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.ni8.tospino", File2));
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
            } else if (tag == 2) {
                //添加这一句表示对目标应用临时授权该Uri所代表的文件
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.ni8.tospino", File3));
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
            }
        } else {
            // Older versions pass a plain file Uri instead.
            if (tag == 0) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File1));
                startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
            } else if (tag == 1) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File2));
                startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
            } else if (tag == 2) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File3));
                startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
            }
        }
    }

    /**
     * 启动相机
     */
    public void camera() {
        try {
            //调用相机程序
            Intent i = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            // Without mounted storage the intent has no output target. The camera still starts,
            // but onActivityResult then only shows a toast.
            if (hasSdcard()) {
                // getUriForFile throws IllegalArgumentException for a file outside the provider's
                // configured paths. The generic catch below turns that into the failure toast.
                if (Build.VERSION.SDK_INT >= 24) {
                    if (tag == 0) {
                        //添加这一句表示对目标应用临时授权该Uri所代表的文件
                        i.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.ni8.tospino", File1));
                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else if (tag == 1) {
                        //添加这一句表示对目标应用临时授权该Uri所代表的文件
                        i.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.ni8.tospino", File2));
                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else if (tag == 2) {
                        //添加这一句表示对目标应用临时授权该Uri所代表的文件
                        i.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.ni8.tospino", File3));
                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                } else {
                    if (tag == 0) {
                        i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File1));
                    } else if (tag == 1) {
                        i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File2));
                    } else if (tag == 2) {
                        i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File3));
                    }
                }
            }
            // Starts the camera for any tag value. For a tag above 2 no output is set, but the
            // photo button stops before a call gets this far.
            startActivityForResult(i, PHOTO_REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            Sys.Tos("Photo failed");
        } catch (Exception e) {
            Sys.Tos("Photo failed");
        }

    }

    /**
     * 通过活动返回的结果对拍照或从相册获取的图片进行处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked. A gallery result is used whenever data is present, and a
        // camera result always goes to the slot file chosen by tag.
        if (requestCode == PHOTO_REQUEST_GALLERY) {
            if (data != null) {
                // GetImagePath turns the returned content Uri into a file path for Luban.
                String path = GetImagePath.getPath(YJFKActivity.this, data.getData());

                yaSuo(path);
            }

        } else if (requestCode == PHOTO_REQUEST_CAMERA) {
            if (hasSdcard()) {
                if (tag == 0) {
                    yaSuo(File1.getAbsolutePath());
                } else if (tag == 1) {
                    yaSuo(File2.getAbsolutePath());
                } else if (tag == 2) {
                    yaSuo(File3.getAbsolutePath());
                }
            } else {
                Sys.Tos("未找到存储卡，无法存储照片！");
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void yaSuo(String Path) {
        // Compresses in the background with Luban. Images under the ignoreBy threshold of 1024 KB
        // are passed through as they are, and output goes to the app's cache directory.
        Luban.with(this)
                .load(Path)
                .ignoreBy(1024)
                .setTargetDir(getCacheDir().getAbsolutePath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        progressDialog.setMessage(
                                getResources().getString(R.string.tupianyasuozhong));
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess(File file) {

                        // The slot chosen by tag gets the compressed file, an upload as a Base64
                        // data URI, and a preview. For example, with tag 1 the file goes to File2
                        // and imv2, and tag then becomes 2.
                        progressDialog.dismiss();

                        if (tag == 0) {
                            File1 = file;

                            Base64Encode mBase64Encode = new Base64Encode();

                            Bitmap mBitmap = BitmapFactory.decodeFile(file.getPath());

                            String imgStr = mBase64Encode.encodeBitmapToString(mBitmap);

                            // The string is prefixed as a JPEG data URI. uploadFeedbackImg adds
                            // the path returned by the server to imgPath.
                            uploadFeedbackImg("data:image/jpeg;base64," + imgStr);

                            Drawable d2 = Drawable.createFromPath(file.getAbsolutePath());
                            imv1.setImageDrawable(d2);
                        } else if (tag == 1) {
                            File2 = file;

                            Base64Encode mBase64Encode = new Base64Encode();

                            Bitmap mBitmap = BitmapFactory.decodeFile(file.getPath());

                            String imgStr = mBase64Encode.encodeBitmapToString(mBitmap);

                            uploadFeedbackImg("data:image/jpeg;base64," + imgStr);

                            Drawable d2 = Drawable.createFromPath(file.getAbsolutePath());
                            imv2.setImageDrawable(d2);
                        } else if (tag == 2) {
                            File3 = file;

                            Base64Encode mBase64Encode = new Base64Encode();

                            Bitmap mBitmap = BitmapFactory.decodeFile(file.getPath());

                            String imgStr = mBase64Encode.encodeBitmapToString(mBitmap);

                            uploadFeedbackImg("data:image/jpeg;base64," + imgStr);

                            Drawable d2 = Drawable.createFromPath(file.getAbsolutePath());
                            imv3.setImageDrawable(d2);
                        }

                        // Moves to the next slot only on success, so after a failed compression
                        // the same slot is used again.
                        tag++;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure tag stays the same and nothing is uploaded.
                        progressDialog.dismiss();

                        Sys.Tos("Error！");
                    }
                }).launch();
    }

    @OnClick({R.id.btn_tijiao, R.id.btn_return, R.id.imv_paizhao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_tijiao:
                // Text is required, but images are optional, so imgPath may still be null here.
                if (edConten.getText().toString().isEmpty()) {
                    Sys.Tos(getResources().getString(R.string.yijianfankuiempty));
                } else {
                    feedback(imgPath, edConten.getText().toString());
                }

                break;
            case R.id.btn_return:
                finish();

                break;
            case R.id.imv_paizhao:
                // A tag above 2 means all three slots are filled.
                if (tag > 2) {
                    Sys.Tos(getResources().getString(R.string.jinketianjiasanzhang));
                } else {
                    // Both storage permissions are checked before the camera permission. Each
                    // missing one is requested on its own, and onRequestPermissionsResult clicks
                    // this button again to continue the chain.
                    if (ContextCompat.checkSelfPermission(YJFKActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(YJFKActivity.this,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        if (ContextCompat.checkSelfPermission(YJFKActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            // Item positions matter: 0 opens the camera, 1 opens the gallery and 2
                            // dismisses the dialog.
                            String[] strSelect = {"拍照", "本地相册", "取消"};
                            AlertDialog.Builder builder = new AlertDialog.Builder(YJFKActivity.this);
                            alertDialog = builder.setItems(strSelect, new DialogInterface.OnClickListener() {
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
                                            if (alertDialog != null)
                                                alertDialog.dismiss();
                                            break;
                                    }
                                }
                            }).create();
                            alertDialog.show();
                        } else if (ContextCompat.checkSelfPermission(YJFKActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            //申请CAMERA权限，结果回调onRequestPermissionsResult方法
                            ActivityCompat.requestPermissions(YJFKActivity.this, new String[]{Manifest.permission.CAMERA}, 100);

                        }
                    } else {
                        // When neither storage permission is held, both requests are made in one
                        // click.
                        if (ContextCompat.checkSelfPermission(YJFKActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            //申请WRITE_EXTERNAL_STORAGE权限，结果回调onRequestPermissionsResult方法
                            ActivityCompat.requestPermissions(YJFKActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                        }

                        if (ContextCompat.checkSelfPermission(YJFKActivity.this,
                                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            //申请READ_EXTERNAL_STORAGE权限，结果回调onRequestPermissionsResult方法
                            ActivityCompat.requestPermissions(YJFKActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
                        }


                    }

                }
                break;
        }
    }

    /**
     * Fetches one content item by id. If the response code passes CheckCode, a worker thread reads
     * data.content into info and posts runnableUi to the main thread. A JSON error in that step
     * leaves info unchanged, but runnableUi is still posted.
     */
    public void getJson(String id) {
        final PostJsonModel mPostJsonModel = new PostJsonModel(context);
        // onFailure is empty, so after a network error the web view stays as it was.
        NetworkUtil.sendOkHttpRequest("single_info", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // OkHttp calls onResponse on a background thread, so no view is changed directly
                // here.
                final String responseText = response.body().string();
                Log.e("sp", responseText);
                try {
                    final JSONObject jsonObject = new JSONObject(responseText);

                    int code = jsonObject.getInt("code");

                    // Only CheckCode.checkCode, given the response code and the context, runs
                    // nextAction. That is the only path that updates info.
                    new CheckCode(code, YJFKActivity.this.context) {
                        @Override
                        public void nextAction() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        String data = jsonObject.getString("data");
                                        JSONObject jso = new JSONObject(data);
                                        info = jso.getString("content");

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
        }, mPostJsonModel.postToJsonSingleInfo(myApplication.getToken(),
                language + 1, id));
    }

    /**
     * Uploads one image as a data URI and appends the returned data.path to imgPath with a comma.
     * After uploads that return p1 and p2, imgPath holds "p1,p2", in the order the responses
     * arrive.
     */
    public void uploadFeedbackImg(String img) {
        final PostJsonModel mPostJsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("upload_feedback_img", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                final String responseText = response.body().string();
                Log.e("sp", responseText);
                try {
                    final JSONObject jsonObject = new JSONObject(responseText);

                    int code = jsonObject.getInt("code");

                    new CheckCode(code, YJFKActivity.this.context) {
                        @Override
                        public void nextAction() {

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        String data = jsonObject.getString("data");
                                        JSONObject jso = new JSONObject(data);

                                        // The first path starts the list, and later paths are
                                        // joined with a comma.
                                        if (imgPath == null) {
                                            imgPath = jso.getString("path");
                                        } else {
                                            imgPath = imgPath + "," + jso.getString("path");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();

                        }
                    }.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, mPostJsonModel.uploadFeedbackImg(myApplication.getToken(), uid, ukey, img));
    }

    /**
     * Sends the text and the comma-joined image paths. If the response code passes CheckCode, it
     * shows a success toast and closes the screen.
     */
    public void feedback(String img, String content) {
        final PostJsonModel mPostJsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("feedback", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                final String responseText = response.body().string();
                Log.e("sp", responseText);
                try {
                    final JSONObject jsonObject = new JSONObject(responseText);

                    int code = jsonObject.getInt("code");

                    new CheckCode(code, YJFKActivity.this.context) {
                        @Override
                        public void nextAction() {
                            // Toast needs a Looper on the calling thread, and this OkHttp callback
                            // thread has none, so it runs on the main thread.
                            runOnUiThread(new Runnable() { public void run() {
                            Toast.makeText(YJFKActivity.this.context,
                                    YJFKActivity.this.getResources().getString(R.string.fankuichenggong),
                                    Toast.LENGTH_SHORT).show();
                            YJFKActivity.this.finish();
                            }});
                        }
                    }.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, mPostJsonModel.feedback(myApplication.getToken(), uid, ukey, content, img));
    }
}
