package app.di

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.onboarding.CreateLeaseViewModel
import app.repository.LeaseRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class CreateLeaseViewModelDefinition : Function2<Scope, ParametersHolder, CreateLeaseViewModel> {
    /**
     * Parameter 0 supplies the SavedStateHandle argument. Callers must pass it first, since elementAt fails
     * when no parameter is given.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): CreateLeaseViewModel = CreateLeaseViewModel(p1.get<Application>(null, null),
        p2.elementAt(
    0,
    SavedStateHandle::class),
        p1.get<LeaseRepository>(null, null))

    companion object {
        val instance: CreateLeaseViewModelDefinition = CreateLeaseViewModelDefinition()
    }
}
