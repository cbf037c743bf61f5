/*
 * Static helpers, callable from Java, that build tag, attribute-tag and regex finders, with
 * presets for bold, underline and HTTP links.
 */
package finders

object FinderFactory {
  @JvmStatic
  fun boldFinder() = tagFinder("b")
  @JvmStatic
  fun tagFinder(
    tag: CharSequence,
    group: Int = 1
  ): TagFinder {
    return TagFinder(tag, group)
  }

  @JvmStatic
  fun attributeTagFinder(
    tag: CharSequence,
    attribute: CharSequence
  ): AttributeTagFinder {
    return AttributeTagFinder(tag, attribute)
  }

  @JvmStatic
  fun underlineFinder(): TagFinder {
    return tagFinder("u")
  }


  @JvmStatic
  fun httpLinkFinder(): RegexFinder {
    // Matches http or https URLs up to the last word character before whitespace, so trailing
    // punctuation is left out of the match.
    return regexFinder("https?:\\/\\/+[^\\s]+[\\w]")
  }

  @JvmStatic
  fun regexFinder(
    regex: String,
    group: Int = 0
  ): RegexFinder {
    return RegexFinder(regex, group)
  }
}
