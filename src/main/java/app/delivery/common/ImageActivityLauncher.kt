/*
 * Reacts to an event whose payload is an ImageSource by starting SupportImageActivity with that
 * payload's source, uri and file and returning true; any other payload is left alone and false is
 * returned.
 */
package app.delivery.common

import app.event.SupportEvent
import app.image.ImageSource
import app.provider.SupportProviderApi
import com.selrarel.supportui.app.activity.SupportImageActivity
import support.activity.BaseSupportActivity

class ImageActivityLauncher : EventHandler {
    override fun handleEvent(activity: BaseSupportActivity, provider: SupportProviderApi, event: SupportEvent): Boolean {

        if (event.payload is ImageSource) {
            val image = event.payload

            SupportImageActivity.start(
                source = image.source,
                uri = image.uri,
                file = image.file
            )
            return true
        }

        return false
    }
}
