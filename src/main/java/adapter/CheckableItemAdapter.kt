/*
 * Backs a dialog list whose rows are section titles, checkboxes, radio buttons or custom rows, and
 * keeps one Boolean per selectable row in itemsSelected. getView inflates or reuses a layout for
 * each item type, rebinds its title and change listener, then copies the row's checked state from
 * itemsSelected by positionWithoutHeaders. A checkbox change goes through onMultiChoiceChanged to
 * onItemSelected, and a radio check goes through onSingleChoiceChanged to selectSingle. Both
 * paths, like selectAll and deselectAll, update itemsSelected, report changes through
 * notifyItemSelected and call notifyDataSetChanged to redraw.
 */
package adapter

import com.valsaria.landlordstudio.R
import app.listing.DialogItemType
import app.listing.MultiTypeDialogItem

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.TextView

/**
 * itemsSelected is a var because setAllSelected and selectSingle replace the whole list; after
 * either one runs, it holds one entry per non-TITLE item, in item order.
 */
class CheckableItemAdapter(
    private val context: Context,
    private val items: List<MultiTypeDialogItem>,
    private var itemsSelected: MutableList<Boolean>,
    private val notifyItemSelected: (Int, Boolean) -> Unit
) : BaseAdapter() {

    override fun getCount(): Int = items.size
    override fun getItem(position: Int) = items[position]
    override fun getItemId(position: Int): Long = position.toLong()
    override fun hasStableIds(): Boolean = true

    /**
     * There are four view types, one for each DialogItemType branch in getView; getItemViewType
     * returns the ordinal, which falls in 0..3, so a recycled convertView always comes from a
     * layout of the same type.
     */
    override fun getViewTypeCount(): Int = 4

    override fun getItemViewType(position: Int): Int =
        getItem(position).type.ordinal

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val item = getItem(position)

        // A recycled convertView skips the also block, so setup done there only reaches fresh
        // inflations; the shared steps below rebind every row.
        val view = when (item.type) {
            DialogItemType.TITLE -> {
                convertView ?: LayoutInflater.from(context)
                    .inflate(R.layout.checkable_item_title, parent, false)
                    .also {
                        it.requireViewById<TextView>(R.id.section_title).text = item.title
                        it.setOnTouchListener { v, event -> consumeTouch(v, event) }
                    }
            }
            DialogItemType.MULTI_CHOICE -> {
                convertView ?: LayoutInflater.from(context)
                    .inflate(R.layout.checkable_item_multi, parent, false)
                    .also {
                        it.requireViewById<TextView>(R.id.title).text = item.title
                        it.requireViewById<CheckBox>(R.id.check)
                            .setOnCheckedChangeListener { button, isChecked ->
                                onMultiChoiceChanged(item, this, button, isChecked)
                            }
                    }
            }
            DialogItemType.SINGLE_CHOICE -> {
                convertView ?: LayoutInflater.from(context)
                    .inflate(R.layout.checkable_item_single, parent, false)
                    .also {
                        it.requireViewById<TextView>(R.id.title).text = item.title
                        it.requireViewById<RadioButton>(R.id.radio)
                            .setOnCheckedChangeListener { button, isChecked ->
                                onSingleChoiceChanged(item, this, button, isChecked)
                            }
                    }
            }
            DialogItemType.CUSTOM -> {
                convertView ?: LayoutInflater.from(context)
                    .inflate(R.layout.checkable_item_custom, parent, false)
                    .also {
                        it.requireViewById<TextView>(R.id.title).text = item.title
                    }
            }
        }

        view.requireViewById<TextView>(
            if (item.type == DialogItemType.TITLE) R.id.section_title else R.id.title
        ).text = item.title
        // The listener is set again on every bind because a recycled row still holds a lambda that
        // captures the item it was first inflated for.
        when (item.type) {
            DialogItemType.MULTI_CHOICE -> view.requireViewById<CheckBox>(R.id.check)
                .setOnCheckedChangeListener { button, isChecked ->
                    onMultiChoiceChanged(item, this, button, isChecked)
                }
            DialogItemType.SINGLE_CHOICE -> view.requireViewById<RadioButton>(R.id.radio)
                .setOnCheckedChangeListener { button, isChecked ->
                    onSingleChoiceChanged(item, this, button, isChecked)
                }
            else -> { }
        }

        // Rows with no positionWithoutHeaders keep whatever checked state the recycled view had.
        // The listener is already attached, so assigning isChecked can fire it, and the handlers
        // act only while the button isShown.
        item.positionWithoutHeaders?.toInt()?.let { pos ->
            when (item.type) {
                DialogItemType.MULTI_CHOICE -> view.requireViewById<CheckBox>(R.id.check).isChecked = itemsSelected[pos]
                DialogItemType.SINGLE_CHOICE -> view.requireViewById<RadioButton>(R.id.radio).isChecked = itemsSelected[pos]
                else -> { /* No action needed for TITLE or CUSTOM */ }
            }
        }

        return view
    }

    override fun areAllItemsEnabled(): Boolean = true
    override fun isEnabled(position: Int): Boolean = true
    override fun isEmpty(): Boolean = items.isEmpty()

    fun selectAll() {
        setAllSelected(true)
    }

    fun deselectAll() {
        setAllSelected(false)
    }

    private fun setAllSelected(isSelected: Boolean) {
        // Example: items [TITLE, MULTI at 0, SINGLE at 1] filter to [MULTI, SINGLE], so
        // itemsSelected becomes [isSelected, old value at 1] and notifyItemSelected fires only for
        // 0; single-choice and custom rows keep their state.
        val oldSelection = items.filter { it.type != DialogItemType.TITLE }
        itemsSelected = oldSelection.mapIndexed { position, item ->
            val itemData = item
            when (item.type) {
                DialogItemType.MULTI_CHOICE -> {
                    itemData.positionWithoutHeaders?.let {
                        notifyItemSelected(it.toInt(), isSelected)
                    }
                    isSelected
                }
                DialogItemType.SINGLE_CHOICE -> itemsSelected[position]
                else -> itemsSelected[position]
            }
        }.toMutableList()
        notifyDataSetChanged()
    }

    /**
     * position is the row's positionWithoutHeaders; only that one entry changes, while
     * selectSingle rebuilds the whole list.
     */
    private fun onItemSelected(position: Int, isSelected: Boolean) {
        itemsSelected[position] = isSelected
        notifyItemSelected(position, isSelected)
        notifyDataSetChanged()
    }

    private fun selectSingle(selectedPosition: Int) {
        val oldSelection = items.filter { it.type != DialogItemType.TITLE }
        // Every single-choice row is reported, not just the changed ones: with selectedPosition 2,
        // index 2 reports true and every other single-choice row reports false, so all radio rows
        // act as one group.
        itemsSelected = oldSelection.mapIndexed { index, item ->
            when (item.type) {
                DialogItemType.SINGLE_CHOICE -> {
                    val isSelected = index == selectedPosition
                    notifyItemSelected(index, isSelected)
                    isSelected
                }
                else -> itemsSelected[index]
            }
        }.toMutableList()
        notifyDataSetChanged()
    }

    private fun onMultiChoiceChanged(
        currentItem: MultiTypeDialogItem,
        adapter: CheckableItemAdapter,
        button: CompoundButton,
        isChecked: Boolean
    ) {
        if (button.isShown) {
            currentItem.positionWithoutHeaders?.let { position ->
                adapter.onItemSelected(position.toInt(), isChecked)
            }
        }
    }

    private fun onSingleChoiceChanged(
        currentItem: MultiTypeDialogItem,
        adapter: CheckableItemAdapter,
        button: CompoundButton,
        isChecked: Boolean
    ) {
        // Only the newly checked radio acts; unchecking the previous one is ignored because
        // selectSingle already clears it.
        if (button.isShown && isChecked) {
            currentItem.positionWithoutHeaders?.let { position ->
                adapter.selectSingle(position.toInt())
            }
        }
    }

    /**
     * Returning true swallows every touch on title rows, so they never respond to taps.
     */
    private fun consumeTouch(view: View, event: MotionEvent): Boolean = true
}
