/*
 * Measures an image view so that one side follows the drawable's aspect ratio: the scale attribute
 * picks whether width or height is taken from the measure spec, and the other side is derived from
 * it.
 */
package dk.zalroza.rema1000.widget;

import app.resources.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that takes the height/width from another dimension and the image size.
 */
public class ScalableImageView extends AppCompatImageView {
	private int scaleMode;

	public ScalableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
	}

	private void readAttributes(AttributeSet attrs) {
		if (attrs != null) {
			TypedArray ta = getContext().obtainStyledAttributes(attrs, StyleableIds.ScalableImageView);
			// A missing attribute yields -1, which falls back to normal measuring; if attrs is
			// null the field keeps its default 0.
			scaleMode = ta.getInt(StyleableIds.ScalableImageView_scale, -1);
			ta.recycle();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable drawable = getDrawable();

		if (drawable != null) {
			switch (scaleMode) {
				// Width is taken from the spec whatever its mode; a 300 px width with a 200×100
				// image gives 300 × 100 / 200 = 150 px height, with integer division truncating.
				case 0:
					int width = MeasureSpec.getSize(widthMeasureSpec);
					setMeasuredDimension(
						width,
						width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth()
					);
					break;
				case 1:
					int height = MeasureSpec.getSize(heightMeasureSpec);
					setMeasuredDimension(
						height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight(),
						height
					);
					break;
				case -1:
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
					break;
			}
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
