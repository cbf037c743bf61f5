/*
 * Exposes RxJava's io scheduler and Android's main-thread scheduler, each fetched once when the
 * object loads and then returned unchanged.
 */
package app.log

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers as RxSchedulers

object Schedulers
{
    private val mainThreadScheduler = AndroidSchedulers.mainThread()
    private val ioScheduler2 = RxSchedulers.io()
    private val computationScheduler = RxSchedulers.computation()

    val io: Scheduler get() { return ioScheduler2 }

    val mainThread: Scheduler get() { return mainThreadScheduler }
}
