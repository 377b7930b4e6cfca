/*
 * Countdown that locks a code button while it runs: each tick disables the button and shows the
 * seconds left, and finishing restores the label and clickability.
 */
package com.ni8.tospino.Activity;

import android.os.CountDownTimer;
import android.widget.Button;

import com.ni8.tospino.R;

class ConfirmOrderTimeCount extends CountDownTimer {
  private final ConfirmOrderActivity confirmOrderActivity;
  private final Button btGetCode;
  
  public ConfirmOrderTimeCount(ConfirmOrderActivity confirmOrderActivity, long millisInFuture, long countDownInterval, Button btGetCode) {
    super(millisInFuture, countDownInterval);
    this.confirmOrderActivity = confirmOrderActivity;
    this.btGetCode = btGetCode;
  }
  
  @Override
  public void onFinish() {
    this.btGetCode.setText(confirmOrderActivity.getResources().getString(R.string.getcode));
    this.btGetCode.setClickable(true);
  }
  
  @Override
  public void onTick(long millisUntilFinished) {
    this.btGetCode.setClickable(false);
    // Integer division drops the fraction, so 59500 ms left shows as "59".
    this.btGetCode.setText("" + millisUntilFinished / 1000L);
  }
}
