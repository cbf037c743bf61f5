/*
 * Hands RandomBase the calling thread's ThreadLocalRandom, looked up afresh on every getRandom
 * call.
 */
package util.random

import app.random.RandomBase
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * Using java.util.concurrent.ThreadLocalRandom.
 */
class ThreadLocalRandomProvider : RandomBase() {
    override fun getRandom(): Random = ThreadLocalRandom.current()
}
