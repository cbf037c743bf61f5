/*
 * Card-style screen over the blurred background: subclass content goes into a scrollable card that
 * slides up from the bottom on push and drops off the bottom on pop. The card switches between a
 * progress indicator, its content and an error view. refreshVisibility, onCancel, onRefresh2 and
 * showError all go through updateState, which toggles the progress view, fades the content
 * container and then reveals the content root unless an error is showing. The close button and,
 * unless disabled, overlay taps dismiss the card when it is dismissible.
 */
package app.screens;

import app.animation.Interpolators;
import app.animation.ViewAnimator;
import app.resources.DimenRes;
import app.ui.ViewBindingInflater;
import app.util2.Task;

import io.reactivex.Observable;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.viewbinding.ViewBinding;

import dk.zalroza.rema1000.databinding.FragmentContextBinding;

import kotlin.Unit;

import clicks.ViewClicks;

public abstract class ContextCardFragment<TContentBinding extends ViewBinding, TListener extends BaseBlurFragment.FragmentListener>
        extends BaseBlurFragment<FragmentContextBinding, TListener> {

    // region Internal Members
    protected TContentBinding contentBinding;

    /**
     * Set when animateIn's slide ends. onRefresh2 passes it as the animate flag, so refreshes that
     * arrive during the entry slide are applied without animation.
     */
    private boolean animationFinished = false;
    // endregion

    // region Navigation
    @Override public boolean isLightTheme() { return false; }
    // endregion

    // region Blur Background
    @Override
    protected void captureBlur(View source, ImageView backgroundImage, Runnable onCaptured) {
        // When the blur fade is skipped, no blur is captured, but onCaptured is still posted so
        // the push start still happens.
        if (shouldSkipBlurFade()) {
            backgroundImage.post(onCaptured);
        } else {
            super.captureBlur(source, backgroundImage, onCaptured);
        }
    }
    // endregion

    // region Animation
    @Override
    protected void animateOut(Task onEnd) {
        // Moves the card's top edge to the root's bottom, sliding it fully off screen, then calls
        // onEnd so the pop transition can finish.
        binding.contextCardView.animate()
                .y(binding.getRoot().getBottom())
                .scaleX(1)
                .scaleY(1)
                .setDuration(250)
                .setInterpolator(Interpolators.ACCELERATE)
                .withEndAction(onEnd::execute);
    }

    @Override
    protected void animateIn() {
        // The offset is root height minus card top, so the card starts just below the root. For
        // example, a root of 2000 and a card y of 800 give translationY 1200, which is then
        // animated back to 0.
        binding.contextCardView.setTranslationY(binding.getRoot().getHeight() - binding.contextCardView.getY());
        binding.contextCardView.setScaleX(1);
        binding.contextCardView.setScaleY(1);
        binding.contextCardView.setVisibility(View.VISIBLE);

        // The end action sets animationFinished, which later lets onRefresh2 animate.
        binding.contextCardView.animate()
                .translationY(0)
                .scaleX(1)
                .scaleY(1)
                .setDuration(350)
                .setInterpolator(Interpolators.PATH_SMOOTH)
                .withEndAction(this::markAnimationFinished);
    }
    // endregion

    // region Transitions
    @Override public boolean hasCustomPush() { return !isDismissible(); }
    // endregion

    // region Window Insets
    protected void applyEndMargin(View view) {
        // Does nothing before the content is inflated or after onDestroyView, when contentBinding
        // is null.
        if (contentBinding == null) return;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Adds to the existing end margin instead of replacing it, so each call adds another
        // contextEndMargin.
        params.setMarginEnd(params.getMarginEnd() + getDimen(DimenRes.contextEndMargin));
        view.setLayoutParams(params);
    }
    // endregion

    // region Lifecycle
    @Override
    public void onDestroyView() {
        // Cleared before super so that withContentBinding stops acting on content from a destroyed
        // view.
        contentBinding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);

        binding.contextProgressView.bindLifecycle(getViewLifecycleOwner());
        // contentBinding is still null on first creation, so the reveal step is skipped. isResumed
        // is false during onViewCreated, so nothing animates.
        refreshVisibility(false);

        // Inflate the content into the container
        contentBinding = (TContentBinding) ViewBindingInflater.inflate(
                binding.contextContentContainer,
                getContentClass(),
                getComponentThemeStyleResource(),
                true,
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        // Set up close / background tap
        Observable<Unit> dismiss = ViewClicks.of(binding.contextButtonClose);

        // Overlay taps are merged into the close button's stream unless a subclass disables them.
        if (!isOverlayTapDisabled()) {
            dismiss = dismiss.mergeWith(ViewClicks.of(binding.contextBackgroundOverlay));
        }

        disposables.add(dismiss.subscribe(this::onCloseClicked));

        if (hasNoContentPadding()) {
            binding.contextContentContainer.setPadding(0, 0, 0, 0);
        }

        if (hidesGradients()) {
            binding.contextContentGradientTop.setVisibility(View.GONE);
            binding.contextContentGradientBottom.setVisibility(View.GONE);
        }

        // Posted so the scroll reset runs after the pending layout. scrollToTop checks binding
        // because the view may be gone by then.
        binding.contextScrollView.post(this::scrollToTop);
    }
    // endregion

    // region Overrides for Subclasses
    protected boolean isDismissible() { return true; }
    protected abstract Class<TContentBinding> getContentClass();
    @Override protected Class<FragmentContextBinding> getBindingClass() { return FragmentContextBinding.class; }
    @Override protected ImageView getBackgroundImage(FragmentContextBinding binding) { return binding.contextBackground; }
    @Override protected View getBackgroundOverlay(FragmentContextBinding binding) { return binding.contextBackgroundOverlay; }
    protected boolean hidesGradients() { return false; }
    protected boolean hasNoContentPadding() { return false; }
    protected boolean isOverlayTapDisabled() { return false; }
    protected boolean shouldSkipBlurFade() { return false; }
    /**
     * Call this before changing the card's or the progress view's layout so the bounds change is
     * animated. It does nothing when there is no binding.
     */
    protected void animateLayoutChange() {
        if (binding != null) {
            Transition bounds = new ChangeBounds();
            bounds.addTarget(binding.contextCardView);
            bounds.addTarget(binding.contextProgressView);
            TransitionManager.beginDelayedTransition(binding.getRoot(), bounds);
        }
    }
    // endregion

    // region Event Handling
    private void onCloseClicked(Unit ignored) {
        // Non-dismissible cards ignore both close-button and overlay taps.
        if (!isDismissible()) return;

        // popToSection only runs when hasCustomPop returns false.
        if (!hasCustomPop()) {
            popToSection();
        }
    }
    // endregion

    // region Animation
    private void markAnimationFinished() {
        animationFinished = true;
    }
    // endregion

    // region Scrolling
    private void scrollToTop() {
        // Guards against the posted call arriving after the view was destroyed.
        if (binding == null) return;
        binding.contextScrollView.setScrollY(0);
    }
    // endregion

    // region Visibility
    protected void refreshVisibility(boolean showProgress) {
        // Animates only while resumed, and always tries to reveal the content root once progress
        // is hidden.
        updateState(showProgress, isResumed(), true);
    }

    /**
     * showError passes false for resumeAfterProgress so the content root it just hid is not
     * revealed again.
     */
    private void updateState(boolean isProgressShown, boolean animate, boolean resumeAfterProgress) {
        withBinding(contextBinding -> updateContent(isProgressShown, animate, contextBinding));

        if (!isProgressShown && resumeAfterProgress) {
            withContentBinding(binding -> revealView(animate, binding));
        }
    }

    private void updateContent(boolean isProgressShown, boolean animate, FragmentContextBinding contextBinding) {
        contextBinding.contextProgressView.showProgress(isProgressShown, animate);

        if (animate) {
            // Showing progress fades the container out to INVISIBLE, and hiding it fades the
            // container in. These animations go into resumeDisposables, while the others use
            // disposables.
            resumeDisposables.add((isProgressShown ? ViewAnimator.fadeOut().setEndVisibility(View.INVISIBLE) : ViewAnimator.fadeIn())
                    .animateViews(contextBinding.contextContentContainer));
        } else {
            // Alpha is reset to 1 in case an earlier fade left the container partly transparent.
            contextBinding.contextContentContainer.setAlpha(1);
            contextBinding.contextContentContainer.setVisibility(isProgressShown ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public void onRefresh2() {
        // Animates the switch only if the entry slide has already finished.
        updateState(false, animationFinished, true);
    }

    @Override
    public void onCancel() {
        // Switches the card back to the progress state.
        refreshVisibility(true);
    }

    private void revealView(boolean animate, ViewBinding bridgeView) {
        View view = bridgeView.getRoot();
        // Only a hidden root is revealed, so repeated refreshes don't replay the scale-and-fade.
        if (view.getVisibility() != View.VISIBLE) {
            if (animate) {
                disposables.add(ViewAnimator.scaleFadeIn().animateViews(view));
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    // Runs the action only while the content binding exists
    protected void withContentBinding(SectionFragment.BindingConsumer<TContentBinding> action) {
        // Read into a local so the null check and the call see the same value.
        TContentBinding content = contentBinding;
        if (content != null) {
            action.bind(content);
        }
    }
    // endregion

    // region Error Handling
    protected void showError(Throwable e, Task onRetry) {
        withBinding(binding -> showErrorView(e, onRetry, binding));
    }

    private void showErrorView(Throwable e, Task onRetry, FragmentContextBinding binding) {
        // The content root is hidden first. updateState then hides progress and shows the
        // container without revealing the root again.
        contentBinding.getRoot().setVisibility(View.INVISIBLE);
        binding.contextErrorView.showError(e);

        updateState(false, true, false);

        if (onRetry != null) {
            // A retry handler is only subscribed when onRetry is given.
            disposables.add(binding.contextErrorView.observeButtonClicks().subscribe(ignored -> executeAction(onRetry, (Unit) ignored)));
        }
    }

    /**
     * Adapts the Unit click event so it can run a Task.
     */
    private static void executeAction(Task action, Unit ignored) {
        action.execute();
    }
    // endregion
}
