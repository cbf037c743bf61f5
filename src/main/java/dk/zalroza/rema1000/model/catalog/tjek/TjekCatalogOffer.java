/*
 * Adapts a tjek offer to RemaCatalogOffer and reads image geometry and price once in the
 * constructor. The query parameters of the view image link give the width and a crop box as
 * fractions, and the image height is derived from that box. The price is stored in hundredths.
 * Offers sort by catalog page, then by title.
 */
package dk.zalroza.rema1000.model.catalog.tjek;

import tjek.TjekOffer;

import android.net.Uri;

import androidx.annotation.NonNull;

import dk.zalroza.rema1000.model.catalog.RemaCatalogOffer;

import java.util.Set;

public class TjekCatalogOffer implements RemaCatalogOffer {
    private final TjekOffer mOffer;
    private final Uri mImageUri;
    private final double mImageWidth;
    private final Uri mThumbnailUri;
    private final double mImageX1r;
    private final double mImageX2r;
    private final double mImageY1r;
    private final double mImageY2r;
    private final int mPricing;

    public TjekCatalogOffer(TjekOffer offer) {
        mOffer = offer;
        mImageUri = Uri.parse(mOffer.getImages().getView());
        Set<String> params = mImageUri.getQueryParameterNames();
        // Each missing parameter defaults to 0 instead of failing, and present values are parsed
        // as doubles.
        mImageWidth = params.contains("w") ? Double.parseDouble(mImageUri.getQueryParameter("w")) : 0;
        mImageX1r = params.contains("x1r") ? Double.parseDouble(mImageUri.getQueryParameter("x1r")) : 0;
        mImageX2r = params.contains("x2r") ? Double.parseDouble(mImageUri.getQueryParameter("x2r")) : 0;
        mImageY1r = params.contains("y1r") ? Double.parseDouble(mImageUri.getQueryParameter("y1r")) : 0;
        mImageY2r = params.contains("y2r") ? Double.parseDouble(mImageUri.getQueryParameter("y2r")) : 0;
        mThumbnailUri = Uri.parse(mOffer.getImages().getThumb());
        // The price is rounded to hundredths, so 12.95 becomes 1295.
        mPricing = (int) Math.round(mOffer.getPriceInfo().getPrice() * 100);
    }

    @Override
    public int getCatalogPage() {
        return mOffer.getCatalogPage();
    }

    @Override
    public String getDescription() {
        return mOffer.getDescription();
    }

    @Override
    public String getId() {
        return mOffer.getId();
    }

    /**
     * Keeps the crop box's aspect ratio: with x1r 0.1, x2r 0.6, y1r 0.2 and y2r 0.45 the height is
     * 0.25 / 0.5 × 1050 = 525.
     */
    @Override
    public Integer getImageHeight() {
        // Height of the cropped region, scaled to a width of 1050
        return (int) ((mImageY2r - mImageY1r) / (mImageX2r - mImageX1r) * 1050.0);
    }

    @Override
    public Uri getImageUri() {
        return mImageUri;
    }

    /**
     * The parsed width is truncated, so 799.9 gives 799.
     */
    @Override
    public Integer getImageWidth() {
        return (int) mImageWidth;
    }

    @Override
    public int getPricing() {
        return mPricing;
    }

    @Override
    public Uri getThumbnailUri() {
        return mThumbnailUri;
    }

    @Override
    public String getTitle() {
        return mOffer.getTitle();
    }

    /**
     * The lower page comes first, and titles on the same page compare lexicographically: page 2
     * "Apples" comes before page 2 "Bread", and both come after any page-1 offer.
     */
    @Override
    public int compareTo(@NonNull RemaCatalogOffer other) {
        if (this.getCatalogPage() < other.getCatalogPage()) {
            return -1;
        }
        return this.getCatalogPage() > other.getCatalogPage() ? 1 : this.getTitle().compareTo(other.getTitle());
    }
}
