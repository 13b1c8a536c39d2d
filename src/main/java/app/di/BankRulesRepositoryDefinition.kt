/*
 * Koin definition that builds BankRulesRepositoryImpl from the scope's BankRuleApi and Context,
 * with no runtime parameters.
 */
package app.di

import android.content.Context
import app.api.landlord.BankRuleApi
import app.repository.BankRulesRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class BankRulesRepositoryDefinition : Function2<Scope, ParametersHolder, BankRulesRepositoryImpl> {
    /**
     * Arguments follow the constructor order, API first and Context second, and both lookups are
     * unqualified.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): BankRulesRepositoryImpl   = BankRulesRepositoryImpl(p1.get<BankRuleApi>(null, null), p1.get<Context>(null, null))

    companion object {
        val instance: BankRulesRepositoryDefinition = BankRulesRepositoryDefinition()
    }
}
