package dk.zalroza.rema1000.service.request;

import M1.a_2;
import M1.c_2;

public class RegisterPushRequest
{
	@c_2("service")
	@a_2
	private String service;

	@c_2("app_identifier")
	@a_2
	private String appIdentifier;

	@c_2("app_version")
	@a_2
	private String appVersion;

	@c_2("token")
	@a_2
	private String token;

	@c_2("language")
	@a_2
	private String language;

	/**
	 * All five strings are stored in argument order with no checks. Swapping two of them still
	 * compiles.
	 */
	public RegisterPushRequest(String service,String appIdentifier,String appVersion,String token,String language) {
		this.service = service;
		this.appIdentifier = appIdentifier;
		this.appVersion = appVersion;
		this.token = token;
		this.language = language;
	}
}
