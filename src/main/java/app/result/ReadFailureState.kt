/*
 * ResultState subtype that holds the Throwable passed in as readException.
 */
package app.result

internal class ReadFailureState(
        val readException: Throwable
) : ResultState()
