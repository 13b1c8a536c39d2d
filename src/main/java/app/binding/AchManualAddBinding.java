/*
 * Builds a binding for the ach_manual_add form from the seven ids listed in bind. bind looks up
 * the ids in array order and throws on the first one that is missing. It then passes the filled
 * array to the constructor, which casts each slot by its index.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import com.valsaria.landlordstudio.R;
import views.ViewFinder;

/** Typed references to the ach_manual_add layout: the bank account form of ACHManualAddActivity. */
public final class AchManualAddBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final EditText bankNameInput;
  @NonNull public final Spinner accountTypeSpinner;
  @NonNull public final EditText routingNumberInput;
  @NonNull public final EditText accountNumberInput;
  @NonNull public final EditText confirmAccountNumberInput;
  @NonNull public final Button cancelButton;
  @NonNull public final Button submitButton;

  /**
   * Slot i holds the view for ids[i] in bind. Reordering one list without the other breaks the
   * binding. Swapping accountNumberInput and confirmAccountNumberInput compiles and binds each
   * field to the other's view. Moving the Spinner into slot 0 throws ClassCastException.
   */
  private AchManualAddBinding(@NonNull LinearLayout rootView, View[] v) {
    this.rootView = rootView;
    this.bankNameInput = (EditText) v[0];
    this.accountTypeSpinner = (Spinner) v[1];
    this.routingNumberInput = (EditText) v[2];
    this.accountNumberInput = (EditText) v[3];
    this.confirmAccountNumberInput = (EditText) v[4];
    this.cancelButton = (Button) v[5];
    this.submitButton = (Button) v[6];
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AchManualAddBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the only inflate overload. With a null root, the inflater builds no layout params
    // for the XML root, and the view is never attached.
    return bind(inflater.inflate(R.layout.ach_manual_add, null, false));
  }

  @NonNull
  public static AchManualAddBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.bankNameInput, R.id.accountTypeSpinner, R.id.routingNumberInput, R.id.accountNumberInput,
        R.id.confirmAccountNumberInput, R.id.cancelButton, R.id.submitButton};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewFinder.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // For example, a missing routingNumberInput gives a message ending in
        // ":id/routingNumberInput". The account number ids after it are not checked.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    // This is reached only after all seven lookups succeed. rootView must be a LinearLayout here,
    // or the cast throws.
    return new AchManualAddBinding((LinearLayout) rootView, views);
  }
}
