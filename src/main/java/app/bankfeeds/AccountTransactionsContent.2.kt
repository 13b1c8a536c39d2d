/*
 * Lays out the account transactions screen inside a constrained box. An outer column, held to the
 * box's viewport height and the given content padding, holds a pull-to-refresh box, which wraps a
 * content column: first a header column (a row with the account summary and toolbar, then the
 * pager header), then a box holding the transaction pager, with the refresh indicator added last.
 * ActiveTransactionCount supplies the pager's page count, and RefreshAccountAction runs on a pull.
 * One pager state and one remembered coroutine scope are created in the outer column, and both the
 * pager header and the pager receive them.
 */
package app.bankfeeds

import U7.G_2
import androidx.compose.runtime.J_2
import androidx.compose.runtime.Q0_2
import androidx.compose.runtime.i_2
import androidx.compose.runtime.k0_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.p1_2
import androidx.compose.runtime.u1_2
import androidx.compose.runtime.y_2
import accountsummary.AccountSummaryKt
import com.valsaria.landlordstudio.data.model.bankAccounts.BankAccountDto
import h8.a_2
import h8.q_2
import kotlin.jvm.internal.v_2
import theme.AppColors
import transactionlist.BankTransactionItem
import transactionlist.TransactionPagerKt
import app.onboarding.ReconciliationViewModel
import x.E_2
import x.L_2
import x.M_2
import x.N_2

/**
 * Content of the BoxWithConstraints in AccountTransactionsListPage: a pull-to-refresh box holding
 * the account header (summary, toolbar and pager header) above the transaction pager.
 */
internal class AccountTransactionsContent(
    private val contentPadding: E_2,
    private val vm: ReconciliationViewModel,
    private val transactions: List<BankTransactionItem>,
    private val bankAccount: BankAccountDto?,
    private val periodState: k0_2,
    private val loadingState: p1_2,
) : v_2(3), q_2 {

    /**
     * Untyped three-argument entry point. It casts the arguments to the box scope, the composer
     * and a Number holding the change flags, then forwards them to the typed overload below and
     * returns G_2.a. An argument of any other type fails the cast with a ClassCastException.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        invoke(scope as x.e_2, composer as k_2, (changed as Number).toInt())
        return G_2.a
    }

    fun invoke(
        boxScope: x.e_2,
        composer: k_2,
        changed: Int,
    ) {
        // The flags start as the caller's value. If none of the bits in 0xe are set, bit 4 or bit
        // 2 is added, depending on composer.R(boxScope). For example, changed 0 becomes 4 when R
        // returns true, or 2 when it returns false.
        var dirty = changed
        if ((dirty and 0xe) == 0) {
            dirty = dirty or if (composer.R(boxScope)) 4 else 2
        }
        // Worked case: with changed 16 and R false, dirty is 18, and 18 and 0x5b is 18. If
        // composer.i() is also true, only composer.J() runs and none of the layout below is built
        // on that pass. Any other bit within 0x5b, such as 4, sends control to the full body
        // instead.
        if ((dirty and 0x5b) == 18 && composer.i()) {
            composer.J()
        } else {
            // The same n_2.G() check appears again at the end of the body, so n_2.S here is paired
            // with n_2.R there.
            if (n_2.G()) {
                n_2.S(
                    -401925846,
                    dirty,
                    -1,
                    "com.example.rentals.UI.view.form.cynoLix.AccountTransactionsListPage.<anonymous>.<anonymous> (CynoLixTransactionsPage.kt:762)",
                )
            }
            // viewportHeight is the only value read from the box scope. It is combined with
            // contentPadding into the outer column's modifier.
            val viewportHeight = boxScope.g()
            val modifierCompanion = androidx.compose.ui.d_2.a_5
            val transactionsPage =
                androidx.compose.foundation.layout.q_2.h(
                    androidx.compose.foundation.layout.t_2.h(modifierCompanion, 0.0f, 1, null),
                    contentPadding,
                ).n(
                    androidx.compose.foundation.layout.t_2.i(modifierCompanion, viewportHeight),
                )

            // Outer column
            composer.z(-483455358)
            // arrangement, alignment and node are fetched once here and reused by all seven layout
            // blocks below. Columns use arrangement.h(), and the header row uses arrangement.g().
            val arrangement = x.b_2.a
            val verticalArrangement = arrangement.h()
            val alignment = i0.c_2.a
            val outerColumnPolicy = x.g_2.a(verticalArrangement, alignment.k(), composer, 0)
            composer.z(-1323940314)
            val outerColumnHash = i_2.a(composer, 0)
            val outerColumnLocals = composer.p()
            val node = C0.g_2.s
            val outerColumnFactory = node.a()
            val outerColumnContent = A0.v_2.b(transactionsPage)
            // Each of the seven blocks repeats this sequence: build a policy, take a hash and the
            // locals, check composer.j(), then call F(factory) when composer.f() is true or q()
            // otherwise. Next, the policy and locals are pushed through an updater, and the
            // block's content is invoked with flags 0.
            if (composer.j() !is androidx.compose.runtime.e_2) {
                i_2.c()
            }
            composer.G()
            if (composer.f()) {
                composer.F(outerColumnFactory)
            } else {
                composer.q()
            }
            val outerColumnUpdater = u1_2.a(composer)
            u1_2.c(outerColumnUpdater, outerColumnPolicy, node.c())
            u1_2.c(outerColumnUpdater, outerColumnLocals, node.e())
            val outerColumnSetHash = node.b()
            // The hash setter runs only when the updater reports f() or when its stored A()
            // differs from the new hash. An unchanged hash therefore skips the r and n calls.
            if (outerColumnUpdater.f() || outerColumnUpdater.A() != outerColumnHash) {
                outerColumnUpdater.r(outerColumnHash)
                outerColumnUpdater.n(outerColumnHash, outerColumnSetHash)
            }
            outerColumnContent.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
            composer.z(2058660585)
            val outerColumnScope = x.i_2.a
            // The page count is passed as an ActiveTransactionCount over the same transactions
            // list that PagerHeader and TransactionPager receive, so all three work from one list.
            val pagerState = C.D_2.j(0, 0.0f, ActiveTransactionCount(transactions), composer, 54, 0)

            // Remembered coroutine scope
            composer.z(773894976)
            composer.z(-492369756)
            // A value is read back from the composer. Only when it equals k_2.a.a() is a new y_2
            // built around J_2.j and handed to composer.r. Otherwise the cached value is reused,
            // and the cast two lines down requires it to be a y_2.
            var cached = composer.A()
            if (cached === k_2.a.a()) {
                val compositionScope = J_2.j(Y7.h_2.a, composer)
                val scopeHolder = y_2(compositionScope)
                composer.r(scopeHolder)
                cached = scopeHolder
            }
            composer.Q()
            // The scope taken from the holder is passed to PagerHeader, which is the only user of
            // coroutineScope in this method.
            val coroutineScope = (cached as y_2).a()
            composer.Q()

            // Both refreshState and the indicator at the end read vm.isRefreshing(), so the
            // gesture and the indicator follow one flag. A pull invokes RefreshAccountAction with
            // this screen's bankAccount.
            val refreshState =
                T.h_2.a(vm.isRefreshing(), RefreshAccountAction(vm, bankAccount), 0.0f, 0.0f, composer, 0, 12)
            val refreshModifier = T.e_2.d(modifierCompanion, refreshState, false, 2, null)

            // Pull-to-refresh box
            composer.z(733328855)
            // The refresh box is built with alignment.o() and false. Its scope, captured below, is
            // used only after all its children are closed, to place the indicator with
            // alignment.m().
            val refreshBoxPolicy = androidx.compose.foundation.layout.f_2.g(alignment.o(), false, composer, 0)
            composer.z(-1323940314)
            val refreshBoxHash = i_2.a(composer, 0)
            val refreshBoxLocals = composer.p()
            val refreshBoxFactory = node.a()
            val refreshBoxContent = A0.v_2.b(refreshModifier)
            if (composer.j() !is androidx.compose.runtime.e_2) {
                i_2.c()
            }
            composer.G()
            if (composer.f()) {
                composer.F(refreshBoxFactory)
            } else {
                composer.q()
            }
            val refreshBoxUpdater = u1_2.a(composer)
            u1_2.c(refreshBoxUpdater, refreshBoxPolicy, node.c())
            u1_2.c(refreshBoxUpdater, refreshBoxLocals, node.e())
            val refreshBoxSetHash = node.b()
            if (refreshBoxUpdater.f() || refreshBoxUpdater.A() != refreshBoxHash) {
                refreshBoxUpdater.r(refreshBoxHash)
                refreshBoxUpdater.n(refreshBoxHash, refreshBoxSetHash)
            }
            refreshBoxContent.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
            composer.z(2058660585)
            val refreshBoxScope: x.c_2 = androidx.compose.foundation.layout.h_2.a

            // Content column
            val contentColumnModifier = androidx.compose.foundation.layout.t_2.f(modifierCompanion, 0.0f, 1, null)
            // The content column fills the width through contentColumnModifier. Its children are
            // the header column, then the pager box, in that order.
            composer.z(-483455358)
            val contentColumnPolicy = x.g_2.a(arrangement.h(), alignment.k(), composer, 0)
            composer.z(-1323940314)
            val contentColumnHash = i_2.a(composer, 0)
            val contentColumnLocals = composer.p()
            val contentColumnFactory = node.a()
            val contentColumnContent = A0.v_2.b(contentColumnModifier)
            if (composer.j() !is androidx.compose.runtime.e_2) {
                i_2.c()
            }
            composer.G()
            if (composer.f()) {
                composer.F(contentColumnFactory)
            } else {
                composer.q()
            }
            val contentColumnUpdater = u1_2.a(composer)
            u1_2.c(contentColumnUpdater, contentColumnPolicy, node.c())
            u1_2.c(contentColumnUpdater, contentColumnLocals, node.e())
            val contentColumnSetHash = node.b()
            if (contentColumnUpdater.f() || contentColumnUpdater.A() != contentColumnHash) {
                contentColumnUpdater.r(contentColumnHash)
                contentColumnUpdater.n(contentColumnHash, contentColumnSetHash)
            }
            contentColumnContent.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
            composer.z(2058660585)

            // Header column
            val headerModifier =
                androidx.compose.foundation.c_2.d(modifierCompanion, AppColors.headerBackground(), null, 2, null)
            // The header column gets AppColors.headerBackground() through headerModifier. It holds
            // the header row first and PagerHeader second.
            composer.z(-483455358)
            val headerPolicy = x.g_2.a(arrangement.h(), alignment.k(), composer, 0)
            composer.z(-1323940314)
            val headerHash = i_2.a(composer, 0)
            val headerLocals = composer.p()
            val headerFactory = node.a()
            val headerContent = A0.v_2.b(headerModifier)
            if (composer.j() !is androidx.compose.runtime.e_2) {
                i_2.c()
            }
            composer.G()
            if (composer.f()) {
                composer.F(headerFactory)
            } else {
                composer.q()
            }
            val headerUpdater = u1_2.a(composer)
            u1_2.c(headerUpdater, headerPolicy, node.c())
            u1_2.c(headerUpdater, headerLocals, node.e())
            val headerSetHash = node.b()
            if (headerUpdater.f() || headerUpdater.A() != headerHash) {
                headerUpdater.r(headerHash)
                headerUpdater.n(headerHash, headerSetHash)
            }
            headerContent.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
            composer.z(2058660585)

            // Header row
            val centerVertically = alignment.i()
            val headerRowModifier = androidx.compose.foundation.layout.q_2.i(modifierCompanion, V0.h_2.g(16f))
            composer.z(693286680)
            // The header row passes flags 48 with centerVertically. The summary box and
            // AccountToolbar become its two children.
            val headerRowPolicy = L_2.a(arrangement.g(), centerVertically, composer, 48)
            composer.z(-1323940314)
            val headerRowHash = i_2.a(composer, 0)
            val headerRowLocals = composer.p()
            val headerRowFactory = node.a()
            val headerRowContent = A0.v_2.b(headerRowModifier)
            if (composer.j() !is androidx.compose.runtime.e_2) {
                i_2.c()
            }
            composer.G()
            if (composer.f()) {
                composer.F(headerRowFactory)
            } else {
                composer.q()
            }
            val headerRowUpdater = u1_2.a(composer)
            u1_2.c(headerRowUpdater, headerRowPolicy, node.c())
            u1_2.c(headerRowUpdater, headerRowLocals, node.e())
            val headerRowSetHash = node.b()
            if (headerRowUpdater.f() || headerRowUpdater.A() != headerRowHash) {
                headerRowUpdater.r(headerRowHash)
                headerRowUpdater.n(headerRowHash, headerRowSetHash)
            }
            headerRowContent.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
            composer.z(2058660585)

            // Account summary box
            val summaryModifier = androidx.compose.foundation.layout.t_2.z(
                M_2.c(N_2.a, modifierCompanion, 1.0f, false, 2, null),
                null,
                false,
                3,
                null,
            )
            // The summary box's modifier is built from M_2.c with 1.0f and then passed through
            // t_2.z. AccountSummary is its only child.
            composer.z(733328855)
            val summaryPolicy = androidx.compose.foundation.layout.f_2.g(alignment.o(), false, composer, 0)
            composer.z(-1323940314)
            val summaryHash = i_2.a(composer, 0)
            val summaryLocals = composer.p()
            val summaryFactory = node.a()
            val summaryContent = A0.v_2.b(summaryModifier)
            if (composer.j() !is androidx.compose.runtime.e_2) {
                i_2.c()
            }
            composer.G()
            if (composer.f()) {
                composer.F(summaryFactory)
            } else {
                composer.q()
            }
            val summaryUpdater = u1_2.a(composer)
            u1_2.c(summaryUpdater, summaryPolicy, node.c())
            u1_2.c(summaryUpdater, summaryLocals, node.e())
            val summarySetHash = node.b()
            if (summaryUpdater.f() || summaryUpdater.A() != summaryHash) {
                summaryUpdater.r(summaryHash)
                summaryUpdater.n(summaryHash, summarySetHash)
            }
            summaryContent.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
            composer.z(2058660585)
            // AccountSummary receives vm and the bare modifier companion, with flags 56 and 252.
            AccountSummaryKt.AccountSummary(vm, modifierCompanion, false, null, null, null, false, null, composer, 56, 252)
            // Each block is closed by Q, u, Q, Q in that order after its children. These four
            // calls close the summary box, so the toolbar that follows is a child of the header
            // row.
            composer.Q()
            composer.u()
            composer.Q()
            composer.Q()
            // The toolbar reads the period and loading values through readPeriod and readLoading
            // on every pass. Its action is an AccountToolbarAction built from vm and bankAccount.
            BankFeedsTransactionsPageKt.AccountToolbar(
                BankFeedsTransactionsPageKt.readPeriod(periodState),
                BankFeedsTransactionsPageKt.readLoading(loadingState),
                AccountToolbarAction(vm, bankAccount),
                vm.getToolbarState(),
                composer,
                4096,
            )
            // These calls close the header row, so PagerHeader below sits in the header column,
            // beneath the row.
            composer.Q()
            composer.u()
            composer.Q()
            composer.Q()
            // PagerHeader gets the shared pagerState, the transactions and the remembered
            // coroutineScope, with flags 576 and 8.
            TransactionPagerKt.PagerHeader(pagerState, transactions, coroutineScope, false, composer, 576, 8)
            // These calls close the header column, so the pager box that follows is the content
            // column's second child.
            composer.Q()
            composer.u()
            composer.Q()
            composer.Q()

            // Pager box
            val pagerBoxModifier = x.h_2.b(outerColumnScope, modifierCompanion, 1.0f, false, 2, null)
            // The pager box's modifier comes from x.h_2.b with outerColumnScope and 1.0f.
            // TransactionPager is its only child.
            composer.z(733328855)
            val pagerBoxPolicy = androidx.compose.foundation.layout.f_2.g(alignment.o(), false, composer, 0)
            composer.z(-1323940314)
            val pagerBoxHash = i_2.a(composer, 0)
            val pagerBoxLocals = composer.p()
            val pagerBoxFactory = node.a()
            val pagerBoxContent = A0.v_2.b(pagerBoxModifier)
            if (composer.j() !is androidx.compose.runtime.e_2) {
                i_2.c()
            }
            composer.G()
            if (composer.f()) {
                composer.F(pagerBoxFactory)
            } else {
                composer.q()
            }
            val pagerBoxUpdater = u1_2.a(composer)
            u1_2.c(pagerBoxUpdater, pagerBoxPolicy, node.c())
            u1_2.c(pagerBoxUpdater, pagerBoxLocals, node.e())
            val pagerBoxSetHash = node.b()
            if (pagerBoxUpdater.f() || pagerBoxUpdater.A() != pagerBoxHash) {
                pagerBoxUpdater.r(pagerBoxHash)
                pagerBoxUpdater.n(pagerBoxHash, pagerBoxSetHash)
            }
            pagerBoxContent.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
            composer.z(2058660585)
            // Each page is drawn by a TransactionPageContent built from vm, bankAccount and both
            // states. It is wrapped by e0.c_2.b under the key 1877482159, and
            // TransactionPageKey.INSTANCE is passed alongside, with flags 3520 and 0.
            TransactionPagerKt.TransactionPager(
                pagerState,
                transactions,
                e0.c_2.b(
                    composer,
                    1877482159,
                    true,
                    TransactionPageContent(vm, bankAccount, periodState, loadingState),
                ),
                TransactionPageKey.INSTANCE,
                composer,
                3520,
                0,
            )
            // These calls close the pager box. The next four close the content column.
            composer.Q()
            composer.u()
            composer.Q()
            composer.Q()
            composer.Q()
            composer.u()
            composer.Q()
            composer.Q()
            // The indicator is added only after the content column is closed, so it is the refresh
            // box's last child. It is placed through refreshBoxScope.h with alignment.m(), using
            // flags T.g_2.j shl 3 and 56.
            T.c_2.d(
                vm.isRefreshing(),
                refreshState,
                refreshBoxScope.h(modifierCompanion, alignment.m()),
                0L,
                0L,
                false,
                composer,
                T.g_2.j shl 3,
                56,
            )
            // These calls close the refresh box. The following four close the outer column, which
            // ends all seven blocks opened above.
            composer.Q()
            composer.u()
            composer.Q()
            composer.Q()
            composer.Q()
            composer.u()
            composer.Q()
            composer.Q()
            // This matches the n_2.S call at the start; both sides are guarded by n_2.G().
            if (n_2.G()) {
                n_2.R()
            }
        }
    }
}

/** Page count for the pager: the number of active items in the list. */
internal class ActiveTransactionCount(
    private val transactions: List<BankTransactionItem>,
) : v_2(0), a_2 {

    /**
     * The list is walked anew on every call. Items for which isActive() is true are copied into a
     * new list, and its size is returned. For example, 5 items with 2 inactive give 3 pages, and
     * an empty list gives 0.
     */
    override fun invoke(): Int {
        val active = ArrayList<BankTransactionItem>()
        for (transaction in transactions) {
            if (transaction.isActive()) {
                active.add(transaction)
            }
        }
        return active.size
    }
}

/** Pull-to-refresh action: selects the linked bank account, then refreshes. */
internal class RefreshAccountAction(
    private val vm: ReconciliationViewModel,
    private val bankAccount: BankAccountDto?,
) : v_2(0), a_2 {

    /**
     * Returns G_2.a after the refresh steps.
     */
    override fun invoke(): Any? {
        runRefresh()
        return G_2.a
    }

    fun runRefresh() {
        // The id is set before vm.refresh() is called. When bankAccount is null, null is passed as
        // the linked account id.
        vm.setLinkedBankAccountId(bankAccount?.linkedBankAccountId)
        vm.refresh()
    }
}
