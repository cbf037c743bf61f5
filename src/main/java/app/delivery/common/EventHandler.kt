/*
 * Defines the hooks that an activity-side handler receives. The lifecycle callbacks do nothing by
 * default, and handleEvent must be implemented.
 */
package app.delivery.common

import android.content.Intent
import app.event.SupportEvent
import app.provider.SupportProviderApi
import support.activity.BaseSupportActivity

interface EventHandler {
    fun onCreate(activity: BaseSupportActivity, provider: SupportProviderApi) {}
    fun onActivityResult(activity: BaseSupportActivity, provider: SupportProviderApi, requestCode: Int, resultCode: Int, data: Intent?) {}
    fun onRequestPermissionsResult(activity: BaseSupportActivity, provider: SupportProviderApi, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {}
    /**
     * Every implementation shown returns true only when it recognised the event's payload type,
     * and false otherwise.
     */
    fun handleEvent(activity: BaseSupportActivity, provider: SupportProviderApi, event: SupportEvent): Boolean
}
