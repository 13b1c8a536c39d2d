/*
 * Inflates one account row into itself, keeps its tappable layoutBankRow for the bank screen, and
 * bind fills in the account's name, type with masked number, and balance.
 */
package com.valsaria.landlordstudio

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import data.entities.PlaidBankAccount
import java.math.BigDecimal
import java.text.NumberFormat

/** One account row under its bank on the bank accounts screen; layoutBankRow takes the tap. */
class BankAccountRowWidget(context: Context) : LinearLayout(context) {
    val layoutBankRow: LinearLayout

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_bank_account_row, this, true)
        layoutBankRow = findViewById<LinearLayout>(R.id.layoutBankRow)!!
    }

    fun bind(account: PlaidBankAccount) {
        findViewById<TextView>(R.id.txtAccountName)!!.text = account.name
        findViewById<TextView>(R.id.txtAccountDetails)!!.text = "${account.type} ••••${account.mask}"
        // Balance is stored in cents, so scale 2 places the point: 12345 shows as 123.45 in the
        // device locale's currency.
        findViewById<TextView>(R.id.txtAccountBalance)!!.text =
            NumberFormat.getCurrencyInstance().format(BigDecimal.valueOf(account.balance, 2))
    }
}
