/*
 * Adapts a tjek Publication to RemaCatalog and does the conversion once in the constructor. The
 * thumbnail link is parsed from the cover. The period's start and inclusive end instants are
 * shifted to the Copenhagen zone before their calendar dates become the Joda from and to dates.
 * The id and title are read from the publication on each call.
 */
package dk.zalroza.rema1000.model.catalog.tjek;

import publication.model.Publication;
import tjek.PublicationPeriod;

import android.net.Uri;

import dk.zalroza.rema1000.model.catalog.RemaCatalog;

import java.time.ZoneId;
import java.time.ZonedDateTime;

import org.joda.time.LocalDate;

public class TjekCatalog implements RemaCatalog {
    private final Publication mCatalog;
    private final Uri mThumbnailUri;
    private final LocalDate mFrom;
    private final LocalDate mTo;

    public TjekCatalog(Publication catalog) {
        mCatalog = catalog;
        mThumbnailUri = Uri.parse(catalog.getCover().getThumb());
        // The validity period is converted to local dates in Danish time
        ZoneId zone = ZoneId.of("Europe/Copenhagen");
        PublicationPeriod period = catalog.getPeriod();
        ZonedDateTime startTime = period.getStart().atZoneSameInstant(zone);
        ZonedDateTime endTime = period.getEndInclusive().atZoneSameInstant(zone);
        // Converting before taking the date matters: an end at 23:30 UTC on a winter day is 00:30
        // the next day in Copenhagen, so mTo becomes that next day.
        mFrom = new LocalDate(startTime.getYear(),startTime.getMonth().getValue(),startTime.getDayOfMonth());
        mTo = new LocalDate(endTime.getYear(), endTime.getMonth().getValue(),endTime.getDayOfMonth());
    }

    @Override
    public LocalDate getFrom() {
        return mFrom;
    }

    @Override
    public String getId() {
        return mCatalog.getId();
    }

    @Override
    public Uri getThumbnailUri() {
        return mThumbnailUri;
    }

    @Override
    public LocalDate getTo() {
        return mTo;
    }

    @Override
    public String getTitle() {
        return mCatalog.getTitle();
    }
}
