/*
 * Renders an editable text bound to searchText and decides when to flag it as an error. Two
 * remembered boolean states follow focus: mutable2 records that a focus callback reported a() as
 * true, and mutable1 copies that record when a later callback reports false. The text is flagged
 * only when it is blank and either showErrors or mutable1 is true. The change handler and the
 * focus handler are remembered once, so the same instances are passed on every recomposition.
 */
package bankrule.ui

import androidx.compose.foundation.layout.t_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.e_2
import m0.j_2
import V.m1_2
import x.h_2

// FUNCTION SearchFieldContent
// Responsibility: Render the rule name text field.
internal class SearchFieldContent(
    private val searchText: MutableState<String>,
    private val showErrors: MutableState<Boolean>
) : Function3<h_2,Composer,Int,Unit> {
    override fun invoke(p1: h_2, p2: Composer, p3: Int) {
        if ((p3 and 0x51) != 16 || !p2.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-1461263093, p3, -1, "com.valsaria.landlordstudio.UI.view.form.cynoLix.bankSettings.bankRules.CreateBankRule.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CreateBankRule.kt:284)")
            }
            // Each replaceable group has its own key and holds one remembered slot. On first
            // composition the slot reads Composer.Empty and is filled; later compositions reuse
            // the stored object, so these states survive recomposition.
            p2.startReplaceableGroup(518717359)
            var rememberedValue = p2.rememberedValue()
            if (rememberedValue === Composer.Empty) {
                rememberedValue = mutableStateOf(false)
                p2.updateRememberedValue(rememberedValue)
            }
            val mutable2 = rememberedValue as MutableState<Boolean>
            p2.endReplaceableGroup()
            p2.startReplaceableGroup(518717443)
            var rememberedValue2 = p2.rememberedValue()
            if (rememberedValue2 === Composer.Empty) {
                rememberedValue2 = mutableStateOf(false)
                p2.updateRememberedValue(rememberedValue2)
            }
            val mutable1 = rememberedValue2 as MutableState<Boolean>
            p2.endReplaceableGroup()
            // Reading the value during composition means any change to searchText recomposes this
            // lambda.
            val string = this.searchText.value
            p2.startReplaceableGroup(518717662)
            var rememberedValue3 = p2.rememberedValue()
            if (rememberedValue3 == Composer.Empty) {
                // Typed text is written straight into searchText, with no trimming or checks.
                rememberedValue3 =  { text: String ->
                    searchText.value = text
                }
                p2.updateRememberedValue(rememberedValue3)
            }
            val function1 = rememberedValue3 as Function1<String, Unit>
            p2.endReplaceableGroup()
            val h = t_2.h(Modifier, 0.0f, 1, null)
            p2.startReplaceableGroup(518717923)
            var rememberedValue4 = p2.rememberedValue()
            if (rememberedValue4 == Composer.Empty) {
                // Remember focus once gained; after losing it, mark the field as touched
                rememberedValue4 =  { focusState : j_2 ->
                    if (focusState.a()) {
                        mutable2.value = true
                    } else {
                        // A false callback that comes before any true one copies false, so
                        // mutable1 stays false. Since mutable2 is never reset, mutable1 stays true
                        // from its first switch on.
                        mutable1.value = mutable2.value
                    }
                }
                p2.updateRememberedValue(rememberedValue4)
            }
            val function12 = rememberedValue4 as Function1<j_2,Unit>
            p2.endReplaceableGroup()
            // The error flag is worked out again on every composition. Text of "   " is blank, so
            // it is flagged once showErrors or mutable1 is true. Any text with a non-whitespace
            // character is never flagged.
            m1_2.b(
                string,
                function1,
                e_2.a(h, function12),
                false,
                false,
                null,
                null,
                `ComposableSingletons$CreateBankRuleKt`.INSTANCE.getLambda38(),
                null,
                null,
                null,
                null,
                null,
                (this.searchText.value.isBlank()) && (this.showErrors.value || mutable1.value),
                null,
                null,
                null,
                false,
                0,
                0,
                null,
                null,
                null,
                p2,
                0xc00030,
                0,
                0,
                8380280
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else p2.skipToGroupEnd()
    }
}
