/*
 * Feeds a Spinner of report rows. getView shows only the report name in the closed spinner, while
 * getDropDownView shows the name, description and two optional chips. Both reuse a view holder
 * kept in the row's tag. In the drop-down, tapping a row either opens a popup through showPopup or
 * selects that row in mSpinner and closes the list.
 */
package adapter

import com.valsaria.landlordstudio.R
import app.listing.ReportingRow
import viewholder.QuickGuideViewHolder as ReportSelectionArrayViewHolder

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Spinner

class ReportSelectionAdapter(
    context: Context,
    private var mItemList: List<ReportingRow>,
    private var mSpinner: Spinner,
    private val multiSelect: Boolean,
    private val showPopup: () -> Unit
) : BaseAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItem(i: Int) = mItemList[i]
    override fun getCount() = mItemList.size
    override fun getItemId(i: Int) = 0L

    override fun getView(i: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: inflater.inflate(R.layout.single_choice_text_item, null)

        // Access the existing ViewHolder for reuse
        var holder = if (convertView != null) view.tag as ReportSelectionArrayViewHolder else null
        if (holder == null) {
            // Create a new ViewHolder instance if one doesn't exist
            holder = ReportSelectionArrayViewHolder(view)
            view.tag = holder
        }

        val item = getItem(i)

        // Update the view with the item data
        holder.titleView.text = item.reportName

        return view
    }

    override fun getDropDownView(i: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: inflater.inflate(R.layout.spinner_guide_item, null)

        // Access the existing ViewHolder for reuse
        var holder = if (convertView != null) view.tag as ReportSelectionArrayViewHolder else null
        if (holder == null) {
            // Create a new ViewHolder instance if one doesn't exist
            holder = ReportSelectionArrayViewHolder(view)
            view.tag = holder
        }

        val item = getItem(i)

        // Update the view with the item data
        holder.titleView.text = item.reportName
        holder.descriptionView?.text = item.reportDescription
        // The chips exclude each other: secondChip shows when isVisible(!multiSelect) is true, and
        // firstChip shows only for an advanced item when it is false, so a non-advanced item of
        // the second kind shows neither.
        holder.firstChip?.visibility = if (item.advanced && !item.isVisible(!multiSelect)) View.VISIBLE else View.GONE
        holder.secondChip?.visibility = if (item.isVisible(!multiSelect)) View.VISIBLE else View.GONE

        // The click listener is replaced on every bind because a recycled row would otherwise keep
        // the action of its previous position.
        if (item.isVisible(!multiSelect)) {
            view.setOnClickListener { showPopup() }
        } else {
            view.setOnClickListener {
                mSpinner.setSelection(i)
                // The selection is set first, then a Back key down and up are dispatched to the
                // root view, the same as a Back press, to dismiss the open drop-down.
                val rootView = parent.rootView
                rootView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                rootView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            }
        }

        return view
    }
}
