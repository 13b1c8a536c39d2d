package app.formui

import A0.D_2
import I0.N_2
import K.m1_2
import V0.h_2
import V0.r_2
import android.content.Context
import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.q_2
import androidx.compose.foundation.layout.t_2
import androidx.compose.runtime.E0_2
import androidx.compose.runtime.O0_2
import androidx.compose.runtime.Q0_2
import androidx.compose.runtime.e_2
import androidx.compose.runtime.f1_2
import androidx.compose.runtime.i_2
import androidx.compose.runtime.k0_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.u1_2
import androidx.compose.runtime.v_2
import androidx.compose.ui.d_2
import androidx.compose.ui.platform.Y_2
import ui.theme.ColorTokens
import t.S_2
import t.T_2
import styles.TextStyles
import x.P_2
import x.g_2

/**
 * Scrollable form page with a title, a body column and an action area at the bottom.
 * [onCollapsedChange] receives whether the scroll position is still above the end of the title area.
 */
fun FormPage(
    title: String?,
    onCollapsedChange: ((Boolean) -> Unit)?,
    bodyContent: ((k_2, Int) -> Unit)?,
    actionContent: ((k_2, Int) -> Unit)?,
    composer: k_2,
    changed: Int,
    defaults: Int,
) {
    // Each parameter has a 3-bit slot in dirty: title bits 1-3 (0xE), onCollapsedChange bits 4-6
    // (0x70), bodyContent bits 7-9 (0x380), actionContent bits 10-12 (0x1C00). Bits 0-3 of
    // defaults mark the same four parameters as omitted.
    var dirty = changed
    val composer = composer.h(1968334862)
    val titleDefault = defaults and 1
    var currentTitle = title
    if (titleDefault != 0) {
        // An omitted parameter sets the slot's two low bits (6 for the title), so it never reads
        // as changed. The three slots below follow the same pattern.
        dirty = changed or 6
    } else if ((changed and 0xE) == 0) {
        // This applies only when the caller left the slot at zero: 4 if composer.R reports a
        // change, else 2.
        dirty = (if (composer.R(title)) 4 else 2) or changed
    }
    val collapsedDefault = defaults and 2
    var currentOnCollapsedChange = onCollapsedChange
    if (collapsedDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.C(onCollapsedChange)) 32 else 16)
    }
    val bodyDefault = defaults and 4
    var currentBody = bodyContent
    if (bodyDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composer.C(bodyContent)) 256 else 128)
    }
    val actionDefault = defaults and 8
    var currentAction = actionContent
    if (actionDefault != 0) {
        dirty = dirty or 0xC00
    } else if ((changed and 0x1C00) == 0) {
        dirty = dirty or (if (composer.C(actionContent)) 2048 else 1024)
    }
    // 1170 is 0x492, the low bit of each slot. Skipping needs all four slots at 1 or 3 in their
    // low two bits, bits 0, 3, 6, 9 and 12 clear, and composer.i() true.
    if ((dirty and 0x16DB) == 1170 && composer.i()) {
        composer.J()
    } else {
        // Defaults are resolved only on the non-skipped path. After a skip, the restart lambda
        // captures the values as passed.
        if (titleDefault != 0) {
            currentTitle = "Title"
        }
        if (collapsedDefault != 0) {
            currentOnCollapsedChange = { _: Boolean -> }
        }
        currentBody = if (bodyDefault != 0) FormPageSingletons.lambda1 else currentBody
        currentAction = if (actionDefault != 0) FormPageSingletons.lambda2 else currentAction
        if (n_2.G()) {
            n_2.S(
                1968334862, dirty, -1,
                "com.example.rentals.UI.view.form.view.FormPage (FormPage.kt:40)"
            )
        }
        val context = composer.m(Y_2.g()) as Context
        val scrollState: T_2 = S_2.c(0, composer, 0, 1)
        // The threshold state is created once, when composer.A() returns k_2.a.a(), and is reused
        // afterwards. Starting at Int.MAX_VALUE makes the callback report true until the title is
        // first measured.
        composer.z(-1017758641)
        var storedThreshold = composer.A()
        if (storedThreshold == k_2.a.a()) {
            storedThreshold = f1_2.k(Int.MAX_VALUE, null, 2, null)
            composer.r(storedThreshold)
        }
        @Suppress("UNCHECKED_CAST")
        val threshold = storedThreshold as k0_2<Int>
        composer.Q()
        // This runs on every non-skipped composition and compares scrollState.k() with the last
        // stored threshold. Passing null without bit 1 of defaults throws here.
        currentOnCollapsedChange!!.invoke(scrollState.k() < getThreshold(threshold))
        val modifier = d_2.a_5
        val scrollModifier = S_2.f(t_2.f(modifier, 0.0f, 1, null), scrollState, false, null, false, 14, null)
        val alignments = i0.c_2.a
        val horizontalAlignment = alignments.k()
        composer.z(-483455358)
        val arrangements = x.b_2.a
        val measurePolicy: D_2 = g_2.a(arrangements.h(), horizontalAlignment, composer, 48)
        composer.z(-1323940314)
        val groupKeyHash: Int = i_2.a(composer, 0)
        val localMap: v_2 = composer.p()
        val uiNode = C0.g_2.s
        val factory = uiNode.a()
        val materializer = A0.v_2.b(scrollModifier)
        if (composer.j() !is e_2) {
            i_2.c()
        }
        composer.G()
        if (composer.f()) {
            composer.F(factory)
        } else {
            composer.q()
        }
        val updater = u1_2.a(composer)
        u1_2.c(updater, measurePolicy, uiNode.c())
        u1_2.c(updater, localMap, uiNode.e())
        val setCompositeKeyHash = uiNode.b()
        // The key hash is written only when updater.f() is true or the stored hash differs.
        if (updater.f() || updater.A() != groupKeyHash) {
            updater.r(groupKeyHash)
            updater.n(groupKeyHash, setCompositeKeyHash)
        }
        materializer.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
        composer.z(2058660585)
        val columnScope = x.i_2.a
        val titleFillModifier = t_2.h(modifier, 0.0f, 1, null)
        // This 24 dp value sets every inset and gap below. The threshold calculation hardcodes its
        // own 24f, so both must change together.
        val padding = 24f
        // The threshold is the measured title height plus its vertical padding in pixels.
        val titleModifier = androidx.compose.ui.layout.c_2.a(
            q_2.i(titleFillModifier, h_2.g(padding))
        ) { coordinates: A0.q_2 ->
            setThreshold(threshold, r_2.f(coordinates.a()) + dpToPx(h_2.g(24f), context) * 2)
        }
        val titleStyle: N_2 = TextStyles.titleStyle()
        // dirty and 0xE forwards the title's slot to the text call.
        m1_2.b(
            currentTitle, titleModifier, ColorTokens.titleText(), 0L, null, null, null, 0L, null, null, 0L, 0,
            false, 0, 0, null, titleStyle, composer, (dirty and 0xE) or 0x180, 1572864, 65528
        )
        val bodyArrangement = arrangements.o(h_2.g(padding))
        val bodyModifier = q_2.m(modifier, h_2.g(padding), 0.0f, h_2.g(padding), h_2.g(padding), 2, null)
        composer.z(-483455358)
        val bodyMeasurePolicy: D_2 = g_2.a(bodyArrangement, alignments.k(), composer, 6)
        composer.z(-1323940314)
        val bodyKeyHash: Int = i_2.a(composer, 0)
        val bodyLocalMap: v_2 = composer.p()
        val bodyFactory = uiNode.a()
        val bodyMaterializer = A0.v_2.b(bodyModifier)
        if (composer.j() !is e_2) {
            i_2.c()
        }
        composer.G()
        if (composer.f()) {
            composer.F(bodyFactory)
        } else {
            composer.q()
        }
        val bodyUpdater = u1_2.a(composer)
        u1_2.c(bodyUpdater, bodyMeasurePolicy, uiNode.c())
        u1_2.c(bodyUpdater, bodyLocalMap, uiNode.e())
        val bodySetKeyHash = uiNode.b()
        if (bodyUpdater.f() || bodyUpdater.A() != bodyKeyHash) {
            bodyUpdater.r(bodyKeyHash)
            bodyUpdater.n(bodyKeyHash, bodySetKeyHash)
        }
        bodyMaterializer.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
        composer.z(2058660585)
        // Shifting by 6 moves the body slot from bits 7-9 into bits 1-3; for example, dirty 0x100
        // becomes 0x4.
        currentBody!!.invoke(composer, (dirty shr 6) and 0xE)
        composer.Q()
        composer.u()
        composer.Q()
        composer.Q()
        P_2.a(x.h_2.b(columnScope, modifier, 1.0f, false, 2, null), composer, 0)
        val boxAlignment = alignments.b()
        val boxModifier = t_2.f(modifier, 0.0f, 1, null)
        composer.z(733328855)
        val boxMeasurePolicy: D_2 = f_2.g(boxAlignment, false, composer, 6)
        composer.z(-1323940314)
        val boxKeyHash: Int = i_2.a(composer, 0)
        val boxLocalMap: v_2 = composer.p()
        val boxFactory = uiNode.a()
        val boxMaterializer = A0.v_2.b(boxModifier)
        if (composer.j() !is e_2) {
            i_2.c()
        }
        composer.G()
        if (composer.f()) {
            composer.F(boxFactory)
        } else {
            composer.q()
        }
        val boxUpdater = u1_2.a(composer)
        u1_2.c(boxUpdater, boxMeasurePolicy, uiNode.c())
        u1_2.c(boxUpdater, boxLocalMap, uiNode.e())
        val boxSetKeyHash = uiNode.b()
        if (boxUpdater.f() || boxUpdater.A() != boxKeyHash) {
            boxUpdater.r(boxKeyHash)
            boxUpdater.n(boxKeyHash, boxSetKeyHash)
        }
        boxMaterializer.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
        composer.z(2058660585)
        val boxScope = androidx.compose.foundation.layout.h_2.a
        val actionArrangement = arrangements.o(h_2.g(padding))
        val actionModifier = q_2.m(modifier, h_2.g(padding), 0.0f, h_2.g(padding), h_2.g(padding), 2, null)
        composer.z(-483455358)
        val actionMeasurePolicy: D_2 = g_2.a(actionArrangement, alignments.k(), composer, 6)
        composer.z(-1323940314)
        val actionKeyHash: Int = i_2.a(composer, 0)
        val actionLocalMap: v_2 = composer.p()
        val actionFactory = uiNode.a()
        val actionMaterializer = A0.v_2.b(actionModifier)
        if (composer.j() !is e_2) {
            i_2.c()
        }
        composer.G()
        if (composer.f()) {
            composer.F(actionFactory)
        } else {
            composer.q()
        }
        val actionUpdater = u1_2.a(composer)
        u1_2.c(actionUpdater, actionMeasurePolicy, uiNode.c())
        u1_2.c(actionUpdater, actionLocalMap, uiNode.e())
        val actionSetKeyHash = uiNode.b()
        if (actionUpdater.f() || actionUpdater.A() != actionKeyHash) {
            actionUpdater.r(actionKeyHash)
            actionUpdater.n(actionKeyHash, actionSetKeyHash)
        }
        actionMaterializer.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
        composer.z(2058660585)
        // The action slot moves from bits 10-12 into bits 1-3 by shifting 9.
        currentAction!!.invoke(composer, (dirty shr 9) and 0xE)
        composer.Q()
        composer.u()
        composer.Q()
        composer.Q()
        composer.Q()
        composer.u()
        composer.Q()
        composer.Q()
        composer.Q()
        composer.u()
        composer.Q()
        composer.Q()
        if (n_2.G()) {
            n_2.R()
        }
    }
    // This reruns FormPage with the values resolved above, the original defaults mask, and changed
    // with bit 0 set.
    val restartBody = currentBody
    val scope: O0_2? = composer.k()
    if (scope != null) {
        val restartTitle = currentTitle
        val restartOnCollapsedChange = currentOnCollapsedChange
        val restartAction = currentAction
        scope.a { restartComposer: k_2, _: Int ->
            FormPage(
                restartTitle, restartOnCollapsedChange, restartBody, restartAction, restartComposer,
                E0_2.a(changed or 1), defaults
            )
        }
    }
}

/**
 * This returns Int.MAX_VALUE until the title's first measurement stores a value.
 */
private fun getThreshold(state: k0_2<Int>): Int {
    return (state.getValue() as Number).toInt()
}

private fun setThreshold(state: k0_2<Int>, value: Int) {
    state.setValue(value)
}

/** Converts a value in dp to pixels using the display density. */
fun dpToPx(dp: Float, context: Context): Int {
    // densityDpi / 160 is the pixels-per-dp scale, and the result truncates: 24 dp at 420 dpi
    // gives 63 px, and 1 dp at 120 dpi gives 0.
    return (dp * (context.resources.displayMetrics.densityDpi.toFloat() / 160)).toInt()
}
