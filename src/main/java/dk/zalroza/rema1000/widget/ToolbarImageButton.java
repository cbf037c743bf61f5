/*
 * Borderless toolbar image button whose icon is chosen by an integer action, from XML or
 * setAction, with a minimum square size taken from a dimension resource.
 */
package dk.zalroza.rema1000.widget;

import app.resources.AppResources;
import app.resources.DimenRes;
import app.resources.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;

public class ToolbarImageButton extends AppCompatImageButton {

    private int action;


    public ToolbarImageButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attributes) {
        // Removes the default button background so only the icon shows.
        setBackground(null);

        // Stays -1 when there are no attributes or no action attribute; -1 matches no case in
        // setAction, so the icon is left as set by XML.
        int action = -1;
        if (attributes != null) {
            final TypedArray a = context.obtainStyledAttributes(attributes, StyleableIds.ToolbarImageButton);
            action = a.getInt(StyleableIds.ToolbarImageButton_action, -1);
            a.recycle();
        }

        setAction(action);

        // Both minimums use the same size, so the button is at least that large in each direction.
        final int size = getResources().getDimensionPixelSize(DimenRes.toolbar_button_size);
        setMinimumWidth(size);
        setMinimumHeight(size);
    }


    public void setAction(int action) {
        // Values 1–3 pick an icon; any other value keeps the current image but is still stored in
        // action.
        switch (action) {
            case 1: {
                setImageResource(AppResources.ic_toolbar_action_one);
                break;
            }
            case 2: {
                setImageResource(AppResources.ic_toolbar_action_two);
                break;
            }
            case 3: {
                setImageResource(AppResources.ic_toolbar_action_three);
                break;
            }
        }
        this.action = action;
    }

} // ToolbarImageButton
