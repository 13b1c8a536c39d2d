/*
 * Fills a list of supplier contacts, each an Occupant, with one row per contact showing the
 * person's name and relationship plus call, email and website buttons. A button is shown and wired
 * only when its data is non-empty: the call button when the mobile or phone number is set, the
 * email button when an address is set, and the website button when the notes text is set. Call
 * taps go to SupplierContactClickListener, which reaches the adapter's context through the static
 * getContext accessor. Email and website taps start activities directly.
 */
package app.landlord.ui;

import app.model.Occupant;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valsaria.landlordstudio.R;

import java.util.ArrayList;

public class SupplierContactAdapter extends ArrayAdapter {

    private final Context context;
    private final ArrayList items;

    public SupplierContactAdapter(Context context, ArrayList items) {
        super(context, R.layout.contactor_row, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is ignored, so every call inflates a fresh row and attaches fresh listeners,
        // and no recycled view can carry a stale listener.
        View rowView = inflater.inflate(R.layout.contactor_row, parent, false);
        TextView t1 = (TextView) rowView.findViewById(R.id.contactor_label);
        TextView t2 = (TextView) rowView.findViewById(R.id.contactor_relationship);
        FrameLayout c1 = (FrameLayout) rowView.findViewById(R.id.contactor_call_button);
        FrameLayout e1 = (FrameLayout) rowView.findViewById(R.id.contactor_email_button);
        FrameLayout w1 = (FrameLayout) rowView.findViewById(R.id.contactor_website_button);
        // The items list is the one handed to ArrayAdapter as well, so position indexes it
        // directly; each element must be an Occupant.
        final Occupant contact = (Occupant) this.items.get(position);
        t1.setText(contact.person.getName());
        t2.setText(contact.relationship);
        String mobile = contact.person.mobileNumber;
        // A non-empty mobile number shows the button at once; otherwise the phone number decides.
        // Both cases use the same listener, which itself chooses between the two numbers.
        if (mobile == null || mobile.length() <= 0) {
            String phone = contact.person.phoneNumber;
            if (phone != null && phone.length() > 0) {
                c1.setVisibility(View.VISIBLE);
                c1.setOnClickListener(new SupplierContactClickListener(this, contact));
            } else {
                // INVISIBLE rather than GONE keeps the button's space, so the buttons stay in the
                // same columns across rows.
                c1.setVisibility(View.INVISIBLE);
            }
        } else {
            c1.setVisibility(View.VISIBLE);
            c1.setOnClickListener(new SupplierContactClickListener(this, contact));
        }
        String email = contact.person.email;
        if (email != null && email.length() > 0) {
            e1.setVisibility(View.VISIBLE);
            e1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String address = contact.person.email;
                    // ACTION_SEND with type message/rfc822 inside a chooser lets the user pick an
                    // email app, with the subject and body starting empty.
                    Intent mail = new Intent(Intent.ACTION_SEND);
                    mail.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
                    mail.putExtra(Intent.EXTRA_SUBJECT, "");
                    mail.putExtra(Intent.EXTRA_TEXT, "");
                    // The account's own address is added as BCC when the BCCEmailFlag
                    // setting is on.
                    if (AppSettings.isBccEmailEnabled()) {
                        mail.putExtra(Intent.EXTRA_BCC, new String[]{AccountJsonParser.getAccount().email});
                    }
                    mail.setType("message/rfc822");
                    SupplierContactAdapter.this.getContext().startActivity(Intent.createChooser(mail, "Send Email..."));
                }
            });
        } else {
            e1.setVisibility(View.INVISIBLE);
        }
        String website = contact.notes;
        if (website != null && website.length() > 0) {
            w1.setVisibility(View.VISIBLE);
            w1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String addr = contact.notes;
                    if (!addr.startsWith("http://") && !addr.startsWith("https://")) {
                        addr = "http://" + addr;
                    }
                    Uri uri = Uri.parse(addr);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // resolveActivity checks that some app can open the URI before starting it.
                    // Starting an intent with no handler throws ActivityNotFoundException, so the
                    // alert is shown instead.
                    if (intent.resolveActivity(SupplierContactAdapter.this.getContext().getPackageManager()) != null) {
                        SupplierContactAdapter.this.getContext().startActivity(intent);
                    } else {
                        new AlertDialog.Builder(SupplierContactAdapter.this.getContext())
                                .setTitle("Supplier Website")
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setMessage("The website could not be loaded. Please check the web address.")
                                .setPositiveButton("Okay", null)
                                .show();
                    }
                }
            });
        } else {
            w1.setVisibility(View.INVISIBLE);
        }
        return rowView;
    }

    // Gives the contact listeners access to the adapter's context.
    static Context getContext(SupplierContactAdapter adapter) {
        return adapter.context;
    }

}
