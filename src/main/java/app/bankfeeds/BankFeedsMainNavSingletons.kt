package app.bankfeeds

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object BankFeedsMainNavSingletons {
    /**
     * The key must equal the traceEventStart key inside BankFeedsMainNavLambda, so the two stay
     * paired.
     */
    val lambda2: (Composer, Int) -> Any? = composableLambdaInstance(-372967315, false, BankFeedsMainNavLambda)
}
