/*
 * Implements a slide-to-confirm control: the user drags a round thumb along a pill-shaped track,
 * and only a release at the far end reports success through SlideListener. The constructor reads
 * styled attributes, builds the two GradientDrawables and defers updateLayout until the view has a
 * size; updateLayout then fixes the thumb's x range and resets progress. Touch moves go through
 * setThumbX, which clamps the thumb and turns its position into progress, and setProgress then
 * clips the two text views and blends the track color. Releasing short of the end runs
 * animateReset, and enabling or disabling swaps the label views, optionally with a flip animation.
 */
package dk.zalroza.rema1000.widget;

import app.resources.DimenRes;
import app.resources.LayoutIds;
import app.resources.StyleableIds;

import language.LanguageCenter;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.core.widget.TextViewCompat;

import app.util2.AnimationUtils2;
import app.util2.Interpolations;

import app.ui.ViewUtils;

import dk.zalroza.rema1000.databinding.WidgetSliderViewBinding;

import view.ThemedResources;

/**
 * Slide to click widget.
 */
public class SliderView extends InjectableSliderLayout implements ThemedResources {

    /**
     * The constructor calls this to translate the attribute texts when not in edit mode, so it
     * must be non-null by then.
     */
    LanguageCenter textFormatter;

    /**
     * Track colors at progress 0 and 1; updateBackgroundColor blends between them, and styled
     * attributes can override these grey and black defaults.
     */
    private int startColor = 0xFF888888, endColor = 0xFF000000;

    // min/max positions for thumb
    private float minThumbX, maxThumbX;
    /**
     * Margin in pixels applied on every side of the background view; with stretchBackground the
     * left margin also grows by the thumb's x.
     */
    private float backgroundPadding;
    /**
     * Thumb margin on top, left and bottom; updateLayout also uses its rounded value as minThumbX.
     */
    private float thumbPadding;
    /**
     * Elevation the thumb gets while enabled; it goes to 0 when disabled.
     */
    private float thumbElevation;
    /**
     * -1 marks progress as never set, so the first setProgress call passes the equality check and
     * cannot vibrate; once set, values lie from 0 to 1.
     */
    private float progress = -1;

    /**
     * X of the previous touch event, written at the end of each handled event so ACTION_MOVE can
     * move the thumb by the finger's delta.
     */
    private float lastTouchX;

    /**
     * thumbAnimator and progressAnimator run together during animateReset and are cancelled when a
     * drag starts on the thumb; enableAnimator runs the label swap and is cancelled by the next
     * state update.
     */
    @Nullable private ValueAnimator thumbAnimator;
    @Nullable private ValueAnimator progressAnimator;
    @Nullable private ValueAnimator enableAnimator;
    /**
     * Created on first need in updateBackgroundColor and reused afterwards.
     */
    @Nullable private ArgbEvaluator colorEvaluator;
    @Nullable private SlideListener slideListener;

    @NonNull private final GradientDrawable backgroundDrawable;
    @NonNull private final GradientDrawable thumbDrawable;
    @NonNull private final WidgetSliderViewBinding binding;

    /**
     * When true, setThumbX moves the background's left edge along with the thumb, so the
     * background starts at the thumb instead of staying full width.
     */
    private boolean stretchBackground = false;

    public interface SlideListener {
        void onSlideEnd(SliderView layout);
    }

    public interface ProgressListener {
    }

    public SliderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SliderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflates the layout into this view itself and then binds to it, so the binding's views
        // are children of the slider.
        inflate(context, LayoutIds.widgetSliderView, this);

        binding = WidgetSliderViewBinding.bind(this);

        setMinimumHeight(getDimensionPixelSize3(DimenRes.sliderViewMinHeight));

        // White by default; without attrs, the colors, paddings, elevation and texts all keep
        // their defaults.
        int thumbColor = 0xFFFFFFFF;
        if (attrs != null) {
            TypedArray a
                    = context.obtainStyledAttributes(attrs, StyleableIds.SliderView);
            // 0 means no text appearance attribute was given, so the text views keep their own.
            int textAppearance = a.getResourceId(StyleableIds.SliderView_textAppearance, 0);
            if (textAppearance != 0) {
                setTextAppearance(textAppearance);
            }
            // The label color, white by default, goes to the left and right labels only, not to
            // the disabled label.
            setTextColor(a.getColor(StyleableIds.SliderView_textColor, 0xFFFFFFFF));
            startColor = a.getColor(StyleableIds.SliderView_startColor, startColor);
            endColor = a.getColor(StyleableIds.SliderView_endColor, endColor);
            backgroundPadding = a.getDimension(StyleableIds.SliderView_backgroundPadding, 0);

            thumbColor = a.getColor(StyleableIds.SliderView_thumbColor, thumbColor);

            thumbPadding = a.getDimension(StyleableIds.SliderView_thumbPadding, 0);
            thumbElevation = a.getDimension(StyleableIds.SliderView_thumbElevation, 0f);

            stretchBackground = a.getBoolean(StyleableIds.SliderView_stretchBackground, false);

            // The attributes come in pairs: text with textKey as the shared pair, textLeft with
            // textLeftKey, textRight with textRightKey, and textDisabled with textDisabledKey; the
            // local variable names do not match the attribute names.
            String textLeftMain = a.getString(StyleableIds.SliderView_text);
            String textRightMain = a.getString(StyleableIds.SliderView_textKey);

            String textLeftKey = a.getString(StyleableIds.SliderView_textLeft);
            String textRightKey = a.getString(StyleableIds.SliderView_textRight);

            String textLeftDefault = a.getString(StyleableIds.SliderView_textLeftKey);
            String textRightDefault = a.getString(StyleableIds.SliderView_textRightKey);

            String textDisabledDefault = a.getString(StyleableIds.SliderView_textDisabled);
            String textDisabledKey = a.getString(StyleableIds.SliderView_textDisabledKey);

            // the layout editor shows the raw texts
            if (!isInEditMode()) {
                String keyDefault;
                // A side uses its own pair only when both of its attributes are non-empty;
                // otherwise it falls back to translating the shared textKey and text pair, so one
                // missing half drops that side's whole pair.
                keyDefault = (!TextUtils.isEmpty(textLeftKey) && !TextUtils.isEmpty(textLeftDefault)) ?
                        textFormatter.translate(textLeftDefault, textLeftKey) : textFormatter.translate(textRightMain, textLeftMain);
                setTextLeft(keyDefault);

                keyDefault = (!TextUtils.isEmpty(textRightKey) && !TextUtils.isEmpty(textRightDefault)) ?
                        textFormatter.translate(textRightDefault, textRightKey) : textFormatter.translate(textRightMain, textLeftMain);
                setTextRight(keyDefault);

                setTextDisabled(textFormatter.translate(textDisabledKey, textDisabledDefault));
            }
            else {
                // Edit mode skips translation: each side shows its textLeft or textRight
                // attribute, or the text attribute when that is empty.
                setTextLeft(TextUtils.isEmpty(textLeftKey) ? textLeftMain : textLeftKey);
                setTextRight(TextUtils.isEmpty(textRightKey) ? textLeftMain : textRightKey);
                setTextDisabled(textDisabledDefault);
            }
            // Recycled only after every attribute has been read; the TypedArray must not be used
            // afterwards.
            a.recycle();
        }

        // Track drawable; its color starts at startColor and its corner radii are set in
        // updateLayout once the height is known.
        backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable.setColor(startColor);
        binding.sliderViewBackground.setBackground(backgroundDrawable);

        // The oval shape fills the thumb view's bounds.
        thumbDrawable = new GradientDrawable();
        thumbDrawable.setShape(GradientDrawable.OVAL);
        thumbDrawable.setColor(thumbColor);
        binding.sliderViewThumb.setBackground(thumbDrawable);

        // Must come after both drawables exist, because updateLayout writes the background's
        // radii.
        postLayoutUpdate();
    }

    public GradientDrawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    public View getBackgroundView() {
        return binding.sliderViewBackground;
    }

    public float getProgress() {
        return progress;
    }

    private float getThumbElevation() {
        return binding.sliderViewThumb.getElevation();
    }

    public CustomFontTextView getTextViewDisabled() {
        return binding.sliderViewTextDisabled;
    }

    public ClippableTextView getTextViewLeft() {
        return binding.sliderViewTextLeft;
    }

    public ClippableTextView getTextViewRight() {
        return binding.sliderViewTextRight;
    }

    public GradientDrawable getThumbDrawable() {
        return thumbDrawable;
    }

    public FrameLayout getThumbView() {
        return binding.sliderViewThumb;
    }

    /**
     * updateLayout reads getWidth and getHeight, which stay 0 until the view is measured and laid
     * out, so the call is handed to ViewUtils.runWhenSized.
     */
    private void postLayoutUpdate() {
        ViewUtils.runWhenSized(this, this::updateLayout);
    }

    private void updateLayout() {
        float height = getHeight();
        if (backgroundDrawable != null) {
            // Half the slider's height gives fully rounded ends: for a height of 56 every radius
            // is 28. The eight values are x and y pairs for the four corners.
            float radius = height * 0.5f;
            backgroundDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        }

        // set background margins
        ViewGroup.MarginLayoutParams lpBG = (ViewGroup.MarginLayoutParams) binding.sliderViewBackground.getLayoutParams();
        int margins = Math.round(backgroundPadding);
        lpBG.topMargin = margins;
        lpBG.leftMargin = margins;
        lpBG.bottomMargin = margins;
        lpBG.rightMargin = margins;
        binding.sliderViewBackground.setLayoutParams(lpBG);

        // set thumb margins
        ViewGroup.MarginLayoutParams lpThumb = (ViewGroup.MarginLayoutParams) binding.sliderViewThumb.getLayoutParams();
        margins = Math.round(thumbPadding);
        lpThumb.topMargin = margins;
        lpThumb.leftMargin = margins;
        lpThumb.bottomMargin = margins;
        binding.sliderViewThumb.setLayoutParams(lpThumb);

        // set x range for thumb
        minThumbX = margins;
        // Example: width 300, thumb 60, thumbPadding 8 gives a thumb x range from 8 to 232.
        // Progress is the thumb's place in that range.
        maxThumbX = getWidth() - binding.sliderViewThumb.getWidth() - margins;

        // Reapplies label visibility and thumb elevation without animation, since a relayout can
        // happen in either enabled state.
        updateEnabledState(false);

        // setProgress ignores a value equal to the current one, so a 0 is turned back into -1 to
        // make setProgress(0) reapply the clip and color; with a negative old value it cannot
        // vibrate. The thumb's x is not moved here.
        if (progress == 0)
            progress = -1;
        setProgress(0);
    }

    @Override
    public void setEnabled(boolean value) {
        // super.setEnabled must run first because updateEnabledState reads isEnabled.
        super.setEnabled(value);
        updateEnabledState(false);
    }

    static void setEnableAnimator(SliderView v, @Nullable ValueAnimator a) {
        v.enableAnimator = a;
    }

    public void setEnabledAnimated(boolean value) {
        super.setEnabled(value);
        updateEnabledState(true);
    }

    private void updateEnabledState(boolean animated) {
        // stop enable animator
        if (enableAnimator != null) {
            enableAnimator.cancel();
            enableAnimator = null;
        }

        boolean enabled = isEnabled();

        if (animated) {
            // Starts from the thumb's live elevation, not the thumbElevation field, so an
            // interrupted animation goes on without a jump.
            float startThumbElevation = getThumbElevation();
            float endThumbElevation = enabled ? thumbElevation : 0;

            View[] hide;
            View[] show;

            if (enabled) {
                hide = new View[] {
                        binding.sliderViewTextDisabled };
                show = new View[] {
                        binding.sliderViewTextLeft,
                        binding.sliderViewTextRight };
            }
            else {
                hide = new View[] {
                        binding.sliderViewTextLeft,
                        binding.sliderViewTextRight };
                show = new View[] {
                        binding.sliderViewTextDisabled };
            }

            // Incoming labels start edge-on at half the height and turn upright while rising to 0;
            // outgoing labels flip the other way and rise to -halfHeight while fading.
            float halfHeight = getHeight() * 0.5f;
            for (View view : show) {
                view.setVisibility(View.VISIBLE);
                view.setRotationX(-90f);
                view.setY(halfHeight);
            }

            // Over 300 ms progress runs from 0 to 1; at 0.5 an incoming label has alpha 0.5 and
            // rotationX -45, and sits at a quarter of the height.
            enableAnimator = AnimationUtils2.animateProgress(300, new AccelerateDecelerateInterpolator(), new AnimationUtils2.ProgressListener() {
                @Override
                public void onProgress(float progress) {
                    setThumbElevation(Interpolations.lerp(progress, startThumbElevation, endThumbElevation));
                    float invProgress = 1f - progress;

                    for (View view : show) {
                        view.setAlpha(progress);
                        view.setRotationX(Interpolations.lerp(progress, -90, 0));
                        view.setY(Interpolations.lerp(progress, halfHeight, 0));
                    }
                    for (View view : hide) {
                        view.setAlpha(invProgress);
                        view.setRotationX(Interpolations.lerp(progress, 0, 90));
                        view.setY(Interpolations.lerp(progress, 0, -halfHeight));
                    }
                }

                @Override
                public void onEnd() {
                    // Outgoing views are set to GONE only at the end, so they stay drawn while
                    // they fade out.
                    for (View view : hide) {
                        view.setVisibility(View.GONE);
                    }
                    enableAnimator = null;
                }
            });
        }
        else {
            // disable
            binding.sliderViewTextDisabled.setVisibility(enabled ? View.GONE : View.VISIBLE);
            // Without animation every label is snapped to its final alpha, rotation and position,
            // which clears anything a cancelled animation left behind.
            binding.sliderViewTextDisabled.setAlpha(enabled ? 0f : 1f);
            binding.sliderViewTextDisabled.setRotationX(0);
            binding.sliderViewTextDisabled.setY(0);

            // left
            binding.sliderViewTextLeft.setVisibility(enabled ? View.VISIBLE : View.GONE);
            binding.sliderViewTextLeft.setAlpha(enabled ? 1f : 0f);
            binding.sliderViewTextLeft.setRotationX(0);
            binding.sliderViewTextLeft.setY(0);

            // right
            binding.sliderViewTextRight.setVisibility(enabled ? View.VISIBLE : View.GONE);
            binding.sliderViewTextRight.setAlpha(enabled ? 1f : 0f);
            binding.sliderViewTextRight.setRotationX(0);
            binding.sliderViewTextRight.setY(0);

            binding.sliderViewThumb.setElevation(enabled ? thumbElevation : 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled lets the touch go to views below.
        if (!isEnabled())
            return false;

        float xPos = event.getX();
        float thumbLeft = binding.sliderViewThumb.getX();
        float thumbRight = thumbLeft + binding.sliderViewThumb.getWidth();

        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // Keeps ancestors from intercepting this gesture while the thumb is dragged; it is
            // released again on up or cancel.
            getParent().requestDisallowInterceptTouchEvent(true);
            // Only a press on the thumb starts a drag; returning false means the rest of this
            // gesture is not delivered to this view.
            if (xPos >= thumbLeft && xPos <= thumbRight) {
                // A press on the thumb stops any reset animation, so the finger takes over
                // wherever the thumb is.
                cancelAnimations();
            } else {
                return false;
            }
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            // Cancel is handled like a release, so an interrupted drag still resets or completes.
            onRelease();
            getParent().requestDisallowInterceptTouchEvent(false);
            break;
        case MotionEvent.ACTION_MOVE:
            // Moves by the finger's change rather than to the finger's x, so the thumb keeps its
            // offset under the finger; going from lastTouchX 100 to 130 moves the thumb 30 px
            // right before clamping.
            float delta = (xPos - lastTouchX);
            float newX = binding.sliderViewThumb.getX() + delta;
            setThumbX(newX);
            break;
        }

        // Recorded for every handled event, including ACTION_DOWN, which seeds the first move
        // delta.
        lastTouchX = xPos;
        return true;
    }

    static void setProgressAnimator(SliderView v, @Nullable ValueAnimator a) {
        v.progressAnimator = a;
    }

    /**
     * Equal values are ignored. Any increase from a set progress (not the -1 start value) gives a
     * 1 ms vibration, so dragging forward ticks and moving back does not.
     */
    private void setProgress(float value) {
        float oldProgress = getProgress();
        if (value == oldProgress)
            return;

        if (value > oldProgress && oldProgress >= 0) {
            // vibrate
            vibrate(1);
        }

        // Passes the same value to both labels' setClipX and to the color blend before storing it,
        // so getProgress still returns the old value during these calls.
        binding.sliderViewTextLeft.setClipX(value);
        binding.sliderViewTextRight.setClipX(value);
        updateBackgroundColor(value);

        progress = value;
    }

    public void setProgressListener(ProgressListener progressListener) {
    }

    public void setSlideListener(@Nullable SlideListener listener) {
        this.slideListener = listener;
    }

    public void setText(@Nullable CharSequence text) {
        setTextLeft(text);
        setTextRight(text);
    }

    public void setTextAppearance(@StyleRes int res) {
        TextViewCompat.setTextAppearance(binding.sliderViewTextLeft, res);
        TextViewCompat.setTextAppearance(binding.sliderViewTextRight, res);
    }

    public void setTextColor(@ColorInt int color) {
        binding.sliderViewTextLeft.setTextColor(color);
        binding.sliderViewTextRight.setTextColor(color);
    }

    public void setTextDisabled(@Nullable CharSequence text) {
        binding.sliderViewTextDisabled.setText(text);
    }

    public void setTextLeft(@Nullable CharSequence text) {
        binding.sliderViewTextLeft.setText(text);
    }

    public void setTextRight(@Nullable CharSequence text) {
        binding.sliderViewTextRight.setText(text);
    }

    static void setThumbAnimator(SliderView v, @Nullable ValueAnimator a) {
        v.thumbAnimator = a;
    }

    static void applyThumbElevation(SliderView v, float elevation) {
        v.setThumbElevation(elevation);
    }

    private void setThumbElevation(float elevation) {
        binding.sliderViewThumb.setElevation(elevation);
    }

    /**
     * Clamping first keeps both the thumb and progress in range: with a range of 8 to 232, x 300
     * becomes 232 and progress 1, while x 120 gives progress 0.5.
     */
    private void setThumbX(float x) {
        if (x < minThumbX) {
            x = minThumbX;
        } else if (x > maxThumbX) {
            x = maxThumbX;
        }

        binding.sliderViewThumb.setX(x);

        if (stretchBackground) {
            // use background image
            ViewGroup.MarginLayoutParams lpBG = (ViewGroup.MarginLayoutParams) binding.sliderViewBackground.getLayoutParams();
            if (lpBG != null) {
                // The padding is added so the background's left edge lines up with the thumb's x,
                // which is measured from the slider's left.
                lpBG.leftMargin = Math.round(backgroundPadding + x);
                binding.sliderViewBackground.setLayoutParams(lpBG);
            }
        }
        setProgress(Interpolations.inverseLerp(x, minThumbX, maxThumbX));
    }

    static void applyThumbX(SliderView v, float x) {
        v.setThumbX(x);
    }

    private void onRelease() {
        // Only a drag to the very end counts, because clamping caps the thumb at maxThumbX, which
        // is progress 1. On success the thumb stays at the end; nothing here resets it.
        if (progress < 1) {
            animateReset();
        }
        else {
            vibrate(200);
            if (slideListener != null) {
                slideListener.onSlideEnd(this);
            }
        }
    }

    private void vibrate(long ms) {
        // Does nothing in the layout editor; VibrationEffect needs API 26 (O), and older versions
        // use the plain duration call.
        if (isInEditMode())
            return;
        Vibrator v = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE));
        }
        else {
            v.vibrate(ms);
        }
    }

    public void animateReset() {
        // Anim time depending on current progress.
        int animTime = (int) (progress * 800);

        // Two animators start together and both last progress × 800 ms, for example 400 ms at 0.5.
        // The first bounces the thumb from its x back to minThumbX, and each frame's setThumbX
        // also recomputes progress, clip and color; the second blends only the color from progress
        // down to 0.
        thumbAnimator = AnimationUtils2.animateRange(
                binding.sliderViewThumb.getX(),
                minThumbX,
                animTime,
                new BounceInterpolator(),
                new AnimationUtils2.ProgressListener() {

                    @Override
                    public void onProgress(float progress) {
                        // The animated value is an x position, passed through setThumbX so that
                        // clamping, stretching and progress stay consistent.
                        setThumbX(progress);
                    }

                    @Override
                    public void onEnd() {
                        // Clears the field through the static helper, so cancelAnimations has
                        // nothing finished left to cancel.
                        setThumbAnimator(SliderView.this, null);
                    }
                });

        progressAnimator = AnimationUtils2.animateRange(progress, 0, animTime, new DecelerateInterpolator(), new AnimationUtils2.ProgressListener() {

            @Override
            public void onProgress(float progress) {
                updateBackgroundColor(progress);
            }

            @Override
            public void onEnd() {
                setProgressAnimator(SliderView.this, null);
            }
        });
    }

    @SuppressWarnings("unused")
    static void applyBackgroundColor(SliderView v, float progress) {
        v.updateBackgroundColor(progress);
    }

    private void updateBackgroundColor(float progress) {
        // With equal start and end colors the evaluator is skipped; otherwise progress 0 gives
        // startColor, 1 gives endColor and 0.5 a color between them.
        int color = startColor;
        if (color != endColor) {
            if (colorEvaluator == null) {
                colorEvaluator = new ArgbEvaluator();
            }

            color = (int) colorEvaluator.evaluate(progress, startColor, endColor);
        }
        if (backgroundDrawable != null) {
            backgroundDrawable.setColor(color);
        }
    }

    private void cancelAnimations() {
        // Each animator is nulled after it is cancelled, so a later call does not cancel it again.
        if (thumbAnimator != null) {
            thumbAnimator.cancel();
            thumbAnimator = null;
        }
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }
}
