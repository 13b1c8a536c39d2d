/*
 * Describes two address forms, one for the US and one for every other country, as constants of an
 * enum. Each constant gives a layout of elements, each with a label, a placeholder, a function
 * that reads the field from an Address, one that writes it back, optional checks, options and
 * width hints. Each constant also gives a validation list: whole-address rules on the core fields,
 * followed by every element's own rules. fromSearchValue chooses between the two by country code.
 */
package app.ui.form

import androidx.compose.ui.text.input.KeyboardType
import app.landlord.ui.AccountJsonParser
import app.landlord.ui.AppUtils
import com.valsaria.landlordstudio.data.model.Address
import app.ui.form.FormUiState.AddressElement
import app.ui.form.FormUiState.AddressLayout
import app.ui.form.FormUiState.AddressRule
import app.ui.form.FormUiState.AddressValidation

/** The address forms by country: US addresses (state list, ZIP code) and all others. */
object AddressState {

    /**
     * Marks the types that give a layout and a validation through FormUiState.FullAddressState.
     */
    interface AddressSearchState : FormUiState.FullAddressState

    /** An enum, so the chosen form keeps in saved state. */
    enum class SearchStates : AddressSearchState {
        US {
            override val layout = AddressLayout(
                listOf(
                    AddressElement("Address Line 2", "Apartment, suite, unit", AddressLine2OrEmpty::map, AddressLine2Copier::copy,
                        listOf(NoSpecialCharactersCheckB::test, NotLengthOver50Check::test)),
                    AddressElement("City", "Enter city", CityOrEmpty::map, CityCopier::copy,
                        listOf(NotBlankCheckB::test, NoSpecialCharactersCheck::test)),
                    AddressElement("State", "Select state", StateOrEmpty::map, StateCopier::copy,
                        listOf(NotBlankCheckC::test, KnownValueCheck::test), options = AppUtils.getStates(),
                        dropdown = true, halfWidth = true),
                    AddressElement("ZIP Code", "Enter ZIP code", PostcodeOrEmpty::map, PostcodeCopier::copy,
                        listOf(NotBlankCheckD::test, ZipCodeCheck::test), keyboardType = KeyboardType.Number, halfWidth = true),
                    AddressElement("Country", null, CountryOrDefault::map, CountryCopier::copy,
                        listOf(NotBlankCheckE::test), options = AppUtils.supportedCountries(), dropdown = true),
                )
            )
            override val validation = AddressValidation(
                listOf(
                    AddressRule { NotBlankCheck.test(it.addressLine1) },
                    AddressRule { NotPoBoxCheck.test(it.addressLine1) },
                ) + layout.elements.flatMap { it.rules() }
            )
        },
        OTHER {
            override val layout = AddressLayout(
                listOf(
                    AddressElement("Address Line 2", "Enter Address Line 2", AddressLine2OrEmpty::map, AddressLine2Copier::copy),
                    AddressElement("Suburb", "Enter suburb", SuburbOrEmpty::map, SuburbCopier::copy),
                    AddressElement("City", "Enter city", CityOrEmpty::map, CityCopier::copy,
                        listOf(NonEmptyCheckA::test), halfWidth = true),
                    AddressElement("Postcode", "Enter postcode", PostcodeOrEmpty::map, PostcodeCopier::copy,
                        listOf(NonEmptyCheckB::test), halfWidth = true),
                    AddressElement("County", "Enter county", CountyOrEmpty::map, CountyCopier::copy, halfWidth = true),
                    AddressElement("State or Province", "Enter state or province", StateOrEmpty::map, StateCopier::copy, halfWidth = true),
                    AddressElement("Country", null, CountryOrDefault::map, CountryCopier::copy,
                        listOf(NonEmptyCheckC::test), options = AppUtils.supportedCountries(), dropdown = true),
                )
            )
            override val validation = AddressValidation(
                listOf(
                    AddressRule { NonEmptyCheckD.test(it.addressLine1) },
                    AddressRule { NotBlankCheckF.test(it.addressLine1) },
                    AddressRule { NonEmptyCheckE.test(it.city) },
                    AddressRule { NotBlankCheckG.test(it.zipOrPostcode) },
                ) + layout.elements.flatMap { it.rules() }
            )
        };
    }

    /** The form for a country name ("United States") or code; with no country, the account's country decides. */
    fun fromSearchValue(country: String?): AddressSearchState {
        // A given country wins. With none, a loaded account leads to the default that
        // CountryOrDefault gives for a blank Address, and no account leaves the name null; only a
        // code of exactly "US" gives the US form, and anything else gives OTHER.
        val name = country ?: AccountJsonParser.getAccount()?.let { CountryOrDefault.map(Address()) }
        return if (AppUtils.getCountryCode(name) == "US") SearchStates.US else SearchStates.OTHER
    }
}
