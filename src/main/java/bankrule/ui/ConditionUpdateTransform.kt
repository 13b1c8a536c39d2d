/*
 * Wraps a condition-to-condition function and returns exactly what it returns for each condition
 * it is given.
 */
package bankrule.ui

import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.Condition
import kotlin.jvm.internal.Lambda

internal class ConditionUpdateTransform(private val update: (Condition) -> Condition) : Lambda<Condition>(1), Function1<Condition, Condition> {

    override fun invoke(updateCondition: Condition): Condition = update(updateCondition)
}
