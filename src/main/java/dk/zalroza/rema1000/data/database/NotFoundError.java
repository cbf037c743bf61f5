/*
 * A VigoError subtype with no message, constructor or fields of its own.
 */
package dk.zalroza.rema1000.data.database;

import dk.zalroza.rema1000.service.error.VigoError;

public class NotFoundError extends VigoError {
}
