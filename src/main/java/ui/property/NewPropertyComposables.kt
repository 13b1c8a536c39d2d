package ui.property

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import K.j0_2
import L.d_2
import P.i_2
import P.w_2
import ui.theme.ColorTokens

/**
 * Holds the shared composable lambdas as singletons. Each value is built once with the object and
 * the same instance is reused by every composition that uses it.
 */
object NewPropertyComposables {
    val backIcon = composableLambdaInstance(
        118388983,
        false,
        object : Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int) {
                // Skips the body when the caller reports no changed input and the composer allows
                // skipping. Otherwise the icon is emitted again.
                if ((changed and 0xB) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The start and end trace events are guarded by the same check, so a trace
                    // section opened here is always closed before the body returns.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            118388983,
                            changed,
                            -1,
                            "com.example.rentals.UI.view.property.ComposableSingletons\$NewPropertyActivityKt.lambda-1.<anonymous> (NewPropertyActivity.kt:84)"
                        )
                    }
                    // Back arrow icon with "Back" as its accessibility description, tinted with
                    // the shared icon colour.
                    j0_2.b(
                        i_2.a(d_2.a.a()),
                        "Back",
                        null,
                        ColorTokens.iconColor(),
                        composer,
                        3120,
                        4
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        }
    )

    val closeIcon = composableLambdaInstance(
        1283246272,
        false,
        object : Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int) {
                if ((changed and 0xB) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1283246272,
                            changed,
                            -1,
                            "com.example.rentals.UI.view.property.ComposableSingletons\$NewPropertyActivityKt.lambda-2.<anonymous> (NewPropertyActivity.kt:88)"
                        )
                    }
                    // Same call as the back icon, but with the close glyph and "Close" as the
                    // description.
                    j0_2.b(
                        w_2.a(d_2.a.a()),
                        "Close",
                        null,
                        ColorTokens.iconColor(),
                        composer,
                        3120,
                        4
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        }
    )

    val placeholder = composableLambdaInstance(
        1587641015,
        false,
        object : Function2<Composer, Int, Unit> {
            // This lambda emits no UI. Only the skip check and the paired trace events run.
            override fun invoke(composer: Composer, changed: Int) {
                if ((changed and 0xB) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1587641015,
                            changed,
                            -1,
                            "com.example.rentals.UI.view.property.ComposableSingletons\$NewPropertyActivityKt.lambda-3.<anonymous> (NewPropertyActivity.kt:186)"
                        )
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        }
    )
}
