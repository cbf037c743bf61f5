/*
 * Reads events left in a legacy Realm store and maps them to EventRecord values. init must run
 * first: it builds the Realm configuration and keeps it only when the store file exists and holds
 * data, and it deletes an empty store. After that the shared realm field is either that
 * configuration or null, and loadEvents gives an empty list when it is null. Read errors come back
 * as a failed Result and are not thrown.
 */
package event.store

import android.content.Context
import app.security.EventRecord
import app.util.Logger
import com.tjek.sdk.legacy.LegacyEventRealmModule
import io.realm.Realm
import io.realm.RealmConfiguration
import java.io.File

internal object EventStore {

    /**
     * Null until init runs, and also after init when the file is missing or empty, or when setup
     * fails.
     */
    private var realm: RealmConfiguration? = null

    fun loadEvents(): Result<List<EventRecord>> {
        return fetchEvents()
    }

    fun init(context: Context) {
        try {
            Realm.init(context)
            realm = RealmConfiguration.Builder()
                .name("com.shopgun.android.sdk.anonymousEvent.realm")
                .modules(LegacyEventRealmModule())
                .schemaVersion(2)
                .build()

            // A missing file means there is nothing to read, so no Realm is opened and the
            // configuration is dropped.
            if (File(realm!!.path).exists()) {
                // An empty legacy store is deleted and not used any further
                var isEmpty = true
                try {
                    val instance = Realm.getInstance(realm!!)
                    isEmpty = instance.isEmpty
                    instance.close()
                    if (isEmpty) {
                        Realm.deleteRealm(realm!!)
                    }
                } catch (e: Exception) {
                    // The store is dropped below while it is still considered empty
                } finally {
                    if (isEmpty) realm = null
                }
            } else realm = null
        } catch (e: Exception) {
            realm = null
            Logger.logException(e)
        }
    }

    private fun fetchEvents(): Result<List<EventRecord>> {
        return kotlin.runCatching {
            val list =
                realm?.let { _realm ->
                    val instance = Realm.getInstance(_realm)
                    // Every stored LegacyEvent is mapped before the instance is closed, because
                    // the query results need the open instance.
                    val events = instance.where(LegacyEvent::class.java).findAll()
                    events.map { event ->
                        EventRecord(
                            event.id,
                            event.version,
                            event.timestamp,
                            event.event
                        )
                    }.also { instance.close() }
                }

            return@runCatching list ?: emptyList()
        }
    }

}
