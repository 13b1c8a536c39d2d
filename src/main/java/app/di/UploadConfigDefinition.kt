package app.di

import app.repository.LocationTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The interval is fixed at 10 seconds here, while the application argument comes from Koin.
 */
val LocationTrackerDefinition: Scope.(ParametersHolder) -> LocationTracker = {
    LocationTracker(
        intervalSeconds = 10L,
        application = get()
    )
}
