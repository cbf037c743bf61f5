/*
 * Finds an HTML-style tag pair such as b and captures its contents.
 */
package finders

open class TagFinder(tag: CharSequence, group: Int) :
  PairedTagFinder("<" + tag + '>', "<\\/" + tag + '>', group)
