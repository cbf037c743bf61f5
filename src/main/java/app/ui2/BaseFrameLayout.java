package app.ui2;

import android.widget.FrameLayout;

import overlay.Overlay;

/**
 * Overlay base whose FrameLayout is constructed with a null Context.
 */
public abstract class BaseFrameLayout extends FrameLayout implements Overlay {

    protected BaseFrameLayout() {
        super(null);
    }
}
