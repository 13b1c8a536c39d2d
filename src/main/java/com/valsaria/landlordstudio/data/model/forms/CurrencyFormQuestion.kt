/*
 * Form question for a currency amount, with an optional placeholder and validator, and required
 * settings that pick BIG or STANDARD.
 */
package com.valsaria.landlordstudio.data.model.forms

import com.valsaria.landlordstudio.data.faults.application.ValidationError

import ui.form.CurrencyValue

data class CurrencyFormQuestion(
    override val type: FormQuestionType = FormQuestionType.Currency,
    override val title: String,
    override val key: String,
    override val default: CurrencyValue? = null,
    override val placeholder: String? = null,
    override val validation: ((Any?) -> ValidationError?)? = null,
    val settings: CurrencyFormQuestionSettings,
) : FormQuestion()
