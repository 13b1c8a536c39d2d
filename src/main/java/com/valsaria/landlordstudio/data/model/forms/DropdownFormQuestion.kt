package com.valsaria.landlordstudio.data.model.forms

/**
 * Settings must be passed. Hint and subtitle stay null unless given. Default is a plain String.
 */
data class DropdownFormQuestion(
    override val type: FormQuestionType = FormQuestionType.Dropdown,
    override val title: String,
    override val key: String,
    override val default: String?,
    override val validation: ((Any?) -> ValidationResult?)? = null,
    val settings: DropdownQuestionSettings,
    override val questionHint: FormQuestionHint? = null,
    override val subtitle: FormQuestionSubtitle? = null
) : FormQuestion()
