/*
 * Acts on the item picked in the contact dialog by its index: 0 opens the dialer with the phone
 * number, 1 opens an SMS composer addressed to it, and 2 opens a WhatsApp chat. Any other index
 * does nothing, and all three actions use the phone number, not the mobile number.
 */
package app.landlord.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class SupplierContactOptionListener implements DialogInterface.OnClickListener {

    final SupplierContactClickListener outer;

    SupplierContactOptionListener(SupplierContactClickListener contactClickListener) {
        this.outer = contactClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != 0) {
            if (which != 1) {
                if (which == 2) {
                    String Url = String.format("https://api.whatsapp.com/send?phone=%s", new Object[]{Uri.encode(AppUtils.normalizePhone(this.outer.contact.person.phoneNumber), "UTF-8")});
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(Url));
                    // setPackage limits the intent to the WhatsApp app, so no browser is offered
                    // for the link.
                    intent.setPackage("com.whatsapp");
                    SupplierContactAdapter.getContext(this.outer.adapter).startActivity(intent);
                }
                return;
            }
            String phone = this.outer.contact.person.phoneNumber;
            SupplierContactAdapter.getContext(this.outer.adapter).startActivity(new Intent("android.intent.action.VIEW", Uri.fromParts("sms", phone, null)));
            return;
        }
        Uri uri = Uri.parse("tel:" + this.outer.contact.person.phoneNumber);
        // ACTION_DIAL fills in the number without placing the call, so no call permission is
        // needed.
        Intent intent = new Intent("android.intent.action.DIAL", uri);
        SupplierContactAdapter.getContext(this.outer.adapter).startActivity(intent);
    }

}
