/*
 * Shows a popup of unit filter controls that edits a filter object passed in by the caller. The
 * companion create inflates the settings card layout, wraps it in a focusable wrap-content popup
 * and calls populate. populate binds the views, copies the current filter values onto the radio
 * buttons and checkboxes, then attaches listeners. Each listener writes one field of the filter
 * and invokes its filtersChangedBlock, so the filter's owner reacts to every change.
 */
package com.valsaria.landlordstudio

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.binding.SettingsCardBinding

class FilterPopup(
    contentView: View,
    width: Int,
    height: Int,
    focusable: Boolean
) : PopupWindow(contentView, width, height, focusable) {
    /**
     * Set by populate, and reading it before then throws; create avoids this by calling populate
     * before it returns.
     */
    lateinit var bnd: SettingsCardBinding
    /**
     * Holds the caller's own instance, so every edit made here is visible to the caller.
     */
    lateinit var filters: PropertiesRentListActivity.UnitFilter

    companion object {
        fun create(context: Context, filters: PropertiesRentListActivity.UnitFilter): FilterPopup {
            val view = LayoutInflater.from(context).inflate(R.layout.settings_card, null)
            val popup = FilterPopup(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            popup.populate(filters)
            return popup
        }
    }

    /**
     * Calling this again rebinds the views and replaces each listener, so only the latest filter
     * object receives changes.
     */
    fun populate(filters: PropertiesRentListActivity.UnitFilter) {
        bnd = SettingsCardBinding.bind(contentView)
        bnd.closeButton.setOnClickListener { dismiss() }

        this.filters = filters

        // Initial states are set before any listener is attached, so filling in the popup does not
        // fire filtersChangedBlock.
        when (filters.availability) {
            PropertiesRentListActivity.UnitFilter.AvailabilityMode.All -> bnd.radioFirst.isChecked = true
            PropertiesRentListActivity.UnitFilter.AvailabilityMode.Enabled -> bnd.radioThird.isChecked = true
            PropertiesRentListActivity.UnitFilter.AvailabilityMode.Disabled -> bnd.radioSecond.isChecked = true
            else -> { }
        }

        // A radio button's listener also fires when the button becomes unchecked; only the button
        // that turns on writes the mode.
        bnd.radioFirst.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                filters.availability = PropertiesRentListActivity.UnitFilter.AvailabilityMode.All
                filters.filtersChangedBlock.invoke()
            }
        }

        bnd.radioThird.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                filters.availability = PropertiesRentListActivity.UnitFilter.AvailabilityMode.Enabled
                filters.filtersChangedBlock.invoke()
            }
        }

        bnd.radioSecond.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                filters.availability = PropertiesRentListActivity.UnitFilter.AvailabilityMode.Disabled
                filters.filtersChangedBlock.invoke()
            }
        }

        bnd.checkSix.isChecked = filters.includeEmpty
        bnd.checkOne.isChecked = filters.includeVacant
        bnd.checkTwo.isChecked = filters.includeAvailable
        bnd.checkFour.isChecked = filters.includeLeased
        bnd.checkFive.isChecked = filters.includeOverdue
        bnd.checkThree.isChecked = filters.includeWithBalance

        // Unlike the radio buttons, checkboxes update their field on both check and uncheck.
        bnd.checkSix.setOnCheckedChangeListener { _, isChecked ->
            filters.includeEmpty = isChecked
            filters.filtersChangedBlock.invoke()
        }

        bnd.checkOne.setOnCheckedChangeListener { _, isChecked ->
            filters.includeVacant = isChecked
            filters.filtersChangedBlock.invoke()
        }

        bnd.checkTwo.setOnCheckedChangeListener { _, isChecked ->
            filters.includeAvailable = isChecked
            filters.filtersChangedBlock.invoke()
        }

        bnd.checkFour.setOnCheckedChangeListener { _, isChecked ->
            filters.includeLeased = isChecked
            filters.filtersChangedBlock.invoke()
        }

        bnd.checkFive.setOnCheckedChangeListener { _, isChecked ->
            filters.includeOverdue = isChecked
            filters.filtersChangedBlock.invoke()
        }

        bnd.checkThree.setOnCheckedChangeListener { _, isChecked ->
            filters.includeWithBalance = isChecked
            filters.filtersChangedBlock.invoke()
        }

        // Reset: turn every checkbox filter back on.
        bnd.actionButton.setOnClickListener {
            // Each box that was off fires its own listener here, which sets its field and calls
            // filtersChangedBlock; a box that is already on fires nothing.
            bnd.checkSix.isChecked = true
            bnd.checkOne.isChecked = true
            bnd.checkTwo.isChecked = true
            bnd.checkFour.isChecked = true
            bnd.checkFive.isChecked = true
            bnd.checkThree.isChecked = true

            // The fields are then set directly and the block is invoked once more, so the callback
            // runs even when every box was already checked; the radio selection is kept.
            filters.includeEmpty = true
            filters.includeVacant = true
            filters.includeAvailable = true
            filters.includeLeased = true
            filters.includeOverdue = true
            filters.includeWithBalance = true
            filters.filtersChangedBlock.invoke()
        }
    }
}
