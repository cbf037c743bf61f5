package parser

import app.component.BaseComponent

/**
 * A link found in a text; a separate link is shown on its own rather than inside the text.
 */
interface ParsedLink : BaseComponent {
    val url: String
    val separate: Boolean
}
