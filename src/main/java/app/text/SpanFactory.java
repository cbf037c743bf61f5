package app.text;

import finders.FinderFactory;

/**
 * Factory class for creating span builders.
 */
public final class SpanFactory {
    /**
     * Shared instance, although every factory method here is static and needs none.
     */
    public static final SpanFactory INSTANCE = new SpanFactory();

    private SpanFactory() {}

    /**
     * Creates a new MatchStyler.
     *
     * @return A new MatchStyler instance
     */
    public static MatchStyler createBuilder() {
        return new MatchStyler();
    }

    /**
     * Creates a new LinkStyler.
     *
     * @return A new LinkStyler instance
     */
    public static LinkStyler createSpan() {
        return new LinkStyler();
    }

    /**
     * Creates a new LinkStyler with a finder for the href attribute of "a" tags.
     *
     * @return A new LinkStyler configured for links
     */
    public static LinkStyler createLinkSpan() {
        var builder = createSpan();
        // Link spans match only the href attribute of "a" tags; other finders can still be added
        // to the returned builder.
        builder.addFinder(FinderFactory.attributeTagFinder("a", "href"));

        return builder;
    }
}
