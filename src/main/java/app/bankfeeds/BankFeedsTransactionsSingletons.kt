/*
 * Holds nine composable lambdas as fields of one object, each wrapped once by
 * composableLambdaInstance with its own integer key and tracking off, so callers reuse the same
 * instance on every composition.
 */
package app.bankfeeds

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object BankFeedsTransactionsSingletons {
    val lambda1: (Any?, Composer, Int) -> Any? = composableLambdaInstance(2118113337, false, UndoIgnoreButtonLambda)

    val lambda2: (Any?, Composer, Int) -> Any? = composableLambdaInstance(2038364755, false, ReconcileButtonLambda)

    val lambda3: (Any?, Composer, Int) -> Any? = composableLambdaInstance(-730102018, false, ReconcileOutlinedButtonLambda)

    val lambda4: (Any?, Composer, Int) -> Any? = composableLambdaInstance(-291824784, false, UnreconcileOutlinedButtonLambda)

    val lambda5: (Any?, Composer, Int) -> Any? = composableLambdaInstance(1041568035, false, DeleteIgnoreRowLambda)

    /**
     * Takes only the Composer and the changed flags, as do lambda8 and lambda9; the other six
     * first take one value of any type.
     */
    val lambda6: (Composer, Int) -> Any? = composableLambdaInstance(1827020837, false, PlaceholderContentLambda)

    val lambda7: (Any?, Composer, Int) -> Any? = composableLambdaInstance(1751796863, false, CancelTextButtonLambda)

    val lambda8: (Composer, Int) -> Any? = composableLambdaInstance(-1216316825, false, BackIconButtonLambda)

    val lambda9: (Composer, Int) -> Any? = composableLambdaInstance(1469163249, false, EmptyScreenPlaceholderLambda)
}
