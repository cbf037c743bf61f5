package dk.zalroza.rema1000.model.shoppinglist;

import com.google.gson.annotations.SerializedName;

/**
 * Records where an item was added from. Gson maps each constant to the "android_"-prefixed name in
 * its SerializedName annotation.
 */
public enum ShoppingListItemSource {
    @SerializedName("android_newspaper")
    NEWSPAPER,
    @SerializedName("android_newspaper_list")
    NEWSPAPER_LIST,
    @SerializedName("android_favorites")
    FAVORITES,
    @SerializedName("android_search")
    SEARCH,
    @SerializedName("android_scanner")
    SCANNER,
    @SerializedName("android_category")
    CATEGORY
}
