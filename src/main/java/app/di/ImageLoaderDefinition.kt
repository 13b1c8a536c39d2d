package app.di

import app.repository.SessionChecker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * SessionChecker takes two dependencies, both resolved by their inferred constructor parameter
 * types.
 */
val ImageLoader: Scope.(ParametersHolder) -> SessionChecker = {
    SessionChecker(get(), get())
}
