/*
 * Wraps an already built item view for a RecyclerView adapter, adding no behavior.
 */
package app.landlord.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
