/*
 * Second layer of the calendar screen's nested content: its typed invoke calls x.d_2.a with
 * t_2.f(d_2.a_5, 0.0f, 1, null) and a CalendarBoxLambda wrapped by c_2.b under key -686211866. It
 * hands on all eighteen held values unchanged and in order. CalendarScreenLambda creates it under
 * key 1133038352, which this class reports to n_2.S.
 */
package app.calendar

import U7.G_2
import androidx.compose.foundation.layout.t_2
import androidx.compose.runtime.k0_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.p1_2
import androidx.compose.ui.d_2
import app.onboarding.CalendarViewModel
import d.h_2
import e0.c_2
import h8.l_2
import h8.p_2
import kotlin.jvm.internal.Lambda
import java.time.LocalDate
import java.util.ArrayList

internal class CalendarCardLambda(
    private val selectedMonthState: k0_2<Int?>,
    private val events: ArrayList<CalendarEvent>,
    private val allPropertiesState: p1_2<Int>,
    private val propertiesState: p1_2<Int>,
    private val viewModel: CalendarViewModel,
    private val selectedItemState: k0_2<Long?>,
    private val rangeState: p1_2<Int?>,
    private val visibleState: p1_2<k0_2<Boolean>>,
    private val refreshState: p1_2<Boolean>,
    private val menuState: p1_2<Long?>,
    private val pickerState: p1_2<Int?>,
    private val searchState: p1_2<Boolean>,
    private val scrollState: p1_2<LocalDate?>,
    private val onItemSelected: l_2<CalendarEvent, G_2>,
    private val onDayClick: h_2,
    private val onEventClick: h_2,
    private val onBackClick: h_2,
    private val onRetry: h_2
) : Lambda<Any?>(2), p_2<Any?, Any?, Any?> {

    /**
     * Casts p1 to k_2 and p2 to Int, runs the typed overload and returns G_2.a.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        invoke(p1 as k_2, (p2 as Number).toInt())
        return G_2.a
    }

    fun invoke(composer: k_2, changed: Int) {
        // 11 keeps bits 0, 1 and 3, so the test holds for changed 2 or 6 (6 and 11 = 2) but not
        // for 3. Then, if composer.i() is true, composer.J() runs and no CalendarBoxLambda is
        // made.
        if ((changed and 11) == 2 && composer.i()) {
            composer.J()
            return
        }
        if (n_2.G()) {
            n_2.S(1133038352, changed, -1, "com.example.app.UI.view.form.calender.CalendarScreen.<anonymous>.<anonymous> (CalendarScreen.kt:159)")
        }
        // The key given to c_2.b here equals the one CalendarBoxLambda reports to n_2.S.
        x.d_2.a(t_2.f(d_2.a_5, 0.0f, 1, null), null, false,
                c_2.b(composer, -686211866, true, CalendarBoxLambda(this.selectedMonthState, this.events, this.allPropertiesState, this.propertiesState, this.viewModel, this.selectedItemState, this.rangeState, this.visibleState, this.refreshState, this.menuState, this.pickerState, this.searchState, this.scrollState, this.onItemSelected, this.onDayClick, this.onEventClick, this.onBackClick, this.onRetry)),
                composer, 3078, 6)
        if (n_2.G()) {
            n_2.R()
        }
    }
}
