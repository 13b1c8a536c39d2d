package com.valsaria.landlordstudio.data.model.forms

import com.valsaria.landlordstudio.data.faults.application.ValidationError

/**
 * Contains controls for text-based input by the user, including an optional validation function.
 */
data class TextFormQuestion(
    override val type: FormQuestionType = FormQuestionType.Text,
    override val title: String,
    override val key: String,
    override val default: String? = null,
    override val placeholder: String? = null,
    override val validation: ((String?) -> ValidationError?)? = null,
    /**
     * Controls max lines and size of this question's text input field.
     */
    val settings: TextFormQuestionSettings,
    ) : FormQuestion()
