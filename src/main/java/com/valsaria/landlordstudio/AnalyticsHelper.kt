package com.valsaria.landlordstudio

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import app.landlord.ui.AnalyticsLogger
import app.landlord.ui.OnboardingController
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import com.valsaria.landlordstudio.data.model.onboarding.goalDefinition.Goal

/**
 * The answers of the 2021 onboarding screens (who the user is, how many properties, name and
 * phone, organisation name, first address, goal), kept for the run, and the onboarding events.
 * Events are an analytics stand-in: they go to the log, nothing leaves the device.
 */
object AnalyticsHelper {

    enum class UserType { None, OnTheSide, Growing, Landlord, PropertyManager }

    enum class PropertyCount { NoSelection, None, N1to3, N4to10, N11plus }

    class SavedAddress {
        var address1: String? = null
        var address2: String? = null
        var postCode: String? = null
        var suburb: String? = null
        var city: String? = null
        var state: String? = null
        var countryName: String? = null
        var country: String? = null
        var primary: Boolean = false
    }

    @JvmField val instance: AnalyticsHelper = this

    private var userType = UserType.None
    private var propertyCount = PropertyCount.NoSelection
    private var firstName = ""
    private var lastName = ""
    private var phone = ""
    private var email = ""
    private var selectedGoal: Goal? = null
    private val goals = ArrayList<Goal>()

    private var address: SavedAddress? = null

    /** The first property's address as typed, kept while the user moves between the screens. */
    @JvmStatic val savedAddress: SavedAddress? get() = address
    @JvmStatic fun setSavedAddress(value: SavedAddress?) { address = value }

    @JvmStatic fun saveUserType(type: UserType) { userType = type }
    @JvmStatic fun getUserType() = userType
    @JvmStatic fun savePropertyCount(count: PropertyCount) { propertyCount = count }
    @JvmStatic fun getPropertyCount() = propertyCount
    @JvmStatic fun saveFirstName(value: String) { firstName = value }
    @JvmStatic fun getFirstName() = firstName
    @JvmStatic fun saveLastName(value: String) { lastName = value }
    @JvmStatic fun getLastName() = lastName
    @JvmStatic fun savePhone(value: String) { phone = value }
    @JvmStatic fun getPhone() = phone

    /** The organisation name field of the introduce screen. */
    @JvmStatic fun saveEmail(value: String) { email = value }
    @JvmStatic fun getEmail() = email

    @JvmStatic fun selectGoal(goal: Goal?) { selectedGoal = goal }
    @JvmStatic fun getSelectedGoal() = selectedGoal

    /** The goals offered for selection (none are kept on the device). */
    @JvmStatic fun loadGoals() {}
    @JvmStatic fun getGoals(): List<Goal> = goals

    /** Portfolios of eleven or more properties are offered a demo call. */
    @JvmStatic fun shouldShowBonusOffer() = propertyCount == PropertyCount.N11plus

    /**
     * Saves the organisation under the name given in onboarding, marks onboarding done, and then
     * runs [completion] (the launch animation).
     */
    @JvmStatic fun startLaunch(activity: AppCompatActivity, progressDialog: SweetAlertDialog, completion: () -> Unit) {
        progressDialog.show()
        OnboardingController().saveOnboarding(activity, progressDialog, { it() }, { it() }, email) {
            progressDialog.dismiss()
            completion()
        }
    }

    @JvmStatic fun logEvent(event: String, bundle: Bundle?) = AnalyticsLogger.logEvent(event, bundle)

    private fun track(event: String) { Log.d("AnalyticsHelper", event) }
    @JvmStatic fun trackUserTypeCompleted() = track("onboarding_user_type_completed")
    @JvmStatic fun trackIntroduceCompleted() = track("onboarding_introduce_completed")
    @JvmStatic fun trackGoalSkipped() = track("onboarding_goal_skipped")
    @JvmStatic fun trackGoalContinued() = track("onboarding_goal_continued")
    @JvmStatic fun trackContinue() = track("onboarding_first_property_continue")
    @JvmStatic fun trackSkip() = track("onboarding_first_property_skip")
    fun trackRegistration() = track("registration")
}
