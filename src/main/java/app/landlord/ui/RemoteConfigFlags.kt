/*
 * Reads feature flags from the Firebase Remote Config singleton on every call, so each result
 * follows the currently activated values. @JvmStatic lets Java callers use these methods without
 * INSTANCE.
 */
package app.landlord.ui

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object RemoteConfigFlags {
    @JvmStatic
    fun isSslDisabled(): Boolean {
        // Only the exact lowercase string "true" counts here, whereas the other flags rely on
        // getBoolean's own parsing.
        return FirebaseRemoteConfig.getInstance().getString("disable_ssl") == "true"
    }

    @JvmStatic
    fun isLocationTrackingPausesDistance(): Boolean {
        return FirebaseRemoteConfig.getInstance().getBoolean("location_tracking_pauses_distance")
    }

    @JvmStatic
    fun isMixpanelAnalyticsEnabled(): Boolean {
        return FirebaseRemoteConfig.getInstance().getBoolean("mixpanel_analytics_enabled")
    }

    @JvmStatic
    fun isShowPropertyFeaturesInOnboarding(): Boolean {
        return FirebaseRemoteConfig.getInstance().getBoolean("show_property_features_in_onboarding")
    }

    @JvmStatic
    fun isSiftAnalyticsEnabled(): Boolean {
        return FirebaseRemoteConfig.getInstance().getBoolean("sift_analytics_enabled")
    }
}
