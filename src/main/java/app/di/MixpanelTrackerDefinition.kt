package app.di

import app.repository.MixpanelTracker
import app.sdk.SdkInstance
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MixpanelTrackerDefinition : Function2<Scope, ParametersHolder, MixpanelTracker> {
    override fun invoke(p1: Scope, p2: ParametersHolder): MixpanelTracker {
        // Depends on an SdkInstance, the type SdkInstanceDefinition produces; the tracker
        // receives no Context itself.
        return MixpanelTracker(
            p1.get<SdkInstance>()
        )
    }
}
