/*
 * Kinds of input a form question declares through its type property.
 */
package com.valsaria.landlordstudio.data.model.forms

enum class FormQuestionType {
    Text,
    Decimal,
    Currency,
    Dropdown,
    Date,
    Area,
    Chips,
    Boolean,
    Images
}
