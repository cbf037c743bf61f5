package clicks;

import android.view.View;

import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.Observable;
import kotlin.Unit;

/**
 * One place for the view event streams the screens subscribe to; each emits Unit per event.
 */
public final class ViewClicks {

    private ViewClicks() {
    }

    public static Observable<Unit> clicks(View view) {
        return RxView.clicks(view);
    }

    public static Observable<Unit> of(View view) {
        return clicks(view);
    }

    public static Observable<Unit> observe(View view) {
        return clicks(view);
    }

    public static Observable<Unit> layouts(View view) {
        return RxView.layoutChanges(view);
    }

    public static Observable<Unit> layoutEvents(View view) {
        return layouts(view);
    }
}
