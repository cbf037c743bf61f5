/*
 * Manages the current user's bank account through the API. Each change (create, verify, delete)
 * first takes the current user from the user manager. It then sends the request with the
 * "bank_information" error tag and reloads the user, so later reads reflect the server's state.
 * Bank search reads a list from the reactive repository and filters it locally. Settings are a
 * fixed value built once.
 */
package app.bratetix

import io.reactivex.Single
import io.reactivex.Completable
import io.reactivex.Maybe
import api.ApiService
import app.calls.ApiCallTransformers
import dk.zalroza.rema1000.data.repository.reactive.Repository
import dk.zalroza.rema1000.model.payment.Bank
import dk.zalroza.rema1000.model.payment.BankAccount
import dk.zalroza.rema1000.model.payment.BankAccountsSettings
import dk.zalroza.rema1000.model.user.User
import dk.zalroza.rema1000.service.request.CreateBankAccountRequest
import dk.zalroza.rema1000.service.request.VerifyBankAccountRequest
import dk.zalroza.rema1000.service.request.user.UpdateUserV3Request
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import org.joda.time.DateTimeZone
import app.repository.BankRepository

/**
 * Bank account related data functionalities
 */
class BankAccountRepository(
    private val service: ApiService,
    private val userControl: UserManager,
    private val repository: Repository,
    private val apiTransformerFactory: ApiCallTransformers
) : BankRepository {
    
    /**
     * Built on first access and then reused; the timestamp is fixed in code and read in the CET
     * zone.
     */
    private val settings: BankAccountsSettings by lazy {
        BankAccountsSettings(DateTime(2023, DateTimeConstants.APRIL, 12, 9, 0, DateTimeZone.forID("CET")))
    }

    /**
     * Each read wraps the same cached settings object in a new Single, so subscribers never wait
     * on any I/O.
     */
    override val bankAccountsSettings: Single<BankAccountsSettings>
        get() = settings.let { Single.just(it) }

    /**
     * The user reload runs only after the delete succeeds, and its emitted user is dropped. The
     * Completable completes once the refreshed user has loaded, and an error from either step ends
     * the chain.
     */
    override fun deleteBankAccount(): Completable {
        return userControl.user
            .flatMap { deleteBankAccount(it) }
            .flatMapCompletable {
                userControl.loadUser().ignoreElement()
            }
    }

    /**
     * The request body is the delete-bank-account variant of the user update; the transformer tags
     * failures with "bank_information".
     */
    private fun deleteBankAccount(user: User): Single<*> {
        return service.updateUserV3(user.id, UpdateUserV3Request.deleteBankAccount())
            .compose(apiTransformerFactory.configuredSingleTransformer { it.errorTag = "bank_information" })
    }

    /**
     * Matching is a case-insensitive substring test on the bank name, and a blank query returns
     * every bank; for example, query "BANK" keeps "Vestbank". If the repository data has no value,
     * its error is thrown, or IllegalStateException when that is null too, so the Single fails
     * rather than emitting an empty list.
     */
    override fun searchBanks(query: String): Single<List<Bank>> {
        return repository.get()
            .map { data -> data.value as List<Bank>? ?: throw data.error ?: IllegalStateException() }
            .toObservable()
            .flatMapIterable { it.asIterable() }
            .filter { bank -> query.isBlank() || bank.name.lowercase().contains(query.lowercase()) }
            .toList()
    }

    /**
     * After creation the user is reloaded and its activeBankAccount is returned.
     * Maybe.fromCallable completes without a value when the reloaded user has no active account.
     */
    override fun createBankAccount(picId: Long, regNo: String, accountNo: String): Maybe<BankAccount> {
        return userControl.user
            .flatMap { createBankAccount(picId, regNo, accountNo, it) }
            .flatMapMaybe { userControl.loadUser().flatMapMaybe { Maybe.fromCallable { ActiveBankAccountMapper.INSTANCE(it) } } }
    }

    /**
     * The code may be null and goes into the request unchanged. As with deletion, the user is
     * reloaded after success and the loaded user is discarded.
     */
    override fun verifyBankAccount(picId: Long, code: String?): Completable {
        return userControl.user
            .flatMap { verifyBankAccount(picId, code, it) }
            .flatMapCompletable {
                userControl.loadUser().ignoreElement()
            }
    }

    private fun verifyBankAccount(picId: Long, code: String?, user: User): Single<*> {
        return service.verifyBankAccount(user.id, picId, VerifyBankAccountRequest(code))
            .compose(apiTransformerFactory.configuredSingleTransformer { it.errorTag = "bank_information" })
    }

    private fun createBankAccount(
        picId: Long,
        regNo: String,
        accountNo: String,
        user: User
    ): Single<*> {
        return service.createBankAccount(user.id, CreateBankAccountRequest(picId, regNo, accountNo))
            .compose(apiTransformerFactory.configuredSingleTransformer { it.errorTag = "bank_information" })
    }

    /**
     * Stateless function object shared through INSTANCE; the private constructor leaves that
     * instance as the only one.
     */
    private class ActiveBankAccountMapper private constructor() : Function1<User, BankAccount?> {
        override fun invoke(it: User): BankAccount? {
            return it.activeBankAccount
        }

        companion object {
            val INSTANCE = ActiveBankAccountMapper()
        }
    }
}
