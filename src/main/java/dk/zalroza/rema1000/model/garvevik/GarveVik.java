/*
 * Store record that Gson fills from JSON and Room stores with its id, timestamp, name and
 * last-sync day, while the nested department list comes from JSON only. Lookups by department or
 * category id go through two SparseArrays that are built together from the nested lists on the
 * first lookup and then kept. Because the categories of every department share one map, category
 * ids must be unique across the whole store for lookups to find the expected entry.
 */
package dk.zalroza.rema1000.model.garvevik;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.Collections;
import java.util.List;

@Entity
public class GarveVik {
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("timestamp")
    private long timestamp;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Not a Room column, so a record read back from the database has null here and getDepartments
     * yields an empty list.
     */
    @Expose
    @SerializedName("departments")
    @Ignore
    private List<GarveVikDepartment> departments;

    /**
     * The column default lets existing rows take 0 when the column is added; the constructor also
     * starts it at 0.
     */
    @Expose
    @SerializedName("lastSynchedDayOfYear")
    @ColumnInfo(defaultValue = "0",name="lastSynchedDayOfYear")
    private int lastSynchedDayOfYear;


    public GarveVik(int id, long timestamp, String name) {
        this.id = id;
        this.timestamp = timestamp;
        this.name = name;
        lastSynchedDayOfYear = 0;
    }

    public int getId() {
        return id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getName() {
        return name;
    }

    @NonNull
    public List<? extends GarveVikDepartment> getDepartments() {
        return departments == null ? Collections.emptyList() : departments;
    }

    @Ignore
    private SparseArray<GarveVikCategory> categoriesMap;

    @Ignore
    private SparseArray<GarveVikDepartment> departmentsMap;

    /**
     * Builds both maps in one pass; with duplicate ids the later department or category overwrites
     * the earlier one.
     */
    private void createMaps(){
        departmentsMap = new SparseArray<>();
        categoriesMap = new SparseArray<>();
        for(GarveVikDepartment vsd : getDepartments()){
            departmentsMap.put(vsd.getId(), vsd);
            for(GarveVikCategory cat : vsd.getCategories()){
                categoriesMap.put(cat.getId(), cat);
            }
        }
    }

    @Nullable
    public GarveVikCategory getCategory(int categoryId){
        // Checking one map is enough because createMaps always assigns both; once built, the maps
        // do not follow later changes to the lists.
        if(categoriesMap == null){
            createMaps();
        }
        // SparseArray.get returns null for an unknown id, which gives the Nullable result.
        return categoriesMap.get(categoryId);
    }

    @Nullable
    public GarveVikDepartment getDepartment(int departmentId){
        if(departmentsMap == null){
            createMaps();
        }
        return departmentsMap.get(departmentId);

    }

    public int getLastSynchedDayOfYear() { return lastSynchedDayOfYear; }

    public void setLastSynchedDayOfYear(int lastSynchedDayOfYear) { this.lastSynchedDayOfYear = lastSynchedDayOfYear; }
}
