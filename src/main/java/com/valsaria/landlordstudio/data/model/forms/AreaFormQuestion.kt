/*
 * Form question whose answer is an Area; its type defaults to Area and it starts with no default
 * value.
 */
package com.valsaria.landlordstudio.data.model.forms

import com.valsaria.landlordstudio.data.model.listings.Area

data class AreaFormQuestion(
    override val type: FormQuestionType = FormQuestionType.Area,
    override val title: String,
    override val key: String,
    override val default: Area? = null,
) : FormQuestion()
