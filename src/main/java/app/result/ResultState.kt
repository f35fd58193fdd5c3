/*
 * Sealed root, so a when over ResultState can list its subclasses exhaustively.
 */
package app.result

internal sealed class ResultState
