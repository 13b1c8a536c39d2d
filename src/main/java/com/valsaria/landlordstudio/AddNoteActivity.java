/*
 * Lets the user add, edit or delete a note that belongs either to the organisation account or to
 * one property. onCreate reads "isOrganisationSelected", "propertyID" and "noteID" from the
 * intent, finds the property and the note, and fills the date and text inputs; a date picker can
 * rewrite the date. Save validates the text and then sendSaveRequest sends a PUT for an existing
 * note or a POST for a new one. Delete asks for confirmation and then calls sendDeleteRequest. On
 * success the shared account or property list is updated in place and finishWithResult closes with
 * RESULT_OK, while pendingRequest lets onResult resend the right request on "Retry".
 */
package com.valsaria.landlordstudio;

import app.landlord.ui.AppUtils;
import app.landlord.ui.AccountJsonParser;
import app.landlord.ui.LandlordApp;
import app.landlord.ui.StringCallback;

import okhttp3.Call;
import okhttp3.Callback;

import app.model.Note;
import app.model.Listing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.util.Calendar;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import storage.PreferenceStore;

public class AddNoteActivity extends BaseActivity implements StringCallback {

    private SweetAlertDialog progressDialog;
    private Button deleteButton;
    private EditText dateInput;
    private EditText textInput;
    /**
     * Holds the chosen date. It starts at the current time or at the note's date, and it is reused
     * as the picker's starting value.
     */
    private Calendar calendar;

    /**
     * Set in onCreate only for a property note. Its externalId is sent as PropertyId, and its
     * attachments list holds the property's notes.
     */
    private Listing property;
    /**
     * Note being edited, or null when adding. After a successful POST it holds the newly created
     * note.
     */
    private Note note;

    /**
     * Either "addEditNoteNetworkRequest" or "deleteNoteNetworkRequest"; onResult resends whichever
     * matches.
     */
    private String pendingRequest;

    /**
     * True for an organisation note. Such notes are kept in the account's invoices list and are
     * sent with OrganisationId instead of PropertyId.
     */
    private boolean isOrganisation;

    private void sendSaveRequest() {
        pendingRequest = "addEditNoteNetworkRequest";
        progressDialog.setTitleText("Saving Note...");
        progressDialog.show();

        // The date is sent as the text shown in the field, formatted by AppUtils dateFormatter,
        // not as a timestamp.
        FormBody.Builder builder = new FormBody.Builder()
                .add("DateAdded", dateInput.getText().toString()).add("Text", textInput.getText().toString());
        // Exactly one owner id is added, chosen by isOrganisation.
        if (isOrganisation)
            builder.add("OrganisationId", AccountJsonParser.getAccount().organisationId);
        else
            builder.add("PropertyId", property.externalId);

        // An existing note is sent with PUT to /api/Note/{id}, and a new one with POST to
        // /api/Note/.
        Request request = note != null ? new Request.Builder()
                .url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/Note/" + note.id)
                .put(builder.build())
                .header("Authorization", "BEARER " + PreferenceStore.getString("access_token")).build()
                : new Request.Builder()
                .url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/Note/")
                .post(builder.build())
                .header("Authorization", "BEARER " + PreferenceStore.getString("access_token")).build();

        // The callback runs off the UI thread, so it reports only through the ApiUtils helpers and
        // through finishWithResult.
        FirebasePerfOkHttpClient.enqueue(LandlordApp.httpClient.newCall(request),
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        ApiUtils.showResponseError(null, AddNoteActivity.this, progressDialog, true, "addEditNoteNetworkRequest");
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            if (response.isSuccessful()) {
                                String body = response.body().string();
                                try {
                                    JSONObject json = new JSONObject(body);
                                    // A new Note is linked to its owner and added to the owner's
                                    // list. An existing note is already in that list and is only
                                    // updated.
                                    if (note == null) {
                                        note = new Note();
                                        if (isOrganisation) {
                                            note.agreement = AccountJsonParser.getAccount();
                                            AccountJsonParser.getAccount().invoices.add(note);
                                        } else {
                                            note.listing = property;
                                            property.attachments.add(note);
                                        }
                                    }

                                    // Fills the note's fields from the server reply in place, so
                                    // the object held in the list changes too.
                                    AccountJsonParser.parseNote(json, note);
                                    finishWithResult();
                                } catch (Exception e) {
                                    ApiUtils.showUnexpectedError(AddNoteActivity.this, AddNoteActivity.this, progressDialog);
                                }
                            } else {
                                ApiUtils.showResponseError(response, AddNoteActivity.this, progressDialog, true, "addEditNoteNetworkRequest");
                            }
                        } catch (Exception e) {
                            // Any exception while reading the response is reported as a timeout.
                            ApiUtils.showTimeoutError(AddNoteActivity.this, AddNoteActivity.this, progressDialog);
                        }
                    }
                });
    }

    private void finishWithResult() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent();
                setResult(Activity.RESULT_OK, data);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                finish();
            }
        });
    }

    /**
     * The id is sent as a query parameter with an empty form body. This needs note to be set;
     * onCreate makes the delete button visible only when a note was found.
     */
    private void sendDeleteRequest() {
        pendingRequest = "deleteNoteNetworkRequest";
        progressDialog.setTitleText("Deleting Note...");
        progressDialog.show();

        Request request = new Request.Builder().url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/Note/?id=" + note.id)
                .delete(new FormBody.Builder().build())
                .header("Authorization", "BEARER " + PreferenceStore.getString("access_token")).build();

        FirebasePerfOkHttpClient.enqueue(LandlordApp.httpClient.newCall(request),
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        ApiUtils.showResponseError(null, AddNoteActivity.this, progressDialog, true, "deleteNoteNetworkRequest");
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            if (response.isSuccessful()) {
                                // The body is read and discarded, which also closes the response;
                                // only the status matters here.
                                response.body().string();
                                try {
                                    // Removes the note from the same list that onCreate searched
                                    // to find it.
                                    if (isOrganisation)
                                        AccountJsonParser.getAccount().invoices.remove(note);
                                    else
                                        property.attachments.remove(note);
                                    finishWithResult();

                                } catch (Exception e) {
                                    ApiUtils.showUnexpectedError(AddNoteActivity.this, AddNoteActivity.this, progressDialog);
                                }
                            } else {
                                ApiUtils.showResponseError(response, AddNoteActivity.this, progressDialog, true, "deleteNoteNetworkRequest");
                            }
                        } catch (Exception e) {
                            ApiUtils.showTimeoutError(AddNoteActivity.this, AddNoteActivity.this, progressDialog);
                        }
                    }
                });
    }

    /**
     * A note must have between 1 and 4000 characters; e.g. a 4001-character note fails with the
     * maximum message. The date is not checked.
     */
    private boolean validateInput() {
        String msg = "";
        if (textInput.getText().toString().length() == 0) {
            msg = "Please enter a note to continue";
        } else if (textInput.getText().toString().length() > 4000) {
            msg = "The maximum characters allowed is 4000";
        }

        if (msg.length() > 0) {
            new AlertDialog.Builder(this).setTitle("Validation Error").
                    setIcon(android.R.drawable.ic_dialog_alert).
                    setMessage(msg).
                    setPositiveButton("Okay", (DialogInterface.OnClickListener) null).show();
            return false;
        }
        return true;
    }


    @Override
    public void onResult(String result) {
        // Only a "Retry" answer, in any case, resends anything, and it resends whichever request
        // is pending.
        if (result.equalsIgnoreCase("Retry")) {
            if (pendingRequest.equalsIgnoreCase("addEditNoteNetworkRequest")) {
                sendSaveRequest();
            } else if (pendingRequest.equalsIgnoreCase("deleteNoteNetworkRequest")) {
                sendDeleteRequest();
            }
        }
    }

    /**
     * The delete request is sent only when the user confirms with "Yes"; "No" just closes the
     * dialog.
     */
    public void addNoteBtnDeleteClick(View v) {
        new androidx.appcompat.app.AlertDialog.Builder(this).setTitle("Warning").
                setIcon(android.R.drawable.ic_dialog_alert).
                setMessage("Are you sure you want to delete this note?\n\nThis cannot be undone.").
                setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        sendDeleteRequest();
                    }
                }).setNegativeButton("No", null).show();
    }

    public void addNoteBtnSaveClick(View v) {
        if (validateInput()) {
            sendSaveRequest();
        }
    }

    /**
     * Closes without calling setResult, so the caller receives the default RESULT_CANCELED.
     */
    public void btnNoteCloseClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this returns early, no layout or listeners are set up.
        if (AppUtils.shouldSkipCreate()) return;
        setContentView(R.layout.activity_add_note);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        dateInput = (EditText) findViewById(R.id.dateInput);
        textInput = (EditText) findViewById(R.id.noteTextInput);
        deleteButton = (Button) findViewById(R.id.btnNoteDelete);
        // Let the note text scroll while it is being touched
        textInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                // Masking removes the pointer-index bits before the comparison. On ACTION_UP the
                // parent may intercept again, so the hold lasts only for a single gesture.
                if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        findViewById(R.id.btnNoteClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnNoteCloseClick(view);
            }
        });
        findViewById(R.id.btnNoteSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addNoteBtnSaveClick(view);
            }
        });
        findViewById(R.id.btnNoteDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addNoteBtnDeleteClick(view);
            }
        });
        progressDialog = new SweetAlertDialog(AddNoteActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setCancelable(false);
        // Defaults to false, so a missing extra is treated as a property note.
        isOrganisation = getIntent().getBooleanExtra("isOrganisationSelected", false);
        if (!isOrganisation) {
            // The property is matched by externalId in the account's property list, and the loop
            // stops at the first match.
            String propertyID = getIntent().getStringExtra("propertyID");
            for (Listing p : AccountJsonParser.getAccount().propertyList) {
                if (p.externalId.equals(propertyID)) {
                    property = p;
                    break;
                }
            }
        }
        // The extra is present only when editing. Organisation notes are searched in invoices and
        // property notes in the property's attachments, both matching the id while ignoring case.
        String noteID = getIntent().getStringExtra("noteID");
        if (noteID != null) {
            if (isOrganisation) {
                for (Note note : AccountJsonParser.getAccount().invoices) {
                    if (note.id.equalsIgnoreCase(noteID)) {
                        this.note = note;
                        break;
                    }
                }
            } else {
                for (Note note : (java.util.ArrayList<Note>) property.attachments) {
                    if (note.id.equalsIgnoreCase(noteID)) {
                        this.note = note;
                        break;
                    }
                }
            }
        }
        // Starts at the current date and time; when editing, it is reset to the note's date below.
        calendar = Calendar.getInstance();
        final DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // monthOfYear is 0-based like Calendar.MONTH, so it is stored unchanged; e.g.
                // picking March gives 2.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                dateInput.setText(AppUtils.getInstance().dateFormatter.format(calendar.getTime()));
            }

        };
        dateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on the calendar's current date, so reopening it shows the last
                // date picked.
                new DatePickerDialog(AddNoteActivity.this, dateListener, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // In edit mode the title changes, the keyboard stays hidden, the delete button is shown,
        // and the fields take the note's date and text. Otherwise the date field shows today's
        // date.
        if (note != null) {
            ((TextView) findViewById(R.id.addNoteScreenTitle)).setText("Edit Note");
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            deleteButton.setVisibility(View.VISIBLE);
            calendar.setTime(note.dateAdded);
            dateInput.setText(AppUtils.getInstance().dateFormatter.format(note.dateAdded));
            textInput.setText(note.text);
        } else
            dateInput.setText(AppUtils.getInstance().dateFormatter.format(calendar.getTime()));
    }
}
