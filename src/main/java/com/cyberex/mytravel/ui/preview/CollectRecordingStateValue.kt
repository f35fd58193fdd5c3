/*
 * Invokes the action once with the given state; no lifecycle gating applies.
 */
package com.cyberex.mytravel.ui.preview

import com.cyberex.mytravel.util.scrcast.recorder.RecordingState

suspend fun collectRecordingStateValue(
    value: RecordingState,
    action: suspend (RecordingState) -> Unit,
) {
    action(value)
}
