/*
 * Room row linking a warning text to an item. The composite key lets one item carry several
 * warnings, but a repeated pair is a key conflict. The foreign key cascade deletes the rows
 * together with the item.
 */
package dk.zalroza.rema1000.model.garvevik;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;

@Entity(primaryKeys = {"itemId", "warning"},
        foreignKeys = {
                @ForeignKey(entity = GarveVikItem.class,
                        parentColumns = "id", childColumns = "itemId",
                        onDelete = ForeignKey.CASCADE)})
public class GarveVikItemWarning {

    private final int itemId;

    @NonNull
    private final String warning;


    public GarveVikItemWarning(int itemId, @NonNull String warning) {
        this.itemId = itemId;
        this.warning = warning;
    }


    public int getItemId() {
        return itemId;
    }

    @NonNull
    public String getWarning() {
        return warning;
    }
}
