// Stand-in for the catalogue SDK's stored tracking events: a loaded record and an event to send.
package app.security

data class EventRecord(val id: String, val version: Int, val timestamp: Long, val event: String)

interface TrackedEvent {
    fun toJson(): String
}
