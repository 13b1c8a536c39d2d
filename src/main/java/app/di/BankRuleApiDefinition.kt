/*
 * Turns the LandlordStudio-qualified Retrofit into a BankRuleApi through ApiModule, as a Koin
 * definition.
 */
package app.di

import app.api.landlord.BankRuleApi
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal class BankRuleApiDefinition : Function2<Scope, ParametersHolder, BankRuleApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): BankRuleApi   = ApiModule.provideBankRuleApi(p1.get<Retrofit>(named("LandlordStudio"), null))

    companion object {
        // The class has no fields, so this single shared instance can serve every resolution.
        val instance: BankRuleApiDefinition = BankRuleApiDefinition()
    }
}
