/*
 * Builds a section key with code 4 whose text is the footer string, translated through the list's
 * languageCenter with a fallback passed in.
 */
package dk.zalroza.rema1000.widget

import app.resources.ResourceIds2

internal class LocalizedFooterItemFactory(
    private val list: GarveVikItemList,
) : () -> GarveVikItemList.SectionKey {
    override fun invoke() = GarveVikItemList.SectionKey(
        4,
        list.languageCenter.translate(
            ResourceIds2.footerKey,
            ResourceIds2.footerFallback,
        )
    )
}
