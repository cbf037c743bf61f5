/*
 * Drops clicks that arrive sooner than minIntervalMillis (1000 by default) after the last accepted
 * click; only accepted clicks reach onThrottledClick.
 */
package app.ui;

import android.os.SystemClock;
import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener
{
    private long minIntervalMillis, lastClickTime = -1;

    public ThrottledClickListener()
    {
        this(1000);
    }

    public ThrottledClickListener(long minIntervalMillis)
    {
        this.minIntervalMillis = minIntervalMillis;
    }

    public abstract void onThrottledClick(View view);

    @Override
    public final void onClick(View v)
    {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= minIntervalMillis)
        {
            onThrottledClick(v);
            // The time is stored only for accepted clicks. With a 1000 ms interval, clicks at 0,
            // 600 and 1100 ms pass the first and third.
            lastClickTime = now;
        }
    }
}
