/*
 * A ZXing scanner view whose view finder is a plain view drawn only from a background resource.
 * createViewFinderView builds that finder and keeps it in finderView. setFormFactor sizes it
 * through FrameLayout params. Each onLayout centres it vertically between the top and bottom
 * insets from setInsets, and resets the Rect that getFramingRect returns to the full-width band
 * between those insets.
 */
package dk.zalroza.rema1000.view.scanner;

import app.resources.AppResources;
import app.resources.DimenRes;

import me.dm7.barcodescanner.core.IViewFinder;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import scanner.ScannerConfigurable;

public class RoundedRectangleScannerView extends ZXingScannerView implements ScannerConfigurable {
    /**
     * Pixel distances kept clear at the bottom and top; both are 0 until setInsets is called and
     * are read only in onLayout.
     */
    private int insetBottom;
    private int insetTop;
    private ViewFinderView finderView;

    public RoundedRectangleScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setInsets(int insetTop, int insetBottom) {
        this.insetTop = insetTop;
        this.insetBottom = insetBottom;
        // invalidate only requests a redraw; the finder moves to the new insets on the next
        // onLayout pass.
        invalidate();
    }

    @Override
    protected IViewFinder createViewFinderView(Context context) {
        finderView = new ViewFinderView(context);
        return finderView;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The parent lays out its children first, so finderView.getHeight() below reflects this
        // pass before the finder is repositioned.
        super.onLayout(changed, left, top, right, bottom);
        // finderView is only assigned in createViewFinderView, so a layout that happens before then skips
        // positioning.
        if (finderView != null) {
            // Center the view finder vertically in the area between the insets
            float y = (getHeight() - insetTop - insetBottom) / 2.0f -
                    finderView.getHeight() / 2.0f + insetTop;
            // Example: height 1000, insetTop 100, insetBottom 200, finder height 300 gives (700 /
            // 2) - 150 + 100 = 300, so the finder spans 300..600, centred on 450 within the
            // 100..800 band.
            finderView.setY(y);
            // The Rect is changed in place, so anyone holding it from getFramingRect sees the new
            // band, e.g. (0, 100, width, 800) for the example above.
            finderView.getFramingRect().set(0, insetTop, getWidth(), getHeight() - insetBottom);
        }
    }

    /**
     * Must only be called after createViewFinderView has created the finder.
     */
    public void setFormFactor(ViewFinderView.FormFactor formFactor) {
        // The new layout params take effect on the next layout, and onLayout then recentres the
        // finder using its new height.
        finderView.setFormFactor(formFactor);
        invalidate();
    }

    /**
     * Its look comes only from the background resource and the layout params; every IViewFinder styling
     * setter below is empty, so styling calls have no effect.
     */
    public static class ViewFinderView extends View implements IViewFinder {
        /**
         * One Rect instance for the life of the finder; it stays all zero until the outer view's
         * first onLayout fills it.
         */
        private final Rect framingRect = new Rect();

        public ViewFinderView(Context context) {
            this(context, null, 0);
        }

        public ViewFinderView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            setBackgroundResource(AppResources.scannerViewFinderBackground);
            // Starting at UNIFORM gives the finder explicit layout params right away, before any
            // caller picks a form factor.
            setFormFactor(FormFactor.UNIFORM);
        }

        @Override
        public void setLaserEnabled(boolean isLaserEnabled) {
        }

        @Override
        public void setBorderStrokeWidth(int borderStrokeWidth) {
        }

        @Override
        public void setBorderLineLength(int borderLineLength) {
        }

        @Override
        public void setMaskColor(int maskColor) {
        }

        @Override
        public void setBorderColor(int borderColor) {
        }

        @Override
        public void setLaserColor(int laserColor) {
        }

        @Override
        public void setBorderCornerRounded(boolean isBorderCornerRounded) {
        }

        @Override
        public void setBorderAlpha(float borderAlpha) {
        }

        @Override
        public void setBorderCornerRadius(int borderCornerRadius) {
        }

        @Override
        public void setSquareViewFinder(boolean isSquareViewFinder) {
        }

        public void setViewFinderOffset(int viewFinderOffset) {
        }

        @Override
        public void setupViewFinder() {
        }

        @Override
        public Rect getFramingRect() {
            return framingRect;
        }

        public enum FormFactor {
            UNIFORM, VERTICAL, HORIZONTAL
        }

        public void setFormFactor(FormFactor formFactor) {
            // Example with size 200 px: UNIFORM is 200x200, VERTICAL 100x400, HORIZONTAL 400x100;
            // an odd size such as 201 halves to 100 by integer division.
            int size = getContext().getResources().getDimensionPixelSize(DimenRes.scannerViewFinderSize);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only horizontal centring comes from gravity; the vertical position is set by setY in
            // the outer onLayout.
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            switch (formFactor) {
                case UNIFORM:
                    layoutParams.width = size;
                    layoutParams.height = size;
                    break;
                case VERTICAL:
                    layoutParams.width = size / 2;
                    layoutParams.height = size * 2;
                    break;
                case HORIZONTAL:
                    layoutParams.width = size * 2;
                    layoutParams.height = size / 2;
                    break;
            }
            setLayoutParams(layoutParams);
        }
    }
}
