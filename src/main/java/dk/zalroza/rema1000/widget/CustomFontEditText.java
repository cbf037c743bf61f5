/*
 * Replaces the XML hint with a LanguageCenter string looked up by a hint-key attribute, passing
 * the XML hint along. This happens only outside the layout editor, when a LanguageCenter instance
 * exists, and when both the hint and the key are non-empty; otherwise the XML hint stays.
 */
package dk.zalroza.rema1000.widget;

import app.resources.StyleableIds;

import language.LanguageCenter;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomFontEditText extends AppCompatEditText
{
    public CustomFontEditText(Context c, AttributeSet a)
    {
        super(c, a);
        applyFontAttributes(a);
    }

    private void applyFontAttributes(AttributeSet attrs)
    {
        if (attrs != null)
        {
            final TypedArray a = this.getContext().obtainStyledAttributes(attrs, StyleableIds.CUSTOM_FONT_EDIT_TEXT);

            if (!isInEditMode() && LanguageCenter.getInstance() != null)
            {
                String hintKey = a.getString(StyleableIds.HINT_KEY);
                // getHint() is null when no hint was set, and the emptiness check below then
                // treats the hint as missing.
                String txt = getHint() != null ? this.getHint().toString() : null;

                if (!TextUtils.isEmpty(txt) && !TextUtils.isEmpty(hintKey))
                {
                    this.setHint(LanguageCenter.getInstance().getString(hintKey, txt));
                }
            }

            a.recycle();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter)
    {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }
}
