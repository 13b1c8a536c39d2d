package com.valsaria.landlordstudio

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import data.entities.PlaidBank

/** The heading row of one linked bank on the bank accounts screen, with its remove button (imgRemoveBank). */
class BankHeaderWidget(context: Context) : LinearLayout(context) {
    init {
        LayoutInflater.from(context).inflate(R.layout.widget_bank_header, this, true)
    }

    fun bind(bank: PlaidBank) {
        findViewById<TextView>(R.id.txtBankName)!!.text = bank.name
    }
}
