// Stand-in for PageIndicatorView (com.rd, com.romandanylyk:pageindicatorview, not served): a plain
// View that layouts can hold; the app only looks it up.
package com.rd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {
    public PageIndicatorView(Context context) {
        super(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
