/*
 * A main-thread Handler reposts one Runnable every second, and each run raises the count and
 * rewrites the text. startTimer, stopTimer and detaching from the window all cancel the pending
 * post, so only one tick chain runs at a time.
 */
package com.talnovex.meitu.widget.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/** The recording time: counts mm:ss once a second from 00:00 between startTimer and stopTimer. */
public class TimerView extends AppCompatTextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int seconds;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            showTime();
            handler.postDelayed(this, 1000);
        }
    };

    public TimerView(Context context) {
        super(context);
    }

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startTimer() {
        // Cancelling first keeps a second startTimer from starting a second chain that would count
        // twice per second.
        handler.removeCallbacks(tick);
        seconds = 0;
        showTime();
        handler.postDelayed(tick, 1000);
    }

    /** Stops counting; the text keeps the last time shown. */
    public void stopTimer() {
        handler.removeCallbacks(tick);
    }

    private void showTime() {
        // 125 seconds shows as 02:05. Minutes are not capped, so 6000 seconds shows as 100:00.
        // Locale.US keeps ASCII digits.
        setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops the loop from posting forever and keeping this view alive
        // after it leaves the screen.
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
