/*
 * Builds a section key with code 3 whose text is the header string, translated through the list's
 * languageCenter.
 */
package dk.zalroza.rema1000.widget

import app.resources.ResourceIds2

internal class LocalizedHeaderItemFactory(
    private val list: GarveVikItemList,
) : () -> GarveVikItemList.SectionKey {
    override fun invoke(): GarveVikItemList.SectionKey {
        // Each call reads languageCenter and translates again, so repeated calls do not reuse an
        // earlier result.
        return GarveVikItemList.SectionKey(
            3,
            list.languageCenter.translate(
                ResourceIds2.headerKey,
                ResourceIds2.headerFallback,
            )
        )
    }
}
