/*
 * Body that registers a push token for this app. It carries the push service name, app identifier
 * and version, token and language, all plain strings set once by the constructor.
 */
package dk.zalroza.rema1000.service.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterPushRequest
{
	@SerializedName("service")
	@Expose
	private String service;

	@SerializedName("app_identifier")
	@Expose
	private String appIdentifier;

	@SerializedName("app_version")
	@Expose
	private String appVersion;

	@SerializedName("token")
	@Expose
	private String token;

	@SerializedName("language")
	@Expose
	private String language;

	/**
	 * Arguments are positional strings of one type, so swapping two still compiles; keep the
	 * order.
	 */
	public RegisterPushRequest(String service,String appIdentifier,String appVersion,String token,String language) {
		this.service = service;
		this.appIdentifier = appIdentifier;
		this.appVersion = appVersion;
		this.token = token;
		this.language = language;
	}
}
