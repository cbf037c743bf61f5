/*
 * A match whose output equals its input, starting at offset zero.
 */
package finders

class PlainMatch(input: CharSequence) : SchematicMatch(input, input,0)
