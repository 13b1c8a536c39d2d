package app.ui.form

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import com.valsaria.landlordstudio.data.model.Address

/** The shape of the address form: its fields, how they are laid out, and what a complete address meets. */
object FormUiState {

    /** One field of the address form: how it reads and writes the address and what its value must pass. */
    class AddressElement(
        val title: String?,
        val hint: String? = null,
        private val read: (Address) -> String,
        private val write: (String, Address) -> Address,
        private val checks: List<(String?) -> Boolean> = emptyList(),
        val options: List<String>? = null,
        val keyboardType: KeyboardType = KeyboardType.Text,
        private val dropdown: Boolean = false,
        private val halfWidth: Boolean = false,
        private val manualSearchable: Boolean = true,
    ) {
        val keyboardOptions: KeyboardOptions
            get() = KeyboardOptions(keyboardType = keyboardType, imeAction = ImeAction.Next)

        fun fieldValue(address: Address): String = read(address)
        fun applyValue(value: String, address: Address): Address = write(value, address)
        fun isValid(address: Address): Boolean = checks.all { it(read(address)) }
        fun isDropdown() = dropdown
        fun isHalfWidth() = halfWidth
        fun isManualSearchable() = manualSearchable

        /** The field's checks as rules on a whole address. */
        fun rules(): List<AddressRule> = checks.map { check -> AddressRule { check(read(it)) } }
    }

    class AddressLayout(val elements: List<AddressElement>)

    fun interface AddressRule {
        fun matches(address: Address): Boolean
    }

    class AddressValidation(val rules: List<AddressRule>)

    /** A country's address form: the fields shown and the rules a complete address meets. */
    interface FullAddressState {
        val layout: AddressLayout
        val validation: AddressValidation
    }
}
