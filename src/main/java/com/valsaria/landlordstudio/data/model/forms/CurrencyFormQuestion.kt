package com.valsaria.landlordstudio.data.model.forms

import ui.form.CurrencyValue

/**
 * Settings has no default, so every currency question must name a CurrencyFormQuestionType.
 */
data class CurrencyFormQuestion(
    override val type: FormQuestionType = FormQuestionType.Currency,
    override val title: String,
    override val key: String,
    override val default: CurrencyValue?,
    override val placeholder: String? = null,
    override val validation: ((Any?) -> ValidationResult?)? = null,
    val settings: CurrencyFormQuestionSettings,
) : FormQuestion()
