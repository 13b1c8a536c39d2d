// Stand-in for info.hoang8f:android-segmented's SegmentedGroup (not served by Maven Central): a
// RadioGroup whose buttons are drawn as one segmented control; here a plain horizontal RadioGroup.
package info.hoang8f.android.segmented;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

public class SegmentedGroup extends RadioGroup {
    public SegmentedGroup(Context context) { super(context); }

    public SegmentedGroup(Context context, AttributeSet attrs) { super(context, attrs); }
}
