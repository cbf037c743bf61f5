/*
 * A VigoError subtype that hands its message straight to the superclass constructor.
 */
package dk.zalroza.rema1000.data.database;

import dk.zalroza.rema1000.service.error.VigoError;

public class ShoppingListNotFoundError extends VigoError {
    public ShoppingListNotFoundError(String message)
    {
        super(message);
    }
}
