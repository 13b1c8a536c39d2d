/*
 * Holds a property onboarding form (area, bedrooms, bathrooms, valuation and an estimate opt-in)
 * in saved state, can prefill it from a quote data source for US addresses, and then creates the
 * property. loadSteadilyQuote fetches a quote and feeds it through applyEstimate, which reuses the
 * public update methods so their input checks apply. createProperty reads selectedAddress and
 * isMultiUnit from the parent class, so an address must be chosen first. After creation it checks
 * the property limit and may save an estimate before it sets parentProperty and calls
 * onCompletion.
 */
package app.onboarding

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.landlord.ui.AddressViewModel
import app.repository.PlacesRepository
import app.repository.PropertiesRepository
import app.repository.SteadilyQuoteDataSource
import app.repository.SubscriptionRepository
import app.state.createSavedState
import app.util.estimateValue
import app.util.validate
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valsaria.landlordstudio.data.model.SteadilyQuoteEstimateData
import com.valsaria.landlordstudio.data.repository.PropertyLimitReachedException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch

open class PropertyEstimateViewModel(
  state: SavedStateHandle,
  placesRepository: PlacesRepository,
  private val propertiesRepository: PropertiesRepository,
  private val steadilyQuoteRepository: SteadilyQuoteDataSource,
  subscriptionRepository: SubscriptionRepository,
  dispatcher: CoroutineDispatcher = Dispatchers.IO,
  application: Application,
  crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
) : AddressViewModel(
  state,
  placesRepository,
  subscriptionRepository,
  dispatcher,
  application,
  crashlytics
) {
  /**
   * Set to true by createProperty when the repository fails with PropertyLimitReachedException.
   */
  var showMaxPropertiesReached by state.createSavedState(false)
  var personalEstimateCheckBoxSelected by state.createSavedState(true)
    private set
  /**
   * Area, bedrooms and bathrooms are kept as raw text and only parsed into numbers when the
   * property is created.
   */
  var area: String by state.createSavedState("")
    private set
  var bedrooms: String? by state.createSavedState(null)
    private set
  var bathrooms: String? by state.createSavedState(null)
    private set
  var valuation: String by state.createSavedState("")
  var personalEstimate: Int? by state.createSavedState(null)
  var showSteadilyQuote by state.createSavedState(false)

  fun setPersonalEstimateCheckBox(checkBoxState: Boolean) {
    personalEstimateCheckBoxSelected = checkBoxState
  }

  /**
   * Overridable entry point that shows loading and passes an empty completion callback.
   */
  open fun createProperty(residentialUnitsDetails: List<String>?,) {
    createProperty(residentialUnitsDetails) {}
  }

  fun createProperty(
    residentialUnitsDetails: List<String>?,
    showLoading: Boolean = true,
    onCompletion: () -> Unit
  ) {
    setLoading(showLoading)
    viewModelScope.launch(dispatcher) {
      propertiesRepository.createProperty(
        address = selectedAddress,
        bedrooms = bedrooms?.toDoubleOrNull(),
        bathrooms = bathrooms?.toDoubleOrNull(),
        area = area.toDoubleOrNull(),
        units = if (isMultiUnit) {
          residentialUnitsDetails
        } else {
          null
        },
        valuation = valuation.toDoubleOrNull()
      )
        .catch { throwable ->
          when (throwable) {
            is PropertyLimitReachedException -> showMaxPropertiesReached = true
            else -> setSomethingHappenedPopup(
              show = true,
              error = throwable,
              logExtra = "address:\n${selectedAddress}\n" +
                  "bedrooms: $bedrooms\n" +
                  "bathrooms: $bathrooms\n" +
                  "area: $area\n" +
                  "isMultiUnit: ${isMultiUnit} ($residentialUnitsDetails)\n" +
                  "valuation: $valuation"
            )
          }
          setLoading(false)
        }
        .collect { parentProperty ->
          parentProperty?.let { property ->
            propertiesRepository.checkPropertyLimit(property).collect {
              // With the checkbox cleared no estimate is saved, and parentProperty is set before
              // onCompletion so the callback can read it.
              if (!personalEstimateCheckBoxSelected) {
                this@PropertyEstimateViewModel.parentProperty = property
                onCompletion()
                return@collect
              }
              // save quote if it is available and address is US -- otherwise don't even try
              val country = selectedAddress.country?.lowercase()
              // Null or any country name other than "united states" in any letter case skips
              // saving the estimate.
              if (country != "united states") {
                this@PropertyEstimateViewModel.parentProperty = property
                onCompletion()
                return@collect
              }
              // parentProperty and onCompletion are set only when saveEstimate emits, so if it
              // emits nothing the callback never runs.
              steadilyQuoteRepository.saveEstimate(property.id)
                .collect {
                  this@PropertyEstimateViewModel.parentProperty = property
                  onCompletion()
                }
            }
          }
          // Loading is cleared after each created-property emission, including a null one.
          setLoading(false)
        }
    }
  }

  fun loadSteadilyQuote() {
    setLoading(true)
    viewModelScope.launch(dispatcher) {
      // do not get estimate from steadily unless users are in the US
      val country = selectedAddress.country?.lowercase()
      if (country != "united states") {
        showSteadilyQuote = false
        setLoading(false)
        return@launch
      }
      // personalEstimate is cleared first so that an earlier estimate doesn't remain when the new
      // quote has none.
      showSteadilyQuote = true
      personalEstimate = null
      steadilyQuoteRepository.fetchQuote(selectedAddress)
        .collect { data -> applyEstimate(data) }
      setLoading(false)
    }
  }

  private fun applyEstimate(data: SteadilyQuoteEstimateData?) {
    data?.run {
      estimate?.toInt()?.let { estimate -> this@PropertyEstimateViewModel.personalEstimate = estimate }
      // Missing quote fields become empty strings, and whether these overwrite the form depends on
      // validate.
      updateArea(areaAsString = sizeSqft?.toString() ?: "")
      updateBathrooms(newBathrooms = bathrooms?.toString() ?: "")
      updateBedrooms(newBedrooms = bedrooms?.toString() ?: "")
      // Combines land and replacement values, and a null result clears the valuation.
      val estimatedValue = estimateValue(
        landValue,
        replacementValue
      )
      this@PropertyEstimateViewModel.valuation = estimatedValue?.toString() ?: ""
    }
  }

  /**
   * Blank input clears the value, and other input is kept only if it parses as a number, so "12a"
   * leaves the previous valuation.
   */
  fun updateValuation(newValuation: String) {
    if (newValuation.isBlank()) {
      valuation = ""
    }
    newValuation.toDoubleOrNull()?.let { valuation = newValuation }
  }

  fun updateBathrooms(newBathrooms: String) {
    // The raw input is stored, not validate's return value, and a null from validate leaves the
    // field unchanged.
    newBathrooms.validate()?.let { bathrooms = newBathrooms }
  }

  fun updateBedrooms(newBedrooms: String) {
    newBedrooms.validate()?.let { bedrooms = newBedrooms }
  }

  fun updateArea(areaAsString: String?) {
    // Unlike bedrooms and bathrooms, area stores validate's result rather than the raw input.
    areaAsString.validate()?.let { area -> this.area = area }
  }
}
