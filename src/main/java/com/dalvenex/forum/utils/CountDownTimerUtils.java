package com.dalvenex.forum.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on a "get code" button: the button is not clickable and shows the seconds left,
 * then offers to send again.
 */
public class CountDownTimerUtils extends CountDownTimer {

    private TextView mTextView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval, Context context) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mTextView == null) {
            return;
        }
        mTextView.setClickable(false);
        mTextView.setEnabled(false);
        mTextView.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        reset("重新获取验证码");
    }

    /**
     * Stops the countdown and makes the button usable again at once.
     */
    public void Cancel() {
        cancel();
        reset("获取验证码");
    }

    private void reset(String text) {
        if (mTextView == null) {
            return;
        }
        mTextView.setText(text);
        mTextView.setClickable(true);
        mTextView.setEnabled(true);
    }
}
