package app.di

import android.content.Context
import app.api.landlord.PaymentApi
import app.api.landlord.PaymentScheduleApi
import app.repository.PaymentRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PaymentRepositoryDefinition : Function2<Scope, ParametersHolder, PaymentRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PaymentRepository {
        // Builds a PaymentRepository from PaymentApi and PaymentScheduleApi, the types
        // PaymentApiDefinition and PaymentScheduleApiDefinition build, plus a Context.
        return PaymentRepository(
            p1.get<PaymentApi>(),
            p1.get<PaymentScheduleApi>(),
            p1.get<Context>()
        )
    }
}
