package app.di

import android.app.Application
import app.onboarding.BankLinkViewModel
import app.repository.BankRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Returns new BankLinkViewModel instance.
 */
internal class BankLinkViewModelDefinition : Function2<Scope, ParametersHolder, BankLinkViewModel> {
    /**
     * BankRepository comes before Application to match constructor order. No runtime parameters
     * are needed to create it.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): BankLinkViewModel   = BankLinkViewModel(p1.get<BankRepository>(null, null), p1.get<Application>(null, null))

    companion object {
        val instance: BankLinkViewModelDefinition = BankLinkViewModelDefinition()
    }
}
