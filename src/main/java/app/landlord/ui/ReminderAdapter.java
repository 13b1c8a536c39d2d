/*
 * Binds AlphaOption items to reminder rows that show each name, with a Delete button only for
 * active options. Every row's button gets a ReminderDeleteClickListener for its option. contextOf
 * shares the private Context with that listener and with ReminderDeleteConfirmListener. The
 * confirm listener casts it to SettingsCategoriesActivity.
 */
package app.landlord.ui;

import app.model.AlphaOption;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valsaria.landlordstudio.R;

import java.util.ArrayList;

public class ReminderAdapter extends ArrayAdapter {
    private final Context context;
    private final ArrayList items;

    public ReminderAdapter(Context context, ArrayList items) {
        super(context, R.layout.row_reminder, items);

        this.context = context;
        this.items = items;
    }

    /**
     * This is package-private so the listeners in this package can read the private context.
     */
    static Context contextOf(ReminderAdapter adapter) {
        return adapter.context;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        LayoutInflater _inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = _inflater.inflate(R.layout.row_reminder, parent, false);
        final TextView reminderName = (TextView) rowView.findViewById(R.id.txtReminderName);

        Button _delete = (Button) rowView.findViewById(R.id.btnDeleteReminder);

        final AlphaOption option = (AlphaOption) items.get(position);
        reminderName.setText(option.name);

        // Only active reminders offer a Delete option.
        if (option.active) {
            // Both branches set visibility, so a row never depends on the layout default.
            _delete.setVisibility(View.VISIBLE);
        } else {
            _delete.setVisibility(View.GONE);
        }

        // The listener is set even when the button is GONE, but a GONE button cannot be clicked.
        // It only acts for active options.
        _delete.setOnClickListener(new ReminderDeleteClickListener(this, option));

        return rowView;
    }
}
