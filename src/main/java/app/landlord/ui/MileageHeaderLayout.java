/*
 * Frame layout that, when constructed from code, inflates the checkbox and radio-button selector
 * layout resource into itself.
 */
package app.landlord.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.valsaria.landlordstudio.R;

public class MileageHeaderLayout extends FrameLayout {


    public MileageHeaderLayout(Context context) {
        super(context);
        inflateLayout();
    }

    private void inflateLayout() {
        View.inflate(getContext(), R.layout.checkbox_radiobutton_selector, this);
    }


}
