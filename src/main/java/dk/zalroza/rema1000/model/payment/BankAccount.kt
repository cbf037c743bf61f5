/*
 * A Gson-mapped bank account: registration and account numbers as strings, a verification flag,
 * the nested bank, and creation and update times.
 */
package dk.zalroza.rema1000.model.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import java.io.Serializable

/**
 * Java serialization works because Bank and Joda DateTime are both Serializable.
 */
data class BankAccount(
    @SerializedName("id") @Expose val id: Long,
    @SerializedName("registration_number") @Expose val registrationNumber: String,
    @SerializedName("account_number") @Expose val accountNumber: String,
    @SerializedName("is_verified") @Expose val isVerified: Boolean,
    @SerializedName("bank") @Expose val bank: Bank,
    @SerializedName("created_at") @Expose val createdAt: DateTime,
    @SerializedName("updated_at") @Expose val updatedAt: DateTime
) :
    Serializable
