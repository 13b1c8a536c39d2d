/*
 * Inflates the activity_add_beneficial_owner layout and holds eleven typed references for the
 * owner form. The inflate overloads create the root and pass it to the private constructor. The
 * constructor resolves every field through find, so any missing id aborts construction with a
 * NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.valsaria.landlordstudio.R;
import views.ViewFinder;

/** Typed references to the activity_add_beneficial_owner layout. The beneficial owner form. */
public final class ActivityAddBeneficialOwnerBinding {
  @NonNull private final View rootView;
  @NonNull public final android.widget.TextView title;
  @NonNull public final android.widget.TextView firstName;
  @NonNull public final android.widget.TextView lastName;
  @NonNull public final android.widget.TextView dateOfBirth;
  @NonNull public final android.widget.TextView socialSecurityNumber;
  @NonNull public final android.widget.TextView addressLine1;
  @NonNull public final android.widget.TextView addressLine2;
  @NonNull public final android.widget.TextView city;
  @NonNull public final android.widget.Spinner state;
  @NonNull public final android.widget.TextView postalCode;
  @NonNull public final android.widget.Button submitButton;

  /**
   * Lookups run from title to submitButton in field order. If bo_city is missing, the exception
   * names it, and state, postalCode and submitButton are never searched. state is the only
   * Spinner, so the view under bo_state must be a Spinner, or the assignment throws
   * ClassCastException.
   */
  private ActivityAddBeneficialOwnerBinding(@NonNull View root) {
    rootView = root;
    title = find(root, R.id.bo_title);
    firstName = find(root, R.id.bo_first_name);
    lastName = find(root, R.id.bo_last_name);
    dateOfBirth = find(root, R.id.bo_date_of_birth);
    socialSecurityNumber = find(root, R.id.bo_ssn);
    addressLine1 = find(root, R.id.bo_address_line1);
    addressLine2 = find(root, R.id.bo_address_line2);
    city = find(root, R.id.bo_city);
    state = find(root, R.id.bo_state);
    postalCode = find(root, R.id.bo_postal_code);
    submitButton = find(root, R.id.bo_submit);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddBeneficialOwnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddBeneficialOwnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument is false even when attachToParent is true. Inflation and attaching are
    // kept as separate steps.
    View root = inflater.inflate(R.layout.activity_add_beneficial_owner, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return new ActivityAddBeneficialOwnerBinding(root);
  }

  /**
   * The failure message comes from getResourceName, so it carries the package and the ":id/" part,
   * such as ":id/bo_ssn".
   */
  private static <T extends View> T find(View root, int id) {
    T view = ViewFinder.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
