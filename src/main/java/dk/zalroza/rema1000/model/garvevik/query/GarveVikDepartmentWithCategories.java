/*
 * Room query result that holds a department row plus the category rows whose departmentId matches
 * its id, passed in through the constructor. getCategories overrides the base getter and returns
 * that list, typed as a wildcard of GarveVikCategory.
 */
package dk.zalroza.rema1000.model.garvevik.query;

import androidx.annotation.NonNull;
import androidx.room.Relation;

import dk.zalroza.rema1000.model.garvevik.GarveVikCategory;
import dk.zalroza.rema1000.model.garvevik.GarveVikDepartment;

import java.util.List;

public class GarveVikDepartmentWithCategories extends GarveVikDepartment {

    @Relation(
        parentColumn = "id",
        entityColumn = "departmentId"
    )
    private final List<GarveVikCategory> categories;


    public GarveVikDepartmentWithCategories(int id, String name, String items, int position, int storeId, List<GarveVikCategory> categories) {
        super(id, name, items, position, storeId);
        this.categories = categories;
    }


    @NonNull
    @Override
    public List<? extends GarveVikCategory> getCategories() {
        return categories;
    }
}
