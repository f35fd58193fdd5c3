/*
 * Holds a flush result, which defaults to success, and an event count that starts at zero.
 */
package events

import com.facebook.appevents.FlushResult

internal class FlushState {
    var result: FlushResult = FlushResult.SUCCESS
    var numEvents: Int = 0
}
