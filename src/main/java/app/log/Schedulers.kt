package app.log

import B6.Scheduler
import E6.AndroidSchedulers

object Schedulers
{
    // Each scheduler is looked up once at object initialisation, then reused on every access.
    private val mainThreadScheduler = AndroidSchedulers.mainThread()
    private val ioScheduler2 = app.log.Schedulers.io()
    private val computationScheduler = app.log.Schedulers.computation()

    val io: Scheduler get() { return ioScheduler2 }

    val mainThread: Scheduler get() { return mainThreadScheduler }
}
