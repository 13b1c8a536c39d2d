package app.landlord.ui;

import com.valsaria.landlordstudio.SMSTemplateActivity;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Runs on Yes. It dismisses the dialog, sets the activity's selectedTemplate, then calls
 * retryDelete, which comes after that assignment. The adapter's context must be an
 * SMSTemplateActivity, or the cast throws.
 */
class SmsDeleteConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final SmsDeleteClickListener listener;

    SmsDeleteConfirmListener(SmsDeleteClickListener smsDeleteClickListener) {
        listener = smsDeleteClickListener;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismiss();
        ((SMSTemplateActivity) SmsTemplateAdapter.contextOf(listener.adapter)).selectedTemplate = listener.template;
        ((SMSTemplateActivity) SmsTemplateAdapter.contextOf(listener.adapter)).retryDelete();
    }
}
