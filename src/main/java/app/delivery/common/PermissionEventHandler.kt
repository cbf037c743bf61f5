/*
 * Turns PermissionRequest events into runtime permission checks and reports each outcome as a
 * PermissionResult on provider.eventObserver. A permission that is already granted is answered at
 * once, without a system prompt. Otherwise the platform request is made, and its answer comes back
 * through onRequestPermissionsResult.
 */
package app.delivery.common

import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.event.SupportEvent
import app.permission2.PermissionRequest
import app.permission2.PermissionResult
import app.provider.SupportProviderApi
import support.activity.BaseSupportActivity

class PermissionEventHandler : EventHandler {

    override fun handleEvent(activity: BaseSupportActivity, provider: SupportProviderApi, event: SupportEvent): Boolean {

        if (event.payload is PermissionRequest) {
            val request = event.payload

            if (ContextCompat.checkSelfPermission(activity, request.getPermission()) == PackageManager.PERMISSION_GRANTED) {
                provider.eventObserver.onNext(
                    PermissionResult(
                        code = request.getCode(),
                        permission = request.getPermission(),
                        granted = true
                    )
                )
            } else {
                // The request's own code doubles as the platform request code, so it reappears
                // unchanged as requestCode in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(activity, arrayOf(request.getPermission()), request.getCode())
            }
            return true
        }

        return false
    }

    override fun onRequestPermissionsResult(
        activity: BaseSupportActivity,
        provider: SupportProviderApi,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(activity, provider, requestCode, permissions, grantResults)

        // Emitted for every forwarded result, whatever its code. Only the first permission and the
        // first grant are read. An empty result, as after an interrupted request, yields granted
        // false with an empty permission name.
        provider.eventObserver.onNext(
            PermissionResult(
                code = requestCode,
                permission = permissions.firstOrNull().orEmpty(),
                granted = grantResults.isNotEmpty() && grantResults.first() == PackageManager.PERMISSION_GRANTED
            )
        )
    }
}
