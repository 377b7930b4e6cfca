/*
 * Counts down on a button after a code request: it disables the button and shows the seconds left,
 * then restores the getcode label and makes it clickable again.
 */
package com.ni8.tospino.Activity;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;

import com.ni8.tospino.R;

//倒计时类
class TimeCount extends CountDownTimer {
    private Button button;
    private Activity activity;

    public TimeCount(Activity activity,long millisInFuture, long    countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔

        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onFinish() {//计时完毕时触发
        button.setText(activity.getResources().getString(R.string.getcode));
        button.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {//计时过程显示
        button.setClickable(false);
        // Integer division, so 59999 ms left shows 59.
        button.setText(millisUntilFinished/1000+"");
    }
}
