/*
 * Chip question with Chips type by default, options held in its settings, an optional icon
 * computed from all questions and form data, and an optional composable start icon.
 */
package com.valsaria.landlordstudio.data.model.forms

import graphics.Icon

data class MultiSelectChipFormQuestion(
    override val type: FormQuestionType = FormQuestionType.Chips,
    override val title: String,
    override val key: String,
    override val default: List<String>? = null,
    override val getIcon: ((allQuestions: List<FormQuestion>, formData: Any) -> Icon)? = null,
    val settings: MultiSelectQuestionSettings,
    val startIcon: (@androidx.compose.runtime.Composable () -> Unit)? = null,
) : FormQuestion()
