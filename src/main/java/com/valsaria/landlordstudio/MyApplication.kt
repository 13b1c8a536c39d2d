/*
 * Sets up the process: it starts Koin with the app's modules and initializes Intercom with one of
 * two key pairs, chosen by whether the portal base URL matches ApiUtils.portalUrl. It then takes
 * the Sift analytics initializer from Koin and registers its lifecycle callbacks.
 */
package com.valsaria.landlordstudio

import base.BaseApplication
import app.di.appModule
import app.di.definitionsModule
import app.landlord.ui.AppUtils
import app.repository.SiftAnalyticsInitializer
import app.repository.AnalyticsInitializer
import io.intercom.android.sdk.Intercom
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class MyApplication : BaseApplication() {

    lateinit var siftRepository: AnalyticsInitializer

    override fun onCreate() {
        // Koin is started before super.onCreate(), so any lookup the base class makes finds these
        // modules registered.
        startKoin {
            androidContext(this@MyApplication)
            modules(appModule, definitionsModule)
        }
        super.onCreate()
        // The URL comparison ignores case.
        if(ApiUtils.getPortalBaseUrl(applicationInfo).equals(ApiUtils.portalUrl, true)) {
            Intercom.initialize(this, "YOUR_INTERCOM_API_KEY_A", "YOUR_INTERCOM_APP_ID_A");
        } else {
            Intercom.initialize(this, "YOUR_INTERCOM_API_KEY_B", "YOUR_INTERCOM_APP_ID_B");
        }
        Intercom.client().setBottomPadding(AppUtils.dpToPx(resources, 60))

        // This lookup depends on startKoin above having already run.
        siftRepository = getKoin().get<SiftAnalyticsInitializer>()
        siftRepository.registerLifecycleCallbacks()
    }
}
