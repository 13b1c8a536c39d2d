/*
 * Animated content that lays out one row for the request's title, with two 16 dp spacers on each
 * side and a text that takes the remaining width. The row node is created on first insertion and
 * reused afterwards. Its measure policy, composition locals and key hash are pushed through an
 * updater. Groups are opened and closed in strict nesting order, so the composer's slot table
 * lines up across recompositions.
 */
package ui.form

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import ui.typography.bodyTextStyle
import app.onboarding.MaintenanceRequestEditViewModel

private class DescriptionContent(
    private val editViewModel: MaintenanceRequestEditViewModel,
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(
        scope: AnimatedVisibilityScope,
        composer: Composer,
        changed: Int,
    ) {
        if (isTraceInProgress()) {
            // Trace start and end sit behind the same check, so a trace section is only opened
            // when it will also be closed.
            traceEventStart(-1225607016, changed, -1, "com.valsaria.landlordstudio.UI.view.form.SingleMaintenanceRequest.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SingleMaintenanceRequest.kt:372)")
        }
        val modifier = Modifier
        // Zero padding leaves the row's bounds unchanged, so all horizontal inset comes from the
        // spacers.
        val rowModifier = modifier.padding(0.dp)
        val viewModel = editViewModel
        composer.startReplaceableGroup(693286680)
        // The row places children from the start edge and aligns them to the top.
        val rowPolicy = rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer, 0)
        // Row layout node: measure policy, composition locals and key hash are applied by hand
        composer.startReplaceableGroup(-1323940314)
        val rowKeyHash = composer.compoundKeyHash
        val rowLocals = composer.currentCompositionLocalMap
        val factory = ComposeUiNode.Constructor
        val rowMaterializer = materializerOf(rowModifier)
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val rowUpdater = Updater<ComposeUiNode>(composer)
        rowUpdater.set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
        rowUpdater.set(rowLocals, ComposeUiNode.SetResolvedCompositionLocals)
        val setRowKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is written to the node only on insertion or when it differs from the
        // remembered value, so an unchanged hash causes no node update.
        if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
            composer.updateRememberedValue(rowKeyHash)
            composer.apply(rowKeyHash, setRowKeyHash)
        }
        rowMaterializer.invoke(SkippableUpdater(composer), composer, 0)
        composer.startReplaceableGroup(2058660585)
        val rowScope = RowScopeInstance
        Spacer(modifier.width(16.dp), composer, 6)
        Spacer(modifier.width(16.dp), composer, 6)
        // A null title is shown as empty text, and the spacers and the weighted slot are still
        // emitted.
        val title = viewModel.title ?: ""
        val textStyle = bodyTextStyle
        // weight(1f) needs the row scope and makes the text fill the width left after 64 dp of
        // spacers; on a 360 dp row that is 296 dp.
        Text(title, with(rowScope) { modifier.weight(1f) }, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 1572864, 65532)
        Spacer(modifier.width(16.dp), composer, 6)
        Spacer(modifier.width(16.dp), composer, 6)
        // Groups close innermost first: content group, node, node-setup group, then the outer row
        // group; any other order would break the nesting the composer expects.
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        return
    }
}
