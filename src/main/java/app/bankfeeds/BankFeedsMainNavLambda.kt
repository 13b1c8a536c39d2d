/*
 * Emits by hand, through Composer calls, a 100dp Box with centered content whose only child is one
 * call to F0_2.b. BankFeedsMainNavSingletons wraps this object under key -372967315, which is the
 * same key given to traceEventStart here. Groups and the node open in one order and close in
 * reverse, and that nesting must stay balanced.
 */
package app.bankfeeds

import K.F0_2
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Dp

internal object BankFeedsMainNavLambda : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // When the masked changed value equals 2 and the composer allows skipping, nothing is
        // emitted and the existing group is kept.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            // This trace key matches the key given to BankFeedsMainNavSingletons.lambda2; change
            // both together.
            traceEventStart(-372967315, changed, -1, "com.example.propertyapp.UI.view.form.cynoLix.ComposableSingletons\$CynoLixMainNavKt.lambda-1.<anonymous> (CynoLixMainNav.kt:110)")
        }
        // 100dp box with its content centered, holding a progress indicator
        val contentAlignment = Alignment.Center
        val modifier = Modifier.size(Dp(100f))
        // Opens in this order: group 733328855, group -1323940314, the node, then group
        // 2058660585. The closing calls at the end undo them in reverse: endReplaceableGroup,
        // endNode, endReplaceableGroup, endReplaceableGroup.
        composer.startReplaceableGroup(733328855)
        // Centered alignment, with propagateMinConstraints false.
        val measurePolicy = rememberBoxMeasurePolicy(contentAlignment, false, composer, 6)
        composer.startReplaceableGroup(-1323940314)
        val compositeKeyHash = composer.compositeKeyHash
        val localMap = composer.currentCompositionLocalMap
        val factory = ComposeUiNode.Constructor
        val materializer = modifierMaterializerOf(modifier)
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        composer.startReusableNode()
        // On first composition a new layout node is created from the factory; on later passes the
        // existing node is reused.
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val updater = Updater<ComposeUiNode>(composer)
        updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
        updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is written to the node only on insert or when it differs from the
        // remembered copy. That copy is updated first, so the next pass can skip the write.
        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
            composer.updateRememberedValue(compositeKeyHash)
            composer.apply(compositeKeyHash, setCompositeKeyHash)
        }
        materializer.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
        composer.startReplaceableGroup(2058660585)
        val boxScope = BoxScopeInstance
        F0_2.b(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
