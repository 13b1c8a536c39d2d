/*
 * Holds eight composable lambdas, each created once through composableLambdaInstance under a fixed
 * key and kept in a field of this object. Every lambda starts the same way: it skips to the end of
 * its group when its masked changed flags allow it and the composer is skipping. Otherwise it runs
 * its content inside a traceEventStart and traceEventEnd pair, which happens only while tracing is
 * in progress. lambda1 builds a layout node directly through the composer with nested groups.
 * lambda2 to lambda7 each make a single call. lambda8 takes an x.M_2 value as its first parameter,
 * so its changed flags arrive third.
 */
package ui.form

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Dp

/**
 * Each lambda is built once here and shared, so every recomposition gets the same instance and
 * callers can skip when it is passed unchanged.
 */
object SingleMaintenanceRequestSingletons {
    /**
     * The key given here must equal the one passed to traceEventStart below, and every lambda in
     * this object needs its own key.
     */
    val lambda1: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(1071302304, false, { it: Composer, it_changed: Int ->
        if ((it_changed and 0xb) == 2 && it.skipping) {
            // Skipping keeps what this group emitted last time. Both conditions must hold, so when
            // the composer is not skipping the body runs even if the flags match.
            it.skipToGroupEnd()
        } else {
            // The start here and the end at the close of this branch are each guarded by
            // isTraceInProgress, so normal runs skip both calls.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1071302304, it_changed, -1, "com.example.propertyapp.UI.view.form.ComposableSingletons${'$'}SingleMaintenanceRequestKt.lambda-1.<anonymous> (SingleMaintenanceRequest.kt:102)")
            }
            // The modifier and alignment are computed first, because the alignment feeds the
            // measure policy and the modifier feeds the materializer below.
            val modifier: Modifier = androidx.compose.foundation.layout.t_2.r(Modifier, Dp(100f))
            val contentAlignment: Alignment = Alignment.Companion.e()
            // Inlined box layout holding a progress indicator
            it.startReplaceableGroup(733328855)
            // The measure policy is remembered with contentAlignment and false as its inputs, so
            // it is rebuilt only when those change.
            val measurePolicy: MeasurePolicy = BoxKt.rememberBoxMeasurePolicy(contentAlignment, false, it, 6)
            // This group encloses the node. With the groups keyed 733328855 and 2058660585 that
            // makes three groups, which the three endReplaceableGroup calls close in reverse
            // order.
            it.startReplaceableGroup(-1323940314)
            // The key hash and the current locals are read before the node starts, so they
            // describe this position in the tree and can be written into the node once it exists.
            val compositeKeyHash: Int = ComposablesKt.getCurrentCompositeKeyHash(it, 0)
            val localMap: CompositionLocalMap = it.currentCompositionLocalMap
            // The factory is used only by createNode on first insertion.
            val factory = ComposeUiNode.Constructor
            val materializer = A0.v_2.b(modifier)
            // A box node can only be applied through an Applier; anything else fails before a node
            // is created.
            if (it.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            // startReusableNode pairs with endNode further down. Every call in between configures
            // this single node.
            it.startReusableNode()
            // A new node is built only on first insertion; on later passes the existing one is
            // reused in place.
            if (it.inserting) {
                it.createNode(factory)
            } else {
                it.useNode()
            }
            // Updater.set writes a value only when the node is new or the stored value differs, so
            // a reused node keeps its measure policy and locals without extra writes.
            val updater = Updater<ComposeUiNode>(it)
            updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written only when the node is new or the stored value differs, so
            // unchanged recompositions do no node update.
            if (it.inserting || it.rememberedValue() != compositeKeyHash) {
                it.updateRememberedValue(compositeKeyHash)
                it.apply(compositeKeyHash, setCompositeKeyHash)
            }
            // The modifier is applied after the node exists and its measure policy and locals are
            // set.
            materializer.invoke(SkippableUpdater<ComposeUiNode>(it), it, 0)
            // This innermost group holds the box's content. It must end before endNode so the
            // content stays inside the node's group.
            it.startReplaceableGroup(2058660585)
            val boxScope = BoxScopeInstance
            K.F0_2.b(null, 0L, 0.0F, 0L, 0, it, 0, 31)
            it.endReplaceableGroup()
            // Closes the node started above, before the outer groups that enclose it.
            it.endNode()
            // These close the group around the node and then the outer layout group, so the
            // composer's group stack is back to where it was before the layout began.
            it.endReplaceableGroup()
            it.endReplaceableGroup()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    })

    /**
     * Same content as lambda3 but a separate instance with its own key.
     */
    val lambda2: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(295011245, false,  { it: Composer, it_changed: Int ->
        if ((it_changed and 0xb) == 2 && it.skipping) {
            // Same skip rule as lambda1. A skipped run leaves the previously emitted content in
            // place.
            it.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(295011245, it_changed, -1, "com.example.propertyapp.UI.view.form.ComposableSingletons${'$'}SingleMaintenanceRequestKt.lambda-2.<anonymous> (SingleMaintenanceRequest.kt:185)")
            }
            // The body is one call that passes the text "Cancel" with the integers 48 and 12 as
            // its last two arguments.
            K.j0_2.b(R.d_2.a(L.d_2.c_2.a), "Cancel", null, 0L, it, 48, 12)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    })

    /**
     * This lambda's body matches lambda2 argument for argument. Its own key keeps the two as
     * separate instances with separate groups.
     */
    val lambda3: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(-1732176303, false,  { it: Composer, it_changed: Int ->
        if ((it_changed and 0xb) == 2 && it.skipping) {
            it.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1732176303, it_changed, -1, "com.example.propertyapp.UI.view.form.ComposableSingletons${'$'}SingleMaintenanceRequestKt.lambda-3.<anonymous> (SingleMaintenanceRequest.kt:196)")
            }
            K.j0_2.b(R.d_2.a(L.d_2.c_2.a), "Cancel", null, 0L, it, 48, 12)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    })

    /**
     * The body differs from lambda2 and lambda3 only in its first argument, taken from R.a_2
     * instead of R.d_2, and in the text "Back".
     */
    val lambda4: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(1561854426, false,  { it: Composer, it_changed: Int ->
        if ((it_changed and 0xb) == 2 && it.skipping) {
            it.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1561854426, it_changed, -1, "com.example.propertyapp.UI.view.form.ComposableSingletons${'$'}SingleMaintenanceRequestKt.lambda-4.<anonymous> (SingleMaintenanceRequest.kt:210)")
            }
            K.j0_2.b(R.a_2.a(L.d_2.c_2.a), "Back", null, 0L, it, 48, 12)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    })

    val lambda5: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(2107286473, false,  { it: Composer, it_changed: Int ->
        if ((it_changed and 0xb) == 2 && it.skipping) {
            it.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2107286473, it_changed, -1, "com.example.propertyapp.UI.view.form.ComposableSingletons${'$'}SingleMaintenanceRequestKt.lambda-5.<anonymous> (SingleMaintenanceRequest.kt:239)")
            }
            // lambda5 passes an explicit Dp(21f) as the fourth argument, while lambda6 and lambda7
            // pass 0.0F there. All three pass a modifier built from Modifier and Dp(34f), and
            // differ in the source of their first argument.
            IconInCircle(R.e_2.a(L.d_2.c_2.a), 0L, 0L, Dp(21f), androidx.compose.foundation.layout.t_2.r(Modifier, Dp(34f)), it, 27648, 6)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    })

    val lambda6: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(1143023968, false,  { it: Composer, it_changed: Int ->
        if ((it_changed and 0xb) == 2 && it.skipping) {
            it.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1143023968, it_changed, -1, "com.example.propertyapp.UI.view.form.ComposableSingletons${'$'}SingleMaintenanceRequestKt.lambda-6.<anonymous> (SingleMaintenanceRequest.kt:250)")
            }
            // The mask 14 has bit 3 set, so the 0.0F placeholder is replaced by the default;
            // lambda5 uses mask 6 so its Dp(21f) is kept.
            IconInCircle(R.g_2.a(L.d_2.c_2.a), 0L, 0L, 0.0F, androidx.compose.foundation.layout.t_2.r(Modifier, Dp(34f)), it, 24576, 14)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    })

    val lambda7: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(642440777, false,  { it: Composer, it_changed: Int ->
        if ((it_changed and 0xb) == 2 && it.skipping) {
            it.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(642440777, it_changed, -1, "com.example.propertyapp.UI.view.form.ComposableSingletons${'$'}SingleMaintenanceRequestKt.lambda-7.<anonymous> (SingleMaintenanceRequest.kt:257)")
            }
            // This is the same call as lambda6, except that the first argument comes from R.i_2
            // instead of R.g_2.
            IconInCircle(R.i_2.a(L.d_2.c_2.a), 0L, 0L, 0.0F, androidx.compose.foundation.layout.t_2.r(Modifier, Dp(34f)), it, 24576, 14)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    })

    /**
     * The flags come third because an x.M_2 value occupies the first parameter, so the skip test
     * masks with 0x51 and compares with 16 instead of using 0xb and 2.
     */
    val lambda8: Function3<x.M_2, Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(-1466348212, false,  { it: x.M_2, composer: Composer, it_changed: Int ->
        if ((it_changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1466348212, it_changed, -1, "com.example.propertyapp.UI.view.form.ComposableSingletons${'$'}SingleMaintenanceRequestKt.lambda-8.<anonymous> (SingleMaintenanceRequest.kt:296)")
            }
            // Unlike the fixed arguments, the third is computed through the composer each time the
            // body runs, so it is not fixed when the lambda instance is created.
            K.m1_2.b("Delete", null, K.q0_2.a.a(composer, K.q0_2.b).d(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    })
}
