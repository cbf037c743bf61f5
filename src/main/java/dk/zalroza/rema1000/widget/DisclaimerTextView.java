/*
 * Text view for one disclaimer: the constructor fixes the icon-to-text gap, and each setup call
 * applies the label text appearance, the disclaimer's short text and its small icon, tinted with
 * the disclaimer's color.
 */
package dk.zalroza.rema1000.widget;

import app.resources.ColorRes;
import app.resources.DimenRes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatTextView;

import dk.zalroza.rema1000.model.garvevik.GarveVikItemDisclaimer;

import view.ThemedResources;

public class DisclaimerTextView extends AppCompatTextView implements ThemedResources {

    public DisclaimerTextView(Context context) {
        this(context, null, 0);
    }

    public DisclaimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is also used as the theme of the wrapped context, so resources resolve
        // against that theme; the one-argument constructor passes 0.
        super(new ContextThemeWrapper(context, defStyleAttr), attrs, defStyleAttr);
        setCompoundDrawablePadding(getDimensionPixelSize(DimenRes.ui_icon_margin));
    }

    public void setup(GarveVikItemDisclaimer disclaimer) {
        setTextAppearance(getThemeAttrInt(ColorRes.textAppearanceLabelMedium));
        setText(disclaimer.getShortText());
        // mutate gives this view its own drawable state, so the tint below does not recolor other
        // users of the same icon.
        Drawable topIcon = disclaimer.getSmallIcon(getContext()).mutate();
        topIcon.setTint(getAttrInt(disclaimer.getColorRes()));
        // The icon is the left compound drawable, drawn before the text at its intrinsic size.
        setCompoundDrawablesWithIntrinsicBounds(topIcon, null, null, null);
    }
}
