/*
 * Form question whose default answer is a String; among the question types here, only it can also
 * carry a hint and a subtitle.
 */
package com.valsaria.landlordstudio.data.model.forms

import com.valsaria.landlordstudio.data.faults.application.ValidationError

data class DropdownFormQuestion(
    override val type: FormQuestionType = FormQuestionType.Dropdown,
    override val title: String,
    override val key: String,
    override val default: String? = null,
    override val validation: ((Any?) -> ValidationError?)? = null,
    val settings: DropdownQuestionSettings,
    override val questionHint: FormQuestionHint? = null,
    override val subtitle: FormQuestionSubtitle? = null
) : FormQuestion()
