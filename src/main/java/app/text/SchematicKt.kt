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
    addConfiguredSchematic(linkStyler, setup)
}

/**
 * Add a schematic html link for HTML "A" links.
 *
 * @param setup Block with [LinkStyler]
 */
fun MarkupFormatter.addSchematicHtmlALink(setup: LinkStyler.() -> Unit) {
    val linkStyler = SpanFactory.createLinkSpan()
    addConfiguredSchematic(linkStyler, setup)
}
