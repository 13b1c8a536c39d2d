package com.valsaria.landlordstudio

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.model.Tenancy

/** The leases of a property in a pick list: one row per lease, its address and tenants. */
class LeaseListAdapter(context: Context, leases: List<Tenancy>) :
    ArrayAdapter<Tenancy>(context, android.R.layout.simple_list_item_1, leases) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row = super.getView(position, convertView, parent) as TextView
        row.text = getItem(position)!!.describeOccupants()
        return row
    }
}
