/*
 * Animated header that shows a vertically centred row when the selected property has a short
 * address. The row holds a 16 dp place icon, a 16 dp gap and the address in upper case. The row
 * and the box around the icon are each built by hand as layout nodes: created when inserting,
 * reused otherwise, then given a measure policy, composition locals and key hash. With no selected
 * property or no short address, nothing is emitted.
 */
package ui.form

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Place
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
import ui.typography.sectionHeaderStyle
import app.onboarding.MaintenanceRequestEditViewModel

private class HeaderContent(
    private val editViewModel: MaintenanceRequestEditViewModel,
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(
        scope: AnimatedVisibilityScope,
        composer: Composer,
        changed: Int,
    ) {
        if (isTraceInProgress()) {
            traceEventStart(686852001, changed, -1, "com.valsaria.landlordstudio.UI.view.form.SingleMaintenanceRequest.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SingleMaintenanceRequest.kt:328)")
        }
        // A null selected property gives null here, the same as a null short address.
        val shortAddress = editViewModel.selectedProperty?.shortAddress()
        if (shortAddress != null) {
            val alignment = Alignment.Companion
            val verticalAlignment = alignment.CenterVertically
            composer.startReplaceableGroup(693286680)
            val modifier = Modifier
            // Children are centred vertically, so the icon box lines up with the middle of the
            // text.
            val rowPolicy = rowMeasurePolicy(Arrangement.Start, verticalAlignment, composer, 48)
            // Row layout node: measure policy, composition locals and key hash are applied by hand
            composer.startReplaceableGroup(-1323940314)
            val rowKeyHash = composer.compoundKeyHash
            val rowLocals = composer.currentCompositionLocalMap
            val factory = ComposeUiNode.Constructor
            val rowMaterializer = materializerOf(modifier)
            // Nodes can only be emitted through an Applier, and invalidApplier is called before
            // any node is created if there is none.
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
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                composer.updateRememberedValue(rowKeyHash)
                composer.apply(rowKeyHash, setRowKeyHash)
            }
            rowMaterializer.invoke(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            // This is a fixed 16 dp square, and the icon inside uses fillMaxSize, so the icon
            // takes exactly this size.
            val iconBoxModifier = modifier.size(16.dp)
            composer.startReplaceableGroup(733328855)
            // The box does not propagate minimum constraints, so only its own size modifier
            // decides its bounds.
            val boxPolicy = rememberBoxMeasurePolicy(alignment.TopStart, false, composer, 0)
            // Box layout node around the icon
            composer.startReplaceableGroup(-1323940314)
            val boxKeyHash = composer.compoundKeyHash
            val boxLocals = composer.currentCompositionLocalMap
            val boxFactory = ComposeUiNode.Constructor
            val boxMaterializer = materializerOf(iconBoxModifier)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(boxFactory)
            } else {
                composer.useNode()
            }
            val boxUpdater = Updater<ComposeUiNode>(composer)
            boxUpdater.set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
            boxUpdater.set(boxLocals, ComposeUiNode.SetResolvedCompositionLocals)
            val setBoxKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The same insert-or-changed rule as for the row applies here, tracked in the box's
            // own remembered slot.
            if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                composer.updateRememberedValue(boxKeyHash)
                composer.apply(boxKeyHash, setBoxKeyHash)
            }
            boxMaterializer.invoke(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            // The Place icon is given "Place" as its content description.
            Icon(Icons.Default.Place, "Place", modifier.fillMaxSize(), 0L, composer, 432, 8)
            // The box's content group, node and setup groups close here, before the spacer, so the
            // spacer and text become siblings of the box in the row rather than its children.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            Spacer(modifier.width(16.dp), composer, 6)
            // uppercase() is locale-independent; for example "12 Elm St" becomes "12 ELM ST".
            val upperAddress = shortAddress.uppercase()
            Text(upperAddress, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, sectionHeaderStyle, composer, 0, 1572864, 65534)
            // The closing order mirrors the opening: row content, row node, setup group, outer
            // group.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
