package app.di

import android.app.Application
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient

/** The Places client of the address search; the key is a placeholder like the app's other keys. */
object PlacesModule {
    fun providePlacesClient(application: Application): PlacesClient {
        Places.initialize(application, "YOUR_PLACES_API_KEY")
        return Places.createClient(application)
    }
}
