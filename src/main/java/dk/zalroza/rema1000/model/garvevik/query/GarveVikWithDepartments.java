package dk.zalroza.rema1000.model.garvevik.query;

import androidx.annotation.NonNull;
import androidx.room.Relation;

import dk.zalroza.rema1000.model.garvevik.GarveVik;
import dk.zalroza.rema1000.model.garvevik.GarveVikDepartment;

import java.util.List;

/**
 * Room query result: a store with its departments, each loaded with its categories. The relation
 * needs entity = GarveVikDepartment.class because the list holds the wrapper type, not the
 * table entity.
 */
public class GarveVikWithDepartments extends GarveVik {

    // Departments of this store, each with its categories
    @Relation(
        entityColumn = "storeId",
        parentColumn = "id",
        entity = GarveVikDepartment.class
    )
    private final List<GarveVikDepartmentWithCategories> departments;


    public GarveVikWithDepartments(int id, long selectionId, String timestamp, List<GarveVikDepartmentWithCategories> departments) {
        super(id, selectionId, timestamp);
        this.departments = departments;
    }


    @NonNull
    @Override
    public List<? extends GarveVikDepartment> getDepartments() {
        return departments;
    }

}
