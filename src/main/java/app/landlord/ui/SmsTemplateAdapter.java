/*
 * Binds Vendor items to SMS template rows that show each display name. A Delete button is wired
 * only on some rows. Each Delete button gets its own SmsDeleteClickListener holding that row's
 * Vendor. contextOf gives the listener classes the adapter's private Context, and
 * SmsDeleteConfirmListener casts it to SMSTemplateActivity.
 */
package app.landlord.ui;

import app.model.Vendor;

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

// Adapter for SMS template listing: shows a Delete button on templates marked "999"
// and routes the click through a confirmation dialog.
public class SmsTemplateAdapter extends ArrayAdapter {
    private final Context context;
    private final ArrayList items;

    /**
     * This is a progress-style dialog that cannot be cancelled. It is made once in the
     * constructor.
     */
    private final SweetAlertDialog dialog;

    public SmsTemplateAdapter(Context context, ArrayList items) {
        super(context, R.layout.row_sms, items);

        dialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        dialog.setCancelable(false);

        this.context = context;
        this.items = items;
    }

    /**
     * This is package-private so the listeners in this package can reach the private context.
     */
    static Context contextOf(SmsTemplateAdapter adapter) {
        return adapter.context;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        LayoutInflater _inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = _inflater.inflate(R.layout.row_sms, parent, false);
        final TextView textView = (TextView) rowView.findViewById(R.id.txtName);

        Button _delete = (Button) rowView.findViewById(R.id.deleteBtn);

        final Vendor item = (Vendor) items.get(position);
        textView.setText(item.displayName);
        // The "999" marker is read from the phone field, ignoring case, and a null phone throws.
        // Other rows keep the layout's default visibility, because each row is newly inflated.
        if (item.phone.equalsIgnoreCase("999")) {
            _delete.setVisibility(View.VISIBLE);
            // A new listener for each row captures that row's Vendor, so confirming deletes the
            // template that was tapped.
            _delete.setOnClickListener(new SmsDeleteClickListener(this, item));
        }
        return rowView;
    }
}
