/*
 * Runs a regular expression over text and turns every hit into a SchematicMatch that holds the
 * whole hit, its start offset and the chosen capture group as output. Subclasses override
 * createMatch to build richer matches from the same matcher state. The pattern is compiled again
 * on each find call.
 */
package finders

import java.util.regex.Matcher
import java.util.regex.Pattern

open class RegexFinder(
  private val regex: String,
  private val group:Int
) : Finder {
  private fun buildMatch(matcher: Matcher): SchematicMatch {
    return createMatch(
      matcher,
      matcher.group(0),
      matcher.start(0),
      matcher.group(group)
    )
  }
  open fun createMatch(matcher: Matcher, input: String, start: Int, output: String): SchematicMatch {
   return SchematicMatch(input,output,start)
  }
  override fun find(input: CharSequence): List<SchematicMatch> {
    val matches = mutableListOf<SchematicMatch>()
    val teg = Pattern.compile(regex)
    val matcher = teg.matcher(input)
    while (matcher.find()) {
      matches += buildMatch(matcher)
    }
    return matches
  }
}
