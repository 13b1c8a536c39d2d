/*
 * Inflates the dwolla_documents layout and binds ten child views to single-letter fields. Both
 * inflate overloads hand the root to the private constructor. The constructor resolves each field
 * through find in declaration order and throws NullPointerException at the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.valsaria.landlordstudio.R;
import views.ViewFinder;

/** Typed references to the dwolla_documents layout. The ID document upload: b close, e/c/f passport/licence/ID card choices, i and g pick an image, j the pick prompt, h the preview frame, k the preview image, l upload. */
public final class DwollaDocumentsBinding {
  @NonNull private final View rootView;
  @NonNull public final android.view.View b;
  @NonNull public final android.widget.CompoundButton c;
  @NonNull public final android.widget.CompoundButton e;
  @NonNull public final android.widget.CompoundButton f;
  @NonNull public final android.widget.Button g;
  @NonNull public final android.view.View h;
  @NonNull public final android.view.View i;
  @NonNull public final android.view.View j;
  @NonNull public final android.widget.ImageView k;
  @NonNull public final android.widget.Button l;

  /**
   * Lookups run from b to l. The field types set what each view must be: c, e and f need
   * CompoundButton views under dd_license, dd_passport and dd_id_card. g and l need Button and k
   * needs ImageView. Any other class throws ClassCastException at its assignment.
   */
  private DwollaDocumentsBinding(@NonNull View root) {
    rootView = root;
    b = find(root, R.id.dd_close);
    c = find(root, R.id.dd_license);
    e = find(root, R.id.dd_passport);
    f = find(root, R.id.dd_id_card);
    g = find(root, R.id.dd_select_image_button);
    h = find(root, R.id.dd_preview_frame);
    i = find(root, R.id.dd_select_image);
    j = find(root, R.id.dd_choose_prompt);
    k = find(root, R.id.dd_preview_image);
    l = find(root, R.id.dd_upload);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DwollaDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DwollaDocumentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so root is the layout's top view.
    View root = inflater.inflate(R.layout.dwolla_documents, parent, false);
    // A null parent here throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return new DwollaDocumentsBinding(root);
  }

  private static <T extends View> T find(View root, int id) {
    T view = ViewFinder.findChildViewById(root, id);
    // For example, a missing dd_preview_image gives a message ending in ":id/dd_preview_image",
    // and l is not checked.
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
