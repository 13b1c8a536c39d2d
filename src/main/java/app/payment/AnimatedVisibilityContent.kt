/*
 * Fills a TooltipCard whose content is a CountBadgeContent and whose action is a PageCountAction.
 * Both get the same count state object this instance holds, so the badge shown and the step
 * written on tap come from one value.
 */
package app.payment

import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.p1_2
import app.onboarding.TooltipsViewModel
import app.tooltip.TooltipCard

internal class AnimatedVisibilityContent(
    private val count: p1_2<Int?>,
    private val tooltipsViewModel: TooltipsViewModel,
) : Function3<r.e_2, k_2, Int, Unit> {

    override operator fun invoke(
        scope: r.e_2,
        composer: k_2,
        changed: Int,
    ) {
        if (n_2.G()) {
            n_2.S(
                -543464693,
                changed,
                -1,
                "com.valsaria.landlordstudio.UI.view.property.orgPayments.OrgPaymentsList.<anonymous>.<anonymous>.<anonymous>.<anonymous> (OrgPaymentsList.kt:229)"
            )
        }

        // The number handed to e0.c_2.b matches the one CountBadgeContent passes to n_2.S when it
        // runs.
        TooltipCard(
            e0.c_2.b(
                composer,
                1738837298,
                true,
                CountBadgeContent(count),
            ),
            PageCountAction(tooltipsViewModel, count),
            composer,
            6,
        )

        if (n_2.G()) {
            n_2.R()
        }
    }
}
