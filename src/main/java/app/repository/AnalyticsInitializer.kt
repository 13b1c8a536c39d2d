package app.repository

/** Starts an analytics SDK for the application (see [SiftAnalyticsInitializer]). */
interface AnalyticsInitializer {
    fun registerLifecycleCallbacks()
}
