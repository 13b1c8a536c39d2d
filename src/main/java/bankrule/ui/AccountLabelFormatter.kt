/*
 * Returns the first non-null of name, providerAccountName and mask as the label, or an empty
 * string when all three are null.
 */
package bankrule.ui

import com.valsaria.landlordstudio.data.model.bankAccounts.BankAccountDto

// OBJECT AccountLabelFormatter
// Responsibility: Format bank account labels for the filter dropdown.
internal object AccountLabelFormatter : Function1<BankAccountDto,String?> {
    override fun invoke(bankAccount: BankAccountDto): String {
        var name = bankAccount.name
        // Only null falls through, so an empty but non-null name is returned as it is.
        if (name == null) {
            name = bankAccount.providerAccountName
            if (name == null) {
                name = bankAccount.mask
                if (name == null) {
                    name = ""
                }
            }
        }
        return name
    }
}
