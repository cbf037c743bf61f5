/*
 * A schematic match that also carries the captured attribute value.
 */
package finders

class AttributeMatch(input: CharSequence,start: Int,output: CharSequence,val value: String) :
  SchematicMatch(input, output, start)
