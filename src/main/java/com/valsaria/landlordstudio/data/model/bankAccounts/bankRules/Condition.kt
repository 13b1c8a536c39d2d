/*
 * Models one editable bank rule condition as an immutable value: the copy helpers return new
 * instances as a form changes the field, operator or value, and the validity checks report whether
 * all three are set. The choice methods tie the allowed operators to the chosen field, and an
 * Amount value round-trips through CurrencyValue as its string input.
 */
package com.valsaria.landlordstudio.data.model.bankAccounts.bankRules

import com.google.gson.annotations.SerializedName
import com.valsaria.landlordstudio.data.model.locale.formatCurrency

import ui.form.CurrencyValue

data class Condition(
    @SerializedName("field")
    val field: BankRuleField?,
    @SerializedName("operator")
    val operator: ConditionOperator?,
    @SerializedName("value")
    val value: String?,
) {
    fun copyWithValue(value: CurrencyValue?): Condition {
        return this.copy(value = value?.stringInput)
    }

    fun copyWithValue(value: String?): Condition {
        return this.copy(value = value)
    }

    /**
     * Changing the field clears operator and value, because the old operator may not be among the
     * new field's choices, e.g. Contains after switching from Description to Amount.
     */
    fun copyWithField(field: BankRuleField?): Condition {
        return this.copy(
            operator = null,
            value = null,
            field = field,
        )
    }

    fun copyWithOperator(operator: ConditionOperator?): Condition {
        return this.copy(operator = operator)
    }

    fun hasValidField(): Boolean {
        return this.field != null
    }

    fun hasValidOperator(): Boolean {
        return this.operator != null
    }

    /**
     * Null and the empty string are both invalid, while whitespace counts as a value.
     */
    fun hasValidValue(): Boolean {
        return !this.value.isNullOrEmpty()
    }

    fun isValidCondition(): Boolean {
        return this.hasValidField() && this.hasValidValue() && this.hasValidOperator()
    }

    fun getFieldChoices(): List<BankRuleField> {
        return listOf(BankRuleField.Description, BankRuleField.Amount)
    }

    /**
     * Returns null when no field is set or for TransactionType, so callers must handle having no
     * operator list.
     */
    fun getOperatorChoices(): List<ConditionOperator>? {
        return when (field) {
            BankRuleField.Description, BankRuleField.Reference -> listOf(
                ConditionOperator.Contains,
                ConditionOperator.Equal
            )

            BankRuleField.Amount -> listOf(
                ConditionOperator.Equal,
                ConditionOperator.GreaterThanOrEqual,
                ConditionOperator.LessThanOrEqual
            )

            BankRuleField.TransactionType -> null
            null -> null
        }
    }

    /**
     * Null for non-Amount fields; a missing Amount value becomes a CurrencyValue built from the
     * empty string.
     */
    fun getValueCurrencyValue(): CurrencyValue? {
        return if (field == BankRuleField.Amount) {
            CurrencyValue(value ?: "")
        } else {
            null
        }
    }

    override fun toString(): String {
        val displayField = this.field?.displayValue
        val displayOperator = this.operator?.displayValue

        // Amounts are shown formatted as currency when they parse as a number
        val displayValue = if (this.field == BankRuleField.Amount && this.value != null) {
            val decimalValue = this.value.toBigDecimalOrNull()
            decimalValue?.formatCurrency() ?: this.value
        } else {
            this.value
        }

        return "$displayField $displayOperator $displayValue"
    }
}
