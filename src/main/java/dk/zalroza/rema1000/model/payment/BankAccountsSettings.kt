/*
 * Holds one DateTime and, unlike Bank and BankAccount, has no Gson annotations.
 */
package dk.zalroza.rema1000.model.payment

import org.joda.time.DateTime

data class BankAccountsSettings(val requireCodeVerificationDate: DateTime)
