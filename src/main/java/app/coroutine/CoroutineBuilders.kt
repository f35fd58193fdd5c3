package app.coroutine

import coroutines.startCoroutineCancellable
import coroutines.undispatchedResult
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.ThreadContextKt

public fun <T> CoroutineScope.async(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> T,
): DeferredResult<T> {
    val newContext = kotlinx.coroutines.c_2.k(this, context)
    val coroutine =
        if (start.isLazy) {
            // A lazy start keeps the block, and it runs only once the coroutine is started.
            LazyDeferredCoroutine(newContext, block)
        } else {
            // A non-lazy coroutine is created active and the block is scheduled by start below.
            DeferredCoroutine<T>(newContext, true)
        }
    coroutine.start(start, coroutine, block)
    return coroutine
}

/**
 * Launches a new coroutine without blocking the current thread and returns a reference
 * to the coroutine as a [Job].
 *
 * The coroutine context is derived from this scope and the given [context].
 * A lazy [start] creates the coroutine without scheduling it right away.
 *
 * @param context additional to [CoroutineScope.coroutineContext] context of the coroutine.
 * @param start coroutine start option. The default value is [CoroutineStart.DEFAULT].
 * @param block the coroutine code which will be invoked in the context of the provided scope.
 */
fun CoroutineScope.launch(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit,
): Job {
    val newContext = kotlinx.coroutines.c_2.k(this, context)
    val coroutine =
        if (start.isLazy) {
            // A lazy start keeps the block until the job is started or joined.
            LazyStandaloneCoroutine(newContext, block)
        } else {
            StandaloneCoroutine(newContext, true)
        }
    coroutine.start(start, coroutine, block)
    return coroutine
}

/**
 * Calls the specified suspending block with a given coroutine context, suspends until it completes, and returns
 * the result.
 *
 * The context for the [block] is derived from the current coroutine context and the given [context],
 * and it is checked for cancellation before the [block] runs.
 *
 * @param context a context that is added to the current `coroutineContext`.
 * @param block a suspending block to be executed in this scope.
 */

public suspend fun <T> withContext(
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> T,
): T {
    // The lambda returns either the block's result or COROUTINE_SUSPENDED. In the second case
    // uCont is resumed later.
    return suspendCoroutineUninterceptedOrReturn { uCont ->
        // compute new context
        val oldContext = uCont.context
        val newContext = kotlinx.coroutines.c_2.j(oldContext, context)
        // always check for cancellation of new context
        ContextChecks.check(newContext)
        // FAST PATH #1 -- new context is the same as the old one
        if (newContext === oldContext) {
            val coroutine = ScopeCoroutine(newContext, uCont)
            return@suspendCoroutineUninterceptedOrReturn undispatchedResult(coroutine, coroutine, block)
        }
        // FAST PATH #2 -- the new dispatcher is the same as the old one
        if (newContext[ContinuationInterceptor] == oldContext[ContinuationInterceptor]) {
            val coroutine = kotlinx.coroutines.i_2(newContext, uCont)
            val undispatchedContext = coroutine.context
            val oldThreadState = ThreadContextKt.i(undispatchedContext, null)
            try {
                return@suspendCoroutineUninterceptedOrReturn undispatchedResult(coroutine, coroutine, block)
            } finally {
                // The saved state is restored whether the block returns, throws or suspends.
                ThreadContextKt.f(undispatchedContext, oldThreadState)
            }
        }
        // SLOW PATH -- use new dispatcher
        val coroutine = kotlinx.coroutines.f_2(newContext, uCont)
        // A different dispatcher needs a real dispatch, and the start is cancellable.
        block.startCoroutineCancellable(coroutine, coroutine)
        coroutine.V0()
    }
}
