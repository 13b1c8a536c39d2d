/*
 * Builds a CashflowWidgetRepositoryImpl for Koin by resolving an AnalyticsWidgetApi and a Context
 * from the scope, in constructor order. The ParametersHolder is ignored, so call-site parameters
 * have no effect.
 */
package app.di

import android.content.Context
import app.api.landlord.AnalyticsWidgetApi
import app.repository.CashflowWidgetRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CashflowWidgetRepositoryDefinition : Function2<Scope, ParametersHolder, CashflowWidgetRepositoryImpl> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CashflowWidgetRepositoryImpl {
        return CashflowWidgetRepositoryImpl(
            p1.get<AnalyticsWidgetApi>(),
            p1.get<Context>()
        )
    }
}
