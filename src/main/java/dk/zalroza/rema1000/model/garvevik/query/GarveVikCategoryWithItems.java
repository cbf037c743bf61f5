/*
 * Room query result that pairs a category row with the item rows whose categoryId equals its id.
 * Room passes that list in through the constructor, and getItems overrides the parent getter to
 * return it.
 */
package dk.zalroza.rema1000.model.garvevik.query;

import androidx.annotation.NonNull;
import androidx.room.Relation;

import dk.zalroza.rema1000.model.garvevik.GarveVikCategory;
import dk.zalroza.rema1000.model.garvevik.GarveVikItem;

import java.util.List;

public class GarveVikCategoryWithItems extends GarveVikCategory {

    @Relation(
        parentColumn = "id",
        entityColumn = "categoryId"
    )
    private final List<GarveVikItem> items;


    public GarveVikCategoryWithItems(int id, String name, int departmentId, boolean mark, int sortOrder, int itemCount, List<GarveVikItem> items) {
        super(id, name, departmentId, mark, sortOrder, itemCount);
        this.items = items;
    }


    @NonNull
    @Override
    public List<GarveVikItem> getItems() {
        return items;
    }
}
