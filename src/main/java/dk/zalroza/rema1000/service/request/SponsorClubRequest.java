package dk.zalroza.rema1000.service.request;

import M1.a_2;
import M1.c_2;

public class SponsorClubRequest
{

	@c_2("sponsor_club_id")
	@a_2
	private final int clubId;


	/**
	 * The field is final, so the club id is fixed at construction.
	 */
	public SponsorClubRequest(int clubId) {
		this.clubId = clubId;
	}
}
