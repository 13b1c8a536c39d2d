/*
 * Fills in a property detail screen as a subclass of PropertyDetailFragment: it builds a card per
 * occupant, sets Compose content for expenses, organisation payments and lease information, and
 * manages a shared progress dialog. onCreateView must run first, because it assigns
 * composeExpenses and propertyViewModel, which later callbacks read. The view model is taken from
 * the activity's ViewModelStore and holds the property id. onResume then picks the data path:
 * organisation mode, a reload of the current property, or a fresh load by the saved id.
 */
package ui.property

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import android.widget.ScrollView
import androidx.compose.material3.Surface
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import ui.theme.ColorTokens
import com.valsaria.landlordstudio.PropertyDetailFragment
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.TenantCardView
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import ui.form.ExpenseList
import app.ui.lease.LeaseInformation
import app.model.Invitation
import app.model.Listing
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.scope.Scope
import org.koin.core.annotation.KoinInternalApi
import app.payment.OrgPaymentsList
import theme.LeaseThemedContent
import theme.ThemedContent
import app.onboarding.SavedPropertyIdViewModel
import app.landlord.ui.InflatingFrameLayout
import java.util.Collections

class FragmentProperty() : PropertyDetailFragment() {
    private lateinit var propertyViewModel: SavedPropertyIdViewModel
    private lateinit var composeExpenses: ComposeView

    private fun createProgressDialog() {
        // The dialog is built in progress style and made non-cancelable, so back presses and
        // outside touches do not close it; it is not shown here.
        progressDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
        progressDialog.setCancelable(false)
    }

    private fun onFirstButtonClick(view: View) {
        loadTenants()
    }

    private fun onSecondButtonClick(view: View) {
        onSmsClicked()
    }

    private fun onThirdButtonClick(view: View) {
        onEmailClicked()
    }

    override fun loadExpensesView() {
        // The view starts GONE in onCreateView, and only this call makes it visible.
        composeExpenses.visibility = View.VISIBLE
        composeExpenses.setContent {
            ThemedContent.Content {
                Surface(color = ColorTokens.containerColor()) {
                    ExpenseList(property, organisationMode)
                }
            }
        }
    }

    override fun loadOrgPaymentsView() {
        // Content is set only while the payments view is already visible, so a hidden view never
        // gets a composition.
        if (binding.composeOrgPayments.getVisibility() == View.VISIBLE) {
            binding.composeOrgPayments.setContent {
                ThemedContent.Content {
                    // The flag is computed once, on the first composition, and kept in the slot
                    // table. Later recompositions reuse it even if property or its occupants
                    // change afterwards.
                    // Whether any occupant has a first name; null when there is no occupant list
                    val hasNamedOccupant = remember {
                        property?.tenancy?.occupants?.any { occupant ->
                            !occupant.person.firstName.isNullOrEmpty()
                        }
                    }
                    Surface {
                        // Reading property once means tenancy and externalId come from the same
                        // Listing, even if the field is reassigned.
                        val listing = property
                        OrgPaymentsList(
                            listing?.tenancy,
                            listing?.externalId,
                            hasNamedOccupant ?: false,
                            { onOrgPaymentsChanged() }
                        )
                    }
                }
            }
        }
    }

    /** Scrolls the details page so the organisation payments list sits at its top. */
    private fun onOrgPaymentsChanged() {
        // The double-bang throws if the layout has no detailsScrollView; the target is the
        // payments view's y offset within its parent, in pixels.
        rootView.findViewById<ScrollView>(R.id.detailsScrollView)!!
            .smoothScrollTo(0, binding.composeOrgPayments.y.toInt())
    }

    override fun bindDocumentSection() {
        val majorTenancy = rootView.findViewById<Button>(R.id.tenant_pay_rent)!!
        val majorMaintenance = rootView.findViewById<Button>(R.id.tenant_add_maintenance)!!
        val occupantContainer = rootView.findViewById<LinearLayout>(R.id.property_tenants)!!
        // Clearing first means repeated calls rebuild the cards instead of appending duplicates.
        occupantContainer.removeAllViews()
        val occupants = property.tenancy.occupants
        // Sorts the tenancy's own list in place by the occupants' natural order, so the cards
        // follow that order and the property's list stays reordered.
        Collections.sort(occupants)
        hideLoading()
        for (i in occupants) {
            val view = TenantCardView(requireContext())
            // A null entry in the occupant list throws here.
            view.bind(i!!, requireActivity(), progressDialog)
            view.statusChipPressedBlock = object : TenantCardView.StatusChipListener {
                override fun onStatusChipPressed(tenant: Invitation) {
                    AlertDialog.Builder(requireContext())
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setMessage(
                            if (tenant.tenancy.renewable) {
                                "Do you wish to send the tenant an invitation to pay rent online?"
                            } else {
                                "Do you wish to send the tenant an invitation to view payment history and raise maintenance requests online?"
                            }
                        )
                        .setPositiveButton("Yes") { dialog: DialogInterface?, which: Int ->
                            tenantToInvite = tenant
                            // The chosen tenant is stored in tenantToInvite before inviteTenant
                            // runs, and only on "Yes".
                            inviteTenant()
                        }
                        .setNegativeButton("No") { dialog: DialogInterface?, which: Int -> }
                        .show()
                }
            }
            occupantContainer.addView(view)
        }
        // Appended after every tenant card, so it always sits last in the container.
        occupantContainer.addView(InflatingFrameLayout(context))

        rootView.findViewById<FrameLayout>(R.id.add_tenant_frame)!!
            .setOnClickListener { view ->
                onFirstButtonClick(
                    view
                )
            }

        // With zero occupants both tenant action buttons are removed from layout; with one or more
        // they show.
        if (occupants.size == 0) {
            majorTenancy.visibility = View.GONE
            majorMaintenance.visibility = View.GONE
        } else {
            majorTenancy.visibility = View.VISIBLE
            majorMaintenance.visibility = View.VISIBLE
        }

        // The maintenance button starts the SMS action, and the pay-rent button below starts the
        // email action.
        majorMaintenance.setOnClickListener { view ->
            onSecondButtonClick(
                view
            )
        }
        majorTenancy.setOnClickListener { view -> onThirdButtonClick(view) }
    }

    override fun hideLoading() {
        // A dialog is only created when none exists, and creation is posted to the UI thread;
        // nothing happens if the fragment has no activity.
        if (progressDialog == null) {
            activity?.runOnUiThread(
                Runnable { this.createProgressDialog() }
            )
        }
    }

    override fun setLeaseInfo() {
        binding.composeLeaseInfo.setContent {
            LeaseThemedContent.Content {
                val tenancy = property.tenancy
                // When the tenancy is null the composition emits nothing.
                if (tenancy != null) {
                    LeaseInformation(tenancy)
                }
            }
        }
    }

    override fun refreshContent() {
        if (progressDialog != null) {
            progressDialog.dismiss()
        }
    }

    @OptIn(KoinInternalApi::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View? = super.onCreateView(inflater, container, savedInstanceState)
        // Using the activity's store means the view model outlives this fragment's view and is
        // shared with other users of that store.
        val viewModelStore: ViewModelStore = requireActivity().viewModelStore
        val creationExtras: CreationExtras = defaultViewModelCreationExtras
        val scope: Scope = getKoinScope()
        propertyViewModel = resolveViewModel(
            SavedPropertyIdViewModel::class,
            viewModelStore,
            null,
            creationExtras,
            null,
            scope,
            null
        )
        val propertyId = property?.externalId
        // A missing externalId leaves any previously saved id in place, which onResume later uses
        // to load the property.
        if (propertyId != null) {
            propertyViewModel.propertyId = propertyId
        }
        composeExpenses = binding.composeExpenses
        composeExpenses.visibility = View.GONE
        return view
    }

    override fun onDestroyView() {
        // Dismissing and clearing the field before super means a later hideLoading builds a fresh
        // dialog.
        if (progressDialog != null) {
            progressDialog.dismiss()
            progressDialog = null
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Skipped when the fragment is not attached, so none of the loads run without a host.
        if (isAdded()) {
            if (organisationMode) {
                loadOrganisation()
            } else if (property != null) {
                reloadProperty()
            } else {
                // An empty Listing replaces null before the load by saved id, so later reads of
                // property in this fragment do not see null.
                property = Listing()
                if (getActivity() != null) {
                    loadProperty(this.propertyViewModel.propertyId)
                }
            }
        }
    }
}
