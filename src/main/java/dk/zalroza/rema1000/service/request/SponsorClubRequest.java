/*
 * Body with one final sponsor club id, always written since an int cannot be null.
 */
package dk.zalroza.rema1000.service.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SponsorClubRequest
{

	@SerializedName("sponsor_club_id")
	@Expose
	private final int clubId;


	public SponsorClubRequest(int clubId) {
		this.clubId = clubId;
	}
}
