/*
 * External link for a phone number, always marked as separate.
 */
package com.selrarel.supportui.parser.link

class SupportPhoneNumberLink(url: String) : SupportExternalLink(url, true) {

    override fun toString() = "Phone number: $url"

}
