package app.bratetix

import extensions.ResponseStatus
import app.extensions.StringExtensions
import F6.c_2
import dk.zalroza.rema1000.model.job.Job
import dk.zalroza.rema1000.model.belbetor.BelbeTorBasket
import dk.zalroza.rema1000.model.belbetor.BelbeTorBasketItem
import dk.zalroza.rema1000.service.error.VigoError
import dk.zalroza.rema1000.service.response.BatchResponse
import dk.zalroza.rema1000.service.response.DataResponse
import l8.a_2

class BelbeTorController {
    
    object NoActiveJobsLogger : () -> Unit {
        override fun invoke() = a_2.a.a("There either are no active selvscan jobs or no nearest store.")
    }
    
    object QuantityUpdateLogger : (BelbeTorBasketItem?) -> Unit {
        override fun invoke(item: BelbeTorBasketItem?) = a_2.a.a("Item quantity updated successfully: $item")
    }
    
    object QuantityUpdateErrorLogger : (Throwable?) -> Unit {
        override fun invoke(it: Throwable?) = a_2.a.d(it, "Error updating item quantity")
    }
    
    // Other helper classes
    object BasketItemMapper : (DataResponse<BelbeTorBasketItem>) -> BelbeTorBasketItem? {
        override fun invoke(it: DataResponse<BelbeTorBasketItem>): BelbeTorBasketItem? {
            // Null when the response carries no data.
            return it.data
        }
    }
    
    object StartedJobFilter : (List<Job>) -> List<Job> {
        override fun invoke(jobs: List<Job>): List<Job> {
            // Keeps only STARTED jobs, in their original order.
            return jobs.filter { job ->
                job.status == Job.Status.STARTED
            }
        }
    }
    
    object JobItemsPendingCheck : (List<Job>) -> Pair<List<Job>, Boolean> {
        override fun invoke(allJobs: List<Job>): Pair<List<Job>, Boolean> {
            val allItems = mutableListOf<Job.Item>()
            allJobs.forEach { job ->
                allItems.addAll(job.items)
            }
            
            // Flag is true only if some item in any job has a status other than ON_LIST. Jobs with
            // no items give false, and the jobs are returned unchanged with the flag.
            val hasPending = allItems.isNotEmpty() && allItems.any { item ->
                item.status != Job.Item.Status.ON_LIST
            }
            
            return allJobs to hasPending
        }
    }
    
    object StartedBasketCheck : (List<BelbeTorBasket>) -> Boolean {
        override fun invoke(baskets: List<BelbeTorBasket>): Boolean {
            // True only when a basket is STARTED and holds at least one item. A null items list
            // counts as empty.
            return baskets.isNotEmpty() && baskets.any { basket ->
                basket.items?.isNotEmpty() == true && basket.status == BelbeTorBasket.Status.STARTED
            }
        }
    }
    
    object LocationErrorLogger : (Throwable) -> Unit {
        override fun invoke(it: Throwable) = a_2.a.d(it, "Error checking location")
    }
    
    object ObjectArrayToListMapper : (Array<Any>) -> List<Any> {
        override fun invoke(it: Array<Any>): List<Any> {
            return it.toList()
        }
    }
    
    object ListToIterable : (List<Any>) -> Iterable<Any> {
        override fun invoke(it: List<Any>): Iterable<Any> {
            return it.asIterable()
        }
    }
    
    object CancelBasketsLogger : (c_2?) -> Unit {
        /**
         * The argument is ignored. This only logs.
         */
        override fun invoke(disposable: c_2?) {
            a_2.a.a("Cancelling all baskets...")
        }
    }
    
    object CancelBasketsErrorLogger : (Throwable?) -> Unit {
        override fun invoke(it: Throwable?) {
            a_2.a.d(it, "Error cancelling all baskets")
        }
    }

    // Throws the error of the first failed response that carries a body
    inner class BatchErrorChecker : (List<BatchResponse>) -> Unit {
        override fun invoke(it: List<BatchResponse>) {
            // Failed responses without a body are skipped. If none qualifies, nothing is thrown
            // and the batch counts as passed.
            it.firstOrNull { response ->
                !ResponseStatus.isOk(response.status) && response.body != null
            }?.body?.let { responseBody ->
                throw VigoError(languageCenter.f(
                    StringExtensions.toErrorKey(responseBody.error_type, "self_scan_list"), responseBody.message))
            }
        }
    }

    object NonEmptyCheck : (List<Job>) -> Boolean {
        override fun invoke(it: List<Job>) = it.isNotEmpty()
    }
}
