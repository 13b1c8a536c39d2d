/*
 * Holds three composable lambdas that are each created once, when the object is first used, and
 * that each wrap a fixed label for a dashboard action: resetting all tool tips, resetting the
 * dismissed quickguide, and showing the onboarding flow. Each lambda delegates to a stateless
 * object whose invoke either hands its label to i2_2.b or skips its group. The getters return
 * those same instances on every call.
 */
package ui.form

import V.i2_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object DashboardFabSingletons {

    /**
     * This key equals the id that ResetTooltipsButton passes to traceEventStart, so keep the two
     * in step when either one changes.
     */
    private val resetTooltipsLambda: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(
        key = 2090310539,
        tracked = false,
        block = ResetTooltipsButton
    )
    private val resetQuickguideLambda: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(
        key = -66417553,
        tracked = false,
        block = ResetQuickguideButton
    )
    private val showOnboardingLambda: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(
        key = 172740824,
        tracked = false,
        block = ShowOnboardingButton
    )

    /**
     * Returns the instance built at initialization, never a new lambda.
     */
    fun getResetTooltipsLambda() = resetTooltipsLambda

    fun getResetQuickguideLambda() = resetQuickguideLambda

    fun getShowOnboardingLambda() = showOnboardingLambda
}

internal object ResetTooltipsButton :
    Function3<RowScope, Composer, Int, Unit> {
    /**
     * The body runs unless the masked changed bits equal 16 while the composer is skipping. For
     * example, changed = 16 gives 16 and 81 = 16, so a skipping composer jumps to the group end,
     * while changed = 17 gives 17 and the label is passed on. The scope parameter is never read.
     */
    override fun invoke(
        scope: RowScope,
        composer: Composer,
        changed: Int
    ) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed and 81) != 16 || !composer.skipping) {
            // Start and end use the same guard, so no trace event is opened when no trace is
            // running.
            if (isTraceInProgress()) {
                traceEventStart(
                    2090310539,
                    changed,
                    -1,
                    "com.example.propertyapp.UI.view.form.ComposableSingletons\$DashboardFABKt.lambda-1.<anonymous> (DashboardFAB.kt:244)"
                )
            }
            // Only the label string changes between the three buttons; the other arguments,
            // including the composer flags 6, 0 and 131070, are the same.
            i2_2.b(
                "Reset all tool tips", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 6, 0, 131070
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // The skipped path emits nothing and keeps what this group produced earlier.
            composer.skipToGroupEnd()
        }
    }
}

internal object ResetQuickguideButton :
    Function3<RowScope, Composer, Int, Unit> {
    /**
     * Follows the same skip rule as ResetTooltipsButton.invoke; only the trace id and the label
     * differ.
     */
    override fun invoke(
        scope: RowScope,
        composer: Composer,
        changed: Int
    ) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed and 81) != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                // This id must match the key of resetQuickguideLambda.
                traceEventStart(
                    -66417553,
                    changed,
                    -1,
                    "com.example.propertyapp.UI.view.form.ComposableSingletons\$DashboardFABKt.lambda-2.<anonymous> (DashboardFAB.kt:263)"
                )
            }
            i2_2.b(
                "Reset Quickguide Dismissed", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 6, 0, 131070
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}

internal object ShowOnboardingButton :
    Function3<RowScope, Composer, Int, Unit> {
    /**
     * Follows the same skip rule and trace pairing as the other two buttons, with its own id and
     * label.
     */
    override fun invoke(
        scope: RowScope,
        composer: Composer,
        changed: Int
    ) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed and 81) != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    172740824,
                    changed,
                    -1,
                    "com.example.propertyapp.UI.view.form.ComposableSingletons\$DashboardFABKt.lambda-3.<anonymous> (DashboardFAB.kt:269)"
                )
            }
            i2_2.b(
                "Show onboarding flow", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 6, 0, 131070
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
