package app.random

import java.util.Random

/**
 * Implements a random source that keeps one [Random] per thread
 * */
class ThreadLocalRandomSource(

): RandomBase() {

    private val randomHolder = RandomHolder()

    override fun getRandom(): Random {
        // Returns what randomHolder yields for the calling thread instead of one shared Random.
        return randomHolder.get();
    }

}
