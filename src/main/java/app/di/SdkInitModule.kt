package app.di

import android.app.Application
import app.sdk.SdkInstance

/** The product-analytics (Mixpanel) client that MixpanelTracker sends events to. */
object SdkInitModule {
    fun provideSdkClient(application: Application): SdkInstance = SdkInstance()
}
