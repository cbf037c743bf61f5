package app.link

import android.util.Patterns
import com.selrarel.supportui.parser.link.SupportEmailLink
import com.selrarel.supportui.parser.link.SupportPhoneNumberLink
import com.selrarel.supportui.parser.link.SupportWebLink
import parser.ParsedLink

/**
 * Finds the first web link, e-mail address or phone number in a text that holds no help-centre
 * link.
 */
object ZendeskLinkFallback {
    private val WEB = Regex("https?://\\S+")

    fun parse(text: String): ParsedLink? {
        WEB.find(text)?.let { return SupportWebLink(it.value) }
        Patterns.EMAIL_ADDRESS.matcher(text).takeIf { it.find() }?.let { return SupportEmailLink(it.group()) }
        Patterns.PHONE.matcher(text).takeIf { it.find() }?.let { return SupportPhoneNumberLink(it.group()) }
        return null
    }
}
