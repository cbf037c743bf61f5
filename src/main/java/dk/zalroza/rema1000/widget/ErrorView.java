/*
 * Shows an error panel, inflated from a layout, with a header, a message text and a button, and
 * fades it in and out. The constructor fills the three texts from layout attributes. At runtime
 * setContent and showError replace them, and both end by calling animateIn. Callers get button
 * clicks through observeButtonClicks, and each delivered click also runs animateOut, which finally
 * sets the view to GONE. animateIn starts from the 1.03 scale that animateOut ends at, with the
 * opposite interpolator, so showing reverses hiding.
 */
package dk.zalroza.rema1000.widget;

import app.resources.LayoutIds;
import resources.StringIds;
import app.resources.StyleableIds;

import io.reactivex.Observable;

import language.LanguageCenter;

import com.jakewharton.rxbinding3.view.RxView;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.zalroza.rema1000.databinding.LayoutErrorViewBinding;
import dk.zalroza.rema1000.service.error.VigoError;

import kotlin.Unit;

public class ErrorView extends LinearLayout {
    private final LayoutErrorViewBinding binding;

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(new ContextThemeWrapper(context, defStyleAttr), attrs, defStyleAttr);

        // The layout is inflated with this view as its parent before binding, so the binding finds
        // the header, text and button among this view's children.
        View.inflate(context, LayoutIds.layout_error_view, this);
        binding = LayoutErrorViewBinding.bind(this);

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        // Each text starts as null. Without attributes, the checks below then skip it and the text
        // from the inflated layout stays.
        String header = null;
        String headerFormat = null;
        String content = null;
        String contentFormat = null;
        String clickMessage = null;
        String clickMessageFormat = null;
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableIds.ErrorView, 0, defStyleAttr);
            header = attributes.getString(StyleableIds.ErrorView_header);
            headerFormat = attributes.getString(StyleableIds.ErrorView_headerFormat);
            content = attributes.getString(StyleableIds.ErrorView_text);
            contentFormat = attributes.getString(StyleableIds.ErrorView_textFormat);
            clickMessage = attributes.getString(StyleableIds.ErrorView_buttonText);
            clickMessageFormat = attributes.getString(StyleableIds.ErrorView_buttonTextFormat);
            attributes.recycle();
        }

        // All three texts follow one rule. An empty or missing value leaves the inflated text
        // unchanged. A non-empty format, outside the layout editor, is formatted with the value by
        // the LanguageCenter singleton. Otherwise the value is set as it is.
        if (!TextUtils.isEmpty(header)) {
            if (!TextUtils.isEmpty(headerFormat) && !isInEditMode()) {
                binding.errorViewHeader.setText(LanguageCenter.getInstance()
                        .format(headerFormat, header));
            } else {
                binding.errorViewHeader.setText(header);
            }
        }

        if (!TextUtils.isEmpty(content)) {
            if (!TextUtils.isEmpty(contentFormat) && !isInEditMode()) {
                binding.errorViewText.setText(LanguageCenter.getInstance()
                        .format(contentFormat, content));
            } else {
                binding.errorViewText.setText(content);
            }
        }

        if (!TextUtils.isEmpty(clickMessage)) {
            if (!TextUtils.isEmpty(clickMessageFormat) && !isInEditMode()) {
                binding.errorViewButton.setText(LanguageCenter.getInstance()
                        .format(clickMessageFormat, clickMessage));
            } else {
                binding.errorViewButton.setText(clickMessage);
            }
        }
    }

    private void onButtonClicked(Unit unused) {
        animateOut();
    }

    /**
     * Returns the clicks on the button; each click also fades the view out.
     */
    public Observable observeButtonClicks() {
        // RxView.clicks only registers a click listener once the stream is subscribed. The
        // fade-out therefore runs only for clicks on a subscribed stream, just before subscribers
        // receive each click.
        return RxView.clicks(binding.errorViewButton)
                .doOnNext(unused -> onButtonClicked(unused));
    }

    /**
     * Fades the view out, then hides it
     */
    public void animateOut() {
        // The end action runs only when the animation finishes. The view stays in the layout and
        // can be touched while it fades, and is removed from the layout afterwards.
        animate().alpha(0f).scaleX(1.03f).scaleY(1.03f).setInterpolator(new AccelerateInterpolator())
                .withEndAction(this::setHidden);
    }

    /**
     * Makes the view visible and fades it in
     */
    public void animateIn() {
        // The start values are reset first, so every show starts transparent and slightly
        // enlarged, even if an earlier fade-out was stopped partway.
        setVisibility(VISIBLE);
        setAlpha(0f);
        setScaleX(1.03f);
        setScaleY(1.03f);
        animate().alpha(1f).scaleX(1f).scaleY(1f).setInterpolator(new DecelerateInterpolator());
    }

    /**
     * Hides the error view
     */
    private void setHidden() {
        setVisibility(GONE);
    }

    public void setContent(String header, String content, String clickMessage) {
        if (header != null) {
            binding.errorViewHeader.setText(header);
            binding.errorViewHeader.setVisibility(VISIBLE);
        } else {
            // A missing header becomes INVISIBLE rather than GONE, so it keeps its space and the
            // text below stays in place. A missing text or button becomes GONE and gives up its
            // space.
            binding.errorViewHeader.setVisibility(INVISIBLE);
        }

        if (content != null) {
            binding.errorViewText.setText(content);
            binding.errorViewText.setVisibility(VISIBLE);
        } else {
            binding.errorViewText.setVisibility(GONE);
        }

        if (clickMessage != null) {
            binding.errorViewButton.setText(clickMessage);
            binding.errorViewButton.setVisibility(VISIBLE);
        } else {
            binding.errorViewButton.setVisibility(GONE);
        }
        animateIn();
    }

    public void showError(Throwable throwable) {
        // Only a VigoError's own message is shown. Any other throwable shows the localized generic
        // error, looked up by key with the built-in text as fallback. The header and button are
        // left unchanged.
        if (throwable instanceof VigoError) {
            String message = throwable.getMessage();
            binding.errorViewText.setText(message);
        } else {
            String text = LanguageCenter.getInstance().getString(StringIds.genericErrorKey, StringIds.genericErrorText);
            binding.errorViewText.setText(text);
        }
        animateIn();
    }
}
