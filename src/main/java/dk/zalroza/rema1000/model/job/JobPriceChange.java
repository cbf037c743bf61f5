/*
 * Holds a price change read from JSON: the difference, the new price, and a flag saying whether
 * the price changed. It is Serializable because JobDate stores it as a field.
 */
package dk.zalroza.rema1000.model.job;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JobPriceChange implements Serializable {
	@Expose
	@SerializedName("difference")
	private double difference;
	
	@Expose
	@SerializedName("new_price")
	private double newPrice;
	
	@Expose
	@SerializedName("price_changed")
	private boolean priceChanged;

	public double getDifference() {
		return difference;
	}
	
	public double getNewPrice() {
		return newPrice;
	}
	
	public boolean isPriceChanged() {
		return priceChanged;
	}
}
