/*
 * Holds a user's identity data as Gson reads it, and builds a two-line printable address from its
 * optional parts.
 */
package dk.zalroza.rema1000.model.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserIdentity(

    @Expose
    @SerializedName("cvr_number")
    val cVR: String?,

    @Expose
    @SerializedName("street")
    val street: String?,

    @Expose
    @SerializedName("number")
    val streetNumber: String?,

    @Expose
    @SerializedName("floor")
    val floor: String?,

    @Expose
    @SerializedName("suite")
    val suite: String?,

    @Expose
    @SerializedName("postal_code")
    val zipCode: String?,

    @Expose
    @SerializedName("city")
    val city: String?,

    @Expose
    @SerializedName("name")
    val name: String?

) : Serializable {

    /**
     * Joins the non-null parts: street and number by a space, floor and suite each by a comma and
     * a space, then always a line break, then postal code and city, with a space only when the
     * postal code is non-empty. For street "S", number "5", floor "2", no suite, postal code
     * "1000" and city "C", the result is "S 5, 2\n1000 C". With every part null, the result is
     * just "\n".
     */
    val address: String
        get() {
            val building = StringBuilder()
            if (street != null) {
                building.append(street)
            }
            if (streetNumber != null) {
                if (building.isNotEmpty()) {
                    building.append(" ")
                }
                building.append(streetNumber)
            }
            if (floor != null) {
                if (building.isNotEmpty()) {
                    building.append(", ")
                }
                building.append(floor)
            }
            if (suite != null) {
                if (building.isNotEmpty()) {
                    building.append(", ")
                }
                building.append(suite)
            }
            building.append("\n")
            if (zipCode != null) {
                building.append(zipCode)
            }
            if (city != null) {
                if (!zipCode.isNullOrEmpty()) {
                    building.append(" ")
                }
                building.append(city)
            }
            return building.toString()
        }
}
