package com.lanrilia.gxqcdc.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

public class RxTool {

    /**
     * Counts down on the text view, which stays disabled until the time is up; then it shows
     * finishText again and can be clicked.
     */
    public static CountDownTimer countDown(Context context, final TextView textView, long waitTime, long interval,
            final String finishText) {
        textView.setEnabled(false);
        CountDownTimer timer = new CountDownTimer(waitTime, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText((millisUntilFinished + 999) / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                textView.setEnabled(true);
                textView.setText(finishText);
            }
        };
        timer.start();
        return timer;
    }
}
