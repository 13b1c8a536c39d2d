/*
 * Shows Installment records as rows with a formatted due date and amount. The date uses the shared
 * format from AppUtils.getFormats() and the amount goes through AppUtils.formatMoney, so both
 * follow the formats AppUtils holds.
 */
package app.landlord.ui;

import app.model.Installment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valsaria.landlordstudio.R;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

public class PaymentHistoryAdapter extends ArrayAdapter {

	private final Context context;
	private final ArrayList payments;
	private SweetAlertDialog alertDialog;

	public PaymentHistoryAdapter(Context context, ArrayList payments) {
		// The layout passed to the superclass is not what rows show, because getView below
		// inflates grid_payment_history itself.
		super(context, R.layout.grid_payments, payments);

		this.context = context;
		this.payments = payments;
		this.alertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
		this.alertDialog.setCancelable(false);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A new row is inflated on every call; convertView is not read.
		View rowView = inflater.inflate(R.layout.grid_payment_history, parent, false);

		TextView dateTV = (TextView) rowView.findViewById(R.id.paymentDate);
		TextView amountTV = (TextView) rowView.findViewById(R.id.paymentAmount);

		// Every element of payments must be an Installment, or this cast throws.
		Installment payment = (Installment) payments.get(position);

		dateTV.setText(AppUtils.getFormats().dateFormat.format(payment.dueDate));
		amountTV.setText(AppUtils.formatMoney(payment.amount, false));

		return rowView;
	}

}
