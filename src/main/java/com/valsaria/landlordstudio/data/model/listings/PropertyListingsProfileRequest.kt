/*
 * Holds a listing's contact details as a form. The questions getter describes three text fields,
 * fetchFromId reads a field by its form key, and copyWithId returns a copy with one field
 * replaced. The name is keyed contactName in the form, is held in the property name, and is
 * serialized as "name". The questions and both when blocks must therefore agree on contactName,
 * not name.
 */
package com.valsaria.landlordstudio.data.model.listings

import com.google.gson.annotations.SerializedName
import com.valsaria.landlordstudio.data.model.forms.FormData
import com.valsaria.landlordstudio.data.model.forms.FormQuestion
import com.valsaria.landlordstudio.data.model.forms.FormQuestionType
import com.valsaria.landlordstudio.data.model.forms.TextFormQuestion
import com.valsaria.landlordstudio.data.model.forms.TextFormQuestionSettings

data class PropertyListingsProfileRequest(
    @SerializedName("email") val email: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("phone") val phone: String?,
) : FormData<PropertyListingsProfileRequest>() {


    override fun copyWithId(
        id: String,
        value: Any
    ): PropertyListingsProfileRequest {
        // Only String values for the three known keys produce a copy. Any other id or value type
        // returns this, so a mismatched key discards the edit without any error.
        return when (id) {
            "contactName" -> {
                if (value is String) {
                    copy(name = value)
                } else {
                    this
                }
            }

            "phone" -> {
                if (value is String) {
                    copy(phone = value)
                } else {
                    this
                }
            }

            "email" -> {
                if (value is String) {
                    copy(email = value)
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
            "contactName" -> name
            "phone" -> phone
            "email" -> email
            else -> {
                null
            }
        }
    }

    /**
     * None of the three questions passes a validation lambda, so any text is accepted, and the
     * email field turns autocorrect off through its settings.
     */
    override val questions: List<FormQuestion> get() {
        return listOf(
            TextFormQuestion(
                FormQuestionType.Text,
                title = "Contact name",
                settings = TextFormQuestionSettings(),
                key = "contactName"
            ),
            TextFormQuestion(
                FormQuestionType.Text,
                title = "Phone",
                settings = TextFormQuestionSettings(),
                key = "phone"
            ),
            TextFormQuestion(
                FormQuestionType.Text,
                title = "Email",
                settings = TextFormQuestionSettings(autoCorrect = false),
                key = "email"
            )
        )
    }

}
