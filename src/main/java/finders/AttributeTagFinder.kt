package finders

import java.util.regex.Matcher

/**
 * AttributeTagFinder<br></br>
 * Retrieves attribute values and the contents in one finder instance, eg.:
 * <pre>
 * &lt;prefix attributename="attributevalue"&gt;
 * </pre>
 */

open class AttributeTagFinder(
  tag: CharSequence,
  attribute: CharSequence
) : PairedTagFinder(
  // 3 discrete groups
  // 2 being the actual value wanted
  "<" +
    tag +
    "([^>]*?)" +
    attribute +
    "=\"([^\"]*)\"[^>]*>",

  "<\\/" +
    tag +
    '>', 3) {
  override fun createMatch(
    matcher: Matcher,
    input: String,
    start: Int,
    output: String
  ): SchematicMatch {
    val attributeValue = matcher.group(2)
    return createAttributeMatch(matcher, input, start, output, attributeValue)
  }
  open fun createAttributeMatch(
    matcher: Matcher,
    input: String,
    start: Int,
    output: String,
    attributeValue: String
  ): SchematicMatch {
    return AttributeMatch(input, start, output, attributeValue)
  }

}
