package com.selrarel.supportuizendesk.article.model

import app.entry.AppEntryPoint
import parser.ParsedLink

/**
 * A link to a help-centre category, section or article.
 */
interface ZendeskLink : ParsedLink, AppEntryPoint {
    override val separate: Boolean
        get() = true
}
