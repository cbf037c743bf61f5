package dk.zalroza.rema1000.service.request;

import M1.a_2;
import M1.c_2;

public class LogoutRequest
{
	@c_2("device_token")
	@a_2
	private String deviceToken;

	@c_2("push_id")
	@a_2
	private int pushId;

	/**
	 * Both values are stored unchanged. pushId is a primitive, so it is never null.
	 */
	public LogoutRequest(String deviceToken,int pushId) {
		this.deviceToken = deviceToken;
		this.pushId = pushId;
	}
}
