/*
 * Replaces only the height spec, so the grid measures tall enough for every row.
 */
package com.ni8.tospino.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 显示全部行的GridView（嵌套在ScrollView中使用）
 */
public class MyGridView extends GridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with Integer.MAX_VALUE >> 2 allows any height; the shift fits the 30 bits
        // MeasureSpec keeps for size.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
