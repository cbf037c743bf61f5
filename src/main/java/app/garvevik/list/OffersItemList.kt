/*
 * Defines the offers list. Local items are limited to rows whose pricing_isAdvertised column is
 * true, while algoliaFilters applies a fixed label instead. It uses layout type 2 and the
 * NEWSPAPER_LIST item source, shows a header, and takes its title from the offersTitle translation
 * key with offersTitleDefault passed alongside.
 */
package app.garvevik.list

import db.query.QueryBuilder
import dk.zalroza.rema1000.analytics.Analytics
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListItemSource
import dk.zalroza.rema1000.model.garvevik.GarveVikItemListConfig
import language.LanguageCenter
import listquery.QueryConfigurer
import translation.TranslationKeys

class OffersItemList: ItemListSource {
    private val showHeader = true
    private val screen = Analytics.Screen.SHOP_ITEM_LIST_OFFERS
    override val config = GarveVikItemListConfig(
            layoutType = 2,
            itemSource = ShoppingListItemSource.NEWSPAPER_LIST,
            itemQueryDelegate = object: QueryConfigurer {
                override fun configure(index: Int, builder: QueryBuilder) {
                    builder.addCondition(QueryBuilder.equalTo("pricing_isAdvertised", true))
                }
            },
            addWeightItem = true,
            algoliaFilters = listOf("labels:avisvare"))

    override fun getTitle(lc: LanguageCenter): CharSequence {
        return lc.getTranslation(TranslationKeys.offersTitle, TranslationKeys.offersTitleDefault)
    }

    override fun isShowingHeader(): Boolean {
        return showHeader
    }
}
