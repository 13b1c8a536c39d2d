package app.state

import app.listing.OdometerReading
import app.model.Rental
import app.util.DistanceUnits
import formatting.TemplateStore
import com.valsaria.landlordstudio.data.model.TrackedMileageRoute

/**
 * A null deposit or arrears stays null instead of becoming the text "null".
 */
fun Rental.toDto(): OdometerReading {
    return OdometerReading(this.deposit?.toString(), this.arrears?.toString())
}

fun Rental.toTrackedRoute() : TrackedMileageRoute {
    // Duration is the difference of the two time values, and it is null when there is no end date.
    return TrackedMileageRoute(
        DistanceUnits.convertToMeters(this.amount.toDouble()), 
        this.endDate?.let { it.time - this.date.time }
    )
}

/** The distance as the form sends it, in the device locale, e.g. 12.5 as "12.5". */
fun Double.asString(): String = TemplateStore.format(this)!!
