/*
 * Keeps a ListFooterBinding so an adapter can reach its footer views.
 */
package app.landlord.ui

import androidx.recyclerview.widget.RecyclerView
import app.binding.ListFooterBinding

class BindingViewHolder(val bnd: ListFooterBinding) : RecyclerView.ViewHolder(bnd.root)
