/*
 * Fills the cached "User" repository from two remote calls in sequence: it fetches the current
 * user, then uses that user's id to fetch details with every include parameter, and merges both
 * into one User. The merged user goes through the default API transformer, is logged, and is
 * wrapped as a REMOTE result stamped with the current time.
 */
package app.repository

import io.reactivex.Maybe
import api.ApiService
import app.calls.ApiCallTransformers
import dk.zalroza.rema1000.data.repository.reactive.CachedRepository
import dk.zalroza.rema1000.data.repository.reactive.Repository
import dk.zalroza.rema1000.model.user.User
import dk.zalroza.rema1000.service.request.GetUserIncludeParams
import dk.zalroza.rema1000.service.response.user.UserV1Dto
import dk.zalroza.rema1000.service.response.user.UserV3Dto
import timber.log.Timber

class UserRepository(
    private val service: ApiService,
    private val apiTransformerFactory: ApiCallTransformers,
) : CachedRepository("User")
{
    override fun createSource(): Maybe<CachedRepository.Result<User>> = service.currentUser
        .doOnSubscribe {
            Timber.d("Getting user details V1...")
        }
        .flatMap { userV1 ->
            service.getUser(
                userV1.id,
                GetUserIncludeParams.all()
            )
                .doOnSubscribe {
                    Timber.d("Getting user details V3...")
                }
                .map {
                    // Data of any other type throws ClassCastException inside map, which turns
                    // into an error of this stream.
                    it.data as UserV3Dto
                }
                .map { userV3 ->
                    combineUser(userV1, userV3)
                }
        }
        .compose(apiTransformerFactory.defaultSingleTransformer())
        .doOnSuccess {
            Timber.d("Successfully found user: %s", it)
        }
        .doOnError {
            Timber.e("Error getting user")
        }
        .map {
            // The timestamp is taken when the merged user arrives, not when the first request
            // started.
            CachedRepository.Result(it, Repository.Source.REMOTE, System.currentTimeMillis())
        }
        .toMaybe()

    /**
     * V1 supplies identity, contact, settings and agreement fields, V3 the remaining flags and
     * account data; a null address list becomes empty.
     */
    private fun combineUser(
        userInfo: UserV1Dto,
        userDetail: UserV3Dto,
    ): User = User(
        userInfo.id,
        userInfo.name,
        userInfo.email,
        userInfo.rating,
        userInfo.photo,
        userInfo.phoneCountryCode,
        userInfo.phoneNumber,
        userInfo.birthday,
        (userInfo.settings.addresses ?: emptyList()),
        userInfo.favoriteMetaStore,
        userInfo.favoriteMetaStoreAddress,
        userInfo.transportMethod,
        userInfo.acceptedUserAgreementVersion,
        userInfo.acceptedCompetitionAgreementVersion,
        userInfo.approvedPolicyGdpr,
        userInfo.isMitIDValidated,
        userInfo.isVelreVikRequired,
        userInfo.settings.isDelivery,
        userInfo.acceptNotifications,
        userInfo.enableReplacementItems,

        // Fields from the V3 user details
        userDetail.isDrivingBookEnabled,
        userDetail.isNotifyOffersEmailEnabled,
        userDetail.isNotifyOffersPushEnabled,
        userDetail.pendingShopperSuspension,
        userDetail.sponsorClub,
        userDetail.activeBankAccount,
        userDetail.identity,
    )
}
