/*
 * Titled hint with body text and an icon, used as a question hint.
 */
package com.valsaria.landlordstudio.data.model.forms

import graphics.Icon

data class FormQuestionHint(
    val title: String,
    val content: String,
    val icon: Icon
)
