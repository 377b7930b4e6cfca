// Stand-in for the AutoLayout library (com.zhy.autolayout): only the members this app calls.
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Sizes in the layouts are written for a design width: the manifest's application meta-data
 * "design_width" (pixels), or the screen width when it is not given (then sizes stay 1:1).
 */
public class AutoUtils {

    private static final Set<View> SCALED = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    /** Scales the view and everything in it (sizes, margins, padding, text) from the design width to the screen, once per view. */
    public static void auto(View view) {
        float scale = view.getResources().getDisplayMetrics().widthPixels / (float) designWidth(view.getContext());
        if (scale == 1f || !SCALED.add(view)) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (lp.width > 0) lp.width = Math.round(lp.width * scale);
            if (lp.height > 0) lp.height = Math.round(lp.height * scale);
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
                m.setMargins(Math.round(m.leftMargin * scale), Math.round(m.topMargin * scale),
                        Math.round(m.rightMargin * scale), Math.round(m.bottomMargin * scale));
            }
            view.setLayoutParams(lp);
        }
        view.setPadding(Math.round(view.getPaddingLeft() * scale), Math.round(view.getPaddingTop() * scale),
                Math.round(view.getPaddingRight() * scale), Math.round(view.getPaddingBottom() * scale));
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, ((TextView) view).getTextSize() * scale);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                auto(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static int sDesignWidth = -1;

    private static int designWidth(Context context) {
        if (sDesignWidth < 0) {
            sDesignWidth = 0;
            try {
                Bundle meta = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                if (meta != null) {
                    sDesignWidth = meta.getInt("design_width");
                }
            } catch (PackageManager.NameNotFoundException e) {
                // no meta-data to read: the screen is the design
            }
        }
        return sDesignWidth > 0 ? sDesignWidth : context.getResources().getDisplayMetrics().widthPixels;
    }
}
