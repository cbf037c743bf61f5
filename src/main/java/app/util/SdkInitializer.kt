package app.util

import android.content.Context
import android.content.pm.PackageManager
import app.config2.AppConfig
import app.security.SecurityGuard

/**
 * This is the object to interact with for initializing the SDK.
 */
object SdkInitializer {
    @Throws(PackageManager.NameNotFoundException::class)
    fun init(context: Context): SdkInitializer {
        // Steps run in this order; a thrown NameNotFoundException leaves the later ones undone.
        AppConfig.initialize(context)
        AppConfig.prepare(context)
        LocalProductStore.initialize(context)
        SecurityGuard.initialize(context)
        // Returns the object itself so calls can be chained.
        return this
    }
}
