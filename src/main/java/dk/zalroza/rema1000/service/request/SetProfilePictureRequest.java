package dk.zalroza.rema1000.service.request;

import M1.a_2;
import M1.c_2;

public class SetProfilePictureRequest
{
	@c_2("photo")
	@a_2
	private String photo;


	/**
	 * The photo string is stored unchanged, and its format is left to the caller.
	 */
	public SetProfilePictureRequest(String photo) {
		this.photo = photo;
	}
}
