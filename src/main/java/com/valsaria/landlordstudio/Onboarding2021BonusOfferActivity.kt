package com.valsaria.landlordstudio

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity

class Onboarding2021BonusOfferActivity : AppCompatActivity() {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Did the demo book process finish with a success
        if (requestCode == 39 && resultCode == RESULT_OK) {
            // All is good, so show the launching screen
            startActivity(Intent(this, Onboarding2021LaunchingActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding2021_bonus_offer)

        // No thanks button
        findViewById<Button>(R.id.btnNoThanks).setOnClickListener {
            // Just close the activity
            finish()
        }

        // Button to activate demo call
        findViewById<Button>(R.id.btnActivateCall).setOnClickListener {
            AddressStore.onDemoCallSelected()
            // Show the book activity
            val bookIntent = Intent(this, Onboarding2021BookActivity::class.java)
            // Request code 39 must match the check in onActivityResult.
            startActivityForResult(bookIntent, 39)
        }

        // Button to continue
        findViewById<Button>(R.id.btnContinue).setOnClickListener {
            AddressStore.onContinueSelected()
            // Show the launching screen
            val mergeIntent = Intent(this, Onboarding2021LaunchingActivity::class.java)
            // This screen stays on the back stack under the launching screen.
            startActivity(mergeIntent)
        }
    }
}
