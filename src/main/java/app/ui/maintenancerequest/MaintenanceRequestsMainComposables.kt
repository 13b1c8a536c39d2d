/*
 * Holds two composable lambdas built on first use. lambda1 draws an icon with the content
 * description "Close". lambda2 takes a RowScope it never reads and draws the text "New request" in
 * a style built from TextStyles.getDefault() and AppColors.getActionColor(). getLambda1 and
 * getLambda2 return the stored instances.
 */
package app.ui.maintenancerequest

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.text.TextStyle
import theme.AppColors
import kotlin.Function2
import kotlin.Function3
import styles.TextStyles

// "Close" icon and "New request" button text of the maintenance requests main page, created once
object MaintenanceRequestsMainComposables {
    var lambda1: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(-1265185434, false) { composer: Composer, it: Int ->
        if ((it and 11) == 2 && composer.i()) {
            composer.J()
            return@composableLambdaInstance
        }
        if (ComposerKt.G()) {
            ComposerKt.S(-1265185434, it, -1, "com.valsaria.landlordstudio.UI.view.form.maintenanceRequest.ComposableSingletons\$MaintenanceRequestsMainPageKt.lambda-1.<anonymous> (MaintenanceRequestsMainPage.kt:53)")
        }
        IconKt.b(P.w_2.a(L.d_2.a_2.a), "Close", null, 0L, composer, 48, 12)
        if (ComposerKt.G()) {
            ComposerKt.R()
        }
    }

    var lambda2: Function3<RowScope, Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(2137212437, false) { _: RowScope, composer: Composer, it: Int ->
        if ((it and 81) == 16 && composer.i()) {
            composer.J()
            return@composableLambdaInstance
        }
        if (ComposerKt.G()) {
            ComposerKt.S(2137212437, it, -1, "com.valsaria.landlordstudio.UI.view.form.maintenanceRequest.ComposableSingletons\$MaintenanceRequestsMainPageKt.lambda-2.<anonymous> (MaintenanceRequestsMainPage.kt:63)")
        }
        TextKt.b("New request", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyle.e(TextStyles.getDefault(), AppColors.getActionColor(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null), composer, 6, 0, 65534)
        if (ComposerKt.G()) {
            ComposerKt.R()
        }
    }

    val getLambda1: Function2<Composer, Int, Any?>
        get() = lambda1

    val getLambda2: Function3<RowScope, Composer, Int, Any?>
        get() = lambda2
}
