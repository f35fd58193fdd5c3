/*
 * Builds a coroutine from a receiver-taking suspending lambda, passes it through the context's
 * interceptor, then starts it by resuming with Unit.
 */
package coroutinestart

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

internal fun <R, T> (suspend (R) -> T).startCoroutine(receiver: R, completion: Continuation<T>): Unit =
    createCoroutineUnintercepted(receiver, completion).intercepted().resumeWith(Result.success(Unit))
