package com.valsaria.landlordstudio;

import app.landlord.ui.AppUtils;
import app.model.Bill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The rows of the payment history: type, date, status and amount of each logged payment, with a
 * button that e-mails its receipt through the listener.
 */
public class PaymentScheduleAdapter extends ArrayAdapter<Bill> {

    public interface PaymentListener {
        void setSelectedPayment(Bill payment);

        void sendReceiptEmail();
    }

    private final PaymentListener listener;

    public PaymentScheduleAdapter(Context context, PaymentListener listener, ArrayList<Bill> payments) {
        super(context, R.layout.row_payment_schedule, payments);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = LayoutInflater.from(getContext()).inflate(R.layout.row_payment_schedule, parent, false);
        final Bill payment = getItem(position);

        ((TextView) row.findViewById(R.id.tvPaymentName)).setText(payment.method);
        ((TextView) row.findViewById(R.id.tvDueDate)).setText(AppUtils.getInstance().dateFormat.format(payment.date));
        // PaymentStatus 1 is paid, 2 unpaid and any other value partial (AccountJsonParser.parsePayment).
        ((TextView) row.findViewById(R.id.paymentStatus)).setText(payment.paid ? "Paid" : payment.cancelled ? "Partial" : "Unpaid");
        ((TextView) row.findViewById(R.id.tvAmount)).setText(AppUtils.formatAmount(payment.amount, false));
        row.findViewById(R.id.receiptButton).setOnClickListener(v -> {
            listener.setSelectedPayment(payment);
            listener.sendReceiptEmail();
        });
        return row;
    }
}
