package app.bratetix

import F6.c_2
import l8.a_2

private class LogGettingBasket(
    private val jobId: Int,
    private val basketId: Int,
) : (c_2) -> Unit {
    /**
     * The message uses only the job and basket ids given at construction.
     */
    override fun invoke(disposable: c_2) {
        a_2.a.a("Getting basket with job id: $jobId, basket id: $basketId...")
    }
}
