package app.repository

/** Starts an analytics SDK's app-wide callbacks (SiftAnalyticsInitializer). */
interface AnalyticsInitializer {
    fun registerLifecycleCallbacks()
}
