/*
 * Manages an organisation's expense, payment and reminder categories in three lists, filled in
 * onCreate from the current account. The add buttons open a name dialog that validates the text
 * and then posts a form. Deletes start from the public delete methods and send a DELETE request.
 * Both go to the portal's OrganisationSetting endpoint through the shared OkHttp client, using the
 * bearer token stored in preferences. The fields categoryType, categoryName, requestName and the
 * selected option objects carry state from the starting call into the asynchronous callbacks and
 * into onResult, which repeats the last request when it receives "Retry". Results are applied to
 * the lists on the UI thread, followed by an adapter refresh and a list height recalculation.
 */
package com.valsaria.landlordstudio;

import app.landlord.ui.AccountJsonParser;
import app.landlord.ui.AppSettings;
import app.landlord.ui.AppUtils;
import app.landlord.ui.BaseListenerActivity;
import app.landlord.ui.CategoryAdapter;
import app.landlord.ui.TagAdapter;
import app.landlord.ui.LandlordApp;
import app.landlord.ui.ReminderAdapter;
import app.landlord.ui.StringCallback;

import app.model.AlphaOption;
import app.model.LabelOption;
import app.model.Option;
import app.model.Tag;

import okhttp3.Call;
import okhttp3.Callback;

import storage.PreferenceStore;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.util.Collections;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The activity itself is passed to the ApiUtils error helpers along with the progress dialog, and
 * its onResult handles a "Retry" answer by resending the last request.
 */
public class SettingsCategoriesActivity extends BaseListenerActivity implements StringCallback {

    /**
     * One non-cancelable progress dialog is reused for adds and deletes. Its title is reset before
     * each show, and it is dismissed in the UI-thread success paths or handed to ApiUtils on
     * errors.
     */
    private SweetAlertDialog progressDialog;
    /**
     * Name of the last request started, either "addSettingsNetworkRequest" or
     * "deleteCategoryNetworkRequest". onResult compares it with these exact strings to choose what
     * to resend, and it stays null until the first request is sent.
     */
    private String requestName;

    /**
     * labelListView shows payment categories, alphaListView expense categories and tagListView
     * reminder categories; each is bound to its adapter in onCreate.
     */
    private ListView labelListView, alphaListView, tagListView;
    /**
     * labelOption, alphaOption and tagOption hold the payment, expense or reminder entry to
     * delete. The matching one must be set before its delete method is called, because
     * sendDeleteRequest reads its id and the success path removes that same object from the
     * account list.
     */
    public LabelOption labelOption;
    private ReminderAdapter alphaAdapter;
    public Tag tagOption;
    public AlphaOption alphaOption;
    private CategoryAdapter labelAdapter;
    private TagAdapter tagAdapter;
    /**
     * Name typed in the last accepted add dialog; sendAddRequest reads it on the first send and
     * again on a retry.
     */
    private String categoryName;

    /**
     * Chooses the branch in every send and handler method: 0 selects the expense (alpha) list, 1
     * the payment (label) list, and any other value, set as 3 here, the reminder (tag) list. The
     * callbacks read it when they run, so it must keep the type of the request in progress.
     */
    private int categoryType;//0=Expense,1=Payment,3=Reminder

    /**
     * Each of the three setters fixes the category type and then sends the add at once, using the
     * categoryName already stored by the dialog.
     */
    private void setExpenseType() {
        categoryType = 0;
        sendAddRequest();
    }

    private void setPaymentType() {
        categoryType = 1;
        sendAddRequest();
    }

    private void setReminderType() {
        categoryType = 3;
        sendAddRequest();
    }

    /**
     * Builds a urlencoded form whose ParentId selects the account's parent setting for the current
     * type. Value is the name with space characters removed, so "Garden Supplies" is sent as
     * "GardenSupplies".
     */
    private void sendAddRequest() {
        requestName = "addSettingsNetworkRequest";
        progressDialog.setTitleText("Adding Category...");
        progressDialog.show();

        FormBody formBody;
        if (categoryType == 0) {
            formBody = new FormBody.Builder()
                    .add("OrganisationId", AccountJsonParser.getAccount().organisationId)
                    .add("Name", categoryName)
                    .add("Value", categoryName.replace(" ", ""))
                    .add("ParentId", AccountJsonParser.getAccount().getExpenseParentId())
                    .build();
        } else if (categoryType == 1) {
            formBody = new FormBody.Builder()
                    .add("OrganisationId", AccountJsonParser.getAccount().organisationId)
                    .add("Name", categoryName)
                    .add("Value", categoryName.replace(" ", ""))
                    .add("ParentId", AccountJsonParser.getAccount().getPaymentParentId())
                    .build();
        } else {
            formBody = new FormBody.Builder()
                    .add("OrganisationId", AccountJsonParser.getAccount().organisationId)
                    .add("Name", categoryName)
                    .add("Value", categoryName.replace(" ", ""))
                    .add("ParentId", AccountJsonParser.getAccount().getReminderParentId())
                    .build();
        }

        // The Authorization header is the access_token read from preferences with the prefix
        // "BEARER ".
        final Request request = new Request.Builder()
                .url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/OrganisationSetting")
                .post(formBody)
                .addHeader("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                .build();

        LandlordApp.getInstance();
        // Enqueued through FirebasePerfOkHttpClient so the call is traced by Firebase Performance.
        // The callback runs on an OkHttp worker thread, not the UI thread, which is why
        // handleAddResponse posts its list changes.
        FirebasePerfOkHttpClient.enqueue(LandlordApp.httpClient.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure has no response, so null is passed together with the request
                // name that identifies it.
                ApiUtils.showResponseError(null, SettingsCategoriesActivity.this, progressDialog, true, "addSettingsNetworkRequest");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Only a 2xx response is parsed; any other status goes to showResponseError
                    // together with the response.
                    if (response.isSuccessful()) {
                        // Reads the whole body as a string; an exception while reading falls to
                        // the outer catch and is reported as a timeout.
                        final String responseBody = response.body().string();
                        try {
                            final JSONObject jsonResponse = new JSONObject(responseBody);
                            handleAddResponse(jsonResponse);
                        } catch (Exception ex) {
                            // Reached when the body is not a valid JSON object, since
                            // handleAddResponse catches its own exceptions.
                            ApiUtils.showUnexpectedError(SettingsCategoriesActivity.this, SettingsCategoriesActivity.this, progressDialog);
                        }
                    } else {
                        ApiUtils.showResponseError(response, SettingsCategoriesActivity.this, progressDialog, true, "addSettingsNetworkRequest");
                    }
                } catch (Exception ex) {
                    ApiUtils.showTimeoutError(SettingsCategoriesActivity.this, SettingsCategoriesActivity.this, progressDialog);
                }
            }
        });
    }

    /**
     * Sends DELETE to OrganisationSetting/{id}. The id is the selected option's code for expenses
     * and payments, or, for reminders, the Tag's category field, which handleAddResponse fills
     * from the server's Id.
     */
    private void sendDeleteRequest() {
        requestName = "deleteCategoryNetworkRequest";
        progressDialog.setTitleText("Deleting Category...");
        progressDialog.show();

        String url;
        if (categoryType == 0) {
            url = ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/OrganisationSetting/" + alphaOption.code;
        } else if (categoryType == 1) {
            url = ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/OrganisationSetting/" + labelOption.code;
        } else {
            url = ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/OrganisationSetting/" + tagOption.category;
        }

        LandlordApp.getInstance();
        FirebasePerfOkHttpClient.enqueue(LandlordApp.httpClient.newCall(new Request.Builder()
                .url(url)
                .delete()
                .addHeader("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                .build()), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ApiUtils.showResponseError(null, SettingsCategoriesActivity.this, progressDialog, true, "deleteCategoryNetworkRequest");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        // The body is not read on success, so the response is closed here to
                        // release the connection.
                        response.close();
                        // The removal runs on the UI thread because it changes the same account
                        // lists the adapters were built from in onCreate.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (categoryType == 0) {
                                    // Removes the object held in the selection field for the
                                    // current type, then refreshes that list's adapter and
                                    // recalculates its height.
                                    AccountJsonParser.getAccount().getAlphaOptions().remove(alphaOption);
                                    alphaAdapter.notifyDataSetChanged();
                                    AppUtils.setListViewHeight(alphaListView);
                                } else if (categoryType == 1) {
                                    AccountJsonParser.getAccount().getLabelOptions().remove(labelOption);
                                    labelAdapter.notifyDataSetChanged();
                                    AppUtils.setListViewHeight(labelListView);
                                } else {
                                    AccountJsonParser.getAccount().getTagOptions().remove(tagOption);
                                    tagAdapter.notifyDataSetChanged();
                                    AppUtils.setListViewHeight(tagListView);
                                }

                                progressDialog.dismiss();
                            }
                        });
                    } else {
                        ApiUtils.showResponseError(response, SettingsCategoriesActivity.this, progressDialog, true, "deleteCategoryNetworkRequest");
                    }
                } catch (Exception ex) {
                    ApiUtils.showTimeoutError(SettingsCategoriesActivity.this, SettingsCategoriesActivity.this, progressDialog);
                }
            }
        });
    }

    /**
     * Runs on the HTTP callback thread, not the UI thread. The list add and sort, adapter refresh
     * and dialog dismissal are posted to the UI thread.
     */
    private void handleAddResponse(JSONObject jsonResponse) {
        // A missing field or wrong type makes getString or getBoolean throw. The empty catch at
        // the end swallows it, so no UI task is posted and the list stays as it was.
        try {
            // Maps server fields onto a new expense option: Id to code, Name and Value as they
            // are, CanBeDeleted to active. The entry is marked selected.
            if (categoryType == 0) {
                final AlphaOption newAlphaOption = new AlphaOption();
                newAlphaOption.code = jsonResponse.getString("Id");
                newAlphaOption.name = jsonResponse.getString("Name");
                newAlphaOption.value = jsonResponse.getString("Value");
                newAlphaOption.active = jsonResponse.getBoolean("CanBeDeleted");
                newAlphaOption.selected = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The option is added first and sorted afterwards with Collections.sort,
                        // so the model's natural ordering decides where it appears before the
                        // adapter refresh.
                        LandlordApp.dataStore.getAlphaOptions().add(newAlphaOption);
                        Collections.sort(LandlordApp.dataStore.getAlphaOptions());
                        progressDialog.dismiss();
                        alphaAdapter.notifyDataSetChanged();
                        AppUtils.setListViewHeight(alphaListView);
                    }
                });
            } else if (categoryType == 1) {
                final LabelOption newLabelOption = new LabelOption();
                newLabelOption.code = jsonResponse.getString("Id");
                newLabelOption.name = jsonResponse.getString("Name");
                newLabelOption.value = jsonResponse.getString("Value");
                newLabelOption.active = jsonResponse.getBoolean("CanBeDeleted");
                newLabelOption.selected = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AccountJsonParser.getAccount().getLabelOptions().add(newLabelOption);
                        Collections.sort(LandlordApp.dataStore.getLabelOptions());
                        progressDialog.dismiss();
                        labelAdapter.notifyDataSetChanged();
                        AppUtils.setListViewHeight(labelListView);
                    }
                });
            } else {
                // A reminder Tag keeps the server Id in category, the Value string in color and
                // CanBeDeleted in visible; no selected flag is set.
                final Tag newTagOption = new Tag();
                newTagOption.category = jsonResponse.getString("Id");
                newTagOption.name = jsonResponse.getString("Name");
                newTagOption.color = jsonResponse.getString("Value");
                newTagOption.visible = jsonResponse.getBoolean("CanBeDeleted");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AccountJsonParser.getAccount().getTagOptions().add(newTagOption);
                        Collections.sort(LandlordApp.dataStore.getTagOptions());
                        progressDialog.dismiss();
                        tagAdapter.notifyDataSetChanged();
                        AppUtils.setListViewHeight(tagListView);
                    }
                });
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Opens a non-cancelable dialog with one text field. OK validates the text and starts the add;
     * Cancel only closes the dialog.
     */
    public void btnAddExpenseCategoryClick(View view) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View addExpenseLayout = inflater.inflate(R.layout.simple_dialog_edittext, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(addExpenseLayout);

        TextView tvTitle = addExpenseLayout.findViewById(R.id.tvTitle);
        tvTitle.setText("Add Expense Category");
        final EditText edittextView = addExpenseLayout.findViewById(R.id.edittextView);

        edittextView.setHint("Enter a expense category");

        dialogBuilder.setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int id) {
                        // Only the raw text length is tested, so a name made only of spaces counts
                        // as non-empty.
                        if (edittextView.getText().toString().length() != 0) {

                            // The duplicate check ignores case against the existing expense names,
                            // so "repairs" is rejected when "Repairs" exists. The text is not
                            // trimmed, so " Repairs" passes.
                            for (String name : AppSettings.getExpenseCategoryNames()) {
                                if (name.equalsIgnoreCase(edittextView.getText().toString())) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(SettingsCategoriesActivity.this);
                                    builder
                                            .setTitle("Validation Error")
                                            .setIcon(android.R.drawable.ic_dialog_alert)
                                            .setMessage("There is already a expense category of this type.")
                                            .setPositiveButton("Okay", null)
                                            .show();
                                    // Returns before any request is sent. The input dialog still
                                    // closes, because AlertDialog dismisses itself after a button
                                    // listener runs, so the user must reopen it to try again.
                                    return;
                                }
                            }

                            // Stored before setExpenseType, which sends immediately and reuses
                            // this value on a retry.
                            categoryName = edittextView.getText().toString();
                            setExpenseType();
                        }
                        else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(SettingsCategoriesActivity.this);
                            builder
                                    .setTitle("Validation Error")
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .setMessage("You must enter a expense to continue")
                                    .setPositiveButton("Okay", null)
                                    .show();
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog addExpenseDialog = dialogBuilder.create();
        addExpenseDialog.show();

    }

    /**
     * Same flow as the expense dialog. Duplicates are checked against
     * AppSettings.getCategoryNames(), and the add is sent as type 1.
     */
    public void btnAddPaymentCategoryClick(View view) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View addPaymentLayout = inflater.inflate(R.layout.simple_dialog_edittext, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(addPaymentLayout);

        TextView tvTitle = addPaymentLayout.findViewById(R.id.tvTitle);
        tvTitle.setText("Add Payment Category");
        final EditText edittextView = addPaymentLayout.findViewById(R.id.edittextView);

        edittextView.setHint("Enter a payment category");

        dialogBuilder.setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int id) {
                        if (edittextView.getText().toString().length() != 0) {

                            // A case-insensitive match against any existing payment category name
                            // stops the add and shows a validation alert instead.
                            for (String name : AppSettings.getCategoryNames()) {
                                if (name.equalsIgnoreCase(edittextView.getText().toString())) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(SettingsCategoriesActivity.this);
                                    builder
                                            .setTitle("Validation Error")
                                            .setIcon(android.R.drawable.ic_dialog_alert)
                                            .setMessage("There is already a payment category of this type.")
                                            .setPositiveButton("Okay", null)
                                            .show();
                                    return;
                                }
                            }

                            categoryName = edittextView.getText().toString();
                            setPaymentType();
                        }
                        else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(SettingsCategoriesActivity.this);
                            builder
                                    .setTitle("Validation Error")
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .setMessage("You must enter a category to continue")
                                    .setPositiveButton("Okay", null)
                                    .show();
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog addPaymentDialog = dialogBuilder.create();
        addPaymentDialog.show();
    }

    /**
     * Same flow for reminder categories. Duplicates are checked against AppSettings.getTagNames(),
     * and the add is sent as type 3.
     */
    public void btnAddReminderCategoryClick(View view) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View addReminderLayout = inflater.inflate(R.layout.simple_dialog_edittext, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(addReminderLayout);

        TextView tvTitle = addReminderLayout.findViewById(R.id.tvTitle);
        tvTitle.setText("Add Reminder Category");
        final EditText edittextView = addReminderLayout.findViewById(R.id.edittextView);

        edittextView.setHint("Enter a reminder category");

        dialogBuilder.setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int id) {
                        if (edittextView.getText().toString().length() != 0) {

                            for (String name : AppSettings.getTagNames()) {
                                if (name.equalsIgnoreCase(edittextView.getText().toString())) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(SettingsCategoriesActivity.this);
                                    builder
                                            .setTitle("Validation Error")
                                            .setIcon(android.R.drawable.ic_dialog_alert)
                                            .setMessage("There is already a reminder category of this type.")
                                            .setPositiveButton("Okay", null)
                                            .show();
                                    return;
                                }
                            }

                            // The name is stored before setReminderType sends, so the reminder
                            // branch of sendAddRequest reads this value.
                            categoryName = edittextView.getText().toString();
                            setReminderType();
                        }
                        else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(SettingsCategoriesActivity.this);
                            builder
                                    .setTitle("Validation Error")
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .setMessage("You must enter a category to continue")
                                    .setPositiveButton("Okay", null)
                                    .show();
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog addReminderDialog = dialogBuilder.create();
        addReminderDialog.show();
    }

    /**
     * Each delete entry point sets the type, then deletes the option stored in the matching field
     * (alphaOption, labelOption or tagOption), which must already be set.
     */
    public void deleteExpenseCategory() {
        categoryType = 0;
        sendDeleteRequest();
    }

    public void deletePaymentCategory() {
        categoryType = 1;
        sendDeleteRequest();
    }

    public void deleteReminderCategory() {
        categoryType = 3;
        sendDeleteRequest();
    }

    /**
     * Any result other than "Retry" (case-insensitive) is ignored. A retry resends with the stored
     * categoryType, categoryName and selected option, so it repeats the request that failed.
     */
    @Override
    public void onResult(String result) {
        if (result.equalsIgnoreCase("Retry")) {
            if (requestName.equalsIgnoreCase("addSettingsNetworkRequest")) {
                sendAddRequest();
            } else if (requestName.equalsIgnoreCase("deleteCategoryNetworkRequest")) {
                sendDeleteRequest();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When AppUtils reports a redirect, onCreate returns before any view, adapter or the
        // progress dialog is created.
        if (AppUtils.isRedirecting()) return;
        setContentView(R.layout.activity_settings_categories);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Created once and shared by every request; setCancelable(false) keeps the back button
        // from dismissing it while a request is pending.
        progressDialog = new SweetAlertDialog(this, 5);
        progressDialog.setCancelable(false);

        // View ids map lvPayments to label options, lvExpenses to alpha options and lvReminders to
        // tag options.
        labelListView = findViewById(R.id.lvPayments);
        alphaListView = findViewById(R.id.lvExpenses);
        tagListView = findViewById(R.id.lvReminders);

        // Each adapter wraps the current account's list. The add and delete paths change that
        // list, call notifyDataSetChanged, and rerun setListViewHeight after every change.
        labelAdapter = new CategoryAdapter(this, AccountJsonParser.getAccount().getLabelOptions());
        labelListView.setAdapter(labelAdapter);
        AppUtils.setListViewHeight(labelListView);

        alphaAdapter = new ReminderAdapter(this, AccountJsonParser.getAccount().getAlphaOptions());
        alphaListView.setAdapter(alphaAdapter);
        AppUtils.setListViewHeight(alphaListView);

        tagAdapter = new TagAdapter(this, AccountJsonParser.getAccount().getTagOptions());
        tagListView.setAdapter(tagAdapter);
        AppUtils.setListViewHeight(tagListView);

        // The add buttons are wired in code to the public click methods; the view argument is not
        // used by those methods.
        Button btnAddExpense = findViewById(R.id.btnAddExpenseCategory);
        btnAddExpense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnAddExpenseCategoryClick(v);
            }
        });

        Button btnAddReminder = findViewById(R.id.btnAddReminderCategory);
        btnAddReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnAddReminderCategoryClick(v);
            }
        });

        Button btnAddPayment = findViewById(R.id.btnAddPaymentCategory);
        btnAddPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnAddPaymentCategoryClick(v);
            }
        });
    }
}
