/*
 * Assembles RemindersViewModel from three repositories resolved from the scope, covering
 * reminders, categories and properties. ReminderRepositoryImpl comes from
 * ReminderRepositoryDefinition, which itself needs ReminderScheduleApi, so that whole chain must
 * resolve.
 */
package app.di

import app.onboarding.RemindersViewModel
import app.repository.CategoryRepository
import app.repository.PropertyRepositoryImpl
import app.repository.ReminderRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RemindersViewModelDefinition : Function2<Scope, ParametersHolder, RemindersViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): RemindersViewModel {
        return RemindersViewModel(
            p1.get<ReminderRepositoryImpl>(),
            p1.get<CategoryRepository>(),
            p1.get<PropertyRepositoryImpl>()
        )
    }
}
