/*
 * Suggested shopping list entry, stored by Room with title as the primary key and parsed by Gson
 * from title and category. It acts as a list item whose id comes from its hash, so equal
 * suggestions share an id.
 */
package dk.zalroza.rema1000.model.garvevik;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Objects;

@Entity
public class GarveVikShoppingListSuggestion implements GarveVikListItem {

    @Expose
    @SerializedName("title")
    @PrimaryKey
    @NonNull
    private String title;

    @Expose
    @SerializedName("category")
    private String category;


    public GarveVikShoppingListSuggestion(@NonNull String title, String category) {
        this.title = title;
        this.category = category;
    }


    /**
     * Compares title and category; Objects.equals lets a null category match another null
     * category.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GarveVikShoppingListSuggestion that = (GarveVikShoppingListSuggestion) o;
        return Objects.equals(title, that.title) &&
                Objects.equals(category, that.category);
    }

    /**
     * Uppercases only the first character, so "milk" gives "Milk". An empty title is returned as
     * is, which keeps charAt(0) from failing.
     */
    public String getCapitalizedName() {
        if (title.length() == 0)
            return title;
        else
            return String.format("%c%s", Character.toUpperCase(title.charAt(0)), title.substring(1));
    }

    public String getCategory() {
        return category;
    }

    @Override
    public int getListItemId() {
        return hashCode();
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, category);
    }

    @Override
    @NonNull
    public String toString() {
        return String.format("Title: %s, Category: %s", title, category);
    }
}
