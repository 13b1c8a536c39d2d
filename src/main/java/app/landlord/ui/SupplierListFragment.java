/*
 * Shows the organisation's suppliers. onCreateView builds the loading dialog and the add button,
 * then fetchSuppliers sends a GET with the stored bearer token. The JSON array it returns replaces
 * the suppliers list on AccountJsonParser's account, and showSuppliers binds that list on the UI
 * thread. Failures go to ApiUtils with this fragment as the StringCallback, so a "Retry" answer in
 * onResult repeats the request named in lastRequest. Tapping a row or the add button opens
 * AddSupplierActivity with code 18, and an OK return redraws from the shared list without fetching
 * again.
 */
package app.landlord.ui;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

import storage.PreferenceStore;

import app.model.Occupant;
import app.model.Person;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.valsaria.landlordstudio.AddSupplierActivity;
import com.valsaria.landlordstudio.ApiUtils;
import com.valsaria.landlordstudio.R;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class SupplierListFragment extends BaseListenerFragment implements StringCallback {

    private View rootView;
    /**
     * Tells onResult which request to repeat; the only value ever set is
     * "getSuppliersNetworkRequest".
     */
    private String lastRequest;
    private SweetAlertDialog loadingDialog;
    /**
     * Points at the account's shared suppliers list rather than a copy. The click listener reads
     * rows from it by position.
     */
    private ArrayList suppliers;
    private LinearLayout emptyView;


    /**
     * Needs loadingDialog from onCreateView. The dialog is shown on the calling thread, but both
     * callbacks run on OkHttp's background thread.
     */
    private void fetchSuppliers() {

        lastRequest = "getSuppliersNetworkRequest";

        loadingDialog.setTitleText("Loading Suppliers...");
        loadingDialog.show();

        OkHttpClient apiClient = LandlordApp.getInstance().httpClient;

        // The organisation ID comes from LandlordApp's dataStore, and the access token is read
        // from PreferenceStore on every call.
        Request postRequest = new Request.Builder()
                .url(ApiUtils.getPortalBaseUrl(getContext().getApplicationInfo()) + "/api/SupplierProfile/GetAll?id=" + LandlordApp.getInstance().dataStore.organisationId).get()
                .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                .build();

        FirebasePerfOkHttpClient.enqueue(apiClient.newCall(postRequest),
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A network failure has no response, so null is passed and ApiUtils
                        // handles the dialog and the retry prompt.
                        ApiUtils.showResponseErrorWithCallback(getActivity(), null, SupplierListFragment.this, loadingDialog, true, lastRequest);
                    }
                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            if (!response.isSuccessful()) {

                                ApiUtils.showResponseErrorWithCallback(getActivity(), response, SupplierListFragment.this, loadingDialog, true, lastRequest);
                                return;
                            }

                            // The body can be read only once; string() loads all of it into
                            // memory.
                            String jsonInput = response.body().string();

                            JSONArray suppliers = new JSONArray(jsonInput);

                            // Runs only after the JSONArray parsed, so a malformed body leaves the
                            // old list untouched. Clearing makes the fetch replace the list rather
                            // than append to it.
                            AccountJsonParser.getAccount().suppliers.clear();

                            for (int i = 0; i < suppliers.length(); i++) {
                                JSONObject supplier =  suppliers.getJSONObject(i);

                                Occupant newSupplier = new Occupant();
                                newSupplier.person = new Person(); // a person has a name, etc..

                                // The supplier is added before parseContact fills it. If parsing
                                // throws partway through, the list keeps the entries built so far
                                // and the catch block reports the error.
                                AccountJsonParser.getAccount().suppliers.add(newSupplier);

                                AccountJsonParser.parseContact(supplier, newSupplier);
                            }

                            // Views may only be changed on the main thread. This runnable and the
                            // dismiss in finishLoading are posted in that order, so the list is
                            // drawn before the dialog closes.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showSuppliers();
                                }
                            });

                            finishLoading();

                        } catch (Exception ex) {
                            // Catches any failure while reading or parsing the body, including a
                            // null body.
                            ApiUtils.showUnexpectedError(getActivity(), getContext(), loadingDialog);
                        }
                    }
                });
    }

    /**
     * getActivity must not be null, so the fragment has to still be attached when the response
     * arrives.
     */
    private void finishLoading() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Finds the list view and builds a new adapter on each call, so calling it again after a fetch
     * or an edit fully redraws the list.
     */
    public void showSuppliers() {

        ListView supplierListview = rootView.findViewById(R.id.listViewSuppliers);

        suppliers = AccountJsonParser.getAccount().suppliers;

        if(suppliers.size() > 0) {
            emptyView.setVisibility(View.GONE);
            supplierListview.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            supplierListview.setVisibility(View.GONE);
        }

        final SupplierContactAdapter adapter = new SupplierContactAdapter(getContext(), suppliers);
        supplierListview.setAdapter(adapter);

        supplierListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter was built from.
                Occupant supplier = (Occupant) suppliers.get(position);

                Intent intent = new Intent(getActivity(), AddSupplierActivity.class);
                // The supplier's label is what goes into the "supplierID" extra.
                intent.putExtra("supplierID", supplier.label);
                startActivityForResult(intent, 18);

            }
        });


    }

    @Override
    public void onResult(String answer) {
        // Any answer other than "Retry" is ignored.
        if(answer.equalsIgnoreCase("Retry")) {

            if(lastRequest.equalsIgnoreCase("getSuppliersNetworkRequest"))
                fetchSuppliers();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Redraws from the shared account list; no new network request is made.
        if(requestCode == 18 && resultCode == Activity.RESULT_OK) {
            showSuppliers();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {



        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.activity_supplier_list, container, false);

        // A locked app gets the bare layout: loadingDialog and emptyView stay null, no click
        // listener is set, and nothing is fetched.
        if(AppUtils.isLocked()) {
            return rootView;
        }

        loadingDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.setCancelable(false);

        emptyView = rootView.findViewById(R.id.propertyEmptyView);

        final LinearLayout addSupplierButton = rootView.findViewById(R.id.addSupplierContainer);

        addSupplierButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), AddSupplierActivity.class);

                startActivityForResult(intent, 18);

            }
        });

        // Runs each time the view is created, so returning to this screen reloads the list from
        // the server.
        fetchSuppliers();

        return rootView;
    }
}
