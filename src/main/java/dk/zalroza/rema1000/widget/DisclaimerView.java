/*
 * Builds a horizontal disclaimer box with an icon view and a text view inside a rounded
 * GradientDrawable background. Its padding, corner radius, icon size and default colors come from
 * theme attributes and dimensions. The constructor adds the two children first. Layout attributes
 * may then override the colors, icon, text appearance, tint and text, and both colors are applied
 * at the end. All text goes through setText, which stores it and hands it to updateText, so layout
 * text, code-set text and setup text are shown the same way.
 */
package dk.zalroza.rema1000.widget;

import resources.AttrIds;
import app.resources2.DimenIds;
import app.resources.DrawableIds;
import app.resources.StyleableIds;

import markup.MarkupFormatter;

import language.LanguageCenter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import dk.zalroza.rema1000.model.garvevik.GarveVikItemDisclaimer;

import view.ThemedResources;

public class DisclaimerView extends InjectableDisclaimerLayout implements ThemedResources {
    /**
     * Kept as a field so setColor can recolor this same drawable later instead of replacing the
     * background.
     */
    private final GradientDrawable background;
    private final ImageView iconView;
    private final TextView textView;
    LanguageCenter localizer;
    MarkupFormatter textFormatter;
    /**
     * Never null, because setText turns null into an empty string; updateText therefore always has
     * a value to show.
     */
    private CharSequence text = "";

    public DisclaimerView(Context context) {
        this(context, null);
    }

    public DisclaimerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DisclaimerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // These theme values are defaults. The attribute block below may replace them, and the two
        // setters at the end apply whichever values remain.
        int color = getAttrInt(AttrIds.disclaimerColor);
        int textColor = getAttrInt(AttrIds.disclaimerTextColor);

        final float corners = getThemeDimension(AttrIds.cornerRadius);
        final int padding = getDimensionPixelSize(DimenIds.disclaimerPadding);
        final int iconSize = getDimensionPixelSize(DimenIds.disclaimerIconSize);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.TOP);
        setPadding(padding, padding, padding, padding);

        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));

        textView = new AppCompatTextView(context);
        // The text takes the width left over after the icon. Its left margin reuses the box
        // padding, so the gap between icon and text equals the outer inset.
        LinearLayout.LayoutParams textLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textLayout.leftMargin = padding;
        textLayout.gravity = Gravity.CENTER_VERTICAL;
        addView(textView, textLayout);

        background = new GradientDrawable();
        background.setCornerRadius(corners);
        setBackground(background);

        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableIds.DisclaimerView);
            setIcon(attributes.getDrawable(StyleableIds.DisclaimerView_icon));
            color = attributes.getColor(StyleableIds.DisclaimerView_color, color);
            textColor = attributes.getColor(StyleableIds.DisclaimerView_textColor, textColor);
            int textAppearance = attributes.getResourceId(StyleableIds.DisclaimerView_textAppearance, 0);
            if (textAppearance != 0) {
                setTextAppearance(textAppearance);
            }
            // Because 0 is the default here, an explicit fully transparent tint is treated like no
            // tint, and the icon keeps its own colors.
            int tint = attributes.getColor(StyleableIds.DisclaimerView_tint, 0);
            if (tint != 0) {
                setTint(tint);
            }
            String content = attributes.getString(StyleableIds.DisclaimerView_text);
            String format = attributes.getString(StyleableIds.DisclaimerView_textFormat);
            // The localizer formats the text only outside the layout editor. In the editor, or
            // when there is no format, the raw text attribute is shown, and a missing text
            // attribute becomes an empty string through setText.
            if (!TextUtils.isEmpty(format) && !isInEditMode()) {
                setText(localizer.format(format, content));
            } else {
                setText(content);
            }
            attributes.recycle();
        }
        // Apply the colors from the layout, or the theme defaults
        setColor(color);
        setTextColor(textColor);
    }

    private void updateText() {
        // In the layout editor the formatter is skipped and the plain text is set directly.
        if (!isInEditMode()) {
            textFormatter.applyToText(text, textView);
        } else {
            textView.setText(text);
        }
    }

    public void setColor(@ColorInt int argb) {
        background.setColor(argb);
    }

    public void setIcon(@DrawableRes int res) {
        iconView.setImageResource(res);
    }

    public void setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
    }

    public void setText(CharSequence text) {
        this.text = text == null ? "" : text;
        updateText();
    }

    public void setTextAppearance(@StyleRes int resource) {
        TextViewCompat.setTextAppearance(textView, resource);
    }

    public void setTextColor(@ColorInt int argb) {
        textView.setTextColor(argb);
    }

    public void setTint(@ColorInt int color) {
        iconView.setImageTintList(ColorStateList.valueOf(color));
    }


    public void setup(GarveVikItemDisclaimer disclaimer) {
        setText(disclaimer.getLongText());
        setIcon(disclaimer.getLargeIcon(getContext()));
        // getColorRes is passed to getAttrInt, so it is resolved as a theme attribute, the same
        // way as the constructor's color defaults.
        setColor(getAttrInt(disclaimer.getColorRes()));

        // Only outgoing declarations set an icon background. For other types this method leaves
        // the icon view's background as it was.
        if (disclaimer.getType() == GarveVikItemDisclaimer.TYPE_OUTGOING_DECLARATION) {
            iconView.setBackground(ContextCompat.getDrawable(getContext(), DrawableIds.disclaimerIconBackground));
        }

    }

}
