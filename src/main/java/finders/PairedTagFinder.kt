/*
 * Regex finder for text lazily matched between an opening and closing pattern.
 */
package finders

abstract class PairedTagFinder(open: CharSequence, close: CharSequence, group: Int) :
  RegexFinder(open.toString() + "(.*?)" + close, group)
