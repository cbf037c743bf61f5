/*
 * True when a repository state has finished, either SUCCESS or FAILED; any other state gives
 * false.
 */
package app.bratetix

import dk.zalroza.rema1000.data.repository.reactive.Repository

private object FinishedResponseFilter : (Repository.DataState<*>) -> Boolean {
    override fun invoke(it: Repository.DataState<*>): Boolean =
        it.state == Repository.State.SUCCESS || it.state == Repository.State.FAILED
}
