/*
 * Opens an external link from a support event in another app: email links with a send-to intent,
 * phone links with a dial intent, and any other link with a view intent. It returns false when the
 * payload is not a link or no app can take the intent.
 */
package app.delivery.common

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.event.SupportEvent
import app.provider.SupportProviderApi
import com.selrarel.supportui.parser.link.SupportEmailLink
import com.selrarel.supportui.parser.link.SupportExternalLink
import com.selrarel.supportui.parser.link.SupportPhoneNumberLink
import support.activity.BaseSupportActivity

/**
 * Opens presented external links in the app that handles them (browser, mail, phone).
 */
class ActivityEventHandler : EventHandler {
    override fun handleEvent(activity: BaseSupportActivity, provider: SupportProviderApi, event: SupportEvent): Boolean {
        val link = event.payload as? SupportExternalLink ?: return false
        // The url goes after mailto: or tel: unchanged, so it must already be a bare address or
        // number.
        val intent = when (link) {
            is SupportEmailLink -> Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:${link.url}"))
            is SupportPhoneNumberLink -> Intent(Intent.ACTION_DIAL, Uri.parse("tel:${link.url}"))
            else -> Intent(Intent.ACTION_VIEW, Uri.parse(link.url))
        }
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            return false
        }
        return true
    }
}
