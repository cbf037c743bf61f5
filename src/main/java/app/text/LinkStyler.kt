/*
 * Turns each schematic match into a ClickableSpan. The span parses the match output as a Uri for
 * the handler set through onClick and styles itself through applyBits. prepareView installs
 * LinkMovementMethod, without which taps on the spans are not delivered.
 */
package app.text

import android.net.Uri
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import finders.SchematicMatch

/**
 * A schematic whose matches can be tapped; a tap hands the matched text to the click handler.
 */
open class LinkStyler : MatchStyler() {
    private var clickHandler: ((Uri) -> Unit)? = null

    fun onClick(handler: (Uri) -> Unit): LinkStyler {
        clickHandler = handler
        return this
    }

    override fun createSpan(match: SchematicMatch): Any = object : ClickableSpan() {
        override fun onClick(widget: View) {
            // The handler is read at tap time, so one set after the spans exist still takes
            // effect; without a handler the tap is ignored.
            clickHandler?.invoke(Uri.parse(match.output.toString()))
        }

        override fun updateDrawState(paint: TextPaint) {
            applyBits(paint, match)
        }
    }

    override fun prepareView(textView: TextView) {
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
