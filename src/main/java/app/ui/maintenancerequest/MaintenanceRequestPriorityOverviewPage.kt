package app.ui.maintenancerequest

import androidx.compose.material.IconButtonKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.navigation.NavController
import app.onboarding.Agreement
import theme.AppColors
import components.RequestOverview
import ui.form.ScaffoldWithTopBar

/**
 * This page shows the request overview under a top bar whose icon button calls navController.X().
 * changed holds the caller's flags and is reused when the page restarts.
 */
fun PriorityOverviewPage(viewModel: Agreement, navController: NavController, composer: Composer, changed: Int) {
    val composer2 = composer.h(1916959310)
    if (ComposerKt.G()) {
        ComposerKt.S(1916959310, changed, -1, "com.valsaria.landlordstudio.UI.view.form.maintenanceRequest.MaintenanceRequestPriorityOverviewPage (MaintenanceRequestPriorityOverviewPage.kt:17)")
    }
    ScaffoldWithTopBar(null, ComposableLambdaKt.composableLambda(composer2, 671771718, true) { composer3: Composer, it: Int ->
        if ((it and 11) == 2 && composer3.i()) {
            composer3.J()
            return@composableLambda
        }
        if (ComposerKt.G()) {
            ComposerKt.S(671771718, it, -1, "com.valsaria.landlordstudio.UI.view.form.maintenanceRequest.MaintenanceRequestPriorityOverviewPage.<anonymous> (MaintenanceRequestPriorityOverviewPage.kt:20)")
        }
        // The icon content comes from the shared MaintenancePriorityComposables instance, so it is
        // not built again on each call.
        IconButtonKt.a({ navController.X() }, null, false, null, MaintenancePriorityComposables.getLambda1, composer3, 24576, 14)
        if (ComposerKt.G()) {
            ComposerKt.R()
        }
    }, null, null, AppColors.getBackgroundColor(), 0L, false, null, ComposableLambdaKt.composableLambda(composer2, 1956915807, true) { composer3: Composer, it: Int ->
        if ((it and 11) == 2 && composer3.i()) {
            composer3.J()
            return@composableLambda
        }
        if (ComposerKt.G()) {
            ComposerKt.S(1956915807, it, -1, "com.valsaria.landlordstudio.UI.view.form.maintenanceRequest.MaintenanceRequestPriorityOverviewPage.<anonymous> (MaintenanceRequestPriorityOverviewPage.kt:26)")
        }
        // Hands the overscroll offset back unchanged
        val onOverscroll: suspend (Float) -> Float = { offset -> offset }
        // Picking up an item does nothing on this page.
        val onPickup: () -> Unit = {}
        // A missing "Priority" entry gives a null subtitle instead of the text "null priority".
        // For example, "High" becomes "High priority".
        val priority = viewModel.getFieldValues()["Priority"]
        RequestOverview(onOverscroll, onPickup, null, viewModel, navController, null, if (priority != null) "$priority priority" else null, null, composer3, 37304, 160)
        if (ComposerKt.G()) {
            ComposerKt.R()
        }
    }, composer2, 100687920, 237)
    if (ComposerKt.G()) {
        ComposerKt.R()
    }
    // When this is null, no restart is registered. Otherwise changed is passed on with its lowest
    // bit set, so 4 becomes 5.
    val endRestartGroup = composer2.k()
    if (endRestartGroup == null) {
        return
    }
    // Restarts the page with the same arguments when it has to recompose
    endRestartGroup.a { composer3: Composer, _: Int ->
        PriorityOverviewPage(viewModel, navController, composer3, RecomposeScopeImplKt.a(changed or 1))
    }
}
