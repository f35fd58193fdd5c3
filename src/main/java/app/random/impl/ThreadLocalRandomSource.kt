package app.random.impl

import app.random.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * A [RandomSource] that draws from the current thread's `ThreadLocalRandom`.
 */
public class ThreadLocalRandomSource : RandomSource() {
    /**
     * until is exclusive; ThreadLocalRandom throws IllegalArgumentException unless from is less
     * than until.
     */
    override fun nextRandomInt(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override val random: Random
        get() = ThreadLocalRandom.current()
}
