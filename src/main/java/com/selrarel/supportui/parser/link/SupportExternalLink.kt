/*
 * Base ParsedLink for external targets, whose title is simply the URL.
 */
package com.selrarel.supportui.parser.link

import parser.ParsedLink

abstract class SupportExternalLink(final override val url: String, override val separate: Boolean) : ParsedLink {

    override val title: String = url

}
