/*
 * Shows a price as whole units followed directly by a two-digit superscript fraction, with no
 * separator between them. setPrice builds the digits and spans the last two with
 * PriceSuperscriptSpan, which shrinks them by sizeRatio and raises them using baselineRatio; both
 * ratios come from XML attributes or keep their defaults.
 */
package dk.zalroza.rema1000.widget;

import app.resources.StyleableIds;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.SuperscriptSpan;
import android.util.AttributeSet;

public class PriceTextView extends CustomFontTextView {

    /**
     * Fraction of the normal text size used for the superscript digits.
     */
    private float sizeRatio = 0.5f;
    /**
     * Sets how far the superscript is raised; see the shift in updateDrawState.
     */
    private float baselineRatio = 0.2f;

    public PriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.PriceTextView);

            sizeRatio = a.getFloat(StyleableIds.PriceTextView_sizeRatio, sizeRatio);
            baselineRatio = a.getFloat(StyleableIds.PriceTextView_baselineRatio, baselineRatio);

            a.recycle();
        }

        setAllCaps(false);

        if (isInEditMode()) {
            // Layout preview shows a sample price.
            setPrice(64.75);
        }
    }

    @SuppressLint("DefaultLocale")
    public void setPrice(double price) {
        // Rounds to whole hundredths first: 64.75 gives 6475, major 64 and minor 75, shown as 6475
        // with 75 raised; 3.05 gives 3 and 05 because minor is zero-padded, so the span covers the
        // two fraction digits.
        int priceInt = (int) Math.round(price * 100);
        int major = priceInt / 100;
        int minor = priceInt % 100;
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(String.format("%d", major));
        builder.append(String.format("%02d", minor));

        // The last two digits are drawn as a superscript
        builder.setSpan(
                new PriceSuperscriptSpan(getTypeface(), sizeRatio, baselineRatio),
                builder.length() - 2,
                builder.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );
        setText(builder);
    }

    private static class PriceSuperscriptSpan extends SuperscriptSpan {

        private final Typeface typeface;
        private final float sizeRatio;
        private final float baselineRatio;

        @Override
        public void updateDrawState(TextPaint tp) {
            // Ascent is negative and read before shrinking. The shift reduces to (1 -
            // baselineRatio) × (old ascent - new ascent); e.g. ascent -40, halved to about -20,
            // ratio 0.2 gives 0.8 × -20 = -16, raising the digits 16 px.
            float ascent = tp.ascent();
            tp.setTextSize(tp.getTextSize() * sizeRatio);
            float tpAscent = tp.getFontMetrics().ascent;
            // Shift the shrunken text by the difference of the scaled ascents
            tp.baselineShift = (int) (tp.baselineShift + (ascent - ascent * baselineRatio - (tpAscent - baselineRatio * tpAscent)));
            tp.setTypeface(typeface);
        }

        @Override
        public void updateMeasureState(TextPaint p) {
            // Applies the same size and shift when measuring, so the measured width and height
            // match what is drawn.
            updateDrawState(p);
        }

        /**
         * The typeface is captured when setPrice runs, so the fraction keeps it until setPrice is
         * called again.
         */
        private PriceSuperscriptSpan(Typeface typeface, float sizeRatio, float paramRatio) {
            this.typeface = typeface;
            this.sizeRatio = sizeRatio;
            this.baselineRatio = paramRatio;
        }
    }
}
