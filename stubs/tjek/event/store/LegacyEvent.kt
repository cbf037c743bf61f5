// Stand-in for the catalogue SDK's legacy (Realm) stored event.
package event.store

open class LegacyEvent(
    var id: String = "",
    var version: Int = 0,
    var timestamp: Long = 0,
    var event: String = "",
)
