/*
 * Inflates the list_footer layout and binds its SearchView and ImageButton. inflate creates the
 * root and passes it to bind. bind looks up each id inside a labeled block, and a null result
 * breaks out of the block to the throw.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SearchView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.valsaria.landlordstudio.R;
import views.ViewFinder;

/** Typed references to the list_footer layout: the search field and the filter button above a list. */
public final class ListFooterBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final ImageButton filterButton;

  private ListFooterBinding(@NonNull LinearLayout rootView, @NonNull SearchView searchView, @NonNull ImageButton filterButton) {
    this.rootView = rootView;
    this.searchView = searchView;
    this.filterButton = filterButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFooterBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a break leaves the block, id names the view that was
    // missing.
    missingId: {
      id = R.id.search_view;
      SearchView searchView = ViewFinder.findChildViewById(rootView, id);
      if (searchView == null) {
        // Skipping to the throw means filterButton is never searched when search_view is missing.
        break missingId;
      }

      id = R.id.filter_button;
      ImageButton filterButton = ViewFinder.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. rootView must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new ListFooterBinding((LinearLayout) rootView, searchView, filterButton);
    }
    // For example, a missing filter_button gives a message ending in ":id/filter_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
