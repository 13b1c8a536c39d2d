package app.di

import android.app.Application
import app.api.landlord.LeaseApi
import app.repository.LeaseRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LeaseRepositoryDefinition : Function2<Scope, ParametersHolder, LeaseRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): LeaseRepository {
        // Needs the LeaseApi that LeaseApiDefinition builds plus the Application; if either is
        // missing, resolution throws.
        return LeaseRepository(
            p1.get<Application>(),
            p1.get<LeaseApi>()
        )
    }
}
