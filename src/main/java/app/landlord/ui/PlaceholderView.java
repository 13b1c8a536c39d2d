/*
 * Empty frame that inflates view_placeholder into itself when built; only the code-only
 * constructor exists.
 */
package app.landlord.ui;

import android.content.Context;
import android.widget.FrameLayout;

import com.valsaria.landlordstudio.R;

public class PlaceholderView extends FrameLayout {

  public PlaceholderView(Context context) {
    super(context);
    inflateLayout();
  }

  private void inflateLayout() {
    inflate(getContext(), R.layout.view_placeholder, this);
  }
}
