/*
 * Shows a beneficial owner's first and last name, with a chip whose label and click action follow
 * the owner's verification status. Both owner and showAddBOBlock are lateinit, so bindOwner must
 * run before any click reaches handleVerifyAction, and showAddBOBlock must be assigned before an
 * owner with Retry status is clicked.
 */
package app.landlord.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.ChipItemBinding
import app.model.BeneficialOwner
import io.intercom.android.sdk.Intercom

class VerificationView constructor(context: Context) : FrameLayout(context) {
    lateinit var owner: BeneficialOwner
    lateinit var bnd: ChipItemBinding
    lateinit var showAddBOBlock:(BeneficialOwner) -> Unit
    init {
        setupView()
    }

    private fun setupView() {
        bnd = ChipItemBinding.inflate(LayoutInflater.from(context), this, true)
        bnd.contentFrame.setOnClickListener { handleVerifyAction() }
    }

    fun handleVerifyAction() {
        // Verified does nothing, Retry hands the owner to showAddBOBlock, and every other status
        // opens the Intercom message composer.
        when (owner.verificationStatus) {
            BeneficialOwner.VerificationStatus.Verified -> {}
            BeneficialOwner.VerificationStatus.Retry -> showAddBOBlock(owner)
            else -> Intercom.client().displayMessageComposer()
        }
    }

    fun bindOwner(owner: BeneficialOwner) {
        this.owner = owner
        bnd.titleText.text = owner.firstName
        bnd.subtitleText.text = owner.lastName
        when (owner.verificationStatus) {
            BeneficialOwner.VerificationStatus.Verified -> bnd.chip.text = "Verified"
            BeneficialOwner.VerificationStatus.Retry -> bnd.chip.text = "Unverified"
            else -> bnd.chip.text = "Contact Us"
        }
    }

}
