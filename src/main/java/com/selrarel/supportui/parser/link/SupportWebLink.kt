/*
 * External link for a web address, always marked as separate.
 */
package com.selrarel.supportui.parser.link

class SupportWebLink(url: String) : SupportExternalLink(url, true) {

    override fun toString() = "Web link: $url"

}
