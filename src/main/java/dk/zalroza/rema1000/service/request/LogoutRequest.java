/*
 * Body that identifies the device being logged out by its push token and push id, both set in the
 * constructor.
 */
package dk.zalroza.rema1000.service.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LogoutRequest
{
	@SerializedName("device_token")
	@Expose
	private String deviceToken;

	@SerializedName("push_id")
	@Expose
	private int pushId;

	public LogoutRequest(String deviceToken,int pushId) {
		this.deviceToken = deviceToken;
		this.pushId = pushId;
	}
}
