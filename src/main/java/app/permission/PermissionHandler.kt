/*
 * Requests one runtime permission through the Activity Result API and hands the outcome to a
 * one-shot callback. register must run before launch, because it creates the launcher and launch
 * throws without one. launch answers true at once when the permission is held or the SDK is below
 * minSdkVersion; otherwise it stores the callback until onPermissionResult receives the answer.
 */
package app.permission

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

class PermissionHandler(
    private val context: Context,
    private val permission: String,
    private val minSdkVersion: Int = 0
) : PermissionLauncher {
    private var launcher: ActivityResultLauncher<String>? = null
    private var resultCallback: PermissionLauncher.ResultCallback? = null

    private fun onPermissionResult(granted: Boolean) {
        // The stored callback is cleared before it is called, so each launch is answered at most
        // once.
        val callback = resultCallback
        resultCallback = null
        callback?.onResult(granted)
    }

    override fun register(caller: ActivityResultCaller) {
        launcher =
            caller.registerForActivityResult(ActivityResultContracts.RequestPermission(), ::onPermissionResult)
    }

    override fun launch(callback: PermissionLauncher.ResultCallback?) {
        val launcher = launcher
            ?: throw IllegalStateException("PermissionHandler onCreate has not been called!")
        if (isRegistered())
            callback?.onResult(true)
        else {
            resultCallback = callback
            launcher.launch(permission)
        }
    }

    override fun isRegistered(): Boolean {
        return (ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED)
                || (Build.VERSION.SDK_INT < minSdkVersion)
    }
}
