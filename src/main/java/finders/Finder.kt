package finders

/**
 * Finds the parts of a text that one schematic styles.
 */
interface Finder {
  fun find(input: CharSequence): List<SchematicMatch>
}
