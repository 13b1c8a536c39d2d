/*
 * Draws a filter bar of two boxes side by side: one summarises the chosen listings and
 * organisation, the other summarises the chosen event types. Each box is clickable. Its click
 * handler is built around a state holder: expandedState for the property box and dialogOpenState
 * for the type box. The same holder is read again to decide whether that box's selector or
 * dropdown is built. Both label texts are recomputed on every pass from entryList, listEnabled,
 * entries and propertyList. Selection changes are handed to action objects built over viewModel.
 */
package app.calendar

import P.I_2
import V.O0_2
import V.i2_2
import V.m_2
import V7.s_2
import account.organisationLabel
import androidx.compose.runtime.Q0_2
import androidx.compose.runtime.k0_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.p1_2
import androidx.compose.runtime.u1_2
import app.onboarding.CalendarViewModel
import com.valsaria.landlordstudio.data.model.calendar.filterCalendarEventTypes
import ui.form.PropertyOrOrgSelector
import kotlin.jvm.internal.Lambda
import app.model.Listing
import ui.theme.PrimaryColor
import ui.typography.BaseTextStyle
import x.L_2
import x.M_2
import x.N_2

/**
 * Called with an item scope, a composer and an int of change flags, matching the three-argument
 * function type it implements. expandedState and dialogOpenState are each given to a cached click
 * handler and a cached dismiss handler, and each is read by isPropertyMenuOpen or isTypeMenuOpen.
 * entries is used for its size and is also handed to PropertyOrOrgSelector as the full list.
 */
internal class CalendarFilterItem(
    private val expandedState: k0_2,
    private val entries: ArrayList<Any?>,
    private val listEnabled: p1_2,
    private val entryList: p1_2,
    private val viewModel: CalendarViewModel,
    private val dialogOpenState: k0_2,
    private val propertyList: p1_2
) : Lambda<Unit>(3), (y.b_2, k_2, Int) -> Unit {

    override fun invoke(itemScope: y.b_2, composer: k_2, changed: Int) {
        // The body is skipped, with only composer.J() run, when changed masked with 0x51 equals 16
        // and composer.i() returns true. For example, changed = 0x10 passes the mask test, while
        // changed = 0x11 masks to 17 and fails it, so the full layout is built.
        if ((changed and 0x51) == 16 && composer.i()) {
            composer.J()
        } else {
            // This n_2.S call is paired with the n_2.R call at the end of the method, and both sit
            // under the same n_2.G() check. An early return placed between them would leave the
            // first without the second.
            if (n_2.G()) {
                n_2.S(
                    -1826467206,
                    changed,
                    -1,
                    "com.example.rentals.UI.view.form.calender.CalendarScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CalendarScreen.kt:162)"
                )
            }

            // Outer row holding the property filter and the event type filter
            composer.z(693286680)
            // Every size and click value below starts from this modifier: the outer row, the type
            // column, each M_2.c, t_2.h and t_2.r call, and through propertyBorder and typeBorder
            // both clickable values.
            val modifier = androidx.compose.ui.d_2.a_5
            val arrangement = x.b_2.a
            val horizontalArrangement = arrangement.g()
            val alignment = i0.c_2.a
            val rowPolicy = L_2.a(horizontalArrangement, alignment.l(), composer, 0)
            composer.z(-1323940314)
            val rowKeyHash = androidx.compose.runtime.i_2.a(composer, 0)
            val rowLocals = composer.p()
            val uiNode = C0.g_2.s
            val rowFactory = uiNode.a()
            val rowContent = A0.v_2.b(modifier)
            // The same sequence is repeated for each of the six layout nodes in this method. It
            // runs the composer.j() type check, then composer.F with the factory or composer.q
            // depending on composer.f(), then two u1_2.c updates, then a conditional key-hash
            // update.
            if (composer.j() !is androidx.compose.runtime.e_2) {
                androidx.compose.runtime.i_2.c()
            }
            composer.G()
            if (composer.f()) {
                composer.F(rowFactory)
            } else {
                composer.q()
            }
            val rowUpdater = u1_2.a(composer)
            u1_2.c(rowUpdater, rowPolicy, uiNode.c())
            u1_2.c(rowUpdater, rowLocals, uiNode.e())
            val setRowKeyHash = uiNode.b()
            // The key hash is written again only when rowUpdater.f() is true or rowUpdater.A()
            // differs from rowKeyHash. On a later pass with an unchanged hash, rowUpdater.r and
            // rowUpdater.n are skipped.
            if (rowUpdater.f() || rowUpdater.A() != rowKeyHash) {
                rowUpdater.r(rowKeyHash)
                rowUpdater.n(rowKeyHash, setRowKeyHash)
            }
            rowContent.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
            composer.z(2058660585)
            val rowScope = N_2.a
            // The property box and the type box (typeBorder below) both call M_2.c with rowScope,
            // modifier and 1.0f. Both borders also use dp.a() and PrimaryColor, so the two halves
            // get identical sizing and border arguments; changing only one makes them differ.
            val propertyWeight = M_2.c(rowScope, modifier, 1.0f, false, 2, null)
            val dp = V0.h_2.b
            val propertyBorder = t.e_2.g(propertyWeight, dp.a(), PrimaryColor, null, 4, null)
            composer.z(272375106)
            // SetStateTrueAction(expandedState) is built only when composer.A() returns the
            // k_2.a.a() value. On other passes, the object returned by composer.A() is used as is.
            // The cast below assumes that object is a () -> Unit and throws ClassCastException
            // otherwise.
            var openPropertyMenu = composer.A()
            val composerCompanion = k_2.a
            if (openPropertyMenu == composerCompanion.a()) {
                openPropertyMenu = SetStateTrueAction(expandedState)
                composer.r(openPropertyMenu)
            }
            val onPropertyClick = openPropertyMenu as () -> Unit
            composer.Q()
            val propertyClickable =
                androidx.compose.foundation.e_2.e(propertyBorder, false, null, null, onPropertyClick, 7, null)

            // Property filter box
            composer.z(733328855)
            val propertyBoxPolicy = androidx.compose.foundation.layout.f_2.g(alignment.o(), false, composer, 0)
            composer.z(-1323940314)
            val propertyBoxKeyHash = androidx.compose.runtime.i_2.a(composer, 0)
            val propertyBoxLocals = composer.p()
            val propertyBoxFactory = uiNode.a()
            val propertyBoxContent = A0.v_2.b(propertyClickable)
            if (composer.j() !is androidx.compose.runtime.e_2) {
                androidx.compose.runtime.i_2.c()
            }
            composer.G()
            if (composer.f()) {
                composer.F(propertyBoxFactory)
            } else {
                composer.q()
            }
            val propertyBoxUpdater = u1_2.a(composer)
            u1_2.c(propertyBoxUpdater, propertyBoxPolicy, uiNode.c())
            u1_2.c(propertyBoxUpdater, propertyBoxLocals, uiNode.e())
            val setPropertyBoxKeyHash = uiNode.b()
            if (propertyBoxUpdater.f() || propertyBoxUpdater.A() != propertyBoxKeyHash) {
                propertyBoxUpdater.r(propertyBoxKeyHash)
                propertyBoxUpdater.n(propertyBoxKeyHash, setPropertyBoxKeyHash)
            }
            propertyBoxContent.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
            composer.z(2058660585)
            val boxScope = androidx.compose.foundation.layout.h_2.a
            val propertyFullWidth = androidx.compose.foundation.layout.t_2.h(modifier, 0.0f, 1, null)
            // rowPadding is passed twice to q_2.j for the property row. The type row passes 27f
            // and rowPadding instead, so only the first argument differs between the two rows.
            val rowPadding = 18f
            val propertyPadded =
                androidx.compose.foundation.layout.q_2.j(propertyFullWidth, V0.h_2.g(rowPadding), V0.h_2.g(rowPadding))
            val centerVertically = alignment.i()

            // Property filter row: label and arrow icon
            composer.z(693286680)
            val propertyRowPolicy = L_2.a(arrangement.g(), centerVertically, composer, 48)
            composer.z(-1323940314)
            val propertyRowKeyHash = androidx.compose.runtime.i_2.a(composer, 0)
            val propertyRowLocals = composer.p()
            val propertyRowFactory = uiNode.a()
            val propertyRowContent = A0.v_2.b(propertyPadded)
            if (composer.j() !is androidx.compose.runtime.e_2) {
                androidx.compose.runtime.i_2.c()
            }
            composer.G()
            if (composer.f()) {
                composer.F(propertyRowFactory)
            } else {
                composer.q()
            }
            val propertyRowUpdater = u1_2.a(composer)
            u1_2.c(propertyRowUpdater, propertyRowPolicy, uiNode.c())
            u1_2.c(propertyRowUpdater, propertyRowLocals, uiNode.e())
            val setPropertyRowKeyHash = uiNode.b()
            if (propertyRowUpdater.f() || propertyRowUpdater.A() != propertyRowKeyHash) {
                propertyRowUpdater.r(propertyRowKeyHash)
                propertyRowUpdater.n(propertyRowKeyHash, setPropertyRowKeyHash)
            }
            propertyRowContent.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
            composer.z(2058660585)
            // Label: organisation (if selected) followed by a summary of the selected listings
            val text = if (isOrgSelected(listEnabled) && selectedListings(entryList).size == entries.size) {
                "All"
            } else {
                val orgSelected = isOrgSelected(listEnabled)
                val prefix = if (orgSelected) {
                    // The comma is added only when at least one listing is also selected. With the
                    // organisation alone and no listings, the label is the organisation label by
                    // itself, because the size-0 suffix below is empty in that case.
                    organisationLabel() + (if (!selectedListings(entryList).isEmpty()) ", " else "")
                } else {
                    ""
                }
                val size = selectedListings(entryList).size
                // The branches are tried in order. A single selection shows its address even when
                // entries also holds exactly one item. An empty entries list with nothing selected
                // meets the size == entries.size test first, so it shows "All properties" rather
                // than "All".
                val suffix = if (size == 1) {
                    // If s_2.r0 yields null, the Elvis operator leaves the suffix empty. A
                    // non-null value that is not a Listing throws ClassCastException at the cast.
                    val listing = s_2.r0(selectedListings(entryList)) as Listing?
                    listing?.shortAddress() ?: ""
                } else if (size == entries.size) {
                    "All properties"
                } else if (size == 0) {
                    // With nothing selected and no organisation chosen, the suffix is "All". With
                    // the organisation chosen it is empty, so the prefix alone is shown.
                    if (!isOrgSelected(listEnabled)) {
                        "All"
                    } else {
                        ""
                    }
                } else {
                    // This branch is reached only with two or more listings selected and fewer
                    // than entries.size. The number after the plus sign leaves out the listing
                    // whose address is shown, so four selected reads as the address followed by "
                    // +3".
                    val listing2 = s_2.r0(selectedListings(entryList)) as Listing?
                    listing2?.let {
                        it.shortAddress() +
                            if (selectedListings(entryList).size > 1) " +${selectedListings(entryList).size - 1}" else ""
                    } ?: ""
                }
                prefix + suffix
            }
            // The type label below calls I0.N_2.e with the same arguments, so both labels get the
            // same style value.
            val textStyle = I0.N_2.e(
                BaseTextStyle,
                PrimaryColor,
                0L,
                null,
                null,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0,
                0,
                0L,
                null,
                null,
                null,
                0,
                0,
                null,
                16777214,
                null
            )
            val textModifier = M_2.c(rowScope, modifier, 1.0f, false, 2, null)
            val overflow = T0.t_2.a
            i2_2.b(
                text,
                textModifier,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                overflow.b(),
                false,
                1,
                0,
                null,
                textStyle,
                composer,
                0,
                3120,
                55292
            )
            // The same icon from I_2.a(icons.a()) and the same iconSize follow each label. Only
            // the string passed to O0_2.b ("Select property" versus "Select Type") differs between
            // the two boxes.
            val icons = L.d_2.a
            val arrowIcon = I_2.a(icons.a())
            val iconSize = 20f
            O0_2.b(
                arrowIcon,
                "Select property",
                androidx.compose.foundation.layout.t_2.r(modifier, V0.h_2.g(iconSize)),
                PrimaryColor,
                composer,
                3504,
                0
            )
            composer.Q()
            composer.u()
            composer.Q()
            composer.Q()

            // Property/organisation selector shown while the property menu is open
            composer.z(272377444)
            // The selector is built only while isPropertyMenuOpen(expandedState) is true. As a
            // result, SetStateFalseAction is first constructed on a pass where the menu is open,
            // not on the first pass overall.
            if (isPropertyMenuOpen(expandedState)) {
                // The selection list, the flag and all six action objects over viewModel are built
                // anew on every pass where the menu is open. Only the dismiss handler comes from
                // composer.A().
                val newSelectionList = selectedListings(entryList)
                // The same isOrgSelected(listEnabled) result that adds the organisation prefix to
                // the label also sets this flag.
                val isMultiSelect = isOrgSelected(listEnabled)
                val onItemPress = PropertyIdSelector(viewModel)
                val onClearSelection = PropertyIdToggle(viewModel)
                val onClearAll = RefreshAction(viewModel)
                val onFinalAction = ClearSelectionAction(viewModel)
                val onReset = ResetFiltersAction(viewModel)
                val onDone = ClearAllAction(viewModel)
                val showAll = true
                composer.z(-25427774)
                var onHideMenu = composer.A()
                if (onHideMenu == composerCompanion.a()) {
                    onHideMenu = SetStateFalseAction(expandedState)
                    composer.r(onHideMenu)
                }
                val onDismiss = onHideMenu as () -> Unit
                val showSummary = true
                composer.Q()
                // entries goes in as the full list and newSelectionList as the selection. The
                // selector and the label above therefore read the same source,
                // selectedListings(entryList).
                PropertyOrOrgSelector(
                    onItemPress,
                    onClearSelection,
                    newSelectionList,
                    entries,
                    "",
                    onClearAll,
                    onFinalAction,
                    isMultiSelect,
                    showAll,
                    onReset,
                    onDone,
                    true,
                    true,
                    showSummary,
                    onDismiss,
                    composer,
                    100692480,
                    28080,
                    0
                )
            }
            // The property box ends here. The type box that follows repeats the border, the cached
            // click handler and the box build sequence, with dialogOpenState in place of
            // expandedState.
            composer.Q()
            composer.Q()
            composer.u()
            composer.Q()
            composer.Q()

            val typeBorder = t.e_2.g(M_2.c(rowScope, modifier, 1.0f, false, 2, null), dp.a(), PrimaryColor, null, 4, null)
            composer.z(272379791)
            var openTypeMenu = composer.A()
            if (openTypeMenu == composerCompanion.a()) {
                // SetOtherStateTrueAction gets dialogOpenState, the holder that isTypeMenuOpen
                // reads further down, so this click and the dropdown's open flag go through that
                // one holder.
                openTypeMenu = SetOtherStateTrueAction(dialogOpenState)
                composer.r(openTypeMenu)
            }
            val onTypeClick = openTypeMenu as () -> Unit
            composer.Q()
            val typeClickable = androidx.compose.foundation.e_2.e(typeBorder, false, null, null, onTypeClick, 7, null)

            // Event type filter box
            composer.z(733328855)
            val typeBoxPolicy = androidx.compose.foundation.layout.f_2.g(alignment.o(), false, composer, 0)
            composer.z(-1323940314)
            val typeBoxKeyHash = androidx.compose.runtime.i_2.a(composer, 0)
            val typeBoxLocals = composer.p()
            val typeBoxFactory = uiNode.a()
            val typeBoxContent = A0.v_2.b(typeClickable)
            if (composer.j() !is androidx.compose.runtime.e_2) {
                androidx.compose.runtime.i_2.c()
            }
            composer.G()
            if (composer.f()) {
                composer.F(typeBoxFactory)
            } else {
                composer.q()
            }
            val typeBoxUpdater = u1_2.a(composer)
            u1_2.c(typeBoxUpdater, typeBoxPolicy, uiNode.c())
            u1_2.c(typeBoxUpdater, typeBoxLocals, uiNode.e())
            val setTypeBoxKeyHash = uiNode.b()
            if (typeBoxUpdater.f() || typeBoxUpdater.A() != typeBoxKeyHash) {
                typeBoxUpdater.r(typeBoxKeyHash)
                typeBoxUpdater.n(typeBoxKeyHash, setTypeBoxKeyHash)
            }
            typeBoxContent.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
            composer.z(2058660585)

            // Column holding the type row and its dropdown menu
            composer.z(-483455358)
            // The type box nests one node more than the property box. Both the type row and the
            // m_2.a call are built inside this node.
            val typeColumnPolicy = x.g_2.a(arrangement.h(), alignment.k(), composer, 0)
            composer.z(-1323940314)
            val typeColumnKeyHash = androidx.compose.runtime.i_2.a(composer, 0)
            val typeColumnLocals = composer.p()
            val typeColumnFactory = uiNode.a()
            val typeColumnContent = A0.v_2.b(modifier)
            if (composer.j() !is androidx.compose.runtime.e_2) {
                androidx.compose.runtime.i_2.c()
            }
            composer.G()
            if (composer.f()) {
                composer.F(typeColumnFactory)
            } else {
                composer.q()
            }
            val typeColumnUpdater = u1_2.a(composer)
            u1_2.c(typeColumnUpdater, typeColumnPolicy, uiNode.c())
            u1_2.c(typeColumnUpdater, typeColumnLocals, uiNode.e())
            val setTypeColumnKeyHash = uiNode.b()
            if (typeColumnUpdater.f() || typeColumnUpdater.A() != typeColumnKeyHash) {
                typeColumnUpdater.r(typeColumnKeyHash)
                typeColumnUpdater.n(typeColumnKeyHash, setTypeColumnKeyHash)
            }
            typeColumnContent.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
            composer.z(2058660585)
            val columnScope = x.i_2.a
            val typePadded = androidx.compose.foundation.layout.q_2.j(
                androidx.compose.foundation.layout.t_2.h(modifier, 0.0f, 1, null),
                V0.h_2.g(27f),
                V0.h_2.g(rowPadding)
            )
            val typeCenterVertically = alignment.i()

            // Event type row: label and arrow icon
            composer.z(693286680)
            val typeRowPolicy = L_2.a(arrangement.g(), typeCenterVertically, composer, 48)
            composer.z(-1323940314)
            val typeRowKeyHash = androidx.compose.runtime.i_2.a(composer, 0)
            val typeRowLocals = composer.p()
            val typeRowFactory = uiNode.a()
            val typeRowContent = A0.v_2.b(typePadded)
            if (composer.j() !is androidx.compose.runtime.e_2) {
                androidx.compose.runtime.i_2.c()
            }
            composer.G()
            if (composer.f()) {
                composer.F(typeRowFactory)
            } else {
                composer.q()
            }
            val typeRowUpdater = u1_2.a(composer)
            u1_2.c(typeRowUpdater, typeRowPolicy, uiNode.c())
            u1_2.c(typeRowUpdater, typeRowLocals, uiNode.e())
            val setTypeRowKeyHash = uiNode.b()
            if (typeRowUpdater.f() || typeRowUpdater.A() != typeRowKeyHash) {
                typeRowUpdater.r(typeRowKeyHash)
                typeRowUpdater.n(typeRowKeyHash, setTypeRowKeyHash)
            }
            typeRowContent.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
            composer.z(2058660585)
            // No selection or every type selected both read as "All"
            val selectedTypeCount = selectedEventTypes(propertyList).size
            val propertyTypeCount = if (selectedTypeCount != 0 && selectedTypeCount != filterCalendarEventTypes().size) {
                selectedTypeCount
            } else {
                null
            }

            val typeText = "${propertyTypeCount ?: "All"} types selected"
            val typeTextStyle = I0.N_2.e(
                BaseTextStyle,
                PrimaryColor,
                0L,
                null,
                null,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0,
                0,
                0L,
                null,
                null,
                null,
                0,
                0,
                null,
                16777214,
                null
            )
            i2_2.b(
                typeText,
                M_2.c(rowScope, modifier, 1.0f, false, 2, null),
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                overflow.b(),
                false,
                1,
                0,
                null,
                typeTextStyle,
                composer,
                0,
                3120,
                55292
            )
            O0_2.b(
                I_2.a(icons.a()),
                "Select Type",
                androidx.compose.foundation.layout.t_2.r(modifier, V0.h_2.g(iconSize)),
                PrimaryColor,
                composer,
                3504,
                0
            )
            composer.Q()
            composer.u()
            composer.Q()
            composer.Q()

            // Dropdown with the event type choices
            val typeMenuOpen = isTypeMenuOpen(dialogOpenState)
            composer.z(-1860666192)
            // This handler is cached like the other three.
            // SetOtherStateFalseAction(dialogOpenState) is built only when composer.A() returns
            // k_2.a.a(), and the cast below requires a () -> Unit.
            var closeTypeMenu = composer.A()
            if (closeTypeMenu == composerCompanion.a()) {
                closeTypeMenu = SetOtherStateFalseAction(dialogOpenState)
                composer.r(closeTypeMenu)
            }
            val onTypeMenuDismiss = closeTypeMenu as () -> Unit
            composer.Q()
            m_2.a(
                typeMenuOpen,
                onTypeMenuDismiss,
                null,
                0L,
                null,
                null,
                e0.c_2.b(composer, -1093463932, true, CalendarEventTypeMenu(propertyList, viewModel)),
                composer,
                1572912,
                60
            )

            // This run ends the type column, the type box and then the outer row. Nothing else is
            // built after it except the trace end call.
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
    }
}
