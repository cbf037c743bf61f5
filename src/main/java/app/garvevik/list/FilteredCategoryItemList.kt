/*
 * Defines an item list limited to one department and one label, shown with a header and titled by
 * labelTitle. The local query and the algoliaFilters list express the same two restrictions, so
 * changing one means changing the other.
 */
package app.garvevik.list

import db.query.QueryBuilder
import dk.zalroza.rema1000.analytics.Analytics
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListItemSource
import dk.zalroza.rema1000.model.garvevik.GarveVikItemListConfig
import language.LanguageCenter
import listquery.QueryConfigurer

class FilteredCategoryItemList(
        private val departmentId: Int,
        private val label: String,
        private val labelTitle: String
) : ItemListSource {
    private val showHeader = true
    private val screen = Analytics.Screen.SHOP_ITEM_LIST_FILTERED_CATEGORY
    override val config = GarveVikItemListConfig(
            itemSource = ShoppingListItemSource.CATEGORY,
            itemQueryDelegate = object : QueryConfigurer {
                override fun configure(index: Int, builder: QueryBuilder) {
                    // Adds two conditions: departmentId matches, and id is among the itemId rows
                    // of GarveVikItemLabel with this label.
                    builder.addCondition(QueryBuilder.equalTo("departmentId", departmentId))
                            .addCondition(QueryBuilder.inSubquery(
                                    "id",
                                    QueryBuilder.from("GarveVikItemLabel")
                                            .column("itemId")
                                            .addCondition(QueryBuilder.equalTo("label", label))
                            ))
                }
            },
            addWeightItem = true,
            algoliaFilters = listOf("department_id:$departmentId", "labels:$label"))

    /**
     * Returns the label's display text as passed in; the language center is not used.
     */
    override fun getTitle(lc: LanguageCenter): String {
        return labelTitle
    }

    /**
     * Always true here because showHeader is a constant; the interface default is false.
     */
    override fun isShowingHeader(): Boolean {
        return showHeader
    }
}
