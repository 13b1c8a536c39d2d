/*
 * Binds a property row, showing its address as the title and how many display units it has.
 */
package app.landlord.ui

import androidx.recyclerview.widget.RecyclerView
import app.binding.PropertyItemBinding
import com.valsaria.landlordstudio.PropertyListItem

class PropertyViewHolder(val bnd: PropertyItemBinding) : RecyclerView.ViewHolder(bnd.root) {

    fun bindProperty(property: PropertyListItem){
        bnd.titleView.text = property.address
        var units = property.displayUnits
        bnd.unitCountView.text = units.size.toString()
    }
}
