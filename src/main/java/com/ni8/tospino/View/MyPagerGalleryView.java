/*
 * A ViewPager carousel set up by start(), which replaces the adapter, the dot row and the timer
 * together. Pages are ImageViews loaded from URLs with Glide or from resource ids. The
 * constructor's page listener and start() both call showPage to mark the current dot and set the
 * title. Auto play is a Runnable on this view's Handler: it advances one page, wrapping to the
 * first, and reposts itself every ms milliseconds until stopTimer removes it.
 */
package com.ni8.tospino.View;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * 轮播图：显示网络图片（无网址时显示本地图片），定时翻页，下方小圆点指示当前页
 */
public class MyPagerGalleryView extends ViewPager {

    /**
     * Bound to the looper of the thread that constructs the view, so turns run on that thread.
     */
    private Handler handler = new Handler();
    private int ms;
    /**
     * Starts empty, so showPage touches no dots before start; entries stay null when start gets no
     * dots layout.
     */
    private ImageView[] dots = new ImageView[0];
    private int dotFocused;
    private int dotNormal;
    private TextView titleView;
    private String[] titles;
    private MyOnItemClickListener myOnItemClickListener;

    /**
     * Reposts itself even with one page or no adapter; e.g. on page 2 of 3 the next turn goes to
     * (2 + 1) % 3 = 0.
     */
    private Runnable turnRunnable = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
            handler.postDelayed(this, ms);
        }
    };

    public MyPagerGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every selection, by swipe or timer, refreshes dots and title through showPage.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
    }

    public interface MyOnItemClickListener {
        void onItemClick(int curIndex);
    }

    public void setMyOnItemClickListener(MyOnItemClickListener myOnItemClickListener) {
        this.myOnItemClickListener = myOnItemClickListener;
    }

    /**
     * @param urls        图片网址（null时显示resIds）
     * @param resIds      本地图片（有网址时作为占位图）
     * @param ms          翻页间隔
     * @param dotsLayout  放小圆点的布局
     * @param dotFocused  当前页圆点图片（0为默认白点）
     * @param dotNormal   其他页圆点图片（0为默认灰点）
     * @param titleView   显示标题的TextView，可为null
     * @param titles      每页的标题，可为null
     * @param isAutoPlay  是否定时翻页
     */
    public void start(final Activity activity, final String[] urls, final int[] resIds, int ms, ViewGroup dotsLayout,
                      int dotFocused, int dotNormal, TextView titleView, String[] titles, boolean isAutoPlay) {
        // Stopping first keeps a repeated start from leaving two timers posting, which would
        // double the turn rate.
        stopTimer();
        this.ms = ms;
        this.dotFocused = dotFocused;
        this.dotNormal = dotNormal;
        this.titleView = titleView;
        this.titles = titles;
        // When URLs are given they set the page count, and resIds only serve as placeholders.
        final int count = urls != null ? urls.length : (resIds != null ? resIds.length : 0);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Pages past the end of resIds get 0; e.g. 5 URLs with 2 resIds give pages 2 to 4
                // the value 0.
                int res = resIds != null && position < resIds.length ? resIds[position] : 0;
                if (urls != null) {
                    Glide.with(activity).load(urls[position]).placeholder(res).into(imageView);
                } else {
                    imageView.setImageResource(res);
                }
                // Each page captures its own position, and the listener is read at click time, so
                // setting it after start still works.
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (myOnItemClickListener != null) {
                            myOnItemClickListener.onItemClick(position);
                        }
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages leaving the offscreen limit are removed here and rebuilt by
                // instantiateItem when they return.
                container.removeView((View) object);
            }
        });
        //小圆点
        dots = new ImageView[count];
        if (dotsLayout != null) {
            dotsLayout.removeAllViews();
            LinearLayout dotsHolder = new LinearLayout(activity);
            dotsHolder.setGravity(Gravity.CENTER);
            dotsLayout.addView(dotsHolder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // 8 dp in pixels, e.g. 16 at density 2, with half that as the margin on each side.
            int size = (int) (8 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < count; i++) {
                dots[i] = new ImageView(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMargins(size / 2, 0, size / 2, 0);
                dotsHolder.addView(dots[i], params);
            }
        }
        // Marks page 0 directly, the item a new adapter starts on.
        showPage(0);
        if (isAutoPlay && count > 1) {
            handler.postDelayed(turnRunnable, ms);
        }
    }

    private void showPage(int position) {
        for (int i = 0; i < dots.length; i++) {
            if (dots[i] != null) {
                // A resource id of 0 falls back to a drawn oval: white for the current page, and
                // gray at alpha 0x88 for the others.
                int res = i == position ? dotFocused : dotNormal;
                if (res != 0) {
                    dots[i].setImageResource(res);
                } else {
                    GradientDrawable dot = new GradientDrawable();
                    dot.setShape(GradientDrawable.OVAL);
                    dot.setColor(i == position ? Color.WHITE : 0x88888888);
                    dots[i].setImageDrawable(dot);
                }
            }
        }
        // When titles are fewer than pages, the extra pages keep the previous title.
        if (titleView != null && titles != null && position < titles.length) {
            titleView.setText(titles[position]);
        }
    }

    /**
     * 停止轮播
     */
    public void stopTimer() {
        // Removes only pending turns; the current page stays, and a later start posts the timer
        // again.
        handler.removeCallbacks(turnRunnable);
    }
}
