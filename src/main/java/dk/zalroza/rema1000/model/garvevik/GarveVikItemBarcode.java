/*
 * Room row tying one barcode to one item. The composite key on itemId and barcode lets an item
 * hold many barcodes, but a repeated pair is a key conflict. The cascading foreign key removes
 * these rows when their item row is deleted.
 */
package dk.zalroza.rema1000.model.garvevik;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;

@Entity(primaryKeys = {"itemId", "barcode"},
        foreignKeys = {
                @ForeignKey(entity = GarveVikItem.class,
                        parentColumns = "id", childColumns = "itemId",
                        onDelete = ForeignKey.CASCADE)})
public class GarveVikItemBarcode {

    @NonNull
    private final String barcode;

    private final int itemId;


    public GarveVikItemBarcode(int itemId, @NonNull String barcode) {
        this.barcode = barcode;
        this.itemId = itemId;
    }


    @NonNull
    public String getBarcode() {
        return barcode;
    }

    public int getItemId() {
        return itemId;
    }
}
