package com.valsaria.landlordstudio.data.model.forms

/**
 * Question answered by flipping a switch.
 */
data class SwitchFormQuestion(
    override val type: FormQuestionType = FormQuestionType.Boolean,
    override val title: String,
    override val subtitle: FormQuestionSubtitle? = null,
    override val key: String,
    override val default: String? = null,
) : FormQuestion()
