/*
 * A clickable toggle view: each click flips the open state, redraws, and then calls the listener's
 * openbutton or closebutton to match the new state. setOpen changes the state and redraws without
 * calling the listener. The view draws a pill-shaped track with a white knob at the right end when
 * open and the left end when closed, dimmed while disabled.
 */
package com.ni8.tospino.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点击切换开/关，通过OnSwitchListener回调
 */
public class SwitchButton extends View {

    private boolean open;
    private OnSwitchListener onSwitchListener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view must be clickable to receive clicks, and only a click reaches performClick,
        // which does the toggling.
        setClickable(true);
    }

    public interface OnSwitchListener {
        void openbutton();

        void closebutton();
    }

    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
        invalidate();
    }

    @Override
    public boolean performClick() {
        // The state flips before the listener runs, so isOpen() inside openbutton or closebutton
        // already returns the new value.
        open = !open;
        invalidate();
        if (onSwitchListener != null) {
            if (open) {
                onSwitchListener.openbutton();
            } else {
                onSwitchListener.closebutton();
            }
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the preferred 50 by 30 dp unless the spec says otherwise. At density
        // 2.0 that is 100 by 60 px, which is clamped by an AT_MOST limit or replaced by an EXACTLY
        // size.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Half the height is both the corner radius and the knob centre's inset, so a 60 px high
        // view has r = 30 and a knob of radius 30 - 2 * density.
        float r = h / 2;
        int alpha = isEnabled() ? 255 : 120;
        //底
        paint.setColor(open ? 0xFF4CD964 : 0xFFDDDDDD);
        // setColor also replaces alpha with the colour's own, so alpha is set after each setColor.
        // Disabled switches draw at 120 of 255.
        paint.setAlpha(alpha);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        //圆钮
        paint.setColor(Color.WHITE);
        paint.setAlpha(alpha);
        canvas.drawCircle(open ? w - r : r, r, r - 2 * getResources().getDisplayMetrics().density, paint);
    }
}
