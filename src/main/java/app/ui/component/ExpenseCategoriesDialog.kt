/*
 * Builds a multi-choice list dialog of expense category items. showExpenseCategories stores the
 * items and installs a checkable-item adapter seeded with the initial selection. create then
 * switches the list to multiple choice and routes each row click to onItemClick, which looks the
 * item up in the stored list.
 */
package app.ui.component

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import app.listing.DialogItemType
import app.listing.MultiTypeDialogItem
import adapter.CheckableItemAdapter as ExpenseCategoriesListAdapter

class ExpenseCategoriesDialog(context: Context) :
    AlertDialog.Builder(context) {

    private var expenseCategories: List<MultiTypeDialogItem> = arrayListOf()

    private fun onItemClick(
        dialog: AlertDialog, parent: AdapterView<*>?,
        view: View?, position: Int, id: Long
    ) {

        // The position indexes the stored list directly. This matches the rows because the adapter
        // was built from the same list.
        val categoryItem = this.expenseCategories[position]

        when(categoryItem.type) {
            // Only CUSTOM items act on a click, and only if they have a callback. The callback
            // receives the dialog's adapter, while every other item type is ignored here.
            DialogItemType.CUSTOM -> {
                categoryItem.customCallback?.let {
                    val checkableItemAdapter
                            = dialog.listView.adapter as ExpenseCategoriesListAdapter
                    it.invoke(checkableItemAdapter)
                }
            }
            else -> {}
        }
    }

    fun showExpenseCategories(expenseCategoriesList: List<MultiTypeDialogItem>,
                              itemsSelected: BooleanArray, notifyItemSelected: (Int, Boolean) -> Unit) {

        this.expenseCategories = expenseCategoriesList

        // toMutableList copies the selection, so the adapter never writes into the caller's array.
        // The null listener leaves click handling to the one set in create.
        this.setAdapter(ExpenseCategoriesListAdapter(context, this.expenseCategories, itemsSelected.toMutableList(),
            notifyItemSelected), null)
    }

    override fun create(): AlertDialog {
        val dialog = super.create()
        val listView = dialog.listView
        // With focusable children disabled, a tap on a row reaches the list's item click listener.
        listView.itemsCanFocus = false
        listView.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        listView.setOnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
            onItemClick(dialog, parent, view, position, id) }
        return dialog
    }
}
