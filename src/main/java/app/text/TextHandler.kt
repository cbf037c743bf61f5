package app.text

import finders.SchematicMatch

/**
 * Runs for every match of a schematic before its span is created.
 */
interface TextHandler {
    fun handle(match: SchematicMatch)
}
