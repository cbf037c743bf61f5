package dk.zalroza.rema1000.model.payment

import gson.Expose
import gson.SerializedName
import java.io.Serializable

/**
 * Must stay Serializable because BankAccount, which is Serializable, holds a Bank.
 */
data class Bank(
    @SerializedName("id") @Expose val id: Long,
    @SerializedName("name") @Expose val name: String
) :
    Serializable
