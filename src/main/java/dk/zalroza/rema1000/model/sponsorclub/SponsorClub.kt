/*
 * Holds a sponsor club read by Gson from the JSON keys id, name and invitation_code, where only
 * name may be null; it is Serializable so it can be passed as a whole.
 */
package dk.zalroza.rema1000.model.sponsorclub

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SponsorClub(
    @Expose
    @SerializedName("id")
    val clubId: Int,
    @Expose
    @SerializedName("name")
    val name: String?,
    @Expose
    @SerializedName("invitation_code")
    val invitationCode: Int
) : Serializable
