/*
 * Adds custom drawable states so state selectors can style the edit text from its parent
 * ProfileInputField: state_valid while that field reports no current error and state_locked while
 * it is locked. Outside such a parent it reports only the standard states.
 */
package dk.zalroza.rema1000.widget;

import resources.AttrIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

public class ProfileInputEditText extends AppCompatEditText {

    /**
     * Shared single-entry arrays merged into the state set on each refresh; they are never
     * modified.
     */
    private static final int[] validState = new int[]{AttrIds.state_valid};
    private static final int[] lockedState = new int[]{AttrIds.state_locked};

    public ProfileInputEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Defaults to the platform edit text style attribute, as a plain EditText does.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ProfileInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Only the direct parent is checked, so any view between the two drops the custom states.
        final ViewParent parent = getParent();
        if (parent instanceof ProfileInputField) {
            ProfileInputField field = (ProfileInputField) parent;
            // Reserve room for the two custom states
            int[] base = super.onCreateDrawableState(extraSpace + 2);
            // Both states can be present at once; mergeDrawableStates writes each into the spare
            // slots of base.
            if (field.getCurrentError() == null) {
                mergeDrawableStates(base, validState);
            }
            if (field.isLocked()) {
                mergeDrawableStates(base, lockedState);
            }
            return base;
        } else {
            return super.onCreateDrawableState(extraSpace);
        }
    }
}
