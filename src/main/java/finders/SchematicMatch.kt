/*
 * A found stretch of text: its matched input, replacement output and start offset.
 */
package finders

import app.text.MatchStyler

open class SchematicMatch(
  val input: CharSequence,
  val output: CharSequence,
  val start: Int
) {
  lateinit var schematic: MatchStyler
}
