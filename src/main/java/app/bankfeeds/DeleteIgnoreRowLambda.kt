/*
 * Builds a centered column layout node by hand inside a row slot, then emits two children into it:
 * j0_2.b with "Delete" and m1_2.b with "Ignore", both given Color.Red. Control passes through
 * nested groups that open in one order and must close in reverse: the column group, the
 * layout-node group, the node itself and the content group. The node is created on first insertion
 * and reused afterwards. On each pass that is not skipped, its measure policy, composition locals,
 * key hash and modifier are pushed through updaters.
 */
package app.bankfeeds

import K.j0_2
import K.m1_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.columnMeasurePolicy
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode

internal object DeleteIgnoreRowLambda : (RowScope, Composer, Int) -> Unit {
    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        // As in the other row-slot bodies, changed and 81 equal to 16 with a skipping composer
        // returns before any group is opened.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(1041568035, changed, -1, "com.example.propertyapp.UI.view.form.cynoLix.ComposableSingletons\$CynoLixTransactionsPageKt.lambda-5.<anonymous> (CynoLixTransactionsPage.kt:459)")
        }
        // Horizontally centered column: red delete icon above a red "Ignore" label
        val horizontalAlignment = Alignment.CenterHorizontally
        composer.startReplaceableGroup(-483455358)
        val modifier = Modifier
        // A top arrangement with horizontal centering stacks the children from the top, each
        // centered across the column width.
        val measurePolicy = columnMeasurePolicy(Arrangement.Top, horizontalAlignment, composer, 48)
        composer.startReplaceableGroup(-1323940314)
        val compositeKeyHash = composer.compositeKeyHash
        val localMap = composer.currentCompositionLocalMap
        val factory = ComposeUiNode.Constructor
        val materializer = modifierMaterializerOf(modifier)
        // invalidApplier stops composition when the applier is not an Applier, before any node is
        // started.
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        composer.startReusableNode()
        // On first composition a fresh node comes from ComposeUiNode.Constructor; on later passes
        // the node already in this slot is reused.
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val updater = Updater<ComposeUiNode>(composer)
        updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
        updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is kept as a remembered slot value, so it is written to the node only on
        // insertion or when it differs from the stored one.
        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
            composer.updateRememberedValue(compositeKeyHash)
            composer.apply(compositeKeyHash, setCompositeKeyHash)
        }
        materializer.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
        composer.startReplaceableGroup(2058660585)
        val columnScope = ColumnScopeInstance
        j0_2.b(Q.d_2.a(L.d_2.b_2.a), "Delete", null, Color.Red, composer, 3120, 4)
        m1_2.b("Ignore", null, Color.Red, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 390, 0, 131066)
        // These ends close the content group, the node, the layout-node group and the column group
        // in reverse order of their starts; dropping or reordering one would leave the slot table
        // unbalanced.
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
