/*
 * Body carrying a bank id with registration and account numbers, all set once by the constructor.
 */
package dk.zalroza.rema1000.service.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateBankAccountRequest
{
	@SerializedName("bank_id")
	@Expose
	long bankId;

	/**
	 * Held as strings, not numbers, so the digits are sent as given, leading zeros included.
	 */
	@SerializedName("registration_number")
	@Expose
	String registrationNumber;

	@SerializedName("account_number")
	@Expose
	String accountNumber;

	public CreateBankAccountRequest(long bankId, String registrationNumber, String accountNumber) {
		this.bankId = bankId;
		this.registrationNumber = registrationNumber;
		this.accountNumber = accountNumber;
	}
}
