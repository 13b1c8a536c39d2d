package app.landlord.ui;

import android.content.DialogInterface;

import com.valsaria.landlordstudio.EmailTemplateActivity;

/**
 * Runs when Yes is pressed. It stores the chosen template in the activity's selectedTemplate
 * before calling deleteSelectedTemplate, which needs that order. The adapter's context must be an
 * EmailTemplateActivity, or the cast throws ClassCastException.
 */
class EmailDeleteConfirmListener implements DialogInterface.OnClickListener {
    final EmailDeleteClickListener listener;

    EmailDeleteConfirmListener(EmailDeleteClickListener emailDeleteClickListener) {
        listener = emailDeleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((EmailTemplateActivity) EmailTemplateAdapter.contextOf(listener.adapter)).selectedTemplate = listener.template;
        ((EmailTemplateActivity) EmailTemplateAdapter.contextOf(listener.adapter)).deleteSelectedTemplate();
    }
}
