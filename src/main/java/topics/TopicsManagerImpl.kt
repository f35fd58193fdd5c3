/*
 * Passes the platform TopicsManager system service, looked up from the given context, to the
 * shared common implementation.
 */
package topics

import android.adservices.topics.TopicsManager
import android.content.Context

import androidx.privacysandbox.ads.adservices.topics.TopicsManagerImplCommon

class TopicsManagerImpl(context: Context) : TopicsManagerImplCommon(
    context.getSystemService(TopicsManager::class.java)
)
