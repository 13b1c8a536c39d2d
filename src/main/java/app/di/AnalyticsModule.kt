package app.di

import android.app.Application
import com.valsaria.landlordstudio.data.model.SiftAnalyticsCredentials

/** The fraud-scoring (Sift) account of this build; the keys are placeholders like the app's other keys. */
object AnalyticsModule {
    fun provideSiftCredentials(application: Application): SiftAnalyticsCredentials =
        SiftAnalyticsCredentials(accountId = "YOUR_SIFT_ACCOUNT_ID", beaconKey = "YOUR_SIFT_BEACON_KEY")
}
