package app.ui2;

import android.content.Context;
import android.widget.FrameLayout;

import overlay.Overlay;

/**
 * Overlay base whose FrameLayout is constructed with the subclass's Context.
 */
public abstract class BaseFrameLayout extends FrameLayout implements Overlay {

    protected BaseFrameLayout(Context context) {
        super(context);
    }
}
