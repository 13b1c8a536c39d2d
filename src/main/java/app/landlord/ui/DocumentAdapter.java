/*
 * Shows a list of Event objects as document rows, with an "Add Document" row kept at the top. The
 * constructor adds a placeholder Event titled "Add Document" at index 0 of the caller's list when
 * that list is empty or starts with another title. The caller's list is changed in place. getView
 * draws the placeholder with an add icon and no date. Other events get an icon chosen from their
 * description as a mime type, a "date - detail" title and their type on the date line.
 */
package app.landlord.ui;

import app.model.Event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valsaria.landlordstudio.R;

import java.util.ArrayList;

public class DocumentAdapter extends ArrayAdapter {
    private final Context context;
    private final ArrayList items;

    public DocumentAdapter(Context context, ArrayList items) {
        super(context, R.layout.row_document, items);
        this.context = context;
        // The first row is always the "Add Document" entry
        if (items.size() == 0 || !((Event) items.get(0)).title.equalsIgnoreCase("Add Document")) {
            // The title check ignores case. A first event with a null title throws here instead of
            // getting a placeholder.
            Event _new = new Event();
            _new.title = "Add Document";
            items.add(0, _new);
        }
        this.items = items;
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        LayoutInflater _inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is ignored, so no state carries over
        // between rows.
        View rowView = _inflater.inflate(R.layout.row_document, parent, false);

        ImageView _icon = (ImageView) rowView.findViewById(R.id.imgIcon);
        TextView _title = (TextView) rowView.findViewById(R.id.txtTitle);
        TextView _date = (TextView) rowView.findViewById(R.id.txtDate);

        Event _event = (Event) items.get(position);
        // The match is by title, ignoring case, not by position. Any event titled "Add Document"
        // draws as the add row.
        if (_event.title.equalsIgnoreCase("Add Document")) {
            _icon.setImageResource(R.drawable.ic_add_blue);
            _title.setText("Add Document");
            _date.setVisibility(View.GONE);
        } else {
            _icon.setImageResource(MediaFileHelper.iconForMimeType(_event.description));

            // For example, an event with detail "Lease" shows as the formatted date, then " -
            // Lease".
            _title.setText(AppUtils.getInstance().dateFormat.format(_event.date) + " - " + _event.detail);
            _date.setText(_event.type);
        }

        return rowView;
    }
}
