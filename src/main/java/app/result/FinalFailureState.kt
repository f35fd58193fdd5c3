/*
 * ResultState subtype that holds a Throwable as finalException.
 */
package app.result

internal class FinalFailureState(val finalException: Throwable) : ResultState()
