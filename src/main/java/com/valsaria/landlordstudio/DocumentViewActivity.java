/*
 * Lists documents as stacked ListViews inside one container, each list with a bold header. In
 * organisation mode, chosen by the "isOrganisationSelected" extra, there is a single list of the
 * account's documents. Otherwise there is one list for the selected property and one per tenancy
 * of that property. In every list, row 0 opens AddDocumentActivity to add a document and other
 * rows open an existing one by its title, all with request code 7. A RESULT_OK on return refreshes
 * the adapters and resizes every list.
 */
package com.valsaria.landlordstudio;

import app.landlord.ui.AccountJsonParser;
import app.landlord.ui.AppUtils;
import app.landlord.ui.DocumentAdapter;
import app.landlord.ui.LandlordApp;

import app.model.Event;
import app.model.Listing;
import app.model.Tenancy;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

public class DocumentViewActivity extends AppCompatActivity {

    /**
     * Listing whose externalId matches the propertyID extra; it stays null in organisation mode.
     */
    private Listing selectedProperty;
    private DocumentAdapter propertyDocumentsAdapter;
    /**
     * One adapter per tenancy, in selectedProperty.photos order; it stays empty in organisation
     * mode.
     */
    private ArrayList leaseDocumentsAdapters;
    private boolean isOrganisationMode;

    private LinearLayout documentsContainer;
    /**
     * Every list added to the container: the property or organisation list first, then one per
     * tenancy.
     */
    private ArrayList documentListViews;

    /**
     * Reacts to any RESULT_OK, whatever the request code. The lease adapters are refreshed only
     * outside organisation mode, and every list is passed to resizeListView again afterwards.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            propertyDocumentsAdapter.notifyDataSetChanged();

            if (!isOrganisationMode) {
                for (DocumentAdapter adapter : (ArrayList<DocumentAdapter>) leaseDocumentsAdapters)
                    adapter.notifyDataSetChanged();
            }

            for (ListView listView : (ArrayList<ListView>)documentListViews)
                AppUtils.resizeListView(listView);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before anything is built, leaving every field unset.
        if (AppUtils.needsRestart()) return;

        setContentView(R.layout.activity_document_view);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        documentListViews = new ArrayList<>();
        leaseDocumentsAdapters = new ArrayList<>();

        documentsContainer = findViewById(R.id.documentsContainer);

        // Defaults to property mode when the extra is absent.
        isOrganisationMode = getIntent().getBooleanExtra("isOrganisationSelected", false);

        if (!isOrganisationMode) {
            // Property mode needs a propertyID extra equal to some listing's externalId, matched
            // exactly and case-sensitively. The code below reads selectedProperty.tasks and
            // photos, so a match must exist.
            String selectedID = getIntent().getStringExtra("propertyID");
            if (selectedID != null) {
                LandlordApp.getInstance();
                for (Listing p : LandlordApp.dataStore.propertyList) {
                    if (p.externalId.equals(selectedID)) {
                        selectedProperty =  p;
                        break;
                    }
                }
            }
        }

        setTitle("Documents");

        TextView propertyDocumentsTitle = new TextView(this);

        if (isOrganisationMode)
            propertyDocumentsTitle.setText(AppUtils.getOrganisationName() + " Documents");
        else
            propertyDocumentsTitle.setText("Property Documents");

        propertyDocumentsTitle.setBackgroundColor(Color.rgb(247, 247, 247));
        propertyDocumentsTitle.setTypeface(null, Typeface.BOLD);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        Resources r = getResources();
        // Converts 10dp and 5dp to pixels for the display density, truncating the result; at a
        // density of 2.0 they become 20 and 10 pixels. The left padding gets the larger value, and
        // the lease headers reuse both values.
        int initialPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, r.getDisplayMetrics());
        int remainingPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, r.getDisplayMetrics());
        propertyDocumentsTitle.setPadding(initialPadding, remainingPadding, remainingPadding, remainingPadding);
        propertyDocumentsTitle.setTextSize(15);
        propertyDocumentsTitle.setLayoutParams(llp);

        documentsContainer.addView(propertyDocumentsTitle);

        ListView propertyDocumentsListView = new ListView(this);
        documentsContainer.addView(propertyDocumentsListView);

        documentListViews.add(propertyDocumentsListView);

        // Organisation documents come from the account's units list, and property documents from
        // selectedProperty.tasks.
        if (isOrganisationMode)
            propertyDocumentsAdapter = new DocumentAdapter(this, AccountJsonParser.getAccount().units);
        else
            propertyDocumentsAdapter = new DocumentAdapter(this, selectedProperty.tasks);

        propertyDocumentsListView.setAdapter(propertyDocumentsAdapter);
        AppUtils.resizeListView(propertyDocumentsListView);

        propertyDocumentsListView.setOnItemClickListener(null);

        // Row 0 opens AddDocumentActivity without a DocumentID to create a document. Any other
        // position indexes directly into the same list the adapter was given, and that document's
        // title is sent as DocumentID. Both launches send either the organisation flag or the
        // property's externalId.
        propertyDocumentsListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // First row adds a new document, the others open an existing one
                if (position == 0)
                {
                    Intent addDocumentActivity = new Intent(DocumentViewActivity.this, AddDocumentActivity.class);

                    if (isOrganisationMode)
                        addDocumentActivity.putExtra("isOrganisationSelected", true);
                    else
                        addDocumentActivity.putExtra("PropertyID", selectedProperty.externalId);
                    startActivityForResult(addDocumentActivity, 7);
                }
                else
                {
                    Event document;
                    if (isOrganisationMode)
                        document = AccountJsonParser.getAccount().units.get(position);
                    else
                        document = (Event)selectedProperty.tasks.get(position);
                    Intent addDocActivity = new Intent(DocumentViewActivity.this, AddDocumentActivity.class);

                    if (isOrganisationMode)
                        addDocActivity.putExtra("isOrganisationSelected", true);
                    else
                        addDocActivity.putExtra("PropertyID", selectedProperty.externalId);
                    addDocActivity.putExtra("DocumentID", document.title);
                    startActivityForResult(addDocActivity, 7);
                }
            }
        });

        if (!isOrganisationMode) {
            // One header and list per tenancy, in photos order; each tenancy's documents come from
            // its charges list.
            for (final Tenancy tenancy : selectedProperty.photos) {
                TextView leaseDocumentsTitle = new TextView(this);

                // The header shows the start date alone when there is no end date, otherwise both
                // dates, formatted with the locale settings' dateFormat. startDate must be
                // non-null.
                if (tenancy.endDate != null) {
                    leaseDocumentsTitle.setText("Lease - (" + AppUtils.getLocaleSettings().dateFormat.format(tenancy.startDate)
                            + "- " + AppUtils.getLocaleSettings().dateFormat.format(tenancy.endDate) + ")");
                } else {
                    leaseDocumentsTitle.setText("Lease - " + AppUtils.getLocaleSettings().dateFormat.format(tenancy.startDate));
                }

                leaseDocumentsTitle.setTypeface(null, Typeface.BOLD);
                leaseDocumentsTitle.setBackgroundColor(Color.rgb(247, 247, 247));
                LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                leaseDocumentsTitle.setPadding(initialPadding, remainingPadding, remainingPadding, remainingPadding);
                leaseDocumentsTitle.setTextSize(15);
                leaseDocumentsTitle.setLayoutParams(llp2);

                documentsContainer.addView(leaseDocumentsTitle);

                ListView leaseListView = new ListView(this);
                documentsContainer.addView(leaseListView);

                documentListViews.add(leaseListView);
                DocumentAdapter leaseDocumentsAdapter = new DocumentAdapter(this, tenancy.charges);
                leaseDocumentsAdapters.add(leaseDocumentsAdapter);
                leaseListView.setAdapter(leaseDocumentsAdapter);
                AppUtils.resizeListView(leaseListView);

                leaseListView.setOnItemClickListener(null);

                // Same row rules as the property list, plus the tenancy's leaseId sent as LeaseID.
                // tenancy is final, so each listener keeps its own lease.
                leaseListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // First row adds a new lease document, the others open an existing one
                        if (position == 0)
                        {
                            Intent addDocActivity = new Intent(DocumentViewActivity.this, AddDocumentActivity.class);
                            addDocActivity.putExtra("PropertyID", selectedProperty.externalId);
                            // The lease is identified by the tenancy's leaseId.
                            addDocActivity.putExtra("LeaseID", tenancy.leaseId);
                            startActivityForResult(addDocActivity, 7);
                        }
                        else
                        {
                            Event document = (Event)tenancy.charges.get(position);
                            Intent addDocActivity = new Intent(DocumentViewActivity.this, AddDocumentActivity.class);
                            addDocActivity.putExtra("PropertyID", selectedProperty.externalId);
                            addDocActivity.putExtra("LeaseID", tenancy.leaseId);
                            addDocActivity.putExtra("DocumentID", document.title);
                            startActivityForResult(addDocActivity, 7);
                        }
                    }
                });
            }
        }
    }
}
