// Stand-in for the SmoothCheckBox widget (cn.refactor.library, no registry serves it): Android's own
// CheckBox, which has the checked state and toggling the app uses.
package cn.refactor.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class SmoothCheckBox extends CheckBox {
    public SmoothCheckBox(Context context) {
        super(context);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
