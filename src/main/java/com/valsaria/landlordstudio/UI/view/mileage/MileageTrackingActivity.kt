/*
 * Shows mileage tracking for either the organisation or one property, depending on the
 * "isOrganisationSelected" extra. onCreate and onNewIntent run the same lookup. First the property
 * is found in the account's propertyList by externalId. Then the mileage record is matched by
 * label, ignoring case, among the account attachments for the organisation or among the property's
 * charges otherwise. The resolved pair goes to MileageNav, and onNewIntent calls setContent again
 * so a reused instance shows the new target.
 */
package com.valsaria.landlordstudio.UI.view.mileage

import tracking.TrackingCommands
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import app.landlord.ui.AccountJsonParser
import app.model.Listing
import app.model.Rental
import app.ui.mileage.MileageNav
import theme.AppTheme

class MileageTrackingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TrackingCommands.attach(this, "ACTION_ATTACH", intent.extras)
        val isOrganisationSelected = intent.getBooleanExtra("isOrganisationSelected", false)
        val propertyID = intent.getStringExtra("propertyID")
        val property : Listing? = if(!isOrganisationSelected)
            // first throws NoSuchElementException when no property's externalId equals propertyID,
            // so the caller must send an id that exists in the account.
            AccountJsonParser.getAccount().propertyList.first() {
                it.externalId == propertyID
            } else null

        val mileageID = intent.getStringExtra("mileageID")
        var mileage: Rental? = null
        if (mileageID != null) {
            mileage = if (isOrganisationSelected)
                // firstOrNull leaves mileage null when no attachment label matches, so the
                // organisation path tolerates an unknown id.
                AccountJsonParser.getAccount().attachments.firstOrNull {
                    it.label.equals(mileageID, ignoreCase = true)
                }
            else if (property != null) property.charges.first {
                (it as Rental).label.equals(mileageID, ignoreCase = true)
            } as Rental else null
        }
        setContent {
            AppTheme {
                MileageNav(isOrganisationSelected, property, mileage)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        intent?.let {
            val isOrganisationSelected = it.getBooleanExtra("isOrganisationSelected", false)
            val propertyID = it.getStringExtra("propertyID")
            val property: Listing? = if (!isOrganisationSelected)
                AccountJsonParser.getAccount().propertyList.first {
                    it.externalId == propertyID
                } else null
            val mileageID = it.getStringExtra("mileageID")
            var mileage: Rental? = null
            if (mileageID != null) {
                mileage = if (isOrganisationSelected)
                    AccountJsonParser.getAccount().attachments.firstOrNull {
                        it.label.equals(mileageID, ignoreCase = true)
                    }
                else if (property != null) property.charges.first {
                    (it as Rental).label.equals(mileageID, ignoreCase = true)
                } as Rental else null
            }
            setContent {
                AppTheme {
                    MileageNav(isOrganisationSelected, property, mileage)
                }
            }
        }
        super.onNewIntent(intent)
    }

}
