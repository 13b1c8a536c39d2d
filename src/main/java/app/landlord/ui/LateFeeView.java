/*
 * A late-fee editor row with a day field, an amount field and an icon, inflated from
 * component_late_fee. setLateFee loads an existing Unit into the fields, and the amount field
 * reformats itself when it loses focus. validate checks that the day and the amount are entered
 * together.
 */
package app.landlord.ui;

import app.model.Unit;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valsaria.landlordstudio.R;

public class LateFeeView extends LinearLayout {
    /**
     * The fee being edited, or null for a new row; validate treats a non-null value with both
     * fields empty as an error.
     */
    public Unit lateFee;
    public EditText amountField, dayField;
    public ImageView icon;

    public LateFeeView (Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        inflate(getContext(),
                R.layout.component_late_fee, this);
        icon = (ImageView) findViewById(R.id.icon);
        dayField = (EditText) findViewById(R.id.day);
        amountField = (EditText) findViewById(R.id.amount);
        amountField.setFilters(AppUtils.amountInputFilters());
        amountField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // When focus leaves, a non-empty amount is parsed and rewritten in decimal format;
                // an empty field stays empty.
                if (!hasFocus) {
                    if (amountField.getText().toString().length() > 0) {
                        amountField.setText(AppUtils.formatDecimal(AppUtils.parseAmount(amountField.getText().toString())));
                    }
                }
            }
        });
    }

    public void setLateFee(Unit _lateFee) {
        lateFee = _lateFee;
        // The day comes from the unit's number, and the amount from its rent passed through
        // formatAmountRaw.
        dayField.setText(lateFee.number);
        amountField.setText(AppUtils.formatAmountRaw(lateFee.rent, false));
    }

    /**
     * Returns an empty string when the entry is acceptable, and a user-facing message otherwise. A
     * day without an amount, or an amount without a day, is rejected. Both fields empty passes for
     * a new row but fails when lateFee is set, because the message directs the user to the trash
     * icon to remove an existing fee.
     */
    public String validate() {
        String message = "";
        if ((amountField.getText().toString().length() == 0) && (dayField.getText().toString().length() != 0)) {
            message = "A day has been entered into the Late Fees section, you must also enter an amount or remove the late fee";
        } else if ((dayField.getText().toString().length() == 0) && (amountField.getText().toString().length() != 0)) {
            message = "An amount has been entered into the Late Fees section, you must also enter a day or remove the late fee";
        } else if (lateFee != null) {
            if ((dayField.getText().toString().length() == 0) && (amountField.getText().toString().length() == 0)) {
                message = "A previous late fee does not have any value in it, if you are wanting to remove late fee, please tap on the Trash icon.";
            }
        }
        return message;
    }
}
