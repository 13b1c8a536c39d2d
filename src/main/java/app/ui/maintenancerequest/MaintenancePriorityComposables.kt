/*
 * Holds one composable lambda, built when the object is first used and stored in lambda1, which
 * draws an icon with the content description "Cancel"; getLambda1 hands back that same instance.
 * When the flag masked by 11 equals 2 and composer.i() returns true, the drawing is passed over
 * and composer.J() runs instead.
 */
package app.ui.maintenancerequest

import androidx.compose.material.IconKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import kotlin.Function2

// "Cancel" icon of the priority overview page's top bar, created once
object MaintenancePriorityComposables {
    var lambda1: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        -1941968598,
        false
    ) { composer: Composer, i: Int ->
        if ((i and 11) != 2 || !composer.i()) {
            if (ComposerKt.G()) {
                ComposerKt.S(
                    -1941968598,
                    i,
                    -1,
                    "com.valsaria.landlordstudio.UI.view.form.maintenanceRequest.ComposableSingletons\$MaintenanceRequestPriorityOverviewPageKt.lambda-1.<anonymous> (MaintenanceRequestPriorityOverviewPage.kt:21)"
                )
            }
            IconKt.b(
                R.a_2.a(L.d_2.c_2.a),
                "Cancel",
                null,
                0L,
                composer,
                48,
                12
            )
            if (ComposerKt.G()) {
                ComposerKt.R()
            }
        } else {
            composer.J()
        }
    }

    val getLambda1: Function2<Composer, Int, Any?>
        get() = lambda1
}
