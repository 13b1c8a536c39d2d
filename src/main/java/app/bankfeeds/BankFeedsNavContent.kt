/*
 * Builds a single-route navigation host for one bank account out of three nested function objects
 * and a coroutine body. vm and onBack are handed down from the outermost object.
 * BankFeedsNavContent turns the scaffold padding into a modifier and passes navController, the
 * start route and a SingleAccountNavGraph to M2.k_2.b. SingleAccountNavGraph registers
 * "singleBankAccountView" with a SingleAccountRouteContent as its content. That content starts
 * ClearSelectedTransactionEffect and lays out a box around AccountTransactionsListPage. In each
 * class, the untyped invoke casts its arguments, forwards them to a typed overload and returns
 * G_2.a.
 */
package app.bankfeeds

import U7.G_2
import U7.s_2
import androidx.compose.runtime.J_2
import androidx.compose.runtime.Q0_2
import androidx.compose.runtime.i_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.u1_2
import androidx.navigation.j_2
import androidx.navigation.u_2
import androidx.navigation.w_2
import h8.a_2
import h8.l_2
import h8.p_2
import h8.q_2
import h8.r_2
import kotlin.jvm.internal.v_2
import kotlinx.coroutines.K_2
import app.onboarding.ReconciliationViewModel
import x.E_2

/**
 * Content lambda of BankFeedsTransactionNav: a NavHost, padded by the scaffold's insets,
 * that starts at the single bank account view.
 */
internal class BankFeedsNavContent(
    private val navController: w_2,
    private val vm: ReconciliationViewModel,
    private val onBack: a_2,
) : v_2(3), q_2 {

    override fun invoke(padding: Any?, composer: Any?, changed: Any?): Any? {
        invoke(padding as E_2, composer as k_2, (changed as Number).toInt())
        return G_2.a
    }

    fun invoke(
        it: E_2,
        composer: k_2,
        changed: Int,
    ) {
        var dirty = changed
        // When the low changed bits say nothing about the padding, composer.R(it) is asked, and
        // its answer is folded in as 4 or 2 so the skip test below can see it.
        if ((dirty and 0xe) == 0) {
            dirty = dirty or if (composer.R(it)) 4 else 2
        }
        // If the masked dirty value equals 18 and composer.i() is true, the body is skipped
        // through composer.J(); otherwise the content is rebuilt.
        if ((dirty and 0x5b) == 18 && composer.i()) {
            composer.J()
        } else {
            // Trace start and end are both guarded by n_2.G() and use key 1669105251, so they must
            // stay paired.
            if (n_2.G()) {
                n_2.S(
                    1669105251,
                    dirty,
                    -1,
                    "com.example.rentals.UI.view.form.cynoLix.CynoLixTransactionNav.<anonymous>.<anonymous> (CynoLixTransactionsPage.kt:173)",
                )
            }
            val paddingModifier = androidx.compose.foundation.layout.q_2.h(
                androidx.compose.foundation.layout.t_2.f(androidx.compose.ui.d_2.a_5, 0.0f, 1, null),
                it,
            )
            // The start route string matches the one SingleAccountNavGraph registers; change both
            // together.
            M2.k_2.b(
                navController,
                "singleBankAccountView",
                paddingModifier,
                null,
                null,
                null,
                null,
                null,
                null,
                SingleAccountNavGraph(vm, onBack),
                composer,
                56,
                504,
            )
            if (n_2.G()) {
                n_2.R()
            }
        }
    }
}

/** Builds the navigation graph with the single bank account route. */
internal class SingleAccountNavGraph(
    private val vm: ReconciliationViewModel,
    private val onBack: a_2,
) : v_2(1), l_2 {

    override fun invoke(builder: Any?): Any? {
        invoke(builder as u_2)
        return G_2.a
    }

    fun invoke(navHost: u_2) {
        // The route content is wrapped with key -318899515, which is the key
        // SingleAccountRouteContent uses for its trace event; change both together.
        M2.i_2.b(
            navHost,
            "singleBankAccountView",
            null,
            null,
            null,
            null,
            null,
            null,
            e0.c_2.c(-318899515, true, SingleAccountRouteContent(vm, onBack)),
            126,
            null,
        )
    }
}

/** Content of the single bank account route: clears the selection and shows the account's transactions. */
internal class SingleAccountRouteContent(
    private val vm: ReconciliationViewModel,
    private val onBack: a_2,
) : v_2(4), r_2 {

    override fun invoke(scope: Any?, entry: Any?, composer: Any?, changed: Any?): Any? {
        invoke(scope as r.b_2, entry as j_2, composer as k_2, (changed as Number).toInt())
        return G_2.a
    }

    fun invoke(
        composableScope: r.b_2,
        it: j_2,
        composer: k_2,
        changed: Int,
    ) {
        if (n_2.G()) {
            n_2.S(
                -318899515,
                changed,
                -1,
                "com.example.rentals.UI.view.form.cynoLix.CynoLixTransactionNav.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CynoLixTransactionsPage.kt:181)",
            )
        }
        // A new effect with no completion is handed over. Its create method makes a fresh copy
        // bound to whatever completion it is given, so vm is carried into each run.
        J_2.d(null, ClearSelectedTransactionEffect(vm, null), composer, 70)
        val modifier = androidx.compose.foundation.layout.t_2.f(androidx.compose.ui.d_2.a_5, 0.0f, 1, null)
        // Uses the same keys, 733328855, -1323940314 and 2058660585, in the same order as the Box
        // in BankFeedsMainNavLambda. The closing calls Q, u, Q, Q sit where that Box calls
        // endReplaceableGroup, endNode, endReplaceableGroup, endReplaceableGroup, so any change
        // must keep that pairing.
        composer.z(733328855)
        val measurePolicy = androidx.compose.foundation.layout.f_2.g(i0.c_2.a.o(), false, composer, 0)
        composer.z(-1323940314)
        val compositeKeyHash = i_2.a(composer, 0)
        val localMap = composer.p()
        val node = C0.g_2.s
        val nodeFactory = node.a()
        val boxContent = A0.v_2.b(modifier)
        if (composer.j() !is androidx.compose.runtime.e_2) {
            i_2.c()
        }
        composer.G()
        if (composer.f()) {
            composer.F(nodeFactory)
        } else {
            composer.q()
        }
        val updater = u1_2.a(composer)
        u1_2.c(updater, measurePolicy, node.c())
        u1_2.c(updater, localMap, node.e())
        val setCompositeKeyHash = node.b()
        // The key hash is applied only when updater.f() is true or the stored value differs, and
        // the stored value is refreshed before it is applied.
        if (updater.f() || updater.A() != compositeKeyHash) {
            updater.r(compositeKeyHash)
            updater.n(compositeKeyHash, setCompositeKeyHash)
        }
        boxContent.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
        composer.z(2058660585)
        val boxScope = androidx.compose.foundation.layout.h_2.a
        BankFeedsTransactionsPageKt.AccountTransactionsListPage(vm, onBack, composer, 8)
        composer.Q()
        composer.u()
        composer.Q()
        composer.Q()
        if (n_2.G()) {
            n_2.R()
        }
    }
}

/** Effect run when the route is entered: clears the selected transaction. */
internal class ClearSelectedTransactionEffect(
    private val vm: ReconciliationViewModel,
    completion: Y7.d_2?,
) : kotlin.coroutines.jvm.internal.l_2(2, completion), p_2 {

    private var label = 0

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return invoke(scope as K_2, completion as Y7.d_2)
    }

    fun invoke(scope: K_2, completion: Y7.d_2): Any? {
        // Each call builds a new instance through create and runs its body at once, with G_2.a as
        // the result.
        return (create(scope, completion) as ClearSelectedTransactionEffect).invokeSuspend(G_2.a)
    }

    override fun create(value: Any?, completion: Y7.d_2): Y7.d_2 {
        return ClearSelectedTransactionEffect(vm, completion)
    }

    override fun invokeSuspend(result: Any?): Any? {
        Z7.b_2.f()
        // label is never advanced, because the body has no suspension point, so a fresh instance
        // always passes this check.
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        s_2.b(result)
        // Runs each time the route's effect starts, so the account view opens with no transaction
        // selected.
        vm.setSelectedTransaction(null)
        return G_2.a
    }
}
