/*
 * One transaction category record pairing a display name, an optional value that may be null, and
 * its TransactionType.
 */
package com.valsaria.landlordstudio.data.model.transactionCategories

import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionType

data class TransactionCategoryResponse(val name: String, val value: String?, val categoryType: TransactionType)
