/*
 * Extends ScrollView with a list of scroll listeners, each called on onScrollChanged after the
 * ScrollView itself has handled the change. Listeners are added and removed by reference.
 */
package dk.zalroza.rema1000.view.parallax;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * ScrollView that tells its listeners about every scroll change.
 */
public class ListeningScrollView extends ScrollView {

    public interface ScrollListener {
        void onScrollChanged(ListeningScrollView scrollView, int x, int y, int oldX, int oldY);
    }

    /**
     * A list, not a set: adding one listener twice makes it fire twice, and each remove drops one
     * entry.
     */
    private final List<ScrollListener> scrollListeners = new ArrayList<>();

    public ListeningScrollView(Context context) {
        super(context);
    }

    public ListeningScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addScrollListener(ScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void removeScrollListener(ScrollListener listener) {
        scrollListeners.remove(listener);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // Iterating a copy lets a listener add or remove listeners from inside its callback
        // without a ConcurrentModificationException.
        for (ScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }
}
