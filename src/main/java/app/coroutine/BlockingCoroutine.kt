package app.coroutine

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.JobSupportKt

private class BlockingCoroutine<T>(
    parentContext: CoroutineContext,
    private val blockedThread: Thread,
    private val eventLoop: PreviewViewModel?,
) : AbstractCoroutine<T>(parentContext, true, true) {
    override fun p0(): Boolean = true

    @Suppress("UNCHECKED_CAST")
    fun joinBlocking(): T {
        TimeSourceHolder.current()
        try {
            // The use count is raised and lowered in try/finally, so it stays balanced even when
            // the loop throws.
            eventLoop?.incrementUseCount()
            try {
                while (true) {
                    if (Thread.interrupted()) {
                        val e = InterruptedException()
                        I(e)
                        throw e
                    }
                    // With no event loop the thread parks with no timeout until it is unparked.
                    val parkNanos = eventLoop?.processNextEvent() ?: Long.MAX_VALUE
                    if (s()) break
                    TimeSourceHolder.current()
                    LockSupport.parkNanos(this, parkNanos)
                }
            } finally {
                eventLoop?.decrementUseCount()
            }
        } finally {
            TimeSourceHolder.current()
        }
        val state = JobSupportKt.h(i0())
        // a failed coroutine rethrows its cause on the blocked thread
        (state as? CompletedExceptionally)?.let { throw it.cause }
        return state as T
    }

    override fun E(state: Any?) {
        // The blocked thread checks the loop condition again itself, so only calls from another
        // thread need to unpark it.
        if (Thread.currentThread() != blockedThread) {
            TimeSourceHolder.current()
            LockSupport.unpark(blockedThread)
        }
    }
}
