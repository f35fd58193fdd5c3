/*
 * Each read of random calls get on the held RandomThreadLocal.
 */
package app.random

import java.util.Random

internal class RandomHolder : RandomSource() {
    private val threadLocalRandom = RandomThreadLocal()

    override val random: Random
        get() = threadLocalRandom.get()
}
