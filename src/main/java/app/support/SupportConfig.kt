/*
 * Holds the URL and identifiers passed to Zendesk initialization.
 */
package app.support

class SupportConfig(
    val url: String,
    val appId: String,
    val clientId: String
)
