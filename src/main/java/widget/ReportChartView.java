package widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The report preview's container: the report screens build their report rows off screen and add
 * the finished layout to this view, which sits inside the screen's scroll view.
 */
public class ReportChartView extends FrameLayout {
    public ReportChartView(Context context) {
        super(context);
    }
}
