package dk.zalroza.rema1000.service.request;

import M1.a_2;
import M1.c_2;

import androidx.annotation.Nullable;

public class CreateAddressRequest
{
	@c_2("description")
	@a_2
	private String description;

	@c_2("dawa_address_id")
	@a_2
	private String dawaAddressId;

	@c_2("is_primary")
	@a_2
	private boolean isPrimary;


	/**
	 * Either string may be null. Both are stored unchanged, and nothing checks that at least one
	 * is given.
	 */
	public CreateAddressRequest(@Nullable String description,@Nullable String dawaAddressId,boolean isPrimary) {
		this.description = description;
		this.dawaAddressId = dawaAddressId;
		this.isPrimary = isPrimary;
	}
}
