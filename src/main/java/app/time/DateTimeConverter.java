/*
 * Converts epoch millis to a Joda DateTime and back; millis of zero or below give null, and null
 * gives 0.
 */
package app.time;

import org.joda.time.DateTime;

public class DateTimeConverter {
  public DateTime toDateTime(long millis) {
    return millis > 0L ? new DateTime(millis) : null;
  }

  public long toMillis(DateTime dateTime) {
    return dateTime != null ? dateTime.getMillis() : 0L;
  }
}
