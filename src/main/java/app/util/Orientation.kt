package app.util

/**
 * Screen orientation as the publication reader lays out pages (see Configuration.screenOrientation).
 */
enum class Orientation {
    Portrait,
    Landscape
}
