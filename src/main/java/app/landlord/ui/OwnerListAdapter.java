/*
 * Backs a sectioned list of property owners. addSectionHeader and addOwner fill owners, properties
 * and sectionLabels as parallel lists in call order, so one index addresses a row in all three,
 * and sectionPositions marks which indices are headers. Rows with a null owner act as placeholders
 * that lead to AddOwnerActivity or to a dialog chain of LinkOwnerListener and OwnerSelectListener.
 * Picking an existing owner stores it with its property and hands both to the OwnerLinkFragment
 * callback, which then runs its link request.
 */
package app.landlord.ui;

import app.model.Contact;
import app.model.Listing;
import app.model.Person;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsaria.landlordstudio.AddOwnerActivity;
import com.valsaria.landlordstudio.R;

import java.util.ArrayList;
import java.util.TreeSet;

public class OwnerListAdapter extends BaseAdapter {

    /**
     * Set together with selectedOwner by OwnerSelectListener, just before applySelection copies
     * both to the picker callback.
     */
    private Listing selectedProperty;

    private final Context context;
    private LayoutInflater inflater;
    private final Activity activity;

    private Contact selectedOwner;

    /**
     * Holds a label at header indices and null at owner indices, so it stays the same length as
     * owners and properties.
     */
    private ArrayList sectionLabels = new ArrayList();
    public ArrayList owners = new ArrayList();
    public ArrayList properties = new ArrayList();
    private OwnerLinkFragment pickerCallback;

    /**
     * Indices of header rows. getItemViewType checks membership here rather than testing for a
     * label.
     */
    private TreeSet sectionPositions = new TreeSet();

    public OwnerListAdapter(Context context, Activity activity, OwnerLinkFragment pickerCallback) {

        super();

        this.context = context;
        this.activity = activity;

        this.pickerCallback = pickerCallback;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    Context getContext() {
        return context;
    }

    /**
     * Appends a header row as null entries in owners and properties plus its label, then records
     * its index. For example, on an empty adapter the header lands at index 0, so sectionPositions
     * becomes {0} and getCount returns 1.
     */
    public void addSectionHeader(String label) {

        owners.add(null);
        properties.add(null);
        sectionLabels.add(label);
        sectionPositions.add(owners.size() - 1);
        notifyDataSetChanged();

    }

    /**
     * Appends an owner row. A null contact creates a placeholder that getView renders as an add
     * item. A header followed by addOwner(null, listing) puts that placeholder at position 1, the
     * index that getView and its click handler treat as the plain Add Owner row.
     */
    public void addOwner(Contact c, Listing l){

        owners.add(c);
        properties.add(l);

        sectionLabels.add(null);

        notifyDataSetChanged();

    }

    @Override
    public int getViewTypeCount() {
        // TYPE_ITEM and TYPE_SEPARATOR
        return 2;
    }

    @Override
    public int getCount() {

        return owners.size();
    }

    @Override
    public String getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the ID, so IDs shift when rows are inserted earlier in the
        // list.
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        // Header rows are type 1 and every other index is type 0. ListView therefore recycles each
        // kind only into rows of the same kind.
        return (sectionPositions.contains(position) ? 1 : 0);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final int type = getItemViewType(position);

        // Header rows reuse a recycled view, since only their text changes.
        if (type != 0) {
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.table_section, parent, false);
            }


            TextView textView = (TextView) convertView.findViewById(R.id.section_text);

            textView.setText((String) sectionLabels.get(position));


        } else {

            // Owner rows ignore convertView and inflate a fresh layout on every bind, because
            // placeholders and real owners use different layouts under the same view type.
            final Contact owner = (Contact) this.owners.get(position);

            if(owner == null) {
                convertView  = inflater.inflate(R.layout.layout_add_owner_item, parent, false);

                TextView ownerNameText = (TextView) convertView.findViewById(R.id.add_owner_text);

                // Only the placeholder at position 1 gets the Add Owner text. Other placeholders
                // keep whatever text the layout itself defines.
                if (position == 1) {
                    ownerNameText.setText("Add Owner");
                }

            } else{

                convertView = inflater.inflate(R.layout.layout_owner_item, parent, false);

            }

            // The listener captures this row's position and owner, so it is replaced on every
            // bind. Position 1 is checked before the null-owner test, so that row always opens a
            // blank form.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (position == 1) {
                        openOwnerForm(null, null);
                        return;
                    }

                    if(owner == null) {

                        showOwnerOptions(position);
                    }
                    else{

                        final Listing property = (Listing) properties.get(position);
                        openOwnerForm(property, owner);
                    }
                }
            });

            // Placeholders stop here because the binding below dereferences owner.person.
            if(owner == null){

                return convertView;
            }


            final Person person = owner.person;
            String salutation = person.salutation;
            String mobile = person.mobileNumber;
            String phone = person.phoneNumber;
            String email = person.email;

            ImageView contactTypeImageView = (ImageView) convertView.findViewById(R.id.owner_image_view);
            TextView initialsTextView = (TextView) convertView.findViewById(R.id.owner_title_text_view);
            TextView notesTextView = (TextView) convertView.findViewById(R.id.owner_sub_title_text_view);

            FrameLayout callButtonLayout = (FrameLayout) convertView.findViewById(R.id.call_btn_layout);
            FrameLayout emailButtonLayout = (FrameLayout) convertView.findViewById(R.id.email_btn_layout);


            // The company flag takes priority over salutation. A person whose salutation is
            // anything but Mr (case-insensitive) gets the female icon.
            if (person.isCompany) {
                contactTypeImageView.setImageResource(R.drawable.ic_company_icon);

            } else if (salutation.equalsIgnoreCase("Mr")) {
                contactTypeImageView.setImageResource((R.drawable.ic_male_icon));

            } else {
                contactTypeImageView.setImageResource(R.drawable.ic_female_icon);

            }



            String fullName = owner.person.firstName + " " + owner.person.lastName;
            initialsTextView.setText(fullName);

            String note = owner.note;

            if(note != null && note.length() > 0) {
                notesTextView.setText(owner.note);
            }
            else{
                notesTextView.setText("Notes: ");
            }

            // The call button appears when either number is present, and ContactClickListener then
            // chooses between them. INVISIBLE rather than GONE keeps the row's layout space
            // unchanged.
            if ((mobile != null && mobile.length() > 0) || (phone != null && phone.length() > 0)) {
                callButtonLayout.setVisibility(View.VISIBLE);
                callButtonLayout.setOnClickListener(new ContactClickListener(this, owner));
            } else {
                callButtonLayout.setVisibility(View.INVISIBLE);
            }

            if (email != null && email.length() > 0) {
                emailButtonLayout.setVisibility(View.VISIBLE);
                emailButtonLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String to = person.email;

                        // The property is looked up by the captured position at click time. A null
                        // property yields an empty subject.
                        final Listing property = (Listing) properties.get(position);

                        String subject = (property != null) ? AppUtils.getPropertySubject(property) : "";

                        Intent email = new Intent(Intent.ACTION_SEND);
                        email.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
                        email.putExtra(Intent.EXTRA_SUBJECT, subject);
                        email.putExtra(Intent.EXTRA_TEXT, "");

                        // When this setting is on, the account's email is added as a BCC recipient.
                        if(AppSettings.isBccEmailEnabled()) {
                            email.putExtra(Intent.EXTRA_BCC, new String[]{AccountJsonParser.getAccount().email});
                        }

                        //need this to prompts email client only
                        email.setType("message/rfc822");

                        // Wrapping the intent in a chooser lets the user pick the mail app each
                        // time.
                        context.startActivity(Intent.createChooser(email, "Send Email..."));


                    }
                });
            } else {
                emailButtonLayout.setVisibility(View.INVISIBLE);
            }


        }

        return convertView;
    }

    /**
     * Offers the add-or-link choice for a placeholder row. When
     * AccountJsonParser.getUnassignedTasks returns nothing for the row's property, there is
     * nothing to link, so the form opens directly without a dialog.
     */
    private void showOwnerOptions(final int position) {

        final Listing property = (Listing) properties.get(position);
        final Contact owner = (Contact) owners.get(position);

        ArrayList ownerList = AccountJsonParser.getUnassignedTasks(property);

        if(ownerList.size() == 0){

            openOwnerForm(property, owner);

        }else {
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setTitle("Add/Link Owner");
            alertDialog.setMessage("Do you want to add a new owner or link an existing one?");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Add New Owner", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    openOwnerForm(property, owner);

                }
            });
            // Cancel needs no action, because tapping an AlertDialog button already dismisses it.
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Link Existing Owner", new LinkOwnerListener(this, property));
            alertDialog.show();



        }
    }

    /**
     * Starts AddOwnerActivity from the host activity with request code 20, so the result arrives
     * in that activity's onActivityResult. Each extra is added only when its argument is non-null,
     * so a call with two nulls opens an empty form.
     */
    private void openOwnerForm(Listing property, Contact owner) {

        Intent activityChangeIntent = new Intent(activity, AddOwnerActivity.class);

        if(property != null){

            activityChangeIntent.putExtra("propertyID", property.externalId);
        }

        if(owner != null){

            activityChangeIntent.putExtra("ownerID", owner.sortKey);
        }

        activity.startActivityForResult(activityChangeIntent, 20);

    }

    /**
     * Builds the owner selection dialog for the property captured when the placeholder was tapped.
     */
    private class LinkOwnerListener implements DialogInterface.OnClickListener{

        final OwnerListAdapter adapter;
        final Listing property;

        LinkOwnerListener(OwnerListAdapter ola, Listing l){

            this.adapter = ola;
            this.property = l;

        }

        @Override
        public void onClick(DialogInterface p1, int p2) {

            // The list is fetched again here rather than reused from showOwnerOptions.
            // OwnerSelectListener receives this same list, so tapped indices line up with it.
            ArrayList unassignedOwners = AccountJsonParser.getUnassignedTasks(this.property);

            AlertDialog.Builder builderSingle = new AlertDialog.Builder(OwnerListAdapter.this.context);
            builderSingle.setTitle("Select Owner");

            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(OwnerListAdapter.this.context, android.R.layout.simple_list_item_1);

            // Names are added in list order, one per owner, so adapter index i names
            // unassignedOwners.get(i). Companies show only firstName.
            for(Object ownerObj : unassignedOwners){

                Contact o = (Contact) ownerObj;

                if(o.person.isCompany){

                    arrayAdapter.add(o.person.firstName);
                }
                else{

                    arrayAdapter.add(o.person.firstName + " " + o.person.lastName);
                }
            }


            builderSingle.setNegativeButton("Cancel", new DismissClickListener(this));

            builderSingle.setAdapter(arrayAdapter, new OwnerSelectListener(this, unassignedOwners));
            builderSingle.show();

        }
    }

    private class DismissClickListener implements DialogInterface.OnClickListener{

        final LinkOwnerListener listener;

        DismissClickListener(LinkOwnerListener lol){
            this.listener = lol;
        }

        @Override
        public void onClick(DialogInterface p1, int p2) {

            p1.dismiss();

        }
    }

    private class OwnerSelectListener implements DialogInterface.OnClickListener{

        final LinkOwnerListener listener;
        final ArrayList owners;

        OwnerSelectListener(LinkOwnerListener lol, ArrayList o){

            this.listener = lol;
            this.owners = o;
        }

        @Override
        public void onClick(DialogInterface p1, int p2) {

            // p2 is the tapped row of the array adapter, whose order matches this list.
            Contact owner = (Contact) this.owners.get(p2);

            OwnerListAdapter.this.selectedOwner = owner;
            OwnerListAdapter.this.selectedProperty = this.listener.property;

            OwnerListAdapter.this.applySelection();

        }
    }

    /**
     * Copies the chosen owner and property onto the callback fragment first, and only then starts
     * its link request.
     */
    private void applySelection() {

        this.pickerCallback.selectedOwner = selectedOwner;
        this.pickerCallback.selectedProperty = selectedProperty;

        this.pickerCallback.linkTenantNetworkRequest();


    }
}
