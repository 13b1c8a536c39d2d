package app.landlord.ui;

import app.model.AlphaOption;

import android.app.AlertDialog;
import android.view.View;

/**
 * Handles a reminder row's Delete button by opening an AlertDialog built on the adapter's context.
 * Yes passes this listener, with its adapter and option, to ReminderDeleteConfirmListener. No has
 * no listener and only closes the dialog.
 */
class ReminderDeleteClickListener implements View.OnClickListener {
    final ReminderAdapter adapter;
    final AlphaOption option;

    ReminderDeleteClickListener(ReminderAdapter adapter, AlphaOption option) {
        this.adapter = adapter;
        this.option = option;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder ad = new AlertDialog.Builder(ReminderAdapter.contextOf(adapter));
        ad.setTitle("Landlord Studio")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage("Are you sure you want to delete this reminder? This cannot be undone.")
                .setPositiveButton("Yes", new ReminderDeleteConfirmListener(this))
                .setNegativeButton("No", null)
                .show();
    }
}
