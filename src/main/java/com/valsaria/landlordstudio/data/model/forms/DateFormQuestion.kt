/*
 * Form question whose answer is a LocalDate; it has no default date and no validator unless the
 * caller supplies them.
 */
package com.valsaria.landlordstudio.data.model.forms

import com.valsaria.landlordstudio.data.faults.application.ValidationError

import java.time.LocalDate

data class DateFormQuestion(
    override val type: FormQuestionType = FormQuestionType.Date,
    override val title: String,
    override val key: String,
    override val default: LocalDate? = null,
    override val validation: ((Any?) -> ValidationError?)? = null,
) : FormQuestion()
