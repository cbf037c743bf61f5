package app.address

import F6.c_2
import l8.a_2

private object UpdatingLogger : Function1<c_2, Unit> {
        /**
         * The argument is ignored, so every call logs the same fixed message.
         */
        override operator fun invoke(p1: c_2) = a_2.a.a("Updating...")
    }
