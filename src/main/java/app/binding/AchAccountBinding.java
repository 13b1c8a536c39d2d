/*
 * Inflates the ach_account layout and wraps it with five typed references to its child views. Both
 * inflate overloads end in the private constructor, which looks up each view through find in field
 * order. The first view that is missing throws a NullPointerException, so a binding never exists
 * with a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.valsaria.landlordstudio.R;
import views.ViewFinder;

/** Typed references to the ach_account layout. One ACH account row: name, mask, bank, the selected check and the select button. */
public final class AchAccountBinding {
  @NonNull private final View rootView;
  @NonNull public final android.widget.TextView nameView;
  @NonNull public final android.widget.TextView maskView;
  @NonNull public final android.widget.TextView bankView;
  @NonNull public final android.widget.ImageView checkIcon;
  @NonNull public final android.view.View selectButton;

  private AchAccountBinding(@NonNull View root) {
    rootView = root;
    nameView = find(root, R.id.ach_account_name);
    maskView = find(root, R.id.ach_account_mask);
    bankView = find(root, R.id.ach_account_bank);
    checkIcon = find(root, R.id.ach_account_check);
    selectButton = find(root, R.id.ach_account_select);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AchAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AchAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root rather than parent. parent
    // only supplies layout params here.
    View root = inflater.inflate(R.layout.ach_account, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView. The
    // one-argument overload passes false, so it never attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return new AchAccountBinding(root);
  }

  private static <T extends View> T find(View root, int id) {
    T view = ViewFinder.findChildViewById(root, id);
    if (view == null) {
      // For example, a missing ach_account_bank gives a message ending in ":id/ach_account_bank".
      // Views after it in the constructor are not looked up.
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
