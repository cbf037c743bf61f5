/*
 * Carries one editor action; keyEvent is null unless an enter key triggered it.
 */
package app.rx.view

import android.view.KeyEvent
import android.widget.TextView

data class TextViewEditorActionEvent(
        val view: TextView,
        val actionId: Int,
        val keyEvent: KeyEvent?
)
