// Stand-in for the bank-link SDK's results (com.pelleza.link, no registry serves it): a success
// carries the public token the backend exchanges and the chosen institution and accounts; an exit
// carries an error, if there was one.
package com.pelleza.link.result

import android.content.Intent
import com.pelleza.link.Plaid
import java.io.Serializable

sealed class LinkResult : Serializable

class LinkSuccess(val publicToken: String, val metadata: LinkSuccessMetadata) : LinkResult()

class LinkExit(val error: LinkError?, val metadata: LinkExitMetadata) : LinkResult()

class LinkError(val errorCode: String, val errorMessage: String) : Serializable

class LinkInstitution(val id: String, val name: String) : Serializable

class LinkAccountSubtype(val json: String) : Serializable

class LinkAccount(val id: String, val name: String?, val mask: String?, val subtype: LinkAccountSubtype) : Serializable

class LinkSuccessMetadata(
    val linkSessionId: String,
    val institution: LinkInstitution?,
    val accounts: List<LinkAccount>,
) : Serializable

class LinkExitMetadataStatus(val jsonValue: String) : Serializable

class LinkExitMetadata(
    val status: LinkExitMetadataStatus? = null,
    val institution: LinkInstitution? = null,
    val linkSessionId: String? = null,
    val requestId: String? = null,
) : Serializable

class LinkResultHandler(
    private val onSuccess: (LinkSuccess) -> Unit,
    private val onExit: (LinkExit) -> Unit,
) {
    /** Handles the result of Link opened with Plaid.create(...).open(activity); false for any other request. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode != Plaid.LINK_REQUEST_CODE) return false
        when (val result = Plaid.resultFrom(data)) {
            is LinkSuccess -> onSuccess(result)
            is LinkExit -> onExit(result)
        }
        return true
    }
}
