/*
 * Room row pairing an item id with one hp statement string. The composite key allows many
 * statements per item but makes a repeated pair a key conflict. Deleting the parent item row
 * cascades to these rows.
 */
package dk.zalroza.rema1000.model.garvevik;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;

@Entity(primaryKeys = {"itemId", "hpStatement"},
        foreignKeys = {
        @ForeignKey(entity = GarveVikItem.class,
                parentColumns = "id", childColumns = "itemId",
        onDelete = ForeignKey.CASCADE)})
public class GarveVikItemHpStatement {

    private final int itemId;
    @NonNull
    private final String hpStatement;


    public GarveVikItemHpStatement(int itemId, @NonNull String hpStatement) {
        this.itemId = itemId;
        this.hpStatement = hpStatement;
    }

    @NonNull
    public String getHpStatement() {
        return hpStatement;
    }

    public int getItemId() {
        return itemId;
    }
}
