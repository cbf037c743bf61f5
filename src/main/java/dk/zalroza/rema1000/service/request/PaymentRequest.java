/*
 * Serializable payment body naming a provider and a redirect URI, with an optional cancel URI and
 * a list of payment methods to exclude.
 */
package dk.zalroza.rema1000.service.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PaymentRequest implements Serializable
{
	@SerializedName("provider")
	@Expose
	private String provider;

	@SerializedName("redirect_uri")
	@Expose
	private String redirectUri;

	@SerializedName("cancel_uri")
	@Expose
	private String cancelUri;

	@SerializedName("exclude_payment_methods")
	@Expose
	private List<String> excludePaymentMethods;

	/**
	 * Leaves cancelUri and the exclusion list null, so Gson's default settings leave those keys
	 * out.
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

	/**
	 * The list reference is stored as given, so later changes by the caller show up in this
	 * request.
	 */
	public PaymentRequest(String provider,String redirectUri,String cancelUri,List<String> excludedPaymentMethods) {
		this.provider = provider;
		this.redirectUri = redirectUri;
		this.cancelUri = cancelUri;
		this.excludePaymentMethods = excludedPaymentMethods;
	}
}
