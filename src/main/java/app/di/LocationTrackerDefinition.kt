package app.di

import app.repository.LocationTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The interval is fixed at 10 seconds (in milliseconds, as LocationRequest takes it) here, while the application argument comes from Koin.
 */
val LocationTrackerDefinition: Scope.(ParametersHolder) -> LocationTracker = {
    LocationTracker(
        interval = 10_000L,
        application = get()
    )
}
