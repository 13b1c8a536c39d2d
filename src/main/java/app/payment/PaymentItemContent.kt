/*
 * Draws the PaymentIcon for one payment with the modifier it receives, and skips that work when
 * the flags show that nothing relevant changed.
 */
package app.payment

import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import androidx.compose.ui.Modifier
import com.valsaria.landlordstudio.data.model.payments.PaymentResponseDto

internal class PaymentItemContent(
    private val payment: PaymentResponseDto,
) : Function3<Modifier, k_2, Int, Unit> {

    override operator fun invoke(
        modifier: Modifier,
        composer: k_2,
        changed: Int,
    ) {
        render(modifier, composer, changed)
    }

    fun render(
        modifier: Modifier,
        composer: k_2,
        localBooleanSaveable: Int,
    ) {
        var localBooleanSaveable = localBooleanSaveable
        // Record whether the modifier changed since the last composition.
        if ((localBooleanSaveable and 0xe) == 0) {
            // A value of 4 marks the modifier as changed and 2 as unchanged; if the caller already
            // set any bit in 0xe, its answer is kept.
            localBooleanSaveable = localBooleanSaveable or if (composer.R(modifier)) 4 else 2
        }
        val flags = localBooleanSaveable
        // Skipping needs exactly the bits 2 and 16 among 0x5b. For changed 16 with an unchanged
        // modifier, flags become 18 and the group may skip; a changed modifier gives 20, and 20
        // and 0x5b is 16, so it renders.
        if ((flags and 0x5b) == 18 && composer.i()) {
            composer.J()
            return
        }

        if (n_2.G()) {
            n_2.S(
                1542925316,
                flags,
                -1,
                "com.valsaria.landlordstudio.UI.view.property.orgPayments.OrgPaymentsList.<anonymous>.<anonymous>.<anonymous>.<anonymous> (OrgPaymentsList.kt:321)"
            )
        }

        // The shift moves the modifier bits up three places: flags 18 become 24 and flags 20
        // become 40 after or-ing in 8.
        PaymentIcon(payment, modifier, composer, (flags shl 3) and 0x70 or 8, 0)

        if (n_2.G()) {
            n_2.R()
        }
    }
}
