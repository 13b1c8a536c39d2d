/*
 * Creates the SdkInstance that MixpanelTrackerDefinition depends on by passing the scope's
 * Application to SdkInitModule.provideSdkClient.
 */
package app.di

import android.app.Application
import app.sdk.SdkInstance
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SdkInstanceDefinition : Function2<Scope, ParametersHolder, SdkInstance> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SdkInstance {
        return SdkInitModule.provideSdkClient(
            p1.get<Application>()
        )
    }
}
