/*
 * Base form question: subclasses must supply title, key, default and type; other members default
 * to null.
 */
package com.valsaria.landlordstudio.data.model.forms

import graphics.Icon
import java.time.Instant

abstract class FormQuestion {
    abstract val title: String
    open val subtitle: FormQuestionSubtitle? = null
    abstract val key: String
    open val placeholder: String? = null
    abstract val default: Any?
    abstract val type: FormQuestionType
    open val questionHint: FormQuestionHint? = null
    /**
     * Nothing parameters let overrides use any two-argument function type, as
     * MultiSelectChipFormQuestion does.
     */
    open val getIcon: ((Nothing, Nothing) -> Any?)? = null
    open val validation: ((Nothing) -> Any?)? = null
}
