package app.util2;

import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.zalroza.rema1000.model.job.Job;

import language.LanguageCenter;

import app.resources.ResourceIds2;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.Duration;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.Seconds;
import org.joda.time.Years;
import org.joda.time.base.AbstractPartial;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

/**
 * All formatting here uses the Danish locale, whatever the device locale is.
 */
public abstract class DateTimeUtils {

    public static final Locale danishLocale = new Locale("da", "DK");
    public static final DateTimeZone copenhagenZone = DateTimeZone.forID("Europe/Copenhagen");

    public static Duration durationFromNow(DateTime toDateTime) {
        return durationBetween(DateTime.now(), toDateTime);
    }

    public static Duration durationBetween(DateTime fromDateTime, DateTime toDateTime) {
        // Truncates to whole seconds, so 1.9 s becomes 1 s. The result is negative when toDateTime
        // is earlier.
        return Duration.standardSeconds(Seconds.secondsBetween(fromDateTime, toDateTime).getSeconds());
    }

    public static String formatDateTime(DateTime dateTime, String pattern) {
        return dateTime.toString(pattern, danishLocale);
    }

    /**
     * Used only for parsing in parseIsoDate.
     */
    private static final DateTimeFormatter isoDateFormatter = DateTimeFormat.forPattern("yyyy-MM-dd");

    public static String formatIsoDate(LocalDate localDate) {
        return formatDate(localDate, "yyyy-MM-dd");
    }

    public static String formatDate(LocalDate localDate, String pattern) {
        return localDate.toString(pattern, danishLocale);
    }

    public static String formatDate(DateTime dateTime, String pattern) {
        return formatDateTime(dateTime, pattern);
    }

    @NonNull
    public static String getDeliveryTimeText(@NonNull Job job) {
        // The day label always comes from the end time. Immediate delivery shows only the end
        // clock; otherwise both from and to are shown.
        String dayLabel = DateTimeUtils.formatDayLabel(job.getDateTimeTo(), true);
        if (job.isImmediateDelivery()) {
            return String.format(LanguageCenter.getInstance().getString(ResourceIds2.job_title_single_late, ResourceIds2.job_title_single_late_gen), dayLabel, DateTimeUtils.formatClock(job.getDateTimeTo()));
        } else {
            return String.format(LanguageCenter.getInstance().getString(ResourceIds2.job_title_single_between, ResourceIds2.job_title_single_between_gen), dayLabel, DateTimeUtils.formatClock(job.getDateTimeFrom()), DateTimeUtils.formatClock(job.getDateTimeTo()));
        }
    }

    @NonNull
    public static String getJobTitle(@NonNull Job job) {
        // Only COLLECT and DELIVERY are handled; any other type throws IllegalStateException.
        switch (job.getType()) {
            case COLLECT: {
                return String.format(LanguageCenter.getInstance().getString(ResourceIds2.job_title_box_single_between, ResourceIds2.job_title_box_single_between_gen), DateTimeUtils.formatClock(job.getDateTimeFrom()), DateTimeUtils.formatClock(job.getDateTimeTo()));
            }
            case DELIVERY: {
                if (job.isImmediateDelivery()) {
                    return String.format(LanguageCenter.getInstance().getString(ResourceIds2.job_title_single_delivery_late, ResourceIds2.job_title_single_delivery_late_gen), DateTimeUtils.formatClock(job.getDateTimeTo()));
                } else {
                    return String.format(LanguageCenter.getInstance().getString(ResourceIds2.job_title_single_delivery_between, ResourceIds2.job_title_single_delivery_between_gen), DateTimeUtils.formatClock(job.getDateTimeFrom()), DateTimeUtils.formatClock(job.getDateTimeTo()));
                }
            }
            default:
                throw new IllegalStateException("Unexpected value: " + job.getType());
        }
    }

    /**
     * Format the duration as days followed by "HH:mm:ss".
     *
     * @param duration The duration to format
     * @return the duration formatted as a string
     */
    @NonNull
    public static String formatDuration(Duration duration) {
        // One hour, two minutes and three seconds print as "01:02:03".
        return durationFormatter.print(duration.toPeriod());
    }

    /**
     * minimumPrintedDigits applies to the fields appended after it, so hours, minutes and seconds
     * are padded to two digits.
     */
    private static final PeriodFormatter durationFormatter = new PeriodFormatterBuilder()
            .appendDays()
            .appendSuffix(" day", " days")
            .appendSeparator(" ")
            .minimumPrintedDigits(2)
            .appendHours()
            .appendSeparator(":")
            .appendMinutes()
            .minimumPrintedDigits(2)
            .appendSeparator(":")
            .printZeroAlways()
            .appendSeconds()
            .minimumPrintedDigits(2)
            .toFormatter();

    /**
     * Format the date as a day label.
     * If the date is today the localized "today" label is prefixed to the date,
     * otherwise the weekday and full date are printed.
     *
     * @param dateTime  the datetime to print
     * @param capitalLetter whether the first letter should be capitalized
     * @return and actual string representation of the datetime
     */
    @NonNull
    public static String formatDayLabel(LocalDateTime dateTime, boolean capitalLetter) {
        String result;
        // The today check resolves the local time in the device's default zone.
        if (DateUtils.isToday(dateTime.toDateTime().getMillis())) {
            result = String.format("%s %s", LanguageCenter.getInstance().getString(ResourceIds2.lbl_today, ResourceIds2.lbl_today_gen), new LocalDate(dateTime).toString("'d.' d. MMMM yyyy", danishLocale));
        } else {
            result = dateTime.toString("EEEE 'd.' d. MMMM yyyy", danishLocale);
        }
        // Only the first character changes case, so the result must be non-empty. A lowercase
        // Danish weekday becomes capitalized.
        return String.format("%c%s", capitalLetter ? Character.toUpperCase(result.charAt(0)) : Character.toLowerCase(result.charAt(0)), result.substring(1));
    }

    public static String formatTime(DateTime dateTime) {
        return dateTime.toString("HH:mm", danishLocale);
    }

    public static String formatClock(LocalDateTime dateTime) { return dateTime.toString("HH:mm", danishLocale); }

    public static String formatTimeRange(LocalDateTime from, LocalDateTime to) {
        return String.format("%s - %s", formatClock(from), formatClock(to));
    }

    public static int daysSinceNow(LocalDateTime dateTime) {
        // Whole days from dateTime until now; the result is negative for future times.
        Days d = Days.daysBetween(dateTime, LocalDateTime.now());
        return d.getDays();
    }

    /**
     * Return item from menu based on duration thresholds.
     *
     * @param duration  the duration
     * @param threshold the threshold code: 10 is one hour, 12 one minute, 14 one second, any other none
     * @param longMenu  the menu item to chose if the duration is equal or larger than the threshold
     * @param shortMenu the menu item to chose if the duration is shorter than the threshold
     * @return longMenu or shortMenu based on the checks
     */
    public static String pickByThreshold(Duration duration, Integer threshold, String longMenu, String shortMenu) {
        long thresholdMs;
        // A null threshold throws NullPointerException on unboxing. For example, 30 minutes with
        // code 10 gives shortMenu. The default of 0 gives longMenu for any non-negative duration.
        switch (threshold) {
            case 10:
                thresholdMs = 60 * 60 * 1000;
                break;
            case 12:
                thresholdMs = 60 * 1000;
                break;
            case 14:
                thresholdMs = 1000;
                break;
            default:
                thresholdMs = 0;
        }

        if (duration.getMillis() < thresholdMs) {
            return shortMenu;
        } else {
            return longMenu;
        }
    }

    public static boolean isOlderThanYears(@Nullable LocalDate date, int threshold) {
        // A missing date never counts as older.
        if (date == null) {
            return false;
        }
        // Counts whole years from the start of that day; the exact anniversary already satisfies
        // the threshold.
        return Years.yearsBetween(date.toDateTimeAtStartOfDay(), DateTime.now()).getYears() >= threshold;
    }

    public static boolean isSameDay(AbstractPartial toDate, AbstractPartial ofDate) {
        // Compares calendar dates only; time fields are ignored.
        return new LocalDate(toDate).equals(new LocalDate(ofDate));
    }

    public static boolean isToday(AbstractPartial date) {
        // "Today" is taken in the default zone.
        return isSameDay(date, LocalDate.now());
    }

    public static boolean isAfterCutoff() {
        DateTimeFormatter formatter = DateTimeFormat.forPattern("dd.MM.yyyy");
        // The cutoff string parses to midnight at the start of its day and is compared against
        // Copenhagen wall-clock time.
        return DateTimeUtils.nowInCopenhagen().isAfter(LocalDateTime.parse("01.02.2025", formatter));
    }

    public static DateTime toCopenhagen(LocalDateTime localDateTime) {
        // A local time that falls in a daylight-saving gap in that zone makes Joda throw.
        return localDateTime.toDateTime(copenhagenZone);
    }

    public static LocalDateTime nowInCopenhagen() {
        return LocalDateTime.now(copenhagenZone);
    }

    public static LocalDate parseIsoDate(String tasksDate) {
        // Parsing is strict yyyy-MM-dd; malformed input throws IllegalArgumentException.
        return LocalDate.parse(tasksDate, isoDateFormatter);
    }

    public static String reformatDate(String date, String fromPattern, String toPattern) {
        // Input is parsed in the default locale; output uses the Danish locale.
        return LocalDate.parse(date, DateTimeFormat.forPattern(fromPattern)).toString(toPattern, danishLocale);
    }

    /**
     * Calculates the delta in seconds between now and the passed in DateTime
     *
     * @param dateTime The DateTime
     * @return The delta in seconds as an int
     */
    public static int secondsSince(DateTime dateTime) {
        // Positive when dateTime lies in the past.
        Seconds seconds = Seconds.secondsBetween(dateTime, DateTime.now());
        return seconds.getSeconds();
    }

    /**
     * Calculates the delta in seconds between now in CET and the passed in LocalDateTime
     *
     * @param dateTime The LocalDateTime
     * @return The delta in seconds as an int
     */
    public static int secondsSinceCet(LocalDateTime dateTime) {
        // "Now" is taken as CET wall-clock time, so dateTime is treated as wall-clock time in that
        // zone.
        Seconds seconds = Seconds.secondsBetween(dateTime, LocalDateTime.now(DateTimeZone.forID("CET")));
        return seconds.getSeconds();
    }
}
