/*
 * Two-step picker for user type, then property count, with both choices saved through
 * AnalyticsHelper. The first tap on a type saves it, hides the other three type buttons and
 * reveals the property-count section. Tapping the remaining type button again resets the type to
 * None and shows all four buttons. Picking a count saves it, moves the highlight to that button
 * and reveals Continue, which tracks completion and opens the introduce screen.
 */
package com.valsaria.landlordstudio

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import kotlinx.android.synthetic.main.activity_onboarding2021_user_type.*

class Onboarding2021UserTypeActivity : AppCompatActivity() {

    private fun onOnTheSideClick(view: View) {
        setUserType(AnalyticsHelper.UserType.OnTheSide)
    }

    private fun onGrowingClick(view: View) {
        setUserType(AnalyticsHelper.UserType.Growing)
    }

    private fun onLandlordClick(view: View) {
        setUserType(AnalyticsHelper.UserType.Landlord)
    }

    private fun onPropertyManagerClick(view: View) {
        setUserType(AnalyticsHelper.UserType.PropertyManager)
    }

    private fun onNoPropertiesClick(view: View) {
        setPropertyCount(AnalyticsHelper.PropertyCount.None)
    }

    private fun onOneToThreeClick(view: View) {
        setPropertyCount(AnalyticsHelper.PropertyCount.N1to3)
    }

    private fun onFourToTenClick(view: View) {
        setPropertyCount(AnalyticsHelper.PropertyCount.N4to10)
    }

    private fun onElevenPlusClick(view: View) {
        setPropertyCount(AnalyticsHelper.PropertyCount.N11plus)
    }

    private fun onNextClick(view: View) {
        // No check of the saved type or count is made here; reaching this depends on the layouts
        // that setUserType and setPropertyCount reveal.
        AnalyticsHelper.trackUserTypeCompleted()
        startActivity(Intent(this, Onboarding2021IntroduceActivity::class.java))
    }

    // Acts as a toggle keyed on the saved type, not on the argument. Only a saved None selects;
    // any other saved value clears the choice, whatever button was tapped.
    fun setUserType(userType: AnalyticsHelper.UserType) {
        if (AnalyticsHelper.getUserType() == AnalyticsHelper.UserType.None) {
            propertyCountSpace.visibility = View.VISIBLE
            propertyCountLayout.visibility = View.VISIBLE
            AnalyticsHelper.saveUserType(userType)
            // All four highlights are cleared and all four buttons hidden first, so the when below
            // re-shows just the chosen one.
            onTheSideButton.setBackgroundColor(0)
            growingButton.setBackgroundColor(0)
            landlordButton.setBackgroundColor(0)
            propertyManagerButton.setBackgroundColor(0)
            onTheSideButton.visibility = View.GONE
            growingButton.visibility = View.GONE
            landlordButton.visibility = View.GONE
            propertyManagerButton.visibility = View.GONE
            // Any other value, such as None, leaves all four type buttons hidden.
            when (userType) {
                AnalyticsHelper.UserType.OnTheSide -> {
                    onTheSideButton.setBackgroundColor(resources.getColor(R.color.half_alpha_white))
                    onTheSideButton.visibility = View.VISIBLE
                }
                AnalyticsHelper.UserType.Growing -> {
                    growingButton.setBackgroundColor(resources.getColor(R.color.half_alpha_white))
                    growingButton.visibility = View.VISIBLE
                }
                AnalyticsHelper.UserType.Landlord -> {
                    landlordButton.setBackgroundColor(resources.getColor(R.color.half_alpha_white))
                    landlordButton.visibility = View.VISIBLE
                }
                AnalyticsHelper.UserType.PropertyManager -> {
                    propertyManagerButton.setBackgroundColor(resources.getColor(R.color.half_alpha_white))
                    propertyManagerButton.visibility = View.VISIBLE
                }
                else -> {}
            }
            // NoSelection means no count has been picked, unlike None, the "no properties" choice.
            // If a count survives from earlier (pick type, pick count, clear type, pick type
            // again), Continue reappears without picking the count again.
            if (AnalyticsHelper.getPropertyCount() != AnalyticsHelper.PropertyCount.NoSelection) {
                continueSpace.visibility = View.VISIBLE
                continueLayout.visibility = View.VISIBLE
            }
        } else {
            // Clearing hides Continue but keeps the saved property count and the count buttons'
            // highlight, which is why the select branch above can show Continue at once.
            propertyCountSpace.visibility = View.GONE
            propertyCountLayout.visibility = View.GONE
            continueSpace.visibility = View.GONE
            continueLayout.visibility = View.GONE
            AnalyticsHelper.saveUserType(AnalyticsHelper.UserType.None)
            onTheSideButton.setBackgroundColor(0)
            growingButton.setBackgroundColor(0)
            propertyManagerButton.setBackgroundColor(0)
            landlordButton.setBackgroundColor(0)
            onTheSideButton.visibility = View.VISIBLE
            growingButton.visibility = View.VISIBLE
            landlordButton.visibility = View.VISIBLE
            propertyManagerButton.visibility = View.VISIBLE
        }
    }

    // Each button is wired to a handler that passes one fixed enum value, so setUserType and
    // setPropertyCount only receive the values named in those handlers.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding2021_user_type)
        onTheSideButton.setOnClickListener(::onOnTheSideClick)
        growingButton.setOnClickListener(::onGrowingClick)
        landlordButton.setOnClickListener(::onLandlordClick)
        propertyManagerButton.setOnClickListener(::onPropertyManagerClick)
        noPropertiesButton.setOnClickListener(::onNoPropertiesClick)
        oneToThreeButton.setOnClickListener(::onOneToThreeClick)
        fourToTenButton.setOnClickListener(::onFourToTenClick)
        elevenPlusButton.setOnClickListener(::onElevenPlusClick)
        continueButton.setOnClickListener(::onNextClick)
    }

    // Count buttons stay visible, so picking a different count just saves it again and moves the
    // highlight.
    fun setPropertyCount(num: AnalyticsHelper.PropertyCount) {
        AnalyticsHelper.savePropertyCount(num)
        continueSpace.visibility = View.VISIBLE
        continueLayout.visibility = View.VISIBLE
        // Each branch highlights one button and clears the other three; any other value leaves the
        // highlights as they were.
        when (num) {
            AnalyticsHelper.PropertyCount.None -> {
                noPropertiesButton.setBackgroundColor(resources.getColor(R.color.half_alpha_white))
                oneToThreeButton.setBackgroundColor(0)
                fourToTenButton.setBackgroundColor(0)
                elevenPlusButton.setBackgroundColor(0)
            }
            AnalyticsHelper.PropertyCount.N1to3 -> {
                noPropertiesButton.setBackgroundColor(0)
                oneToThreeButton.setBackgroundColor(resources.getColor(R.color.half_alpha_white))
                fourToTenButton.setBackgroundColor(0)
                elevenPlusButton.setBackgroundColor(0)
            }
            AnalyticsHelper.PropertyCount.N4to10 -> {
                noPropertiesButton.setBackgroundColor(0)
                oneToThreeButton.setBackgroundColor(0)
                fourToTenButton.setBackgroundColor(resources.getColor(R.color.half_alpha_white))
                elevenPlusButton.setBackgroundColor(0)
            }
            AnalyticsHelper.PropertyCount.N11plus -> {
                noPropertiesButton.setBackgroundColor(0)
                oneToThreeButton.setBackgroundColor(0)
                fourToTenButton.setBackgroundColor(0)
                elevenPlusButton.setBackgroundColor(resources.getColor(R.color.half_alpha_white))
            }
            else -> {}
        }
    }
}
