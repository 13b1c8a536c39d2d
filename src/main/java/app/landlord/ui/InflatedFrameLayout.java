/*
 * Inflates R.layout.frame_main into itself when constructed, so that layout's views become this
 * FrameLayout's children.
 */
package app.landlord.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.valsaria.landlordstudio.R;

public class InflatedFrameLayout extends FrameLayout {

	public InflatedFrameLayout(Context context) {
		super(context);
		inflateContent();
	}

	private void inflateContent() {
		View.inflate(getContext(), R.layout.frame_main, this);
	}
}
