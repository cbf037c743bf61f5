/*
 * Bank-account access as RxJava types: lookups return Single, creation returns Maybe so it can
 * finish without an account, and verify and delete only signal completion.
 */
package app.repository

import dk.zalroza.rema1000.model.payment.Bank
import dk.zalroza.rema1000.model.payment.BankAccount
import dk.zalroza.rema1000.model.payment.BankAccountsSettings
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

interface BankRepository {

    val bankAccountsSettings: Single<BankAccountsSettings>

    fun deleteBankAccount(): Completable

    fun searchBanks(query: String): Single<List<Bank>>

    fun createBankAccount(picId: Long, regNo: String, accountNo: String): Maybe<BankAccount>

    fun verifyBankAccount(picId: Long, code: String?): Completable
}
