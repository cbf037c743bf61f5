/*
 * Declares reactive calls that fetch report data for a date range and switch a given year on or
 * off.
 */
package app.session;

import org.joda.time.DateTime;
import io.reactivex.Completable;
import io.reactivex.Single;

public interface ReportControl {

    Single getDataForRange(DateTime from, DateTime to);

    Completable deactivate(int year);

    Completable activate(int year);
}
