/*
 * Lets the user rate and review a product from an order. onCreate reads the user id, key and
 * language from the "userinfo" preferences and the order number and product id from the intent,
 * then commentProInfo fetches the product's title, code and picture for the header. Adding a photo
 * runs through permission checks, a camera-or-gallery dialog, onActivityResult and yaSuo, which
 * compresses the image, adds the local file to mlist and uploads it as a Base64 data URI; each
 * upload's server path is appended to imgs on the main thread. Submitting joins imgs into one
 * comma-separated string, and submitComment sends it with the star rating and text, closing the
 * screen once CheckCode calls nextAction. Replies are parsed on OkHttp and helper threads, and
 * view updates go back through handler or runOnUiThread.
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
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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
import com.ni8.tospino.Bean.ProductBean;
import com.ni8.tospino.PostJsonModel;
import com.ni8.tospino.R;
import com.ni8.tospino.RecycleViewAdapter.AssessPhotoRecycleAdapter;
import com.ni8.tospino.Tools.Base64Encode;
import com.ni8.tospino.Tools.CheckCode;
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
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AssessActivity extends BaseActivity {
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
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.rb)
    RatingBar rb;
    @BindView(R.id.imv_select)
    ImageView imvSelect;
    @BindView(R.id.rl_photo)
    RecyclerView recycleView;
    @BindView(R.id.scv)
    ScrollView scv;
    @BindView(R.id.review_content)
    EditText ed_content;
    @BindView(R.id.rl_addnew)
    RelativeLayout rlAddnew;
    @BindView(R.id.root)
    LinearLayout root;
    /**
     * Request codes that onActivityResult uses to tell a camera capture from a gallery pick.
     */
    private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    /**
     * Suffix of each capture file, placed after System.currentTimeMillis() so that successive
     * picks get distinct names.
     */
    private static final String PHOTO_FILE_NAME = "pingjia.jpg";
    /**
     * Compressed local image files in the order they were added; its size is what limits selection
     * to five images.
     */
    ArrayList<File> mlist = new ArrayList<File>();
    private Context context;
    private int uid;
    private String ukey;
    /**
     * Created along with the activity, so its posts run on the main thread; worker threads use it
     * to hand results back to the views.
     */
    private Handler handler = new Handler();
    private ProductBean productBean = new ProductBean();
    /**
     * Replaced by each successful compression; uploadImg posts it when the server reply arrives,
     * and it appends ServerPath to imgs.
     */
    private Runnable runnable;
    private Runnable runnableUi;
    /**
     * Assigned at the end of every onViewClicked; the submit path runs it through handler after
     * imgPaths is built.
     */
    private Runnable runnableSubmit;
    private String ddbh;
    /**
     * Product code shown under the title, filled from the comment_pro_info reply.
     */
    private String pCode;
    private int pid;
    RecyclerView.Adapter madapter;
    private MyApplication myApplication;
    /**
     * Server paths of uploaded images, one entry per upload reply, joined into imgPaths on submit.
     */
    private List<String> imgs = new ArrayList<>();
    /**
     * Path returned by the latest upload; set to null before each upload request.
     */
    private String ServerPath;
    /**
     * Language index from preferences; every request sends it plus one, so a stored 0 goes out as
     * 1.
     */
    private int language;
    /**
     * Comma-joined server paths for the submit request, or null when imgs is empty.
     */
    private String imgPaths;


    @Override
    protected void setView() {
        setContentView(R.layout.activity_review);
    }

    /**
     * Output file for the next camera capture; each photo-button click replaces it with a fresh
     * timestamped file.
     */
    private File file;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        myApplication= (MyApplication) getApplication();
         context=this;
        SharedPreferences sp=getSharedPreferences("userinfo",MODE_PRIVATE);
        uid=sp.getInt("uid",0);
        ukey=sp.getString("ukey","");
         SharedPreferences preferences=getSharedPreferences("BaoKuo", Context.MODE_PRIVATE);
         // Read from the same userinfo preferences as uid and ukey, defaulting to 0.
         language=sp.getInt("language",0);
        // Both values are sent to comment_pro_info and later to submitcomment; the product reply
        // overwrites ddbh with the server's value.
        ddbh=getIntent().getStringExtra("ddbh");
        pid=getIntent().getIntExtra("pid",0);
        // Posted to the main thread once commentProInfo has filled productBean and pCode.
        runnableUi = new Runnable() {
            @Override
            public void run() {
               tvProname.setText(productBean.getTitle());
                tvNumber.setText(pCode);
                // spic is a path relative to the fixed API host prefix, joined here into a full
                // URL for Glide.
                String spic="http://api.store.example/"+productBean.getSpic();
                Glide.with(context).load(spic).into(imvPro);
            }
        };
        // The request is asynchronous; the views are touched only when runnableUi is posted back
        // after the reply.
        commentProInfo();
        super.onCreate(savedInstanceState);
        // Gives file an initial value; the photo click replaces it before any pick.
        file = new File(Environment.getExternalStorageDirectory(),  System.currentTimeMillis() + PHOTO_FILE_NAME);
        recycleView.setHasFixedSize(true);
        recycleView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager manager=new LinearLayoutManager(this);
        // Thumbnails scroll in a horizontal strip.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleView.setLayoutManager(manager);
        // The adapter is given mlist and imgs; yaSuo calls notifyDataSetChanged after each file is
        // added.
        madapter=new AssessPhotoRecycleAdapter(this,R.layout.gv_item_assess,mlist,imgs);
        recycleView.setAdapter(madapter);
        tvTit.setText(getResources().getString(R.string.pingjia));

    }

    /**
     * When the first result is granted, clicks imvSelect again, which rechecks the remaining
     * permissions and moves the photo flow on; an empty result array does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(grantResults.length<=0){
            return;
        }
        if(grantResults[0]==PackageManager.PERMISSION_GRANTED){
            imvSelect.performClick();
        }
    }

    /**
     * True only when external storage is mounted read-write.
     */
    private boolean hasSdcard()
    {
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED))
        {
            return true;
        } else
        {
            return false;
        }
    }
    /**
     * Both request codes send the image to yaSuo. A gallery pick is turned from its content Uri
     * into a file path by GetImagePath, while a camera capture is read from file, whose Uri was
     * passed as EXTRA_OUTPUT.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==PHOTO_REQUEST_GALLERY) {
            // 从相册返回的数据
            if (data != null) {
                Uri uri = data.getData();
                String pathResult = GetImagePath.getPath(this, uri);
                yaSuo(pathResult);
            }
        }    else if (requestCode == PHOTO_REQUEST_CAMERA)
        {
            // 从相机返回的数据
            if (hasSdcard()){
                yaSuo(file.getAbsolutePath());
            } else {
                Sys.Tos("NO Memory Card！");
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 从相册获取
     */
    public void gallery()
    {
        // 激活系统图库，选择一张图片
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // 开启一个带有返回值的Activity，请求码为PHOTO_REQUEST_GALLERY
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // ACTION_GET_CONTENT is limited to openable images; the chosen Uri comes back in
        // onActivityResult.
        intent.setType("image/*");

        if (Build.VERSION.SDK_INT >= 24) {
            Uri uri = FileProvider
                    .getUriForFile(this,
                            "com.ni8.tospino",
                            file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    uri);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
        }
    }
    /**
     * 从相机获取
     */
    public void camera()
    {
        // Both catches show the same toast, so a missing camera app and any other launch failure
        // look the same to the user.
        try
        {
            // 激活相机
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 判断存储卡是否可用，存储照片文件
            if (hasSdcard())
            {
                if (Build.VERSION.SDK_INT >= 24) {

                    Uri uri = FileProvider
                            .getUriForFile(this,
                                    "com.ni8.tospino",
                                    file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            uri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {

                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(file));
                }


            }

            startActivityForResult(intent, PHOTO_REQUEST_CAMERA);

        } catch (ActivityNotFoundException es)
        {
            Sys.Tos("Photo failed");
        }catch (Exception e) {

            Sys.Tos( "Photo failed");
        }
    }
    /**
     * Compresses the image at path s with Luban; on success it records the file, encodes it and
     * starts its upload.
     */
    public void yaSuo(String s){
        Luban.with(this)
                .load(s)
                .ignoreBy(1024)
                .setTargetDir(getCacheDir().getAbsolutePath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，显示进度
                        progressDialog.setMessage(getResources().getString(R.string.tupianyasuozhong));
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        progressDialog.dismiss();
                        // mlist grows here, before the upload, so the five-image limit counts
                        // compressed files rather than finished uploads.
                        mlist.add(file);
                        String imgStr=new Base64Encode().encodeBitmapToString(BitmapFactory.decodeFile(file.getPath()));
                        // Replaces the shared runnable; uploadImg posts whichever runnable is
                        // current when its reply arrives.
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                imgs.add(ServerPath);
                            }
                        };
                        // Sent as a data URI: the prefix data:image/jpeg;base64, followed by the
                        // encoded bitmap.
                        uploadImg("data:image/jpeg;base64,"+imgStr);
                        madapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 压缩过程出现问题时调用
                        progressDialog.dismiss();
                        Sys.Tos("Error！");
                    }
                }).launch();
    }
    /**
     * imv_language is bound here but has no case below, so its clicks only reassign
     * runnableSubmit.
     */
    @OnClick({R.id.rl_retrun, R.id.imv_sousuo,  R.id.imv_language,  R.id.rl_addnew,R.id.imv_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_retrun:
                finish();
                break;
            case R.id.imv_sousuo:

                Sys.startActivity(this,SearchActivity.class);

                break;

            case R.id.imv_select:
                // Up to five images: with four in mlist the check passes and a fifth can be added,
                // and with five the limit toast is shown.
                if (mlist.size()>4){
                    Sys.Tos(getResources().getString(R.string.jinketianjiawuzhang));
                    break;
                }
                // Each attempt gets a new timestamped file, so a new capture doesn't overwrite an
                // earlier one.
                file = new File(Environment.getExternalStorageDirectory(),  System.currentTimeMillis() + PHOTO_FILE_NAME);
                  // Storage permissions are checked first, then the camera; the chooser dialog
                  // opens only when all three are granted. Each request's answer returns through
                  // onRequestPermissionsResult, which clicks imvSelect again to reach the next
                  // check.
                  if (ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED||
                 ContextCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED){
                    if(ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},100);
                }
                    if(ContextCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED){
                        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},200);
                }

                }else if(ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA)!=PackageManager.PERMISSION_GRANTED){
                    if(ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA)!=PackageManager.PERMISSION_GRANTED){
                        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},100);
                 }
                }else {
                    // The order of R.array.selectphoto matters: index 0 opens the camera, 1 the
                    // gallery, and 2 only closes the dialog.
                    alertDialog=new AlertDialog.Builder(this)
                            .setItems(getResources().getStringArray(R.array.selectphoto), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which){
                                        case 0:
                                            camera();
                                            break;
                                        case 1:
                                            gallery();
                                            break;
                                        case 2:
                                            if(alertDialog!=null){
                                                alertDialog.dismiss();
                                            }
                                            break;
                                    }
                                }
                            }).create();
                    alertDialog.show();

                }

                break;

            case R.id.rl_addnew:
                // Joins the paths off the main thread, then posts back to handler. That post runs
                // only after this click handler returns, so runnableSubmit below is already
                // assigned by then.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (imgs.size() ==0){
                            imgPaths = null;
                        }else {
                            // For example, imgs [a.jpg, b.jpg, c.jpg] gives imgPaths
                            // "a.jpg,b.jpg,c.jpg".
                            for (int i=0;i<imgs.size();i++){
                                if (i == 0){
                                    imgPaths = imgs.get(i);
                                }else {
                                    imgPaths = imgPaths + "," + imgs.get(i);
                                }
                            }
                        }
                        handler.post(new Runnable() {
                            public void run() {
                                runnableSubmit.run();
                            }
                        });
                    }
                }).start();
                break;
        }
        runnableSubmit=new Runnable() {
            @Override
            public void run() {
                // Requests storage write with request code 1 but doesn't wait for the answer; the
                // submission check below runs in the same pass.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AssessActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
                // The comment is sent only when the review text is non-empty; a rating alone is
                // not enough.
                if (!ed_content.getText().toString().equals("")) {
                    // The rating is truncated to an int, so 3.5 stars is sent as 3.
                    submitComment((int) (rb.getRating()), ed_content.getText().toString(), imgPaths);

                } else {
                    Toast.makeText(context, getResources().getString(R.string.qingshurupingjia), Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Fetches the product for this order from comment_pro_info and hands the parsed fields to
     * runnableUi.
     */
    public void commentProInfo(){
        PostJsonModel postJsonModel=new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("comment_pro_info", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull final Response response) throws IOException {
                // body().string() reads the whole reply and can be called only once per response.
                final String result = response.body().string();
                Log.e("sp", result);
                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    final int code = jsonObject.getInt("code");
                    // Parsing of data is deferred to nextAction, which is reached through
                    // checkCode with the reply's code.
                    new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        String data = jsonObject.getString("data");
                                        JSONObject jsonObj = new JSONObject(data);

                                        // If a key is missing, parsing stops at that field;
                                        // runnableUi is still posted with whatever fields were
                                        // already set.
                                        productBean.setId(jsonObj.getInt("pid"));

                                        productBean.setSpic(jsonObj.getString("spic"));

                                        productBean.setTitle(jsonObj.getString("title"));

                                        pCode=jsonObj.getString("code");

                                        ddbh=jsonObj.getString("ddbh");

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Views are touched only from the main thread, so the update
                                    // goes through handler.
                                    handler.post(runnableUi);

                                }
                            }).start();

                        }
                    }.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        },postJsonModel.postToJsonCommentProInfo(myApplication.getToken(),language+1,uid,ukey,ddbh,pid));
    }
    /**
     * Uploads one encoded image. The reply's data.path becomes ServerPath, and the current
     * runnable adds it to imgs.
     */
    public void uploadImg(String img){
        // Cleared first, so a reply without a path leaves null here instead of the previous
        // upload's path.
        ServerPath=null;
        PostJsonModel postJsonModel=new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("uploadimg", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull final Response response) throws IOException {
                final String result = response.body().string();
                Log.e("sp", result);
                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    final int code = jsonObject.getInt("code");
                    new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        String data = jsonObject.getString("data");
                                        JSONObject jsonObj = new JSONObject(data);
                                        ServerPath=jsonObj.getString("path");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                         // Posted even when parsing fails, in which case the
                                         // runnable appends ServerPath as it stands.
                                         handler.post(runnable);
                                }
                            }).start();

                        }
                    }.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        },postJsonModel.postToJsonUploadImg(myApplication.getToken(),uid,ukey,img));
    }
    /**
     * Sends the rating, text and comma-joined image paths together with the order number and
     * product id; on success the screen shows a toast and closes.
     */
    public void submitComment(final int score, final String content, String imgs){
        PostJsonModel postJsonModel=new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("submitcomment", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull final Response response) throws IOException {
                final String result = response.body().string();
                Log.e("sp", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    final int code = jsonObject.getInt("code");
                    new CheckCode(code, context) {
                        @Override
                        public void nextAction() {
                                   // Toast needs a Looper on the thread that creates it, so it is shown on the main thread.
                                   runOnUiThread(new Runnable() { public void run() {
                                   Toast.makeText(context,getResources().getString(R.string.pingjiachenggong),Toast.LENGTH_SHORT).show();
                                   finish();
                                   }});
                        }
                    }.checkCode();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        },postJsonModel.postToJsonSubmitComment(myApplication.getToken(),language+1,uid,ukey,ddbh,pid,score,content,imgs));
    }

}
