/*
 * Animated content that wraps the property picker in a single vertically centred row node. The row
 * is inserted or reused and configured through an updater. PropertySelectionEntry is then composed
 * inside it with the edit model's current selection and the section header style. Picks made there
 * are forwarded to selectProperty.
 */
package ui.form

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.rowMeasurePolicy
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
import ui.typography.sectionHeaderStyle
import app.onboarding.MaintenanceRequestEditViewModel

/**
 * Row holding the property picker; the current selection comes from the edit model, and picks flow
 * back to its selectProperty.
 */
private class ItemSelectorContent(
    private val editViewModel: MaintenanceRequestEditViewModel,
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(
        scope: AnimatedVisibilityScope,
        composer: Composer,
        changed: Int,
    ) {
        if (isTraceInProgress()) {
            traceEventStart(231019426, changed, -1, "com.valsaria.landlordstudio.UI.view.form.SingleMaintenanceRequest.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SingleMaintenanceRequest.kt:317)")
        }
        val verticalAlignment = Alignment.CenterVertically
        // Local copy captured by the selection lambda below.
        val viewModel = editViewModel
        composer.startReplaceableGroup(693286680)
        val modifier = Modifier
        // Passing vertical alignment centres the picker within the row's height.
        val rowPolicy = rowMeasurePolicy(Arrangement.Start, verticalAlignment, composer, 48)
        // Row layout node: measure policy, composition locals and key hash are applied by hand
        composer.startReplaceableGroup(-1323940314)
        val rowKeyHash = composer.compoundKeyHash
        val rowLocals = composer.currentCompositionLocalMap
        val factory = ComposeUiNode.Constructor
        val rowMaterializer = materializerOf(modifier)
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
        // The key hash is pushed to the node only when inserting or when it no longer matches the
        // remembered value.
        if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
            composer.updateRememberedValue(rowKeyHash)
            composer.apply(rowKeyHash, setRowKeyHash)
        }
        rowMaterializer.invoke(SkippableUpdater(composer), composer, 0)
        composer.startReplaceableGroup(2058660585)
        // The lambda forwards the chosen item to selectProperty, while selectedProperty supplies
        // the value currently shown.
        PropertySelectionEntry({ viewModel.selectProperty(it) }, viewModel.selectedProperty, sectionHeaderStyle, null, composer, 448, 8)
        // End calls pair with the starts above in reverse order: content group, node, setup group,
        // row group.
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
