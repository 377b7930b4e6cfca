/*
 * A ListView that sizes itself to fit all of its rows and consumes no touch events, so that it can
 * sit inside a scrolling parent, which handles all scrolling.
 */
package com.ni8.tospino.ListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * to show all list inner listView
 */
public class InnerListView extends ListView {
    public InnerListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InnerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerListView(Context context) {
        super(context);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        //处理嵌套ListView滑动冲突问题
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // A MeasureSpec size has 30 bits, so Integer.MAX_VALUE >> 2 is the largest height allowed.
        // With AT_MOST, ListView sums the heights of all of its rows instead of only the visible
        // ones.
        super.onMeasure(widthMeasureSpec, expandSpec);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false means neither this view nor its rows handle touches, so item clicks
        // never fire here and each event goes back to the parent.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }


}
