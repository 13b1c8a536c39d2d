/*
 * Inflates the property_item layout and binds its two TextViews and one ImageView. inflate always
 * goes through bind, which can also wrap a view that was inflated elsewhere. bind checks the ids
 * in order inside a labeled block, and the first missing one jumps straight to the
 * NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.valsaria.landlordstudio.R;
import views.ViewFinder;

/** Typed references to the property_item layout: a property row with its unit count and expand icon. */
public final class PropertyItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView unitCountView;

  @NonNull
  public final ImageView expandIcon;

  private PropertyItemBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView, @NonNull TextView unitCountView, @NonNull ImageView expandIcon) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.unitCountView = unitCountView;
    this.expandIcon = expandIcon;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PropertyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the row itself. A null parent with attachToParent true
    // throws at addView.
    View root = inflater.inflate(R.layout.property_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PropertyItemBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id set to the lookup that failed, and the code after the block turns it
    // into the error message.
    missingId: {
      id = R.id.title_view;
      TextView titleView = ViewFinder.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.unit_count_view;
      // unitCountView and titleView are both TextView, so swapping the two ids compiles but binds
      // each field to the other view.
      TextView unitCountView = ViewFinder.findChildViewById(rootView, id);
      if (unitCountView == null) {
        break missingId;
      }

      id = R.id.expand_icon;
      ImageView expandIcon = ViewFinder.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. rootView must be a LinearLayout here, or the
      // cast throws ClassCastException.
      return new PropertyItemBinding((LinearLayout) rootView, titleView, unitCountView, expandIcon);
    }
    // For example, a missing unit_count_view gives a message ending in ":id/unit_count_view", and
    // expand_icon is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
