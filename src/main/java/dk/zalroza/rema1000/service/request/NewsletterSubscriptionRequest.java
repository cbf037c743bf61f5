package dk.zalroza.rema1000.service.request;

import M1.a_2;
import M1.c_2;

import java.io.Serializable;

public class NewsletterSubscriptionRequest implements Serializable
{
	@c_2("newsletter_id")
	@a_2
	private int newsletterId;

	/**
	 * Carries only the newsletter id, a primitive that is never null.
	 */
	public NewsletterSubscriptionRequest(int newsletterId) {
		this.newsletterId = newsletterId;
	}
}
