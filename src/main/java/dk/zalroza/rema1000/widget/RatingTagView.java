/*
 * Shows a pill-shaped tag with a sentiment-coloured background, a text label and a round badge
 * holding a review count. The constructor inflates the layout and builds two rectangle
 * GradientDrawables, one for the root and one for the badge. Layout-change listeners keep each
 * drawable's corner radius at half its view's height. showRating then recolours the root
 * background and the label text from the sentiment and writes the count into the badge.
 */
package dk.zalroza.rema1000.widget;

import app.resources.ColorIds;
import app.resources.LayoutIds;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import dk.zalroza.rema1000.databinding.LayoutRatingTagBinding;

import java.util.Locale;

import view.ThemedResources;

public class RatingTagView extends LinearLayout implements ThemedResources {
	
	public enum Sentiment {
		POSITIVE,
		NEGATIVE
	}
	
	private final LayoutRatingTagBinding binding;
	private final GradientDrawable background;
	private final GradientDrawable badgeBackground;
	
	public RatingTagView(Context context) {
		this(context, null, 0);
	}
	
	public RatingTagView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public RatingTagView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflate(context, LayoutIds.layout_rating_tag, this);
		binding = LayoutRatingTagBinding.bind(this);
		background = new GradientDrawable();
		background.setShape(GradientDrawable.RECTANGLE);
		background.setColor(Color.WHITE);
		// Registered before the first layout, so the radius is reset on every layout pass; a
		// height of 48 px gives a radius of 24, making the ends full semicircles.
		addOnLayoutChangeListener(this::updateCornerRadius);
		setBackground(background);
		badgeBackground = new GradientDrawable();
		badgeBackground.setShape(GradientDrawable.RECTANGLE);
		badgeBackground.setColor(ContextCompat.getColor(getContext(), ColorIds.tag_badge_background));
		binding.ratingTagBadge.addOnLayoutChangeListener(this::updateBadgeCornerRadius);
		binding.ratingTagBadge.setBackground(badgeBackground);
		// In the layout editor a sample positive tag is shown so the preview is not empty.
		if (isInEditMode()) {
			showRating(Sentiment.POSITIVE, "God service", 9);
		}
	}
	
	private void updateCornerRadius(View view,
		int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		background.setCornerRadius(getHeight() / 2.0f);
	}
	
	private void updateBadgeCornerRadius(View view,
		int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		badgeBackground.setCornerRadius(binding.ratingTagBadge.getHeight() / 2.0f);
	}
	
	public final void showRating(Sentiment sentiment, String label, int reviewCount) {
		int backgroundColor, labelColor;
		// Each sentiment picks a matching background and text colour pair from the theme.
		switch (sentiment) {
			case POSITIVE:
				backgroundColor = getColor(ColorIds.positive_background);
				labelColor = getColor(ColorIds.positive_text);
				break;
			case NEGATIVE:
				backgroundColor = getColor(ColorIds.negative_background);
				labelColor = getColor(ColorIds.negative_text);
				break;
			default:
				backgroundColor = -1;
				labelColor = -1;
				break;
		}
		background.setColor(backgroundColor);
		binding.ratingTagLabel.setText(label);
		binding.ratingTagLabel.setTextColor(labelColor);
		// Formatted with a fixed English locale so the digits stay the same whatever the device
		// locale; 9 becomes "9".
		binding.ratingTagBadge.setText(String.format(Locale.ENGLISH, "%d", reviewCount));
	}
}
