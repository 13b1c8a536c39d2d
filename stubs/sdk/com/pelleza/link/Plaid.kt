// Stand-in for the bank-link SDK (com.pelleza.link, no registry serves it). The SDK's own Link
// screens talk to the bank-link servers; here opening Link sends an intent (ACTION_OPEN_LINK) with
// the configuration, and whoever answers it (a test) hands back the result as a LinkResult in the
// RESULT_EXTRA extra. No network is used.
package com.pelleza.link

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.pelleza.link.result.LinkExit
import com.pelleza.link.result.LinkExitMetadata
import com.pelleza.link.result.LinkResult

fun linkTokenConfiguration(block: LinkTokenConfiguration.Builder.() -> Unit): LinkTokenConfiguration =
    LinkTokenConfiguration.Builder().apply(block).build()

object Plaid {
    const val LINK_REQUEST_CODE = 3364
    const val ACTION_OPEN_LINK = "com.pelleza.link.OPEN_LINK"
    const val CONFIGURATION_EXTRA = "link_configuration"
    const val RESULT_EXTRA = "link_result"

    fun create(application: Application, linkTokenConfiguration: LinkTokenConfiguration): PlaidHandler =
        PlaidHandler(linkTokenConfiguration)

    internal fun intentFor(configuration: LinkTokenConfiguration): Intent =
        Intent(ACTION_OPEN_LINK).putExtra(CONFIGURATION_EXTRA, configuration)

    /** A result intent without a LinkResult is an exit with no error (the user closed Link). */
    internal fun resultFrom(data: Intent?): LinkResult =
        data?.getSerializableExtra(RESULT_EXTRA) as? LinkResult ?: LinkExit(null, LinkExitMetadata())
}

class PlaidHandler internal constructor(private val configuration: LinkTokenConfiguration) {
    fun open(activity: Activity) {
        activity.startActivityForResult(Plaid.intentFor(configuration), Plaid.LINK_REQUEST_CODE)
    }
}

class OpenPlaidLink : ActivityResultContract<LinkTokenConfiguration, LinkResult>() {
    override fun createIntent(context: Context, input: LinkTokenConfiguration): Intent = Plaid.intentFor(input)

    override fun parseResult(resultCode: Int, intent: Intent?): LinkResult = Plaid.resultFrom(intent)
}
