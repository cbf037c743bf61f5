/*
 * Asks for the text input action view, with a hint and an optional selection config. Its view
 * class is passed to the base event.
 */
package app.actionview

import app.config.SelectionConfig
import com.selrarel.supportui.widget.action.SupportTextInputActionView

class ShowTextInputEvent(code: Int,
                         val textInputHint: CharSequence,
                         val config: SelectionConfig?) : ShowActionViewEvent(code, SupportTextInputActionView::class.java)
{}
