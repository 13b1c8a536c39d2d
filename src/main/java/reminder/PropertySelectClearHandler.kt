/*
 * When a property is cleared, removes its id from the view model's property filters; the id is
 * converted with toInt().
 */
package reminder

import model.PropertyRecord

internal class PropertySelectClearHandler(
    private val viewModel: app.onboarding.RemindersViewModel
) : Function1<PropertyRecord, Unit> {
    override fun invoke(property: PropertyRecord) {
        viewModel.removePropertyFilter(property.propertyID.toInt())
    }
}
