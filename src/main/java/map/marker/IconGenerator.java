package map.marker;

import app.resources3.ColorResIds;
import app.resources3.TextResIds;
import app.resources3.ViewResIds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.google.maps.android.ui.RotationLayout;

/**
 * Renders a content view, by default a styled text bubble, into bitmaps.
 */
@SuppressWarnings("unused")
public class IconGenerator {

    private final Context context;
    private DualDrawable dualDrawable;
    private ViewGroup container;
    private RotationLayout rotationLayout;
    private View contentView;
    private TextView textView;
    private int rotation;
    private float anchorU = 0.5f;
    private float anchorV = 1.0f;

    /**
     * Creates a new IconGenerator with the default style.
     *
     * @param context the context used to access resources
     */
    public IconGenerator(Context context) {
        // Order matters here. dualDrawable must exist and textView must be found before setStyle
        // runs, because setStyle uses both.
        this.context = context;
        this.dualDrawable = new DualDrawable(context);
        // The inflated layout's first child must be a RotationLayout, or the cast below throws.
        container = (ViewGroup) LayoutInflater.from(context).inflate(TextResIds.titleResId, null);
        rotationLayout = (RotationLayout) container.getChildAt(0);
        contentView = textView = (TextView) rotationLayout.findViewById(ViewResIds.layoutResId);
        setStyle(STYLE_DEFAULT);
    }

    /**
     * Unknown styles, including STYLE_DEFAULT, fall back to white. For example, STYLE_RED gives
     * rgb(204, 0, 0).
     */
    private static int colorForStyle(int selectedStyle) {
        switch (selectedStyle) {
            case STYLE_GREEN:
                return Color.rgb(102, 153, 0);
            case STYLE_RED:
                return Color.rgb(204, 0, 0);
            case STYLE_ORANGE:
                return Color.rgb(255, 136, 0);
            case STYLE_BLUE:
                return Color.rgb(0, 153, 204);
            case STYLE_PURPLE:
                return Color.rgb(153, 51, 204);
        }
        return Color.WHITE;
    }

    /**
     * The five colored styles share the accent appearance; every other value gets the primary one.
     */
    private static int appearanceForStyle(int selectedStyle) {
        switch (selectedStyle) {
            case STYLE_GREEN:
            case STYLE_RED:
            case STYLE_ORANGE:
            case STYLE_BLUE:
            case STYLE_PURPLE:
                return ColorResIds.accentColorResId;
        }
        return ColorResIds.primaryColorResId;
    }

    /**
     * Generate an icon with the content view, applying the current style.
     *
     * @return a bitmap of the generated icon
     */
    @SuppressWarnings("WeakerAccess")
    public Bitmap makeIcon() {
        // UNSPECIFIED with size 0 lets the container take its natural size.
        final int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        container.measure(spec, spec);

        int measuredWidth = container.getMeasuredWidth();
        int measuredHeight = container.getMeasuredHeight();

        // Lays out at the origin before drawing so the children have positions.
        container.layout(0, 0, measuredWidth, measuredHeight);
        int width = measuredWidth;
        int height = measuredHeight;

        // rotation counts clockwise quarter turns
        if (rotation == 1 || rotation == 3) {
            // Quarter turns 1 and 3 swap the bitmap's sides, so a 100x40 view gives a 40x100
            // bitmap.
            height = measuredWidth;
            width = measuredHeight;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Starts from transparent pixels so areas the background does not cover stay see-through.
        bitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(bitmap);
        // Translating before rotating keeps the rotated content inside the bitmap. Values other
        // than 1 to 3 draw unrotated.
        switch (rotation) {
            case 1:
                canvas.translate(width, 0);
                canvas.rotate(90);
                break;
            case 2:
                canvas.rotate(180, width / 2, height / 2);
                break;
            case 3:
                canvas.translate(0, height);
                canvas.rotate(270);
                break;
        }
        container.draw(canvas);
        return bitmap;
    }

    /**
     * Generate an icon with the specified text, applying the current style.
     *
     * @return a bitmap of the generated text
     */
    @SuppressWarnings("SameParameterValue")
    public Bitmap makeIcon(CharSequence text) {
        // textView is null when the content view has no matching TextView. The text is then
        // ignored, but an icon is still rendered.
        if (textView != null) {
            textView.setText(text);
        }
        return makeIcon();
    }

    /**
     * Set a background to the content view.
     */
    public void setBackground(Drawable drawable) {
        // The drawable's padding is copied onto the container so content sits inside it. A null
        // drawable resets padding to zero.
        container.setBackgroundDrawable(drawable);
        if (drawable != null) {
            final Rect rect = new Rect();
            drawable.getPadding(rect);
            container.setPadding(rect.left, rect.top, rect.right, rect.bottom);
        } else {
            container.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Set the color of the content view.
     */
    public void setColor(@ColorInt int color) {
        // Reuses the single DualDrawable and sets it again so its padding is reapplied.
        dualDrawable.setColor(color);
        setBackground(dualDrawable);
    }

    /**
     * Set the content view, for example a view inflated from XML or an ImageView.
     */
    public void setContentView(View contentView) {
        // Replaces any previous content. textView is looked up again and becomes null unless a
        // TextView with that id exists.
        rotationLayout.removeAllViews();
        rotationLayout.addView(contentView);
        this.contentView = contentView;
        View textView = rotationLayout.findViewById(ViewResIds.layoutResId);
        this.textView = (textView instanceof TextView) ? (TextView) textView : null;
    }

    /**
     * Set the text appearance of the content view's text, if it has one.
     */
    @SuppressWarnings("WeakerAccess")
    public void setTextAppearance(int resId) {
        setTextAppearance(context, resId);
    }

    /**
     * Set the text appearance of the content view's text, if it has one.
     */
    @SuppressWarnings("WeakerAccess")
    public void setTextAppearance(Context context, int resId) {
        if (textView != null) {
            textView.setTextAppearance(context, resId);
        }
    }

    /**
     * Sets the style. This will set both the color and the text appearance.
     * This should take one of the {@code STYLE_*} values
     */
    @SuppressWarnings("WeakerAccess")
    public void setStyle(int selectedStyle) {
        setColor(colorForStyle(selectedStyle));
        setTextAppearance(context, appearanceForStyle(selectedStyle));
    }

    /**
     * Values outside these constants get white and the primary appearance.
     */
    public static final int STYLE_DEFAULT = 1;
    public static final int STYLE_RED = 3;
    public static final int STYLE_BLUE = 4;
    public static final int STYLE_GREEN = 5;
    public static final int STYLE_PURPLE = 6;
    @SuppressWarnings("WeakerAccess")
    public static final int STYLE_ORANGE = 7;
}
