/*
 * Shows the signed-in user's affiliate statistics and referral link, and offers several ways to
 * share that link. onCreate reads everything once from the shared session object and fills the
 * text views. It then builds the referral URL, rewrites shareMessage to include it, and wires each
 * button to one of the activity's actions. The share actions read shareMessage or the referral
 * text view when tapped, so they rely on onCreate having run first. Amounts are formatted through
 * the file-private formatAmount extension.
 */
package com.valsaria.landlordstudio

import app.landlord.ui.AccountJsonParser as AppSession
import app.landlord.ui.AppUtils
import java.math.BigDecimal
import java.text.DecimalFormat
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog

class AffiliateEarningsActivity : AppCompatActivity() {
    /**
     * Default text without a referral link; onCreate overwrites it before any button is wired, so
     * the share actions never send this version.
     */
    private var shareMessage = "Hey,\n\nI've been using Tenancy Desk to help manage my rental properties \uD83C\uDFE1.\n\nCheck it out \uD83D\uDE80\uD83D\uDE80\n\nwww.tenancydesk.example/"

    fun closeActivity() {
        finish()
    }

    fun copyReferralCode() {
        // The copied value is whatever onCreate wrote into this view: the referral URL with no
        // scheme.
        val txtReferralCode = findViewById<TextView>(R.id.txtReferralCode)!!

        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("Referral Text",
                txtReferralCode.text))

        SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText("Invite link")
                .setContentText("Copied to clipboard")
                .show()
    }

    fun shareByEmail() {
        val intent = Intent(Intent.ACTION_SEND)
        // The message/rfc822 type limits the candidates to apps that handle email messages, and
        // the chooser asks the user every time instead of using a default.
        intent.type = "message/rfc822"
        intent.putExtra(Intent.EXTRA_SUBJECT, "Hey! Check out Tenancy Desk")
        intent.putExtra(Intent.EXTRA_TEXT, shareMessage)

        startActivity(Intent.createChooser(intent, "Send email..."))
    }

    fun shareOnFacebook() {
        val txtReferralCode = findViewById<TextView>(R.id.txtReferralCode)!!

        val shareDialog = ShareDialog(this)

        // If the Facebook dialog cannot show link content, the tap does nothing and no message
        // appears.
        if (ShareDialog.canShow(ShareLinkContent::class.java)) {
            val linkContent = ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse("https://" + txtReferralCode.text))
                    .build()
            shareDialog.show(linkContent)
        }
    }

    fun sendSms() {
        // The bare "sms:" URI names no recipient, so the messaging app opens with only the body
        // prefilled from the sms_body extra.
        val sendIntent = Intent(Intent.ACTION_VIEW, Uri.parse("sms:"))
        sendIntent.putExtra("sms_body", shareMessage)
        startActivity(sendIntent)
    }

    fun shareOnWhatsApp() {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
        sendIntent.type = "text/plain"

        // WhatsApp is targeted only when it is installed; otherwise the intent stays generic and
        // the system resolves it to any app that accepts plain text.
        if (AppUtils.isPackageInstalled("com.whatsapp", packageManager)){
            sendIntent.setPackage("com.whatsapp")
        }

        startActivity(sendIntent)
    }

    fun showMinimumBalanceDialog() {
        // Wired to the withdraw button in onCreate; the text names the $100 threshold.
        SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("Minimum Balance Required")
                .setContentText("Minimum to withdraw is $100. Invite a few more friends to get there!")
                .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_affiliate_earnings_view_controller)

        val txtTrialRegistrations = findViewById<TextView>(R.id.txtTrialRegistrations)!!
        val txtPayingRegistrations = findViewById<TextView>(R.id.txtPayingRegistrations)!!
        val txtPayingUnits = findViewById<TextView>(R.id.txtPayingUnits)!!
        val txtPendingEarnings = findViewById<TextView>(R.id.txtPendingEarnings)!!
        val txtReferralCode = findViewById<TextView>(R.id.txtReferralCode)!!
        val imgBack = findViewById<ImageView>(R.id.imgAffiliateBack)!!
        val btnHome = findViewById<TextView>(R.id.btnCopyLink)!!
        val btnWithdraw = findViewById<TextView>(R.id.btnWithdrawClick)!!
        val btnReferFacebook = findViewById<FrameLayout>(R.id.btnReferFacebook)!!
        val btnReferWhatsApp = findViewById<FrameLayout>(R.id.btnReferWhatsApp)!!
        val btnReferSMS = findViewById<FrameLayout>(R.id.btnReferSMS)!!
        val btnReferEmail = findViewById<FrameLayout>(R.id.btnReferEmail)!!

        // affiliate is nullable in the session, and these values are read once here, so later
        // session changes show up only when the activity is recreated.
        txtTrialRegistrations.text = AppSession.instance().affiliate?.trialRegistrations.toString()
        txtPayingRegistrations.text = AppSession.instance().affiliate?.payingRegistrations.toString()
        txtPayingUnits.text = AppSession.instance().affiliate?.payingUnits.toString()

        // This is an exact, case-sensitive match. For a balance of 1250, the United Kingdom sees
        // "USD $1,250.00" and every other country sees "$1,250.00". A null balance formats as
        // 0.00.
        if (AppSession.instance().country == "United Kingdom") {
            txtPendingEarnings.text = "USD $" + AppSession.instance().affiliate?.balance.formatAmount(decimal = true)
        } else {
            txtPendingEarnings.text = "$" + AppSession.instance().affiliate?.balance.formatAmount(decimal = true)
        }

        txtReferralCode.text = "www.tenancydesk.example/?refer=${AppSession.instance().affiliate?.referralCode}"
        // The new message ends with the same referral URL shown in txtReferralCode, so email, SMS
        // and WhatsApp all carry the user's code.
        shareMessage = "Hey,\n\nI've been using Tenancy Desk to help manage my rental properties \uD83C\uDFE1.\n\nSign up with my link and you will start saving time plus get a free 30 day trial \uD83D\uDE80\uD83D\uDE80\n\nwww.tenancydesk.example/?refer=${AppSession.instance().affiliate?.referralCode}"

        imgBack.setOnClickListener { closeActivity() }
        btnHome.setOnClickListener { copyReferralCode() }
        btnWithdraw.setOnClickListener { showMinimumBalanceDialog() }

        btnReferFacebook.setOnClickListener { shareOnFacebook() }
        btnReferWhatsApp.setOnClickListener { shareOnWhatsApp() }
        btnReferSMS.setOnClickListener { sendSms() }
        btnReferEmail.setOnClickListener { shareByEmail() }
    }
}

/** The amount as a plain number, with two decimals when [decimal] (e.g. 1,250.00), else whole (1,250); none gives 0. */
private fun BigDecimal?.formatAmount(decimal: Boolean): String =
    DecimalFormat(if (decimal) "#,##0.00" else "#,##0").format(this ?: BigDecimal.ZERO)
