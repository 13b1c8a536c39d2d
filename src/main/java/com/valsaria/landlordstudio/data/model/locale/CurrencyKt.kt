/*
 * Formats nullable BigDecimal amounts as currency text, with null giving "". One overload picks a
 * JVM locale for a given currency, and the other prefixes the app's configured symbol.
 */
@file:JvmName("CurrencyKt")

package com.valsaria.landlordstudio.data.model.locale

import app.landlord.ui.AppSettings

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat

fun BigDecimal?.formatCurrency(currency: Currency): String {
    if (this == null) return ""
    // currency.name must be a currency code the JVM knows, or getInstance throws.
    val jCurrency = java.util.Currency.getInstance(currency.name)
    // Uses the first locale whose currency formatter matches, so separators and symbol placement
    // follow that locale; if none matches, the result is "".
    val jCurrencyLocale = NumberFormat.getAvailableLocales().firstOrNull {
        val cr = NumberFormat.getCurrencyInstance(it).currency
        cr == jCurrency
    }
    return jCurrencyLocale?.let {
        NumberFormat.getCurrencyInstance(it)
    }?.format(this) ?: ""
}

/**
 * Prefixes AppSettings.getCurrencySymbol(), e.g. 1234.56 gives "$1,234.56", or "¥1,235" after rounding.
 */
fun BigDecimal?.formatCurrency(): String {
    if (this == null) return ""
    // Yen amounts are shown without decimal places
    return if (AppSettings.getCurrencySymbol().equals("¥", true)) {
        // DecimalFormat rounds HALF_EVEN by default, so 2.5 gives "2" and 3.5 gives "4".
        val format = "#,##0"
        AppSettings.getCurrencySymbol() + DecimalFormat(format).format(this)
    } else {
        val format = "#,##0.00"
        AppSettings.getCurrencySymbol() + DecimalFormat(format).format(this)
    }
}
