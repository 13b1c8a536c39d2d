/*
 * Shows two date fields side by side with a drawn slash between them. It reads the start and end
 * dates from DateRangeViewModel and sends edits back through updateStartDate and updateEndDate.
 * Each date appears as text through AppUtils' dateFormat and reaches its field as epoch millis,
 * and each field also gets the other field's date. The function folds changed and changed1 into
 * dirty, may skip the body, and then registers a lambda that calls itself again.
 */
package app.ui.datepicker

import V0.h_2
import androidx.compose.foundation.layout.t_2
import androidx.compose.runtime.E0_2
import androidx.compose.runtime.Q0_2
import androidx.compose.runtime.i_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.u1_2
import androidx.compose.ui.d_2
import app.onboarding.DateRangeViewModel
import ui.form.DateEntry
import ui.theme.ColorTokens
import app.landlord.ui.AppUtils
import n0.g_2
import q0.f_2
import x.L_2
import x.M_2
import x.N_2

fun DateRangePicker(
    dateRangeViewModel: DateRangeViewModel,
    updateStartDate: (Long?) -> Unit,
    updateEndDate: (Long?) -> Unit,
    modifier: d_2,
    parentComposer: k_2,
    changed: Int,
    changed1: Int
) {
    var dirty = changed
    var rowModifier = modifier
    val composer = parentComposer.h(41931568)
    // changed1 bits 1, 2, 4 and 8 belong to the four parameters in order. A set bit forces that
    // parameter's field to 6, 0x30, 0x180 or 0xc00 without calling composer.R or composer.C.
    if ((changed1 and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (composer.R(dateRangeViewModel)) 4 else 2) or changed
    }
    if ((changed1 and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.C(updateStartDate)) 32 else 16)
    }
    if ((changed1 and 4) != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composer.C(updateEndDate)) 256 else 128)
    }
    // Bit 8 also makes the body replace modifier with a value built by t_2.h.
    val defaultModifierFlag = changed1 and 8
    if (defaultModifierFlag != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (composer.R(modifier)) 2048 else 1024)
    }
    // 5851 keeps two bits of each field. The body is skipped only when the result is 1170 = 2 + 16
    // + 128 + 1024 and composer.i() is true. Forced values mask the same way (6 gives 2, 0x30
    // gives 16), while 4, 32, 256 or 2048 rule the skip out.
    if ((dirty and 5851) == 1170 && composer.i()) {
        composer.J()
    } else {
        if (defaultModifierFlag != 0) {
            rowModifier = t_2.h(androidx.compose.ui.d_2.a_5, 0f, 1, null)
        }
        if (n_2.G()) {
            n_2.S(41931568, dirty, -1, "com.example.app.UI.view.form.datePicker.DateRangePicker (RangePicker.kt:176)")
        }
        val alignment = i0.c_2.a.i()
        val arrangement = x.b_2.a.o(h_2.g(10))
        composer.z(693286680)
        val measurePolicy = L_2.a(arrangement, alignment, composer, 54)
        composer.z(-1323940314)
        val compositeKeyHash = i_2.a(composer, 0)
        val localMap = composer.p()
        val nodeFactory = C0.g_2.s
        val constructor = nodeFactory.a()
        val content = A0.v_2.b(rowModifier)
        // Emit the row layout node
        if (composer.j() !is androidx.compose.runtime.e_2) {
            i_2.c()
        }
        composer.G()
        if (composer.f()) {
            composer.F(constructor)
        } else {
            composer.q()
        }
        val updater = u1_2.a(composer)
        u1_2.c(updater, measurePolicy, nodeFactory.c())
        u1_2.c(updater, localMap, nodeFactory.e())
        val setCompositeKeyHash = nodeFactory.b()
        if (updater.f() || updater.A() != compositeKeyHash) {
            updater.r(compositeKeyHash)
            updater.n(compositeKeyHash, setCompositeKeyHash)
        }
        content.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
        composer.z(2058660585)
        val rowScope = N_2.a
        val startDate1 = dateRangeViewModel.getStartDate()
        // A null start date shows as an empty string; the same date reaches the field as epoch
        // millis through time.
        val format = startDate1?.let { AppUtils.getInstance().dateFormat.format(it) } ?: ""
        val startDate2 = dateRangeViewModel.getStartDate()
        val time = startDate2?.time
        val startWeight = M_2.c(
            rowScope,
            androidx.compose.ui.d_2.a_5,
            1.0f,
            false,
            2,
            null
        )
        // The start field is given the end date in this slot, and the end field gets the start
        // date one slot earlier, so each field receives the other's date.
        val maxDate = dateRangeViewModel.getEndDate()
        composer.z(-1342785971)
        // Remembered handler, recreated when updateStartDate changes
        val startInvalid = (dirty and 0x70) == 32
        // startInvalid above needs the updateStartDate field to be 32. A field forced to 0x30 by
        // changed1 gives 48, so the stored handler is then kept unless composer.A() returns
        // k_2.a.a().
        var onStartChange = composer.A()
        if (startInvalid || onStartChange === k_2.a.a()) {
            onStartChange = { longValue: Long? ->
                updateStartDate.invoke(longValue)
            }
            composer.r(onStartChange)
        }
        composer.Q()
        DateEntry.dateField(
            null,
            onStartChange as (Long?) -> Unit,
            format,
            null,
            maxDate,
            time,
            null,
            null,
            null,
            null,
            startWeight,
            composer,
            805339136,
            0,
            457,
        )
        // Slash separator between the two date fields
        t.i_2.a(t_2.v(androidx.compose.ui.d_2.a_5, h_2.g(18)), { drawScope: f_2 ->
            val width = n0.l_2.k(drawScope.b())
            val height = n0.l_2.i(drawScope.b())
            // The line runs from the point (width, 0) to (0, height).
            val start = g_2.a(width, 0.0f)
            val end = g_2.a(0.0f, height)
            f_2.u0(drawScope, ColorTokens.divider(), start, end, 0.0f, 0, null, 0.0f, null, 0, 504, null)
        }, composer, 54)
        val endDate1 = dateRangeViewModel.getEndDate()
        val format2 = endDate1?.let { AppUtils.getInstance().dateFormat.format(it) } ?: ""
        val startDate = dateRangeViewModel.getStartDate()
        val endDate = dateRangeViewModel.getEndDate()
        val endTime = endDate?.time
        val endWeight = M_2.c(
            rowScope,
            androidx.compose.ui.d_2.a_5,
            1.0f,
            false,
            2,
            null
        )
        composer.z(-1342785157)
        // Remembered handler, recreated when updateEndDate changes
        val endInvalid = (dirty and 0x380) == 256
        // Same rule for the end handler: the field must be 256, and a forced 0x180 gives 384.
        var onEndChange = composer.A()
        if (endInvalid || onEndChange === k_2.a.a()) {
            onEndChange = { longValue2: Long? ->
                updateEndDate.invoke(longValue2)
            }
            composer.r(onEndChange)
        }
        composer.Q()
        DateEntry.dateField(
            null,
            onEndChange as (Long?) -> Unit,
            format2,
            startDate,
            null,
            endTime,
            null,
            null,
            null,
            null,
            endWeight,
            composer,
            805310464,
            0,
            465,
        )
        // Three composer.z calls made before the fields have no Q yet; these three Q calls follow
        // them, with u after the first.
        composer.Q()
        composer.u()
        composer.Q()
        composer.Q()
        if (n_2.G()) {
            n_2.R()
        }
    }
    // If composer.k() returns null, nothing is registered. Otherwise the lambda ignores its Int
    // and reruns DateRangePicker with the same view model and callbacks, E0_2.a(changed or 1), and
    // changed1 unchanged.
    val scope = composer.k()
    if (scope != null) {
        // On a rerun, changed1 still carries bit 8, so the default modifier is built again
        // whatever is passed here.
        val currentModifier = rowModifier
        scope.a(
            { composerInner: k_2, _: Int ->
                DateRangePicker(
                    dateRangeViewModel,
                    updateStartDate,
                    updateEndDate,
                    currentModifier,
                    composerInner,
                    E0_2.a(changed or 1),
                    changed1
                )
            }
        )
    }
}
