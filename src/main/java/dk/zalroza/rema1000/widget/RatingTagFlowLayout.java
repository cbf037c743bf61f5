/*
 * Holds rating tags in a ConstraintLayout whose Flow helper, ratingTagFlow, arranges them. Each
 * tag is added as a child and also registered with the Flow by id. The layout preview shows three
 * sample tags.
 */
package dk.zalroza.rema1000.widget;

import app.resources.LayoutIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import dk.zalroza.rema1000.databinding.LayoutRatingTagFlowBinding;

public class RatingTagFlowLayout
    extends ConstraintLayout {

  private final LayoutRatingTagFlowBinding binding;

  public RatingTagFlowLayout(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RatingTagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    inflate(context, LayoutIds.layout_rating_tag_flow, this);

    binding = LayoutRatingTagFlowBinding.bind(this);

    if (isInEditMode()) {
      clearTags();

      addTag(RatingTagView.Sentiment.POSITIVE, "God service", 8);
      addTag(RatingTagView.Sentiment.POSITIVE, "Punktlighed", 12);
      addTag(RatingTagView.Sentiment.NEGATIVE, "Venlig", 3);
    }
  }

  public void addTag(RatingTagView.Sentiment sentiment, String text, int amount) {
    RatingTagView tag = new RatingTagView(getContext());
    tag.showRating(sentiment, text, amount);
    // Flow references views by id, so each tag needs a generated id.
    tag.setId(View.generateViewId());

    // The tag must be a child of this layout, because the Flow only positions siblings.
    addView(tag);
    binding.ratingTagFlow.addView(tag);
    requestLayout();
  }

  public void clearTags() {
    // Walks the Flow's referenced ids, removing each tag from the Flow first and then from this
    // layout.
    for (int id : binding.ratingTagFlow.getReferencedIds()) {
      View ratingTagView = findViewById(id);
      binding.ratingTagFlow.removeView(ratingTagView);
      removeView(ratingTagView);
    }
    requestLayout();
  }
}
