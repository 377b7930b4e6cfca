/*
 * Replaces only the height spec, so the list measures tall enough for every row.
 */
package com.ni8.tospino.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 显示全部条目的ListView（嵌套在ScrollView或列表中使用）
 */
public class IListView extends ListView {

    public IListView(Context context, AttributeSet attrs) {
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
