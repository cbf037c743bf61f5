/*
 * Read-only view of a dated, titled catalog.
 */
package dk.zalroza.rema1000.model.catalog;

import android.net.Uri;

import org.joda.time.LocalDate;

public interface RemaCatalog {
    String getId();
    Uri getThumbnailUri();
    LocalDate getFrom();
    LocalDate getTo();
    String getTitle();

    /**
     * The check is strictly after today, so a catalog that starts today is not future.
     */
    default boolean isFuture() {
        return getFrom().isAfter(LocalDate.now());
    }
}
