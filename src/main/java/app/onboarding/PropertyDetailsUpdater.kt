/*
 * Collects the Boolean result of the property step. On true it writes the request's area,
 * bathrooms, bedrooms, property type and room flag into detailsState, then emits "Amenities" on
 * basicDetailsEventsOf. On false it changes nothing and emits nothing.
 */
package app.onboarding

import com.valsaria.landlordstudio.data.model.listings.ListingProperty
import com.valsaria.landlordstudio.data.model.listings.PropertyPropertyListingRequest
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class PropertyDetailsUpdater(
    private val vm: ListingsViewModel,
    private val request: PropertyPropertyListingRequest
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        updateProperty(value)
    }

    private suspend fun updateProperty(flow: Boolean) {
        if (flow) {
            // An existing property is copied with these four fields overwritten, even by null.
            // Otherwise a new ListingProperty is built from them. A missing property type becomes
            // an empty string, and a null detailsState stays null.
            vm.detailsState.update { dto ->
                dto?.copy(
                    property = dto.property?.copy(
                        area = request.area?.toArea(),
                        bathrooms = request.bathrooms?.value,
                        bedrooms = request.bedrooms?.value,
                        propertyType = request.propertyType?.serialisedName ?: ""
                    ) ?: ListingProperty(
                        area = request.area?.toArea(),
                        bathrooms = request.bathrooms?.value,
                        bedrooms = request.bedrooms?.value,
                        propertyType = request.propertyType?.serialisedName ?: ""
                    ),
                    isRoom = request.isRoom
                )
            }
            // The event is emitted after the update, even when detailsState was null.
            vm.basicDetailsEventsOf.emit("Amenities")
        }
    }
}
