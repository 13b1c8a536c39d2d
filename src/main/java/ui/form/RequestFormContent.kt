/*
 * Builds a description block and a gallery row for editing a maintenance request, all driven by
 * one MaintenanceRequestEditViewModel. RequestFormContent lays out an outer column. It passes
 * AnimatedIf the flag isRequiredFieldsMissing together with ReadOnlyDescription and
 * EditableDescription, then adds a row around ImageGalleryForm.showFlowRowGallery. Every class
 * reads the view model's description, flag and selected property when invoke runs, so no copy of
 * that state is kept here. Text edits travel back only through DescriptionChanged to
 * onDescriptionChanged. Inside each invoke, the calls on the composer form nested open and close
 * pairs, and their order must stay as written.
 */
package ui.form

import androidx.compose.foundation.layout.q_2
import androidx.compose.foundation.layout.t_2
import androidx.compose.runtime.Q0_2
import androidx.compose.runtime.e_2
import androidx.compose.runtime.i_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.u1_2
import androidx.compose.ui.d_2
import app.onboarding.MaintenanceRequestEditViewModel
import ui.animation.AnimatedIf
import ui.theme.ColorTokens
import styles.TextStyles

/**
 * Holds nothing but the view model. The layout is rebuilt from the view model's current values on
 * each invoke, so a later call reflects any change to the flag, the description or the selected
 * property.
 */
internal class RequestFormContent(
    private val viewModel: MaintenanceRequestEditViewModel,
) : Function2<k_2, Int, Unit> {

    override fun invoke(composer: k_2, changed: Int) {
        // The low bits of changed, masked with 0xb, decide the early exit together with
        // composer.i(). For example, changed = 2 gives 2 and 0xb = 2, so the method calls
        // composer.J() and emits nothing when composer.i() is true. With changed = 3 the mask
        // gives 3, so the full body runs.
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.J()
            return
        }

        // n_2.S is called only when n_2.G() is true, and the matching n_2.R at the end is gated
        // the same way, so the two calls stay paired.
        if (n_2.G()) {
            n_2.S(473182880, changed, -1, "com.example.app.UI.view.form.SingleMaintenanceRequest.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SingleMaintenanceRequest.kt:552)")
        }
        val modifier = d_2.a_5
        val columnModifier = t_2.f(modifier, 0.0f, 1, null)
        // Each composer.z here is matched by a later composer.Q, and each composer.G by a
        // composer.u, nested in reverse order: eight z with eight Q, and two G with two u. Any
        // added or removed branch must keep that nesting intact.
        composer.z(-483455358)
        val arrangement = x.b_2.a
        val alignment = i0.c_2.a
        val columnPolicy = x.g_2.a(arrangement.h(), alignment.k(), composer, 0)
        composer.z(-1323940314)
        val compositeKeyHash = i_2.a(composer, 0)
        val localMap = composer.p()
        val composeNode = C0.g_2.s
        val factory = composeNode.a()
        val materializer = A0.v_2.b(columnModifier)
        // If composer.j() is not an e_2, i_2.c() is called before the node work goes on.
        if (!(composer.j() is e_2)) {
            i_2.c()
        }
        composer.G()
        // composer.f() chooses between passing factory to composer.F and calling composer.q(), so
        // exactly one of the two runs per pass.
        if (composer.f()) {
            composer.F(factory)
        } else {
            composer.q()
        }
        val nodeComposer = u1_2.a(composer)
        u1_2.c(nodeComposer, columnPolicy, composeNode.c())
        u1_2.c(nodeComposer, localMap, composeNode.e())
        val setBlock = composeNode.b()
        // compositeKeyHash is written only when nodeComposer.f() is true or nodeComposer.A()
        // differs from it. A later pass with an equal hash skips both calls.
        if (nodeComposer.f() || nodeComposer.A() != compositeKeyHash) {
            nodeComposer.r(compositeKeyHash)
            nodeComposer.n(compositeKeyHash, setBlock)
        }
        materializer.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
        // The keys 1246261192 and -1769218777 given to e0.c_2.b below are the same numbers
        // ReadOnlyDescription and EditableDescription pass to n_2.S.
        composer.z(2058660585)
        // Read-only text when the flag is set, otherwise the editable field
        AnimatedIf(
            viewModel.isRequiredFieldsMissing,
            null,
            null,
            true,
            e0.c_2.b(composer, 1246261192, true, ReadOnlyDescription(viewModel)),
            e0.c_2.b(composer, -1769218777, true, EditableDescription(viewModel)),
            composer,
            224256,
            6
        )
        // This 20f call sits between the description block and the row. It runs in both states of
        // the flag.
        x.P_2.a(t_2.i(modifier, V0.h_2.g(20f)), composer, 6)
        val rowModifier = t_2.h(modifier, 0.0f, 1, null)
        composer.z(693286680)
        val rowPolicy = x.L_2.a(arrangement.g(), alignment.l(), composer, 0)
        composer.z(-1323940314)
        val rowKeyHash = i_2.a(composer, 0)
        val rowLocalMap = composer.p()
        val rowFactory = composeNode.a()
        val rowMaterializer = A0.v_2.b(rowModifier)
        if (!(composer.j() is e_2)) {
            i_2.c()
        }
        composer.G()
        if (composer.f()) {
            composer.F(rowFactory)
        } else {
            composer.q()
        }
        val rowComposer = u1_2.a(composer)
        u1_2.c(rowComposer, rowPolicy, composeNode.c())
        u1_2.c(rowComposer, rowLocalMap, composeNode.e())
        val rowSetBlock = composeNode.b()
        if (rowComposer.f() || rowComposer.A() != rowKeyHash) {
            rowComposer.r(rowKeyHash)
            rowComposer.n(rowKeyHash, rowSetBlock)
        }
        rowMaterializer.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
        composer.z(2058660585)
        val rowScope = x.N_2.a
        x.P_2.a(t_2.v(modifier, V0.h_2.g(13f)), composer, 6)
        // This conditional is wrapped in its own z/Q pair with a distinct key. The pair sequence
        // is therefore the same whether or not the 16f call runs.
        composer.z(-1689372366)
        if (!viewModel.isRequiredFieldsMissing) {
            x.P_2.a(t_2.v(modifier, V0.h_2.g(16f)), composer, 6)
        }
        composer.Q()
        // The gallery shares the flag as isEmptyStateTrue. selectedProperty becomes null when
        // viewModel.selectedProperty is null, because displayKey() is reached only through a safe
        // call.
        ImageGalleryForm.showFlowRowGallery(
            modifier = x.M_2.c(rowScope, modifier, 1.0f, false, 2, null),
            isEmptyStateTrue = viewModel.isRequiredFieldsMissing,
            viewModel = viewModel,
            selectedProperty = viewModel.selectedProperty?.displayKey(),
            rowsHeight = 5,
            composer = composer,
            changed = 24576,
            fromScreen = 0
        )
        // This mirrors the branch before the gallery. With the flag false, each side gets 13f plus
        // 16f. With it true, each side gets only 13f.
        composer.z(-1689371602)
        if (!viewModel.isRequiredFieldsMissing) {
            x.P_2.a(t_2.v(modifier, V0.h_2.g(16f)), composer, 6)
        }
        composer.Q()
        x.P_2.a(t_2.v(modifier, V0.h_2.g(13f)), composer, 6)
        // These calls close the row's pairs in reverse of how they were opened at 76, 78, 86 and
        // 101.
        composer.Q()
        composer.u()
        composer.Q()
        composer.Q()
        // The trailing 13f call follows the row and comes before the outer column's pairs close.
        x.P_2.a(t_2.i(modifier, V0.h_2.g(13f)), composer, 6)
        composer.Q()
        composer.u()
        composer.Q()
        composer.Q()
        if (n_2.G()) {
            n_2.R()
        }
    }
}

// Shows the description as plain text when it is not blank.
private class ReadOnlyDescription(
    private val viewModel: MaintenanceRequestEditViewModel,
) : Function3<r.e_2, k_2, Int, Unit> {

    /**
     * Lays out a column whose only possible child is a row of text, built only when the
     * description has visible characters.
     */
    override fun invoke(scope: r.e_2, composer: k_2, changed: Int) {
        if (n_2.G()) {
            n_2.S(1246261192, changed, -1, "com.example.app.UI.view.form.SingleMaintenanceRequest.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SingleMaintenanceRequest.kt:596)")
        }
        composer.z(-483455358)
        val modifier = d_2.a_5
        val arrangement = x.b_2.a
        val alignment = i0.c_2.a
        val columnPolicy = x.g_2.a(arrangement.h(), alignment.k(), composer, 0)
        composer.z(-1323940314)
        val compositeKeyHash = i_2.a(composer, 0)
        val localMap = composer.p()
        val composeNode = C0.g_2.s
        val factory = composeNode.a()
        val materializer = A0.v_2.b(modifier)
        if (!(composer.j() is e_2)) {
            i_2.c()
        }
        composer.G()
        if (composer.f()) {
            composer.F(factory)
        } else {
            composer.q()
        }
        val nodeComposer = u1_2.a(composer)
        u1_2.c(nodeComposer, columnPolicy, composeNode.c())
        u1_2.c(nodeComposer, localMap, composeNode.e())
        val setBlock = composeNode.b()
        if (nodeComposer.f() || nodeComposer.A() != compositeKeyHash) {
            nodeComposer.r(compositeKeyHash)
            nodeComposer.n(compositeKeyHash, setBlock)
        }
        materializer.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
        composer.z(2058660585)
        // This pair encloses the if below. The pairs opened inside the branch are all closed
        // before it ends, so both outcomes leave the same outer nesting.
        composer.z(-1689374048)
        val description = viewModel.description
        // A null, empty or whitespace-only description such as "  " skips the whole row. The
        // column then stays empty.
        if (!description.isNullOrBlank()) {
            x.P_2.a(t_2.i(modifier, V0.h_2.g(16f)), composer, 6)
            x.P_2.a(t_2.i(modifier, V0.h_2.g(16f)), composer, 6)
            composer.z(693286680)
            val rowPolicy = x.L_2.a(arrangement.g(), alignment.l(), composer, 0)
            composer.z(-1323940314)
            val rowKeyHash = i_2.a(composer, 0)
            val rowLocalMap = composer.p()
            val rowFactory = composeNode.a()
            val rowMaterializer = A0.v_2.b(modifier)
            if (!(composer.j() is e_2)) {
                i_2.c()
            }
            composer.G()
            if (composer.f()) {
                composer.F(rowFactory)
            } else {
                composer.q()
            }
            val rowComposer = u1_2.a(composer)
            u1_2.c(rowComposer, rowPolicy, composeNode.c())
            u1_2.c(rowComposer, rowLocalMap, composeNode.e())
            val rowSetBlock = composeNode.b()
            if (rowComposer.f() || rowComposer.A() != rowKeyHash) {
                rowComposer.r(rowKeyHash)
                rowComposer.n(rowKeyHash, rowSetBlock)
            }
            rowMaterializer.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
            composer.z(2058660585)
            val rowScope = x.N_2.a
            x.P_2.a(t_2.v(modifier, V0.h_2.g(16f)), composer, 6)
            x.P_2.a(t_2.v(modifier, V0.h_2.g(16f)), composer, 6)
            // The text comes from viewModel.description, with "" used in place of null. It is
            // given the same x.M_2.c call with 1.0f as the gallery modifier.
            val text = viewModel.description ?: ""
            // Uses the same TextStyles.body as EditableDescription, so both states of the flag
            // render the text in one style.
            val style = TextStyles.body
            K.m1_2.b(text, x.M_2.c(rowScope, modifier, 1.0f, false, 2, null), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, style, composer, 0, 1572864, 65532)
            x.P_2.a(t_2.v(modifier, V0.h_2.g(16f)), composer, 6)
            x.P_2.a(t_2.v(modifier, V0.h_2.g(16f)), composer, 6)
            composer.Q()
            composer.u()
            composer.Q()
            composer.Q()
        }
        // These close the pairs opened at 179, 178, 163, 154 and 149, in that reverse order.
        composer.Q()
        composer.Q()
        composer.u()
        composer.Q()
        composer.Q()
        if (n_2.G()) {
            n_2.R()
        }
    }
}

// Editable, multi-line description field.
private class EditableDescription(
    private val viewModel: MaintenanceRequestEditViewModel,
) : Function3<r.e_2, k_2, Int, Unit> {

    /**
     * Builds a column containing a padded inner column that holds one text field bound to the view
     * model's description.
     */
    override fun invoke(scope: r.e_2, composer: k_2, changed: Int) {
        if (n_2.G()) {
            n_2.S(-1769218777, changed, -1, "com.example.app.UI.view.form.SingleMaintenanceRequest.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SingleMaintenanceRequest.kt:559)")
        }
        composer.z(-483455358)
        val modifier = d_2.a_5
        val arrangement = x.b_2.a
        val alignment = i0.c_2.a
        val columnPolicy = x.g_2.a(arrangement.h(), alignment.k(), composer, 0)
        composer.z(-1323940314)
        val compositeKeyHash = i_2.a(composer, 0)
        val localMap = composer.p()
        val composeNode = C0.g_2.s
        val factory = composeNode.a()
        val materializer = A0.v_2.b(modifier)
        if (!(composer.j() is e_2)) {
            i_2.c()
        }
        composer.G()
        if (composer.f()) {
            composer.F(factory)
        } else {
            composer.q()
        }
        val nodeComposer = u1_2.a(composer)
        u1_2.c(nodeComposer, columnPolicy, composeNode.c())
        u1_2.c(nodeComposer, localMap, composeNode.e())
        val setBlock = composeNode.b()
        if (nodeComposer.f() || nodeComposer.A() != compositeKeyHash) {
            nodeComposer.r(compositeKeyHash)
            nodeComposer.n(compositeKeyHash, setBlock)
        }
        materializer.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
        composer.z(2058660585)
        val topPadding = V0.h_2.g(16f)
        // Passes 16f for the first three values and 0.0f for the fourth, with 8 as the following
        // argument.
        val paddedModifier = q_2.m(modifier, V0.h_2.g(16f), topPadding, V0.h_2.g(16f), 0.0f, 8, null)
        composer.z(-483455358)
        val innerPolicy = x.g_2.a(arrangement.h(), alignment.k(), composer, 0)
        composer.z(-1323940314)
        val innerKeyHash = i_2.a(composer, 0)
        val innerLocalMap = composer.p()
        val innerFactory = composeNode.a()
        val innerMaterializer = A0.v_2.b(paddedModifier)
        if (!(composer.j() is e_2)) {
            i_2.c()
        }
        composer.G()
        if (composer.f()) {
            composer.F(innerFactory)
        } else {
            composer.q()
        }
        val innerComposer = u1_2.a(composer)
        u1_2.c(innerComposer, innerPolicy, composeNode.c())
        u1_2.c(innerComposer, innerLocalMap, composeNode.e())
        val innerSetBlock = composeNode.b()
        if (innerComposer.f() || innerComposer.A() != innerKeyHash) {
            innerComposer.r(innerKeyHash)
            innerComposer.n(innerKeyHash, innerSetBlock)
        }
        innerMaterializer.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
        composer.z(2058660585)
        val text = viewModel.description ?: ""
        val fieldDefaults = K.f1_2.a
        val background = ColorTokens.fieldBackground
        val colorCompanion = o0.q0_2.b
        val focusedIndicator = colorCompanion.g()
        val disabledIndicator = colorCompanion.g()
        // Three indicator slots all receive the same colorCompanion.g() value. The background and
        // placeholder colours come from ColorTokens.
        val colors = fieldDefaults.j(0L, 0L, background, 0L, 0L, focusedIndicator, colorCompanion.g(), disabledIndicator, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, ColorTokens.placeholder, 0L,
            composer, 14352768, 805306368, 48, 1572635)
        val style = TextStyles.body
        // Sizes the field from V0.h_2.b.c() and a fixed 123f.
        val fieldModifier = t_2.a(modifier, V0.h_2.b.c(), V0.h_2.g(123f))
        val keyboardOptions = G.B_2(0, false, 0, O0.x_2.b.a(), null, 23, null)
        // The field shows viewModel.description, or "" when it is null, and reports edits only
        // through DescriptionChanged. Typed text reappears only after the view model stores it and
        // invoke runs again. Int.MAX_VALUE is passed in one count position.
        K.i1_2.b(text, DescriptionChanged(viewModel), fieldModifier, false, false, style, null, null, null, null, false, null, keyboardOptions, null, false,
            Int.MAX_VALUE, 0, null, null, colors, composer, 196992, 196992, 487384)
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
}

// Passes edited text back to the view model.
private class DescriptionChanged(
    private val viewModel: MaintenanceRequestEditViewModel,
) : Function1<String, Unit> {

    /**
     * Forwards every string unchanged, including an empty one. No trimming or validation happens
     * here.
     */
    override fun invoke(it: String) {
        viewModel.onDescriptionChanged(it)
    }
}
