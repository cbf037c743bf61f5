package app.ui

import android.view.View
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * Clicks on this view, keeping the first of any burst within the interval (1 s, as
 * ThrottledClickListener).
 */
fun View.throttledClicks(intervalMillis: Long = 1000): Observable<Unit> =
    clicks().throttleFirst(intervalMillis, TimeUnit.MILLISECONDS)
