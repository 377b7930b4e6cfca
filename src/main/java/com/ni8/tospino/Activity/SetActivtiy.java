/*
 * Runs the settings screen. At creation it reads the user id, key and language choice from shared
 * preferences and shows the app version and the cache size. onClick then sends each row click to a
 * local action or another screen. Three server calls go through NetworkUtil with OkHttp callbacks:
 * checkVersion, getCode and setPayCode. Work that opens or closes dialogs is posted through
 * handler, so checkVersion fills updatePath and version before updateDialog reads them, and
 * setPayCode closes the sheet through the runnable that initDialog must already have set.
 */
package com.ni8.tospino.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialog;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ni8.tospino.Application.MyApplication;
import com.ni8.tospino.Base.BaseActivity;
import com.ni8.tospino.PostJsonModel;
import com.ni8.tospino.R;
import com.ni8.tospino.Service.DownloadService;
import com.ni8.tospino.Tools.Zengze;
import com.ni8.tospino.Utils.NetworkUtil;
import com.ni8.tospino.Utils.Sys;
import com.ni8.tospino.View.SwitchButton;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置：自动更新、清除缓存、语言、密码、支付密码、协议、意见反馈、版本检查、退出登录
 */
public class SetActivtiy extends BaseActivity {
    /**
     * The view fields below are used right after super.onCreate, so they must refer to views by
     * that point.
     */
    TextView tv_huancun;
    SwitchButton swb_gengxin;
    SwitchButton swb_xunxi;
    TextView tv_ziti;
    Button btn_gotoout;
    ImageView imvRetrun;
    RelativeLayout rlRetrun;
    TextView tvTit;
    ImageView imvSousuo;
    ImageView imvLanguage;
    LinearLayout llMyVipListXxtz;
    LinearLayout llMyVipListZdgx;
    LinearLayout llMyVipListZtdx;
    LinearLayout llMyVipListQchczl;
    LinearLayout llMyVipListYyqh;
    LinearLayout llMyVipListMmsz;
    LinearLayout llMyVipListRjxy;
    LinearLayout llMyVipListYjfkybz;
    LinearLayout llMyVipListGywm;
    LinearLayout llPassword;
    TextView tvSumbit;
    RelativeLayout titRoot;
    TextView tvBanben;
    LinearLayout llMyVipListBanben;

    private Context context;
    private MyApplication myApplication;
    /**
     * uid and ukey come from the userinfo preferences. If the entries are missing they are 0 and
     * an empty string, and those values are still sent with requests.
     */
    private int uid;
    private String ukey;
    /**
     * Index into R.array.yuyan, stored in the BaoKuo preferences; it is 0 when no choice was ever
     * saved.
     */
    private int language;
    /**
     * Starts empty, so the version label and the version request get an empty string if the
     * package lookup fails.
     */
    private String versionName = "";
    /**
     * updatePath and version are filled by checkVersion's response and read later by updateDialog.
     */
    private String updatePath;
    private String version;
    /**
     * Created along with the activity, so runnables posted to it run on the main thread.
     */
    private Handler handler = new Handler();
    /**
     * Closes the current pay-password sheet; initDialog sets it and setPayCode posts it on
     * success.
     */
    private Runnable runnable;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_set);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        myApplication = (MyApplication) getApplication();
        SharedPreferences sp = getSharedPreferences("userinfo", MODE_PRIVATE);
        uid = sp.getInt("uid", 0);
        ukey = sp.getString("ukey", "");
        language = getSharedPreferences("BaoKuo", MODE_PRIVATE).getInt("language", 0);
        tvTit.setText(getS(R.string.shezhi));
        imvSousuo.setVisibility(View.GONE);
        imvLanguage.setVisibility(View.GONE);
        //员工没有支付密码
        if (getIntent().getIntExtra("isStaff", 0) == 1) {
            // Any other value, including a missing extra, keeps the row visible.
            llPassword.setVisibility(View.GONE);
        }
        // The auto-update switch starts from the zidonggengxin flag, which defaults to false, and
        // every toggle writes the flag back at once.
        swb_gengxin.setOpen(Sys.getSP().getBoolean("zidonggengxin", false));
        swb_gengxin.setOnSwitchListener(new SwitchButton.OnSwitchListener() {
            @Override
            public void openbutton() {
                Sys.getSP().edit().putBoolean("zidonggengxin", true).apply();
            }

            @Override
            public void closebutton() {
                Sys.getSP().edit().putBoolean("zidonggengxin", false).apply();
            }
        });
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tvBanben.setText(versionName);
        // Shows the recursive byte total of the cache directory, formatted for the current locale.
        tv_huancun.setText(Formatter.formatFileSize(context, size(getCacheDir())));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_retrun:
                finish();
                break;
            case R.id.btn_gotoout:
                //退出登录：保留记住的账号密码
                getSharedPreferences("userinfo", MODE_PRIVATE).edit()
                        .remove("uid").remove("ukey").remove("type").remove("paycode").apply();
                Intent login = new Intent(this, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the task, so Back from the login
                // screen cannot return to signed-in screens.
                login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(login);
                finish();
                break;
            case R.id.ll_my_vip_list_qchczl:
                // Deletes each child of the cache directory but keeps the directory itself; a null
                // listing is skipped.
                File[] files = getCacheDir().listFiles();
                if (files != null) {
                    for (File f : files) delete(f);
                }
                // Measures again instead of assuming zero, because entries that could not be
                // deleted still count.
                tv_huancun.setText(Formatter.formatFileSize(context, size(getCacheDir())));
                Toast.makeText(context, getS(R.string.huancunyiqingchu), Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_my_vip_list_yyqh:
                // Preselects the saved index. A pick is saved at once, but on this screen only the
                // language field changes.
                alertDialog = new AlertDialog.Builder(context)
                        .setTitle(getS(R.string.yuyanqiehuan))
                        .setSingleChoiceItems(getResources().getStringArray(R.array.yuyan), language, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                language = which;
                                getSharedPreferences("BaoKuo", MODE_PRIVATE).edit().putInt("language", which).apply();
                                dialog.dismiss();
                                Toast.makeText(context, getS(R.string.yuyanyiqiehuan), Toast.LENGTH_SHORT).show();
                            }
                        }).create();
                alertDialog.show();
                break;
            case R.id.ll_my_vip_list_mmsz:
                Intent intent = new Intent(this, PassWordSetActivity.class);
                // Passes the isStaff flag on so the password screen gets the same value.
                intent.putExtra("isStaff", getIntent().getIntExtra("isStaff", 0));
                startActivity(intent);
                break;
            case R.id.ll_my_vip_list_paypassword:
                initDialog();
                break;
            case R.id.ll_my_vip_list_rjxy:
                Sys.startActivity(this, FWXYActivity.class);
                break;
            case R.id.ll_my_vip_list_yjfkybz:
                Sys.startActivity(this, YJFKActivity.class);
                break;
            case R.id.ll_my_vip_list_banben:
                checkVersion();
                break;
        }
    }

    /**
     * Adds up file lengths recursively. For example, a directory with files of 100 and 200 bytes
     * plus a subdirectory holding one 50-byte file gives 350. A directory whose listing is null
     * counts as 0.
     */
    private long size(File file) {
        if (file.isFile()) return file.length();
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) size += size(f);
        }
        return size;
    }

    /**
     * Removes children before the directory itself, because File.delete only removes empty
     * directories. Its boolean result is not checked, so entries that cannot be deleted stay in
     * place.
     */
    private void delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) delete(f);
        }
        file.delete();
    }

    public void checkVersion() {
        PostJsonModel model = new PostJsonModel(context);
        // Sends the token and the current versionName; the server decides whether an update
        // exists.
        NetworkUtil.sendOkHttpRequest("version", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // A response body can be read only once, so the text is kept in s for both logging
                // and parsing.
                String s = response.body().string();
                Log.e("ss", s);
                try {
                    JSONObject jb = new JSONObject(s);
                    // Only code 1000 together with update 1 opens the update dialog. Any other
                    // code, or code 1000 with update 0, falls through to the up-to-date toast. A
                    // JSONException shows nothing.
                    if (jb.getInt("code") == 1000) {
                        // data is read as text and parsed again, which works whether the server
                        // sends an object or a JSON-encoded string.
                        JSONObject data = new JSONObject(jb.getString("data"));
                        if (data.getInt("update") == 1) {
                            updatePath = data.getString("path");
                            version = data.getString("version");
                            // The fields are set before posting, so updateDialog reads them on the
                            // main thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    updateDialog();
                                }
                            });
                            // Returns early so the up-to-date toast below is not also shown.
                            return;
                        }
                    }
                    Sys.Tos(getS(R.string.yishizuixinbanben));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, model.version(myApplication.getToken(), versionName));
    }

    public void updateDialog() {
        new AlertDialog.Builder(context)
                .setTitle(getS(R.string.youxinbanben) + version)
                .setPositiveButton(getS(R.string.xiazai), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The download URL reaches DownloadService as the intent data; the dialog
                        // closes itself after either button is pressed.
                        Intent intent = new Intent(context, DownloadService.class);
                        intent.setData(Uri.parse(updatePath));
                        startService(intent);
                        Toast.makeText(context, getS(R.string.kaishixiazai), Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(getS(R.string.quxiao), null)
                .show();
    }

    public void initDialog() {
        // A new sheet is built on each call and runnable is pointed at it, so a successful
        // setPayCode closes the most recently opened sheet.
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        View view = View.inflate(context, R.layout.dialog_set_pay_password, null);
        final EditText ed_code = view.findViewById(R.id.code);
        final EditText newPass = view.findViewById(R.id.new_pass);
        final EditText newConfirmPass = view.findViewById(R.id.new_confirm_pass);
        final Button getCode = view.findViewById(R.id.get_code);
        Button confirm = view.findViewById(R.id.confirm);
        ImageView cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
                // The request and a countdown on this button, started with 60000 ms and 1000 ms,
                // begin together, and the countdown starts whatever the request's outcome.
                new TimeCount(SetActivtiy.this, 60000, 1000, getCode).start();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure: empty code, empty
                // confirmation, mismatch, then the Zengze.isPayPassword format. For example, an
                // empty new password with a filled confirmation fails at the mismatch step.
                if (ed_code.getText().toString().equals("")) {
                    Toast.makeText(context, getS(R.string.qingshuruyanzhengma), Toast.LENGTH_SHORT).show();
                } else if (newConfirmPass.getText().toString().equals("")) {
                    Toast.makeText(context, getS(R.string.qingshuruzhifumima), Toast.LENGTH_SHORT).show();
                } else if (!newPass.getText().toString().equals(newConfirmPass.getText().toString())) {
                    Toast.makeText(context, getS(R.string.xinmimayuquerenmimabuyizhi), Toast.LENGTH_SHORT).show();
                } else if (!Zengze.isPayPassword(newPass.getText().toString())) {
                    Toast.makeText(context, getS(R.string.mimageshibuzhengque), Toast.LENGTH_SHORT).show();
                } else {
                    // Only the confirmation text is sent, and at this point it equals the new
                    // password.
                    setPayCode(ed_code.getText().toString(), newConfirmPass.getText().toString());
                }
            }
        });
        // Kept in a field so that the network callback in setPayCode can close this sheet through
        // handler.
        runnable = new Runnable() {
            @Override
            public void run() {
                bottomSheetDialog.cancel();
            }
        };
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
    }

    public void getCode() {
        PostJsonModel postJsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("getCode", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String s = response.body().string();
                try {
                    // Only code 1006 gives feedback; other codes and network failures show
                    // nothing.
                    if (new JSONObject(s).getInt("code") == 1006) {
                        Sys.Tos(getS(R.string.yanzhengmayifasong));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, postJsonModel.getCode(myApplication.getToken(), language + 1, uid, ukey));
    }

    public void setPayCode(String code, String payPass) {
        PostJsonModel postJsonModel = new PostJsonModel(context);
        NetworkUtil.sendOkHttpRequest("setPayCode", new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String s = response.body().string();
                Log.e("ss", s);
                try {
                    int code = new JSONObject(s).getInt("code");
                    // Code 1000 stores paycode = 1 in userinfo, shows a toast and closes the sheet
                    // through the posted runnable. Code 1010 only shows its message, so the sheet
                    // stays open for another try.
                    if (code == 1000) {
                        getSharedPreferences("userinfo", MODE_PRIVATE).edit().putInt("paycode", 1).apply();
                        Sys.Tos(getS(R.string.zhifumimashezhichenggong));
                        handler.post(runnable);
                    } else if (code == 1010) {
                        Sys.Tos(getS(R.string.code1010));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, postJsonModel.setPayCode(myApplication.getToken(), uid, ukey, code, payPass));
    }
}
