package app.random

import java.util.Random

/**
 * A source of random numbers backed by a java.util.Random that subclasses supply.
 */
abstract class RandomSource {
    abstract val random: Random

    /**
     * until is exclusive.
     */
    open fun nextRandomInt(from: Int, until: Int): Int = from + random.nextInt(until - from)
}

/**
 * One Random per thread, made on the thread's first read.
 */
class RandomThreadLocal : ThreadLocal<Random>() {
    override fun initialValue(): Random = Random()
}
