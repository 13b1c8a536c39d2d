/*
 * Envelope whose data field carries the whole list of transaction categories.
 */
package com.valsaria.landlordstudio.data.model.transactionCategories

data class TransactionCategoryResponseDtoIEnumerableApiResponse(val data: List<TransactionCategoryResponse>)
