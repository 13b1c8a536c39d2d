/*
 * Creates, edits, deletes and opens one document that belongs to a lease, the organisation or a
 * property, and keeps the in-memory account lists in step with the server. onCreate resolves the
 * owner and any existing document from intent extras, and switches the screen to edit mode when a
 * document is found. A chosen file arrives through showFileChooser and onActivityResult, which
 * leave either a temp-file path in selectedFilePath or JPEG bytes in imageBytes. Save then
 * validates the form, and uploadDocument sends a multipart POST or PUT. Each network call stores
 * its name in networkRequestAction so onResult can resend it, and pendingAction stores what to
 * resume after a permission grant.
 */
package com.valsaria.landlordstudio;

import app.landlord.ui.AccountJsonParser;
import app.landlord.ui.AppUtils;
import app.landlord.ui.BaseListenerActivity;
import app.landlord.ui.LandlordApp;
import app.landlord.ui.MediaFileHelper;
import app.landlord.ui.StringCallback;

import app.model.Event;
import app.model.Listing;
import app.model.Tenancy;

import okhttp3.Call;
import okhttp3.Callback;

import storage.PreferenceStore;

import files.FilePickResult;

import util.Streams;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONObject;

/**
 * Adds a new document to a lease, to the organisation or to a property, or edits an existing one
 * when the intent carries a DocumentID that matches. It implements StringCallback so error dialogs
 * can re-run the last request via onResult.
 */
public class AddDocumentActivity extends BaseListenerActivity implements StringCallback
{
    /**
     * One progress dialog is shared by saving, deleting, downloading and image loading. Each
     * caller sets its title before showing it, and the response paths either dismiss it or hand it
     * to the ApiUtils error helpers. onCreate makes it non-cancelable.
     */
    private SweetAlertDialog pDialog;

    private TextView txtDocumentName, txtDocumentDescription, txtDate;
    private FrameLayout layoutChooseFile;
    private ImageView imgUploadedFile;
    private Button btnDelete;
    /**
     * Owner of the document. Every branch in this class checks selectedLease first, then
     * isOrganisationSelected, and otherwise falls back to selectedProperty, so a lease wins even
     * when a property is also set.
     */
    private Listing selectedProperty;
    private Tenancy selectedLease;
    /**
     * Non-null means edit mode. onCreate sets it when DocumentID matches; for a new document, the
     * upload response creates it before parsing so the record can be added to its owner's list.
     */
    private Event selectedDocument;
    private boolean isOrganisationSelected;

    /**
     * Stops uploadDocument from starting a second request while one is running. Every failure path
     * resets it; the success path finishes the activity instead.
     */
    private boolean networkActionInProgress = false;
    /**
     * networkRequestAction names the last request so that onResult("Retry") can resend it.
     * selectedFilePath stays empty unless a non-image file was copied to a temp file, and whether
     * it is empty decides if the upload uses imageBytes.
     */
    private String networkRequestAction, selectedFilePath = "";
    /**
     * JPEG bytes of the last camera, gallery or picked image. onActivityResult fills them on a
     * background thread, and uploadDocument attaches them as PostedFile when selectedFilePath is
     * empty.
     */
    private byte[] imageBytes;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // When AppUtils says setup should be skipped, no layout is set and none of the view fields
        // below are assigned.
        if (AppUtils.shouldSkipSetup()) {
            return;
        }

        setContentView(R.layout.activity_adddocument);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        // Created once here and reused. setCancelable(false) stops the user from dismissing it
        // while a request or an image compression is running.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.setCancelable(false);

        imgUploadedFile = (ImageView) findViewById(R.id.imgUploadedFile);
        txtDocumentName = (TextView) findViewById(R.id.txtDocumentName);
        txtDocumentDescription = (TextView) findViewById(R.id.txtDocumentDescription);
        txtDate = (TextView) findViewById(R.id.txtDate);
        layoutChooseFile = (FrameLayout) findViewById(R.id.layoutChooseFile);
        btnDelete = (Button) findViewById(R.id.btnDelete);

        // Each click listener only forwards to one of the public ...Click methods further down,
        // which hold the behaviour.
        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                btnDocumentCloseClick(v);
            }
        });

        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                addDocumentBtnSaveClick(v);
            }
        });

        // Tapping the preview downloads and opens the stored file in edit mode, but reopens the
        // file chooser for a new document (see btnExistingFileClick).
        findViewById(R.id.imgUploadedFile).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                btnExistingFileClick(v);
            }
        });

        findViewById(R.id.layoutChooseFile).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                btnChooseFileClick(v);
            }
        });

        findViewById(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                addDocumentBtnDeleteClick(v);
            }
        });

        // Organisation documents need no property. Otherwise PropertyID is matched, ignoring case,
        // against each listing's externalId, and selectedProperty stays null if nothing matches.
        isOrganisationSelected = getIntent().getBooleanExtra("isOrganisationSelected", false);

        if (!isOrganisationSelected) {
            String selectedPropertyId = getIntent().getStringExtra("PropertyID");

            for(Listing property : AccountJsonParser.getAccount().propertyList){
                if(property.externalId.equalsIgnoreCase(selectedPropertyId)){
                    selectedProperty = property;
                    break;
                }
            }
        }

        // The lease is searched only within the selected property's photos list, matching its
        // leaseId field against LeaseID.
        String selectedLeaseId = getIntent().getStringExtra("LeaseID");

        // Without a LeaseID, selectedLease stays null and the document belongs to the organisation
        // or to the property.
        if(selectedLeaseId != null){
            for(Tenancy lease : selectedProperty.photos){
                if(lease.leaseId.equalsIgnoreCase(selectedLeaseId)){
                    selectedLease = lease;
                    break;
                }
            }
        }

        // DocumentID is compared with each candidate's title, which the /api/Document/ URLs below
        // also use as the id. The list searched follows the owner order: the lease's charges, then
        // the account's units, then the property's tasks.
        String selectedDocumentId = getIntent().getStringExtra("DocumentID");

        if(selectedDocumentId != null){
            if(selectedLease != null){

                // The loop has no break, so if several titles match when case is ignored, the last
                // one wins.
                for(Event document : (ArrayList<Event>) selectedLease.charges){
                    if(document.title.equalsIgnoreCase(selectedDocumentId)){
                        selectedDocument = document;
                    }
                }

            }else if (isOrganisationSelected) {
                for(Event document : AccountJsonParser.getAccount().units){
                    if(document.title.equalsIgnoreCase(selectedDocumentId)){
                        selectedDocument = document;
                    }
                }
            } else {

                for(Event task : (ArrayList<Event>) selectedProperty.tasks){
                    if(task.title.equalsIgnoreCase(selectedDocumentId)){
                        selectedDocument = task;
                    }
                }

            }
        }

        // Edit mode hides the chooser, so the file cannot be replaced, and makes the name and date
        // read-only. Only the description can change, which matches the PUT in uploadDocument that
        // sends just the owner id and Description.
        if(selectedDocument != null){
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            ((TextView)findViewById(R.id.txtPageTitle)).setText("Edit Document");

            layoutChooseFile.setVisibility(View.GONE);

            // A stored Event holds the name in detail and the description text in type. Its
            // description field is used as the MIME type, both for the icon lookup below and for
            // the viewer intent in downloadDocument.
            txtDocumentName.setText(selectedDocument.detail);
            txtDocumentName.setEnabled(false);
            txtDocumentName.setTextColor(getResources().getColor(R.color.subtitleColor));

            txtDocumentDescription.setText(selectedDocument.type);

            txtDate.setVisibility(View.VISIBLE);
            // The date field appears only in edit mode and shows the stored record's date through
            // the shared date formatter.
            txtDate.setText(AppUtils.getFormatters().dateFormat.format(selectedDocument.date));
            txtDate.setEnabled(false);

            ((TextView)findViewById(R.id.txtDate)).setVisibility(View.VISIBLE);

            findViewById(R.id.layoutDateHolder).setVisibility(View.VISIBLE);

            btnDelete.setVisibility(View.VISIBLE);

            // Edit mode shows an icon for the type instead of a preview, so tapping it fetches the
            // real file.
            imgUploadedFile.setImageResource(MediaFileHelper.iconForMimeType(selectedDocument.description));

            imgUploadedFile.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uploads a new document or updates the description of an existing one
     */
    private void uploadDocument(){
        // Returns at once if a save is already running, so a double tap on Save sends only one
        // request and the dialog is not reset.
        if(networkActionInProgress){
            return;
        }

        networkActionInProgress = true;
        pDialog.setTitleText("Saving Document...");
        pDialog.show();
        // Set before the request is built so that a Retry from the error dialog calls
        // uploadDocument again.
        networkRequestAction = "addEditDocumentNetworkRequest";

        MultipartBody requestBody = null;

        // This base body holds only the owner id and Description. It is the final body only when
        // editing; a new document replaces it below with a body that adds the file part.
        if(selectedLease != null){
            requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("LeaseId", selectedLease.leaseId)
                    .addFormDataPart("Description", txtDocumentDescription.getText().toString())
                    .build();
        } else if (isOrganisationSelected) {
            requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("OrganisationId", AccountJsonParser.getAccount().organisationId)
                    .addFormDataPart("Description", txtDocumentDescription.getText().toString())
                    .build();
        } else {
            requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("PropertyId", selectedProperty.externalId)
                    .addFormDataPart("Description", txtDocumentDescription.getText().toString())
                    .build();
        }

        // New document: the body is rebuilt with a PostedFile part. An empty selectedFilePath
        // means an image was chosen, so imageBytes are sent as image/jpeg. Otherwise the temp file
        // is sent with a MIME type taken from its path.
        if(selectedDocument == null){
            if(selectedFilePath.length() == 0){
                String attachedFileName = MediaFileHelper.sanitizeFileName(txtDocumentName.getText().toString());

                // Image uploads always get a .jpg name because the bytes were re-encoded as JPEG.
                // A sanitized name "receipt" becomes "receipt.jpg", while "receipt.jpg" stays as
                // it is.
                if (!attachedFileName.endsWith(".jpg")) {
                    attachedFileName += ".jpg";
                }

                if(selectedLease != null){
                    requestBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("LeaseId", selectedLease.leaseId)
                            .addFormDataPart("Description", txtDocumentDescription.getText().toString())
                            .addFormDataPart("PostedFile", attachedFileName, RequestBody.create(MediaType.parse("image/jpeg"), imageBytes))
                            .build();
                } else if (isOrganisationSelected) {
                    requestBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("OrganisationId", AccountJsonParser.getAccount().organisationId)
                            .addFormDataPart("Description", txtDocumentDescription.getText().toString())
                            .addFormDataPart("PostedFile", attachedFileName, RequestBody.create(MediaType.parse("image/jpeg"), imageBytes))
                            .build();
                } else {
                    requestBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("PropertyId", selectedProperty.externalId)
                            .addFormDataPart("Description", txtDocumentDescription.getText().toString())
                            .addFormDataPart("PostedFile", attachedFileName, RequestBody.create(MediaType.parse("image/jpeg"), imageBytes))
                            .build();
                }

            } else {
                File uploadedFile = new File(selectedFilePath);
                // No extension is added here. The part name is whatever the name field holds,
                // which onActivityResult fills with the picked file's display name.
                String attachedFileName = MediaFileHelper.sanitizeFileName(txtDocumentName.getText().toString());

                if(selectedLease != null){
                    requestBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("LeaseId", selectedLease.leaseId)
                            .addFormDataPart("Description", txtDocumentDescription.getText().toString())
                            .addFormDataPart("PostedFile", attachedFileName, RequestBody.create(MediaType.parse(MediaFileHelper.getMimeType(selectedFilePath)), uploadedFile))
                            .build();
                } else if (isOrganisationSelected) {
                    requestBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("OrganisationId", AccountJsonParser.getAccount().organisationId)
                            .addFormDataPart("Description", txtDocumentDescription.getText().toString())
                            .addFormDataPart("PostedFile", attachedFileName, RequestBody.create(MediaType.parse(MediaFileHelper.getMimeType(selectedFilePath)), uploadedFile))
                            .build();
                } else {
                    requestBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("PropertyId", selectedProperty.externalId)
                            .addFormDataPart("Description", txtDocumentDescription.getText().toString())
                            .addFormDataPart("PostedFile", attachedFileName, RequestBody.create(MediaType.parse(MediaFileHelper.getMimeType(selectedFilePath)), uploadedFile))
                            .build();
                }

            }
        }

        Request request = null;

        // Existing documents are updated with PUT /api/Document/{title}; new ones are POSTed to
        // /api/Document/. Both send the stored access token as a bearer Authorization header.
        if(selectedDocument != null){
            request = new Request.Builder()
                    .url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/Document/" + selectedDocument.title)
                    .put(requestBody)
                    .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                    .header("Accept", "*/*")
                    .build();
        }else{
            request = new Request.Builder()
                    .url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/Document/")
                    .post(requestBody)
                    .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                    .header("Accept", "*/*")
                    .build();
        }

        // Enqueued through the Firebase Performance wrapper so the call is traced. The callbacks
        // run off the UI thread, which is why finishWithResult posts its work to the UI thread.
        Call mCall = LandlordApp.httpClient.newCall(request);
        
        
        FirebasePerfOkHttpClient.enqueue(mCall, new Callback() {
            @Override
            public void onFailure(Call call, IOException e)
            {
                // A transport failure passes a null response and the retry action name to the
                // shared error display. It also clears the in-progress flag so that a Retry can
                // run.
                ApiUtils.showResponseError(null, AddDocumentActivity.this, pDialog, true, "addEditDocumentNetworkRequest");
                networkActionInProgress = false;
            }

            @Override
            public void onResponse(Call call, Response response)
            {
                try {

                    // Non-success status codes go to the same error helper along with the
                    // response, and the flag is cleared so Save or Retry can send again.
                    if (!response.isSuccessful()) {
                        ApiUtils.showResponseError(response, AddDocumentActivity.this, pDialog, true, "addEditDocumentNetworkRequest");
                        networkActionInProgress = false;
                    }
                    else {

                        try
                        {

                            String responseString = response.body().string();
                            JSONObject jsonObj = new JSONObject(responseString);

                            // A new document gets a fresh Event, linked to its owner and appended
                            // to the owner's list before parsing. The parsed fields then fill the
                            // object already in the list. An edited document is updated in place.
                            if(selectedDocument == null){
                                selectedDocument = new Event();

                                if(selectedLease != null){
                                    selectedDocument.tenancy = selectedLease;
                                    selectedLease.charges.add(selectedDocument);
                                }else if (isOrganisationSelected) {
                                    selectedDocument.agreement = AccountJsonParser.getAccount();
                                    AccountJsonParser.getAccount().units.add(selectedDocument);
                                } else {
                                    selectedDocument.listing = selectedProperty;
                                    selectedProperty.tasks.add(selectedDocument);
                                }

                            }

                            // parseDocument fills the record from the server JSON. The owner's
                            // list is then re-sorted so the new or changed entry sits in Event's
                            // natural order.
                            AccountJsonParser.parseDocument(jsonObj, selectedDocument);

                            if(selectedLease != null){
                                Collections.sort(selectedLease.charges);
                            } else if (isOrganisationSelected) {
                                Collections.sort(AccountJsonParser.getAccount().units);
                            }else{
                                Collections.sort(selectedProperty.tasks);
                            }

                            // Success finishes the activity, so the in-progress flag is not reset
                            // on this path.
                            finishWithResult();

                        }
                        catch (Exception e)
                        {
                            // Errors reading the body, building the JSONObject or parsing it show
                            // the unexpected-error dialog and free the flag.
                            networkActionInProgress = false;
                            ApiUtils.showUnexpectedError(AddDocumentActivity.this, AddDocumentActivity.this, pDialog);
                        }

                    }
                }
                catch (Exception e)
        		{
                    // Reached when an exception escapes the non-success branch or the inner catch.
                    // It shows the timeout error and frees the flag.
                    networkActionInProgress = false;
                    ApiUtils.showTimeoutError(AddDocumentActivity.this, AddDocumentActivity.this, pDialog);

                }
            }
        });
    }

    /**
     * Posts to the UI thread because OkHttp callbacks call it. The caller gets RESULT_OK with no
     * extras; the changes themselves were already made to the shared account objects before this
     * runs.
     */
    private void finishWithResult()
    {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent();
            	
    		  	setResult(RESULT_OK, intent);
    		  	pDialog.dismiss();
    		  	finish();//finishing activity
            }
        });
    }

    /**
     * Sends DELETE /api/Document/{title} for the document loaded in onCreate. It runs only from
     * the delete button's confirmation, and that button is made visible only in edit mode. It does
     * not use networkActionInProgress.
     */
    private void deleteDocument(){
        pDialog.setTitleText("Deleting Document...");
        pDialog.show();
        networkRequestAction = "deleteDocumentNetworkRequest";

        Request request = new Request.Builder()
                .url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/Document/" + selectedDocument.title)
                .delete()
                .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                .build();

        Call mCall = LandlordApp.httpClient.newCall(request);
        
        
        FirebasePerfOkHttpClient.enqueue(mCall, new Callback() {
            @Override
            public void onFailure(Call call, IOException e)
            {
                // A failed delete leaves the local lists untouched, so the document stays listed
                // and Retry can resend.
                ApiUtils.showResponseError(null, AddDocumentActivity.this, pDialog, true, "deleteDocumentNetworkRequest");
            }

            @Override
            public void onResponse(Call call, Response response)
            {
                try {

                    if (!response.isSuccessful()) {
                        ApiUtils.showResponseError(response, AddDocumentActivity.this, pDialog, true, "deleteDocumentNetworkRequest");
                    }
                    else {

                        // The record is removed locally only after the server confirms. The same
                        // owner order as creation is used, so it leaves the list it was added to.
                        if(selectedLease != null){
                            selectedLease.charges.remove(selectedDocument);
                        } else if (isOrganisationSelected) {
                            AccountJsonParser.getAccount().units.remove(selectedDocument);
                        } else {
                           selectedProperty.tasks.remove(selectedDocument);
                        }

                        finishWithResult();

                    }
                }
                catch (Exception e)
        		{
                    ApiUtils.showTimeoutError(AddDocumentActivity.this, AddDocumentActivity.this, pDialog);

                }
            }
        });
    }

    /**
     * Fetches the file as base64 inside JSON and opens it in an external viewer. The POST carries
     * an empty form body, and the id travels in the query string.
     */
    private void downloadDocument(){
        pDialog.setTitleText("Retrieving Document...");
        pDialog.show();
        networkRequestAction = "downloadFileNetworkRequest";

        FormBody requestBody = new FormBody.Builder()
                .build();

        Request request = new Request.Builder()
                .url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/Document/Download?id=" + selectedDocument.title)
                .post(requestBody)
                .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                .build();

        Call mCall = LandlordApp.httpClient.newCall(request);
        
        
        FirebasePerfOkHttpClient.enqueue(mCall, new Callback() {
            @Override
            public void onFailure(Call call, IOException e)
            {
                ApiUtils.showResponseError(null, AddDocumentActivity.this, pDialog, true, "downloadFileNetworkRequest");
            }

            @Override
            public void onResponse(Call call, Response response)
            {
                try {

                    if (!response.isSuccessful()) {
                        ApiUtils.showResponseError(response, AddDocumentActivity.this, pDialog, true, "downloadFileNetworkRequest");
                    }
                    else {
                        String responseString = response.body().string();
                        // Both document folders are emptied before writing, so only the most
                        // recently opened document is kept on disk.
                        MediaFileHelper.clearDocumentsFolder();
                        MediaFileHelper.clearAppFilesFolder(getApplicationContext());

                        JSONObject jsonObject = new JSONObject(responseString);
                        String encodedFile = jsonObject.getString("FileContents");
                        // The file is named after the name field, which in edit mode holds the
                        // stored detail value.
                        final File storedFile = new File(MediaFileHelper.getAppFilesDirectory(getApplicationContext()) + "/" + txtDocumentName.getText());
                        FileOutputStream fos = new FileOutputStream(storedFile);
                        // FileContents is base64 text. commons-codec decodes it into the raw file
                        // bytes, which are written out unchanged.
                        byte[] bytes = Base64.decodeBase64(encodedFile.getBytes());
                        fos.write(bytes);
                        fos.flush();
                        fos.close();

                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                pDialog.dismiss();

                                try
                                {
                                    Uri apkURI;

                                    // Other apps are given a content URI from FileProvider, whose
                                    // authority comes from a string resource. If the path is not
                                    // covered by the provider's configuration, getUriForFile
                                    // throws and the alert below is shown.
                                    apkURI = FileProvider.getUriForFile(AddDocumentActivity.this, getString(R.string.uri_authority),  storedFile);

                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    // The stored description is used as the MIME type so the
                                    // system picks a matching viewer. If no viewer exists,
                                    // startActivity throws and the same alert appears.
                                    intent.setDataAndType(apkURI, selectedDocument.description);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //Give permission to read
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY); //Keep the viewer out of the history stack
                                    AddDocumentActivity.this.startActivity(intent);

                                } catch (Exception e) {
                                    new AlertDialog.Builder(AddDocumentActivity.this)
                                            .setTitle("Cannot open file")
                                            .setIcon(android.R.drawable.ic_dialog_alert)
                                            .setMessage("You do not have a valid application to open this file, you can download and view this file from your desktop on our website.")
                                            .setPositiveButton("Ok", null)
                                            .show();
                                }

                            }
                        });

                    }
                }
                catch (Exception e)
        		{
                    // Errors in the status check, JSON parsing, base64 decoding and file writing
                    // all end here and show the timeout error.
                    ApiUtils.showTimeoutError(AddDocumentActivity.this, AddDocumentActivity.this, pDialog);

                }
            }
        });
    }

    /**
     * Offers camera, gallery or file picking. Each choice sets pendingAction before calling
     * MediaFileHelper, so onRequestPermissionsResult can repeat that choice once a permission is
     * granted. Cancel just dismisses the dialog.
     */
    private void showFileChooser() {
        final CharSequence[] options;
        final List<String> optionsList = new ArrayList<String>();

        optionsList.add("Take Photo");
        optionsList.add("Choose from Gallery");
        optionsList.add("Choose File");
        optionsList.add("Cancel");

        options = optionsList.toArray(new CharSequence[optionsList.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Option");

        builder.setItems(options, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int item)
            {
                if (options[item].equals("View Document"))
                {
                    if (MediaFileHelper.checkStoragePermission(AddDocumentActivity.this)) {
                        downloadDocument();
                    }

                }
                else if (options[item].equals("Take Photo"))
                {
                    pendingAction = 2;
                    MediaFileHelper.startCameraCapture(AddDocumentActivity.this);
                }
                else if (options[item].equals("Choose from Gallery"))
                {
                    pendingAction = 3;
                    MediaFileHelper.pickImageFromGallery(AddDocumentActivity.this);
                }
                else if (options[item].equals("Choose File"))
                {
                    pendingAction = 5;
                    MediaFileHelper.openFilePicker(AddDocumentActivity.this);
                }
                else
                {
                    dialog.dismiss();
                }
            }
        });

        builder.show();
    }

    /**
     * Checks run in a fixed order and only the first problem is shown: a new document needs a file
     * (a temp-file path or a visible preview), then a name, then a description. The file check
     * applies only when selectedDocument is null, so an edited document skips it.
     */
    private boolean validateForm(){
        boolean isFormValid = true;
        String validationErrorMessage = "";

        if(selectedDocument == null && selectedFilePath.length() == 0 && imgUploadedFile.getVisibility() == View.GONE){
            validationErrorMessage = "Please select a file to continue";
        }else if(txtDocumentName.getText().toString().length() == 0){
            validationErrorMessage = "Please enter Document Name to continue";
        }else if(txtDocumentDescription.getText().toString().length() == 0){
            validationErrorMessage = "Please enter Document Description to continue";
        }

        if(validationErrorMessage.length() > 0){
            isFormValid = false;
            new AlertDialog.Builder(AddDocumentActivity.this)
                    .setTitle("Validation Error")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage(validationErrorMessage)
                    .setPositiveButton("Okay", null)
                    .show();
        }

        return isFormValid;
    }

    /**
     * Number of the action to resume when permission request code 0 is granted. The values match
     * the branches in onRequestPermissionsResult.
     */
    private int pendingAction = 0;

    @Override
    public void onResult(String action) {
        if (action.equalsIgnoreCase("Retry")) {
            if (networkRequestAction.equalsIgnoreCase("addEditDocumentNetworkRequest")) {
                uploadDocument();
            } else if (networkRequestAction.equalsIgnoreCase("deleteDocumentNetworkRequest")) {
                deleteDocument();
            } else if (networkRequestAction.equalsIgnoreCase("downloadFileNetworkRequest")) {
                downloadDocument();
            }
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData)
    {
        super.onActivityResult(requestCode, resultCode, resultData);

        Bitmap reducedSizeBitmap, bitmap;

        // Cancelled pickers change nothing. Code 5 handles a picked file, 3 a gallery image and 2
        // a camera capture.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == 5)
            {
                // The name and MIME type are read from the picked URI. The MIME type decides
                // whether the file is kept as it is or re-encoded as a JPEG.
                final FilePickResult fileResult = FilePickResult.from(this, resultData.getData());
                final String fileName = fileResult.getName();
                String mimeType = fileResult.getMimeType();

                // Non-image files are copied to a temp file and uploaded as they are
                if(!mimeType.endsWith("png") && !mimeType.endsWith("jpg") && !mimeType.endsWith("jpeg")){
                    try
                    {
                        // The temp file's suffix is the MIME subtype. For "application/pdf",
                        // indexOf("/") is 11, so substring(12) is "pdf" and the file ends in
                        // ".pdf"; uploadDocument passes this path to MediaFileHelper.getMimeType.
                        File upload = File.createTempFile("stream2file", "."+mimeType.substring(mimeType.indexOf("/") + 1));
                        upload.deleteOnExit();
                        Streams.copy(getContentResolver().openInputStream(resultData.getData()), new FileOutputStream(upload));

                        // Setting selectedFilePath makes uploadDocument send this file instead of
                        // imageBytes.
                        selectedFilePath = upload.getPath();
                        imgUploadedFile.setImageResource(MediaFileHelper.iconForMimeType(mimeType));
                        imgUploadedFile.setVisibility(View.VISIBLE);
                        layoutChooseFile.setVisibility(View.GONE);

                        txtDocumentName.setText(fileName);
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // PNG and JPEG picks are decoded, scaled with 1024 by 1024 bounds, shown as a
                    // preview and re-encoded as JPEG, so the picked file itself is not uploaded.
                    try
                    {
                        InputStream imageStream = getContentResolver().openInputStream(resultData.getData());
                        try {
                            bitmap = BitmapFactory.decodeStream(imageStream);
                        } finally {
                            imageStream.close();
                        }
                        reducedSizeBitmap = AppUtils.resizeBitmap(bitmap, 1024, 1024);
                        imgUploadedFile.setImageBitmap(reducedSizeBitmap);
                        imgUploadedFile.setVisibility(View.VISIBLE);
                        layoutChooseFile.setVisibility(View.GONE);
                        // Clearing the path switches uploadDocument to imageBytes and replaces any
                        // earlier non-image choice.
                        selectedFilePath = "";

                        txtDocumentName.setText(fileName);

                        final Bitmap finalBitmap = reducedSizeBitmap;
                        pDialog.setTitleText("Loading Image");
                        pDialog.show();

                        // JPEG compression at quality 100 runs off the UI thread. The
                        // non-cancelable progress dialog stays up until imageBytes is set, so Save
                        // cannot be reached before the bytes exist.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                imageBytes = stream.toByteArray();

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        pDialog.dismiss();
                                    }
                                });
                            }
                        }).start();
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            else if (requestCode == 3)
            {
                // The gallery URI is stored in the shared MediaFileHelper.pendingImageUri field.
                MediaFileHelper.pendingImageUri = resultData.getData();
                try
                {
                    bitmap = AppUtils.loadBitmapFromUri(getApplicationContext(), MediaFileHelper.pendingImageUri);
                    imgUploadedFile.setImageBitmap(bitmap);
                    imgUploadedFile.setVisibility(View.VISIBLE);
                    layoutChooseFile.setVisibility(View.GONE);
                    selectedFilePath = "";

                    // Gallery images bring no name here, so the field is cleared and validateForm
                    // asks the user for one.
                    txtDocumentName.setText("");

                    final Bitmap finalBitmap = bitmap;
                    pDialog.setTitleText("Loading Image");
                    pDialog.show();

                    // The same background JPEG compression as for picked images fills imageBytes
                    // while the progress dialog is shown.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                            imageBytes = stream.toByteArray();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pDialog.dismiss();
                                }
                            });
                        }
                    }).start();
                }
                catch (Exception e) {
                    Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
                }
            }
            else if (requestCode == 2)
            {
                // The camera result is read from MediaFileHelper.pendingImageUri, not from resultData.
                getContentResolver().notifyChange(MediaFileHelper.pendingImageUri, null);
                getContentResolver();
                
                try
                {
                    bitmap = AppUtils.loadBitmapFromUri(getApplicationContext(), MediaFileHelper.pendingImageUri);

                    imgUploadedFile.setImageBitmap(bitmap);
                    imgUploadedFile.setVisibility(View.VISIBLE);
                    layoutChooseFile.setVisibility(View.GONE);
                    selectedFilePath = "";

                    // Camera captures also start with an empty name, which the user must fill
                    // before saving.
                    txtDocumentName.setText("");

                    final Bitmap finalBitmap = bitmap;
                    pDialog.setTitleText("Loading Image");
                    pDialog.show();

                    // Compresses the capture to JPEG bytes off the UI thread, as in the other
                    // image branches, and dismisses the dialog when done.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                            imageBytes = stream.toByteArray();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    pDialog.dismiss();
                                }
                            });
                        }
                    }).start();
                }
                catch (Exception e)
                {
                    Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * In edit mode the preview opens the stored document once the storage permission check passes.
     * pendingAction 4 lets onRequestPermissionsResult start the download if the check asked for
     * permission instead. For a new document the preview reopens the chooser so the file can be
     * replaced.
     */
    public void btnExistingFileClick(View v) {
        if (selectedDocument != null) {
            pendingAction = 4;
            if (MediaFileHelper.checkStoragePermission(AddDocumentActivity.this)) {
                downloadDocument();
            }
        } else {
            showFileChooser();
        }
    }

    public void btnChooseFileClick(View v) {
        showFileChooser();
    }

    public void btnDocumentCloseClick(View v) {
        finish();
    }

    /**
     * The upload starts only when validateForm finds no error; otherwise its alert is shown and
     * nothing is sent.
     */
    public void addDocumentBtnSaveClick(View v) {
        if(validateForm()){
            uploadDocument();
        }
    }

    /**
     * Deletion needs confirmation. Only the positive button calls deleteDocument; "No" just closes
     * the dialog.
     */
    public void addDocumentBtnDeleteClick(View v) {
        new AlertDialog.Builder(AddDocumentActivity.this)
                .setTitle("Rental Desk")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage("Are you sure you want to delete this document? This cannot be undone.")
                .setPositiveButton("Yes, delete it", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int ret)
                    {
                        deleteDocument();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * Only request code 0 is handled. On a grant, pendingAction picks the action to repeat: 1 the
     * document picker, 2 the camera, 3 the gallery, 4 the download, 5 the file picker; 0 or any
     * other value does nothing. A denial or an empty result shows the shared permissions error.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == 0)
        {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                if (pendingAction == 1) {
                    MediaFileHelper.openDocumentPicker(this);
                } else if (pendingAction == 2) {
                    MediaFileHelper.startCameraCapture(this);
                } else if (pendingAction == 3) {
                    MediaFileHelper.pickImageFromGallery(this);
                } else if (pendingAction == 4) {
                    downloadDocument();
                } else if (pendingAction == 5) {
                    MediaFileHelper.openFilePicker(this);
                }
            }
            else
            {
                MediaFileHelper.showPermissionsError(this);
            }
        }
    }
}
