/*
 * Inherits all behavior from MyPagerGalleryView unchanged; only its class name differs.
 */
package com.ni8.tospino.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 商品详情页的轮播图，用法同MyPagerGalleryView
 */
public class MyPagerGalleryRaduiView extends MyPagerGalleryView {

    public MyPagerGalleryRaduiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
