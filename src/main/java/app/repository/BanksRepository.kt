/*
 * Gives the cached "banks" repository its remote source: it requests banks with argument 1, keeps
 * the response's data list and wraps it as a REMOTE result.
 */
package app.repository

import io.reactivex.Maybe
import api.ApiService
import dk.zalroza.rema1000.data.repository.reactive.CachedRepository
import dk.zalroza.rema1000.data.repository.reactive.Repository

class BanksRepository (private val service: ApiService) : CachedRepository("banks") {

    override fun createSource(): Maybe<CachedRepository.Result<List<*>>> = service
        .getBanks(1)
        .map { it.data }
        .map {
            CachedRepository.Result<List<*>>(it, Repository.Source.REMOTE)
        }
        .toMaybe()
}
