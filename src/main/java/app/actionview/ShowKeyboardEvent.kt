/*
 * Screen event asking to show the keyboard for the given EditText.
 */
package app.actionview

import android.widget.EditText
import app.base.MainScreen

class ShowKeyboardEvent(val et: EditText) : MainScreen
{
    override fun toString(): String
    {
        return "Show keyboard"
    }
}
