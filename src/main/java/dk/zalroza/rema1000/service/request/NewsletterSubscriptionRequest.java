/*
 * Serializable body naming one newsletter by id; the int field is always written, so 0 is sent
 * rather than omitted.
 */
package dk.zalroza.rema1000.service.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewsletterSubscriptionRequest implements Serializable
{
	@SerializedName("newsletter_id")
	@Expose
	private int newsletterId;

	public NewsletterSubscriptionRequest(int newsletterId) {
		this.newsletterId = newsletterId;
	}
}
