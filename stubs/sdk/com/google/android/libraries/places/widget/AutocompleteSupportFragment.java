// Stand-in for the Google Places SDK's AutocompleteSupportFragment
// (com.google.android.libraries.places:places): a search row (icon, then a text field with the hint).
// With no Places server there are no suggestions, so no place is ever selected through it.
package com.google.android.libraries.places.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import java.util.List;

public class AutocompleteSupportFragment extends Fragment {
    private CharSequence hint;
    private EditText input;
    private List<Place.Field> placeFields;
    private String country;
    private PlaceSelectionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        ImageView icon = new ImageView(inflater.getContext());
        icon.setImageResource(android.R.drawable.ic_menu_search);
        layout.addView(icon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        input = new EditText(inflater.getContext());
        input.setHint(hint);
        layout.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return layout;
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        if (input != null) input.setHint(hint);
    }

    /**
     * The place fields, and the country below, are only stored and never read, whereas the SDK
     * uses them to fill the selected Place and to limit suggestions to that country.
     */
    public void setPlaceFields(List<Place.Field> placeFields) {
        this.placeFields = placeFields;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }
}
