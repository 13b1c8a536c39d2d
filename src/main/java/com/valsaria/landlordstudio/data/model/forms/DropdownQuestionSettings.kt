/*
 * Holds dropdown options, an optional function deriving options from the question list and form
 * data, and multi-select and enabled flags.
 */
package com.valsaria.landlordstudio.data.model.forms

data class DropdownQuestionSettings(
    val options: List<String>,
    val filterByProperty: ((questions: List<FormQuestion>, formData: Any) -> List<String>)? = null,
    val canSelectMultiple: Boolean = false,
    val enabled: Boolean = true,
    val showOnProperty: ((property: com.valsaria.landlordstudio.data.model.Property, value: String) -> Boolean)? = null,
)
