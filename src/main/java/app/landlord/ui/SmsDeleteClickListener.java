package app.landlord.ui;

import app.model.Vendor;

import android.view.View;
import android.widget.Button;

import com.valsaria.landlordstudio.R;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import androidx.core.content.ContextCompat;

/**
 * Handles an SMS template row's Delete button by opening a SweetAlertDialog that asks to confirm.
 * Yes is handled by SmsDeleteConfirmListener, which gets this listener and so the adapter and
 * template. After showing the dialog, it gives both buttons the platform's default button
 * background.
 */
class SmsDeleteClickListener implements View.OnClickListener {
    final SmsTemplateAdapter adapter;
    final Vendor template;

    SmsDeleteClickListener(SmsTemplateAdapter adapter, Vendor item) {
        this.adapter = adapter;
        template = item;
    }

    @Override
    public void onClick(View v) {
        SweetAlertDialog dialog = new SweetAlertDialog(SmsTemplateAdapter.contextOf(adapter), SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("Delete SMS Template")
                .setContentText("Are you sure you want to delete this SMS template?")
                .setCancelText("No")
                .setConfirmText("Yes")
                .setConfirmClickListener(new SmsDeleteConfirmListener(this));

        // The buttons are looked up only after show(). Before that the dialog's layout may not be
        // built yet, and findViewById could return null.
        dialog.show();
        Button btn = dialog.findViewById(R.id.confirm_button);
        Button btnCancel = dialog.findViewById(R.id.cancel_button);
        // Both buttons get android's btn_default drawable, loaded through ContextCompat from the
        // adapter's context, in place of their own backgrounds.
        btn.setBackground(ContextCompat.getDrawable(SmsTemplateAdapter.contextOf(adapter), android.R.drawable.btn_default));
        btnCancel.setBackground(ContextCompat.getDrawable(SmsTemplateAdapter.contextOf(adapter), android.R.drawable.btn_default));
    }
}
