/*
 * Passes the current value of the shared count state, read through readCount, into a_2.a, together
 * with the lambda from OrgPaymentsListSingletons.countContent.
 */
package app.payment

import androidx.compose.animation.a_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.p1_2

internal class CountBadgeContent(
    private val count: p1_2<Int?>,
) : Function2<k_2, Int, Unit> {

    override operator fun invoke(
        composer: k_2,
        changed: Int,
    ) {
        // Nothing changed, so the composer may skip this group.
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.J()
            return
        }

        if (n_2.G()) {
            n_2.S(
                1738837298,
                changed,
                -1,
                "com.valsaria.landlordstudio.UI.view.property.orgPayments.OrgPaymentsList.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (OrgPaymentsList.kt:230)"
            )
        }

        // The count is read each time this lambda runs, not captured at construction, so a later
        // change to the state reaches a_2.a on the next run.
        a_2.a(
            readCount(count),
            null,
            null,
            null,
            "",
            null,
            OrgPaymentsListSingletons.countContent(),
            composer,
            1597440,
            46,
        )

        if (n_2.G()) {
            n_2.R()
        }
    }
}
