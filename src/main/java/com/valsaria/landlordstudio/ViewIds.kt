/*
 * Holds the resource ids used by the address form, list and onboarding screens in one Kotlin
 * object. Each property stores the same Int as the R.id entry with its name. Nothing here inflates
 * views or checks that a layout actually contains an id.
 */
package com.valsaria.landlordstudio

/** The view ids of the address form, list and onboarding screens, by name. */
object ViewIds {
    @JvmField val address1Field = R.id.address1Field
    @JvmField val address2Field = R.id.address2Field
    @JvmField val addressFieldsLayout = R.id.addressFieldsLayout
    @JvmField val backButton = R.id.backButton
    @JvmField val cityField = R.id.cityField
    @JvmField val cityLabel = R.id.cityLabel
    @JvmField val cityLayout = R.id.cityLayout
    @JvmField val continueButton = R.id.continueButton
    @JvmField val countrySpinner = R.id.countrySpinner
    @JvmField val countyField = R.id.countyField
    @JvmField val countyLayout = R.id.countyLayout
    @JvmField val helpButton = R.id.helpButton
    @JvmField val imgRemoveBank = R.id.imgRemoveBank
    @JvmField val listView = R.id.listView
    @JvmField val loadingView = R.id.loadingView
    @JvmField val noPaymentsView = R.id.noPaymentsView
    @JvmField val postCodeField = R.id.postCodeField
    @JvmField val postCodeLabel = R.id.postCodeLabel
    @JvmField val postCodeLayout = R.id.postCodeLayout
    /**
     * Each field keeps its R.id name unchanged, so renaming an id in a layout means renaming the
     * matching field here too. An id missing from the resources stops the build.
     */
    @JvmField val primaryAddressSwitch = R.id.primaryAddressSwitch
    @JvmField val scrollView = R.id.scrollView
    @JvmField val skipButton = R.id.skipButton
    @JvmField val stateField = R.id.stateField
    @JvmField val stateLabel = R.id.stateLabel
    @JvmField val stateLayout = R.id.stateLayout
    @JvmField val stateSpinner = R.id.stateSpinner
    @JvmField val stateSpinnerIcon = R.id.stateSpinnerIcon
    @JvmField val suburbField = R.id.suburbField
    @JvmField val suburbLayout = R.id.suburbLayout
    @JvmField val topBackgroundLayout = R.id.topBackgroundLayout
}
