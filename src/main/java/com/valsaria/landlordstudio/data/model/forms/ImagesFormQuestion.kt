/*
 * Image question with type Images by default; callers must supply deleteImage, which takes an
 * image string.
 */
package com.valsaria.landlordstudio.data.model.forms

data class ImagesFormQuestion(
    override val type: FormQuestionType = FormQuestionType.Images,
    override val title: String,
    override val key: String,
    override val default: String? = null,
    val deleteImage: (imageUri: String) -> Unit,
) : FormQuestion()
