/*
 * Holds options for a text input field, each with a default.
 */
package com.valsaria.landlordstudio.data.model.forms

import androidx.compose.ui.unit.Dp

/**
 * A null height leaves the field's size unset.
 */
data class TextFormQuestionSettings(
    val maxLines: Int = Int.MAX_VALUE,
    val height: Dp? = null,
    val enabled: Boolean = true,
    val autoCorrect: Boolean = true,
    )
