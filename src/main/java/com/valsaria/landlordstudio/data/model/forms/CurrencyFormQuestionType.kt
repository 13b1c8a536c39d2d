/*
 * The two variants, BIG and STANDARD, chosen through CurrencyFormQuestionSettings for currency
 * questions.
 */
package com.valsaria.landlordstudio.data.model.forms

enum class CurrencyFormQuestionType {
    BIG,
    STANDARD
}
