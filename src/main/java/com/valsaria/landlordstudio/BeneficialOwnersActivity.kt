/*
 * Shows the account's beneficial owners and lets the user add, edit and certify them. onCreate
 * builds a non-cancelable progress dialog, then loadOwners fetches the list through
 * BeneficialOwner.fetchOwners, stores it in owners and rebuilds the container bnd.b. Each owner
 * tile, and the add tile, opens AddBeneficialOwnerActivity under request code 35, and an OK result
 * from that form triggers a fresh load. The certify button asks for confirmation, then sends an
 * empty PUT to the certify endpoint through ApiHelper.enqueueRequest.
 */
package com.valsaria.landlordstudio

import com.valsaria.landlordstudio.ApiUtils as ApiHelper
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.binding.BeneficialOwnersBinding
import app.landlord.ui.InflatedLayout
import app.landlord.ui.VerificationView
import app.model.BeneficialOwner
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import storage.PreferenceStore

class BeneficialOwnersActivity : AppCompatActivity() {

    lateinit var bnd: BeneficialOwnersBinding
    private lateinit var progressDialog: SweetAlertDialog
    /**
     * Replaced wholesale on every completed fetch, never merged, and read only by
     * populateOwnerViews.
     */
    private var owners = ArrayList<BeneficialOwner>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bnd = BeneficialOwnersBinding.inflate(layoutInflater)
        // The same dialog is handed to fetchOwners and enqueueRequest, and submitCertification
        // resets its title on each use.
        progressDialog = SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
        progressDialog.setTitleText("")
        progressDialog.setCancelable(false)
        initializeButtons()

        setContentView(bnd.root)
        loadOwners()
    }

    private fun initializeButtons() {
        bnd.d.setOnClickListener { showCertifyDialog(this) }
    }

    /**
     * Continue starts the certify request; Cancel has a null listener, so the dialog just closes
     * and nothing is sent.
     */
    private fun showCertifyDialog(host: BeneficialOwnersActivity) {
        AlertDialog.Builder(host)
            .setMessage("I hearby certify, to the best of my knowledge, that the information provided is complete and correct")
            .setPositiveButton("Continue") { _, _ -> host.submitCertification() }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun loadOwners() {
        // The list must be stored before rendering, because populateOwnerViews reads the owners
        // field rather than the callback argument.
        BeneficialOwner.fetchOwners(progressDialog, this, object : BeneficialOwner.BeneficialOwnerLoader.OwnersLoadedListener {
            override fun onLoaded(owners: ArrayList<BeneficialOwner>) {
                setOwners(this@BeneficialOwnersActivity, owners)
                renderOwners(this@BeneficialOwnersActivity)
            }
        })
    }

    private fun setOwners(host: BeneficialOwnersActivity, owners: ArrayList<BeneficialOwner>) {
        host.owners = owners
    }

    /**
     * Retries come back through here, so each attempt re-shows the progress dialog and builds a
     * new request. The empty string body exists because OkHttp's put needs a body.
     */
    fun submitCertification() {
        progressDialog.setTitleText("Verifying details...")
        progressDialog.show()
        val bodyEmpty = "".toRequestBody()
        val request = Request.Builder()
            .url(ApiHelper.getPortalBaseUrl(applicationInfo) + "/api/achpayment/customer/certify")
            .put(bodyEmpty)
            .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
            .build()
        val host = this
        ApiHelper.enqueueRequest(
            request,
            this,
            progressDialog,
            { s -> onCertifyError(host, s) },
            { retryCertify(host) },
            { }
        )
    }

    /**
     * The String argument is ignored. The activity finishes with RESULT_OK on the UI thread,
     * whichever thread calls this.
     */
    private fun onCertifyError(host: BeneficialOwnersActivity, s: String) {
        host.runOnUiThread {
            finishWithResult(host)
        }
    }

    private fun finishWithResult(host: BeneficialOwnersActivity) {
        val intent = Intent()
        host.setResult(RESULT_OK, intent)
        host.finish()
    }

    /**
     * Re-enters submitCertification, which repeats the whole send, progress dialog included.
     */
    private fun retryCertify(host: BeneficialOwnersActivity) {
        host.submitCertification()
    }

    /**
     * A null owner opens a blank form; otherwise the owner travels under the "owner" extra.
     */
    private fun openOwnerForm(owner: BeneficialOwner?) {
        val intent = Intent(this, AddBeneficialOwnerActivity::class.java)
        if (owner != null) {
            intent.putExtra("owner", owner)
        }
        startActivityForResult(intent, 35)
    }

    /**
     * Only request 35 with RESULT_OK refetches, so a cancelled form leaves the list as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 35 && resultCode == RESULT_OK) {
            loadOwners()
        }
    }

    companion object {
        private fun renderOwners(host: BeneficialOwnersActivity) {
            host.populateOwnerViews()
        }
    }

    /**
     * Clearing first keeps repeated loads from stacking duplicate views. The add tile goes first
     * and only while fewer than four owners exist: 3 owners give the tile plus 3 tiles, 4 owners
     * give just 4 tiles.
     */
    private fun populateOwnerViews() {
        bnd.b.removeAllViews()

        if (owners.size < 4) {
            val v = InflatedLayout(this.applicationContext)
            bnd.b.addView(v)

            val host = this
            v.bnd.container.setOnClickListener { onAddOwnerClicked(host, it) }
        }

        for (owner in owners) {
            val ownerView = VerificationView(this.applicationContext)

            val host = this
            // Tapping an owner tile hands that owner back here to open the edit form.
            ownerView.showAddBOBlock = { selected -> editOwner(host, selected) }
            ownerView.bindOwner(owner)

            bnd.b.addView(ownerView)
        }
    }

    private fun editOwner(host: BeneficialOwnersActivity, owner: BeneficialOwner) {
        host.openOwnerForm(owner)
    }

    private fun onAddOwnerClicked(host: BeneficialOwnersActivity, v: View) {
        host.openOwnerForm(null)
    }
}
