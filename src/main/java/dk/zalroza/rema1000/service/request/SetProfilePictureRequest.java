/*
 * Body with one photo string; its encoding is chosen by the caller, not here.
 */
package dk.zalroza.rema1000.service.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SetProfilePictureRequest
{
	@SerializedName("photo")
	@Expose
	private String photo;


	public SetProfilePictureRequest(String photo) {
		this.photo = photo;
	}
}
