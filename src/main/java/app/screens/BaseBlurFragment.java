/*
 * Base for screens drawn over a blurred snapshot of the host's content. onCreateView binds the
 * background image and the dim overlay from the subclass's binding, hides both, and asks the host
 * for its blur source view. If that view has a size, the blur is computed asynchronously and put
 * into the image before the push starts. If it has no size, the push starts at once and only the
 * overlay is shown. When shouldDeferStart is true, the start waits until onEntered marks the
 * fragment ready.
 */
package app.screens;

import android.animation.Animator;
import android.content.Context;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import activity.BlurSourceHost;

import dialog.Messenger;

import app.animation.AnimatorHelper;
import app.animation.Interpolators;
import app.ui.BlurHelper;
import app.util2.Task;

import dk.zalroza.rema1000.app.fragment.transition.TransitionListener;

/**
 * TFragmentListener must be the FragmentListener interface below, because onCreateView casts host
 * to it to get the blur source.
 */
public abstract class BaseBlurFragment<TBinding extends ViewBinding,
                TFragmentListener extends BaseBlurFragment.FragmentListener>
        extends SectionFragment<TBinding, TFragmentListener> {

    // region Live Cycle
    @Override public boolean shouldHideInitially() { return true; }
    // endregion

    // region Internal Members
    private ImageView backgroundImage;
    private View overlayView;
    /**
     * Set by onEntered. When shouldDeferStart is true, the push cannot start until this flag is
     * true.
     */
    private boolean isReady = false;
    /**
     * Records that startOrDefer ran before the fragment was ready, so onEntered can run the start
     * it held back.
     */
    private boolean hasPendingStart = false;
    // endregion

    // region Blur Background
    protected float getOverlayAlpha() { return 0.5f; }

    /**
     * The blur runs asynchronously, and onCaptured is only invoked after the resulting bitmap has
     * been placed in the image.
     */
    protected void captureBlur(View source, ImageView backgroundImage, Runnable onCaptured) {
        BlurHelper.blurAsync(
                source,
                blur -> applyBlurredBitmap(backgroundImage, onCaptured, blur));
    }

    private static void applyBlurredBitmap(ImageView backgroundImage, Runnable onCaptured, Bitmap blur) {
        backgroundImage.setImageBitmap(blur);
        // Posting to the image view runs onCaptured on the UI thread after the bitmap has been
        // assigned, so the start sees the blurred image in place.
        backgroundImage.post(onCaptured);
    }
    // endregion

    // region Deferred Start
    protected boolean shouldDeferStart() { return false; }
    /**
     * Marks the fragment ready and runs any start that was held back. The pending flag is cleared
     * first, so that start runs only once.
     */
    protected void onEntered() {
        isReady = true;
        if (hasPendingStart) {
            hasPendingStart = false;
            tryStartPush();
        }
    }
    // endregion

    // region Transitions
    @Override
    public void playCustomPop(TransitionListener listener) {
        // animateOut's end drives listener.onEnd, while onStart comes from the background fade's
        // start, so onStart only fires when a background image is bound.
        animateOut(listener::onEnd);

        if (backgroundImage != null) {
            backgroundImage.animate()
                    .alpha(0)
                    .setDuration(200)
                    .setInterpolator(new AccelerateInterpolator())
                    .setListener(new AnimatorHelper.EndAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            listener.onStart();
                        }

                    });
        }

        if (overlayView != null) {
            // The overlay fades out alongside without a listener, so it has no effect on the
            // transition callbacks.
            overlayView.animate()
                    .alpha(0)
                    .setDuration(200)
                    .setInterpolator(Interpolators.ACCELERATE);
        }
    }

    @Override
    protected void playCustomPush(TransitionListener listener) {
        // animateIn is called first, so the subclass animation begins together with the background
        // fade.
        animateIn();

        if (backgroundImage != null) {
            // Alpha is set to 0 before VISIBLE, so the image, which has been GONE since
            // onCreateView, does not flash at full opacity.
            backgroundImage.setAlpha(0);
            backgroundImage.setVisibility(View.VISIBLE);
            backgroundImage.animate()
                    .alpha(1)
                    .setDuration(200)
                    .setInterpolator(Interpolators.DECELERATE)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            listener.onEnd();
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            listener.onStart();
                        }

                    });
        } else {
            // With no background image there is nothing to wait for, so the transition is reported
            // as started and ended immediately.
            listener.onStart();
            listener.onEnd();
        }

        if (overlayView != null) {
            overlayView.setAlpha(0);
            overlayView.setVisibility(View.VISIBLE);
            // The overlay fades up to getOverlayAlpha rather than 1, which is 0.5 by default, so
            // the blurred image stays partly visible through it.
            overlayView.animate()
                    .alpha(getOverlayAlpha())
                    .setInterpolator(Interpolators.DECELERATE);
        }
    }

    /**
     * Example: if shouldDeferStart is true and onEntered has not yet run, this only sets
     * hasPendingStart, and onEntered later calls tryStartPush.
     */
    private void startOrDefer() {
        if (shouldDeferStart() && !isReady) {
            hasPendingStart = true;
        } else {
            tryStartPush();
        }
    }

    /**
     * Runs a custom animation that should be played when the content is being popped off this
     * fragment. Call onEnd when finished.
     */
    protected abstract void animateOut(Task onEnd);

    /**
     * Runs a custom animation. This method is invoked at the same time as the background fade-in
     * animation so the animations can be added in sync.
     */
    protected abstract void animateIn();

    // endregion

    // region Lifecycle
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        withBinding(binding -> bindViews(binding));

        // Both views start GONE and playCustomPush reveals them. The overlay alpha is set ahead of
        // time so the no-blur path can show it as is.
        if (backgroundImage != null) {
            backgroundImage.setVisibility(View.GONE);
        }

        if (overlayView != null) {
            overlayView.setAlpha(getOverlayAlpha());
            overlayView.setVisibility(View.GONE);
        }

        // Without a host, neither a blur nor a start is requested here.
        if (this.host != null) {
            View source = ((FragmentListener) this.host).getBlurSourceView();
            // A source with zero width or height cannot be blurred. The start then goes ahead at
            // once, and the overlay is shown alone at its preset alpha.
            if (source.getWidth() > 0 && source.getHeight() > 0) {
                if (backgroundImage != null) {
                    captureBlur(source, backgroundImage, this::startOrDefer);
                }
            } else {
                startOrDefer();

                if (overlayView != null) {
                    overlayView.setVisibility(View.VISIBLE);
                }
            }
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared so the transition code, which null-checks both views, no longer touches views
        // from the destroyed hierarchy.
        backgroundImage = null;
        overlayView = null;
        super.onDestroyView();
    }

    private void bindViews(ViewBinding binding) {
        backgroundImage = getBackgroundImage((TBinding)binding);
        overlayView = getBackgroundOverlay((TBinding)binding);
    }

    protected abstract ImageView getBackgroundImage(TBinding binding);
    protected abstract View getBackgroundOverlay(TBinding binding);

    // endregion

    // region Fragment Listener
    public interface FragmentListener extends SectionFragment.SectionHost {
        /**
         * A dialog shown over the host (an activity).
         */
        default Messenger createDialog() {
            // Casts the host to Context, so the implementing host has to be one, for example an
            // activity.
            return Messenger.create((Context) this);
        }

        default View getBlurSourceView() {

            // The default requires the host to also implement BlurSourceHost and throws
            // IllegalStateException otherwise, so other hosts must override this method.
            if (!(this instanceof BlurSourceHost)) {
                throw new IllegalStateException("Parent activity of BaseBlurFragment must implement BaseBlurFragment.FragmentListener and override getBlurFragmentSource()");
            }

            return ((BlurSourceHost) this).getBlurSource();
        }
    }
    // endregion
}
