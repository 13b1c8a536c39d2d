package app.state

import androidx.compose.ui.graphics.Color
import app.ui.form.PaymentFilter
import app.ui.property.statusFor
import com.valsaria.landlordstudio.RentBill
import ui.theme.errorRed
import ui.theme.primary2
import ui.theme.secondary2Dark

/** The colour of the status dot, or null when the unit has no rent status to show. */
fun getStatusIconColor(property: RentBill, filter: PaymentFilter?): Color? = when (property.statusFor(filter)) {
    PaymentFilter.Overdue -> errorRed
    PaymentFilter.Processing -> secondary2Dark
    PaymentFilter.Upcoming -> primary2
    else -> null
}
