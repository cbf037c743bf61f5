/*
 * Base for full-screen notification screens that inflate a subclass's content layout into a shared
 * frame and then play an entrance sequence. The image animation fades in and starts its frames,
 * and the header slides up. The top and bottom spacers then collapse while the content fades in,
 * and the continue button slides in last. onViewCreated sets the texts, loads the animation
 * resource and hides the four main views. runPendingActions then triggers the sequence once, after
 * the root view has a size. The continue button and hasCustomPush both lead to the subclass's
 * onContinue.
 */
package app.screens;

import app.animation.AnimatorHelper;
import app.animation.ViewAnimator;
import app.resources.DimenRes;
import app.resources.DrawableRes;
import app.ui.ViewBindingInflater;
import app.ui.ViewUtils;
import app.util2.AnimationUtils2;
import app.util2.Interpolations;

import android.animation.ValueAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dk.zalroza.rema1000.databinding.FragmentAnimatedNotificationBinding;

import kotlin.Unit;

import logging.Logger;

import clicks.ViewClicks;

/**
 * TContentBinding is the subclass's own layout, inflated into the content container, and TListener
 * is handed through to SectionFragment as the host type.
 */
public abstract class AnimatedNotificationFragment<TContentBinding extends ViewBinding,
               TListener extends SectionFragment.SectionHost>
        extends SectionFragment<FragmentAnimatedNotificationBinding, TListener> {

    // region Internal Members
    protected TContentBinding contentBinding;
    /**
     * Holds the frame animation once the resource is loaded. It stays null when loading ran out of
     * memory, which is why startDrawable checks it.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Kept so onDestroyView can cancel the collapse and fade if the view goes away while it is
     * running.
     */
    private ValueAnimator progressAnimator;
    /**
     * Never reset, so the entrance sequence plays at most once per fragment instance even if
     * runPendingActions is called again.
     */
    private boolean animationStarted = false;
    // endregion

    // region Navigation
    @Override public boolean isDarkTheme() { return false; }
    // endregion

    // region Animation
    protected boolean shouldAnimateOnStart() { return true; }

    /**
     * Subclasses that return false from shouldAnimateOnStart can call this themselves when they
     * want the sequence to begin.
     */
    protected void startAnimationOnce() {
        if (animationStarted) return;
        // The flag is set before the sized callback runs, so a second call made while still
        // waiting for layout is also ignored.
        animationStarted = true;

        // startAnimation reads the spacers' heights, which are only meaningful once the root view
        // has been laid out, so the start waits until it has a size.
        ViewUtils.runWhenSized(requireView(), this::startAnimation);
    }

    private void startAnimation() {
        // startDrawable is the fade-in's progress listener, so the frame animation is started from
        // within the fade rather than up front.
        disposables.add(ViewAnimator.fadeIn()
                .setProgressListener(this::startDrawable)
                .animateViews(binding.animatedNotificationAnimation));

        // The header slides up from the bottom after a short delay, overlapping the image fade.
        AnimatorHelper.slideInFromBottomDelayed(binding.animatedNotificationHeader, 100, null);

        // The laid-out heights are captured before anything changes, so each spacer can shrink
        // from its real height down to zero.
        float topStartHeight = binding.animatedNotificationTopSpace.getHeight();
        float bottomStartHeight = binding.animatedNotificationBottomSpace.getHeight();

        // Switching from INVISIBLE to VISIBLE at alpha 0 lets the content take part in layout
        // while the progress callback fades it in.
        binding.animatedNotificationContent.setAlpha(0);
        binding.animatedNotificationContent.setVisibility(View.VISIBLE);


        // One delayed progress animation, eased by DecelerateInterpolator(1.5f), drives the spacer
        // collapse and the content fade together from a single 0 to 1 value.
        progressAnimator = AnimationUtils2.animateProgressDelayed(
                500,
                new DecelerateInterpolator(1.5f),
                3000,
                new AnimationUtils2.ProgressListener() {
                    @Override
                    public void onProgress(float progress) {
                        // Example: a 200 px top spacer at progress 0.25 gives lerp(0.25, 200, 0) =
                        // 150 px, and it reaches 0 at progress 1.
                        int topSpaceHeight = (int)Interpolations.lerp(progress, topStartHeight, 0);
                        ViewGroup.LayoutParams topParams = binding.animatedNotificationTopSpace.getLayoutParams();
                        topParams.height = topSpaceHeight;
                        // Reassigning the params with setLayoutParams requests a relayout, so the
                        // new height takes effect on screen.
                        binding.animatedNotificationTopSpace.setLayoutParams(topParams);

                        int bottomSpaceHeight = (int)Interpolations.lerp(progress, bottomStartHeight, 0);
                        ViewGroup.LayoutParams bottomParams = binding.animatedNotificationBottomSpace.getLayoutParams();
                        bottomParams.height = bottomSpaceHeight;
                        binding.animatedNotificationBottomSpace.setLayoutParams(bottomParams);

                        // Content alpha follows the same progress, so the content is fully opaque
                        // exactly when both spacers reach zero.
                        binding.animatedNotificationContent.setAlpha(progress);
                    }

                    @Override
                    public void onEnd() {
                        // Once the collapse ends, the spacers are set to GONE so they drop out of
                        // layout whatever height they were left at.
                        binding.animatedNotificationTopSpace.setVisibility(View.GONE);
                        binding.animatedNotificationBottomSpace.setVisibility(View.GONE);

                        // The continue button comes last, delayed by the continueButtonOffset
                        // dimension, and its animation is added to disposables with the others.
                        disposables.add(ViewAnimator.slideIn()
                                .withStartDelay(getDimen(DimenRes.continueButtonOffset))
                                .animateViews(binding.animatedNotificationContinue));
                    }
                });
    }

    /**
     * The signature matches the view animator's progress callback. The arguments are ignored, and
     * the call only starts the frame animation if one was loaded.
     */
    private void startDrawable(@SuppressWarnings("unused") View view, @SuppressWarnings("unused") int index, @SuppressWarnings("unused")  int total) {
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }
    // endregion

    // region Transitions
    @Override public boolean hasCustomPush() {
        // Continue right away and consume the event
        onContinue();
        // Consumes the push: onContinue runs immediately, and true is returned to report that this
        // fragment handled it.
        return true;
    }
    // endregion

    // region Abstract Members
    protected abstract Class<TContentBinding> getContentClass();
    /**
     * onViewCreated casts the drawable loaded from this resource to AnimationDrawable.
     */
    protected abstract int getAnimationRes();
    protected abstract CharSequence getHeaderText();
    protected abstract CharSequence getContinueText();
    /**
     * Called both from the continue button and from hasCustomPush.
     */
    protected abstract void onContinue();
    // endregion

    // region Lifecycle
    @Override
    public void runPendingActions() {
        super.runPendingActions();
        // Subclasses can return false here to hold the sequence back and call startAnimationOnce
        // later.
        if (shouldAnimateOnStart()) {
            startAnimationOnce();
        }
    }

    @Override
    public void onDestroyView() {
        // Still null if the view is destroyed before startAnimation ever ran.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);

        // Inflate the content into the container
        contentBinding = (TContentBinding) ViewBindingInflater.inflate(
                binding.animatedNotificationContent,
                getContentClass(),
                getComponentThemeStyleResource(),
                true,
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        // Add bottom margin padding to the scroll view
        addContentMarginBottomPadding(binding.animatedNotificationScrollView);

        // An OutOfMemoryError while loading the animation is logged and recorded in Crashlytics.
        // The permission_allow drawable is shown instead, leaving animationDrawable null.
        try {
            binding.animatedNotificationAnimation.setImageResource(getAnimationRes());
            animationDrawable = (AnimationDrawable) binding.animatedNotificationAnimation.getDrawable();
        } catch (OutOfMemoryError e) {
            Logger.logError(e);
            FirebaseCrashlytics.getInstance().recordException(e);
            binding.animatedNotificationAnimation.setImageResource(DrawableRes.permission_allow);
        }

        binding.animatedNotificationHeader.setText(getHeaderText());
        binding.animatedNotificationContinue.setText(getContinueText());


        // All four views start INVISIBLE rather than GONE, so they keep their place in layout
        // until the entrance sequence reveals them.
        binding.animatedNotificationAnimation.setVisibility(View.INVISIBLE);
        binding.animatedNotificationHeader.setVisibility(View.INVISIBLE);
        binding.animatedNotificationContent.setVisibility(View.INVISIBLE);
        binding.animatedNotificationContinue.setVisibility(View.INVISIBLE);

        // The click subscription is held in disposables like the animations are.
        disposables.add(ViewClicks.of(binding.animatedNotificationContinue).subscribe(this::onContinueClicked));
    }

    @Override protected Class<FragmentAnimatedNotificationBinding> getBindingClass() { return FragmentAnimatedNotificationBinding.class; }
    // endregion

    // region Event Handling
    private void onContinueClicked(Unit ignore) {
        onContinue();
    }
    // endregion
}
