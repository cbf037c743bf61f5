/*
 * A Gson-mapped time slot with an availability flag and its start and end as Joda DateTime values.
 */
package dk.zalroza.rema1000.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

data class StoreAvailableTimeSlot(
    @SerializedName("is_available") @Expose val isAvailable: Boolean,
    @SerializedName("from") @Expose val from: DateTime,
    @SerializedName("to") @Expose val to: DateTime
)
