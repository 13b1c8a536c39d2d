/*
 * Shows a status card for the account's ID verification, styled as rejected or pending from the
 * account returned by AccountJsonParser. onCreate inflates the layout, wires three click handlers
 * and then fills in the chip, the card background and the texts. The close icon finishes the
 * screen, the chat button opens the Intercom message composer, and the verify button replaces this
 * screen with SvActivity. If the account is neither rejected nor submitted, the layout keeps the
 * texts and visibility it was inflated with.
 */
package com.valsaria.landlordstudio

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.binding.CardItemVerificationBinding
import app.landlord.ui.AccountJsonParser
import com.valsaria.landlordstudio.UI.view.securityVerification.SvActivity
import io.intercom.android.sdk.Intercom

class LLSVerificationActivity : AppCompatActivity() {

    lateinit var bnd: CardItemVerificationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bnd = CardItemVerificationBinding.inflate(layoutInflater)
        setContentView(bnd.root)

        // setup page ui
        bnd.iconImage.setOnClickListener(this::onCloseClick)
        bnd.actionButton.setOnClickListener(this::onChatClick)
        bnd.moreButton.setOnClickListener(this::onVerifyClick)

        // Rejected is checked before submitted, so an account with both flags gets the rejected
        // card.
        if(AccountJsonParser.getAccount().isRejected) {
            // ui for rejected
            bnd.bottomRow.visibility = View.VISIBLE
            bnd.tagChip.text = "REJECTED"
            bnd.tagChip.setChipBackgroundColorResource(R.color.status_rejected_bg)
            bnd.tagChip.setChipStrokeColorResource(R.color.status_rejected_border)
            bnd.cardView.setBackgroundResource(R.drawable.screening_card_background)
            bnd.subtitleText.text = "Application Rejected"
            bnd.titleText.text = "Your ID verification has been rejected."

        } else if(AccountJsonParser.getAccount().isSubmitted) {
            // ui for pending
            bnd.bottomRow.visibility = View.GONE
            bnd.tagChip.text = "PENDING"
            bnd.tagChip.setChipBackgroundColorResource(R.color.status_pending_bg)
            bnd.tagChip.setChipStrokeColorResource(R.color.status_pending_border)
            bnd.cardView.setBackgroundResource(R.drawable.verification_card_background)
            bnd.subtitleText.text = "Application Submitted"
            bnd.titleText.text = "Thank you for submitting the final details for your security verification.\n" +
                    "\n" +
                    "Your documents will be processed by our customer success team within the next 24 hours. You will be notified by email and then be able to set up your bank account to start receiving rent."

        }

    }

    private fun onCloseClick(view: View) {
        finish()
    }

    private fun onChatClick(view: View) {
        Intercom.client().displayMessageComposer()
    }

    private fun onVerifyClick(view: View) {
        // Finishing first keeps this screen off the back stack, so leaving SvActivity does not
        // return here. startActivity still works after finish() because finish() only marks the
        // activity to close.
        finish()
        startActivity(Intent(this, SvActivity::class.java))
    }
}
