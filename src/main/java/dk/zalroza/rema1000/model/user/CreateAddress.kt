package dk.zalroza.rema1000.model.user

import kotlinx.parcelize.Parcelize
import java.util.UUID

@Parcelize
data class CreateAddress @JvmOverloads constructor(
    val primary: Boolean,
    val dawaAddressId: String,
    val addressString: String,
    val description: String,
    val uuid: String = UUID.randomUUID().toString()
) : ProfileAddress {
    override val profileAddressString: String get() = addressString
    override val profileDescription: String get() = description
}
