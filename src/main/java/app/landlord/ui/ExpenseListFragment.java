/*
 * Shows expenses as a list of sections: one section for the organisation, then one section for
 * each property, filtered by three radio buttons. On creation it posts an income/expense report
 * request. The response resets and refills the data store's expense and document lists for the
 * entry with Id "-99" and re-parses each property whose externalId matches. refreshList then
 * rebuilds the adapter on the UI thread, calling addSection for each source to fill the parallel
 * sections and entries fields. A failed request offers a retry, which reaches onResult and reloads
 * when callingMethod still names the expense request.
 */
package app.landlord.ui;

import okhttp3.OkHttpClient;
import okhttp3.Call;
import okhttp3.Callback;

import storage.PreferenceStore;

import app.model.Listing;
import app.model.Schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.valsaria.landlordstudio.ApiUtils;
import com.valsaria.landlordstudio.R;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExpenseListFragment extends BaseListenerFragment implements StringCallback {
    private View rootView;
    private SweetAlertDialog sd;
    /**
     * Holds the name of the last request started, which is passed to the error dialog and checked
     * in onResult on retry.
     */
    private String callingMethod;

    private LinearLayout emptyView;
    private TextView emptyTitle;
    private TextView emptyMessage;

    private ArrayList<String> sections;
    /**
     * Kept in step with sections: entries.get(i) holds the sorted rows shown under
     * sections.get(i).
     */
    private ArrayList<ArrayList<Schedule>> entries;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_expense_list, container, false);

        // When a restart is needed, the bare layout is returned without creating the dialog,
        // listeners or request, so sd stays null.
        if (AppUtils.needsRestart()) {
            return rootView;
        }

        // The dialog cannot be cancelled, so it stays up until dismissLoading or an error helper
        // closes it; the same instance is passed to the error helpers.
        sd = new SweetAlertDialog(this.getContext(), SweetAlertDialog.PROGRESS_TYPE);
        sd.setCancelable(false);
        emptyView = rootView.findViewById(R.id.empty_list_view);
        emptyTitle = rootView.findViewById(R.id.empty_list_title);
        emptyMessage = rootView.findViewById(R.id.empty_list_message);

        bindListeners();
        // This must run after sd is built, because loadExpenses calls sd.show straight away.
        loadExpenses();

        return rootView;
    }

    @Override
    public void onResult(String action) {
        // Only "Retry" is handled, and only the expense load is repeated; callingMethod is always
        // set by loadExpenses before any error dialog can call back.
        if (action.equalsIgnoreCase("Retry")) {
            if (callingMethod.equalsIgnoreCase("getExpensesNetworkRequest")) {
                this.loadExpenses();
            }
        }
    }

    private void bindListeners() {
        RadioButton payable = rootView.findViewById(R.id.expense_payable);
        RadioButton unpaid = rootView.findViewById(R.id.expense_unpaid);
        RadioButton all = rootView.findViewById(R.id.expense_all);

        // Each listener ignores the checked flag, so any change in check state on any of the three
        // buttons rebuilds the whole list from the current account data.
        payable.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                refreshList();
            }
        });

        unpaid.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                refreshList();
            }
        });

        all.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                refreshList();
            }
        });
    }

    public void refreshList() {
        RadioButton payable = rootView.findViewById(R.id.expense_payable);
        RadioButton unpaid = rootView.findViewById(R.id.expense_unpaid);
        RadioButton all = rootView.findViewById(R.id.expense_all);

        // Both lists are recreated on every refresh, because addSection only appends to them and
        // would otherwise repeat earlier sections.
        sections = new ArrayList<>();
        entries = new ArrayList<>();

        // The organisation section comes first, then properties in propertyList order; a section
        // left empty by the filter is dropped inside addSection.
        addSection(AccountJsonParser.getAccount().expenses, AppUtils.getOrganisationTerm() + " Expenses");

        for (Listing l : AccountJsonParser.getAccount().propertyList) {
            addSection(l.bookings, AppUtils.getPropertyTitle(l));
        }

        // A fresh adapter is built on each refresh, with every section header added right before
        // its own entries.
        TimelineAdapter adapter = new TimelineAdapter(this.getContext(), this.getActivity());
        for (int s = 0; s < sections.size(); s++) {
            adapter.addSection(sections.get(s));

            ArrayList<Schedule> bookings = entries.get(s);
            for (Schedule b : bookings) {
                adapter.addEntry(b);
            }
        }

        ListView list = rootView.findViewById(R.id.schedule_list);
        list.setAdapter(adapter);

        // The list and the empty view are toggled so that only one of them is visible at a time.
        if (adapter.entries.size() > 0) {
            list.setVisibility(ListView.VISIBLE);
            emptyView.setVisibility(LinearLayout.GONE);
        }
        else {
            emptyView.setVisibility(LinearLayout.VISIBLE);
            list.setVisibility(ListView.GONE);
        }

        // The empty-state text follows the checked filter and is set even when the list has rows;
        // payable is the fallback when neither all nor unpaid is checked.
        if (all.isChecked()) {
            emptyTitle.setText("No Expenses");
            emptyMessage.setText("You have no expenses added, you can add an expense to a property or to your " + AppUtils.getOrganisationTerm() + ".");
        }
        else if (unpaid.isChecked()) {
            emptyTitle.setText("No Unpaid Expenses");
            emptyMessage.setText("You have no expenses marked as unpaid.");
        }
        else {
            emptyTitle.setText("No Payable by Tenant Expenses");
            emptyMessage.setText("You have no expenses marked as payable by tenant.");
        }
    }

    /**
     * Filters the given schedules by the checked button, places overdue ones first, and appends
     * the section only if any rows remain.
     */
    private void addSection(ArrayList<Schedule> bookings, String section) {
        RadioButton payable = rootView.findViewById(R.id.expense_payable);
        RadioButton unpaid = rootView.findViewById(R.id.expense_unpaid);
        RadioButton all = rootView.findViewById(R.id.expense_all);

        // Apply current filter
        ArrayList<Schedule> filtered = new ArrayList<>();
        // "All" keeps every entry, "unpaid" keeps entries with useAlternateDate false, and the
        // last branch keeps entries with reminder set.
        if (all.isChecked()) {
            for (Schedule b : bookings) {
                filtered.add(b);
            }
        }
        else if (unpaid.isChecked()) {
            for (Schedule b : bookings) {
                if (!b.useAlternateDate) filtered.add(b);
            }
        }
        else {
            for (Schedule b : bookings) {
                if (b.reminder) filtered.add(b);
            }
        }

        ArrayList<Schedule> overdue = new ArrayList<>();
        ArrayList<Schedule> future = new ArrayList<>();

        // Overdue entries are listed before the rest
        for (Schedule s : filtered) {
            // An entry with useAlternateDate or active set always goes to future. Otherwise it is
            // overdue when its date is before now. For example, an entry dated yesterday with both
            // flags false is overdue, but with active set it goes to future.
            Date compareDate = s.date;
            if ((s.useAlternateDate) || (s.active)) {
                future.add(s);
            }
            else {
                if (new Date().after(compareDate)) {
                    overdue.add(s);
                }
                else {
                    future.add(s);
                }
            }
        }

        // Overdue rows use Schedule.oldestFirst and the rest use newestFirst, so the
        // longest-overdue entry heads the section.
        Collections.sort(overdue, Schedule.oldestFirst);
        Collections.sort(future, Schedule.newestFirst);

        ArrayList<Schedule> sorted = new ArrayList<>();
        sorted.addAll(overdue);
        sorted.addAll(future);

        // A section with no remaining rows is left out, so no header appears without entries below
        // it.
        if (sorted.size() > 0) {
            sections.add(section);
            entries.add(sorted);
        }
    }

    private void loadExpenses() {
        // This is set before the request so an error dialog's retry can be matched in onResult.
        callingMethod = "getExpensesNetworkRequest";

        sd.setTitleText("Loading Expenses...");
        sd.show();

        // The return value is unused; the call runs before the static httpClient field is read.
        LandlordApp.getInstance();
        OkHttpClient httpClient = LandlordApp.httpClient;

        // The fixed date range is sent as form fields so the report covers every entry dated
        // between those two days.
        FormBody.Builder formBuilder = new FormBody.Builder()
                .add("OrganisationId", AccountJsonParser.getAccount().organisationId)
                .add("StartDate", "01 JAN 1990")
                .add("EndDate", "31 DEC 2049")
                .add("ReportOutput", "1");

        Request request = new Request.Builder()
                .url(ApiUtils.getPortalBaseUrl(getContext().getApplicationInfo()) + "/api/Report/IncomeExpense")
                .post(formBuilder.build())
                .header("Authorization", "BEARER " + PreferenceStore.get("access_token"))
                .build();


        // OkHttp runs these callbacks on a background thread, so every view change below is posted
        // with runOnUiThread.
        FirebasePerfOkHttpClient.enqueue(httpClient.newCall(
                request),
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A transport failure shows an error dialog carrying callingMethod, whose
                        // retry comes back through onResult.
                        ApiUtils.showResponseErrorWithCallback(getActivity(), null, ExpenseListFragment.this, sd, true, callingMethod);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            if (!response.isSuccessful()) {
                                ApiUtils.showResponseErrorWithCallback(getActivity(), response, ExpenseListFragment.this, sd, true, callingMethod);
                                return;
                            }

                            String jsonData = response.body().string();

                            // The body is a JSON array in which each object is keyed by "Id".
                            JSONArray arr = new JSONArray(jsonData);
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr.getJSONObject(i);

                                String propertyId = obj.getString("Id");
                                if (propertyId.equalsIgnoreCase("-99")) {
                                    // Both lists are reset before parsing, so earlier data never
                                    // stays on after a reload.
                                    LandlordApp.dataStore.expenses = new ArrayList<>();
                                    LandlordApp.dataStore.documents = new ArrayList<>();

                                    // org.json getString returns the text "null" for a JSON null,
                                    // so a null array skips parsing and leaves the list empty.
                                    if (!obj.getString("Expenses").equals("null")) {
                                        JSONArray expenses = obj.getJSONArray("Expenses");
                                        AccountJsonParser.parseExpenses(expenses, LandlordApp.dataStore);
                                    }

                                    if (!obj.getString("Documents").equals("null")) {
                                        JSONArray docs = obj.getJSONArray("Documents");
                                        AccountJsonParser.parseDocuments(docs, LandlordApp.dataStore);
                                    }
                                }
                                else {
                                    // Ids are matched case-insensitively against externalId, and
                                    // only the first matching property is updated; an id with no
                                    // match is ignored.
                                    for(Listing l : AccountJsonParser.getAccount().propertyList) {
                                        if (propertyId.equalsIgnoreCase(l.externalId)) {
                                            // Reference, rent and start date are saved before
                                            // parseProperty and restored after it, so the report
                                            // never changes these three fields.
                                            String prevRef = l.reference;
                                            BigDecimal prevRent = l.rent;
                                            Date prevDate = l.startDate;

                                            AccountJsonParser.parseProperty(obj, l, true, false, true,false);

                                            l.reference = prevRef;
                                            l.rent = prevRent;
                                            l.startDate = prevDate;
                                            break;
                                        }
                                    }
                                }
                            }

                            // The list is rebuilt only after every object in the array has been
                            // parsed.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    refreshList();
                                }
                            });

                            // The dismiss is posted after the refresh runnable, so it runs once
                            // the list is in place.
                            dismissLoading();
                        }
                        catch (Exception e) {
                            // Any exception while reading or parsing the body, including a missing
                            // key, ends in the timeout error dialog.
                            ApiUtils.showTimeoutError(getActivity(), getContext(), sd);
                        }
                    }
                });
    }

    /**
     * Closes the progress dialog on the UI thread, because it is called from the network callback
     * thread.
     */
    private void dismissLoading() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sd.dismiss();
            }
        });
    }
}
