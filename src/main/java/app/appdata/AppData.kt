/*
 * Holds the platform, package name and version name describing the host app.
 */
package app.appdata

data class AppData(
    val platform: String = "android",
    val packageName: String = "",
    val versionName: String = ""
)
