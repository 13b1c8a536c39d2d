package app.payment.overview

import V.i2_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import e0.c_2
import kotlin.jvm.internal.Lambda

/**
 * Composable label lambdas of the tenant payment overview, created once and reused.
 */
internal object TenantPaymentOverviewSingletons {
    /**
     * All six keys are distinct, and each is repeated in the n_2.S call of its own class. Keep
     * each pair equal.
     */
    val amountLabelContent = c_2.c(
        578629046,
        false,
        AmountLabelContent.INSTANCE
    )

    val categoryLabelContent = c_2.c(
        899609847,
        false,
        CategoryLabelContent.INSTANCE
    )

    val paymentPeriodLabelContent = c_2.c(
        1417678766,
        false,
        PaymentPeriodLabelContent.INSTANCE
    )

    val contactLabelContent = c_2.c(
        -828409919,
        false,
        ContactLabelContent.INSTANCE
    )

    val statusLabelContent = c_2.c(
        -22361604,
        false,
        StatusLabelContent.INSTANCE
    )

    val failureReasonLabelContent = c_2.c(
        -353304704,
        false,
        FailureReasonLabelContent.INSTANCE
    )

    /**
     * All six label classes share one body and differ only in key, text and trace string, so a
     * change to one belongs in all six.
     */
    private class AmountLabelContent private constructor() : Lambda<Unit>(2), (k_2, Int) -> Unit {
        override fun invoke(composer: k_2, changed: Int) {
            // This is the same check as the close button. When changed and 11 equals 2 and
            // composer.i() is true, composer.J() runs and no text is passed.
            if (((changed and 11) != 2) || !composer.i()) {
                // n_2.S and n_2.R sit under separate n_2.G() checks. Keep them paired so every S
                // has its R.
                if (n_2.G()) {
                    n_2.S(578629046, changed, -1, "com.example.landlordstudio.UI.view.property.orgPayments.viewPaymentPopup.ComposableSingletons\$ViewTenantPaymentOverviewKt.lambda-1.<anonymous> (ViewTenantPaymentOverview.kt:60)")
                }
                // The flags 6, 0 and 131070 are identical across every label call; only the text
                // argument varies.
                i2_2.b("Amount", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                if (n_2.G()) {
                    n_2.R()
                }
            } else {
                composer.J()
            }
        }

        // The private constructor leaves INSTANCE as the sole instance handed to c_2.c.
        companion object {
            val INSTANCE = AmountLabelContent()
        }
    }

    private class CategoryLabelContent private constructor() : Lambda<Unit>(2), (k_2, Int) -> Unit {
        override fun invoke(composer: k_2, changed: Int) {
            if (((changed and 11) != 2) || !composer.i()) {
                if (n_2.G()) {
                    n_2.S(899609847, changed, -1, "com.example.landlordstudio.UI.view.property.orgPayments.viewPaymentPopup.ComposableSingletons\$ViewTenantPaymentOverviewKt.lambda-2.<anonymous> (ViewTenantPaymentOverview.kt:70)")
                }
                i2_2.b("Category", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                if (n_2.G()) {
                    n_2.R()
                }
            } else {
                composer.J()
            }
        }

        companion object {
            val INSTANCE = CategoryLabelContent()
        }
    }

    private class PaymentPeriodLabelContent private constructor() : Lambda<Unit>(2), (k_2, Int) -> Unit {
        override fun invoke(composer: k_2, changed: Int) {
            if (((changed and 11) != 2) || !composer.i()) {
                if (n_2.G()) {
                    n_2.S(1417678766, changed, -1, "com.example.landlordstudio.UI.view.property.orgPayments.viewPaymentPopup.ComposableSingletons\$ViewTenantPaymentOverviewKt.lambda-3.<anonymous> (ViewTenantPaymentOverview.kt:81)")
                }
                i2_2.b("Payment period", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                if (n_2.G()) {
                    n_2.R()
                }
            } else {
                composer.J()
            }
        }

        companion object {
            val INSTANCE = PaymentPeriodLabelContent()
        }
    }

    private class ContactLabelContent private constructor() : Lambda<Unit>(2), (k_2, Int) -> Unit {
        override fun invoke(composer: k_2, changed: Int) {
            if (((changed and 11) != 2) || !composer.i()) {
                if (n_2.G()) {
                    n_2.S(-828409919, changed, -1, "com.example.landlordstudio.UI.view.property.orgPayments.viewPaymentPopup.ComposableSingletons\$ViewTenantPaymentOverviewKt.lambda-4.<anonymous> (ViewTenantPaymentOverview.kt:100)")
                }
                i2_2.b("Contact", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                if (n_2.G()) {
                    n_2.R()
                }
            } else {
                composer.J()
            }
        }

        companion object {
            val INSTANCE = ContactLabelContent()
        }
    }

    private class StatusLabelContent private constructor() : Lambda<Unit>(2), (k_2, Int) -> Unit {
        override fun invoke(composer: k_2, changed: Int) {
            if (((changed and 11) != 2) || !composer.i()) {
                if (n_2.G()) {
                    n_2.S(-22361604, changed, -1, "com.example.landlordstudio.UI.view.property.orgPayments.viewPaymentPopup.ComposableSingletons\$ViewTenantPaymentOverviewKt.lambda-5.<anonymous> (ViewTenantPaymentOverview.kt:119)")
                }
                i2_2.b("Status", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                if (n_2.G()) {
                    n_2.R()
                }
            } else {
                composer.J()
            }
        }

        companion object {
            val INSTANCE = StatusLabelContent()
        }
    }

    /**
     * This is the last of the six labels; the same rules as AmountLabelContent apply.
     */
    private class FailureReasonLabelContent private constructor() : Lambda<Unit>(2), (k_2, Int) -> Unit {
        override fun invoke(composer: k_2, changed: Int) {
            if (((changed and 11) != 2) || !composer.i()) {
                if (n_2.G()) {
                    n_2.S(-353304704, changed, -1, "com.example.landlordstudio.UI.view.property.orgPayments.viewPaymentPopup.ComposableSingletons\$ViewTenantPaymentOverviewKt.lambda-6.<anonymous> (ViewTenantPaymentOverview.kt:136)")
                }
                i2_2.b("Failure reason", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
                if (n_2.G()) {
                    n_2.R()
                }
            } else {
                composer.J()
            }
        }

        companion object {
            val INSTANCE = FailureReasonLabelContent()
        }
    }
}
