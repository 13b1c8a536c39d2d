/*
 * Creates two shared composable values once, when the object initializes, by passing each lambda
 * class's single INSTANCE to c_2.c with its own numeric key. Each invoke tests bits of changed
 * together with composer.i() to choose between the branch that passes "Close" or "Edit" onward and
 * the branch that calls composer.J().
 */
package app.payment.overview

import L.d_2
import P.w_2
import V.O0_2
import V.i2_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import e0.c_2
import kotlin.jvm.internal.Lambda
import x.M_2

/**
 * Composable lambdas of the payment overview, created once and reused.
 */
internal object PaymentOverviewSingletons {
    /**
     * The key -2010512860 is the same number passed to n_2.S inside CloseButtonContent.invoke.
     */
    val closeButtonContent = c_2.c(
        -2010512860,
        false,
        CloseButtonContent.INSTANCE
    )

    val editButtonContent = c_2.c(
        1511241808,
        false,
        EditButtonContent.INSTANCE
    )

    /**
     * The arity 2 given to Lambda matches the two invoke parameters.
     */
    private class CloseButtonContent private constructor() : Lambda<Unit>(2), (k_2, Int) -> Unit {
        override fun invoke(composer: k_2, changed: Int) {
            // Worked values: changed = 2 gives 2 and 11 = 2, so this branch runs only when
            // composer.i() is false; changed = 0 gives 0, which differs from 2, so it runs.
            if (((changed and 11) != 2) || !composer.i()) {
                if (n_2.G()) {
                    n_2.S(-2010512860, changed, -1, "com.example.landlordstudio.UI.view.property.orgPayments.viewPaymentPopup.ComposableSingletons\$ViewPaymentOverviewKt.lambda-1.<anonymous> (ViewPaymentOverview.kt:35)")
                }
                O0_2.b(w_2.a(d_2.a_2.a), "Close", null, 0L, composer, 48, 12)
                if (n_2.G()) {
                    n_2.R()
                }
            } else {
                composer.J()
            }
        }

        companion object {
            val INSTANCE = CloseButtonContent()
        }
    }

    private class EditButtonContent private constructor() : Lambda<Unit>(3), (M_2, k_2, Int) -> Unit {
        override fun invoke(textButtonScope: M_2, composer: k_2, changed: Int) {
            // With mask 81, changed = 16 leaves 16 and defers to composer.i(); changed = 17 leaves
            // 17, so this branch runs.
            if (((changed and 81) != 16) || !composer.i()) {
                if (n_2.G()) {
                    n_2.S(1511241808, changed, -1, "com.example.landlordstudio.UI.view.property.orgPayments.viewPaymentPopup.ComposableSingletons\$ViewPaymentOverviewKt.lambda-2.<anonymous> (ViewPaymentOverview.kt:45)")
                }
                i2_2.b("Edit", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                if (n_2.G()) {
                    n_2.R()
                }
            } else {
                composer.J()
            }
        }

        companion object {
            val INSTANCE = EditButtonContent()
        }
    }
}
