/*
 * Room row attaching one label to an item. The key on itemId plus label permits many labels per
 * item but turns a duplicate pair into a key conflict. The rows are deleted along with their item.
 */
package dk.zalroza.rema1000.model.garvevik;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;

@Entity(primaryKeys = {"itemId", "label"},
        foreignKeys = {
                @ForeignKey(entity = GarveVikItem.class,
                        parentColumns = "id", childColumns = "itemId",
                        onDelete = ForeignKey.CASCADE)})
public class GarveVikItemLabel {

    private final int itemId;

    @NonNull
    private final String label;


    public GarveVikItemLabel(int itemId, @NonNull String label) {
        this.itemId = itemId;
        this.label = label;
    }

    public int getItemId() {
        return itemId;
    }

    @NonNull
    public String getLabel() {
        return label;
    }
}
