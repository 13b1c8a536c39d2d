/*
 * Shows the details of one tenant application. It pairs the selection handle colour with the
 * selection background at 40% opacity through W_2, passes that pair to u_2.a by way of X_2.b().c,
 * and wraps a TenantApplicationDetails built from the same application and context as the content.
 */
package tenantscreening

import I.W_2
import I.X_2
import android.content.Context
import androidx.compose.runtime.B0_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.u_2
import com.valsaria.landlordstudio.data.model.tenantApplications.TenantApplication
import e0.c_2
import ui.theme.ColorTokens

internal class TenantApplicationItemContent(
    private val application: TenantApplication,
    private val context: Context,
) : Function3<y.b_2, k_2, Int, Unit> {
    override fun invoke(
        scope: y.b_2,
        composer: k_2,
        changed: Int,
    ) {
        // Returns early only when the bits of changed under mask 81 are exactly 16 and
        // composer.i() is true. For example, changed = 16 gives 16 xor 16 = 0, so composer.i()
        // decides, while changed = 17 gives 1 and the body always runs.
        if (((changed and 81) xor 16) == 0 && composer.i()) {
            composer.J()
            return
        }
        if (n_2.G()) {
            n_2.S(
                664891288,
                changed,
                -1,
                "com.valsaria.landlordstudio.UI.view.form.melneTra.TenantApplicationDetailedPage.<anonymous>.<anonymous>.<anonymous> (TenantApplicationDetailedPage.kt:152)",
            )
        }
        // Text selection colours provided to the application details below
        val borderStroke = W_2(
            ColorTokens.selectionHandleColor(),
            ColorTokens.selectionBackgroundColor().copy(alpha = 0.4f),
        )
        u_2.a(
            X_2.b().c(borderStroke),
            c_2.b(
                composer,
                1001669720,
                true,
                TenantApplicationDetails(application, context),
            ),
            composer,
            B0_2.d or 0x30,
        )
        if (n_2.G()) {
            n_2.R()
        }
    }
}
