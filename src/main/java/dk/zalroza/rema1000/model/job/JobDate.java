/*
 * Describes one selectable day for a job as read from JSON: its date, parallel lists of interval
 * start and end times, a holiday flag, a price change and a display string. Because it is
 * Serializable, the JobPriceChange it holds must be Serializable as well.
 */
package dk.zalroza.rema1000.model.job;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class JobDate implements Serializable {
	@Expose
	@SerializedName("date")
	private LocalDate date;
	
	@Expose
	@SerializedName("intervals_from_times")
	private List<String> intervalsFromTimes;
	
	@Expose
	@SerializedName("intervals_to_times")
	private List<String> intervalsToTimes;
	
	@Expose
	@SerializedName("is_holiday")
	private boolean isHoliday;
	
	@Expose
	@SerializedName("price")
	private JobPriceChange price;
	
	@Expose
	@SerializedName("string")
	private String string;
	
	public LocalDate getDate() {
		return date;
	}
	
	public List<String> getIntervalsFromTimes() {
		return intervalsFromTimes;
	}
	
	public List<String> getIntervalsToTimes() {
		return intervalsToTimes;
	}
	
	/**
	 * Returns the JSON string field under a different name.
	 */
	public String getJobTimeName() {
		return string;
	}
	
	public JobPriceChange getPrice() {
		return price;
	}
	
	public boolean isHoliday() {
		return isHoliday;
	}
	
	/**
	 * A missing price object counts as no change, so this returns false instead of failing.
	 */
	public boolean isPriceChanged() {
		return price != null && price.isPriceChanged();
	}
	
}
