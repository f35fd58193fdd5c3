/*
 * Sends tracked events to the Yandex Metrica SDK, which is activated at construction with activity
 * auto-tracking turned on. setDebug activates it again with a config built from the same builder,
 * adding logs when enabled.
 */
package app.analytics3

import android.app.Application
import app.analytics2.EventTracker
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import java.lang.ref.WeakReference

class MetricaAnalytics(application: Application, id: String) : EventTracker{

    private val builder: YandexMetricaConfig.Builder = YandexMetricaConfig.newConfigBuilder(id)
    /**
     * Held weakly, so setDebug skips activation once the Application is gone.
     */
    private val appRef = WeakReference(application)

    init {
        YandexMetrica.activate(application, builder.build())
        YandexMetrica.enableActivityAutoTracking(application)
    }

    override fun logEvent(event: String, params: Map<String, Any?>) {
        YandexMetrica.reportEvent(event, params)
    }

    override fun setDebug(enabled: Boolean) {
        val config = if (enabled) builder.withLogs() else builder
        appRef.get()?.also {
            YandexMetrica.activate(it, config.build())
        }
    }
}
