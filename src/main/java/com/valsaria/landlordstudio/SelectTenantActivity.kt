/*
 * Lets a landlord attach tenants to the lease of one property. onCreate finds the property whose
 * externalId came in the intent, and renderTenants draws one card per occupant plus a refresh
 * tile. Tapping the tile fetches the organisation's client profiles, merges them into the shared
 * LandlordApp.dataStore, then offers a menu to add a new tenant or pick one from status-filtered
 * lists. Picking a tenant sets selectedTenant and posts a link request, whose response adds that
 * tenant to the lease's occupants and redraws.
 */
package com.valsaria.landlordstudio

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.valsaria.landlordstudio.UI.view.AddTenantActivity
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import app.landlord.ui.AccountJsonParser
import app.landlord.ui.InflatingFrameLayout
import app.landlord.ui.LandlordApp
import app.binding.ScrollableSummaryBinding
import app.format.LocaleTerms
import app.model.Invitation
import app.model.Listing
import app.model.Person
import okhttp3.FormBody
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import storage.PreferenceStore

class SelectTenantActivity : AppCompatActivity() {

    /**
     * Set by a picker dialog just before linkSelectedTenant runs, which reads it for the URL and
     * the occupant list.
     */
    private var selectedTenant: Invitation? = null
    /**
     * One dialog reused for every network call; its title is reset before each show.
     */
    private lateinit var progressDialog: SweetAlertDialog
    /**
     * Assigned in onCreate; every other method reads its tenancy, so it must be set first.
     */
    private lateinit var currentProperty: Listing
    lateinit var binding: ScrollableSummaryBinding

    private fun launchAddTenant() {
        val intent = Intent(this, AddTenantActivity::class.java)
        intent.putExtra("propertyID", currentProperty.externalId)
        intent.putExtra("leaseID", currentProperty.tenancy.leaseId)
        // Request code 6 is the one onActivityResult matches to redraw occupants when
        // AddTenantActivity returns.
        startActivityForResult(intent, 6)
    }

    private fun showTenantOptions() {
        // Status "1", "3" and "2" give the lists this method calls prospective, previous and
        // current.
        val prospective = AccountJsonParser.getTenantsByStatus("1")
        val previous = AccountJsonParser.getTenantsByStatus("3")
        val current = AccountJsonParser.getTenantsByStatus("2")
        val ignore = ArrayList<Invitation>()
        // Tenants already on this lease are matched to candidates by label, ignoring case, so none
        // is offered again.
        for (occupant in currentProperty.tenancy.occupants) {
            for (tenant in prospective + previous + current) {
                if (tenant.label.equals(occupant.label, true)) {
                    ignore.add(tenant)
                }
            }
        }
        prospective.removeAll(ignore)
        previous.removeAll(ignore)
        current.removeAll(ignore)

        // With nothing to pick from, the menu is skipped and the add screen opens directly.
        if (prospective.size == 0 && current.size == 0 && previous.size == 0) {
            launchAddTenant()
            return
        }

        // Rows are added only for non-empty lists, so a row index does not map to a fixed list.
        val options = ArrayList<CharSequence>()
        options.add("Add New Tenant")
        if (prospective.size > 0) options.add("Select From Prospective Tenants")
        if (previous.size > 0) options.add("Select From Previous Tenants")
        if (current.size > 0) options.add("Select From Current Tenants")

        val builder = AlertDialog.Builder(this)
        builder.setTitle("Select Option")
        builder.setItems(options.toTypedArray()) { _, index ->
            when (index) {
                0 -> launchAddTenant()
                1 -> if (prospective.size > 0) showProspectiveTenantPicker() else if (previous.size > 0) showPreviousTenantPicker() else showCurrentTenantPicker()
                2 -> if (prospective.size > 0 && previous.size > 0) showPreviousTenantPicker() else showCurrentTenantPicker()
                3 -> showCurrentTenantPicker()
            }
        }
        builder.show()
    }

    private fun loadTenants() {
        progressDialog.setTitleText("Loading Tenants...")
        progressDialog.show()

        // Fetches all client profiles of the stored organisation, sending the saved access token
        // as a bearer header.
        val getTenantsRequest = Request.Builder()
            .url(ApiUtils.getPortalBaseUrl(applicationInfo) + "/api/ClientProfile/GetAll?id=" + LandlordApp.dataStore.organisationId)
            .get()
            .header("Authorization", "BEARER " + PreferenceStore.getPreference("access_token"))
            .build()

        // The first lambda parses the body as a JSON array; the second calls loadTenants again,
        // repeating the whole fetch.
        ApiUtils.enqueueRequest(getTenantsRequest, this, progressDialog, {
            val resultArray = JSONArray(it)
            // Drop local tenants the server no longer returns, then update or add the rest
            val tenantsToRemove = ArrayList<Invitation>()
            // A local tenant survives only if some returned object's "Id" equals its label,
            // ignoring case.
            for (invitation in AccountJsonParser.getTenants()) {
                var found = false
                for (i in 0 until resultArray.length()) {
                    if (resultArray.getJSONObject(i).getString("Id").equals(invitation.label, true)) {
                        found = true
                        break
                    }
                }
                if (!found) {
                    tenantsToRemove.add(invitation)
                }
            }
            // Each stale tenant is removed from dataStore.notifications and from the occupants of
            // every group in every property's photos.
            for (invitation in tenantsToRemove) {
                LandlordApp.dataStore.notifications.remove(invitation)
                for (property in LandlordApp.dataStore.propertyList) {
                    for (group in property.photos) {
                        group.occupants.remove(invitation)
                    }
                }
            }

            // Returned profiles matching a local tenant update it in place; unmatched ones become
            // a new Invitation with an empty Person, added to notifications, then filled by
            // parseTenant.
            for (i in 0 until resultArray.length()) {
                val tenantResult = resultArray.getJSONObject(i)
                var found = false
                for (invitation in AccountJsonParser.getTenants()) {
                    if (tenantResult.getString("Id").equals(invitation.label, true)) {
                        found = true
                        AccountJsonParser.parseTenant(tenantResult, invitation)
                        break
                    }
                }
                if (!found) {
                    val invitation = Invitation()
                    invitation.person = Person()
                    LandlordApp.dataStore.notifications.add(invitation)
                    AccountJsonParser.parseTenant(tenantResult, invitation)
                }
            }

            // The menu opens on the main thread only after the merge, so it reflects the updated
            // lists.
            runOnUiThread {
                progressDialog.dismiss()
                showTenantOptions()
            }
        }, {
            loadTenants()
        }, {
        })
    }

    private fun linkSelectedTenant() {
        progressDialog.setTitleText("Linking Tenant...")
        progressDialog.show()

        // A POST with an empty form body; the tenant's label and the lease id travel in the query
        // string.
        val request = Request.Builder()
            .url(ApiUtils.getPortalBaseUrl(applicationInfo) + "/api/ClientProfile/Link?id=" + selectedTenant?.label + "&leaseId=" + currentProperty.tenancy.leaseId)
            .post(FormBody.Builder().build())
            .header("Authorization", "BEARER " + PreferenceStore.getPreference("access_token"))
            .build()

        ApiUtils.enqueueRequest(request, this, progressDialog, {
            // On success the tenant gets this lease's tenancy, is appended to its occupants and
            // refreshed from the returned object before the redraw.
            val resultObject = JSONObject(it)
            selectedTenant?.tenancy = currentProperty.tenancy
            currentProperty.tenancy.occupants.add(selectedTenant)
            AccountJsonParser.parseTenant(resultObject, selectedTenant)

            runOnUiThread {
                progressDialog.dismiss()
                renderTenants()
            }
        }, {
            linkSelectedTenant()
        }, {
        })
    }

    private fun renderTenants() {
       // Rebuilds the content from scratch: the refresh tile first, then one card per occupant.
       binding.contentLayout.removeAllViews()
       val refreshTemplate = InflatingFrameLayout(applicationContext)
       binding.contentLayout.addView(refreshTemplate)
       // The tile's refreshLayout view is looked up after the tile is added; tapping it starts
       // loadTenants.
       val refreshLayout = findViewById<FrameLayout>(R.id.refreshLayout)!!
       refreshLayout.setOnClickListener { loadTenants() }
       // Sorts the stored occupant list in place by Invitation's natural order.
       currentProperty.tenancy.occupants.sort()
       for (occupant in currentProperty.tenancy.occupants) {
           val tenantInfo = TenantCardView(this)
           tenantInfo.bind(occupant, this, progressDialog)
           tenantInfo.shouldShowCommsButtons = false
           binding.contentLayout.addView(tenantInfo)
        }
    }

    private fun showCurrentTenantPicker() {
        // Offers status "2" tenants not already on this lease, sorted, as names; the dialog index
        // maps straight into the sorted list, so a tap selects current[index] and starts linking.
        val current = AccountJsonParser.getTenantsByStatus("2")
        val ignore = ArrayList<Invitation>()
        for (occupant in currentProperty.tenancy.occupants) {
            for (tenant in current) {
                if (tenant.label.equals(occupant.label, true)) {
                    ignore.add(tenant)
                }
            }
        }
        current.removeAll(ignore)
        current.sort()

        val options = ArrayList<CharSequence>()
        for (tenant in current) {
            var name = tenant.person.firstName
            // The space and last name are added only when the last name is non-empty.
            if (tenant.person.lastName.isNotEmpty()) { name += " " + tenant.person.lastName }
            options.add(name)
        }

        val builder = AlertDialog.Builder(this)
        builder.setTitle("Select Tenant")
        builder.setItems(options.toTypedArray<CharSequence>()) { _, index ->
            selectedTenant = current[index]
            linkSelectedTenant()
        }
        builder.show()
    }

    private fun showPreviousTenantPicker() {
        // Same flow as showCurrentTenantPicker for status "3"; the local list is named prospective
        // but holds what the options menu calls previous tenants.
        val prospective = AccountJsonParser.getTenantsByStatus("3")
        val ignore = ArrayList<Invitation>()
        for (occupant in currentProperty.tenancy.occupants) {
            for (tenant in prospective) {
                if (tenant.label.equals(occupant.label, true)) {
                    ignore.add(tenant)
                }
            }
        }
        prospective.removeAll(ignore)
        prospective.sort()

        val options = ArrayList<CharSequence>()
        for (tenant in prospective) {
            var name = tenant.person.firstName
            if (tenant.person.lastName.isNotEmpty()) { name += " " + tenant.person.lastName }
            options.add(name)
        }

        val builder = AlertDialog.Builder(this)
        builder.setTitle("Select Tenant")
        builder.setItems(options.toTypedArray<CharSequence>()) { _, index ->
            selectedTenant = prospective[index]
            linkSelectedTenant()
        }
        builder.show()
    }

    private fun showProspectiveTenantPicker() {
        // Same flow again for status "1", the list the options menu calls prospective.
        val prospective = AccountJsonParser.getTenantsByStatus("1")
        val ignore = ArrayList<Invitation>()
        for (occupant in currentProperty.tenancy.occupants) {
            for (tenant in prospective) {
                if (tenant.label.equals(occupant.label, true)) {
                    ignore.add(tenant)
                }
            }
        }
        prospective.removeAll(ignore)
        prospective.sort()

        val options = ArrayList<CharSequence>()
        for (tenant in prospective) {
            var name = tenant.person.firstName
            if (tenant.person.lastName.isNotEmpty()) { name += " " + tenant.person.lastName }
            options.add(name)
        }

        val builder = AlertDialog.Builder(this)
        builder.setTitle("Select Tenant")
        builder.setItems(options.toTypedArray<CharSequence>()) { _, index ->
            selectedTenant = prospective[index]
            linkSelectedTenant()
        }
        builder.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Redraws on any return from request code 6, whatever the result code, so tenants
            // added there appear.
            6 -> renderTenants()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ScrollableSummaryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Reports RESULT_OK with an empty intent and closes the screen, dismissing the progress
        // dialog first.
        binding.actionButton.setOnClickListener {
            runOnUiThread {
                setResult(Activity.RESULT_OK, Intent())
                progressDialog.dismiss()
                finish()
            }
        }

        this.progressDialog = SweetAlertDialog(this, 5)
        this.progressDialog.setTitleText("")
        // Not cancellable by the user, so it stays up until code dismisses it, as the success
        // callbacks do.
        this.progressDialog.setCancelable(false)

        // The property is found by comparing externalId with the "propertyID" extra; the first
        // match wins.
        val propertyID = getIntent().getStringExtra("propertyID")
        if (propertyID != null) {
            for (property in LandlordApp.dataStore.propertyList) {
                if (property.externalId == propertyID) {
                    this.currentProperty = property
                    break
                }
            }
        }

        // The heading depends on whether the tenancy is renewable; the other wording inserts the
        // locale's agreement word.
        if (this.currentProperty.tenancy.renewable) {
            binding.titleText.setText("Add the tenants who will be making payments through Rentwell. We'll send them an email invitation to set up payments.");
        } else {
            binding.titleText.setText("Add the tenants for this " + LocaleTerms.getAgreementWord() + " so you can easily email or SMS them.");
        }

        // Only existing occupants show at start; the server fetch waits until the refresh tile is
        // tapped.
        renderTenants()
    }

}
