/*
 * A Gson-mapped bank with a numeric id and name; it is Serializable because BankAccount nests it.
 */
package dk.zalroza.rema1000.model.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Bank(
    @SerializedName("id") @Expose val id: Long,
    @SerializedName("name") @Expose val name: String
) :
    Serializable
