// Stand-in for the AutoLayout library (com.zhy.autolayout): only the members this app calls.
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zhy.autolayout.utils.AutoUtils;

/** A LinearLayout whose children, as written in the layout, are scaled to the screen by AutoUtils. */
public class AutoLinearLayout extends LinearLayout {

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            AutoUtils.auto(getChildAt(i));
        }
    }
}
