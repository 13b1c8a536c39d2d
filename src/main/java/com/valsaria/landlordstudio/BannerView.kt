/*
 * Inflates the banner layout into this RelativeLayout and exposes its two text views, with the
 * right-hand label drawn underlined.
 */
package com.valsaria.landlordstudio

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView

class BannerView : RelativeLayout {
    var lblBannerText: TextView? = null

    var lblRightText: TextView? = null

    /**
     * Only the constructor taking a context and an attribute set is declared.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    private fun initViews() {
        inflate(getContext(), R.layout.ls_banner, this)
        lblBannerText = findViewById(R.id.lblBannerText)
        lblRightText = findViewById(R.id.lblRightText)
        val rightText = findViewById<TextView>(R.id.lblRightText)!!
        // ORing in the underline flag keeps the paint flags already set.
        rightText.paintFlags = rightText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }
}
