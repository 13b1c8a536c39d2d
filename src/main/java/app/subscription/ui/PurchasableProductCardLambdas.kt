/*
 * Provides two shared composable bodies that each pass one icon to IconKt.b. The two differ only
 * in whether the icon value comes from m0_2.a or d_2.a applied to Icons.a.a(). Each field wraps
 * its nested object through ComposableLambdaKt.c with a fixed key, and that object's ComposerKt.S
 * call repeats the key. Each invoke calls only composer.J() when the changed-bit test and
 * composer.i() direct it there.
 */
package app.subscription.ui

import L.Icons
import P.d_2
import P.m0_2
import V.IconKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import e0.ComposableLambdaKt

object PurchasableProductCardLambdas {
    /**
     * The field is built once with the object and wraps PurchasableProductCardLambda1 with the key
     * -1025077895, the same first argument its ComposerKt.S call uses.
     */
    val purchasableProductCardLambda1: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.c(
            -1025077895,
            false,
            PurchasableProductCardLambda1,
        )

    val purchasableProductCardLambda2: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.c(
            -2018477854,
            false,
            PurchasableProductCardLambda2,
        )

    /**
     * Icon without content description, drawn from the default icon set.
     */
    internal object PurchasableProductCardLambda1 : Function2<Composer, Int, Unit> {
        override fun invoke(
            composer: Composer,
            changed: Int,
        ) {
            // The gate matches the billing content lambda. For changed = 2, 2 and 0b1011 equals
            // 0b10, so composer.i() chooses between the body and composer.J(). Any other masked
            // value, such as 0 or 3, runs the body.
            if (((changed and 0b1011) != 0b10 || !composer.i())) {
                if (ComposerKt.G()) {
                    ComposerKt.S(
                        -1025077895,
                        changed,
                        -1,
                        "com.example.rentalapp.UI.view.form.subscription.ComposableSingletons\$PurchasableProductCardKt.lambda-1.<anonymous> (PurchasableProductCard.kt:188)",
                    )
                }
                // Passes m0_2.a(Icons.a.a()) as the icon, with 48 and 12 as the last two integers.
                // PurchasableProductCardLambda2 makes the same call with d_2.a instead.
                IconKt.b(
                    m0_2
                        .a(Icons.a.a()),
                    null,
                    null,
                    0L,
                    composer,
                    48,
                    12,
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
     * Second icon without content description, drawn from the default icon set.
     */
    internal object PurchasableProductCardLambda2 : Function2<Composer, Int, Unit> {
        override fun invoke(
            composer: Composer,
            changed: Int,
        ) {
            if (((changed and 0b1011) != 0b10 || !composer.i())) {
                if (ComposerKt.G()) {
                    ComposerKt.S(
                        -2018477854,
                        changed,
                        -1,
                        "com.example.rentalapp.UI.view.form.subscription.ComposableSingletons\$PurchasableProductCardKt.lambda-2.<anonymous> (PurchasableProductCard.kt:197)",
                    )
                }
                IconKt.b(
                    d_2
                        .a(Icons.a.a()),
                    null,
                    null,
                    0L,
                    composer,
                    48,
                    12,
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
