/*
 * Wraps the tenant item layout, whose only required child is the name TextView. inflate builds the
 * row and then defers to bind, so both paths check for that view. A layout without it throws at
 * binding time rather than later when the view is used.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.valsaria.landlordstudio.R;
import views.ViewFinder;

/** Typed references to the tenant_item layout: one tenant name under a unit. */
public final class TenantItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tenantNameView;

  private TenantItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tenantNameView) {
    this.rootView = rootView;
    this.tenantNameView = tenantNameView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tenant_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenantItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a null lookup jump past the return to the throw below, while id
    // still holds the id that gave null.
    missingId: {
      id = R.id.tenant_name_view;
      TextView tenantNameView = ViewFinder.findChildViewById(rootView, id);
      if (tenantNameView == null) {
        break missingId;
      }

      return new TenantItemBinding((LinearLayout) rootView, tenantNameView);
    }
    // getResourceName turns the numeric id into a readable name of the form
    // package:id/tenant_name_view, so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
