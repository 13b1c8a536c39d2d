/*
 * Handles the choice from the contact dialog built by TenantContactClickListener: the chosen index
 * selects dial, SMS or WhatsApp, each launched from the TenantAdapter's context with the
 * invitation person's mobile number.
 */
package app.landlord.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class PhoneOptionListener implements DialogInterface.OnClickListener {
  final TenantContactClickListener contactListener;

  PhoneOptionListener(TenantContactClickListener contactListener) {
    this.contactListener = contactListener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {

    // Indexes follow the option array order Phone, SMS, WhatsApp; index 2 exists only when
    // WhatsApp is installed.
    switch (which) {
      case 0:
        // ACTION_DIAL opens the dialer with the number filled in, without placing the call.
        final Uri uriPhone = Uri.parse("tel:" + contactListener.invitation.person.mobileNumber);
        final Intent intentPhone = new Intent(Intent.ACTION_DIAL, uriPhone);
        TenantAdapter.contextOf(contactListener.adapter).startActivity(intentPhone);
        break;
      case 1:
        String smsNumber = contactListener.invitation.person.mobileNumber;
        TenantAdapter.contextOf(contactListener.adapter).startActivity(
            new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", smsNumber, null)));
        break;
      case 2:
        String url =
            String.format(
                "https://api.whatsapp.com/send?phone=%s",
                Uri.encode(AppUtils.cleanPhoneNumber(contactListener.invitation.person.mobileNumber), "UTF-8"));

        Intent intentWA = new Intent(Intent.ACTION_VIEW);
        intentWA.setData(Uri.parse(url));
        // setPackage limits the intent to the WhatsApp app, so the link does not open in a
        // browser.
        intentWA.setPackage("com.whatsapp");

        TenantAdapter.contextOf(contactListener.adapter).startActivity(intentWA);
        break;
    }
  }
}
