package app.bratetix

import B6.C_2
import B6.b_2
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
import sources.BankAccountSource

/**
 * Bank account related data functionalities
 */
class BankAccountRepository(
    private val service: ApiService,
    private val userControl: UserManager,
    private val repository: Repository,
    private val apiTransformerFactory: ApiCallTransformers
) : BankAccountSource {
    
    /**
     * Built once, on first access. The cutoff is a fixed instant in the CET zone.
     */
    private val settings: BankAccountsSettings by lazy {
        BankAccountsSettings(DateTime(2023, DateTimeConstants.APRIL, 12, 9, 0, DateTimeZone.forID("CET")))
    }

    override val bankAccountsSettings: C_2<BankAccountsSettings>
        get() = settings.let { C_2.B(it) }

    override fun deleteBankAccount(): b_2 {
        return userControl.user
            .w { deleteBankAccount(it) }
            .x {
                userControl.loadUser().A()
            }
    }

    private fun deleteBankAccount(user: User): C_2<*> {
        return service.updateUserV3(user.getId(), UpdateUserV3Request.deleteBankAccount())
            .f(apiTransformerFactory.configuredSingleTransformer { it.errorTag = "bank_information" })
    }

    override fun searchBanks(query: String): C_2<List<Bank>> {
        return repository.get<Bank>()
            .C { data -> data.value ?: throw data.error ?: IllegalStateException() }
            .R()
            .N { it.asIterable() }
            .E { bank -> query.isBlank() || bank.name.lowercase().contains(query.lowercase()) }
            .A0()
    }

    override fun createBankAccount(picId: Long, regNo: String, accountNo: String): C_2<BankAccount?> {
        return userControl.user
            .w { createBankAccount(picId, regNo, accountNo, it) }
            .w { userControl.loadUser().C { ActiveBankAccountMapper.INSTANCE(it) } }
    }

    override fun verifyBankAccount(picId: Long, code: String?): b_2 {
        return userControl.user
            .w { verifyBankAccount(picId, code, it) }
            .x {
                userControl.loadUser().A()
            }
    }

    private fun verifyBankAccount(picId: Long, code: String?, user: User): C_2<*> {
        return service.verifyBankAccount(user.getId(), picId, VerifyBankAccountRequest(code))
            .f(apiTransformerFactory.configuredSingleTransformer { it.errorTag = "bank_information" })
    }

    private fun createBankAccount(
        picId: Long,
        regNo: String,
        accountNo: String,
        user: User
    ): C_2<*> {
        return service.createBankAccount(user.getId(), CreateBankAccountRequest(picId, regNo, accountNo))
            .f(apiTransformerFactory.configuredSingleTransformer { it.errorTag = "bank_information" })
    }

    /**
     * Stateless, so the single INSTANCE is reused and the private constructor stops further
     * copies.
     */
    private class ActiveBankAccountMapper private constructor() : Function1<User, BankAccount?> {
        override fun invoke(it: User): BankAccount? {
            return it.getActiveBankAccount()
        }

        companion object {
            val INSTANCE = ActiveBankAccountMapper()
        }
    }
}
