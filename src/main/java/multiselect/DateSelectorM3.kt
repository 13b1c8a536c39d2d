/*
 * Shows a date as a read-only text field and, when the field's interaction source emits an
 * interaction of type q_2 while enabled, sets a remembered Boolean that brings up a dialog holding
 * a date picker. Unset parameters are first resolved from the defaults bit mask. The picker state
 * is seeded with the date as UTC-midnight epoch millis. A block fed the selected millis turns them
 * back into a LocalDate and hands it to changeDate. Both dismissing the dialog and its Confirm
 * button only clear the Boolean, and the field's text is always re-derived from date.
 */
package multiselect

import I0.N_2
import V.a2_2
import V.j0_2
import V.l1_2
import V.m0_2
import V.m1_2
import V.n0_2
import V.w0_2
import V.z_2
import androidx.compose.runtime.E0_2
import androidx.compose.runtime.J_2
import androidx.compose.runtime.O0_2
import androidx.compose.runtime.f1_2
import androidx.compose.runtime.k0_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import androidx.compose.ui.d_2
import app.ui.datepicker.DateSelectableValidator
import e0.c_2
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlinx.coroutines.K_2
import o0.q0_2
import ui.theme.ColorTokens
import styles.TextStyles
import w.l_2
import w.m_2
import w.q_2
import x.h_2

/**
 * Read-only date field that opens a date picker dialog when it is pressed.
 *
 * @param date the date shown in the field, or null for an empty field
 * @param changeDate called with the date picked in the dialog
 * @param modifier modifier of the text field
 * @param colors colors of the text field
 * @param fontFamily text style of the text field
 * @param enabled whether pressing the field opens the picker
 * @param selectableDates decides which dates can be picked
 * @param defaults bit mask of the parameters left at their default values
 */
fun DatePickerM3(
    date: LocalDate?,
    changeDate: (LocalDate) -> Unit,
    modifier: d_2?,
    colors: a2_2?,
    fontFamily: N_2?,
    enabled: Boolean,
    selectableDates: ((LocalDate) -> Boolean)?,
    composer: k_2,
    changed: Int,
    defaults: Int
) {
    var dirty = changed
    val restartComposer = composer.h(-1052682155)
    // Bits of defaults follow parameter order from modifier on: 4 for modifier, 8 for colors, 0x10
    // for fontFamily, 0x20 for enabled and 0x40 for selectableDates. For example, defaults 0x48
    // resolves only the colors and the date filter.
    val resolvedModifier = if ((defaults and 4) != 0) d_2.a_5 else modifier
    val fieldColors: a2_2?
    if ((defaults and 8) != 0) {
        fieldColors = l1_2.a.d(
            0L, 0L, 0L, 0L,
            ColorTokens.fieldContainer(), ColorTokens.fieldContainer(), ColorTokens.fieldContainer(),
            0L, 0L, 0L, null,
            q0_2.b.g(), q0_2.b.g(), q0_2.b.g(),
            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
            ColorTokens.placeholderText(), ColorTokens.placeholderText(),
            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
            restartComposer, 1794048, 3504, 113246208, 0, 3072, 1744816015, 4095
        )
        // Each parameter owns three bits of changed: 0x70 is tested with changeDate and 0x70000
        // with isEnabled further down, which puts colors at 0x1c00. Those bits are cleared from
        // dirty when colors takes its default.
        dirty = changed and 0x1c00.inv()
    } else {
        fieldColors = colors
    }
    val resolvedTextStyle = if ((defaults and 0x10) != 0) TextStyles.fieldText() else fontFamily
    val isEnabled = if ((defaults and 0x20) != 0) true else enabled
    // The default filter accepts every date.
    val dateFilter: ((LocalDate) -> Boolean)? =
        if ((defaults and 0x40) != 0) { _: LocalDate -> true } else selectableDates
    // n_2.S gets the same key as the h call above and is paired with the n_2.R call near the end;
    // both run only when n_2.G() is true.
    if (n_2.G()) {
        n_2.S(
            -1052682155,
            dirty,
            -1,
            "com.valsaria.landlordstudio.UI.view.component.inputFields.DatePickerM3 (DateSelectorM3.kt:55)"
        )
    }

    restartComposer.z(-203315170)
    var rememberedState = restartComposer.A()
    // The flag is built with false only when A() returns the same object as k_2.a.a(), so the
    // picker starts hidden; otherwise the stored object is reused.
    if (rememberedState === k_2.a.a()) {
        rememberedState = f1_2.k(false, null, 2, null)
        restartComposer.r(rememberedState)
    }
    val showDatePicker = rememberedState as k0_2<Boolean>
    restartComposer.Q()

    restartComposer.z(-203315096)
    if (isDatePickerShown(showDatePicker)) {
        // A null date leaves both values null. Otherwise the date becomes UTC midnight, so the day
        // after the epoch gives 86400000; the two values are always equal.
        val initialEpochMilli = date?.atStartOfDay()?.atZone(ZoneOffset.UTC)?.toInstant()?.toEpochMilli()
        val currentDateEpochMilli = date?.atStartOfDay()?.atZone(ZoneOffset.UTC)?.toInstant()?.toEpochMilli()

        val datePickerState: n0_2 = m0_2.K(
            initialEpochMilli,
            currentDateEpochMilli,
            null,
            w0_2.b.b(),
            DateSelectableValidator(dateFilter),
            restartComposer,
            0,
            4
        )

        val selectedMillis = datePickerState.i()
        restartComposer.z(-203314489)
        // For the changeDate bits, if changed and 0x70 is 0x20, the xor gives 16 and the final
        // test is true. At 0x40 or 0 the xor exceeds 32, so R(changeDate) decides. At 0x30 the
        // result is false unless R(datePickerState) is true.
        val selectionInvalid = restartComposer.R(datePickerState) or
            ((((changed and 0x70) xor 0x30) > 32 && restartComposer.R(changeDate)) || (changed and 0x30) == 32)
        var selectionEffect = restartComposer.A()
        if (selectionInvalid || selectionEffect === k_2.a.a()) {
            // Reports the date picked in the dialog
            val block: suspend K_2.() -> Unit = {
                datePickerState.i()?.let { selectedDateMillis ->
                    val selectedDate = Instant.ofEpochMilli(selectedDateMillis)
                        .atZone(ZoneOffset.UTC)
                        .toLocalDate()
                    if (selectedDate != null) {
                        // Any millis within one UTC day map back to that day, so the round trip
                        // with the seeding above returns the same date, for example 86400000 gives
                        // the day after the epoch.
                        changeDate(selectedDate)
                    }
                }
            }
            selectionEffect = block
            restartComposer.r(selectionEffect)
        }
        val onSelection = selectionEffect as suspend K_2.() -> Unit
        restartComposer.Q()
        J_2.d(selectedMillis, onSelection, restartComposer, 64)

        restartComposer.z(-203314153)
        var rememberedDismiss = restartComposer.A()
        if (rememberedDismiss === k_2.a.a()) {
            rememberedDismiss = { setDatePickerShown(showDatePicker, false) }
            restartComposer.r(rememberedDismiss)
        }
        val onDismiss = rememberedDismiss as () -> Unit
        restartComposer.Q()

        // The Confirm button only hides the dialog; changeDate is called solely from the selection
        // block above.
        val confirmButton = c_2.b(restartComposer, 723560770, true, { buttonComposer: k_2, buttonChanged: Int ->
            if ((buttonChanged and 0xb) == 2 && buttonComposer.i()) {
                buttonComposer.J()
            } else {
                if (n_2.G()) {
                    n_2.S(
                        723560770,
                        buttonChanged,
                        -1,
                        "com.valsaria.landlordstudio.UI.view.component.inputFields.DatePickerM3.<anonymous> (DateSelectorM3.kt:90)"
                    )
                }
                buttonComposer.z(-2005656525)
                var rememberedConfirm = buttonComposer.A()
                if (rememberedConfirm === k_2.a.a()) {
                    rememberedConfirm = { setDatePickerShown(showDatePicker, false) }
                    buttonComposer.r(rememberedConfirm)
                }
                val onConfirm = rememberedConfirm as () -> Unit
                buttonComposer.Q()
                z_2.c(
                    onConfirm, null, false, null, null, null, null, null, null,
                    DateSelectorSingletons.`lambda-1`, buttonComposer, 805306374, 510
                )
                if (n_2.G()) {
                    n_2.R()
                }
            }
        })
        val pickerContent = c_2.b(restartComposer, -1246330343, true, { _: h_2, contentComposer: k_2, contentChanged: Int ->
            if ((contentChanged and 0x51) == 16 && contentComposer.i()) {
                contentComposer.J()
            } else {
                if (n_2.G()) {
                    n_2.S(
                        -1246330343,
                        contentChanged,
                        -1,
                        "com.valsaria.landlordstudio.UI.view.component.inputFields.DatePickerM3.<anonymous> (DateSelectorM3.kt:97)"
                    )
                }
                // This uses the same datePickerState whose i() feeds selectedMillis and the
                // selection block.
                m0_2.b(datePickerState, null, null, null, null, false, null, contentComposer, 196608, 94)
                if (n_2.G()) {
                    n_2.R()
                }
            }
        })
        j0_2.a(
            onDismiss, confirmButton, null, null, null, 0.0f, null, null,
            pickerContent, restartComposer, 100663350, 252
        )
    }
    // This Q closes the group opened before the if, and it runs whether or not the picker is
    // shown.
    restartComposer.Q()

    // The localized MEDIUM style follows the default locale. A null date shows an empty string.
    val formattedDate =
        date?.atStartOfDay()?.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)) ?: ""
    val fieldValue = O0.N_2(formattedDate, 0L, null, 6, null)

    restartComposer.z(-203313441)
    // This fallback covers a null colors argument passed without bit 8 set.
    val resolvedColors = fieldColors ?: l1_2.a.c(restartComposer, 6)
    restartComposer.Q()

    restartComposer.z(-203313256)
    restartComposer.z(-203313309)
    var rememberedSource = restartComposer.A()
    // One interaction source is kept and passed to both the press block and m1_2.a, so the field's
    // interactions reach the collector.
    if (rememberedSource === k_2.a.a()) {
        rememberedSource = l_2.a()
        restartComposer.r(rememberedSource)
    }
    val interactionSource = rememberedSource as m_2
    restartComposer.Q()
    restartComposer.z(-2005655664)
    // This mirrors the changeDate test for the enabled bits. 0x20000 makes it true outright, and
    // 0x40000 or 0 defers to a(isEnabled).
    val pressInvalid = restartComposer.R(interactionSource) or
        ((((changed and 0x70000) xor 0x30000) > 131072 && restartComposer.a(isEnabled)) || (changed and 0x30000) == 131072)
    var pressEffect = restartComposer.A()
    if (pressInvalid || pressEffect === k_2.a.a()) {
        // Opens the picker when the read-only field is pressed
        val block: suspend K_2.() -> Unit = {
            interactionSource.a().collect { interaction ->
                if (interaction is q_2 && isEnabled) {
                    // The block captures isEnabled when it is built, which is why a change in
                    // enabled is part of the rebuild test.
                    setDatePickerShown(showDatePicker, true)
                }
            }
        }
        pressEffect = block
        restartComposer.r(pressEffect)
    }
    val onPress = pressEffect as suspend K_2.() -> Unit
    restartComposer.Q()
    // Shifting moves enabled's bits 16–18 down to 4–6. For example, 0x20000 gives 0x20, and or
    // 0x200 makes 0x220.
    J_2.e(interactionSource, isEnabled, onPress, restartComposer, ((dirty shr 12) and 0x70) or 0x200)
    restartComposer.Q()

    // The change callback ignores every edit, so the text only ever comes from date. In the mask,
    // modifier bits stay at 0x380, enabled bits 16–18 move to 10–12 and fontFamily bits 13–15 move
    // to 16–18.
    m1_2.a(
        fieldValue,
        { _: O0.N_2 -> },
        resolvedModifier,
        isEnabled,
        true,
        resolvedTextStyle,
        null,
        DateSelectorSingletons.`lambda-2`,
        null, null, null, null, null,
        false,
        null, null, null,
        false,
        0,
        0,
        interactionSource,
        null,
        resolvedColors,
        restartComposer,
        (dirty and 0x380) or 0xc06030 or ((dirty shr 6) and 0x1c00) or ((dirty shl 3) and 0x70000),
        0,
        0,
        3145536
    )
    if (n_2.G()) {
        n_2.R()
    }
    // When k() returns a scope, the stored lambda calls DatePickerM3 again with the resolved
    // values, changed or 1 passed through E0_2.a, and the same defaults.
    val scope: O0_2? = restartComposer.k()
    if (scope != null) {
        scope.a({ nextComposer: k_2, _: Int ->
            DatePickerM3(
                date, changeDate, resolvedModifier, fieldColors, resolvedTextStyle, isEnabled, dateFilter,
                nextComposer, E0_2.a(changed or 1), defaults
            )
        })
    }
}

/**
 * All showing and hiding of the picker goes through these two helpers, which read and write the
 * flag's value.
 */
private fun isDatePickerShown(state: k0_2<Boolean>): Boolean = state.value

private fun setDatePickerShown(state: k0_2<Boolean>, shown: Boolean) {
    state.value = shown
}
