/*
 * Click handler for a tenant's call button: with no mobile number it opens the landline at once,
 * otherwise it offers Phone and SMS, plus WhatsApp when installed, and passes the choice to
 * PhoneOptionListener, which reads this listener's adapter and invitation.
 */
package app.landlord.ui;

import app.model.Invitation;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

class TenantContactClickListener implements View.OnClickListener {
  final TenantAdapter adapter;
  final Invitation invitation;

  TenantContactClickListener(TenantAdapter adapter, Invitation invitation) {
    this.adapter = adapter;
    this.invitation = invitation;
  }

  @Override
  public void onClick(View view) {

    // The call button appears when either number exists, so this branch expects phoneNumber to be
    // set when the mobile is absent.
    if (invitation.person.mobileNumber == null || invitation.person.mobileNumber.length() == 0) {
      final Uri uriPhone = Uri.parse("tel:" + invitation.person.phoneNumber);
      // Uses ACTION_VIEW on the tel: URI, where the mobile option uses ACTION_DIAL.
      final Intent intentPhone = new Intent(Intent.ACTION_VIEW, uriPhone);
      TenantAdapter.contextOf(adapter).startActivity(intentPhone);
    } else {
      AlertDialog.Builder builder =
          new AlertDialog.Builder(TenantAdapter.contextOf(adapter));
      builder.setTitle("How would you like to contact your supplier?");
      String[] options;
      // WhatsApp is appended last, so the chosen index still lines up with PhoneOptionListener's
      // cases 0, 1 and 2.
      if (AppUtils.isPackageInstalled("com.whatsapp", TenantAdapter.contextOf(adapter).getPackageManager())) {
        options = new String[] {"Phone", "SMS", "WhatsApp"};
      } else {
        options = new String[] {"Phone", "SMS"};
      }
      builder.setItems(options, new PhoneOptionListener(this));

      AlertDialog alertDialog = builder.create();

      alertDialog.show();
    }
  }
}
