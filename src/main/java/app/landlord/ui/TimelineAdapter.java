/*
 * Builds one flat list of section headers and Schedule rows from add calls in order, and draws
 * each row by its view type. Each add call grows headers and entries by one slot, and fills the
 * unused slot with null. sectionPositions records which indexes are headers. For example,
 * addSection("Overdue"), addEntry(a), addEntry(b), addSection("Upcoming"), addEntry(c) gives
 * entries [null, a, b, null, c], headers ["Overdue", null, null, "Upcoming", null] and
 * sectionPositions {0, 3}. getCount is then 5, and position 3 draws "Upcoming". Row clicks start
 * AddExpenseActivity through the stored Activity. The email button reaches MainActivity through
 * the stored Context.
 */
package app.landlord.ui;

import app.model.Listing;
import app.model.Schedule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsaria.landlordstudio.MainActivity;
import com.valsaria.landlordstudio.R;
import com.valsaria.landlordstudio.UI.view.addExpense.AddExpenseActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.TreeSet;

// Adapter for the schedule/expense timeline.
// It mixes two row shapes in one ListView: header rows (a section label) and
// data rows (a scheduled payment / expense).
public class TimelineAdapter extends BaseAdapter {

    /**
     * Runs parallel to entries and holds a title only at section indexes.
     */
    private final ArrayList headers;
    /**
     * Must stay the same length as headers. Changing it directly without headers and
     * sectionPositions would shift titles and view types away from their rows.
     */
    public ArrayList entries;

    /**
     * Holds the indexes of header rows. getItemViewType asks it for each position.
     */
    private final TreeSet sectionPositions = new TreeSet();

    private final Context context;
    private final Activity activity;
    private final LayoutInflater inflater;

    public TimelineAdapter(Context context, Activity activity) {
        headers = new ArrayList<>();
        entries = new ArrayList<>();

        this.context = context;
        this.activity = activity;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Appends a data row and a null header, then redraws the list.
     */
    public void addEntry(Schedule schedule) {
        entries.add(schedule);
        headers.add(null);
        notifyDataSetChanged();
    }

    /**
     * The new index is size() - 1 after the append. For example, the first call on an empty
     * adapter records 0.
     */
    public void addSection(String title) {
        entries.add(null);
        headers.add(title);
        sectionPositions.add(entries.size() - 1);
        notifyDataSetChanged();
    }

    @Override
    public String getItem(int position){
        return null;
    }

    @Override
    public int getCount() {
        // entries holds one slot per row, headers and data alike, so its size is the row count.
        return entries.size();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A header row gives 1 and a schedule row gives 0. This must agree with getViewTypeCount,
        // so ListView only recycles a row into one of the same layout.
        return sectionPositions.contains(position) ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = null;
        int type = getItemViewType(position);
        // A convertView of the same type can be reused as is. Otherwise the layout for the type is
        // inflated without a parent.
        if (convertView == null) {
            if(type == 0) {
                row = inflater.inflate(R.layout.row_schedule, null);
            }else{
                row = inflater.inflate(R.layout.row_section, null);
            }
        } else {
            row = convertView;
        }

        if(type == 0) {
            final TextView payment = (TextView) row.findViewById(R.id.payment);
            TextView amount = (TextView) row.findViewById(R.id.amount);
            TextView dueDate = (TextView) row.findViewById(R.id.dueDate);
            TextView nextDue = (TextView) row.findViewById(R.id.nextDue);
            ImageView status = (ImageView) row.findViewById(R.id.status);
            final ImageView reminderImage =  (ImageView) row.findViewById(R.id.reminderImage);
            final ImageView activeIcon = (ImageView) row.findViewById(R.id.dot_blue);
            final ImageView paymentsIcon = (ImageView) row.findViewById(R.id.dot_grey);
            Button actionButton = (Button) row.findViewById(R.id.actionButton);
            // This is non-null here, because only addEntry leaves a type 0 slot, and it stores the
            // schedule there.
            final Schedule schedule = (Schedule) entries.get(position);

            /*
             * row click
             */
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens AddExpenseActivity for result with request code 10, passing
                    // schedule.endType as "expenseID". The schedule is the one captured when this
                    // row was last bound.
                    Intent _add = new Intent(activityOf(TimelineAdapter.this), AddExpenseActivity.class);

                    Listing listing = schedule.listing;
                    if (listing != null) {
                        // A schedule with a listing passes the listing's externalId as
                        // "propertyID".
                        _add.putExtra("propertyID", listing.externalId);

                        _add.putExtra("expenseID", schedule.endType);
                        activityOf(TimelineAdapter.this).startActivityForResult(_add, 10);
                    } else {
                        // No listing: the schedule belongs to the organisation
                        _add.putExtra("isOrganisationSelected", true);
                        _add.putExtra("expenseID", schedule.endType);
                        activityOf(TimelineAdapter.this).startActivityForResult(_add, 10);
                    }
                }
            });


//------------------------------------------------------------
            String prefix = "";
            // status sign
            if (schedule.paused || schedule.active) {
                // A paused or active schedule gets the paid icon. Active takes precedence and
                // changes the prefix to "Next payment on ", so only a paused, inactive schedule
                // reads "Paid on ".
                status.setImageResource(R.drawable.ic_item_paid);
                prefix = "Paid on ";
                if (schedule.active) {
                    prefix = "Next payment on ";
                }
            } else {
                // Otherwise the schedule is late only if now is strictly after its date. For
                // example, one due yesterday shows the overdue icon and "Late, due on ", and one
                // due tomorrow shows "Due on ".
                Date now = new Date();
                if (now.after(schedule.date)) {
                    status.setImageResource(R.drawable.ic_item_overdue);
                    prefix = "Late, due on ";
                } else {
                    status.setImageResource(R.drawable.ic_item_undated);
                    prefix = "Due on ";
                }
            }
            // A paused schedule shows alternateDate, even when it is also active. All others show
            // date.
            if (schedule.paused) {
                dueDate.setText(prefix + AppUtils.getInstance().dateFormat.format(schedule.alternateDate));
            } else {
                dueDate.setText(prefix + AppUtils.getInstance().dateFormat.format(schedule.date));
            }

            // An empty or single-space frequency falls back to the schedule name. A null frequency
            // throws.
            if(schedule.frequency.length() == 0 || schedule.frequency.equals(" ")) {
                payment.setText(schedule.name);
            } else {
                payment.setText(schedule.frequency);
            }


            // The amount shown is the sum of amount and fee. For example, 100 plus a 5 fee shows
            // 105.
            amount.setText(AppUtils.formatAmount(schedule.amount.add(schedule.fee),false));
            nextDue.setText(schedule.name);
            // Each indicator is set in both branches, because a recycled row keeps the visibility
            // it last had.
            if(schedule.active){
                activeIcon.setVisibility(View.VISIBLE);
            }
            else{
                activeIcon.setVisibility(View.INVISIBLE);
            }
            if (schedule.reminder) {
                reminderImage.setVisibility(View.VISIBLE);
            } else {
                reminderImage.setVisibility(View.INVISIBLE);
            }
            if(schedule.payments != null && schedule.payments.size()>0 ){
                paymentsIcon.setVisibility(View.VISIBLE);
            }
            else{
                paymentsIcon.setVisibility(View.INVISIBLE);
            }

            // The email button appears only for a schedule with a reminder, not active, and with a
            // listing. The click casts the context to MainActivity, so the adapter must be built
            // with that activity.
            if (schedule.reminder && !schedule.active && schedule.listing != null) {
                actionButton.setVisibility(View.VISIBLE);

                // A paused schedule offers a receipt and any other offers an invoice. This matches
                // the "Paid on" and "Due on" wording above.
                if (schedule.paused) {
                    actionButton.setText("Email Receipt");
                } else {
                    actionButton.setText("Email Invoice");
                }

                // The schedule is stored on MainActivity before sendExpenseToTenant() is called.
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((MainActivity) contextOf(TimelineAdapter.this)).selectedExpense = schedule;
                        ((MainActivity) contextOf(TimelineAdapter.this)).sendExpenseToTenant(schedule);
                    }
                });
            } else {
                // Hidden with GONE so a recycled row does not keep a button from an earlier
                // schedule.
                actionButton.setVisibility(View.GONE);
            }

        } else {
            // Section rows only need their title. The cast expects the String stored by
            // addSection.
            TextView section = (TextView) row.findViewById(R.id.sectiontext);
            section.setText((CharSequence) headers.get(position));
        }


        return row;
    }

    // Static accessors used by the click listeners.
    static Activity activityOf(TimelineAdapter timelineAdapter) {
        return timelineAdapter.activity;
    }

    /**
     * The email button's click listener uses this and casts it to MainActivity.
     */
    static Context contextOf(TimelineAdapter timelineAdapter) {
        return timelineAdapter.context;
    }
}
