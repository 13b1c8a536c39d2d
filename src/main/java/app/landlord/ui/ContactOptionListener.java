/*
 * Acts on the item picked in the contact dialog. List index 0 opens the dialler, 1 opens an SMS
 * composer and 2 opens a WhatsApp chat, each using the contact's landline phoneNumber.
 */
package app.landlord.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class ContactOptionListener implements DialogInterface.OnClickListener{

    final ContactClickListener l;

    ContactOptionListener(ContactClickListener l){

        this.l = l;

    }

    @Override
    public void onClick(DialogInterface p1, int p2) {

        if(p2 == 0){

            String phone = this.l.contact.person.phoneNumber;

            Uri number = Uri.parse("tel:" + phone);

            // ACTION_DIAL only prefills the dialler, so the user still confirms the call.
            Intent callIntent = new Intent(Intent.ACTION_DIAL, number);

            this.l.adapter.getContext().startActivity(callIntent);

        }else if(p2 == 1) {

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", this.l.contact.person.phoneNumber, null));

            this.l.adapter.getContext().startActivity(intent);

        }else if(p2 == 2){

            String mobileNumber = l.contact.person.phoneNumber;

            // AppUtils.formatPhoneNumber formats the number, which is then URL-encoded into the
            // send link. setPackage makes the intent resolve only within the WhatsApp package.
            String url = String.format("https://api.whatsapp.com/send?phone=%s", Uri.encode(AppUtils.formatPhoneNumber(mobileNumber), "UTF-8"));
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            i.setPackage("com.whatsapp");

            l.adapter.getContext().startActivity(i);


        }

    }
}
