/*
 * A FrameLayout that inflates view_item_summary into itself when built and shows one Note's date
 * added and text. initViews runs in the constructor and sets the child view fields that bindItem
 * writes to, so bindItem is only valid after construction. bindItem does not set iconView.
 */
package app.landlord.ui;

import app.model.Note;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsaria.landlordstudio.R;

public class ItemSummaryView extends FrameLayout {

    public Note item;
    public TextView dateView;
    public TextView descriptionView;
    public ImageView iconView;

    public ItemSummaryView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_item_summary, this);
        dateView = (TextView) findViewById(R.id.dateView);
        descriptionView = (TextView) findViewById(R.id.descriptionView);
        iconView = (ImageView) findViewById(R.id.iconView);
    }

    /**
     * Keeps the Note in item and formats dateAdded with the shared app date format.
     */
    public void bindItem(Note item) {
        this.item = item;
        dateView.setText(AppUtils.getInstance().dateFormat.format(item.dateAdded));
        descriptionView.setText(item.text);
    }
}
