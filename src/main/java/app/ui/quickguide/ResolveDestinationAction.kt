/*
 * If the listing has a tenancy, stores the listing on the activity and sets propertySelection to a
 * LogPaymentPackage wrapping that tenancy. Without one, it sets the lease warning state to true
 * instead and leaves the selection untouched.
 */
package app.ui.quickguide

import androidx.compose.runtime.MutableState
import com.valsaria.landlordstudio.UI.view.main.MainActivity
import ui.form.LogPaymentPackage
import app.model.Listing

class ResolveDestinationAction(
    private val listing: Listing,
    private val activity: MainActivity,
    private val propertySelection: MutableState<LogPaymentPackage?>,
    private val leaseWarningShown: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (listing.tenancy != null) {
            activity.listing = listing
            setPropertySelection(propertySelection, LogPaymentPackage(listing.tenancy))
        } else {
            setLeaseWarningShown(leaseWarningShown, true)
        }
    }
}
