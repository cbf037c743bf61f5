/*
 * Shows a support screen as a card that opens with a circular reveal centred on the close button
 * and shrinks back to it before the activity actually closes. expandState drives the flow:
 * onCreate starts the expand, and finish reaches super.finish only in DID_COLLAPSE. In any other
 * state finish plays the collapse instead, and the end of that animation calls finish again.
 * Window insets are tracked from onAttachedToWindow and applied to the root view.
 */
package dk.zalroza.rema1000.app.activity;

import app.animation.Interpolators;
import app.animation.ViewAnimator;
import io.reactivex.disposables.CompositeDisposable;
import com.jakewharton.rxbinding3.view.RxView;
import app.resources.DimenRes;
import app.resources.IntRes;
import resources.StyleRes;
import kotlin.Unit;
import support.activity.BaseSupportActivity;
import view.ThemedResources;
import app.ui.GuidelineInsetsController;
import app.ui.ViewBindingInflater;
import app.ui.WindowInsetsTracker;
import clicks.ViewClicks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.WindowCompat;
import androidx.viewbinding.ViewBinding;

import dk.zalroza.rema1000.databinding.ActivitySupportBinding;
import dk.zalroza.rema1000.widget.SearchBarWidget.ExpandState;

public class VigoSupportActivity extends BaseSupportActivity implements ThemedResources, GuidelineInsetsController.ContentPaddingProvider
{
	private final CompositeDisposable disposables3 = new CompositeDisposable();
	private GuidelineInsetsController insetsListener;
	private ActivitySupportBinding binding;
	private WindowInsetsTracker windowInsets;
	/**
	 * Starts at DID_COLLAPSE so the first onCreate triggers animateExpand, then moves through
	 * IS_EXPANDING, DID_EXPAND and IS_COLLAPSING.
	 */
	private ExpandState expandState = ExpandState.DID_COLLAPSE;
	private Animator currentAnimator;
	private int animDuration;
	private int cardElevation;

	@Override
	protected ViewBinding inflateBinding(LayoutInflater inflater)
	{
		// The theme comes from the theme_style_resource extra, with StyleRes.supportTheme as the
		// fallback; binding is kept for the accessors below.
		int themeId = getIntent().getIntExtra("theme_style_resource", StyleRes.supportTheme);
		binding = (ActivitySupportBinding)ViewBindingInflater.inflate(this, ActivitySupportBinding.class, themeId);
		return binding;
	}

	@Override
	public CompositeDisposable getSubscriptions()
	{
		return getDisposables();
	}

	private boolean shouldAnimateButton()
	{
		return getIntent().getBooleanExtra("animate_button", false);
	}

	@Override
	public void finish()
	{
		// While expanded, a first call only starts the collapse, whose end listener sets
		// DID_COLLAPSE and calls finish again to close.
		if (expandState == ExpandState.DID_COLLAPSE) {
			super.finish();
		}
		else {
			hideKeyboard();
			animateCollapse();
		}
	}

	@Override
	public WindowInsetsTracker getInsetsStream()
	{
		// Null until onAttachedToWindow has run.
		return windowInsets;
	}

	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		windowInsets = new WindowInsetsTracker(this);
		insetsListener = new GuidelineInsetsController(binding.getRoot());
		getDisposables().add(windowInsets.observeInsets().subscribe(insetsListener::applyInsets));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Set before super.onCreate so the window lays out edge to edge, leaving the insets to the
		// subscription made in onAttachedToWindow.
		WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
		super.onCreate(savedInstanceState);
		// binding is assigned only in inflateBinding, so super.onCreate is expected to have called
		// it by this point.
		binding.supportProgressBar.setProgressVisible(false);
		cardElevation = getDimensionPixelSize(DimenRes.cardElevation);
		animDuration = getInteger(IntRes.animDuration);

		// Both close paths drop clicks while any animation runs, so a tap mid-expand or
		// mid-collapse starts nothing.
		getDisposables().add(
			ViewClicks.clicks(binding.supportButtonClose)
				.filter(e -> expandState == ExpandState.DID_EXPAND)
				.subscribe(e -> finish()));

		getDisposables().add(
			RxView.clicks(binding.supportBackgroundOverlay)
				.filter(e -> expandState == ExpandState.DID_EXPAND)
				.subscribe(e -> finish()));

		if (expandState == ExpandState.DID_COLLAPSE) {
			animateExpand();
		}
	}

	private Point computeRevealCenter()
	{
		Point point = new Point();
		if (binding != null) {
			// x is the close button's horizontal centre. y is the button's vertical centre minus
			// the card's top: a card top of 200 and a button at 150 with height 40 give -(200 -
			// 170) = -30. Without a binding the point stays at 0,0.
			point.x = (int)(binding.supportButtonClose.getX() + binding.supportButtonClose.getWidth() / 2f);
			point.y = (int)-(binding.supportCardView.getY() - (binding.supportButtonClose.getY() + binding.supportButtonClose.getHeight() / 2f));
		}
		return point;
	}

	private float computeRevealRadius(View targetView)
	{
		float width = targetView.getWidth();
		float height = targetView.getHeight();

		// The card's diagonal: a 300 x 400 card gives sqrt(90000 + 160000) = 500.
		return (float)Math.sqrt(width * width + height * height);
	}

	private void animateExpand()
	{
		if (binding == null) {
			return;
		}
		boolean isAnimatedButton = shouldAnimateButton();
		View targetView = binding.supportCardView;
		expandState = ExpandState.IS_EXPANDING;
		// Card and overlay are hidden before any deferral, and the card becomes visible only in
		// onAnimationStart.
		targetView.setVisibility(View.INVISIBLE);
		binding.supportBackgroundOverlay.setAlpha(0);

		if (isAnimatedButton) {
			binding.supportButtonClose.setVisibility(View.INVISIBLE);
		}

		// An unmeasured card cannot size the reveal, so the method waits for the first layout
		// event and runs again through onLayoutReady while the state stays IS_EXPANDING.
		if (targetView.getWidth() == 0 || targetView.getHeight() == 0) {
			getDisposables().add(ViewClicks.layoutEvents(targetView)
				.firstElement()
				.subscribe(this::onLayoutReady));
			return;
		}
		getDisposables().add(
			ViewAnimator.fadeIn()
				.setDuration(animDuration)
				.animateViews(binding.supportBackgroundOverlay));

		if (isAnimatedButton) {
			getDisposables().add(
				ViewAnimator.overshootIn()
					.setDuration(animDuration)
					.animateViews(binding.supportButtonClose));
		}

		Point center = computeRevealCenter();

		currentAnimator = ViewAnimationUtils.createCircularReveal(targetView, center.x, center.y, 0, computeRevealRadius(targetView));
		currentAnimator.setDuration(animDuration);
		currentAnimator.setInterpolator(Interpolators.DECELERATE);

		currentAnimator.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationEnd(Animator animation)
			{
				currentAnimator = null;
				expandState = ExpandState.DID_EXPAND;
			}

			@Override
			public void onAnimationStart(Animator animation)
			{
				targetView.setVisibility(View.VISIBLE);
			}
		});
		currentAnimator.start();
	}

	private void onLayoutReady(Unit signal)
	{
		animateExpand();
	}

	private void animateCollapse()
	{
		if (binding == null) {
			return;
		}
		final View targetView = binding.supportCardView;

		// Set at once so the click filters drop further taps during the collapse.
		expandState = ExpandState.IS_COLLAPSING;

		binding.supportBackgroundOverlay.animate()
			.alpha(0)
			.setDuration(animDuration)
			.setInterpolator(Interpolators.ACCELERATE);

		binding.supportActionViewContainer.animate()
			.alpha(0)
			.setDuration(animDuration)
			.setInterpolator(Interpolators.ACCELERATE);

		if (shouldAnimateButton()) {
			getDisposables().add(
				ViewAnimator.zoomOut()
					.setDuration(animDuration)
					.animateViews(binding.supportButtonClose));
		}

		Point center = computeRevealCenter();

		// The reverse reveal runs from the diagonal radius down to 0 around the same centre as the
		// expand.
		currentAnimator = ViewAnimationUtils.createCircularReveal(targetView, center.x, center.y, computeRevealRadius(targetView), 0);
		currentAnimator.setDuration(animDuration);
		currentAnimator.setInterpolator(Interpolators.ACCELERATE);

		currentAnimator.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationEnd(Animator animation)
			{
				currentAnimator = null;
				expandState = ExpandState.DID_COLLAPSE;
				targetView.setVisibility(View.INVISIBLE);
				// expandState is already DID_COLLAPSE here, so this call reaches super.finish.
				finish();
			}
		});
		currentAnimator.start();
	}

	@Override
	public ViewGroup getTransitionRoot()
	{
		return binding.getRoot();
	}

	@Override
	protected void onPause()
	{
		disposables3.clear();
		super.onPause();
		// no animation is wanted
		overridePendingTransition(0, 0);
	}

	@Override
	public FrameLayout getActionContainer()
	{
		return binding.supportActionViewContainer;
	}

	@Override
	public ViewGroup getContentContainer()
	{
		return binding.supportFragmentContainer;
	}

	@Override
	public View getLoadingView()
	{
		return binding.supportProgressBar;
	}

	@Override
	public View getHeaderView()
	{
		return binding.supportCardView;
	}
}
