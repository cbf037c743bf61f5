/*
 * Measures a FrameLayout square by reusing its width constraint.
 */
package dk.zalroza.rema1000.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout whose height always equals its measured width.
 */
public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both axes get the width spec, so an exact 300px width gives a 300 x 300 layout.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
