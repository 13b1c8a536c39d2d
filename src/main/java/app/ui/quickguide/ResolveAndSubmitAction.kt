/*
 * If the listing has a tenancy, stores the listing on the activity, passes submitter.a a
 * PaymentRequest carrying the activity listing's external id, then calls onSubmitted. Without a
 * tenancy, it only sets the lease warning state to true through setCurrentLeaseWarningShown.
 */
package app.ui.quickguide

import androidx.compose.runtime.MutableState
import com.valsaria.landlordstudio.UI.view.main.MainActivity
import d.h_2
import app.model.Listing
import payment.PaymentRequest

class ResolveAndSubmitAction(
    private val listing: Listing,
    private val activity: MainActivity,
    private val submitter: h_2<PaymentRequest>,
    private val onSubmitted: () -> Unit,
    private val leaseWarningShown: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (listing.tenancy != null) {
            activity.listing = listing
            submitter.a(
                PaymentRequest(
                    false,
                    activity.listing.externalId,
                    true
                )
            )
            onSubmitted()
        } else {
            setCurrentLeaseWarningShown(leaseWarningShown, true)
        }
    }
}
