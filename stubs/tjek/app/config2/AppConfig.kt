// Stand-in for the catalogue SDK's configuration (API key and app version from the app's manifest).
package app.config2

import android.content.Context
import android.content.pm.PackageManager

object AppConfig {
    var apiKey: String? = null
        private set
    var appVersion: String? = null
        private set

    @Throws(PackageManager.NameNotFoundException::class)
    fun initialize(context: Context) {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        apiKey = info.metaData?.getString("com.tjek.sdk.api_key")
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun prepare(context: Context) {
        appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }
}
