// Stand-in for the catalogue SDK's request signing setup (the API secret from the app's manifest).
package app.security

import android.content.Context
import android.content.pm.PackageManager

object SecurityGuard {
    var apiSecret: String? = null
        private set

    fun initialize(context: Context) {
        apiSecret = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("com.tjek.sdk.api_secret")
    }
}
