package app.di

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.onboarding.IdentityVerificationViewModel
import app.repository.IdentityVerificationRepository
import app.repository.PlacesRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Returns new IdentityVerificationViewModel instance. */
internal class IdentityVerificationViewModelDefinition : Function2<Scope, ParametersHolder, IdentityVerificationViewModel> {
    /**
     * The repositories are passed by position, then application and state by name. State comes
     * from parameter 0, so callers must supply a SavedStateHandle first.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): IdentityVerificationViewModel = IdentityVerificationViewModel(
    p1.get<IdentityVerificationRepository>(null, null),
    p1.get<PlacesRepositoryImpl>(null, null),
    application = p1.get<Application>(null, null),
    state = p2.elementAt(0, SavedStateHandle::class))

    companion object {
        val instance: IdentityVerificationViewModelDefinition = IdentityVerificationViewModelDefinition()
    }
}
