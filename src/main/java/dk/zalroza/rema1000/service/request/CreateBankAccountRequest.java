package dk.zalroza.rema1000.service.request;

import M1.a_2;
import M1.c_2;

public class CreateBankAccountRequest
{
	@c_2("bank_id")
	@a_2
	long bankId;

	@c_2("registration_number")
	@a_2
	String registrationNumber;

	@c_2("account_number")
	@a_2
	String accountNumber;

	/**
	 * Registration and account numbers stay strings, so leading zeros survive. No format check is
	 * made here.
	 */
	public CreateBankAccountRequest(long bankId, String registrationNumber, String accountNumber) {
		this.bankId = bankId;
		this.registrationNumber = registrationNumber;
		this.accountNumber = accountNumber;
	}
}
