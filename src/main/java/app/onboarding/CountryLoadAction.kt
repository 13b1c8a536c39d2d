/*
 * Selects a country on the view model from the stored account's country name; if there is no
 * account, no country name or no CountryLookup match, it does nothing.
 */
package app.onboarding

import app.landlord.ui.AccountJsonParser
import app.repository.CountryLookup

class CountryLoadAction(private val viewModel: GoalOnboardingViewModel) {
    fun invoke() {
        val account = AccountJsonParser.getAccount() ?: return
        val countryName = account.country ?: return
        CountryLookup.findCountry(countryName)?.let { country ->
            viewModel.selectCountry(country)
        }
    }
}
