/*
 * Gives typed access to the views of one unit row, so list code can fill it without repeated
 * lookups. inflate creates the row, optionally attaches it, then defers to bind. bind resolves
 * each required child in a fixed order and throws on the first one it cannot find. The constructor
 * is private and only bind calls it, so a binding is only ever built once all of its views were
 * found.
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
import com.google.android.material.chip.Chip;
import com.valsaria.landlordstudio.R;
import views.ViewFinder;

/** Typed references to the unit_item layout: a unit's rent, due date, online rent state, tenants and status chip. */
public final class UnitItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView unitNameView;

  @NonNull
  public final TextView amountView;

  @NonNull
  public final TextView dueDateView;

  @NonNull
  public final TextView onlineRentView;

  @NonNull
  public final View onlineRentIndicator;

  @NonNull
  public final LinearLayout tenantContainer;

  @NonNull
  public final ImageView overdueIcon;

  @NonNull
  public final TextView unpaidView;

  @NonNull
  public final Chip statusChip;

  private UnitItemBinding(@NonNull LinearLayout rootView, @NonNull TextView unitNameView, @NonNull TextView amountView, @NonNull TextView dueDateView, @NonNull TextView onlineRentView, @NonNull View onlineRentIndicator, @NonNull LinearLayout tenantContainer, @NonNull ImageView overdueIcon, @NonNull TextView unpaidView, @NonNull Chip statusChip) {
    this.rootView = rootView;
    this.unitNameView = unitNameView;
    this.amountView = amountView;
    this.dueDateView = dueDateView;
    this.onlineRentView = onlineRentView;
    this.onlineRentIndicator = onlineRentIndicator;
    this.tenantContainer = tenantContainer;
    this.overdueIcon = overdueIcon;
    this.unpaidView = unpaidView;
    this.statusChip = statusChip;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnitItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached and added by hand afterwards. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.unit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the unit row's LinearLayout root, because the final step casts it.
   */
  @NonNull
  public static UnitItemBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so after a break it holds the first id that came back
    // null. For example, with both unpaid_view and status_chip absent, the message names
    // unpaid_view only.
    int id;
    missingId: {
      id = R.id.unit_name_view;
      // Lookups run in field order and stop at the first null, so no later view is searched once
      // one fails.
      TextView unitNameView = ViewFinder.findChildViewById(rootView, id);
      if (unitNameView == null) {
        break missingId;
      }

      id = R.id.amount_view;
      TextView amountView = ViewFinder.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      id = R.id.due_date_view;
      TextView dueDateView = ViewFinder.findChildViewById(rootView, id);
      if (dueDateView == null) {
        break missingId;
      }

      id = R.id.online_rent_view;
      TextView onlineRentView = ViewFinder.findChildViewById(rootView, id);
      if (onlineRentView == null) {
        break missingId;
      }

      id = R.id.online_rent_indicator;
      // The indicator is typed as a plain View, so a view of any class with this id passes the
      // check.
      View onlineRentIndicator = ViewFinder.findChildViewById(rootView, id);
      if (onlineRentIndicator == null) {
        break missingId;
      }

      id = R.id.tenant_container;
      LinearLayout tenantContainer = ViewFinder.findChildViewById(rootView, id);
      if (tenantContainer == null) {
        break missingId;
      }

      id = R.id.overdue_icon;
      ImageView overdueIcon = ViewFinder.findChildViewById(rootView, id);
      if (overdueIcon == null) {
        break missingId;
      }

      id = R.id.unpaid_view;
      TextView unpaidView = ViewFinder.findChildViewById(rootView, id);
      if (unpaidView == null) {
        break missingId;
      }

      id = R.id.status_chip;
      // The chip is the last check: reaching the return below means all nine children were found.
      Chip statusChip = ViewFinder.findChildViewById(rootView, id);
      if (statusChip == null) {
        break missingId;
      }

      return new UnitItemBinding((LinearLayout) rootView, unitNameView, amountView, dueDateView, onlineRentView, onlineRentIndicator, tenantContainer, overdueIcon, unpaidView, statusChip);
    }
    // The failed id becomes its resource name, for example one ending in id/amount_view, so the
    // message points at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
