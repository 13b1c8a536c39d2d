/*
 * Hands its modifier, a boolean derived from the count state, and an AnimatedVisibilityContent
 * into r.d_2.d. The count and the tooltips view model pass down unchanged, so every nested lambda
 * reads the same state object this one does.
 */
package app.payment

import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.p1_2
import app.onboarding.TooltipsViewModel

/**
 * The boolean is recomputed from readCount on every run: a count of 0 or 1 gives true, and 2 or
 * more gives false. The wrapped lambda's number matches the one AnimatedVisibilityContent passes
 * to n_2.S.
 */
internal class BadgedIconContent(
    private val modifier: x.h_2,
    private val count: p1_2<Int?>,
    private val tooltipsViewModel: TooltipsViewModel,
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
                -1283105741,
                changed,
                -1,
                "com.valsaria.landlordstudio.UI.view.property.orgPayments.OrgPaymentsList.<anonymous>.<anonymous>.<anonymous> (OrgPaymentsList.kt:228)"
            )
        }

        // Shown only while fewer than two tooltip steps have been passed.
        r.d_2.d(
            modifier,
            readCount(count) < 2,
            null,
            null,
            null,
            null,
            e0.c_2.b(
                composer,
                -543464693,
                true,
                AnimatedVisibilityContent(count, tooltipsViewModel),
            ),
            composer,
            1572864,
            30,
        )

        if (n_2.G()) {
            n_2.R()
        }
    }
}
