package dk.zalroza.rema1000.service.request;

import M1.a_2;
import M1.c_2;

import java.io.Serializable;
import java.util.List;

public class PaymentRequest implements Serializable
{
	@c_2("provider")
	@a_2
	private String provider;

	@c_2("redirect_uri")
	@a_2
	private String redirectUri;

	@c_2("cancel_uri")
	@a_2
	private String cancelUri;

	@c_2("exclude_payment_methods")
	@a_2
	private List<String> excludePaymentMethods;

	/**
	 * Short form, where cancelUri and excludePaymentMethods stay null.
	 */
	public PaymentRequest(String provider,String redirectUri) {
		this.provider = provider;
		this.redirectUri = redirectUri;
	}

	public String getCancelUri() {
		return cancelUri;
	}

	public List<String> getExcludePaymentMethods() {
		return excludePaymentMethods;
	}

	public String getProvider() {
		return provider;
	}

	public String getRedirectUri() {
		return redirectUri;
	}

	public PaymentRequest(String provider,String redirectUri,String cancelUri,List<String> excludedPaymentMethods) {
		this.provider = provider;
		this.redirectUri = redirectUri;
		this.cancelUri = cancelUri;
		// The list is kept by reference, not copied, so later edits by the caller show up here.
		this.excludePaymentMethods = excludedPaymentMethods;
	}
}
