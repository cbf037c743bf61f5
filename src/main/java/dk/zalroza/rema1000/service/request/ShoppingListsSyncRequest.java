/*
 * Body that wraps a list of shopping-list changes under the key changes; the list is stored by
 * reference, so caller edits before sending show up.
 */
package dk.zalroza.rema1000.service.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import dk.zalroza.rema1000.model.shoppinglist.sync.ShoppingListChange;

import java.util.List;

public class ShoppingListsSyncRequest {

    @SerializedName("changes")
    @Expose
    private List<ShoppingListChange> changes;

    public ShoppingListsSyncRequest(List<ShoppingListChange> changes) {
        this.changes = changes;
    }

}
