package app.text

import markup.MarkupFormatter

/**
 * Add a clickable schematic
 *
 * @param setup Block with [LinkStyler]
 */
fun MarkupFormatter.addSchematicClickable(setup: LinkStyler.() -> Unit) {
    // The two helpers differ only in which SpanFactory method supplies the LinkStyler before setup
    // runs.
    val linkStyler = SpanFactory.createSpan()
    linkStyler.setup()
    addSchematic(linkStyler)
}

/**
 * Add a schematic html link for HTML "A" links.
 *
 * @param setup Block with [LinkStyler]
 */
fun MarkupFormatter.addSchematicHtmlALink(setup: LinkStyler.() -> Unit) {
    val linkStyler = SpanFactory.createLinkSpan()
    linkStyler.setup()
    addSchematic(linkStyler)
}
