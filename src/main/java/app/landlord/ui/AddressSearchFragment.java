/*
 * Runs the address-search page of the add-property flow and hands the result to the hosting
 * AddPropertyActivity. onCreateView sets up a place-autocomplete widget limited to the account's
 * country. A picked place, a failed lookup the user confirms, or the "click here" text each end in
 * activity.showPage(1, true). When AppUtils.canUsePlaces returns false, no widget is set up and
 * the activity is told to show page 1 at once, passing false instead.
 */
package app.landlord.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.valsaria.landlordstudio.AddPropertyActivity;
import com.valsaria.landlordstudio.R;

import java.util.Arrays;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AddressSearchFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AddressSearchFragment extends Fragment {
    private View rootView;
    private AddPropertyActivity activity;//used to get the activity this fragment is attached to so we can control is from here
    private int startStep = 1;
    public AddressSearchFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment AddressSearchFragment.
     */
    public static AddressSearchFragment newInstance() {
        AddressSearchFragment fragment = new AddressSearchFragment();

        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.landlord_property_add_address_search, container, false);

        // The cast is done once so the listeners below can call AddPropertyActivity methods such
        // as onPlaceSelected and showPage through this field.
        if(getActivity() instanceof AddPropertyActivity) {
            activity = (AddPropertyActivity) getActivity();
        }

        // Places.initialize has to run before createClient and before the autocomplete widget is
        // used. The widget is not created here but looked up in the inflated layout through the
        // child fragment manager.
        if (AppUtils.canUsePlaces(getActivity())) {
            Places.initialize(getActivity(),"YOUR_PLACES_API_KEY");
            Places.createClient(getContext());

            AutocompleteSupportFragment autocompleteFragment =
                    (AutocompleteSupportFragment) getChildFragmentManager().findFragmentById(R.id.autocomplete_fragment);

            // Only the place ID and its address components are requested, so the Place given to
            // onPlaceSelected carries just those fields. The form's fillAddressFromPlace reads the
            // address components from it.
            autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.ADDRESS_COMPONENTS));
            autocompleteFragment.setHint("Get started, enter your address");
            // Suggestions are limited to the signed-in account's country, turned into a code by
            // AppUtils.getCountryCode.
            autocompleteFragment.setCountry(AppUtils.getCountryCode(AccountJsonParser.getAccount().country));

            // Treats the widget's root view as a LinearLayout whose first child is the search
            // icon. It enlarges that icon to a 60dp square, stretches it with FIT_XY and swaps in
            // the app's blue search drawable; the casts fail if the widget's layout differs.
            LinearLayout layout = (LinearLayout) autocompleteFragment.getView();
            ImageView ivMag = (ImageView) layout.getChildAt(0);
            ivMag.getLayoutParams().height = AppUtils.dpToPxInt(getResources(), 60);
            ivMag.getLayoutParams().width = AppUtils.dpToPxInt(getResources(), 60);
            ivMag.setScaleType(ImageView.ScaleType.FIT_XY);

            ivMag.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_blue));

            autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
                @Override
                public void onPlaceSelected(Place place) {
                    // The place is handed to the activity before page 1 is shown, so the activity
                    // already holds it when that page appears.
                    activity.onPlaceSelected(place);
                    activity.showPage(1, true);
                }

                @Override
                public void onError(com.google.android.gms.common.api.Status status) {
                    // A cancelled search raises no dialog. Any other status asks whether to enter
                    // the address by hand: "Yes" moves to page 1, and "No" only closes the dialog,
                    // leaving this search page in view.
                    if (!status.equals(Status.RESULT_CANCELED)) {
                        new AlertDialog.Builder(activity)
                                .setTitle("Error")
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setMessage("Sorry, we couldn't get the address details, please enter manually.")
                                .setPositiveButton("Yes",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                activity.showPage(1, true);
                                            }
                                        })
                                .setNegativeButton("No", null)
                                .show();
                    }
                }
            });

            // Lets the user skip the search and go straight to page 1.
            final TextView manuallyText = rootView.findViewById(R.id.click_here_text);
            manuallyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.showPage(1, true);
                }
            });
        } else
            activity.showPage(1, false);

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


}
