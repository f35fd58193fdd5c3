package topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.TopicsManager
import android.content.Context

import androidx.privacysandbox.ads.adservices.topics.TopicsManagerImplCommon

class TopicsRequestManagerImpl(context: Context) : TopicsManagerImplCommon(
    context.getSystemService(TopicsManager::class.java)
) {

    /**
     * Copies both fields unchanged into a platform GetTopicsRequest. No other value is set or
     * derived.
     */
    override fun c(request: GetTopicsRequest2): GetTopicsRequest {
        return GetTopicsRequest.Builder()
            .setAdsSdkName(request.adsSdkName)
            .setShouldRecordObservation(request.shouldRecordObservation)
            .build()
    }
}
