package app.ui.property

import K.i0_2
import androidx.compose.foundation.layout.q_2
import androidx.compose.foundation.layout.t_2
import androidx.compose.runtime.E0_2
import androidx.compose.runtime.J_2
import androidx.compose.runtime.Q0_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.u1_2
import androidx.lifecycle.j0_2
import app.onboarding.PropertyListScreen
import app.ui.form.PaymentFilter
import com.valsaria.landlordstudio.PropertyListItem
import com.valsaria.landlordstudio.UI.view.main.MainActivity
import org.koin.androidx.compose.ViewModelInternalsKt
import org.koin.androidx.viewmodel.GetViewModelKt
import org.koin.compose.KoinApplicationKt
import org.koin.core.scope.Scope
import t.S_2
import ui.form.scaffoldWithTopBar
import ui.filter2.FilterableList

fun PropertyList(
    activity: MainActivity,
    paymentFilter: PaymentFilter?,
    composable: k_2,
    changed: Int,
    defaults: Int
) {
    val composer = composable.h(-453621918)
    // When defaults has bit value 2 set, paymentFilter is ignored and filter is null, so the block
    // below falls back to PaymentFilter.All.
    val filter = if ((defaults and 2) != 0) null else paymentFilter
    if (n_2.G()) {
        n_2.S(
            -453621918,
            changed,
            -1,
            "com.example.rentals.UI.view.form.list.property.PropertyList (PropertyList.kt:26)"
        )
    }
    composer.z(667488325)
    // Without a ViewModelStoreOwner this throws IllegalStateException before any view model is
    // resolved.
    val owner = E1.a_2.a_5.a(composer, E1.a_2.c)
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val extras = ViewModelInternalsKt.defaultExtras(owner, composer, 8)
    val scope: Scope = KoinApplicationKt.rememberCurrentKoinScope(composer, 0)
    composer.z(-1614864554)
    val viewModel: j0_2 = GetViewModelKt.resolveViewModel(
        PropertyListScreen::class, owner.viewModelStore, null, extras, null, scope, null
    )
    // Closes the two z groups opened with -1614864554 and 667488325, innermost first.
    composer.Q()
    composer.Q()
    val propertyListScreen = viewModel as PropertyListScreen

    // The progress dialog is generated only if activity.progressDialog is null, so later runs
    // reuse the existing one.
    J_2.d(null, {
        if (activity.progressDialog == null) {
            activity.generateProgressDialog()
        }
        propertyListScreen.showProgress(activity, activity.progressDialog)
        propertyListScreen.setLoading(true)
        // A null filter stores PaymentFilter.All's value, so "Payment status" holds a value after
        // this block. The key must match the one read for each item below.
        filter?.let {
            propertyListScreen.setFilter("Payment status", it.value)
        } ?: propertyListScreen.setFilter("Payment status", PaymentFilter.All.value)
        Unit
    }, composer, 70)

    val topAppBarActions = e0.c_2.b(composer, -11929254, true) { actionsComposer: k_2, actionsChanged: Int ->
        if ((actionsChanged and 0xb) == 2 && actionsComposer.i()) {
            actionsComposer.J()
        } else {
            if (n_2.G()) {
                n_2.S(
                    -11929254,
                    actionsChanged,
                    -1,
                    "com.example.rentals.UI.view.form.list.property.PropertyList.<anonymous> (PropertyList.kt:41)"
                )
            }
            // The close action hides the property list without selecting anything.
            i0_2.a({ activity.hidePropertyList() }, null, false, null, PropertyListLambdas.lambda1, actionsComposer, 24576, 14)
            if (n_2.G()) {
                n_2.R()
            }
        }
    }

    val pageContent = e0.c_2.b(composer, 1868627827, true) { contentComposer: k_2, contentChanged: Int ->
        if ((contentChanged and 0xb) == 2 && contentComposer.i()) {
            contentComposer.J()
        } else {
            if (n_2.G()) {
                n_2.S(
                    1868627827,
                    contentChanged,
                    -1,
                    "com.example.rentals.UI.view.form.list.property.PropertyList.<anonymous> (PropertyList.kt:45)"
                )
            }
            val modifierCompanion = androidx.compose.ui.d_2.a_5
            val modifier = q_2.k(
                S_2.f(modifierCompanion, S_2.c(0, contentComposer, 0, 1), false, null, false, 14, null),
                V0.h_2.g(16f), 0.0f, 2, null
            )
            // Scrollable column holding a spacer and the filterable property list
            contentComposer.z(-483455358)
            val columnMeasurePolicy = x.g_2.a(x.b_2.a.h(), i0.c_2.a.k(), contentComposer, 0)
            contentComposer.z(-1323940314)
            val compositeKeyHash = androidx.compose.runtime.i_2.a(contentComposer, 0)
            val currentCompositionLocalMap = contentComposer.p()
            val nodeCompanion = C0.g_2.s
            val nodeFactory = nodeCompanion.a()
            val skippableUpdate = A0.v_2.b(modifier)
            // i_2.c() is called when the composer's j() is not an e_2, before any node is created.
            if (contentComposer.j() !is androidx.compose.runtime.e_2) {
                androidx.compose.runtime.i_2.c()
            }
            contentComposer.G()
            // When f() is true a node is made with F(nodeFactory); otherwise q() is called
            // instead.
            if (contentComposer.f()) {
                contentComposer.F(nodeFactory)
            } else {
                contentComposer.q()
            }
            val updater = u1_2.a(contentComposer)
            u1_2.c(updater, columnMeasurePolicy, nodeCompanion.c())
            u1_2.c(updater, currentCompositionLocalMap, nodeCompanion.e())
            val setCompositeKeyHash = nodeCompanion.b()
            // The hash is written only when f() is true or the stored A() differs, which avoids
            // redundant writes.
            if (updater.f() || updater.A() != compositeKeyHash) {
                updater.r(compositeKeyHash)
                updater.n(compositeKeyHash, setCompositeKeyHash)
            }
            skippableUpdate.invoke(Q0_2.a(Q0_2.b(contentComposer)), contentComposer, 0)
            contentComposer.z(2058660585)
            x.P_2.a(t_2.i(modifierCompanion, V0.h_2.g(21f)), contentComposer, 6)
            FilterableList(
                propertyListScreen,
                t_2.f(modifierCompanion, 0.0f, 1, null),
                PropertyListLambdas.lambda2,
                true,
                null,
                e0.c_2.b(contentComposer, -143814194, true) { parentProperty: PropertyListItem, itemComposer: k_2, itemChanged: Int ->
                    if (n_2.G()) {
                        n_2.S(
                            -143814194,
                            itemChanged,
                            -1,
                            "com.example.rentals.UI.view.form.list.property.PropertyList.<anonymous>.<anonymous>.<anonymous> (PropertyList.kt:58)"
                        )
                    }
                    // The list is hidden before the id is selected.
                    val onPropertySelected = { id: String ->
                        activity.hidePropertyList()
                        activity.selectProperty(id)
                    }
                    // Reread for each item from the screen's filters; null when the stored value
                    // matches no PaymentFilter.
                    val selectedFilter = PaymentFilter.values().firstOrNull {
                        it.value == propertyListScreen.filters["Payment status"]
                    }
                    propertyListItem(parentProperty, onPropertySelected, selectedFilter, itemComposer, 8, 0)
                    if (n_2.G()) {
                        n_2.R()
                    }
                },
                contentComposer,
                200112,
                16
            )
            // These closing calls balance the z calls opened above for the column, so keep their
            // order when adding children.
            contentComposer.Q()
            contentComposer.u()
            contentComposer.Q()
            contentComposer.Q()
            if (n_2.G()) {
                n_2.R()
            }
        }
    }

    scaffoldWithTopBar(
        "Properties", topAppBarActions, null, null, 0L, 0L, false, null, pageContent,
        composer, 100663350, 252
    )
    if (n_2.G()) {
        n_2.R()
    }
    // Restart this composable with the same arguments on recomposition
    composer.k()?.a { nextComposer: k_2, _: Int ->
        PropertyList(activity, filter, nextComposer, E0_2.a(changed or 1), defaults)
    }
}
