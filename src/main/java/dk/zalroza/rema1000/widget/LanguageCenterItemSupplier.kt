/*
 * Each call builds a new SectionKey from the constant 10001, a title translated through the list's
 * languageCenter with a fallback string, and true.
 */
package dk.zalroza.rema1000.widget

import dk.zalroza.rema1000.R

internal class LanguageCenterItemSupplier(private val list: GarveVikItemList) : () -> GarveVikItemList.SectionKey {
    override fun invoke() =
            GarveVikItemList.SectionKey(
                    10001,
                    list.languageCenter.translate(R.string.garveVikSectionTitle, R.string.garveVikSectionTitleFallback),
                    true)
}
