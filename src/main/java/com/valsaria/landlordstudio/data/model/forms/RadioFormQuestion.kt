/*
 * Describes a form question whose answer is a list of strings, typed as Chips unless another type
 * is passed.
 */
package com.valsaria.landlordstudio.data.model.forms

/**
 * Settings has no default, so every instance must be given one.
 */
data class RadioFormQuestion(
    override val type: FormQuestionType = FormQuestionType.Chips,
    override val title: String,
    override val key: String,
    override val default: List<String>? = null,
    override val getIcon: ((List<String>, Int) -> Int?)? = null,
    override val questionHint: FormQuestionHint? = null,
    val settings: MultiSelectQuestionSettings,
    ) : FormQuestion()
