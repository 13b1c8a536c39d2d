/*
 * List adapter for category tags: each row shows the tag name and a delete button, shown only for
 * visible tags, wired to a DeleteClickListener that uses contextOf to reach the hosting screen.
 */
package app.landlord.ui;

import app.model.Tag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.valsaria.landlordstudio.R;

import java.util.ArrayList;

public class TagAdapter extends ArrayAdapter<Tag> {
  private final Context context;
  private final ArrayList items;

  public TagAdapter(Context context, ArrayList items) {
    super(context, R.layout.category_item, items);
    this.context = context;
    this.items = items;
  }

  /**
   * Package-level accessor so the delete listeners can reach the private context.
   */
  static Context contextOf(TagAdapter adapter) {
    return adapter.context;
  }

  @Override
  public View getView(int position, View rowView, ViewGroup parent) {
    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // A new row is inflated on every call and the recycled rowView is not used, so no state
    // carries over between rows.
    View v = inflater.inflate(R.layout.category_item, parent, false);
    TextView mainText = (TextView) v.findViewById(R.id.category_name);
    Button deleteButton = (Button) v.findViewById(R.id.delete_category);

    // items is a raw list, so each element is cast to Tag; an element of any other type fails
    // here.
    final Tag tag = (Tag) items.get(position);
    mainText.setText(tag.name);

    if (tag.visible) {
      deleteButton.setVisibility(View.VISIBLE);
    } else deleteButton.setVisibility(View.GONE);

    deleteButton.setOnClickListener(new DeleteClickListener(this, tag));

    return v;
  }
}
