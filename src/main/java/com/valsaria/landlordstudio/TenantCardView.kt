/*
 * Shows one tenant as a card and wires its actions: copying contact details, editing, emailing,
 * calling or texting, and an invite-status chip. `bind` has to run before any listener can fire,
 * because it stores the tenant, host activity and progress dialog in lateinit fields that every
 * handler reads. The email and SMS paths follow the same flow. They load templates on the account
 * from `AccountJsonParser`, show a picker dialog, then POST a preview request. The email response
 * opens `PreviewActivity`. The SMS response is turned into plain text and sent through an SMS
 * chooser or WhatsApp. Which of those two is used depends on `sendViaWhatsApp`, which the contact
 * dialog sets before the templates load.
 */
package com.valsaria.landlordstudio

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.binding.TenantCardBinding
import com.valsaria.landlordstudio.UI.view.AddTenantActivity
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import app.model.Attachment
import app.model.Invitation
import app.model.Invitation.InvitationStatus.AutoPaymentEnabled
import app.model.Invitation.InvitationStatus.BankAccountAdded
import app.model.Invitation.InvitationStatus.Invited
import app.model.Invitation.InvitationStatus.NotInvited
import app.model.Vendor
import app.model.VerificationStatusHolder
import okhttp3.Request
import okhttp3.FormBody
import org.json.JSONObject
import storage.PreferenceStore
import app.landlord.ui.AccountJsonParser
import app.landlord.ui.AppUtils

/**
 * The binding is inflated in init, so `bnd` exists right after construction. The tenant, activity
 * and dialog fields stay uninitialized until `bind` is called.
 */
class TenantCardView(context: Context) : FrameLayout(context) {
    lateinit var bnd: TenantCardBinding

    lateinit var currentTenant: Invitation
    lateinit var activity: Activity
    lateinit var progressDialog: SweetAlertDialog

    /**
     * Optional callback, invoked only when the chip is tapped while the invite state is NotInvited
     * or Invited.
     */
    var statusChipPressedBlock: StatusChipListener? = null

    /**
     * Written by the contact dialog: false for SMS, true for WhatsApp. It is read later by
     * `getSMSPreviewNetworkRequest` to pick the number format and the intent. Being a field, it
     * keeps the most recent choice.
     */
    private var sendViaWhatsApp = false

    /**
     * The backing value lets `bind` reapply the visibility. The setter writes straight to the
     * view, so it only needs `bnd` and can be used before `bind`.
     */
    private var _shouldShowCommsButtons = true
    var shouldShowCommsButtons: Boolean
        get() = _shouldShowCommsButtons
        set(value) {
            _shouldShowCommsButtons = value
            bnd.commsButtons.visibility = if (value) View.VISIBLE else View.GONE
        }

    /**
     * When true, the edit button passes only the tenant id and a flag, not the property and lease
     * ids.
     */
    private var fromTenantScreeningModule: Boolean = false

    fun setFromTenantScreeningModule(fromTenantScreeningModule: Boolean) {
        this.fromTenantScreeningModule = fromTenantScreeningModule
    }

    init {
        inflateBinding()
    }

    private fun inflateBinding() {
        // With `attachToRoot` true, the inflated layout becomes a child of this FrameLayout.
        bnd = TenantCardBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Calling this again on the same card overwrites the stored references and replaces every
     * listener, so earlier handlers never see the new tenant.
     */
    fun bind(tenant: Invitation, activity: Activity, progressDialog: SweetAlertDialog) {
        this.currentTenant = tenant
        this.activity = activity
        this.progressDialog = progressDialog

        bnd.tenantNameText.text = tenant.person.name

        // The text is cleared for companies rather than left alone, so a card rebound from a
        // person to a company drops the old secondary name.
        if (tenant.person.isCompany) {
            bnd.secondaryNameText.text = ""
        } else {
            bnd.secondaryNameText.text = tenant.person.secondaryName
        }

        if (tenant.person.isCompany) {
            bnd.avatarImage.setImageResource(R.drawable.avatar_company)
        } else {
            // The title is compared ignoring case, so "mr" or "MR" gives the male avatar. Any
            // other title, including an empty one, gives the female avatar.
            if (tenant.person.title.equals("Mr", ignoreCase = true)) {
                bnd.avatarImage.setImageResource(R.drawable.avatar_male_3)
            } else {
                bnd.avatarImage.setImageResource(R.drawable.avatar_female)
            }
        }

        // Each trimIndent block reduces to a newline plus one labelled line. The result has the
        // form "<name>\nPhone: <phone>\nMobile: <mobile>\nAddress: <address>", and a line is left
        // out only when its value is null. Empty strings are still appended.
        setOnLongClickListener {
            var toCopy: String = currentTenant.fullName()

            if (currentTenant.person.phoneNumber != null) {
                toCopy += """
                    
                    Phone: ${currentTenant.person.phoneNumber}
                    """.trimIndent()
            }
            if (currentTenant.person.mobileNumber != null) {
                toCopy += """
                    
                    Mobile: ${currentTenant.person.mobileNumber}
                    """.trimIndent()
            }

            if (currentTenant.tenancy.listing != null) {
                toCopy += """
                    
                    Address: ${AppUtils.formatAddress(currentTenant.tenancy.listing)}
                    """.trimIndent()
            }


            copyToClipboard(context, toCopy)
            Toast.makeText(context, "Tenant details copied: \n" + toCopy, Toast.LENGTH_LONG).show()
            // Returning false leaves the long click unconsumed, so other long-click handling on
            // this view can still run.
            false
        }

        // Both branches use request code 6, so the host activity sees the same code in its result
        // handling either way.
        bnd.editButton.setOnClickListener {
            if (fromTenantScreeningModule) {
                val intent = Intent(context, AddTenantActivity::class.java)

                intent.putExtra("tenantID", currentTenant.label)
                // The flag is passed as the string "true", not as a boolean extra.
                intent.putExtra("isFromMelneTraModule", "true")

                activity.startActivityForResult(intent, 6)
            } else {
                val intent = Intent(context, AddTenantActivity::class.java)

                intent.putExtra("propertyID", currentTenant.tenancy.listing.externalId)
                intent.putExtra("tenantID", currentTenant.label)
                intent.putExtra("leaseID", currentTenant.tenancy.leaseId)

                activity.startActivityForResult(intent, 6)
            }
        }

        bnd.emailButton.setOnClickListener {
            // Only a non-null, non-empty email goes ahead. Templates are loaded first, and the
            // picker opens from the load callback.
            if (currentTenant.person.email != null && currentTenant.person.email.isNotEmpty()) {
                AccountJsonParser.getAccount()
                    .loadEmailTemplates(activity, progressDialog) {
                        showEmailTemplatePicker()
                    }
            } else {
                AlertDialog.Builder(context)
                    .setTitle("Tenant Email")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage("No email address set for tenant. Please click edit on the tenant to add an email address")
                    .setPositiveButton("Okay", null)
                    .show()
            }
        }

        bnd.contactButton.setOnClickListener {
            // The alert appears only when both mobile and phone are null or empty. If either one
            // is set, the flow continues to the contact dialog.
            if (tenant.person.mobileNumber == null || tenant.person.mobileNumber.equals("", ignoreCase = true)) {
                if (tenant.person.phoneNumber == null || tenant.person.phoneNumber.equals("", ignoreCase = true)) {
                    AlertDialog.Builder(context)
                        .setTitle("Tenant Phone")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setMessage("No mobile or phone number set for tenant. Please click edit on the Tenant to add a contact number.")
                        .setPositiveButton("Okay", null)
                        .show()

                    return@setOnClickListener
                }
            }

            val builder =
                AlertDialog.Builder(context)

            builder.setTitle("How would you like to contact your tenant?")

            // The WhatsApp entry exists only when that package is installed, so index 2 can only
            // be reached in that case.
            val items: Array<CharSequence> =
                if (AppUtils.isAppInstalled("com.whatsapp", context.packageManager)) {
                    arrayOf("Phone", "SMS", "WhatsApp")
                } else {
                    arrayOf("Phone", "SMS")
                }

            // The index follows the array order: 0 is Phone, 1 is SMS, 2 is WhatsApp. These
            // handlers read the `tenant` parameter captured by this `bind` call, not
            // `currentTenant`.
            builder.setItems(items) { dialog, which ->
                when (which) {
                    0 -> {
                        // Prefer the mobile number, fall back to the phone number
                        var phoneNumber =
                            if (tenant.person.mobileNumber != null && !tenant.person.mobileNumber.equals(
                                    "",
                                    ignoreCase = true
                                )
                            ) {
                                tenant.person.mobileNumber
                            } else if (tenant.person.phoneNumber != null && !tenant.person.phoneNumber.equals(
                                    "",
                                    ignoreCase = true
                                )
                            ) {
                                tenant.person.phoneNumber
                            } else {
                                ""
                            }

                        // If both numbers are empty, the URI is just "tel:" with no number.
                        // ACTION_VIEW on a tel URI opens the dialer without placing the call.
                        val uri = Uri.parse("tel:$phoneNumber")
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        activity.startActivity(intent)
                    }

                    1 -> {
                        // The flag is set before the load, so the picker and the preview request
                        // later see the channel chosen here.
                        sendViaWhatsApp = false

                        AccountJsonParser.getAccount()
                            .loadSmsTemplates(activity, progressDialog) {
                                showSmsTemplatePicker()
                            }
                    }

                    2 -> {
                        sendViaWhatsApp = true

                        AccountJsonParser.getAccount()
                            .loadSmsTemplates(activity, progressDialog) {
                                showSmsTemplatePicker()
                            }
                    }
                }
            }

            val dialog = builder.create()
            dialog.show()
        }

        bnd.apply {
            // The chip shows when the tenancy is not renewable. It also shows when the tenancy is
            // renewable, the owner is Verified and `inviteStatus` is non-null. In every other case
            // it is hidden.
            if ((currentTenant.tenancy.renewable && AccountJsonParser.getAccount().verification.status == VerificationStatusHolder.OwnerStatus.Verified && currentTenant.tenancy.inviteStatus != null) || !currentTenant.tenancy.renewable) {
                statusChip.visibility = VISIBLE
                statusChip.isClickable = true

                // Each state sets its own text and colours. BankAccountAdded and
                // AutoPaymentEnabled share the green styling and differ only in the "Manual" or
                // "Auto-pay" label.
                when (currentTenant.inviteState) {
                    NotInvited -> {
                        statusChip.text = "Not Invited"
                        statusChip.setTextColor(resources.getColor(R.color.gs_red))
                        statusChip.setChipBackgroundColorResource(R.color.gs_red_10)
                    }

                    Invited -> {
                        statusChip.text = "Invited"
                        statusChip.setTextColor(resources.getColor(R.color.gs_orange))
                        statusChip.setChipBackgroundColorResource(R.color.warning_chip_background)
                    }

                    BankAccountAdded -> {
                        statusChip.text = "Manual"
                        statusChip.setTextColor(resources.getColor(R.color.gs_green))
                        statusChip.setChipBackgroundColorResource(R.color.gs_green_10)
                    }

                    AutoPaymentEnabled -> {
                        statusChip.text = "Auto-pay"
                        statusChip.setTextColor(resources.getColor(R.color.gs_green))
                        statusChip.setChipBackgroundColorResource(R.color.gs_green_10)
                    }
                }

                statusChip.setOnClickListener {
                    // The chip stays clickable in the two green states, but a tap there does
                    // nothing.
                    if (currentTenant.inviteState == NotInvited || currentTenant.inviteState == Invited) {
                        statusChipPressedBlock?.onStatusChipPressed(currentTenant)
                    }
                }
            } else {
                statusChip.visibility = GONE
            }
        }

        // Reapplies the stored flag through the setter, so the comms buttons match it after every
        // bind.
        shouldShowCommsButtons = _shouldShowCommsButtons
    }

    /**
     * Replaces whatever is on the clipboard with a plain-text clip labelled "Copied Text".
     */
    private fun copyToClipboard(context: Context, text: String) {
        val clipboard =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Copied Text", text)
        clipboard.setPrimaryClip(clip)
    }

    /**
     * Collects template titles from the account's contacts, filtered by whether the listing is
     * vacant. It shows them in a dialog and maps the chosen title back to its attachment.
     */
    private fun showEmailTemplatePicker() {
        val list = ArrayList<String>()

        for (attachment in AccountJsonParser.getAccount().contacts) {
            // Limited properties only offer template types 999 and 12; others hide types 10 and 11
            if (currentTenant.tenancy.listing.vacant) {
                if (attachment.category.equals("999", ignoreCase = true) || attachment.category.equals(
                        "12",
                        ignoreCase = true
                    )
                ) {
                    list.add(attachment.title)
                }
            } else {
                if (!attachment.category.equals("10", ignoreCase = true) && !attachment.category.equals(
                        "11",
                        ignoreCase = true
                    )
                ) {
                    list.add(attachment.title)
                }
            }
        }

        val items: Array<CharSequence> = list.toTypedArray()

        val builder =
            AlertDialog.Builder(context)

        builder.setTitle("Pick a Template")

        // The title is matched ignoring case, and the first match wins. Two templates whose titles
        // differ only in case always resolve to the earlier one in contacts.
        builder.setItems(items) { dialog, which ->
            val selectedTemplateName = items[which].toString()
            var selectedTemplate: Attachment?

            for (attachment in AccountJsonParser.getAccount().contacts) {
                if (attachment.title.equals(selectedTemplateName, ignoreCase = true)) {
                    selectedTemplate = attachment

                    getEmailPreviewNetworkRequest(selectedTemplate)

                    return@setItems
                }
            }
        }

        builder.show()
    }

    /**
     * Follows the same pattern as the email picker, but over `smsTemplates`. Each template's type
     * is read from `phone` and its label from `displayName`. If the list is null, no dialog
     * appears. For non-vacant listings every template is listed.
     */
    private fun showSmsTemplatePicker() {
        val list = ArrayList<String>()

        val smsTemplateList =
            AccountJsonParser.getAccount().smsTemplates

        if (smsTemplateList != null) {
            for (vendor in smsTemplateList) {
                if (currentTenant.tenancy.listing.vacant) {
                    if (vendor.phone.equals("999", ignoreCase = true) || vendor.phone.equals(
                            "12",
                            ignoreCase = true
                        )
                    ) {
                        list.add(vendor.displayName)
                    }
                } else {
                    list.add(vendor.displayName)
                }
            }

            val items: Array<CharSequence> = list.toTypedArray()

            val builder =
                AlertDialog.Builder(context)

            builder.setTitle("Pick a Template")

            builder.setItems(items) { dialog, which ->
                val selectedTemplateName = items[which].toString()
                var selectedSMSTemplate: Vendor?

                for (vendor in smsTemplateList) {
                    if (vendor.displayName.equals(selectedTemplateName, ignoreCase = true)) {
                        selectedSMSTemplate = vendor

                        getSMSPreviewNetworkRequest(selectedSMSTemplate)

                        return@setItems
                    }
                }
            }

            builder.show()
        }
    }

    /**
     * Shows the progress dialog, which the success callback dismisses. Type comes from the
     * attachment's category and Id from its `mimeType`. LeaseId is taken through
     * `listing.tenancy`. The "Clients[0]" keys form a one-element client array in the form body.
     */
    private fun getEmailPreviewNetworkRequest(selectedEmailTemplate: Attachment) {
        progressDialog.setTitleText("Creating Email...")
        progressDialog.show()

        val requestBody = FormBody.Builder()
            .add("Type", selectedEmailTemplate.category)
            .add("PropertyId", currentTenant.tenancy.listing.externalId)
            .add("LeaseId", currentTenant.tenancy.listing.tenancy.leaseId)
            .add("Id", selectedEmailTemplate.mimeType)

        if (currentTenant != null) {
            val organisationId = AccountJsonParser.getAccount().organisationId
            if (organisationId != null) {
                requestBody.add("Clients[0][OrganisationId]", organisationId)
            }
            requestBody.add("Clients[0][Id]", currentTenant.label)
        }

        // The bearer token is read from `PreferenceStore` each time the request is built.
        val request = Request.Builder()
            .url(ApiUtils.getPortalBaseUrl(context.applicationInfo) + "/api/Template/PreviewTemplate")
            .post(requestBody.build())
            .header(
                "Authorization",
                "BEARER " + PreferenceStore.getString("access_token")
            )
            .build()

        // Three callbacks are passed. The first handles success. The second calls this method
        // again with the same template. The third does nothing.
        ApiUtils.enqueueRequest(
            request, activity,
            progressDialog,

            { response ->
                try {
                    // Dismissing the dialog and starting the activity are posted to the main
                    // thread, whichever thread delivers the response.
                    activity.runOnUiThread {
                        progressDialog.dismiss()

                        val emailIntent =
                            Intent(activity, PreviewActivity::class.java)

                        emailIntent.putExtra(
                            "selectedEmailTemplateID",
                            selectedEmailTemplate.mimeType
                        )
                        // The raw response string is passed unchanged under "responseObject",
                        // along with the template id.
                        emailIntent.putExtra("responseObject", response)

                        activity.startActivity(emailIntent)
                    }
                } catch (e3: Exception) {
                    ApiUtils.showUnexpectedError(
                        activity,
                        context,
                        progressDialog
                    )
                }
            },

            { getEmailPreviewNetworkRequest(selectedEmailTemplate) },

            {}
        )
    }

    /**
     * This is the SMS counterpart of the email request. Type comes from the template's `phone` and
     * Id from its `email`. Unlike the email path, it also picks the destination number here.
     */
    private fun getSMSPreviewNetworkRequest(selectedSMSTemplate: Vendor) {
        progressDialog.setTitleText("Creating Message...")
        progressDialog.show()

        // Like the email body, the SMS body omits organisationId when it is null.
        val requestBody = FormBody.Builder()
            .add("Type", selectedSMSTemplate.phone)
            .add("PropertyId", currentTenant.tenancy.listing.externalId)
            .add("LeaseId", currentTenant.tenancy.listing.tenancy.leaseId)
            .add("Id", selectedSMSTemplate.email)
        val smsOrganisationId = AccountJsonParser.getAccount().organisationId
        if (smsOrganisationId != null) {
            requestBody.add("Clients[0][OrganisationId]", smsOrganisationId)
        }
        requestBody.add("Clients[0][Id]", currentTenant.label)

        // The mobile number is preferred when it is non-null and non-empty. Otherwise the phone
        // number is used, with no emptiness check.
        val phoneNumber = if (currentTenant.person.mobileNumber != null && currentTenant.person.mobileNumber.isNotEmpty()) {
                currentTenant.person.mobileNumber!!
            } else {
                currentTenant.person.phoneNumber!!
            }

        // The number goes through `AppUtils.phoneNumberForWhatsApp` only for WhatsApp, and only
        // when it is not the literal text "null". SMS uses the number as chosen.
        val finalPhoneNumber = if (phoneNumber != "null" && sendViaWhatsApp) {
            AppUtils.phoneNumberForWhatsApp(phoneNumber)
        } else {
            phoneNumber
        }

        val request = Request.Builder()
            .url(ApiUtils.getPortalBaseUrl(context.applicationInfo) + "/api/TemplateSMS/PreviewTemplate")
            .post(requestBody.build())
            .header(
                "Authorization",
                "BEARER " + PreferenceStore.getString("access_token")
            )
            .build()

        ApiUtils.enqueueRequest(
            request,
            activity,
            progressDialog,

            { response ->
                try {
                    activity.runOnUiThread {
                        progressDialog.dismiss()

                        try {
                            // The response must be JSON with a "Body" string. A parse failure or a
                            // missing key lands in the inner catch, so nothing is sent, and the
                            // progress dialog is already dismissed.
                            val previewResponse = JSONObject(response)

                            val messageBodyRaw = previewResponse.getString("Body")

                            // Turn the HTML template body into plain text
                            var messageBody =
                                messageBodyRaw.replace("<br/>", "\n")
                            // Only these exact tags and entities are rewritten. For example,
                            // "Hi<br/>Rent&nbsp;due</p>" becomes "Hi\nRent due". Any other markup
                            // passes through unchanged.
                            messageBody = messageBody.replace("<p style=\"text-align:center;\">", "")
                            messageBody = messageBody.replace("</p>", "")
                            messageBody = messageBody.replace("<br />", "\n")
                            messageBody = messageBody.replace("<br>", "\n")
                            messageBody = messageBody.replace("<p>", "")
                            messageBody = messageBody.replace("<b>", "")
                            messageBody = messageBody.replace("</b>", "")
                            messageBody = messageBody.replace("&nbsp;", " ")

                            if (sendViaWhatsApp) {
                                // Both the number and the message are URL-encoded, so spaces and
                                // newlines survive inside the query string.
                                val url =
                                    "https://api.whatsapp.com/send?phone=%s&text=%s"
                                        .format(
                                            Uri.encode(finalPhoneNumber, "UTF-8"),
                                            Uri.encode(messageBody, "UTF-8")
                                        )

                                val whatsappIntent =
                                    Intent(Intent.ACTION_VIEW)

                                whatsappIntent.data = Uri.parse(url)

                                // Setting the package limits the intent to the WhatsApp app, so a
                                // browser does not handle the URL.
                                whatsappIntent.setPackage("com.whatsapp")

                                activity.startActivity(whatsappIntent)
                            } else {
                                val smsIntent =
                                    Intent(Intent.ACTION_VIEW)

                                // The number goes in the sms: URI and the text in the "sms_body"
                                // extra. The chooser lets the user pick a messaging app each time.
                                smsIntent.data = Uri.parse("sms:" + finalPhoneNumber)

                                smsIntent.putExtra("sms_body", messageBody)
                                activity.startActivity(
                                    Intent.createChooser(
                                        smsIntent,
                                        "Send SMS..."
                                    )
                                )
                            }
                        } catch (_: Exception) {
                        }
                    }
                } catch (e: Exception) {
                    ApiUtils.showUnexpectedError(
                        activity,
                        context,
                        progressDialog
                    )
                }
            },

            { getSMSPreviewNetworkRequest(selectedSMSTemplate) },

            {}
        )
    }

    /**
     * Implemented by the host. It receives the tenant whose chip was tapped while not yet invited
     * or only invited.
     */
    interface StatusChipListener {
        fun onStatusChipPressed(tenant: Invitation)
    }
}
