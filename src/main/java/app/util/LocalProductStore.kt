/*
 * Keeps one random UUID per installation in private shared preferences and caches it in memory.
 * initialize must run before defaultSalt can return it.
 */
package app.util

import android.content.Context
import java.util.UUID

/**
 * The SDK's stored installation id, the default salt of its tokens.
 */
object LocalProductStore {
    private const val PREFS_NAME = "sdk_preferences"
    private const val KEY_INSTALLATION_ID = "installation_id"

    @Volatile
    private var installationId: String? = null

    fun initialize(context: Context) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // Generated only when none is stored, so later launches reuse the same id.
        installationId = prefs.getString(KEY_INSTALLATION_ID, null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString(KEY_INSTALLATION_ID, it).apply() }
    }

    fun defaultSalt(): String = installationId ?: ""
}
