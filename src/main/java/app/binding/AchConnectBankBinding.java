/*
 * Inflates the ach_connect_bank layout and binds five child views for the bank picker. Each
 * inflate overload builds the root and hands it to the private constructor. The constructor
 * resolves the views one by one through find and stops at the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.valsaria.landlordstudio.R;
import views.ViewFinder;

/** Typed references to the ach_connect_bank layout. The ACH bank picker: the accounts list, link-with-Plaid, manual entry and close. */
public final class AchConnectBankBinding {
  @NonNull private final View rootView;
  @NonNull public final android.view.ViewGroup rootContainer;
  @NonNull public final android.widget.LinearLayout ACHConnectBankEmptyView;
  @NonNull public final android.widget.Button linkBankButton;
  @NonNull public final android.widget.Button addManualButton;
  @NonNull public final android.view.View closeButton;

  private AchConnectBankBinding(@NonNull View root) {
    rootView = root;
    rootContainer = find(root, R.id.ach_root_container);
    // The field type must match the view found under ach_accounts_list. The result of find is cast
    // to LinearLayout when it is assigned, so a view of another class throws ClassCastException
    // here.
    ACHConnectBankEmptyView = find(root, R.id.ach_accounts_list);
    linkBankButton = find(root, R.id.ach_link_bank_button);
    addManualButton = find(root, R.id.ach_add_manual_button);
    closeButton = find(root, R.id.ach_close_button);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AchConnectBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AchConnectBankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the layout's own top view. Attaching is done below, after
    // layout params are taken from parent.
    View root = inflater.inflate(R.layout.ach_connect_bank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new AchConnectBankBinding(root);
  }

  /**
   * T is inferred from the field being assigned. A view of the wrong class is therefore rejected
   * in the constructor, not inside find.
   */
  private static <T extends View> T find(View root, int id) {
    T view = ViewFinder.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
