/*
 * Order body built only through two factories, each setting the address and exactly one of job id
 * or shopping list id.
 */
package dk.zalroza.rema1000.service.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderCreationRequest
{
	@SerializedName("job_id")
	@Expose
	private Integer jobId;

	@SerializedName("shoppinglist_id")
	@Expose
	private Integer shoppingListId;

	@SerializedName("address_id")
	@Expose
	private Integer addressId;

	/**
	 * Private so every instance comes from a factory, leaving the other id null and absent from
	 * the JSON.
	 */
	private OrderCreationRequest() {

	}

	/**
	 * E.g. withReorderId(12, 4) gives job_id 12 and address_id 4, with shoppinglist_id null.
	 */
	public static OrderCreationRequest withReorderId(int jobId,int addressId) {
		OrderCreationRequest r = new OrderCreationRequest();
		r.jobId = jobId;
		r.addressId = addressId;
		return r;
	}

	public static OrderCreationRequest withShoppingListId(int shoppingListId,int addressId) {
		OrderCreationRequest r = new OrderCreationRequest();
		r.shoppingListId = shoppingListId;
		r.addressId = addressId;
		return r;
	}

	public Integer getAddressId() {
		return addressId;
	}

	public Integer getJobId() {
		return jobId;
	}

	public Integer getShoppingListId() {
		return shoppingListId;
	}
}
