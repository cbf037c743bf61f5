// Stand-in for com.shawnlin.numberpicker.NumberPicker (com.shawnlin:number-picker): shows the selected number; value, bounds, typefaces and stepping.
package com.shawnlin.numberpicker;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Draws only the selected number as plain text, while the library's picker draws a scrollable
 * wheel of neighbouring values. setTypeface only stores the face for use as setSelectedTypeface's
 * fallback and repaints nothing.
 */
public class NumberPicker extends LinearLayout {
    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    private final TextView selectedText;
    private int minValue;
    private int maxValue;
    private int value;
    private Typeface typeface;
    private OnValueChangeListener onValueChangeListener;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setGravity(Gravity.CENTER);
        selectedText = new TextView(context);
        selectedText.setGravity(Gravity.CENTER);
        addView(selectedText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        minValue = attrs == null ? 1 : attrs.getAttributeIntValue(RES_AUTO, "np_min", 1);
        maxValue = attrs == null ? 100 : attrs.getAttributeIntValue(RES_AUTO, "np_max", 100);
        value = attrs == null ? minValue : attrs.getAttributeIntValue(RES_AUTO, "np_value", minValue);
        value = Math.max(minValue, Math.min(maxValue, value));
        selectedText.setText(String.valueOf(value));
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        setValueInternal(value, false);
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        if (maxValue < minValue) {
            maxValue = minValue;
        }
        setValueInternal(value, false);
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        if (minValue > maxValue) {
            minValue = maxValue;
        }
        setValueInternal(value, false);
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setSelectedTypeface(Typeface typeface) {
        selectedText.setTypeface(typeface != null ? typeface : this.typeface);
    }

    public void setOnValueChangedListener(OnValueChangeListener onValueChangedListener) {
        onValueChangeListener = onValueChangedListener;
    }

    /** Steps the value by the given number of rows, up or down, stopping at the bounds. */
    public void smoothScroll(boolean increment, int steps) {
        // Jumps straight to the clamped value and notifies the listener once, where the library
        // animates the wheel across the steps.
        setValueInternal(increment ? value + steps : value - steps, true);
    }

    private void setValueInternal(int current, boolean notifyChange) {
        current = Math.max(minValue, Math.min(maxValue, current));
        int previous = value;
        value = current;
        selectedText.setText(String.valueOf(current));
        if (notifyChange && previous != current && onValueChangeListener != null) {
            onValueChangeListener.onValueChange(this, previous, current);
        }
    }

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }
}
