/*
 * Base for self-typed form state whose values are read and updated by string id.
 */
package com.valsaria.landlordstudio.data.model.forms

abstract class FormData<T : FormData<T>> {

    abstract val questions: List<FormQuestion>

    abstract fun copyWithId(id: String, value: Any): T

    abstract fun fetchFromId(id: String): Any?

}
