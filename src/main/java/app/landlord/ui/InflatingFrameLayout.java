/*
 * A FrameLayout that inflates the springing cube container layout into itself as soon as it is
 * constructed.
 */
package app.landlord.ui;

import android.content.Context;
import android.widget.FrameLayout;

import com.valsaria.landlordstudio.R;

public class InflatingFrameLayout extends FrameLayout {


    public InflatingFrameLayout(Context context) {
        super(context);
        inflateLayout();
    }

    private void inflateLayout() {
        inflate(getContext(), R.layout.layout_flipper_springing_cube_container, this);
    }

}
