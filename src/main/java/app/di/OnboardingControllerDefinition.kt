/*
 * Supplies an OnboardingController to Koin by delegating to OnboardingControllerFactory. It
 * resolves nothing from the scope.
 */
package app.di

import app.landlord.ui.OnboardingController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Definition for OnboardingController
object OnboardingControllerDefinition {
    fun create(scope: Scope, params: ParametersHolder): OnboardingController {
        // Neither scope nor params is read here.
        return OnboardingControllerFactory.create()
    }
}
