package app.bratetix

import F6.c_2
import l8.a_2

private object LogResettingJobs : (c_2) -> Unit {
    override fun invoke(disposable: c_2) {
        // Same message for every reset; no job ids are included.
        a_2.a.a("Resetting all jobs...")
    }
}
