/*
 * Shows the loading view and hides the content container while a ProgressActiveEvent is active,
 * and reverses this when it is inactive; other payloads return false.
 */
package app.delivery.common

import android.view.View
import androidx.lifecycle.Lifecycle
import app.actionview.ProgressActiveEvent
import app.event.SupportEvent
import app.provider.SupportProviderApi
import support.activity.BaseSupportActivity
import ui.extensions.setVisibilityAnimated

class LoadingVisibilityHandler : EventHandler {

    override fun handleEvent(activity: BaseSupportActivity, provider: SupportProviderApi, event: SupportEvent): Boolean {

        if (event.payload is ProgressActiveEvent) {
            val isResumed = activity.lifecycle.currentState == Lifecycle.State.RESUMED
            // The content becomes INVISIBLE rather than GONE, so it keeps its layout space while
            // loading. Whether the activity is currently resumed is passed with each change.
            activity.loadingView.setVisibilityAnimated(
                if (event.payload.isActive) View.VISIBLE else View.GONE, isResumed
            )
            activity.contentContainer.setVisibilityAnimated(
                if (event.payload.isActive) View.INVISIBLE else View.VISIBLE, isResumed
            )
            return true
        }

        return false
    }
}
