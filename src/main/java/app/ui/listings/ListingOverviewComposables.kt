/*
 * Provides one shared composable lambda that passes its K1_2 argument to P1_2.d together with
 * colors read from ColorTokens. The lambda first works out whether its argument changed. It skips
 * when nothing changed and the composer permits it; otherwise it makes the call inside optional
 * trace events.
 */
package app.ui.listings

import V.K1_2
import V.P1_2
import ui.theme.ColorTokens
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object ListingOverviewComposables {
    val overviewLambda = composableLambdaInstance(
        -1217833773,
        false,
        object : Function3<Any?, Any?, Any?, Any?> {
            @Composable
            @JvmName("overviewItem")
            operator fun invoke(it: K1_2, composer: Composer, changed: Int) {
                var changed = changed
                // When the bits under mask 14 are zero, the caller has not reported whether it
                // changed, so the composer's answer adds 4 (changed) or 2 (same).
                if ((changed and 14) == 0) {
                    changed = changed or (if (composer.changed(it)) 4 else 2)
                }
                // Skipped only when changed and 91 equals 18 while skipping. Example: changed = 2
                // gives 2, not 18, so the body runs.
                if ((changed and 91) != 18 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1217833773,
                            changed,
                            -1,
                            "com.valsaria.landlordstudio.UI.view.listings.ComposableSingletons\$ListingOverviewViewKt.lambda-1.<anonymous> (ListingOverviewView.kt:88)"
                        )
                    }
                    // contentColor() is read once into contentColor and once inline, so that token
                    // call fills two color arguments.
                    val containerColor = ColorTokens.containerColor()
                    val contentColor = ColorTokens.contentColor()
                    // The flags argument evaluates left to right as (changed and 14) or 1794432.
                    // Only its own change bits are forwarded, and the rest is fixed. Example:
                    // changed = 4 passes 1794436.
                    P1_2.d(
                        it,
                        null,
                        true,
                        null,
                        containerColor,
                        ColorTokens.contentColor(),
                        contentColor,
                        0L,
                        0L,
                        composer,
                        changed and 14 or 1794432,
                        394
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
                invoke(p1 as K1_2, p2 as Composer, (p3 as Number).toInt())
                return Unit
            }
        }
    )
}
