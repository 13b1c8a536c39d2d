package app.landlord.ui;

import app.model.Attachment;

import android.app.AlertDialog;
import android.view.View;

/**
 * Handles the Delete button on an email template row by opening an AlertDialog built on the
 * adapter's context. Yes passes this listener, with its adapter and template, to
 * EmailDeleteConfirmListener. No has no listener and only closes the dialog.
 */
class EmailDeleteClickListener implements View.OnClickListener {
    final EmailTemplateAdapter adapter;
    final Attachment template;

    EmailDeleteClickListener(EmailTemplateAdapter adapter, Attachment item) {
        this.adapter = adapter;
        template = item;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder ad = new AlertDialog.Builder(EmailTemplateAdapter.contextOf(adapter));
        ad.setTitle("Delete Email Template")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage("Are you sure you want to delete this email template?\n\nThis cannot be undone.")
                .setPositiveButton("Yes", new EmailDeleteConfirmListener(this))
                .setNegativeButton("No", null)
                .show();
    }
}
