/*
 * Room row and Gson target for one nutrition entry of an item, ordered by its sort value. JSON
 * supplies only name, value and sort. setItemId and setOld fill the link columns before the row is
 * stored.
 */
package dk.zalroza.rema1000.model.garvevik;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;

import java.io.Serializable;

/**
 * The key includes isOld, so one item can keep an old and a current row with the same name. The
 * itemId index serves the cascading foreign key lookups.
 */
@Entity(primaryKeys = {"name", "itemId", "isOld"}, foreignKeys = @ForeignKey(entity = GarveVikItem.class, parentColumns = "id", childColumns = "itemId", onDelete = ForeignKey.CASCADE), indices = @Index("itemId"))
public class GarveVikNutritionInfo implements Comparable<GarveVikNutritionInfo>, Serializable {

    @Expose
    @SerializedName("name")
    @NonNull
    private String name;

    @Expose
    @SerializedName("value")
    private String value;

    @Expose
    @SerializedName("sort")
    private int sort;

    private int itemId;
    private boolean isOld;


    public GarveVikNutritionInfo(@NonNull String name, String value, int sort, int itemId, boolean isOld) {
        this.name = name;
        this.value = value;
        this.sort = sort;
        this.itemId = itemId;
        this.isOld = isOld;
    }

    public int getItemId() {
        return itemId;
    }

    @NonNull
    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }

    public String getValue() {
        return value;
    }

    public boolean isOld() {
        return isOld;
    }


    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setOld(boolean old) {
        isOld = old;
    }

    // Orders by ascending sort: sort 1 against sort 3 gives a negative result. Integer.compare
    // avoids the overflow a subtraction could hit.
    @Override
    public int compareTo(GarveVikNutritionInfo info) {
        return Integer.compare(sort, info.sort);
    }
}
