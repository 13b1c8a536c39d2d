/*
 * Backs a two-field form for a listing's title and description. The questions getter describes
 * each text field and its key, fetchFromId reads the current value for a key, and copyWithId
 * returns an updated immutable copy for that key. The keys in questions must match the strings
 * handled in both when blocks, or edits to that field are dropped and reads of it return null.
 * Gson maps the two properties through their SerializedName annotations.
 */
package com.valsaria.landlordstudio.data.model.listings

import androidx.compose.ui.unit.dp
import com.google.gson.annotations.SerializedName
import com.valsaria.landlordstudio.data.faults.application.ValidationError
import com.valsaria.landlordstudio.data.model.forms.FormData
import com.valsaria.landlordstudio.data.model.forms.FormQuestion
import com.valsaria.landlordstudio.data.model.forms.TextFormQuestion
import com.valsaria.landlordstudio.data.model.forms.TextFormQuestionSettings

data class PropertyListingSummaryRequest(
    @SerializedName("description") val description: String?,
    @SerializedName("title") val title: String?,
) : FormData<PropertyListingSummaryRequest>() {


    override fun copyWithId(
        id: String,
        value: Any
    ): PropertyListingSummaryRequest {
        // Unknown keys and values that are not String return this unchanged, so a field cannot be
        // set back to null here; an empty string is the only way to blank it.
        return when (id) {
            "title" -> {
                if (value is String) {
                    copy(title = value)
                } else {
                    this
                }
            }

            "description" -> {
                if (value is String) {
                    copy(description = value)
                } else {
                    this
                }
            }

            else -> {
                this
            }
        }
    }

    override fun fetchFromId(id: String): Any? {
        return when (id) {
            "title" -> title
            "description" -> description
            else -> {
                null
            }
        }
    }

    /**
     * Built anew on each read. Both validators accept any non-empty string, so a lone space passes
     * while an empty or null value yields the required-field error.
     */
    override val questions: List<FormQuestion> get() {
        return listOf(
            TextFormQuestion(
                title = "Title",
                settings = TextFormQuestionSettings(),
                key = "title",
                validation = {
                    if (it is String && it.isNotEmpty()) {
                        null
                    } else {
                        ValidationError("Title is required")
                    }
                }
            ),
            TextFormQuestion(
                title = "Description",
                settings = TextFormQuestionSettings(height = 150.dp),
                key = "description",
                validation = {
                    if (it is String && it.isNotEmpty()) {
                        null
                    } else {
                        ValidationError("Description is required")
                    }
                }
            )
        )
    }
}
