/*
 * Shows properties and their units as an expandable, searchable, filterable list, and returns the
 * tapped unit's ID to the calling activity as its result. onCreate sets up the adapter and then
 * loads properties through PropertyListItem.fetchProperties. The load callback passes them to
 * PropertyListAdapter. The adapter flattens properties and units into ListRow entries in
 * rebuildRows, and that must run before any notify call because binding looks rows up by position.
 * UnitFilter and the search query both narrow each property's displayUnits. The adapter writes
 * displayUnits straight onto the shared PropertyListItem objects, which also hold the expansion
 * flags.
 */
package com.valsaria.landlordstudio

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import android.widget.SearchView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.animation.ListItemAnimator
import app.binding.ListFooterBinding
import app.binding.ListScreenBinding
import app.binding.PropertyItemBinding
import app.binding.UnitItemBinding
import app.landlord.ui.BindingViewHolder
import app.landlord.ui.ItemViewHolder
import app.landlord.ui.PropertyViewHolder
import app.landlord.ui.UnitViewHolder
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import java.math.BigDecimal
import java.util.Locale

class PropertiesRentListActivity : AppCompatActivity() {

    private lateinit var progressDialog: SweetAlertDialog
    private lateinit var adapter: PropertyListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ListScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        // The dialog is built non-cancelable, so the user can't dismiss it, and it is handed to
        // fetchProperties below.
        progressDialog = SweetAlertDialog(this@PropertiesRentListActivity, SweetAlertDialog.PROGRESS_TYPE)
            .apply { setCancelable(false) }

        // Passes the selected unit's ID back to the calling activity
        adapter = PropertyListAdapter { _, listUnit ->
            runOnUiThread {
                val resultIntent = Intent().apply {
                    putExtra("unitID", listUnit.id)
                }
                // The caller reads the selected unit under the key unitID, and finish returns to
                // it at once.
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.itemAnimator = ListItemAnimator()

        PropertyListItem.fetchProperties(progressDialog, this,
            object : PropertyListItem.Companion.PropertiesLoadCallback {
                override fun onLoaded(newProperties: List<PropertyListItem>) {
                    adapter.allProperties = newProperties
                    adapter.visibleProperties = newProperties.toMutableList()
                    // rebuildRows derives visibleProperties afresh from allProperties plus the
                    // current filter and query. notifyDataSetChanged then redraws everything
                    // because the whole row set is new.
                    adapter.rebuildRows()
                    adapter.notifyDataSetChanged()
                }
            }
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow finishes without calling setResult, so the caller gets
        // RESULT_CANCELED.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /** Filter options applied to the units shown in the list. */
    class UnitFilter(val filtersChangedBlock: () -> Unit) {
        enum class AvailabilityMode(private val code: Int) {
            All(0),
            Enabled(1),
            Disabled(2)
        }

        var availability = AvailabilityMode.All
        var includeEmpty = true
        var includeVacant = true
        var includeAvailable = true
        var includeLeased = true
        var includeOverdue = true
        var includeWithBalance = true

        /**
         * The defaults switch every filter off, and this reports true as soon as any setting
         * differs from its default.
         */
        fun hasActiveFilter() = availability != AvailabilityMode.All ||
            !includeEmpty || !includeVacant || !includeAvailable ||
            !includeLeased || !includeOverdue || !includeWithBalance

        /**
         * A unit passes if it clears the availability check and at least one enabled include flag
         * holds for it. The flags map as follows: includeLeased to isPaymentProcessing,
         * includeOverdue to isTenantScheduled, includeWithBalance to isPaymentOverdue with
         * amountUnpaid above zero, includeEmpty to no tenants, includeAvailable to isDueSoon, and
         * includeVacant to isDueLater. Even with every flag on, a unit with none of these states
         * fails, which is why rebuildRows skips matches when no filter is active.
         */
        fun matches(unit: RentBill): Boolean {
            // Check if unit is enabled or disabled
            if (availability != AvailabilityMode.All && ((availability == AvailabilityMode.Enabled) != unit.isAchEnabled)) {
                // With availability Enabled and isAchEnabled false, true != false, so the unit is
                // rejected. With Disabled and isAchEnabled false, false != false, so the unit goes
                // on to the category checks.
                return false
            }

            // Check if unit matches the selected categories
            return (includeLeased && unit.isPaymentProcessing)||
                    (includeOverdue && unit.isTenantScheduled)||
                    (includeWithBalance && unit.isPaymentOverdue && (unit.amountUnpaid > BigDecimal(0)))||
                    (includeEmpty && (unit.tenants.isEmpty()))||
                    (includeAvailable && unit.isDueSoon) ||
                    (includeVacant && unit.isDueLater)
        }
    }

    /** Adapter for rendering searchable, expandable property/unit rows. */
    class PropertyListAdapter(
        private val onUnitSelected: (PropertyListItem, RentBill) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * RecyclerView position N is rows[N]. Each row points into visibleProperties and
         * displayUnits by index, so rows is valid only until rebuildRows changes those lists.
         */
        private var rows: List<ListRow> = emptyList()
        /**
         * rebuildRows sets this, and it is cleared when the search header next attaches. While it
         * is set, detaching the header leaves SearchView focus untouched.
         */
        private var listReady = false
        var visibleProperties = mutableListOf<PropertyListItem>()
        /**
         * The search listener always stores this lowercased, and an empty value means no search is
         * active.
         */
        var query = ""
        var allProperties: List<PropertyListItem> = ArrayList()
        /**
         * This comes from the most recently created search header holder.
         */
        var searchView: SearchView? = null
            private set
        /**
         * The block handed to UnitFilter rebuilds the rows and refreshes the whole list.
         */
        private var filter = UnitFilter { 
            rebuildRows()
            notifyDataSetChanged() 
        }

        /**
         * value is what getItemViewType returns and what onCreateViewHolder switches on.
         */
        enum class RowType(val value: Int) {
            SearchHeader(0),
            Property(1),
            Unit(2),
            Empty(3)
        }

        /**
         * propertyIndex indexes visibleProperties, and unitIndex indexes that property's
         * displayUnits as they stand after rebuildRows. Header and empty rows leave both at 0.
         */
        class ListRow(
            val type: RowType,
            val propertyIndex: Int = 0,
            val unitIndex: Int = 0
        )

        /**
         * Works in passes: filtering sets displayUnits and visibleProperties, then searching emits
         * rows and trims displayUnits, then a placeholder is added if nothing is left. The search
         * header is always row 0.
         */
        fun rebuildRows() {
            val newRows = mutableListOf<ListRow>()
            newRows += ListRow(RowType.SearchHeader)

            /**
             * Starting from an empty list keeps properties dropped by the filter from lingering
             * from the previous rebuild.
             */
            visibleProperties = mutableListOf<PropertyListItem>()
            
            // First loop: filter units within properties
            if (!filter.hasActiveFilter()) {
                // No active filter - show all properties and all units
                visibleProperties = allProperties.toMutableList()
                // Each property gets a fresh copy, so the search pass can remove units without
                // altering property.units.
                visibleProperties.forEach { property ->
                    property.displayUnits = property.units.toMutableList()
                }
            } else {
                // Active filter - filter units but keep properties that have matching units
                allProperties.forEach { property ->
                    property.displayUnits = mutableListOf<RentBill>()
                    
                    property.units.forEach { unit ->
                        // Only include units that match the filter
                        if (filter.matches(unit)) {
                            property.displayUnits.add(unit)
                        }
                    }
                    
                    // Keep property if it has any matching units
                    if (property.displayUnits.isNotEmpty()) {
                        // A property with no unit passing the filter is dropped entirely, even if
                        // its address would match the search.
                        visibleProperties.add(property)
                    }
                }
            }
            
            // Second loop: Add rows based on filtered data and search query
            visibleProperties.forEachIndexed { pIndex, property ->
                if (query.isEmpty() || property.address.lowercase(Locale.getDefault()).contains(query)){
                // An address match shows the property with every unit that passed the filter, not
                // just units matching the query.
                newRows += ListRow(RowType.Property, pIndex)
                
                if (isPropertyExpanded(property)) {
                    property.displayUnits.forEachIndexed { uIndex, _ ->
                        newRows += ListRow(RowType.Unit, pIndex, uIndex)
                    }
                    }
                }else{ // building search results

                    // Units matching neither by name nor by tenant; removed from the display afterwards
                    val units = mutableListOf<RentBill>()
                    // This keeps it to one property row at most, added before the first matching
                    // unit.
                    var hasPropertyRow = false
                      property.displayUnits.forEachIndexed { uIndex, unit ->
                          if (unit.unitName != null && unit.unitName!!.lowercase(Locale.getDefault()).contains(query)) {
                              if (!hasPropertyRow) {
                                  newRows += ListRow(RowType.Property, pIndex)
                                  hasPropertyRow = true
                              }
                              if (isPropertyExpanded(property)) {
                                  // Subtracting the number of non-matching units seen so far gives
                                  // the unit's index after removeAll below. For example, if
                                  // displayUnits is [A, B, C] and only B fails, A gets 0 and C
                                  // gets 2 - 1 = 1, which is C's index in [A, C].
                                  newRows += ListRow(RowType.Unit, pIndex, uIndex - units.size)
                              }
                          } else {
                              var hasNamedTenant = false
                              // The first tenant whose name contains the query is enough, and
                              // break stops a second row for the same unit.
                              for (tenant in unit.tenants) {
                                  if (tenant.tenantName.lowercase(Locale.getDefault()).contains(query)){
                                      if (!hasPropertyRow) {
                                          newRows += ListRow(RowType.Property, pIndex)
                                          hasPropertyRow = true
                                      }
                                      if (isPropertyExpanded(property)) {
                                          newRows += ListRow(RowType.Unit, pIndex, uIndex - units.size)
                                      }
                                      hasNamedTenant = true
                                      break
                                  }
                              }
                              if(!hasNamedTenant){
                                  units += unit
                              }
                              }
                        }
                    // Trimming to the matching units keeps the recorded unit indices valid. It
                    // also makes togglePropertyExpansion's unit count equal the rows it inserts or
                    // removes.
                    property.displayUnits.removeAll(units)
                }
            }
            
            /**
             * A lone header means nothing passed the filter or search, so a placeholder row is
             * shown instead.
             */
            if (newRows.size == 1) { // only search row
                newRows += ListRow(RowType.Empty)
            }
            rows = newRows
            listReady = true
        }

        override fun getItemCount() = rows.size

        override fun getItemViewType(position: Int) = rows[position].type.value

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)

            return when (viewType) {
                RowType.SearchHeader.value -> {
                    val binding = ListFooterBinding.inflate(inflater, parent, false)
                    // It is kept so that query submit and header detach can clear its focus.
                    searchView = binding.searchView
                    BindingViewHolder(binding)
                }

                RowType.Property.value -> {
                    val binding = PropertyItemBinding.inflate(inflater, parent, false)
                    PropertyViewHolder(binding)
                }

                RowType.Unit.value -> {
                    val binding = UnitItemBinding.inflate(inflater, parent, false)
                    UnitViewHolder(binding)
                }

                RowType.Empty.value -> {
                    ItemViewHolder(
                        inflater.inflate(
                            R.layout.custom_search_empty_property_item,
                            parent,
                            false
                        )
                    )
                }

                else -> throw NotImplementedError("viewType has gone terribly wrong.")
            }
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            val row = rows[position]

            // Checking the holder's class as well means a holder of an unexpected type is skipped
            // rather than cast.
            when (holder.itemViewType) {
                RowType.SearchHeader.value -> {
                    if (holder is BindingViewHolder) {
                        setupSearchHeader(holder)
                    }
                }

                RowType.Property.value -> {
                    if (holder is PropertyViewHolder) {
                        val property = visibleProperties[row.propertyIndex]
                        holder.bindProperty(property)

                        // Listeners are replaced on every bind, so a recycled holder always acts
                        // on the property it currently shows.
                        holder.itemView.setOnClickListener {
                            togglePropertyExpansion(property, holder)
                        }

                        updateExpansionIcon(holder, property)
                    }
                }

                RowType.Unit.value -> {
                    if (holder is UnitViewHolder) {
                        val property = visibleProperties[row.propertyIndex]
                        val unit = property.displayUnits[row.unitIndex]
                        holder.bindUnit(unit)

                        holder.itemView.setOnClickListener {
                            onUnitSelected(property, unit)
                        }
                    }
                }
            }
        }

        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
            super.onViewAttachedToWindow(holder)
            // Reset the ready flag once the search header is shown after a rebuild
            if (holder.itemViewType == RowType.SearchHeader.value && listReady) {
                listReady = false
            }
        }

        /**
         * Because rebuildRows sets listReady, a header detach before the header reattaches keeps
         * the SearchView focused while typing. Later detaches, such as scrolling the header off
         * screen, clear the focus.
         */
        override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
            super.onViewDetachedFromWindow(holder)
            // Clear focus from search view when search header is detached but list is not recreating
            if (holder.itemViewType == RowType.SearchHeader.value && !listReady) {
                searchView?.clearFocus()
            }
        }

        // **************************************************************************
        // \/ SUB SET UP \/
        // **************************************************************************

        private fun setupSearchHeader(holder: BindingViewHolder) {
            holder.bnd.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    searchView?.clearFocus()
                    // Returning false leaves SearchView's default submit handling in place after
                    // the focus is cleared.
                    return false
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    // Every keystroke stores the lowercased text and marks all properties expanded
                    // in search mode. expandAll then rebuilds and redraws the whole list.
                    query = newText.lowercase(Locale.getDefault())
                    expandAll()
                    return true
                }
            })

            holder.bnd.filterButton.setOnClickListener {
                showFilterPopup(holder.itemView)
            }
        }

        private fun showFilterPopup(anchor: View) {
            hideKeyboard(anchor)
            val popupWindow = FilterPopup.create(anchor.context, filter)
            popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0)
            // Dimming is applied after showAtLocation because the popup's root view only carries
            // WindowManager.LayoutParams once it has been added as a window.
            applyDimBackground(popupWindow)

        }

        fun hideKeyboard(view: View) {
            // Using as? with ?. turns this into a no-op when the service can't be obtained as an
            // InputMethodManager.
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }

        private fun applyDimBackground(window: PopupWindow) {
            val root = window.contentView.rootView
            val wm = window.contentView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val lp = root.layoutParams as WindowManager.LayoutParams
            lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            // 0.7 darkens the window behind the popup on a scale from 0, no dimming, to 1, fully
            // dark.
            lp.dimAmount = 0.7f
            wm.updateViewLayout(root, lp)
        }

        // **************************************************************************
        // \/ EXPANSION \/
        // **************************************************************************

        fun isPropertyExpanded(property: PropertyListItem): Boolean {
            // There are two separate flags: enabled holds expansion while no query is set, and
            // visible holds it while searching. Search-mode toggles therefore never overwrite the
            // normal state.
            return if (query.isEmpty()) property.enabled else property.visible
        }

        fun setPropertyExpanded(property: PropertyListItem, expanded: Boolean) {
            if (query.isEmpty()) {
                property.enabled = expanded
            } else {
                property.visible = expanded
            }
        }

        private fun togglePropertyExpansion(property: PropertyListItem, holder: PropertyViewHolder) {
            val newState = !isPropertyExpanded(property)
            setPropertyExpanded(property, newState)

            // This is looked up in the rows from before the rebuild. Rows above a property row
            // don't change on toggle, so it is also the row's position afterwards.
            val propertyPosition = rows.indexOfFirst {
                it.type == RowType.Property &&
                visibleProperties[it.propertyIndex] == property
            }

            // This is counted before rebuildRows, and it equals the number of unit rows the
            // rebuild adds or removes below this property.
            val unitCount = property.displayUnits.size
            rebuildRows()

            if (newState) {
                notifyItemRangeInserted(propertyPosition + 1, unitCount)
            } else {
                notifyItemRangeRemoved(propertyPosition + 1, unitCount)
            }

            // The property row itself isn't notified, so its icon is updated directly.
            updateExpansionIcon(holder, property)
        }

        fun expandAll() {
            // Only the search-mode flag is set, so clearing the query brings back each property's
            // earlier expansion state.
            allProperties.forEach { property ->
                   property.visible = true
            }
            rebuildRows()
            notifyDataSetChanged()
        }

        private fun updateExpansionIcon(
            holder: PropertyViewHolder,

            property: PropertyListItem
        ) {
            val iconRes = if (isPropertyExpanded(property)) {
                R.drawable.ic_minus
            } else {
                R.drawable.ic_plus
            }

            holder.bnd.expandIcon.setImageResource(iconRes)
        }

    }
}
