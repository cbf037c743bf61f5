/*
 * External link for an email address, always marked as separate.
 */
package com.selrarel.supportui.parser.link

class SupportEmailLink(url: String) : SupportExternalLink(url, true) {

    override fun toString() = "Email: $url"

}
