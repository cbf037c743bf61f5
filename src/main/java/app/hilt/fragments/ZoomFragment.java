/*
 * Base for a full-screen zoomed image shown over a blurred background. createArguments records the
 * source view's screen position, size and bitmap. onViewCreated shows that bitmap and wires up
 * pinch and close handling, and animateIn measures the image's laid-out frame and animates from
 * the source frame to it. animateOut runs the reverse animation and notifies any target fragment,
 * while subclasses supply the full image through loadImage.
 */
package app.hilt.fragments;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import dk.zalroza.rema1000.databinding.FragmentZoomBinding;

import app.animation.ViewAnimator;

import app.bitmaps.DrawableBitmaps;

import app.screens.BaseBlurFragment;

import app.ui.ViewUtils;

import app.util2.AnimationUtils2;
import app.util2.Interpolations;
import app.util2.Task;

import logging.Logger;

public abstract class ZoomFragment<TListener extends BaseBlurFragment.FragmentListener> extends BaseBlurFragment<FragmentZoomBinding, TListener> {

    /**
     * Animate towards other position and size.
     *
     * @param fromPosition start position
     * @param fromSize     start size
     * @param toPosition   target position
     * @param toSize       target size
     */
    private void animateTo(final Point fromPosition, final Point fromSize, final Point toPosition, final Point toSize, final Task onEnd) {
        // Only one animation runs at a time, because any running one is cancelled first; when the
        // binding is gone, the method returns without calling onEnd.
        cancelAnimation();
        if (!hasBinding()) {
            return;
        }
        if (binding.zoomImage.getVisibility() != View.VISIBLE) {
            binding.zoomImage.setVisibility(View.VISIBLE);
        }
        // Over 250 ms with deceleration, each progress step interpolates position and size between
        // the two frames and applies them through setTransform.
        animator = AnimationUtils2.animateProgress(250, new DecelerateInterpolator(), new AnimationUtils2.ProgressListener() {
            @Override
            public void onProgress(float progress) {
                float x = Interpolations.lerp(progress, fromPosition.x, toPosition.x);
                float y = Interpolations.lerp(progress, fromPosition.y, toPosition.y);
                float width = Interpolations.lerp(progress, fromSize.x, toSize.x);
                float height = Interpolations.lerp(progress, fromSize.y, toSize.y);
                setTransform(x, y, width, height);
            }

            @Override
            public void onEnd() {
                // The field is cleared on completion, so a later cancelAnimation finds nothing to
                // cancel.
                animator = null;
                if (onEnd != null) {
                    onEnd.execute();
                }
            }
        });
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void removeTempBitmap() {
        getSafeArguments().remove("temp_bitmap");
    }

    /**
     * Captures the source view's on-screen location, its size and, when one can be extracted, its
     * bitmap; a null bitmap is stored as is and skipped later in onViewCreated.
     */
    public static Bundle createArguments(ImageView image) {

        // Keep start position and content size
        Point originPosition = ViewUtils.getScreenLocation(image);
        Point originSize = ViewUtils.getSize(image);

        // Grab our underlying drawable if possible to have something initially to display
        Bitmap tempBitmap = DrawableBitmaps.extractBitmapFromView(image);

        // Apply arguments
        Bundle arguments = new Bundle();
        arguments.putParcelable("origin_position", originPosition);
        arguments.putParcelable("origin_size", originSize);
        arguments.putParcelable("temp_bitmap", tempBitmap);
        return arguments;
    }

    private Bitmap getTempBitmap() {
        return (Bitmap) getSafeArguments().getParcelable("temp_bitmap");
    }

    private void animateOpen() {
        animateTo(originPosition, originSize, imagePosition, imageSize, null);
    }

    private void onCloseClicked(View view) {
        popToSection();
    }

    private boolean onTouch(ScaleGestureDetector pGestureDetector, View view, MotionEvent event) {
        if (!hasBinding()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A non-null pinchFocus means a pinch happened during this gesture, so the close
                // button that the pinch hid is brought back.
                if (pinchFocus != null) {
                    disposables.add(ViewAnimator.overshootIn().animateViews(binding.zoomClose));
                }
                // On release, the image eases back to unscaled and untranslated, undoing the
                // pinch.
                binding.zoomImage.animate()
                        .scaleX(1)
                        .scaleY(1)
                        .translationX(0)
                        .translationY(0)
                        .setInterpolator(new DecelerateInterpolator());
                return true;
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any snap-back still running and moves the pivot to the centre,
                // so pinching scales about the middle. It also takes the current scale as the base
                // for this gesture.
                binding.zoomImage.animate().cancel();
                binding.zoomImage.setPivotX(binding.zoomImage.getWidth() * .5f);
                binding.zoomImage.setPivotY(binding.zoomImage.getHeight() * .5f);
                pinchScale = binding.zoomImage.getScaleX();
                pinchFocus = null;
                return pGestureDetector.onTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                if (pGestureDetector.isInProgress()) {
                    return pGestureDetector.onTouchEvent(event);
                }
                return pGestureDetector.onTouchEvent(event);
        }
        // All other actions go straight to the scale detector.
        return pGestureDetector.onTouchEvent(event);
    }

    @Override
    protected void animateOut(Task pForMessenger) {
        // Without a binding or any of the captured frames no animation can run, so the end task
        // runs immediately.
        if (!hasBinding() || imageSize == null || originPosition == null || originSize == null) {
            pForMessenger.execute();
        } else {
            // The pivot is reset to the top-left because a pinch moves it to the centre, and
            // setTransform relies on a top-left pivot.
            binding.zoomImage.setPivotX(0);
            binding.zoomImage.setPivotY(0);
            // Animates from the current position and laid-out size back to the source frame;
            // pForMessenger runs when that animation ends.
            animateTo(ViewUtils.getPosition(binding.zoomImage), imageSize, originPosition, originSize, pForMessenger);
            disposables.add(ViewAnimator.zoomOut().animateViews(binding.zoomClose));
        }
        // The target fragment receives RESULT_OK at once, before any closing animation finishes.
        Fragment target = getTargetFragment();
        if (target != null) {
            target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
        }
    }

    @Override
    protected void animateIn() {
        binding.zoomClose.setVisibility(View.INVISIBLE);

        // The stored screen location is converted to coordinates relative to the content view, so
        // both frames share one coordinate space with the image's own position.
        Point relativeScreenLocation = getSafeArguments().getParcelable("origin_position");
        originPosition = ViewUtils.getRelativeLocation(getContentView(), relativeScreenLocation);
        originSize = getSafeArguments().getParcelable("origin_size");
        imageSize = ViewUtils.getSize(binding.zoomImage);
        imagePosition = ViewUtils.getPosition(binding.zoomImage);
        // Posting defers the opening animation until after this call returns, once the frames
        // above are set.
        binding.zoomImage.post(() -> animateOpen());

        disposables.add(ViewAnimator.overshootIn().animateViews(binding.zoomClose));
    }

    @Override
    protected boolean shouldDeferStart() {
        return true;
    }

    @Override
    protected boolean tryStartPush() {
        boolean contentVisible = super.tryStartPush();
        if (!contentVisible) {
            binding.zoomImage.setVisibility(View.VISIBLE);
        }
        return contentVisible;
    }

    protected abstract void loadImage(ImageView pImage, Bitmap pTempBitmap);

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.zoomClose.setOnClickListener(v -> onCloseClicked(v));

        ScaleGestureDetector gestureDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (hasBinding()) {
                    // pinchScale accumulates across scale events: starting at 1, factors of 1.1
                    // and then 1.2 give 1.32.
                    pinchScale *= detector.getScaleFactor();
                    binding.zoomImage.setScaleX(pinchScale);
                    binding.zoomImage.setScaleY(pinchScale);
                    int focusX = (int) detector.getFocusX();
                    int focusY = (int) detector.getFocusY();
                    // The first scale event of a gesture records the focus and hides the close
                    // button. Later events shift the image by how far the focus has moved: a first
                    // focus of (200,300) and a current one of (230,280) give a translation of
                    // (30,-20).
                    if (pinchFocus == null) {
                        pinchFocus = new Point(focusX, focusY);
                        disposables.add(ViewAnimator.zoomOut().animateViews(binding.zoomClose));
                    } else {
                        binding.zoomImage.setTranslationX(focusX - pinchFocus.x);
                        binding.zoomImage.setTranslationY(focusY - pinchFocus.y);
                    }
                }
                return true;
            }
        });

        // The touch listener sits on the whole content view, so a pinch anywhere on the screen
        // zooms the image.
        getContentView().setOnTouchListener((v, e) -> onTouch(gestureDetector, v, e));

        // Scale from the top left corner while animating.
        binding.zoomImage.setPivotX(0);
        binding.zoomImage.setPivotY(0);
        // The image stays hidden until animateTo reveals it, so the full-size layout is not seen
        // before the opening animation.
        binding.zoomImage.setVisibility(View.INVISIBLE);

        Bitmap tempBitmap = getTempBitmap();
        if (tempBitmap != null) {
            removeTempBitmap();
            binding.zoomImage.setImageBitmap(tempBitmap);
        }

        // Skip loading if a temp bitmap is shown and the arguments allow it.

        if (tempBitmap != null &&
                getSafeArguments().getBoolean("skip_load_if_temp_available", false)) {
            onEntered();
        } else {
            // Otherwise loadImage waits until ViewUtils.runWhenSized calls back, and onEntered
            // follows it.
            ViewUtils.runWhenSized(binding.zoomImage, () -> onImageReady(tempBitmap));
        }
    }

    private void onImageReady(Bitmap tempBitmap) {
        // The sizing callback may arrive after the view has been torn down; without a binding,
        // neither the load nor onEntered runs.
        if (hasBinding()) {
            loadImage(binding.zoomImage, tempBitmap);
            onEntered();
        }
    }

    private void setTransform(float x, float y, float imageWidth, float imageHeight) {
        Logger.d("%f %f %f %f %f %f", x, y, imageWidth, imageHeight, imageWidth / imageSize.x, imageHeight / imageSize.y);
        if (hasBinding()) {
            binding.zoomImage.setX(x);
            binding.zoomImage.setY(y);
            // Scale is target size over laid-out size, so a width of 150 against an imageSize.x of
            // 300 gives 0.5; with the top-left pivot, setX and setY place the visible corner
            // exactly.
            binding.zoomImage.setScaleX(imageWidth / imageSize.x);
            binding.zoomImage.setScaleY(imageHeight / imageSize.y);
        }
    }

    @Override
    public boolean isDarkTheme() {
        return false;
    }

    @Override
    public boolean isLightTheme() {
        return false;
    }

    @Override
    protected ImageView getBackgroundImage(FragmentZoomBinding binding) {
        return binding.zoomBackground;
    }

    @Override
    protected View getBackgroundOverlay(FragmentZoomBinding binding) {
        return binding.zoomBackgroundOverlay;
    }

    @Override
    protected Class getBindingClass() {
        return FragmentZoomBinding.class;
    }

    /**
     * The running open or close animation; null when idle.
     */
    private Animator animator;
    /**
     * Source view size taken from the arguments.
     */
    private Point originSize;
    /**
     * Source view position, converted to content-view coordinates in animateIn.
     */
    private Point originPosition;
    /**
     * Laid-out image size and position captured in animateIn; imageSize is the divisor for
     * setTransform's scale.
     */
    private Point imageSize;
    private Point imagePosition;
    /**
     * Scale built up during the current pinch, reset from scaleX on each ACTION_DOWN.
     */
    private float pinchScale;
    /**
     * Focus point of the first scale event in the current gesture; null until one occurs.
     */
    private Point pinchFocus;
}
