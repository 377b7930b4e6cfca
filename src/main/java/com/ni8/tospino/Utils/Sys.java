/*
 * Gathers stateless helpers used across screens. Helpers that are not given a Context take the
 * application context from MyApplication, which must already be set. getSP reads the same userinfo
 * store that CheckCode removes the token from.
 */
package com.ni8.tospino.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.ni8.tospino.Application.MyApplication;

import java.util.Locale;

/**
 * 常用工具
 */
public class Sys {

    /**
     * 图片下载回调
     */
    public interface DownloadImage {
        void onDowloadImage(Bitmap bitmap);
    }

    /**
     * 去掉输入中的表情符号
     */
    public static final InputFilter EMOJI_FILTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder builder = new StringBuilder();
            boolean removed = false;
            for (int i = start; i < end; ) {
                // Stepping by code point keeps surrogate pairs together, so emoji above U+FFFF are
                // tested as one value.
                int c = Character.codePointAt(source, i);
                i += Character.charCount(c);
                // The ranges cover pictographs from U+1F000, miscellaneous symbols and dingbats,
                // miscellaneous symbols and arrows, plus the variation selector and zero-width
                // joiner that bind emoji sequences.
                if ((c >= 0x1F000 && c <= 0x1FAFF) || (c >= 0x2600 && c <= 0x27BF) || (c >= 0x2B00 && c <= 0x2BFF)
                        || c == 0xFE0F || c == 0x200D) {
                    removed = true;
                } else {
                    builder.appendCodePoint(c);
                }
            }
            return removed ? builder.toString() : null;
        }
    };

    /**
     * Returns a bare explicit Intent, so callers can add extras before starting it.
     */
    public static Intent newInent(Context context, Class<?> cls) {
        return new Intent(context, cls);
    }

    public static void startActivity(Context context, Class<?> cls) {
        // No NEW_TASK flag is added, so callers pass an Activity context.
        context.startActivity(newInent(context, cls));
    }

    /**
     * 任意线程都可调用的Toast
     */
    public static void Tos(final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static String floatToString(float f) {
        // Always two decimals with a dot whatever the device locale, e.g. 3.456f gives "3.46".
        return String.format(Locale.US, "%.2f", f);
    }

    /**
     * 毫秒转为"天:时:分:秒"，没有剩余时间时返回""
     */
    public static String formatDuring(long ms) {
        if (ms <= 0) return "";
        // The sub-second part is dropped; e.g. 90061500 ms is 90061 s, shown as "01:01:01:01".
        // More than 99 days prints extra digits.
        long s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d:%02d", s / 86400, s / 3600 % 24, s / 60 % 60, s % 60);
    }

    public static SharedPreferences getSP() {
        return MyApplication.getContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    }

    /**
     * b1取消(l1)，b2确定(l2)，b3不为null时为中间按钮(l3)
     */
    public static AlertDialog getAlertDialog(Context context, String title, String msg, String b1, String b2, String b3,
                                             DialogInterface.OnClickListener l1, DialogInterface.OnClickListener l2,
                                             DialogInterface.OnClickListener l3) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setNegativeButton(b1, l1).setPositiveButton(b2, l2);
        // With b3 null, the dialog has only the two buttons and l3 is unused.
        if (b3 != null) builder.setNeutralButton(b3, l3);
        return builder.create();
    }

    /**
     * 嵌套在ScrollView中时按子项设置ListView高度
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) return;
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // Each row view is built fresh and measured with UNSPECIFIED specs (0), giving its
            // natural height.
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, e.g. 3 rows of 48 with 2-pixel dividers give 144 + 4 =
        // 148; an empty adapter gives 0.
        params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }
}
