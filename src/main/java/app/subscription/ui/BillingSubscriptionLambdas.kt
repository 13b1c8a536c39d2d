/*
 * Provides six shared composable bodies for a billing screen: one lays out a fixed-size box around
 * a progress indicator, and five take a RowScope and pass one text label each to TextKt.b. Each
 * public field wraps one nested singleton object through ComposableLambdaKt.c with its own integer
 * key, and that object's invoke repeats the key in its ComposerKt.S call. Every invoke takes the
 * same path. It tests the changed bits and composer.i(), then either runs its content between
 * ComposerKt.G()-guarded S and R calls or only calls composer.J().
 */
package app.subscription.ui

import A0.LayoutKt
import C0.ComposeUiNode
import K.ProgressIndicatorKt
import K.TextKt
import V0.Dp
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import ui.theme.ColorTokens
import e0.ComposableLambdaKt
import i0.Alignment
import x.RowScope

/**
 * The fields are initialized once with the object, so every caller that reads one of them gets the
 * same wrapped instance, not a new one per read.
 */
object BillingSubscriptionLambdas {
    /**
     * Wraps BillingContentLambda with the key -2133682312 and false. The same key is the first
     * argument of that object's ComposerKt.S call, and the two values match.
     */
    val billingContentLambda: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.c(
            -2133682312,
            false,
            BillingContentLambda,
        )

    /**
     * The five row-scoped fields from here on share this form. Each has a distinct key that its
     * object repeats in ComposerKt.S, and only the wrapped label object differs.
     */
    val contactUsButtonLambda: Function3<RowScope, Composer, Int, Unit> =
        ComposableLambdaKt.c(
            1524183801,
            false,
            ContactUsButtonLambda,
        )

    val secondContactUsButtonLambda: Function3<RowScope, Composer, Int, Unit> =
        ComposableLambdaKt.c(
            36403959,
            false,
            SecondContactUsButtonLambda,
        )

    val renewSubscriptionButtonLambda: Function3<RowScope, Composer, Int, Unit> =
        ComposableLambdaKt.c(
            1838511186,
            false,
            RenewSubscriptionButtonLambda,
        )

    val cancelSubscriptionButtonLambda: Function3<RowScope, Composer, Int, Unit> =
        ComposableLambdaKt.c(
            145999561,
            false,
            CancelSubscriptionButtonLambda,
        )

    val deleteAccountTextButtonLambda: Function3<RowScope, Composer, Int, Unit> =
        ComposableLambdaKt.c(
            913975957,
            false,
            DeleteAccountTextButtonLambda,
        )

    /**
     * A 100 dp box with a centered progress indicator, written out as the inlined Box layout.
     */
    internal object BillingContentLambda : Function2<Composer, Int, Unit> {
        override fun invoke(
            composer: Composer,
            changed: Int,
        ) {
            // Work is skipped in only one case: the masked changed bits equal exactly 0b10 and
            // composer.i() returns true. For changed = 2, 2 and 0b1011 gives 2, so composer.i()
            // decides. For changed = 0 or 3, the masked value is 0 or 3, which is not 2, so the
            // body runs and the short-circuit never calls composer.i().
            if (((changed and 0b1011) != 0b10 || !composer.i())) {
                // The S call here and the R call after the layout are each guarded by
                // ComposerKt.G(). S receives the same key as billingContentLambda plus a fixed
                // trace label.
                if (ComposerKt.G()) {
                    ComposerKt.S(
                        -2133682312,
                        changed,
                        -1,
                        "com.example.rentalapp.UI.view.form.subscription.ComposableSingletons\$BillingAndSubscriptionPageKt.lambda-1.<anonymous> (BillingAndSubscriptionPage.kt:66)",
                    )
                }
                val alignCenter = Alignment.a.e()
                val sizeModifier = SizeKt.r(Modifier.a_5, Dp.g(100))
                // This is the first of three composer.z calls with fixed keys (733328855,
                // -1323940314, 2058660585). Three composer.Q calls and one composer.u call come
                // later, all after the indicator, so the indicator call sits after every z and
                // before every Q.
                composer.z(733328855)
                val rememberBox = BoxKt.g(alignCenter, false, composer, 6)
                composer.z(-1323940314)
                val compositeKeyHash = ComposablesKt.a(composer, 0)
                val localMap = composer.p()
                val factory = ComposeUiNode.s.a()
                val materialize = LayoutKt.b(sizeModifier)
                // When composer.j() is not an Applier, ComposablesKt.c() is called before any node
                // work. Otherwise this step does nothing.
                if (!(composer.j() is Applier<*>)) {
                    ComposablesKt.c()
                }
                composer.G()
                // There are two paths here. When composer.f() is true, the factory from
                // ComposeUiNode.s.a() is passed to composer.F. Otherwise composer.q() is called
                // and the factory is not used.
                if (composer.f()) {
                    composer.F(factory)
                } else {
                    composer.q()
                }
                val boxUpdater = Updater.a(composer)
                // Two Updater.c writes follow, each pairing a value with a ComposeUiNode.s member:
                // first the Box result with s.c(), then the map from composer.p() with s.e().
                Updater.c(
                    boxUpdater,
                    rememberBox,
                    ComposeUiNode.s.c(),
                )
                Updater.c(
                    boxUpdater,
                    localMap,
                    ComposeUiNode.s.e(),
                )
                val setCompositeKeyHash = ComposeUiNode.s.b()
                // r and n run when boxUpdater.f() is true or when boxUpdater.A() differs from the
                // held hash. For example, a stored 5 against a hash of 7 triggers both calls,
                // while 7 against 7 with f() false skips them.
                if (
                    boxUpdater.f() ||
                    boxUpdater.A() != compositeKeyHash
                ) {
                    boxUpdater.r(compositeKeyHash)
                    boxUpdater.n(compositeKeyHash, setCompositeKeyHash)
                }
                materialize.invoke(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0)
                composer.z(2058660585)
                val boxInstance = BoxScopeInstance.a
                ProgressIndicatorKt.b(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                composer.Q()
                composer.u()
                composer.Q()
                composer.Q()
                if (ComposerKt.G()) {
                    ComposerKt.R()
                }
            } else {
                // This branch is reached only when the gate above fails, and no layout, indicator
                // or trace call is made on it.
                composer.J()
            }
        }
    }

    /**
     * Label of the first "Contact Us" button.
     */
    internal object ContactUsButtonLambda : Function3<RowScope, Composer, Int, Unit> {
        override fun invoke(
            rowScope: RowScope,
            composer: Composer,
            changed: Int,
        ) {
            // The gate has the same shape as in BillingContentLambda, but with mask 0b1010001 and
            // target 0b10000. For changed = 16, 16 and 81 gives 16, so composer.i() decides. For
            // changed = 17, the masked value is 17 and the body runs. rowScope is never read.
            if (((changed and 0b1010001) != 0b10000 || !composer.i())) {
                if (ComposerKt.G()) {
                    ComposerKt.S(
                        1524183801,
                        changed,
                        -1,
                        "com.example.rentalapp.UI.view.form.subscription.ComposableSingletons\$BillingAndSubscriptionPageKt.lambda-2.<anonymous> (BillingAndSubscriptionPage.kt:200)",
                    )
                }
                // Passes the literal label first and default values everywhere else: nulls, 0L, 0
                // and false, then composer, 6, 0 and 131070. The second Contact Us object and the
                // renew and cancel objects repeat this call, changing only the string.
                TextKt.b(
                    "Contact Us",
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    6,
                    0,
                    131070,
                )
                if (ComposerKt.G()) {
                    ComposerKt.R()
                }
            } else {
                composer.J()
            }
        }
    }

    /**
     * Label of the second "Contact Us" button.
     */
    internal object SecondContactUsButtonLambda : Function3<RowScope, Composer, Int, Unit> {
        override fun invoke(
            rowScope: RowScope,
            composer: Composer,
            changed: Int,
        ) {
            if (((changed and 0b1010001) != 0b10000 || !composer.i())) {
                if (ComposerKt.G()) {
                    ComposerKt.S(
                        36403959,
                        changed,
                        -1,
                        "com.example.rentalapp.UI.view.form.subscription.ComposableSingletons\$BillingAndSubscriptionPageKt.lambda-3.<anonymous> (BillingAndSubscriptionPage.kt:227)",
                    )
                }
                // The call is the same as in ContactUsButtonLambda, text included. Only the key
                // and trace label in ComposerKt.S differ.
                TextKt.b(
                    "Contact Us",
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    6,
                    0,
                    131070,
                )
                if (ComposerKt.G()) {
                    ComposerKt.R()
                }
            } else {
                composer.J()
            }
        }
    }

    /**
     * Label of the "Renew Subscription" button.
     */
    internal object RenewSubscriptionButtonLambda : Function3<RowScope, Composer, Int, Unit> {
        override fun invoke(
            rowScope: RowScope,
            composer: Composer,
            changed: Int,
        ) {
            if (((changed and 0b1010001) != 0b10000 || !composer.i())) {
                if (ComposerKt.G()) {
                    ComposerKt.S(
                        1838511186,
                        changed,
                        -1,
                        "com.example.rentalapp.UI.view.form.subscription.ComposableSingletons\$BillingAndSubscriptionPageKt.lambda-4.<anonymous> (BillingAndSubscriptionPage.kt:245)",
                    )
                }
                TextKt.b(
                    "Renew Subscription",
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    6,
                    0,
                    131070,
                )
                if (ComposerKt.G()) {
                    ComposerKt.R()
                }
            } else {
                composer.J()
            }
        }
    }

    /**
     * Label of the "Cancel Subscription" button.
     */
    internal object CancelSubscriptionButtonLambda : Function3<RowScope, Composer, Int, Unit> {
        override fun invoke(
            rowScope: RowScope,
            composer: Composer,
            changed: Int,
        ) {
            if (((changed and 0b1010001) != 0b10000 || !composer.i())) {
                if (ComposerKt.G()) {
                    ComposerKt.S(
                        145999561,
                        changed,
                        -1,
                        "com.example.rentalapp.UI.view.form.subscription.ComposableSingletons\$BillingAndSubscriptionPageKt.lambda-5.<anonymous> (BillingAndSubscriptionPage.kt:273)",
                    )
                }
                TextKt.b(
                    "Cancel Subscription",
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    6,
                    0,
                    131070,
                )
                if (ComposerKt.G()) {
                    ComposerKt.R()
                }
            } else {
                composer.J()
            }
        }
    }

    /**
     * Colored label of the "Delete Account" text button.
     */
    internal object DeleteAccountTextButtonLambda : Function3<RowScope, Composer, Int, Unit> {
        override fun invoke(
            rowScope: RowScope,
            composer: Composer,
            changed: Int,
        ) {
            if (((changed and 0b1010001) != 0b10000 || !composer.i())) {
                if (ComposerKt.G()) {
                    ComposerKt.S(
                        913975957,
                        changed,
                        -1,
                        "com.example.rentalapp.UI.view.form.subscription.ComposableSingletons\$BillingAndSubscriptionPageKt.lambda-6.<anonymous> (BillingAndSubscriptionPage.kt:286)",
                    )
                }
                // Unlike the other four labels, this call passes ColorTokens.destructiveColor() as
                // the third argument instead of 0L. Its trailing integers are 390 and 131066
                // rather than 6 and 131070.
                TextKt.b(
                    "Delete Account",
                    null,
                    ColorTokens.destructiveColor(),
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    390,
                    0,
                    131066,
                )
                if (ComposerKt.G()) {
                    ComposerKt.R()
                }
            } else {
                composer.J()
            }
        }
    }
}
