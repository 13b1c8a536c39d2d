/*
 * List adapter for tenant invitations: each row shows an icon chosen from the person's company
 * flag and salutation, the full name, a secondary line, and call and mail buttons shown only when
 * the person has the needed contact data. The call button hands off to TenantContactClickListener,
 * while the mail button builds an email intent inline, with the tenancy's listing address as
 * subject and, when the setting is on, the account's own address as blind copy.
 */
package app.landlord.ui;

import app.model.Invitation;
import app.model.Person;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsaria.landlordstudio.R;

import java.util.ArrayList;

public class TenantAdapter extends ArrayAdapter<Invitation> {
  private final Context context;
  private final ArrayList items;

  public TenantAdapter(Context context, ArrayList items) {
    super(context, R.layout.crm_item, items);
    this.context = context;
    this.items = items;
  }

  /**
   * Package-level accessor so TenantContactClickListener and PhoneOptionListener can reach the
   * private context.
   */
  static Context contextOf(TenantAdapter adapter) {
    return adapter.context;
  }

  @Override
  public View getView(int position, View rowView, ViewGroup parent) {
    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // A fresh row is inflated per call and the recycled rowView is not used.
    View v = inflater.inflate(R.layout.crm_item, parent, false);
    ImageView iconView = (ImageView) v.findViewById(R.id.item_icon);
    TextView mainText = (TextView) v.findViewById(R.id.headerText);
    TextView extraText = (TextView) v.findViewById(R.id.message_text);
    FrameLayout call = (FrameLayout) v.findViewById(R.id.phone);
    FrameLayout mail = (FrameLayout) v.findViewById(R.id.mail);

    final Invitation invitation = (Invitation) items.get(position);

    final Person p = invitation.person;

    // Companies get the office icon; otherwise a missing salutation or "Mr" in any case gives the
    // male icon, and any other salutation the female icon.
    if (p.isCompany) iconView.setImageResource(R.drawable.ic_office_light);
    else if (p.salutation == null) iconView.setImageResource(R.drawable.ic_male_light);
    else if (p.salutation.equalsIgnoreCase("Mr")) iconView.setImageResource(R.drawable.ic_male_light);
    else iconView.setImageResource(R.drawable.ic_female_light);

    // A null name part appears as the text "null", since the parts are concatenated directly.
    mainText.setText(invitation.person.firstName + " " + invitation.person.lastName);

    // The secondary line prefers the invitation email, then sortKey, else a bare "Notes: " label.
    if (invitation.email != null && invitation.email.length() > 0) {
      extraText.setText(invitation.email);
    } else if (invitation.sortKey != null && invitation.sortKey.length() > 0) {
      extraText.setText(invitation.sortKey);
    } else extraText.setText("Notes: ");

    // Either number is enough to show the call button; INVISIBLE keeps the button's space when it
    // is hidden.
    if ((p.phoneNumber != null && p.phoneNumber.length() > 0) || (p.mobileNumber != null && p.mobileNumber.length() > 0)) {
      call.setVisibility(View.VISIBLE);
      call.setOnClickListener(new TenantContactClickListener(this, invitation));
    } else {
      call.setVisibility(View.INVISIBLE);
    }

    // Mail depends on the person's email, not the invitation email shown as the secondary line.
    if (p.email != null && p.email.length() > 0) {
      mail.setVisibility(View.VISIBLE);

      mail.setOnClickListener(
          new View.OnClickListener() {
            public void onClick(View v) {
              String[] recipients = new String[] {invitation.person.email};
              String subject = "";
              // Without a tenancy the subject stays empty.
              if (invitation.tenancy != null) {
                subject = AppUtils.formatAddress(invitation.tenancy.listing);
              }
              Intent email = new Intent(Intent.ACTION_SEND);

              email.putExtra(Intent.EXTRA_EMAIL, recipients);
              email.putExtra(Intent.EXTRA_SUBJECT, subject);
              email.putExtra(Intent.EXTRA_TEXT, "");

              // When this setting is on, the account's own address is added as a blind copy recipient.
              if (AppSettings.isBccEmailEnabled()) {
                email.putExtra(Intent.EXTRA_BCC, new String[] {AccountJsonParser.getAccount().email});
              }

              // need this to prompts email client only
              email.setType("message/rfc822");

              // The chooser lets the user pick the mail app each time.
              context.startActivity(Intent.createChooser(email, "Send Email..."));
            }
          });
    } else {
      mail.setVisibility(View.INVISIBLE);
    }

    return v;
  }
}
