/*
 * Inflates the beneficial_owners layout and binds two child views, a LinearLayout and a Button.
 * The private constructor runs find on both ids in order, so a missing list view is reported
 * before the certify view is looked up.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.valsaria.landlordstudio.R;
import views.ViewFinder;

/** Typed references to the beneficial_owners layout. The beneficial owners list: the owners container (b) and the certify button (d). */
public final class BeneficialOwnersBinding {
  @NonNull private final View rootView;
  @NonNull public final android.widget.LinearLayout b;
  @NonNull public final android.widget.Button d;

  private BeneficialOwnersBinding(@NonNull View root) {
    rootView = root;
    // If this lookup throws, d is never searched.
    b = find(root, R.id.beneficial_owners_list);
    d = find(root, R.id.beneficial_owners_certify);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BeneficialOwnersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeneficialOwnersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the inflated layout, not parent.
    View root = inflater.inflate(R.layout.beneficial_owners, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new BeneficialOwnersBinding(root);
  }

  /**
   * T comes from the field assignment. A view of another class fails with ClassCastException in
   * the constructor.
   */
  private static <T extends View> T find(View root, int id) {
    T view = ViewFinder.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
