package app.screens

/** The host of a section, as the Kotlin screens name it. */
typealias SectionHost = SectionFragment.SectionHost
