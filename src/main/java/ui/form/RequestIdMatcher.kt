/*
 * A predicate that returns true only when the given request's id equals the captured request's id.
 * It fits any (OrderedMaintenanceRequest) -> Boolean parameter.
 */
package ui.form

import com.valsaria.landlordstudio.data.model.maintenanceRequest.OrderedMaintenanceRequest

internal class RequestIdMatcher(
    private val request: OrderedMaintenanceRequest,
) : (OrderedMaintenanceRequest) -> Boolean {
    fun sameIdAs(it2: OrderedMaintenanceRequest): Boolean = request.id == it2.id

    override fun invoke(p1: OrderedMaintenanceRequest): Boolean = sameIdAs(p1)
}
