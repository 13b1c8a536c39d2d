/*
 * Holds three composable lambdas, each built once by composableLambdaInstance and kept in a field
 * so every read returns the same instance: a centered box with a progress indicator, a Close icon,
 * and a lazy-list item made of a column with a spacer. The two layout lambdas run the same
 * sequence: check the change flags, start tracing, open groups, create or reuse a UI node, set its
 * measure policy, locals and key hash, apply the modifier, emit children, then close everything in
 * reverse order. Group opens and closes must stay paired.
 */
package app.calendar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp

object CalendarScreenSingletons {
    // 100dp box with a centered progress indicator
    val boxLambda: (Composer, Int) -> Any? =
        composableLambdaInstance(715401416, false) { composer: Composer, i: Int ->
            if ((i and 11) != 2 || !composer.skipping) {
                // The body runs unless the change flags masked with 11 equal 2 while the composer
                // is skipping; in that case skipToGroupEnd keeps the earlier output and nothing
                // below is emitted.
                if (isTraceInProgress()) {
                    // Tracing runs only while a trace is being recorded; the end call below checks
                    // the same condition, so start and end stay paired.
                    traceEventStart(
                        715401416,
                        i,
                        -1,
                        "com.sampleco.rentalapp.UI.view.form.calender.ComposableSingletons\$CalendarScreenKt.lambda-1.<anonymous> (CalendarScreen.kt:120)"
                    )
                }
                val alignment: Alignment = Alignment.Center
                val modifier: Modifier = Modifier.size(100.dp)
                // Outer group; together with the groups opened for the layout node and for its
                // content, it is closed after endNode, innermost first, and dropping any end call
                // would unbalance the composition.
                composer.startReplaceableGroup(733328855)
                // Center alignment with propagateMinConstraints false, so the indicator is
                // measured without the box's 100dp minimum forced on it.
                val measurePolicy: MeasurePolicy = rememberBoxMeasurePolicy(alignment, false, composer, 6)
                composer.startReplaceableGroup(-1323940314)
                // The key hash is read before the node exists and written to it only on first
                // insert or when it differs from the remembered copy, which avoids a redundant
                // write on each recomposition.
                val compositeKeyHash = currentCompositeKeyHash(composer, 0)
                val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
                val composeUiNodeCompanion: ComposeUiNode.Companion = ComposeUiNode
                val factory: () -> ComposeUiNode = composeUiNodeCompanion.Constructor
                val materializer = modifierMaterializerOf(modifier)
                // Emitting a UI node needs an applier; otherwise invalidApplier stops composition
                // here.
                if ((composer.applier is Applier<*>).not()) {
                    invalidApplier()
                }
                composer.startReusableNode()
                // First composition builds a new node from the factory; later passes reuse the
                // node already at this position, so its state survives.
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val updater = Updater<ComposeUiNode>(composer)
                updater.set(measurePolicy, composeUiNodeCompanion.SetMeasurePolicy)
                updater.set(localMap, composeUiNodeCompanion.SetResolvedCompositionLocals)
                val setCompositeKeyHash = composeUiNodeCompanion.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    composer.updateRememberedValue(compositeKeyHash)
                    composer.apply(compositeKeyHash, setCompositeKeyHash)
                }
                // The size modifier is materialized only after the policy and locals are set, so
                // it resolves against the current locals.
                materializer.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                val boxScope = BoxScopeInstance
                // The indicator is emitted inside the content group, so it becomes the single
                // child of the box node opened above.
                CircularProgressIndicator(
                    modifier = null,
                    color = 0L,
                    strokeWidth = 0.0f,
                    trackColor = 0L,
                    strokeCap = 0,
                    composer,
                    0,
                    31
                )
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }

    /**
     * Emits only the Close icon with no layout node of its own, so its size and position come from
     * whatever slot receives it; the description Close is what accessibility services read.
     */
    val closeIconLambda: (Composer, Int) -> Any? =
        composableLambdaInstance(87224565, false) { composer: Composer, i: Int ->
            if ((i and 11) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        87224565,
                        i,
                        -1,
                        "com.sampleco.rentalapp.UI.view.form.calender.ComposableSingletons\$CalendarScreenKt.lambda-2.<anonymous> (CalendarScreen.kt:155)"
                    )
                }
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "Close",
                    modifier = null,
                    tint = 0L,
                    composer,
                    48,
                    12
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }

    // Full-width column holding an 8dp spacer
    val itemSpacerLambda: (LazyItemScope, Composer, Int) -> Any? =
        composableLambdaInstance(-1607901262, false) { it: LazyItemScope, composer: Composer, i: Int ->
            if ((i and 81) != 16 || !composer.skipping) {
                // With the extra LazyItemScope parameter the flags are masked with 81 and compared
                // with 16; the scope argument itself is never read.
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1607901262,
                        i,
                        -1,
                        "com.sampleco.rentalapp.UI.view.form.calender.ComposableSingletons\$CalendarScreenKt.lambda-3.<anonymous> (CalendarScreen.kt:497)"
                    )
                }
                val modifierCompanion: Modifier.Companion = Modifier
                val modifier: Modifier = modifierCompanion.fillMaxWidth()
                // The column policy stacks children from the top and aligns them to the start
                // edge.
                composer.startReplaceableGroup(-483455358)
                val measurePolicy: MeasurePolicy = columnMeasurePolicy(
                    Arrangement.Top,
                    Alignment.Start,
                    composer,
                    0
                )
                composer.startReplaceableGroup(-1323940314)
                val compositeKeyHash = currentCompositeKeyHash(composer, 0)
                val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
                val composeUiNodeCompanion: ComposeUiNode.Companion = ComposeUiNode
                val factory: () -> ComposeUiNode = composeUiNodeCompanion.Constructor
                val materializer = modifierMaterializerOf(modifier)
                if ((composer.applier is Applier<*>).not()) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val updater = Updater<ComposeUiNode>(composer)
                updater.set(measurePolicy, composeUiNodeCompanion.SetMeasurePolicy)
                updater.set(localMap, composeUiNodeCompanion.SetResolvedCompositionLocals)
                val setCompositeKeyHash = composeUiNodeCompanion.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    composer.updateRememberedValue(compositeKeyHash)
                    composer.apply(compositeKeyHash, setCompositeKeyHash)
                }
                materializer.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                val columnScope = ColumnScopeInstance
                // The spacer is the column's only child, so the item takes the spacer's 8dp height
                // across the full width.
                Spacer(modifierCompanion.height(8.dp), composer, 6)
                composer.endReplaceableGroup()
                // endNode closes the column node before the two outer groups, mirroring the order
                // in which they were opened.
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
}
