/*
 * Body that marks a bank account verified, sending is_verified as true.
 */
package dk.zalroza.rema1000.service.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Nullable;

public class VerifyBankAccountRequest
{
	@SerializedName("is_verified")
	@Expose
	boolean isVerified = true;

	/**
	 * May be null, in which case Gson's default settings omit the key and only is_verified is
	 * sent.
	 */
	@SerializedName("verification_code")
	@Expose
	@Nullable
	String verificationCode;

	public VerifyBankAccountRequest(@Nullable String verificationCode) {
		this.verificationCode = verificationCode;
	}
}
