package dk.zalroza.rema1000.service.request;

import M1.a_2;
import M1.c_2;

import androidx.annotation.Nullable;

public class VerifyBankAccountRequest
{
	/**
	 * Always true, since no constructor or setter changes it.
	 */
	@c_2("is_verified")
	@a_2
	boolean isVerified = true;

	@c_2("verification_code")
	@a_2
	@Nullable
	String verificationCode;

	/**
	 * verificationCode may be null.
	 */
	public VerifyBankAccountRequest(@Nullable String verificationCode) {
		this.verificationCode = verificationCode;
	}
}
