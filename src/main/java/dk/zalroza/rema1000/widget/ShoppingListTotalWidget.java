/*
 * Shows a floating shopping-list total with a formatted price, a count badge and an icon, and
 * reports taps as throttled click events. updateVisibility hides the container when hidden is set
 * or there are no items, and shows it otherwise, animated or not. collapse and expand animate the
 * total view's width between a narrow size and its wrapped width. Progress is tracked in state
 * with SearchBarWidget's ExpandState values, and each starts by cancelling the size animation held
 * in animation.
 */
package dk.zalroza.rema1000.widget;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.ColorIds;
import app.resources.ColorRes;
import app.resources.LayoutIds;

import dk.zalroza.rema1000.databinding.WidgetShoppingListTotalBinding;
import dk.zalroza.rema1000.widget.SearchBarWidget.ExpandState;

import app.ui.ColorFeedbackTouchListener;
import app.ui.ViewUtils;

import app.animation.AnimatorHelper;
import app.animation.ViewAnimator;
import app.animation.ViewSizeAnimator;

import io.reactivex.subjects.PublishSubject;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import view.ThemedResources;

import kotlin.Unit;

public class ShoppingListTotalWidget extends FrameLayout implements ThemedResources {
	private ViewSizeAnimator animation;
	private ExpandState state = ExpandState.DID_EXPAND;
	/**
	 * Starts at -1 so the first count above zero passed to updateTotal counts as a rise from empty
	 * and shows the container.
	 */
	private int itemCount = -1;
	private boolean hidden = false;

	private Disposable visibilityDisposable = null;

	private final PublishSubject clickSubject = PublishSubject.create();
	private final WidgetShoppingListTotalBinding binding;

	public ShoppingListTotalWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ShoppingListTotalWidget(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflate(context, LayoutIds.widget_shopping_list_total, this);
		binding = WidgetShoppingListTotalBinding.bind(this);

		GradientDrawable bg = (GradientDrawable) binding.totalView.getBackground();
		// Mutated so the corner radius change does not reach other views sharing this background
		// drawable.
		bg.mutate();
		bg.setCornerRadius(getThemeDimension(ColorRes.total_corner_radius));

		// Icon padding needs measured sizes, so centring waits until the root has been sized.
		ViewUtils.runWhenSized(binding.getRoot(), this::centerIcon);

		binding.totalViewTotal.setOnTouchListener(new ColorFeedbackTouchListener(
			binding.totalView,
			getColor(ColorIds.total_background),
			getColor(ColorIds.total_background_pressed)
		) {
			@Override
			public void onThrottledClick(View view) {
				onTotalTapped();
			}
		});
		updateVisibility(false);
	}

	private void updateVisibility(boolean animate) {
		// Any running show or hide animation is disposed first so the two never run on the
		// container at once.
		disposeVisibility();

		if (hidden || (itemCount <= 0)) {
			if (animate) {
				visibilityDisposable = ViewAnimator.slideOut()
					.setEndVisibility(INVISIBLE)
					.animateViews(binding.totalViewContainer);
			} else {
				binding.totalViewContainer.setVisibility(INVISIBLE);
			}
		} else {
			if (animate) {
				// Show
				visibilityDisposable = ViewAnimator.fadeIn()
					.setStepListener(this::onFadeInEnd)
					.animateViews(binding.totalViewContainer);
			} else {
				binding.totalViewContainer.setVisibility(VISIBLE);
			}
		}
	}

	private void cancelAnimation() {
		if (animation != null) {
			animation.cancel();
			animation = null;
		}
	}

	private void disposeVisibility() {
		if (visibilityDisposable != null) {
			visibilityDisposable.dispose();
			visibilityDisposable = null;
		}
	}

	public void collapse() {
		if (!hidden && state != ExpandState.DID_COLLAPSE && state != ExpandState.IS_COLLAPSING) {
			state = ExpandState.IS_COLLAPSING;
			cancelAnimation();

			// The target width is the total view's height times 1.55, truncated: a 40 px height
			// gives 62 px.
			float toSize = (float) (binding.totalView.getHeight() * 1.55);
			// Text animations are cancelled before the texts are removed from layout for the
			// narrow width.
			AnimatorHelper.cancelAnimations(binding.totalViewTotal, binding.totalViewPrice);
			binding.totalViewTotal.setVisibility(GONE);
			binding.totalViewPrice.setVisibility(GONE);

			animation = ViewSizeAnimator.create(binding.totalView)
				.setTargetWidth((int) toSize)
				.setEndListener(this::onCollapseEnd);
		}
	}

	private void onCollapseEnd(View view) {
		animation = null;
		state = ExpandState.DID_COLLAPSE;
	}

	public void expand() {
		if (state != ExpandState.DID_EXPAND && state != ExpandState.IS_EXPANDING) {
			state = ExpandState.IS_EXPANDING;
			cancelAnimation();

			animation = ViewSizeAnimator.create(binding.totalView);
			// INVISIBLE rather than GONE keeps the texts in layout while the width grows;
			// onExpandEnd fades them back in.
			binding.totalViewTotal.setVisibility(INVISIBLE);
			binding.totalViewPrice.setVisibility(INVISIBLE);
			animation.wrapWidth()
				.setEndListener(this::onExpandEnd);
		}
	}

	private void onExpandEnd(View view) {
		ViewAnimator.fadeIn().animateViews(binding.totalViewPrice, binding.totalViewTotal);
		animation = null;
		state = ExpandState.DID_EXPAND;
	}

	private void centerIcon() {
		float iconSize = binding.totalViewIcon.getWidth();
		// Equal side padding centres the icon within a square the size of the total view's height:
		// height 48 and icon 24 give 12 px on each side.
		float padding = (binding.totalView.getHeight() - iconSize) / 2.0f;
		binding.totalViewIcon.setPadding((int) padding, 0, (int) padding, 0);
	}

	@Override
	protected void onDetachedFromWindow() {
		cancelAnimation();
		disposeVisibility();
		super.onDetachedFromWindow();
	}

	public void onTotalTapped() {
		clickSubject.onNext(Unit.INSTANCE);
	}

	public Observable observeClicks() {
		// throttleFirst passes the first click and drops the others for the next 500 ms.
		return clickSubject.throttleFirst(500, TimeUnit.MILLISECONDS);
	}

	public void setTotal(double price, int itemCount) {
		updateTotal(price, itemCount, true);
	}

	public void updateTotal(double price, int itemCount, boolean animate) {
		int oldItemCount = this.itemCount;
		this.itemCount = itemCount;
		// Two decimals in the default locale, then any dot becomes a comma: 12.5 gives "12,50"
		// where the locale uses a dot.
		binding.totalViewPrice.setText(String.format(Locale.getDefault(), "%.2f", price).replace(".", ","));
		binding.totalViewBadge.setCountAnimated(itemCount, animate);
		// Visibility is recomputed only when the count crosses zero: 0 to 2 shows (unless hidden),
		// 2 to 0 hides, and 3 to 5 changes only the badge.
		boolean doShow = !hidden && (itemCount > 0) && (oldItemCount <= 0);
		boolean doHide = (itemCount <= 0) && (oldItemCount > 0);
		if (doShow || doHide) {
			updateVisibility(animate);
		}
	}

	public void hide(boolean animate) {
		setHidden(true, animate);
	}

	public void show(boolean animate) {
		setHidden(false, animate);
	}

	public void setHidden(boolean hide, boolean animate) {
		// Repeating the current value returns early, so no visibility animation restarts.
		if (hide == hidden) {
			return;
		} else {
			hidden = hide;
		}

		updateVisibility(animate);
	}

	private void onFadeInEnd(View view, int state, int index, int total) {
		binding.totalViewContainer.setVisibility(VISIBLE);
	}
}
