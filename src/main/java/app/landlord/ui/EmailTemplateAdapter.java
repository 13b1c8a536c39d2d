/*
 * Binds Attachment items to rows that show each title, and adds a Delete button only on some rows.
 * Each Delete button gets its own EmailDeleteClickListener holding that row's item. contextOf
 * hands the adapter's private Context to the two listener classes, so the confirm step can reach
 * the hosting activity.
 */
package app.landlord.ui;

import app.model.Attachment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valsaria.landlordstudio.R;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

// Adapter for the email-template list: renders each row and wires a per-row Delete
// button (category "999") that opens a confirmation dialog.
public class EmailTemplateAdapter extends ArrayAdapter {
    private final Context context;
    private final ArrayList items;

    /**
     * This is a progress-style dialog that cannot be cancelled. It is created and configured once
     * in the constructor.
     */
    private SweetAlertDialog dialog;

    public EmailTemplateAdapter(Context context, ArrayList items) {
        super(context, R.layout.row_email_template, items);

        dialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        dialog.setCancelable(false);

        this.context = context;
        this.items = items;
    }

    /**
     * This is package-private so the listeners in this package can read the private context.
     * EmailDeleteConfirmListener casts the result to EmailTemplateActivity.
     */
    static Context contextOf(EmailTemplateAdapter adapter) {
        return adapter.context;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        LayoutInflater _inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = _inflater.inflate(R.layout.row_email_template, parent, false);
        final TextView textView = (TextView) rowView.findViewById(R.id.txtTemplateName);

        Button _delete = (Button) rowView.findViewById(R.id.btnDeleteTemplate);

        final Attachment item = (Attachment) items.get(position);
        textView.setText(item.title);
        // The check ignores case, and a null category throws. Other rows keep the button's
        // visibility from the layout, because each row is newly inflated.
        if (item.category.equalsIgnoreCase("999")) {
            _delete.setVisibility(View.VISIBLE);
            // A new listener for each row captures that row's Attachment, so confirming deletes
            // the item that was tapped.
            _delete.setOnClickListener(new EmailDeleteClickListener(this, item));
        }
        return rowView;
    }
}
