package app.repository

import B6.Maybe
import app.api.ApiService
import dk.zalroza.rema1000.data.repository.reactive.CachedRepository
import dk.zalroza.rema1000.data.repository.reactive.Repository

class BanksRepository (private val service: ApiService) : CachedRepository("banks") {

    override fun createSource(): Maybe<CachedRepository.Result<List<*>>> = service
        .getBanks(1)
        .C { it.data }
        .C {
            // Only the response data is cached, tagged as remote, and no timestamp is passed here.
            CachedRepository.Result(it, Repository.Source.REMOTE)
        }
        .Q()
}
