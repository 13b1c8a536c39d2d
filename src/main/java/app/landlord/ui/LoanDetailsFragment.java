/*
 * Shows and edits purchase, sale and loan details for the property held by AddPropertyActivity,
 * split across two scroll pages. onCreateView binds the fields, fills them from the activity's
 * property and wires the listeners. Changes to cost, fees or sale price rerun updateProfit.
 * Changes to loan amount, start date, rate or term go through loanWatcher to recalculateLoan,
 * which derives the end date, monthly payment and current balance. Each date field opens a picker
 * seeded from its own calendar.
 */
package app.landlord.ui;

import app.model.Listing;
import app.model.Summary;
import app.model.ValuationEntry;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.valsaria.landlordstudio.AddPropertyActivity;
import com.valsaria.landlordstudio.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Date;

public class LoanDetailsFragment extends Fragment {
    /**
     * Root of the inflated layout; showPage looks up its two scroll pages from it.
     */
    private View rootView;

    public EditText purchaseDateField, baseCostField, feesField, salePriceField,
        profitField, profitPercentField, nameField, startDateField, loanAmountField, interestRateField,
        termYearsField, paymentField, endDateField, balanceField, closingDateField;
    /**
     * Taken from the host activity in onCreateView; its values prefill the fields.
     */
    public Listing property;
    private AddPropertyActivity activity;
    /**
     * Each date field keeps its own calendar, so its picker opens on the stored date, or on today
     * when none was loaded.
     */
    private Calendar purchaseDateCalendar, startDateCalendar, closingDateCalendar;

    /**
     * Shared watcher attached to the four loan inputs; any edit to them reruns recalculateLoan.
     */
    TextWatcher loanWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            recalculateLoan();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private void watchLoanFields() {
        loanAmountField.addTextChangedListener(loanWatcher);
        startDateField.addTextChangedListener(loanWatcher);
        interestRateField.addTextChangedListener(loanWatcher);
        termYearsField.addTextChangedListener(loanWatcher);
    }

    /**
     * Removes the same watcher instance that watchLoanFields adds, so the pair can bracket a
     * recalculation.
     */
    private void unwatchLoanFields() {
        loanAmountField.removeTextChangedListener(loanWatcher);
        startDateField.removeTextChangedListener(loanWatcher);
        interestRateField.removeTextChangedListener(loanWatcher);
        termYearsField.removeTextChangedListener(loanWatcher);
    }

    /**
     * Clearing the purchase or closing date only empties the text; neither field feeds the loan
     * calculation.
     */
    public void clearPurchaseDate(View btn) {
        purchaseDateField.setText("");
    }

    /**
     * Emptying startDateField fires loanWatcher, and recalculateLoan then blanks the end date.
     */
    public void clearStartDate(View btn) {
        startDateField.setText("");
    }

    public void clearClosingDate(View btn) {
        closingDateField.setText("");
    }

    /**
     * Derives the end date, monthly payment and remaining balance from the four loan inputs and
     * writes them into their fields. The watcher is detached first and reattached at the end. The
     * catch block records and swallows any exception, so the reattach still runs after a parse
     * failure, and any outputs written before the failure stay as they are.
     */
    private void recalculateLoan() {
        unwatchLoanFields();
        try {
            // The end date is the start date moved forward by the whole term in years, keeping day
            // and month; for example, a term of 30 adds 30 years. If either input is blank, the
            // end date is blanked.
            if ((startDateField.getText().toString().length() > 0) && (termYearsField.getText().toString().length() > 0)) {
                Date startDate = AppUtils.getInstance().dateFormat.parse(startDateField.getText().toString());
                int addYears = Integer.parseInt(termYearsField.getText().toString());

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(startDate);
                calendar.add(Calendar.YEAR, addYears);
                Date calculatedDate = calendar.getTime();
                endDateField.setText(AppUtils.getInstance().dateFormat.format(calculatedDate));
            } else {
                endDateField.setText("");
            }
            if ((loanAmountField.getText().toString().length() > 0) && (interestRateField.getText().toString().length() > 0) &&
                    (termYearsField.getText().length() > 0)) {
                // The rate and amount are typed with the locale's decimal separator, which is
                // swapped for a dot so BigDecimal can parse them.
                BigDecimal annualRate = new BigDecimal(interestRateField.getText().toString().replace(AppUtils.decimalSeparator(), "."));
                // The monthly rate is the annual percentage divided by 100 and then by 12, at 99
                // decimal places; for example, 6 gives 0.005.
                BigDecimal monthlyRate = annualRate.divide(new BigDecimal("100"), 99, RoundingMode.HALF_UP).divide(new BigDecimal("12"), 99, RoundingMode.HALF_UP);
                BigDecimal principal = new BigDecimal(loanAmountField.getText().toString().replace(AppUtils.decimalSeparator(), "."));
                // The term in months; for example, 30 years gives 360. pow takes it as an int.
                BigDecimal months = new BigDecimal(termYearsField.getText().toString()).multiply(new BigDecimal("12"));
                // Annuity formula: payment = P*r / (1 - 1/(1+r)^n). For 100000 at 6% over 30
                // years, r = 0.005 and n = 360, giving about 599.55 a month.
                BigDecimal numerator = monthlyRate.multiply(principal);
                BigDecimal denominator = new BigDecimal("1").subtract(new BigDecimal("1").divide(new BigDecimal("1").add(monthlyRate).pow(months.intValue()), 99, RoundingMode.HALF_UP));

                // A zero rate makes 1/(1+r)^n equal 1 and the denominator zero, so the division is
                // skipped and only the balance field is cleared.
                if (denominator.compareTo(BigDecimal.ZERO) > 0) {
                    BigDecimal payment = numerator.divide(denominator, 99, RoundingMode.HALF_UP);
                    paymentField.setText(AppUtils.formatAmount(payment, false));
                    // update balance when appropriate
                    if ((startDateField.getText().length() > 0) && (endDateField.getText().length() > 0)) {
                        Date startDate = AppUtils.getInstance().dateFormat.parse(startDateField.getText().toString());
                        Date endDate = AppUtils.getInstance().dateFormat.parse(endDateField.getText().toString());
                        // The balance is measured up to today, but never past the loan end date,
                        // so a finished loan is evaluated at its final month.
                        Date nowDate = new Date();
                        if (nowDate.after(endDate)) {
                            nowDate = endDate;
                        }
                        // monthsBetween minus one is the number of payments simulated. If that is
                        // zero or negative, the loop does nothing and the balance stays at the
                        // full principal.
                        int monthsTillNow = AppUtils.monthsBetween(startDate, nowDate) - 1;
                        BigDecimal balance = principal;
                        // Dividing by 1200 gives the same monthly rate as the divide by 100 and
                        // then 12 above.
                        BigDecimal newAnnualRate = annualRate.divide(new BigDecimal("1200"), 99, RoundingMode.HALF_UP);
                        // Each month the balance falls by the payment minus that month's interest,
                        // balance*r. In the 100000 example, the first month's interest is 500, so
                        // the balance drops by about 99.55.
                        for (int i = 0; i < monthsTillNow; i++) {
                            balance = balance.subtract(payment.subtract(balance.multiply(newAnnualRate)));
                        }
                        // A balance that the loop has driven to zero or below is shown as 0.00
                        // rather than as a negative amount.
                        if (balance.compareTo(BigDecimal.ZERO) > 0) {
                            balanceField.setText(AppUtils.formatAmount(balance, false));
                        } else {
                            balanceField.setText("0.00");
                        }
                    } else {
                        balanceField.setText("");
                    }
                } else {
                    balanceField.setText("");
                }
            } else {
                // Without amount, rate and term there is nothing to compute, so payment and
                // balance are blanked.
                paymentField.setText("");
                balanceField.setText("");
            }
        } catch(Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        watchLoanFields();
    }
    /**
     * Creates the fragment without arguments; all its data comes from the host activity in
     * onCreateView.
     */
    public static LoanDetailsFragment newInstance() {
        LoanDetailsFragment fragment = new LoanDetailsFragment();
        return fragment;
    }

    /**
     * Fills profit and profit percent from the sale price minus the cost, where cost is the base
     * cost plus optional fees. A blank sale price or base cost, or a total cost of zero, clears
     * both outputs; the zero check also keeps the percentage from dividing by zero.
     */
    private void updateProfit() {
        if ((salePriceField.getText().toString().length() > 0) && (baseCostField.getText().toString().length() > 0)) {
            BigDecimal salePrice = AppUtils.parseAmount(salePriceField.getText().toString());
            BigDecimal cost = AppUtils.parseAmount(baseCostField.getText().toString());
            if (feesField.getText().toString().length() > 0) {
                cost = cost.add(AppUtils.parseAmount(feesField.getText().toString()));
            }
            // For example, a sale price of 150000 against a base cost of 100000 plus fees of 20000
            // gives a profit of 30000.
            BigDecimal profit = salePrice.subtract(cost);
            if (cost.compareTo(BigDecimal.ZERO) == 0) {
                profitField.setText("");
                profitPercentField.setText("");
            } else {
                if (profit.compareTo(BigDecimal.ZERO) > 0) {
                    profitField.setText("+" + AppUtils.formatCurrency(profit, false));
                    // The ratio is rounded to two decimals before being multiplied by 100, so the
                    // percentage is a whole number: 30000/120000 = 0.25 gives 25, and 10000/30000
                    // rounds to 0.33 and gives 33, not 33.33.
                    BigDecimal profitPercent = profit.divide(cost, 2, RoundingMode.HALF_UP).multiply(new BigDecimal("100"));
                    profitPercentField.setText("+" + AppUtils.formatDecimal(profitPercent) + "%");
                    profitField.setTextColor(getResources().getColor(R.color.tableTextGreen));
                    profitPercentField.setTextColor(getResources().getColor(R.color.tableTextGreen));
                } else if (profit.compareTo(BigDecimal.ZERO) == 0) {
                    profitField.setTextColor(Color.BLACK);
                    profitPercentField.setTextColor(Color.BLACK);
                    profitField.setText(AppUtils.formatCurrency(new BigDecimal("0"), false));
                    profitPercentField.setText(AppUtils.formatCurrency(new BigDecimal("0"), false) + "%");
                } else {
                    // A loss is negated so that the formatted amount and percentage are positive;
                    // the minus sign is added in front and both are shown in red.
                    BigDecimal pos = profit.multiply(new BigDecimal("-1"));
                    profitField.setText("-" + AppUtils.formatCurrency(pos, false));
                    BigDecimal profitPercent = pos.divide(cost, 2, RoundingMode.HALF_UP).multiply(new BigDecimal("100"));
                    profitPercentField.setText("-" + AppUtils.formatCurrency(profitPercent, false) + "%");
                    profitField.setTextColor(getResources().getColor(R.color.tableTextRed));
                    profitPercentField.setTextColor(getResources().getColor(R.color.tableTextRed));
                }
            }
        } else {
            profitField.setText("");
            profitPercentField.setText("");
        }
    }

    /**
     * Switches between the two scroll pages using GONE, so the hidden page takes no space. The
     * value 2 makes the page1 view visible, and every other value makes the page2 view visible.
     */
    public void showPage(int page) {
        ScrollView page1 = (ScrollView) rootView.findViewById(R.id.page1);
        ScrollView page2 = (ScrollView) rootView.findViewById(R.id.page2);
        if (page == 2) {
            page1.setVisibility(View.VISIBLE);
            page2.setVisibility(View.GONE);
        } else {
            page2.setVisibility(View.VISIBLE);
            page1.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fields are filled from the property before any watcher is attached, so updateProfit
        // and recalculateLoan are called explicitly once after prefilling.
        rootView = inflater.inflate(R.layout.layout_loan_details, container, false);
        if (getActivity() instanceof AddPropertyActivity) {
            activity = (AddPropertyActivity) getActivity();
        }
        // The activity field is assigned only when the host is an AddPropertyActivity, and the
        // property is read from it.
        property = activity.property;
        purchaseDateField = (EditText) rootView.findViewById(R.id.purchaseDateField);
        baseCostField = (EditText) rootView.findViewById(R.id.baseCostField);
        feesField = (EditText) rootView.findViewById(R.id.feesField);
        salePriceField = (EditText) rootView.findViewById(R.id.salePriceField);
        profitField = (EditText) rootView.findViewById(R.id.profitField);
        profitPercentField = (EditText) rootView.findViewById(R.id.profitPercentField);
        nameField = (EditText) rootView.findViewById(R.id.nameField);
        startDateField = (EditText) rootView.findViewById(R.id.startDateField);
        loanAmountField = (EditText) rootView.findViewById(R.id.loanAmountField);
        interestRateField = (EditText) rootView.findViewById(R.id.interestRateField);
        termYearsField = (EditText) rootView.findViewById(R.id.termYearsField);
        paymentField = (EditText) rootView.findViewById(R.id.paymentField);
        endDateField = (EditText) rootView.findViewById(R.id.endDateField);
        balanceField = (EditText) rootView.findViewById(R.id.balanceField);
        closingDateField = (EditText) rootView.findViewById(R.id.closingDateField);
        purchaseDateCalendar = Calendar.getInstance();
        startDateCalendar = Calendar.getInstance();
        closingDateCalendar = Calendar.getInstance();

        if (property != null) {

            // The purchase date is stored in property.endDate, and the base cost and fees in
            // rentAmount and extraAmount.
            if (property.endDate != null) {
                purchaseDateField.setText(AppUtils.getInstance().dateFormat.format(property.endDate));
                purchaseDateCalendar.setTime(property.endDate);
            }
            if (property.rentAmount != null) {
                baseCostField.setText(AppUtils.formatAmountRaw(property.rentAmount, false));
            }
            if (property.extraAmount != null) {
                feesField.setText(AppUtils.formatAmountRaw(property.extraAmount, false));
            }
            // Only the first valuation supplies the sale price.
            if (property.valuations != null) {
                if (property.valuations.size() > 0) {
                    ValuationEntry valuation = property.valuations.get(0);
                    salePriceField.setText(AppUtils.formatAmountRaw(valuation.amount, false));
                }
            }
            // Loan values come from the first entry of property.events, read as a Summary: title
            // is the loan name, fromDate the start, total the amount, amount the interest rate,
            // category the term in years and toDate the closing date.
            if (property.events.size() > 0) {
                Summary event = (Summary) property.events.get(0);
                if (event.title != null) {
                    nameField.setText(event.title);
                }
                if (event.fromDate != null) {
                    startDateField.setText(AppUtils.getInstance().dateFormat.format(event.fromDate));
                    startDateCalendar.setTime(event.fromDate);
                }
                if (event.total != null) {
                    loanAmountField.setText(AppUtils.formatAmountRaw(event.total, false));
                }
                if (event.amount != null) {
                    // The rate is written with three decimals and the locale separator, the form
                    // that recalculateLoan converts back before parsing.
                    interestRateField.setText(event.amount.setScale(3).toPlainString().replace(".", AppUtils.decimalSeparator()));
                }
                if (event.category != null) {
                    termYearsField.setText(event.category);
                }
                if (event.toDate != null) {
                    closingDateField.setText(AppUtils.getInstance().dateFormat.format(event.toDate));
                    closingDateCalendar.setTime(event.toDate);
                }
                // Derives the end date, payment and balance from the loaded values, and attaches
                // loanWatcher at its end.
                recalculateLoan();

            }

            // Profit is computed whenever a property exists, even when it has no loan event.
            updateProfit();
        }

        // Each of the three profit inputs recomputes the profit on every change to its text.
        baseCostField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateProfit();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        feesField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateProfit();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        salePriceField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateProfit();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        DatePickerDialog.OnDateSetListener date;

        // DatePicker months are zero-based like Calendar.MONTH, so the picked values go straight
        // into the calendar, which keeps its time of day.
        date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                purchaseDateCalendar.set(Calendar.YEAR, year);
                purchaseDateCalendar.set(Calendar.MONTH, month);
                purchaseDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                purchaseDateField.setText(AppUtils.getInstance().dateFormat.format(purchaseDateCalendar.getTime()));
            }
        };

        purchaseDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the calendar's current date, so reopening shows the last
                // pick or the loaded purchase date.
                new DatePickerDialog(activity, date, purchaseDateCalendar.get(Calendar.YEAR), purchaseDateCalendar.get(Calendar.MONTH),
                        purchaseDateCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // The money fields share the app's amount filters; rate, loan amount and term each use
        // DecimalInputFilter with their own pair of limits.
        baseCostField.setFilters(AppUtils.amountInputFilters());
        feesField.setFilters(AppUtils.amountInputFilters());
        salePriceField.setFilters(AppUtils.amountInputFilters());

        interestRateField.setFilters(new InputFilter[] {
                new DecimalInputFilter(3, 2)
        });
        loanAmountField.setFilters(new InputFilter[] {
                new DecimalInputFilter(20, 2)
        });

        termYearsField.setFilters(new InputFilter[] {
                new DecimalInputFilter(3, 0)
        });

        ImageButton clearPurchaseDateBtn = (ImageButton) rootView.findViewById(R.id.clearPurchaseDateBtn);
        clearPurchaseDateBtn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                clearPurchaseDate(v);
            }
        });

        DatePickerDialog.OnDateSetListener dateStart;

        // Picking a start date rewrites the field and then recalculates the loan values.
        dateStart = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                startDateCalendar.set(Calendar.YEAR, year);
                startDateCalendar.set(Calendar.MONTH, month);
                startDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                startDateField.setText(AppUtils.getInstance().dateFormat.format(startDateCalendar.getTime()));
                recalculateLoan();
            }
        };

        startDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(activity, dateStart, startDateCalendar.get(Calendar.YEAR), startDateCalendar.get(Calendar.MONTH),
                        startDateCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        ImageButton clearStartDateBtn = (ImageButton) rootView.findViewById(R.id.clearStartDateBtn);
        clearStartDateBtn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                clearStartDate(v);
            }
        });

        DatePickerDialog.OnDateSetListener closingDate;

        // The closing date only updates its own field and calendar; it plays no part in the loan
        // calculation.
        closingDate = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                closingDateCalendar.set(Calendar.YEAR, year);
                closingDateCalendar.set(Calendar.MONTH, month);
                closingDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                closingDateField.setText(AppUtils.getInstance().dateFormat.format(closingDateCalendar.getTime()));
            }
        };

        closingDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(activity, closingDate, closingDateCalendar.get(Calendar.YEAR), closingDateCalendar.get(Calendar.MONTH),
                        closingDateCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        ImageButton clearClosingDateBtn = (ImageButton) rootView.findViewById(R.id.clearClosingDateBtn);
        clearClosingDateBtn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                clearClosingDate(v);
            }
        });

        // Attaches the loan watcher so that later user edits to the four loan inputs recalculate
        // the outputs.
        watchLoanFields();

        return rootView;
    }
}
