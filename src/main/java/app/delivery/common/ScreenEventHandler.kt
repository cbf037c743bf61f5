/*
 * Shows a support event whose payload is a component by pushing the fragment that the provider's
 * factory builds for it, in the event's navigation mode.
 */
package app.delivery.common

import app.component.BaseComponent
import app.event.SupportEvent
import app.provider.SupportProviderApi
import support.activity.BaseSupportActivity

/**
 * Pushes the fragment the provider builds for a presented screen item.
 */
class ScreenEventHandler : EventHandler {
    override fun handleEvent(activity: BaseSupportActivity, provider: SupportProviderApi, event: SupportEvent): Boolean {
        val item = event.payload as? BaseComponent ?: return false
        // When the factory gives no fragment, the event stays unhandled.
        val fragment = provider.fragmentFactory.create(item) ?: return false
        activity.fragmentHandler.push(fragment, event.mode)
        return true
    }
}
