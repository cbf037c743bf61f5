/*
 * Builds a button whose label can be replaced through LanguageCenter using a key attribute. The
 * button can also carry an icon inside its text as a span on a leading space, and it adds an extra
 * drawable state while inactive. The constructor reads all of these from XML, and the icon methods
 * rebuild the text on each call.
 */
package dk.zalroza.rema1000.widget;

import app.resources.ColorRes;
import app.resources.StyleableIds;

import language.LanguageCenter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import app.ui.CenteredDrawableSpan;
import app.ui.WeakDrawableSpan;

import java.util.Objects;

public class CustomFontButton extends AppCompatButton
{
    /**
     * Merged into the drawable state by onCreateDrawableState while the button is inactive, so
     * state-list resources can style that case.
     */
    private static final int[] INACTIVE_STATE_SET = new int[]
    {
        ColorRes.STATE_INACTIVE
    };

    private boolean inactive = false;

    public CustomFontButton(Context c, AttributeSet a)
    {
        super(c, a);
        applyAttributes(a);
    }

    private void applyAttributes(AttributeSet attrs)
    {
        if (attrs != null)
        {
            final TypedArray a = this.getContext().obtainStyledAttributes(attrs, StyleableIds.CUSTOM_FONT_BUTTON);

            // Label.
            if (!isInEditMode() && LanguageCenter.getInstance() != null)
            {
                // This is skipped in the layout editor and when no LanguageCenter instance exists.
                // Otherwise the key and the text already set from XML are both passed to
                // getString.
                String textKey = a.getString(StyleableIds.BUTTON_TEXT_KEY);
                String txt = this.getText().toString();
                this.setText(LanguageCenter.getInstance().getString(textKey, txt));
            }

            //Icon.
            final Drawable d = a.getDrawable(StyleableIds.TEXT_DRAWABLE);

            if (d != null)
            {
                final int tint = a.getColor(StyleableIds.TEXT_DRAWABLE_TINT, 0);
                final int size = a.getDimensionPixelSize(StyleableIds.TEXT_DRAWABLE_SIZE, 0);

                // A size takes precedence and is applied together with whatever tint was read.
                // Only without a size does a non-zero tint select plain tinting.
                if (size != 0)
                {
                    setTextDrawableTintedSized(d, tint, size);
                }
                else if (tint != 0)
                {
                    setTextDrawableTinted(d, tint);
                }
                else
                {
                    setTextDrawable(d);
                }
            }

            setInactive(a.getBoolean(StyleableIds.INACTIVE, false));
            a.recycle();
        }
    }

    public boolean isInactive()
    {
        return inactive;
    }

    public void setTextDrawableResTinted(@DrawableRes int resId, @ColorInt int tint)
    {
        Drawable d = ContextCompat.getDrawable(getContext(), resId);
        setTextDrawableTinted(d, tint);
    }

    public void setTextDrawableTinted(@NonNull Drawable d, @ColorInt int tint)
    {
        // mutate keeps the color filter from reaching other drawables that share this one's state.
        d = d.mutate();
        d.setColorFilter(tint, PorterDuff.Mode.SRC_IN);
        setTextDrawable(d);
    }

    public void setTextDrawableTintedSized(@NonNull Drawable d, @ColorInt int tint, int sizePx)
    {
        d = d.mutate();
        d.setColorFilter(tint, PorterDuff.Mode.SRC_IN);
        d.setBounds(0, 0, sizePx, sizePx);

        // Clears any transformation method so that the spanned text built below is displayed as it
        // is set.
        setTransformationMethod(null);

        // Two leading spaces are added: the span replaces the first with the icon and the second
        // leaves a gap, so "Buy" becomes icon, space, "Buy". getText() is formatted as plain text,
        // so each call adds two more characters and drops earlier spans.
        Spannable str = new SpannableString(String.format("  %s", getText()));
        CenteredDrawableSpan span = new CenteredDrawableSpan(d);
        str.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        setText(str);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace)
    {
        // One extra slot is reserved for the inactive state merged below.
        final int[] ds = super.onCreateDrawableState(extraSpace + 1);

        if (isInactive())
        {
            mergeDrawableStates(ds, INACTIVE_STATE_SET);
        }

        return ds;
    }

    public void setInactive(boolean isInactive)
    {
        // Refreshes the drawable state only when the value actually changes.
        if (isInactive != this.inactive)
        {
            this.inactive = isInactive;
            this.refreshDrawableState();
        }
    }

    public void setTextDrawable(@DrawableRes int resId)
    {
        Drawable d = ContextCompat.getDrawable(getContext(), resId);

        Objects.requireNonNull(d);

        setTextDrawable(d);
    }

    public void setTextDrawable(@NonNull Drawable d)
    {
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

        setTransformationMethod(null);

        Spannable str = new SpannableString(String.format("  %s", getText()));
        WeakDrawableSpan span = new WeakDrawableSpan(d);
        str.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        setText(str);
    }
}
