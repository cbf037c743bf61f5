/*
 * Room row holding one search word for an item. Keying on both itemId and searchWord allows any
 * number of words per item, but the same word twice for one item is a key conflict. The cascade
 * removes the rows when the item goes.
 */
package dk.zalroza.rema1000.model.garvevik;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;

@Entity(primaryKeys = {"itemId", "searchWord"},
        foreignKeys = {
                @ForeignKey(entity = GarveVikItem.class,
                        parentColumns = "id", childColumns = "itemId",
                        onDelete = ForeignKey.CASCADE)})
public class GarveVikItemSearchWord {

    private final int itemId;

    @NonNull
    private final String searchWord;


    public GarveVikItemSearchWord(int itemId, @NonNull String searchWord) {
        this.itemId = itemId;
        this.searchWord = searchWord;
    }


    public int getItemId() {
        return itemId;
    }

    @NonNull
    public String getSearchWord() {
        return searchWord;
    }
}
