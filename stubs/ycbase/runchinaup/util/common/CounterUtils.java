// Stand-in for the ycbase library's CounterUtils: a once-a-second countdown shown on a button (the
// send-code button). The view is disabled while counting and gets the end text back at zero.
package ycbase.runchinaup.util.common;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class CounterUtils {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView textView;
    private final String endText;
    private int leftSeconds;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            leftSeconds--;
            if (leftSeconds <= 0) {
                textView.setText(endText);
                textView.setEnabled(true);
            } else {
                textView.setText(leftSeconds + "s");
                handler.postDelayed(this, 1000);
            }
        }
    };

    public CounterUtils(int argSeconds, TextView argTextView, String argEndText) {
        leftSeconds = argSeconds;
        textView = argTextView;
        endText = argEndText;
    }

    /** Shows the full count now and counts down on the main thread. */
    public void startCounter() {
        handler.removeCallbacks(tick);
        textView.setEnabled(false);
        textView.setText(leftSeconds + "s");
        handler.postDelayed(tick, 1000);
    }
}
