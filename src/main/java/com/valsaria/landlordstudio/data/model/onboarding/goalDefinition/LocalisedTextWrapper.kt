package com.valsaria.landlordstudio.data.model.onboarding.goalDefinition

import com.valsaria.landlordstudio.data.model.locale.Country

data class LocalisedTextWrapper(
    val localisedText: List<LocalisedText>?
) {
    // Text for the country's locale, else the entry without any locale, else an empty string.
    fun getText(country: Country): String {
        // Matches on isoCountryCode only. The first matching entry wins, so list order sets
        // priority.
        val defaultText = localisedText?.firstOrNull { it.locale?.any { it.isoCountryCode == country.isoCountryCode } == true } ?: localisedText?.firstOrNull { it.locale.isNullOrEmpty() }
        return defaultText?.text ?: ""
    }
}
