package app.di

import android.content.Context
import app.api.landlord.SupplierApi
import app.repository.SuppliersRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SuppliersRepositoryDefinition : Function2<Scope, ParametersHolder, SuppliersRepositoryImpl> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SuppliersRepositoryImpl {
        // Needs the SupplierApi type that SupplierApiDefinition builds and a Context; Koin throws
        // if either is unregistered.
        return SuppliersRepositoryImpl(
            p1.get<SupplierApi>(),
            p1.get<Context>()
        )
    }
}
