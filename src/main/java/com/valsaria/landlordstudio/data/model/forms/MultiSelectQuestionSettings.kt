/*
 * Wraps the option list for a multi-select chip question.
 */
package com.valsaria.landlordstudio.data.model.forms

data class MultiSelectQuestionSettings(
    val options: List<String>,
)
