/*
 * Drawable that stacks a foreground image over a background image tinted with one color. draw
 * paints the background first. It then fills the canvas with the color using SRC_IN, which keeps
 * only pixels already drawn and gives them the tint. The foreground is drawn last, on top. Both
 * setBounds overloads forward the bounds to both drawables so they stay aligned, and padding is
 * taken from the background.
 */
package map.marker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.resources3.ImageResIds;

class DualDrawable extends Drawable {
    private final Drawable foregroundDrawable;
    private final Drawable backgroundDrawable;
    /**
     * The tint is white until setColor is called, and a new color takes effect on the next draw.
     */
    private int color = Color.WHITE;

    public DualDrawable(Context context) {
        backgroundDrawable = ContextCompat.getDrawable(context, ImageResIds.iconResId);
        foregroundDrawable = ContextCompat.getDrawable(context, ImageResIds.logoResId);
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The background must be drawn before the tint, because SRC_IN colors only pixels that
        // already exist on the canvas.
        backgroundDrawable.draw(canvas);
        // tint only the pixels drawn by the background
        canvas.drawColor(color, PorterDuff.Mode.SRC_IN);
        foregroundDrawable.draw(canvas);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean getPadding(@NonNull Rect padding) {
        return backgroundDrawable.getPadding(padding);
    }

    @Override
    public void setAlpha(int alpha) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        backgroundDrawable.setBounds(left, top, right, bottom);
        foregroundDrawable.setBounds(left, top, right, bottom);
    }

    @Override
    public void setBounds(Rect bounds) {
        backgroundDrawable.setBounds(bounds);
        foregroundDrawable.setBounds(bounds);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        throw new UnsupportedOperationException();
    }

}
