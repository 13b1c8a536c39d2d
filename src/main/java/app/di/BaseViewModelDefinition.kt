package app.di

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.landlord.ui.BaseViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class BaseViewModelDefinition : Function2<Scope, ParametersHolder, BaseViewModel> {
    /**
     * The saved state is taken from parameter 0, so a call that passes no parameters fails instead of
     * building the model.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): BaseViewModel  = BaseViewModel(p1.get<Application>(null, null), state = p2.elementAt(0, SavedStateHandle::class))

    companion object {
        val instance: BaseViewModelDefinition = BaseViewModelDefinition()
    }
}
