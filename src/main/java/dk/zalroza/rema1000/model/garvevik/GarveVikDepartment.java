/*
 * Department row owned by a store, whose categories arrive in JSON but are not kept in its table.
 * Deleting the store cascades to its departments. Departments sort by their sort field, so a
 * sorted list follows the order given by the data rather than by name.
 */
package dk.zalroza.rema1000.model.garvevik;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.util.Collections;
import java.util.List;

@Entity(
        foreignKeys = { @ForeignKey(
                entity = GarveVik.class,
                parentColumns = "id",
                childColumns = "storeId",
                onDelete = ForeignKey.CASCADE) },
        indices = {
                @Index("storeId")
        }

)
public class GarveVikDepartment implements Comparable<GarveVikDepartment> {

    @PrimaryKey
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("name")
    private String name;

    // JSON key image_url maps to this field.
    @Expose
    @SerializedName("image_url")
    private String imageUrl;

    @Expose
    @SerializedName("sort")
    private int sort;

    // Ignored by Room, so a loaded department has no categories until they are attached from JSON.
    @Expose
    @SerializedName("categories")
    @Ignore
    private List<GarveVikCategory> categories;

    // Has no Gson annotation and is filled through setStoreId so the foreign key points at the
    // owning store.
    private int storeId;

    public GarveVikDepartment(int id, String name, String imageUrl, int sort, int storeId) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.sort = sort;
        this.storeId = storeId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    // Returns an empty list when categories is null; the wildcard type stops callers from adding
    // elements.
    @NonNull
    public List<? extends GarveVikCategory> getCategories() {
        return categories == null ? Collections.emptyList() : categories;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getSort() {
        return sort;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    // Ascending by sort, with equal sort values comparing as equal; Integer.compare avoids the
    // overflow a subtraction could give.
    @Override
    public int compareTo(GarveVikDepartment other) {
        return Integer.compare(getSort(), other.getSort());
    }
}
