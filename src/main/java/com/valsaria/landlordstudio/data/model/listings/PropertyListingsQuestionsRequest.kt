/*
 * Tracks which prescreening questions are selected for a listing, showing every possible question
 * as an on/off switch. Form keys take the form "questions_<id>", which ties each switch to an
 * entry in both lists. Changes return a new copy rather than altering this instance.
 */
package com.valsaria.landlordstudio.data.model.listings

import annotations.PropertyListAdapter
import com.google.gson.annotations.SerializedName
import com.valsaria.landlordstudio.data.model.forms.FormData
import com.valsaria.landlordstudio.data.model.forms.FormQuestion
import com.valsaria.landlordstudio.data.model.forms.SwitchFormQuestion
import com.valsaria.landlordstudio.data.model.prescreeningQuestions.QuestionsResponseDto

data class PropertyListingsQuestionsRequest(
    @SerializedName("questionIds")
    val listingQuestions: List<QuestionsResponseDto>,
    @PropertyListAdapter
    val possibleQuestions: List<QuestionsResponseDto>
) : FormData<PropertyListingsQuestionsRequest>() {
    override fun copyWithId(id: String, value: Any): PropertyListingsQuestionsRequest {
        val allFields = possibleQuestions.map { "questions_${it.id}" }
        // Only boolean switch values for known questions change the selection
        if (id !in allFields || value !is Boolean) return this
        return when {
            // Appends the matching possible question; listOfNotNull drops a missing match.
            value == true -> copy(
                listingQuestions = listingQuestions + listOfNotNull(possibleQuestions.firstOrNull { "questions_${it.id}" == id })
            )
            else -> copy(
                listingQuestions = listingQuestions.filter { "questions_${it.id}" != id }
            )
        }
    }

    override fun fetchFromId(id: String): Any? {
        val allFields = listingQuestions.map { "questions_${it.id}" }
        // Returns true for a selected question's key and null for any other key, including
        // possible questions that are not selected.
        return when (id in allFields) {
            true -> listingQuestions.any { "questions_${it.id}" == id }
            else -> null
        }
    }

    /**
     * Uses the same key format that copyWithId and fetchFromId match against.
     */
    override val questions: List<FormQuestion> get() {
        return possibleQuestions.map { question ->
            SwitchFormQuestion(
                key = "questions_${question.id}",
                title = question.text
            )
        }
    }
}
