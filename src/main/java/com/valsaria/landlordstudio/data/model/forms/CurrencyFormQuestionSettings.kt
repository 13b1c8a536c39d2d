/*
 * Holds the CurrencyFormQuestionType a CurrencyFormQuestion uses; it has no default, so callers
 * must choose one.
 */
package com.valsaria.landlordstudio.data.model.forms

data class CurrencyFormQuestionSettings(
    val type: CurrencyFormQuestionType
)
