/*
 * Extension helpers that register common finders on a MatchStyler and return the result of
 * addFinder, so calls can be chained.
 */
package finders

import app.text.MatchStyler

fun MatchStyler.addFinderHtmlBold(): MatchStyler {
  return addFinder(FinderFactory.boldFinder())
}

fun MatchStyler.addFinderHtmlTag(tag: CharSequence, group: Int = 1): MatchStyler {
  return addFinder(FinderFactory.tagFinder(tag, group))
}

fun MatchStyler.addFinderHtmlUnderline(): MatchStyler {
  return addFinder(FinderFactory.underlineFinder())
}

fun MatchStyler.addFinderHttpLink(): MatchStyler {
  return addFinder(FinderFactory.httpLinkFinder())
}
