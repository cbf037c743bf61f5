/*
 * Category row that belongs to a store and a department, and whose item list comes from JSON only.
 * Its foreign keys cascade, so deleting the parent store or department row also deletes its
 * categories. The two indexed columns keep parent lookups and cascades from scanning the table.
 */
package dk.zalroza.rema1000.model.garvevik;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.util.Collections;
import java.util.List;

@Entity(
        foreignKeys = {
                @ForeignKey(
                        entity = GarveVik.class,
                        parentColumns = "id",
                        childColumns = "storeId",
                        onDelete = ForeignKey.CASCADE),
                @ForeignKey(
                        entity = GarveVikDepartment.class,
                        parentColumns = "id",
                        childColumns = "departmentId",
                        onDelete = ForeignKey.CASCADE),

        },
        indices = {
                @Index("storeId"),
                @Index("departmentId")
        }
)
public class GarveVikCategory {
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("sort")
    private int sort;

    // The column default of 0 reads back as false, so rows that were never given a value count as
    // not hidden.
    @Expose
    @SerializedName("hidden")
    @ColumnInfo(defaultValue = "0")
    private boolean hidden;

    // Items are not stored with the category; after a Room load this is null and getItems returns
    // an empty list.
    @Expose
    @SerializedName("items")
    @Ignore
    private List<GarveVikItem> items;

    // storeId and departmentId have no Gson annotations and are set through the setters; they must
    // name existing store and department rows for the foreign keys to accept an insert.
    private int storeId;

    private int departmentId;

    public GarveVikCategory(int id, String name, int sort, boolean hidden, int storeId, int departmentId) {
        this.id = id;
        this.name = name;
        this.sort = sort;
        this.hidden = hidden;
        this.storeId = storeId;
        this.departmentId = departmentId;
    }

    public int getId() {
        return id;
    }

    public int getStoreId() {
        return storeId;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }

    public boolean isHidden() {
        return hidden;
    }

    // Gives callers an empty list instead of null, so they can loop without a null check.
    @NonNull
    public List<GarveVikItem> getItems() {
        return items == null ? Collections.emptyList() : items;
    }


    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }
}
