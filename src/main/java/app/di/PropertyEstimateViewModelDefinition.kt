package app.di

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.onboarding.PropertyEstimateViewModel
import app.repository.PlacesRepositoryImpl
import app.repository.PropertyRepositoryImpl
import app.repository.SteadilyQuoteRepository
import app.repository.SubscriptionRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Returns new PropertyEstimateViewModel instance.
 */
internal class PropertyEstimateViewModelDefinition : Function2<Scope, ParametersHolder, PropertyEstimateViewModel> {
    /**
     * Parameter 0 must be the SavedStateHandle and goes first. The four repositories follow in constructor
     * order, and the named application argument could sit anywhere in the list.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): PropertyEstimateViewModel = PropertyEstimateViewModel(p2.elementAt(0, SavedStateHandle::class), p1.get<PlacesRepositoryImpl>(null,
        null),
        p1.get<PropertyRepositoryImpl>(null, null),
        p1.get<SteadilyQuoteRepository>(null, null),
        p1.get<SubscriptionRepositoryImpl>(null, null),
        application = p1.get<Application>(null, null))

    companion object {
        val instance: PropertyEstimateViewModelDefinition = PropertyEstimateViewModelDefinition()
    }
}
