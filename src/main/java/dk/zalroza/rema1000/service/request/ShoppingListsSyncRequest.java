package dk.zalroza.rema1000.service.request;

import M1.a_2;
import M1.c_2;

import dk.zalroza.rema1000.model.shoppinglist.sync.ShoppingListChange;

import java.util.List;

public class ShoppingListsSyncRequest {

    @c_2("changes")
    @a_2
    private List<ShoppingListChange> changes;

    /**
     * Keeps the caller's list itself, so later edits to that list change this request.
     */
    public ShoppingListsSyncRequest(List<ShoppingListChange> changes) {
        this.changes = changes;
    }

}
