package app.di

import android.content.Context
import app.api.landlord.ReminderApi
import app.api.landlord.ReminderScheduleApi
import app.repository.ReminderRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ReminderRepositoryDefinition : Function2<Scope, ParametersHolder, ReminderRepositoryImpl> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ReminderRepositoryImpl {
        // Needs a ReminderScheduleApi, such as the one ReminderScheduleApiDefinition builds, plus a
        // ReminderApi and a Context from the same graph.
        return ReminderRepositoryImpl(
            p1.get<ReminderScheduleApi>(),
            p1.get<ReminderApi>(),
            p1.get<Context>()
        )
    }
}
