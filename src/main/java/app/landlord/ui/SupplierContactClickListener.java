/*
 * Handles a tap on a supplier row's call button. With a phone number set, it offers Phone and SMS,
 * plus WhatsApp when that app is installed, and hands the choice to SupplierContactOptionListener;
 * otherwise it opens the mobile number as a tel: URI.
 */
package app.landlord.ui;

import app.model.Occupant;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

class SupplierContactClickListener implements View.OnClickListener {

    final Occupant contact;
    final SupplierContactAdapter adapter;

    SupplierContactClickListener(SupplierContactAdapter adapter, Occupant occupant) {
        this.adapter = adapter;
        this.contact = occupant;
    }

    @Override
    public void onClick(View v) {
        String phone = this.contact.person.phoneNumber;
        if (phone != null && phone.length() != 0) {
            AlertDialog.Builder alert = new AlertDialog.Builder(SupplierContactAdapter.getContext(this.adapter));
            alert.setTitle("How would you like to contact your supplier?");
            // WhatsApp is only ever appended last, so indexes 0 and 1 mean Phone and SMS in both
            // arrays, as the option listener expects.
            alert.setItems(AppUtils.isPackageInstalled("com.whatsapp", SupplierContactAdapter.getContext(this.adapter).getPackageManager()) ? new String[]{"Phone", "SMS", "WhatsApp"} : new String[]{"Phone", "SMS"}, new SupplierContactOptionListener(this));
            alert.create().show();
        } else {
            Uri uri = Uri.parse("tel:" + this.contact.person.mobileNumber);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            SupplierContactAdapter.getContext(this.adapter).startActivity(intent);
        }
    }

}
