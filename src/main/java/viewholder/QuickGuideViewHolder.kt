/*
 * Looks up one row's views once at construction. The title must exist, since requireViewById
 * throws when it is missing, while the description and both chips are null when absent.
 */
package viewholder

import android.view.View
import android.widget.TextView
import com.google.android.material.chip.Chip
import com.valsaria.landlordstudio.R

class QuickGuideViewHolder(root: View) {
    private val rootView: View = root
    val titleView: TextView = rootView.requireViewById(R.id.title)
    val descriptionView: TextView? = rootView.findViewById(R.id.description)
    val firstChip: Chip? = rootView.findViewById(R.id.step1)
    val secondChip: Chip? = rootView.findViewById(R.id.step2)

}
