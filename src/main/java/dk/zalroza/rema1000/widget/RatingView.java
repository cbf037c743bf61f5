/*
 * Shows a row of five star images bound from the inflated layout and sets them all from one rating
 * value. setRating hands each star its position and the full rating, leaving each
 * ClippableStackedImage to work out its own clip.
 */
package dk.zalroza.rema1000.widget;

import app.resources.LayoutIds;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import dk.zalroza.rema1000.databinding.LayoutRatingClippableBinding;

public class RatingView extends LinearLayout {
	
	private final ClippableStackedImage[] stars;
	
	public RatingView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public RatingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		stars = new ClippableStackedImage[5];
		inflate(context, LayoutIds.layout_rating_clippable, this);
		LayoutRatingClippableBinding binding = LayoutRatingClippableBinding.bind(this);
		stars[0] = binding.star1;
		stars[1] = binding.star2;
		stars[2] = binding.star3;
		stars[3] = binding.star4;
		stars[4] = binding.star5;
		// The layout preview shows a rating of 2.5.
		if (isInEditMode()) {
			setRating(2.5f);
		}
	}
	
	public void setRating(float rating) {
		for (int i = 0; i < stars.length; ++i) {
			stars[i].setClipProgress(i, rating);
		}
	}
}
