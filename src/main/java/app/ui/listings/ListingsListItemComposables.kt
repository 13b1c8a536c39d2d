/*
 * Defines two shared button-content lambdas, one labelled "Delist" and one "Delete". Each builds a
 * layout node inline and emits an O0_2.b element followed by an i2_2.b label inside it. Both
 * bodies follow the same order: open the groups, then create the node on first composition or
 * reuse it later. Next they push the measure policy, composition locals and key hash into the node
 * and emit the children. Everything then closes in reverse order. The two differ only in their
 * keys, trace label, the value from r_2.a or h_2.a, and the label text.
 */
package app.ui.listings

import L.d_2
import Q.h_2
import Q.r_2
import V.O0_2
import V.i2_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Q0_2
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.u1_2
import androidx.compose.ui.Modifier
import o0.q0_2

object ListingsListItemComposables {
    /**
     * The key 1868080461 is shared with traceEventStart so that both identify this lambda.
     */
    val delistButtonLambda = composableLambdaInstance(
        1868080461,
        false,
        object : Function3<Any?, Any?, Any?, Any?> {
            @Composable
            operator fun invoke(button: RowScope, composer: Composer, changed: Int) {
                // Skipped only when changed and 81 equals 16 while skipping. Example: changed = 0
                // gives 0, so the first composition always builds the node.
                if ((changed and 81) != 16 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1868080461,
                            changed,
                            -1,
                            "com.valsaria.landlordstudio.UI.view.listings.ComposableSingletons\$ListingsListItemKt.lambda-1.<anonymous> (ListingsListItem.kt:127)"
                        )
                    }
                    // Column layout node, inlined: create or reuse the node and apply its measure policy
                    val horizontalAlignment = i0.c_2.a.g()
                    // Outermost of three replaceable groups. They close in reverse order after
                    // endNode, with 2058660585 first, then -1323940314, then this one; an
                    // unbalanced count leaves the composer's groups mismatched.
                    composer.startReplaceableGroup(-483455358)
                    val modifier = Modifier
                    // The policy is built from x.b_2.a.h() and the alignment, and is handed to the
                    // node on every pass through the updater.
                    val measurePolicy = x.g_2.a(x.b_2.a.h(), horizontalAlignment, composer, 48)
                    composer.startReplaceableGroup(-1323940314)
                    // Hash of this position in the composition. It is written into the node only
                    // when the node is new or the hash differs from the remembered one.
                    val compositeKeyHash = androidx.compose.runtime.i_2.a(composer, 0)
                    val localMap = composer.currentCompositionLocalMap
                    val nodeCompanion = C0.g_2.s
                    val nodeFactory = nodeCompanion.a()
                    val content = A0.v_2.b(modifier)
                    if (composer.applier !is androidx.compose.runtime.e_2) {
                        androidx.compose.runtime.i_2.c()
                    }
                    // startReusableNode pairs with endNode after the children. Between them, the
                    // first composition (inserting) creates a fresh node from nodeFactory, and
                    // later passes reuse the existing node with useNode.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val updater = u1_2.a(composer)
                    // The measure policy and composition-local map go to the updater with setters
                    // from nodeCompanion on every pass, so the node picks up new values on
                    // recomposition.
                    u1_2.c(updater, measurePolicy, nodeCompanion.c())
                    u1_2.c(updater, localMap, nodeCompanion.e())
                    val setCompositeKeyHash = nodeCompanion.b()
                    // The hash is written only on insertion or when it changed, so an unchanged
                    // recomposition leaves that field alone. Example: on the first composition
                    // inserting is true, so the hash is set once.
                    if (updater.inserting || updater.rememberedValue() != compositeKeyHash) {
                        updater.updateRememberedValue(compositeKeyHash)
                        updater.apply(compositeKeyHash, setCompositeKeyHash)
                    }
                    // Runs the content derived from the modifier before the children group opens.
                    content.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
                    // Innermost group, holding the two children; it must close right before
                    // endNode.
                    composer.startReplaceableGroup(2058660585)
                    val columnScope = x.i_2.a
                    // Emitted before the label inside the same node, with q0_2.b.i() as its fourth
                    // argument.
                    O0_2.b(
                        r_2.a(d_2.b_2.a),
                        "Delist",
                        null,
                        q0_2.b.i(),
                        composer,
                        3120,
                        4
                    )
                    i2_2.b(
                        "Delist",
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        6,
                        0,
                        131070
                    )
                    composer.endReplaceableGroup()
                    // Closes the node from startReusableNode. It must come after the children
                    // group ends and before the two outer groups end.
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // The unchanged case keeps the existing node and children.
                    composer.skipToGroupEnd()
                }
            }

            // Casts and forwards to the typed invoke, then returns Unit; wrong argument types
            // throw ClassCastException.
            override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
                invoke(p1 as RowScope, p2 as Composer, (p3 as Number).toInt())
                return Unit
            }
        }
    )
    /**
     * Same construction as delistButtonLambda, with h_2.a in place of r_2.a, "Delete" as both
     * strings, and its own key.
     */
    val deleteButtonLambda = composableLambdaInstance(
        -1155419320,
        false,
        object : Function3<Any?, Any?, Any?, Any?> {
            @Composable
            operator fun invoke(button: RowScope, composer: Composer, changed: Int) {
                // Same skip test: changed and 81 equal to 16 while skipping leaves the previous
                // output.
                if ((changed and 81) != 16 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1155419320,
                            changed,
                            -1,
                            "com.valsaria.landlordstudio.UI.view.listings.ComposableSingletons\$ListingsListItemKt.lambda-2.<anonymous> (ListingsListItem.kt:149)"
                        )
                    }
                    // Column layout node, inlined: create or reuse the node and apply its measure policy
                    val horizontalAlignment = i0.c_2.a.g()
                    composer.startReplaceableGroup(-483455358)
                    val modifier = Modifier
                    val measurePolicy = x.g_2.a(x.b_2.a.h(), horizontalAlignment, composer, 48)
                    composer.startReplaceableGroup(-1323940314)
                    val compositeKeyHash = androidx.compose.runtime.i_2.a(composer, 0)
                    val localMap = composer.currentCompositionLocalMap
                    val nodeCompanion = C0.g_2.s
                    val nodeFactory = nodeCompanion.a()
                    val content = A0.v_2.b(modifier)
                    if (composer.applier !is androidx.compose.runtime.e_2) {
                        androidx.compose.runtime.i_2.c()
                    }
                    // Creates the node from nodeFactory on first composition and reuses it
                    // afterwards.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val updater = u1_2.a(composer)
                    u1_2.c(updater, measurePolicy, nodeCompanion.c())
                    u1_2.c(updater, localMap, nodeCompanion.e())
                    val setCompositeKeyHash = nodeCompanion.b()
                    // Writes the hash only when the node is new or the hash changed.
                    if (updater.inserting || updater.rememberedValue() != compositeKeyHash) {
                        updater.updateRememberedValue(compositeKeyHash)
                        updater.apply(compositeKeyHash, setCompositeKeyHash)
                    }
                    content.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
                    composer.startReplaceableGroup(2058660585)
                    val columnScope = x.i_2.a
                    O0_2.b(
                        h_2.a(d_2.b_2.a),
                        "Delete",
                        null,
                        q0_2.b.i(),
                        composer,
                        3120,
                        4
                    )
                    i2_2.b(
                        "Delete",
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        6,
                        0,
                        131070
                    )
                    composer.endReplaceableGroup()
                    // Closes the node after the children group and before the outer groups,
                    // matching the open order in reverse.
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

            // Casts and forwards to the typed invoke, then returns Unit.
            override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
                invoke(p1 as RowScope, p2 as Composer, (p3 as Number).toInt())
                return Unit
            }
        }
    )
}
