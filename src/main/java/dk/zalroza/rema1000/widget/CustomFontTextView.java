/*
 * Replaces the XML text with a LanguageCenter string looked up by a key attribute. When the
 * uppercase attribute is set, every later non-null text assignment is run through
 * HtmlUtils.toSpanned.
 */
package dk.zalroza.rema1000.widget;

import app.resources.StyleableIds;

import language.LanguageCenter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.util2.HtmlUtils;

public class CustomFontTextView extends AppCompatTextView
{
    private boolean uppercase;

    public CustomFontTextView(Context c, AttributeSet a)
    {
        super(c, a);
        applyFontAttributes(a);
    }

    private void applyFontAttributes(AttributeSet a)
    {
        if (a != null)
        {
            TypedArray k = this.getContext().obtainStyledAttributes(a, StyleableIds.CUSTOM_FONT_TEXT_VIEW);

            if (!isInEditMode() && LanguageCenter.getInstance() != null)
            {
                String textKey = k.getString(StyleableIds.TEXT_VIEW_TEXT_KEY);
                String txt = this.getText().toString();

                this.setText(LanguageCenter.getInstance().getString(textKey, txt));
            }

            uppercase = k.getBoolean(StyleableIds.UPPERCASE, false);

            if (uppercase)
            {
                // The super constructor set the XML text while uppercase was still false. Setting
                // the text again now sends it through the conversion in setText.
                setText(getText().toString());
            }

            k.recycle();
        }
    }

    @Override
    public void setText(CharSequence t, TextView.BufferType b)
    {
        if (uppercase && t != null)
        {
            super.setText(HtmlUtils.toSpanned(t.toString()), b);
        }
        else
        {
            super.setText(t, b);
        }
    }
}
