/*
 * Body for creating an address from a description, a dawa_address_id and a primary flag.
 */
package dk.zalroza.rema1000.service.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Nullable;

public class CreateAddressRequest
{
	@SerializedName("description")
	@Expose
	private String description;

	@SerializedName("dawa_address_id")
	@Expose
	private String dawaAddressId;

	@SerializedName("is_primary")
	@Expose
	private boolean isPrimary;


	/**
	 * Both strings may be null, and Gson by default omits null fields, so the JSON can carry only
	 * is_primary.
	 */
	public CreateAddressRequest(@Nullable String description,@Nullable String dawaAddressId,boolean isPrimary) {
		this.description = description;
		this.dawaAddressId = dawaAddressId;
		this.isPrimary = isPrimary;
	}
}
