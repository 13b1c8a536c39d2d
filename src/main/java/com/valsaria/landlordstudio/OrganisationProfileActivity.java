/*
 * Shows and edits the organisation profile held in the shared account object from
 * AccountJsonParser, including its logo. onCreate binds the views and both spinners, then
 * populateViews copies account fields into them; any spinner selection re-runs updateFieldLabels,
 * which shows only the address fields that suit the chosen country. Saving posts every field, plus
 * a PNG logo when one was just cropped, as a multipart PUT, then merges the reply into the account
 * and caches the logo in a private folder. A new logo goes through an option dialog, then camera
 * or gallery, then UCrop in onActivityResult, then an immediate save. The lastRequest field
 * records which network request onResult should rerun on "Retry".
 */
package com.valsaria.landlordstudio;

import app.landlord.ui.AccountJsonParser;
import app.landlord.ui.BaseListenerActivity;
import app.landlord.ui.AppUtils;
import app.landlord.ui.LandlordApp;
import app.landlord.ui.MediaFileHelper;
import app.landlord.ui.StringCallback;

import okhttp3.Call;
import okhttp3.Callback;

import storage.PreferenceStore;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Serves as the item-selected listener for both the country and US-state spinners, and as the
 * StringCallback that receives the retry choice from the error dialogs.
 */
public class OrganisationProfileActivity extends BaseListenerActivity implements AdapterView.OnItemSelectedListener,StringCallback {

    // Country Spinner
    private Spinner countrySpinner;
    /**
     * Supplies the country list and also maps a country name back to its position through
     * getPosition, which returns -1 for a name the list does not hold.
     */
    private ArrayAdapter countryAdapter;

    // US State Spinner
    private Spinner usStateSpinner;
    /**
     * Maps the saved state name to a spinner position the same way as countryAdapter, for United
     * States accounts only.
     */
    private ArrayAdapter usStateAdapter;

    // Private class-level variables
    private ImageView logoImage;
    /**
     * Set only after a crop succeeds. saveProfile reads it to decide whether to attach the logo,
     * and the success handler reads it to choose between refreshing and finishing. It is cleared
     * only after a successful save, so a retried save sends the logo again.
     */
    private boolean logoChanged;
    /**
     * The cropped logo scaled to 256 by 256; it is read only while logoChanged is true.
     */
    private Bitmap pendingLogo;
    /**
     * One non-cancelable dialog shared by the save, delete and image-loading flows, each of which
     * sets its own title before showing it.
     */
    private SweetAlertDialog progressDialog;
    /**
     * Holds "saveOrganisationProfileNetworkRequest" or "deleteLogoNetworkRequest", whichever
     * request was sent last; onResult compares against these exact strings.
     */
    private String lastRequest;

    // Editable fields
    private TextView nameView;
    private TextView addressLine1View;
    private TextView addressLine2View;
    private TextView stateView;
    private TextView countyView;
    private TextView cityView;
    private TextView suburbView;
    private TextView postCodeView;
    private TextView phone1View;
    private TextView phone2View;
    private TextView faxView;
    private TextView websiteView;

    /**
     * Label views whose text and hint updateFieldLabels rewrites for each country.
     */
    private TextView suburbLabel;
    private TextView countyLabel;
    private TextView cityLabel;
    private TextView stateLabel;
    private TextView postCodeLabel;
    /**
     * Shown only beside the US state spinner, never beside the free-text state field.
     */
    private View stateDivider;
    /**
     * Hiding this row also switches fieldsColumn to full width in setStateVisible.
     */
    private LinearLayout stateRow;

    // Column whose width and margin follow the state row's visibility
    private LinearLayout fieldsColumn;

    // ScrollView for layout refresh
    private ScrollView scrollView;

    // Action to perform once the requested permission is granted
    private int permissionAction = 0;

    // optionLabels will depend on existence of default logo.
    private CharSequence[] optionLabels = new CharSequence[] {};

    /*
     * Close button
     */
    public void close(View view){
        // No result is set here, so the calling screen gets the default cancelled result; only a
        // save without a logo change returns RESULT_OK.
        finish();
    }

    /**
     * Sends a DELETE for the account's current logo document. On success it clears the local logo
     * fields so that populateViews falls back to the placeholder.
     */
    private void restoreDefaultLogo(){
        // Display the progress dialog
        progressDialog.setTitleText("Removing Logo...");
        // Shown before the call is queued. The success path dismisses it, and every error path
        // hands it to an ApiUtils helper.
        progressDialog.show();

        // Store the current request type so in the event of retry, the correct function can be called.
        lastRequest = "deleteLogoNetworkRequest";

        Request httpRequest = new Request.Builder()
                .url(ApiUtils.getPortalBaseUrl(this.getApplicationInfo()) + "/api/Document/" + AccountJsonParser.getAccount().documentId)
                .delete()
                .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                .build();

        Call call = LandlordApp.httpClient.newCall(httpRequest);
        // The call runs asynchronously through the Firebase Performance wrapper, so both callbacks
        // run off the UI thread.
        FirebasePerfOkHttpClient.enqueue(call, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // A failed connection has no response, so null is passed along with the request
                // name that a retry will use.
                ApiUtils.showResponseError(null, OrganisationProfileActivity.this, progressDialog,true, "deleteLogoNetworkRequest");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // On an error status it returns before any account field is cleared, so the
                    // current logo stays in place on screen and in the account.
                    if (!response.isSuccessful()) {
                        ApiUtils.showResponseError(response,OrganisationProfileActivity.this,progressDialog,true, "deleteLogoNetworkRequest");
                        return;
                    }
                    // The body is never read, so the response is closed here to release its
                    // connection.
                    response.close();
                    // The account is changed and the views repopulated on the UI thread, because
                    // populateViews touches widgets.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                                progressDialog.dismiss();
                                // With logoUrl null, populateViews takes its placeholder branch.
                                AccountJsonParser.getAccount().logoUrl = null;
                                // With defaultLogoUrl null, the next logo option dialog has three
                                // items and no restore option.
                                AccountJsonParser.getAccount().defaultLogoUrl = null;
                                AccountJsonParser.getAccount().logoMimeType = null;
                                AccountJsonParser.getAccount().documentId = null;
                                populateViews();
                        }
                    });
                } catch (Exception e) {
                    // Any exception thrown while handling the response is reported as a timeout.
                    ApiUtils.showTimeoutError(OrganisationProfileActivity.this,OrganisationProfileActivity.this,progressDialog);
                }
            }
        });
    }
    /*
     * Populate Editable views
     */
    private void populateViews() {
        // Update the logo image.
        if (AccountJsonParser.getAccount().logoUrl != null)
        {
            // getDir returns the app-private folder of this name, creating it if needed.
            // saveProfile writes to the same folder, so the names must stay identical.
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory;
            directory = cw.getDir("Organisation Logo Folder", Context.MODE_PRIVATE);
            File imagePath;
            // The cache file name is documentId plus an extension chosen by MIME type: "image/png"
            // in any case gives ".png" and every other type gives ".jpg". For example, document 42
            // of type image/jpeg maps to ".../42.jpg". This must match the naming in saveProfile.
            if (AccountJsonParser.getAccount().logoMimeType.equalsIgnoreCase("image/png")) {
                // Cached logo file in PNG format
                imagePath = new File(directory.getAbsolutePath() + "/" + AccountJsonParser.getAccount().documentId + ".png");
            } else {
                // Cached logo file in JPEG format
                imagePath = new File(directory.getAbsolutePath() + "/" + AccountJsonParser.getAccount().documentId + ".jpg");
            }
            // Check whether a copy of logo file is stored...
            if(imagePath.exists()){
                // The logo is shown only from this local cache. Nothing here downloads it from
                // logoUrl, so if the file is absent the placeholder is shown even though a URL
                // exists.
                Bitmap cachedBitmap = BitmapFactory.decodeFile(imagePath.getAbsolutePath());
                logoImage.setImageBitmap(cachedBitmap);
            }else{
                // ...no local copy of logo
                logoImage.setImageDrawable(getResources().getDrawable(R.drawable.default_holder));
            }
        }else{ // Url doesn't exist
            logoImage.setImageDrawable(getResources().getDrawable(R.drawable.default_holder));
        }


        //Set country. This will call the onItemSelected event
        countrySpinner.setSelection(countryAdapter.getPosition(AccountJsonParser.getAccount().country));

        // Assign Name
        nameView.setText(AccountJsonParser.getAccount().organisationName);

        // Assign Address Line 1
        if (AccountJsonParser.getAccount().addressLine1 != null) {
            // Null fields are written as empty strings so that a repopulate, for example after a
            // logo save or restore, clears any text left from before.
            addressLine1View.setText(AccountJsonParser.getAccount().addressLine1);
        }else{
            addressLine1View.setText("");
        }

        // Assign Address Line 2
        if (AccountJsonParser.getAccount().addressLine2 != null) {
            addressLine2View.setText(AccountJsonParser.getAccount().addressLine2);
        }else{
            addressLine2View.setText("");
        }

        // Assign Suburb field
        if (AccountJsonParser.getAccount().suburb != null) {
            suburbView.setText(AccountJsonParser.getAccount().suburb);
        }else{
            suburbView.setText("");
        }

        // Assign County field
        if (AccountJsonParser.getAccount().county != null) {
            countyView.setText(AccountJsonParser.getAccount().county);
        }else{
            countyView.setText("");
        }

        // Assign City field
        if (AccountJsonParser.getAccount().city != null) {
            cityView.setText(AccountJsonParser.getAccount().city);
        }else{
            cityView.setText("");
        }

        // Assign State field
        if (AccountJsonParser.getAccount().stateProvince != null) {
            // United States accounts select the state in the spinner. Other countries put it in
            // the free-text field, and the hidden field is left as it is.
            if (AccountJsonParser.getAccount().country.equalsIgnoreCase("United States")){
                // Set US State spinner
                usStateSpinner.setSelection(usStateAdapter.getPosition(AccountJsonParser.getAccount().stateProvince));
            }else {
                // Write non-US State into textView
                stateView.setText(AccountJsonParser.getAccount().stateProvince);
            }
        }else{
            // Only the text field is reset here; the US state spinner keeps its current selection.
            stateView.setText("");
        }

        // Assign Postcode field
        if (AccountJsonParser.getAccount().postcode != null) {
            postCodeView.setText(AccountJsonParser.getAccount().postcode);
        }else{
            postCodeView.setText("");
        }

        // Assign Phone number 1
        if (AccountJsonParser.getAccount().phone1 != null) {
            phone1View.setText(AccountJsonParser.getAccount().phone1);
        }else{
            phone1View.setText("");
        }

        // Assign Phone number 2
        if (AccountJsonParser.getAccount().phone2 != null) {
            phone2View.setText(AccountJsonParser.getAccount().phone2);
        }else{
            phone2View.setText("");
        }

        // Assign Fax number
        if (AccountJsonParser.getAccount().fax != null) {
            faxView.setText(AccountJsonParser.getAccount().fax);
        }else{
            faxView.setText("");
        }

        // Assign Website
        if (AccountJsonParser.getAccount().website != null) {
            websiteView.setText(AccountJsonParser.getAccount().website);
        }else{
            websiteView.setText("");
        }

        // Update views based of selected country
        updateFieldLabels();
    }

    /*
     * Update organisation profile with filled data
     */
    private void saveProfile() {

        // Store the current request type so in the event of retry, the correct function can be called.
        lastRequest = "saveOrganisationProfileNetworkRequest";

        // Init state value
        String stateValue;
        // It reads the spinner rather than the account, so a country the user just changed but has
        // not yet saved is honoured.
        String selectedCountry = countrySpinner.getSelectedItem().toString();
        // For the United States the state comes from the spinner; otherwise it comes from the text
        // field, even when updateFieldLabels has hidden it (for example for the United Kingdom),
        // so any text left there is still sent.
        if (selectedCountry.equalsIgnoreCase("United States")){
            // Choose state from the US Spinner
            stateValue = usStateSpinner.getSelectedItem().toString();
        }else{
            // Choose state from state TextView
            stateValue = stateView.getText().toString();
        }

        // Set title
        progressDialog.setTitleText("Saving Profile...");
        // Display progressDialog
        progressDialog.show();

        // Create form object
        MultipartBody.Builder formBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("AddressLine1", addressLine1View.getText().toString())
                .addFormDataPart("AddressLine2", addressLine2View.getText().toString())
                .addFormDataPart("City", cityView.getText().toString())
                .addFormDataPart("Country",countrySpinner.getSelectedItem().toString())
                .addFormDataPart("County",countyView.getText().toString())
                .addFormDataPart("FaxNumber", faxView.getText().toString())
                .addFormDataPart("Name", nameView.getText().toString())
                .addFormDataPart("PhoneNumber1", phone1View.getText().toString())
                .addFormDataPart("PhoneNumber2",phone2View.getText().toString())
                .addFormDataPart("StateOrProvince",stateValue)
                .addFormDataPart("Suburb", suburbView.getText().toString())
                .addFormDataPart("Website",websiteView.getText().toString())
                .addFormDataPart("ZipOrPostCode", postCodeView.getText().toString());

        // The logo is re-encoded as PNG whatever its source. The quality of 100 has no effect on
        // PNG, which is lossless. The part is named "PostedFile" with the file name
        // companyLogo.png.
        if (logoChanged) {
            // Create a ByteArrayOutputStream object for output file byte containers
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Compress and output bitmap information into the byte container as PNG
            pendingLogo.compress(Bitmap.CompressFormat.PNG, 100, baos);
            // Add PostedFile part
            formBuilder.addFormDataPart("PostedFile", "companyLogo.png",
                    RequestBody.create(MediaType.parse("image/png"), baos.toByteArray()));
        }

        // Form ready
        MultipartBody formBody = formBuilder.build();

        // Assemble the request
        Request httpRequest = new Request.Builder()
                .url(ApiUtils.getPortalBaseUrl(this.getApplicationInfo()) + "/api/Organisation/" + AccountJsonParser.getAccount().organisationId)
                .put(formBody)
                .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                .header("Accept","*/*")
                .build();

        // Fire the request
        Call call = LandlordApp.httpClient.newCall(httpRequest);
        // The callbacks run on an OkHttp worker thread, so file writes happen here and all view
        // work is posted to the UI thread.
        FirebasePerfOkHttpClient.enqueue(call, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                ApiUtils.showResponseError(null, OrganisationProfileActivity.this, progressDialog,true,"saveOrganisationProfileNetworkRequest");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // On an error status logoChanged stays true and pendingLogo is kept, so a
                    // retry resends the same logo.
                    if (!response.isSuccessful()) {
                        ApiUtils.showResponseError(response,OrganisationProfileActivity.this,progressDialog,true,"saveOrganisationProfileNetworkRequest");
                        return;
                    }else{
                        try{
                            // The body can be read only once. The account is then updated in place
                            // from the JSON, and every later step reads documentId and
                            // logoMimeType from the updated account.
                            String responseData = response.body().string();
                            JSONObject jsonObject = new JSONObject(responseData);
                            // Update the Account object
                            AccountJsonParser.parseAccount(jsonObject, AccountJsonParser.getAccount());

                            // This branch writes the new logo to the cache under the name that
                            // populateViews will look for.
                            if (logoChanged) {
                                // Get the logo folder
                                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                                File directory;
                                directory = cw.getDir("Organisation Logo Folder", Context.MODE_PRIVATE);

                                // Clear the folder
                                File[] files = directory.listFiles();
                                // Every file in the folder is deleted first, so only the newest
                                // logo remains; files named after earlier document IDs are
                                // removed.
                                for (File file: files) {
                                    file.delete();
                                }

                                // Declare a file variable
                                File imagePath;
                                // Set imagePath according to mimeType
                                if (AccountJsonParser.getAccount().logoMimeType.equalsIgnoreCase("image/png")){
                                    // File (not directory) to open for outputting bitmap data
                                    imagePath = new File(directory.getAbsolutePath() + "/" +  AccountJsonParser.getAccount().documentId + ".png");
                                }else{
                                    // File (not directory) to open for outputting bitmap data
                                    imagePath = new File(directory.getAbsolutePath() + "/" +  AccountJsonParser.getAccount().documentId + ".jpg");
                                }
                                // Create a FileOutputStream object for storing cropped bitmap using file stream
                                FileOutputStream fos = new FileOutputStream(imagePath);
                                // Compress and output bitmap information into the file
                                if (AccountJsonParser.getAccount().logoMimeType.equalsIgnoreCase("image/png")){
                                    // Save the logo in PNG format
                                    pendingLogo.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                }else{
                                    // Otherwise save the logo in JPEG (JPG) format
                                    pendingLogo.compress(Bitmap.CompressFormat.JPEG,100,fos);
                                }
                                // Push the image into the file entity
                                fos.flush();
                                // Close the entity
                                fos.close();
                            }


                            // Dialog and activity changes must run on the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Close the progress dialog
                                    if (progressDialog != null && progressDialog.isShowing()){
                                        progressDialog.dismiss();
                                    }
                                    // After a logo change the screen stays open and repopulates to
                                    // show the cached file. A save of the text fields alone
                                    // returns RESULT_OK and closes the screen.
                                    if (logoChanged) {
                                        logoChanged = false;
                                        // Refresh the views
                                        populateViews();
                                    }else{
                                        // Inform the preceding view
                                        Intent returnIntent = new Intent();
                                        setResult(Activity.RESULT_OK,returnIntent);
                                        finish();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // Parsing, JSON and file errors from a successful response are
                            // reported as unexpected errors.
                            ApiUtils.showUnexpectedError(OrganisationProfileActivity.this,OrganisationProfileActivity.this,progressDialog);
                        }
                    }
                }
                catch (Exception e) {
                    // Reached only by exceptions outside the inner block, that is, while handling
                    // an error status.
                    ApiUtils.showTimeoutError(OrganisationProfileActivity.this,OrganisationProfileActivity.this,progressDialog);
                }}
        });
    }



    // /////////////////////////////////////////////////////////////////
    // Spinner Functions for change item
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Update views based of selected country
        updateFieldLabels();
    }

    /**
     * It is left empty on purpose, so the fields keep their current layout.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Do nothing here... avoid resetting items
    }
    // /////////////////////////////////////////////////////////////
    // Change Field labels according to selected country
    private void setCountyVisible(boolean visible) {
        // GONE rather than INVISIBLE, so hidden fields take up no space in the layout.
        countyLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
        countyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setCityVisible(boolean visible) {
        cityLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
        cityView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setSuburbVisible(boolean visible) {
        suburbLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
        suburbView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * isUsState matters only when visible is true. It picks the spinner and divider for the US, or
     * the text field otherwise; hiding the state row hides all three.
     */
    private void setStateVisible(boolean visible, boolean isUsState) {
        stateRow.setVisibility(visible ? View.VISIBLE : View.GONE);
        stateLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            if(isUsState){
                stateView.setVisibility(View.GONE);
                usStateSpinner.setVisibility(View.VISIBLE);
                stateDivider.setVisibility(View.VISIBLE);
            }else{
                stateView.setVisibility(View.VISIBLE);
                usStateSpinner.setVisibility(View.GONE);
                stateDivider.setVisibility(View.GONE);
            }
        } else {
            stateView.setVisibility(View.GONE);
            usStateSpinner.setVisibility(View.GONE);
            stateDivider.setVisibility(View.GONE);
        }

        // Without a state row the fields column takes weight 1 with no margins. With the row it
        // takes weight 0.5 and a 22dp left margin, converted to pixels and truncated to int.
        if (!visible){
            // Stretch the fields column over the full width
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fieldsColumn.getLayoutParams();
            params.setMargins(0,0,0,0);
            params.weight = 1.0f;
            // Resize
            fieldsColumn.setLayoutParams(params);
        }else{
            // Half width with a left margin
            int marginDp = 22; // 22dp
            float marginPx = AppUtils.dpToPx(getResources(),marginDp);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fieldsColumn.getLayoutParams();
            params.weight = 0.5f;
            params.setMargins((int)marginPx,0,0,0);
            // Resize
            fieldsColumn.setLayoutParams(params);
        }

        // Force layout refresh
        scrollView.requestLayout();
    }

    /**
     * Called from populateViews and from onItemSelected, so a change on either spinner re-runs it.
     * For example, Canada shows city plus a free-text state field labelled "Province" and a
     * "Postal Code" label, and hides county and suburb.
     */
    private void updateFieldLabels() {

        // The country is read from the spinner's current item, not from the account.
        String selectedCountry = countrySpinner.getSelectedItem().toString();

        // Reset to hidden fields before applying the country's layout
        stateLabel.setText("State");
        stateView.setHint("Enter State");
        // Every field group is hidden first, so switching countries, say from United Kingdom to
        // United States, leaves no county field showing.
        setCountyVisible(false);
        setCityVisible(false);
        setSuburbVisible(false);
        setStateVisible(false,false);

        // These are exact, case-sensitive matches, so the names must match AppUtils.getCountries
        // exactly.
        if (selectedCountry.equals("United Kingdom")) {
            setCountyVisible(true);
            setCityVisible(true);
            postCodeLabel.setText("Post Code");
            postCodeView.setHint("Enter Post Code");
            cityLabel.setText("City/Town");
            cityView.setHint("Enter City/Town");

        } else if (selectedCountry.equals("Canada")) {

            setCityVisible(true);
            setStateVisible(true,false);

            postCodeLabel.setText("Postal Code");
            postCodeView.setHint("Enter Postal Code");
            cityLabel.setText("City");
            cityView.setHint("Enter City");
            stateLabel.setText("Province");
            stateView.setHint("Enter Province");

        } else if (selectedCountry.equals("Mexico")) {

            setCityVisible(true);
            // Mexico shows the free-text state field but keeps the reset label "State" and hint
            // "Enter State".
            setStateVisible(true,false);
            postCodeLabel.setText("Postal Code");
            postCodeView.setHint("Enter Postal Code");
            cityLabel.setText("City");
            cityView.setHint("Enter City");

        } else if (selectedCountry.equals("New Zealand")) {
            setCityVisible(true);
            setSuburbVisible(true);
            postCodeLabel.setText("Post Code");
            postCodeView.setHint("Enter Post Code");
            cityLabel.setText("City");
            cityView.setHint("Enter City");

        } else if (selectedCountry.equals("Australia")) {
            setCityVisible(true);
            setSuburbVisible(true);
            setStateVisible(true,false);
            postCodeLabel.setText("Post Code");
            postCodeView.setHint("Enter Post Code");

        } else if (selectedCountry.equals("United States")) {
            stateLabel.setText("State");

            setCityVisible(true);
            // Only this branch passes true, which swaps the text field for the US state spinner.
            setStateVisible(true, true);
            cityLabel.setText("City");
            cityView.setHint("Enter City");
            postCodeLabel.setText("Zip Code");
            postCodeView.setHint("Enter Zip Code");

        }else { // Rest of the countries
            // Any country not named above gets city, suburb and free-text state, with generic
            // labels.
            setCityVisible(true);
            setSuburbVisible(true);
            setStateVisible(true,false);
            cityLabel.setText("City");
            cityView.setHint("Enter City");
            stateLabel.setText("State/Province");
            stateView.setHint("Enter State/Province");
            postCodeLabel.setText("Zip/Post Code");
            postCodeView.setHint("Enter Zip/Post Code");
        }
    }

    /*
     * Validate Organisation Name
     */
    private boolean validateName() {
        // The only check is an empty name; a name of just spaces has a length above zero and
        // passes.
        String errorPrompt = "";

        // Organisation Name
        if (nameView.getText().toString().length() == 0) {
            errorPrompt = "Please enter name to continue";
        }

        // Return validation result
        if (errorPrompt.length() > 0) {
            // The dialog does not block, so false is returned at once and the save never starts.
            new AlertDialog.Builder(this)
                    .setTitle("Validation Error")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage(errorPrompt)
                    .setPositiveButton("Okay", null)
                    .show();
            return false;
        }
        return true;
    }

    /*
     * Choose organisation logo button action
     */
    public void btnOrganisationProfileClick(View view) {
        // Set available options
        if (AccountJsonParser.getAccount().defaultLogoUrl != null){
            // Four options appear when a default logo exists and three otherwise. The array is
            // kept in a field so the click listener reads the same one that was shown.
            this.optionLabels = new CharSequence[]
                    {"Take Photo", "Choose from Gallery","Restore to default icon", "Cancel"};
        }else{
            this.optionLabels = new CharSequence[]
                    {"Take Photo", "Choose from Gallery", "Cancel"};
        }
        // Open a prompt
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Option");
        builder.setItems(optionLabels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Options are matched by text rather than index, because "Cancel" sits at index 3
                // or 2 depending on which array was built.
                if (optionLabels[item].equals("Take Photo")) {
                    // Enable permissionAction so this action can be performed
                    // If permission is granted
                    permissionAction = 2;
                    // Call startCameraCapture()
                    MediaFileHelper.startCameraCapture(OrganisationProfileActivity.this);

                } else if (optionLabels[item].equals("Choose from Gallery")) {
                    // Enable permissionAction so this action can be performed
                    // If permission is granted
                    permissionAction = 3;
                    // Call pickImageFromGallery()
                    MediaFileHelper.pickImageFromGallery(OrganisationProfileActivity.this);
                } else if (optionLabels[item].equals("Restore to default icon")) {
                    // Runs at once, without a confirmation step.
                    restoreDefaultLogo();
                } else {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On this early return no view is bound and every view field stays null.
        if (AppUtils.shouldSkipInit()) {
            return;
        }

        // Read layout
        setContentView(R.layout.activity_organisation_profile);

        // Create the progress dialog
        progressDialog = new SweetAlertDialog(this,SweetAlertDialog.PROGRESS_TYPE);
        // Setup progress properties
        progressDialog.setCancelable(false);

        // Assign click listener for the Close button
        ImageView cancelButton = findViewById(R.id.btnClose);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close(view);
            }
        });

        // Assign click listener for the organisation logo
        logoImage = findViewById(R.id.organisationProfileLogo);
        // Tapping the logo opens the option dialog.
        logoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnOrganisationProfileClick(view);
            }
        });

        // Assign click listener for the Save button
        TextView saveButton = findViewById(R.id.btnSaveOrganisationProfile);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                organisationProfileBtnSaveClick(view);
            }
        });


        // Country Spinner
        countrySpinner = findViewById(R.id.countrySpinner);
        // The same listener is attached to usStateSpinner below, so both spinners call
        // updateFieldLabels.
        countrySpinner.setOnItemSelectedListener(this);
        // Define a new adapter
        countryAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, AppUtils.getCountries());
        // Apply the adapter to the spinner
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(countryAdapter);

        // ScrollView
        scrollView = findViewById(R.id.scroll_layout);

        // Editable fields
        nameView = findViewById(R.id.name);
        addressLine1View = findViewById(R.id.addressLine1);
        addressLine2View = findViewById(R.id.addressLine2);
        suburbView = findViewById(R.id.suburb);
        countyView = findViewById(R.id.county);
        cityView = findViewById(R.id.city);
        stateView = findViewById(R.id.state);
        postCodeView = findViewById(R.id.postCode);
        suburbLabel = findViewById(R.id.suburbLabel);
        countyLabel = findViewById(R.id.countyLabel);
        cityLabel = findViewById(R.id.cityLabel);
        stateLabel = findViewById(R.id.stateLabel);
        postCodeLabel = findViewById(R.id.postCodeLabel);
        stateDivider = findViewById(R.id.stateDivider);
        stateRow = findViewById(R.id.stateRow);

        // Resized by setStateVisible whenever the state row appears or disappears.
        fieldsColumn = findViewById(R.id.fields_container);

        // US State Spinner
        usStateSpinner = findViewById(R.id.usStateSpinner);
        usStateSpinner.setOnItemSelectedListener(this);
        // Define a new adapter
        usStateAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, AppUtils.getUsStates());
        // Apply the adapter to the spinner
        usStateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        usStateSpinner.setAdapter(usStateAdapter);

        // populateViews must stay after these lookups, because it and updateFieldLabels use every
        // view field bound in this method.
        phone1View = findViewById(R.id.phone);
        phone2View = findViewById(R.id.mobile);
        faxView = findViewById(R.id.fax);
        websiteView = findViewById(R.id.website);

        // Populate the views
        populateViews();
    }

    // Result of the request for permissions to access device storage
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 0 is handled; any other code is ignored.
        switch (requestCode) {
            case 0:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Permission is granted so execute the stored action
                    if (permissionAction == 1) {
                        MediaFileHelper.openDocumentPicker(this);
                    } else if (permissionAction == 2) {
                        MediaFileHelper.startCameraCapture(this);
                    } else if (permissionAction == 3) {
                        MediaFileHelper.pickImageFromGallery(this);
                    }
                } else {

                    // Permission denied
                    MediaFileHelper.showPermissionsError(this);
                }
                return;
        }
    }

    // for retry mechanism
    @Override
    public void onResult(String responseType) {
        // Only "Retry" triggers anything. The repeated request reads the current field values and
        // logoChanged again, not the values from the first attempt.
        if(responseType.equalsIgnoreCase("Retry")){
            // Check the last request sent
            if (lastRequest.equalsIgnoreCase("saveOrganisationProfileNetworkRequest")){
                // Call saveProfile again
                saveProfile();
            }else if(lastRequest.equalsIgnoreCase("deleteLogoNetworkRequest")){
                // Call restoreDefaultLogo method to retry the request
                restoreDefaultLogo();
            }
        }
    }

    /*
     * Handle the cropped, picked or captured image
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only set the image if the result is successful
        if ((resultCode == RESULT_OK) && (requestCode == UCrop.REQUEST_CROP)) {
            // A successful crop saves the profile at once, without waiting for the Save button,
            // and sends the current text fields with it. Any failure shows a toast and leaves
            // logoChanged and pendingLogo as they were.
            try {
                // Retrieve the cropped image URI
                final Uri resultUri = UCrop.getOutput(data);
                // Read Bitmap
                Bitmap rawBitmap = MediaStore.Images.Media.getBitmap(OrganisationProfileActivity.this.getContentResolver(), resultUri);
                // Scale down the image to 256px x 256px
                Bitmap bitmapForIcon = AppUtils.scaleBitmap(rawBitmap, 256, 256);
                // Set bitmap to pendingLogo
                pendingLogo = bitmapForIcon;
                // Update logoImage with pendingLogo
                logoImage.setImageBitmap(pendingLogo);
                // Set logoChanged flag
                logoChanged = true;
                // Save the profile
                saveProfile();
            } catch (Exception e) {
                // The logo stays unchanged
                Toast.makeText(OrganisationProfileActivity.this,"Failed to load",Toast.LENGTH_SHORT).show();
            }
        } else {
            // A crop error or a cancelled pick falls through with nothing loaded.
            if (resultCode == UCrop.RESULT_ERROR) {
                // Cropping failed, nothing to load
            } else if (resultCode == RESULT_OK) {
                // Image picked from the gallery
                if (requestCode == 3) {
                    // Read the selected file
                    final Uri pickedUri = data.getData();
                    try {
                        // Loading circle
                        progressDialog.setTitleText("Loading Image");
                        progressDialog.show();

                        // The worker thread only posts straight back to the UI thread, so the crop
                        // setup itself runs on the UI thread.
                        new Thread(new Runnable() {
                            public void run() {
                                // Post a message to UI thread
                                runOnUiThread(new Runnable(){
                                    @Override
                                    public void run() {
                                        // Target file for the cropped image
                                        Uri outputImageUri = Uri.fromFile(new File(MediaFileHelper.getAppFilesDirectory(OrganisationProfileActivity.this.getApplicationContext()),
                                                "tempFile.png"));
                                        // Points the shared pending URI at the crop target, so
                                        // both capture paths leave it on the same file.
                                        MediaFileHelper.pendingImageUri = outputImageUri;
                                        // A 1:1 aspect ratio keeps the crop square, so the later
                                        // 256 by 256 scale does not distort it.
                                        UCrop.of(pickedUri, outputImageUri)
                                                .withAspectRatio(1,1)
                                                .withMaxResultSize(android.R.attr.maxWidth,android.R.attr.maxHeight)
                                                .start(OrganisationProfileActivity.this);
                                        // Dismiss the progress dialog
                                        progressDialog.dismiss();
                                    }});
                            }
                        }).start();

                    } catch (Exception e) {
                        // The image is not loaded
                    }

                // Image captured by the camera
                } else if (requestCode == 2) {

                    // Update the phone gallery (This should be done first)
                    getContentResolver().notifyChange(MediaFileHelper.pendingImageUri, null);
                    // Try to read file
                    try {
                        // Loading circle
                        progressDialog.setTitleText("Loading Image");
                        progressDialog.show();

                        new Thread(new Runnable() {
                            public void run() {

                                // Post a message to UI thread
                                runOnUiThread(new Runnable(){
                                    @Override
                                    public void run() {
                                        // The captured file is cropped in place
                                        Uri outputImageUri = Uri.fromFile(new File(MediaFileHelper.getAppFilesDirectory(OrganisationProfileActivity.this.getApplicationContext()),
                                                "tempFile.png"));
                                        MediaFileHelper.pendingImageUri = outputImageUri;
                                        // The source and destination are the same tempFile.png, so
                                        // the captured image is overwritten by its cropped
                                        // version.
                                        UCrop.of(outputImageUri, outputImageUri)
                                                .withAspectRatio(1,1)
                                                .withMaxResultSize(android.R.attr.maxWidth,android.R.attr.maxHeight)
                                                .start(OrganisationProfileActivity.this);
                                        // Dismiss the progress dialog
                                        progressDialog.dismiss();
                                    }});
                            }
                        }).start();

                    } catch (Exception e) {
                        Toast.makeText(OrganisationProfileActivity.this,"Failed to load",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Save runs only when the name check passes; validateName has already shown the error dialog
     * if it fails.
     */
    public void organisationProfileBtnSaveClick(View view) {
        if (validateName()) {
            saveProfile();
        }
    }
}
