/*
 * Holds one composable lambda, built on first use of the object, that emits a box node and places
 * a progress indicator inside it; getLambda1 hands back the same stored instance. The node gets
 * the alignment from Alignment.Companion.e() and a modifier from SizeKt.r with 100 dp. The body
 * runs only when the flag masked by 11 is not 2 or composer.i() is false, and composer.J() is
 * called otherwise.
 */
package app.ui.maintenancerequest

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.ProgressIndicatorKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Dp
import kotlin.Function2

// Loading indicator centred in a 100 dp box, created once for the maintenance request navigation
object MaintenanceRequestNavComposables {
    var lambda1: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        1198143485,
        false
    ) { composer: Composer, i: Int ->
        if ((i and 11) != 2 || !composer.i()) {
            if (ComposerKt.G()) {
                ComposerKt.S(
                    1198143485,
                    i,
                    -1,
                    "com.valsaria.landlordstudio.UI.view.form.maintenanceRequest.ComposableSingletons\$MaintenanceRequestNavKt.lambda-1.<anonymous> (MaintenanceRequestNav.kt:46)"
                )
            }
            val alignment = Alignment.Companion.e()
            val modifier = SizeKt.r(Modifier, Dp.g(100.toFloat()))
            composer.z(733328855)
            // The measure policy built from the alignment is written into the node by the first
            // Updater.c call below, next to the local map read from composer.p().
            val measurePolicy = BoxKt.g(alignment, false, composer, 6)
            composer.z(-1323940314)
            val compositeKeyHash = ComposablesKt.a(composer, 0)
            val localMap = composer.p()
            val node = ComposeUiNode.Companion
            val factory = node.a()
            val skippableUpdate = LayoutKt.b(modifier)
            // ComposablesKt.c() is reached only when composer.j() is not an Applier, and nothing
            // returns early afterwards, so the node steps below still run.
            if (composer.j() !is Applier<*>) {
                ComposablesKt.c()
            }
            composer.G()
            // composer.f() chooses the path: when it is true, the node is created through the
            // factory taken from ComposeUiNode.Companion, and otherwise composer.q() is called and
            // the factory goes unused.
            if (composer.f()) {
                composer.F(factory)
            } else {
                composer.q()
            }
            val updater = Updater.a(composer)
            Updater.c(updater, measurePolicy, node.c())
            Updater.c(updater, localMap, node.e())
            val setCompositeKeyHash = node.b()
            // The composite key hash is written only when updater.f() is true or the value from
            // updater.A() differs from the hash taken at the start; if they already match, both r
            // and n are skipped.
            if (updater.f() || updater.A() != compositeKeyHash) {
                updater.r(compositeKeyHash)
                updater.n(compositeKeyHash, setCompositeKeyHash)
            }
            skippableUpdate.invoke(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0)
            composer.z(2058660585)
            val boxScope = BoxScopeInstance
            ProgressIndicatorKt.b(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
            // These three composer.Q calls and one composer.u call are equal in count to the three
            // composer.z calls and one composer.G call made before the indicator; keep them paired
            // when adding or removing steps.
            composer.Q()
            composer.u()
            composer.Q()
            composer.Q()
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
