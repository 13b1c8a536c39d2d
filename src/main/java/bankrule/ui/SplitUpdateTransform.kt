/*
 * Wraps a line-item update function and, for each line item it is given, returns whatever that
 * function returns.
 */
package bankrule.ui

import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.SuggestedLineItem
import kotlin.jvm.internal.Lambda

internal class SplitUpdateTransform(private val update: (SuggestedLineItem) -> SuggestedLineItem) : Lambda<SuggestedLineItem>(1), Function1<SuggestedLineItem, SuggestedLineItem> {

    override fun invoke(updateSplit: SuggestedLineItem): SuggestedLineItem = update(updateSplit)
}
