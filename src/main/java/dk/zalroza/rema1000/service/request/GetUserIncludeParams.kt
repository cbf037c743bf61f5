package dk.zalroza.rema1000.service.request

/**
 * Params sendt til get user end-point for at angive hvilke properties
 * klienten har brug for.
 */
class GetUserIncludeParams(val values: List<String>) {

    companion object {

        const val DAC7 = "dac7_identity"
        const val SUSPENSION = "pending_shopper_suspension"
        const val ACTIVE_BANK_ACCOUNT = "active_bank_account"
        const val SPONSOR_CLUB = "sponsor-club"

        @JvmStatic
        fun all(): GetUserIncludeParams = GetUserIncludeParams(
            listOf(
                SPONSOR_CLUB,
                ACTIVE_BANK_ACCOUNT,
                DAC7,
                SUSPENSION
            )
        )
    }

    /**
     * Joins the keys with commas, so all() sends
     * "sponsor-club,active_bank_account,dac7_identity,pending_shopper_suspension".
     */
    override fun toString(): String {
        return values.joinToString(",") { it }
    }
}
