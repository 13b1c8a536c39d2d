/*
 * Shows Tenancy items as payment rows: the frequency as the name, the amount due as of now, and
 * the start and end dates. It also highlights one selected row. selectedPosition is -1 when no row
 * is selected. setSelectedPosition stores the new index and calls notifyDataSetChanged, so the
 * list redraws with the highlight moved. Each row is inflated fresh, so the text and background
 * are worked out again every time it is drawn.
 */
package app.landlord.ui;

import app.model.Tenancy;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valsaria.landlordstudio.R;

import java.util.ArrayList;
import java.util.Date;

public class PaymentAdapter extends ArrayAdapter {
    private final Context context;
    private ArrayList items;

    public PaymentAdapter(Context context, ArrayList items) {
        super(context, R.layout.row_payment, items);
        this.context = context;
        this.items = items;
        // Starts with no row selected.
        this.selectedPosition = -1;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Any int is accepted. An index outside the list highlights nothing, because no position
     * matches it.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Declared after the methods that use it. The constructor sets it to -1.
     */
    private int selectedPosition ;

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        LayoutInflater _inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = _inflater.inflate(R.layout.row_payment, parent, false);

        final TextView startDate = (TextView) rowView.findViewById(R.id.tvDueDate);
        final TextView endDate = (TextView) rowView.findViewById(R.id.idEndDate);
        TextView name = (TextView) rowView.findViewById(R.id.tvPaymentName);
        final TextView summary = (TextView) rowView.findViewById(R.id.tvAmount);
        Tenancy item = (Tenancy) items.get(position);
        // The time is read once per row, so the amount due shown is for the moment the row is
        // drawn.
        Date now = new Date();
        // The frequency is shown as the row name. "Bi-Weekly (Fortnightly)" in any case is shortened
        // to "Bi-Weekly". A null value throws.
        if(item.frequency.equalsIgnoreCase("Bi-Weekly (Fortnightly)")){
            name.setText("Bi-Weekly");
        }else{
            name.setText(item.frequency);
        }

        // The amount due for this tenancy at now is formatted by formatAmount with its flag set to
        // false.
        summary.setText(AppUtils.formatAmount(AppUtils.getAmountDue(item,now),false));
        startDate.setText(AppUtils.getInstance().dateFormat.format(item.startDate));
        // A null end date shows an empty field, so startDate is the only date that must be
        // present. A null startDate would fail in format.
        if(item.endDate != null){
            endDate.setText(AppUtils.getInstance().dateFormat.format(item.endDate));
        }else{
            endDate.setText("");
        }
        // For example, after setSelectedPosition(2) only position 2 gets the light blue "#EBF2FB"
        // background. All other rows are set to transparent.
        if(selectedPosition!=-1 && position==selectedPosition){
            rowView.setBackgroundColor(Color.parseColor("#EBF2FB"));
        }else{
            rowView.setBackgroundColor(Color.TRANSPARENT);
        }

        return rowView;
    }
}
