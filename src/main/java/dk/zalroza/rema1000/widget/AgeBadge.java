/*
 * Shows an age limit on a CustomFontTextView: setAge stores the value and sets the text to it
 * followed by "+", e.g. 16 shows "16+"; getAge returns 0 until setAge runs.
 */
package dk.zalroza.rema1000.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Age-limit badge: shows the minimum age as "18+".
 */
public class AgeBadge extends CustomFontTextView
{
    private int age;

    public AgeBadge(Context c, AttributeSet a)
    {
        super(c, a);
    }

    public int getAge()
    {
        return age;
    }

    public void setAge(int age)
    {
        this.age = age;
        setText(age + "+");
    }
}
