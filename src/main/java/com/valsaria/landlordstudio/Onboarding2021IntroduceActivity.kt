/*
 * Collects a first name, last name, phone and one more text field on an onboarding screen. It
 * prefills them from AnalyticsHelper when created and writes them back through saveFields. Back
 * saves without checking anything and closes the screen. Next first requires the three required
 * fields to be filled in, then saves, tracks completion and opens the goal screen.
 */
package com.valsaria.landlordstudio

import app.landlord.ui.AppUtils
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import io.intercom.android.sdk.Intercom
import kotlinx.android.synthetic.main.activity_onboarding2021_introduce.*

class Onboarding2021IntroduceActivity : AppCompatActivity() {

    private fun onBackClick(view: View) {
        // Back skips validation, so partly filled or blank values are saved too.
        saveFields()
        finish()
    }

    private fun onHelpClick(view: View) {
        Intercom.client().displayMessageComposer()
    }

    private fun onNextClick(view: View) {
        // When validation fails, nothing is saved or tracked; the alert shown by validateFields is
        // the only effect.
        if (validateFields()) {
            saveFields()
            AnalyticsHelper.trackIntroduceCompleted()
            openSelectGoal()
        }
    }

    private fun validateFields(): Boolean {
        // Fields are checked in order and only the first blank one is reported; e.g. empty first
        // and last names give the First Name message. isBlank counts spaces-only input as missing,
        // and an empty text means every check passed.
        val text = if (firstNameField.text.isBlank()) "Please enter First Name to continue" else
            if (lastNameField.text.isBlank()) "Please enter Last Name to continue" else
                if (phoneField.text.isBlank()) "Please enter Phone Number to continue" else ""
        if (text.isNotEmpty()) {
            // The Okay button has no listener, so dismissing just leaves the user on this screen
            // to fix the field.
            AlertDialog.Builder(this)
                .setTitle("")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage(text)
                .setPositiveButton("Okay", null).show()
            return false
        }
        return true
    }

    fun openSelectGoal() {
        // No finish() follows, so this screen stays underneath and Back on the goal screen returns
        // here.
        startActivity(Intent(this, Onboarding2021SelectGoalActivity::class.java))
    }

    fun saveFields() {
        AnalyticsHelper.saveFirstName(firstNameField.text.toString())
        AnalyticsHelper.saveLastName(lastNameField.text.toString())
        AnalyticsHelper.savePhone(phoneField.text.toString())
        AnalyticsHelper.saveEmail(companyNameField.text.toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding2021_introduce)

        // OverscrollScrollView calls these on small drags past its top or bottom edge, so the
        // header shows at the top and hides at the bottom.
        scrollView.onTopOverscrollBlock = { headerLayout.visibility = View.VISIBLE }
        scrollView.onBottomOverscrollBlock = { headerLayout.visibility = View.GONE }

        backButton.setOnClickListener(::onBackClick)
        helpButton.setOnClickListener(::onHelpClick)
        nextButton.setOnClickListener(::onNextClick)

        firstNameField.setText(AnalyticsHelper.getFirstName())
        lastNameField.setText(AnalyticsHelper.getLastName())
        phoneField.setText(AnalyticsHelper.getPhone())
        companyNameField.setText(AnalyticsHelper.getEmail())

        // Label and hint take the name from AppUtils.appName().
        val appName = AppUtils.appName()
        companyNameLabel.text = appName
        companyNameHint.text = "Your $appName name will be used in email and SMS templates"
    }
}
