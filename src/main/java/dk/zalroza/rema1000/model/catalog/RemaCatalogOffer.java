/*
 * Read-only view of one catalog offer with its page, texts, image sizes, price and image links,
 * comparable for ordering.
 */
package dk.zalroza.rema1000.model.catalog;

import android.net.Uri;

public interface RemaCatalogOffer extends Comparable<RemaCatalogOffer> {
    int getCatalogPage();

    String getDescription();

    String getId();

    Integer getImageHeight();

    Uri getImageUri();

    Integer getImageWidth();

    int getPricing();

    Uri getThumbnailUri();

    String getTitle();
}
