/*
 * Subtitle text for a question, with an optional icon.
 */
package com.valsaria.landlordstudio.data.model.forms

import graphics.Icon

data class FormQuestionSubtitle(val content: String, val icon: Icon? = null)
