/*
 * Card that shows one payment account's name, mask and bank, with a check icon marking whether it
 * is the selected account. The layout is inflated once when the card is built. bind fills the
 * fields and stores the account, and updateSelection later toggles the icon by comparing IDs, so
 * bind must run before updateSelection.
 */
package app.landlord.ui

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import app.binding.AchAccountBinding
import app.model.PaymentAccount

class AchAccountView(context: Context) : androidx.cardview.widget.CardView(context) {
    lateinit var bnd: AchAccountBinding
    lateinit var achAccount : PaymentAccount


    init {
        initView()
    }

    private fun initView() {
        val inflater = LayoutInflater.from(context)
         // Passing true attaches the inflated layout straight to this card, so the card needs no
         // separate addView call.
         bnd = AchAccountBinding.inflate(inflater, this, true)
        setBackgroundColor(Color.TRANSPARENT)
    }

    fun updateSelection(selectedACHAccount: PaymentAccount) {
        // Accounts are matched by achAccountID, not by identity, so a different PaymentAccount
        // object with the same ID still counts as selected.
        val selected = achAccount.achAccountID == selectedACHAccount.achAccountID
        bnd.checkIcon.visibility = if(selected) View.VISIBLE else View.GONE
    }

    fun bind(achAccount: PaymentAccount, selected: Boolean) {
        this.achAccount = achAccount
        bnd.nameView.text = achAccount.name
        bnd.maskView.text = achAccount.mask
        bnd.bankView.text = achAccount.bank
        bnd.checkIcon.visibility = if (selected) View.VISIBLE else View.GONE
    }
}
