/*
 * When a property is chosen, adds its id to the view model's property filters; the id is converted
 * with toInt().
 */
package reminder

import model.PropertyRecord

internal class PropertySelectHandler(
    private val viewModel: app.onboarding.RemindersViewModel
) : Function1<PropertyRecord, Unit> {
    override fun invoke(property: PropertyRecord) {
        viewModel.addPropertyFilter(property.propertyID.toInt())
    }
}
