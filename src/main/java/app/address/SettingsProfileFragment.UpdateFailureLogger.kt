package app.address

import l8.a_2

private object UpdateFailureLogger : Function1<Throwable, Unit> {
        /**
         * The throwable itself is not logged, only a fixed failure message.
         */
        override operator fun invoke(p1: Throwable) = a_2.a.b("Update failed")
    }
