/*
 * Defines the item list for one category. Local items are narrowed to rows whose categoryId equals
 * the constructor value, and algoliaFilters carries the same restriction as text, so both sources
 * show the same category. The title is the given name, with no translation.
 */
package app.garvevik.list

import db.query.QueryBuilder
import dk.zalroza.rema1000.analytics.Analytics
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListItemSource
import dk.zalroza.rema1000.model.garvevik.GarveVikItemListConfig
import language.LanguageCenter
import listquery.QueryConfigurer

class CategoryItemList(
        private val categoryId: Int,
        private val categoryName: String
) : ItemListSource {
    private val screen = Analytics.Screen.SHOP_ITEM_LIST_CATEGORY
    override val config = GarveVikItemListConfig(
            itemSource = ShoppingListItemSource.CATEGORY,
            itemQueryDelegate = object : QueryConfigurer {
                override fun configure(index: Int, builder: QueryBuilder) {
                    builder.addCondition(QueryBuilder.equalTo("categoryId", categoryId))
                }
            },
            addWeightItem = true,
            algoliaFilters = listOf("category_id:$categoryId"))

    override fun getTitle(lc: LanguageCenter): String {
        return categoryName
    }
}
