/*
 * Dashboard card for one Listing: the constructor inflates the layout and caches its three text
 * views, and bindProperty stores the listing and fills the title, due-date and amount text,
 * choosing wording and colour from the unitType code.
 */
package app.landlord.ui;

import app.model.Listing;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valsaria.landlordstudio.R;

public class PropertyStatusView extends FrameLayout {
  private TextView titleView;
  private TextView amountView;
  private TextView dueView;

  public Listing property;

  public PropertyStatusView(Context context) {
    super(context);
    initViews();
  }

  private void initViews() {
    inflate(getContext(), R.layout.view_dashboard_status, this);
    titleView = findViewById(R.id.title);
    amountView = findViewById(R.id.amount_view);
    dueView = findViewById(R.id.due_view);
  }

  public void bindProperty(Listing item) {
    this.property = item;
    titleView.setText(item.areaUnit);
    // unitType is compared as a string code. Values other than 2, 3, 4 and 5 leave the due and
    // amount text and colours as they were, which matters if the view is bound again.
    if (item.unitType.equalsIgnoreCase("2")) {
      // Code 2 shows an Untenanted label and clears the amount.
      dueView.setText("Untenanted");
      dueView.setTextColor(getResources().getColor(R.color.status_due));
      amountView.setTextColor(getResources().getColor(R.color.status_due));
      amountView.setText("");
    } else if (item.unitType.equalsIgnoreCase("5")) {
      // Code 5 formats startDate with no null branch, so it expects a date to be present.
      dueView.setText("Next Due Date: " + AppUtils.getInstance().dateFormat.format(property.startDate));
      dueView.setTextColor(getResources().getColor(R.color.status_due));
      amountView.setText("Rent Due Amount: " + AppUtils.formatCurrency(property.rent, false));
      amountView.setTextColor(getResources().getColor(R.color.status_due));
    } else if (item.unitType.equalsIgnoreCase("3")) {
      if (property.startDate != null) {
        dueView.setText("Next Due Date: " + AppUtils.getInstance().dateFormat.format(property.startDate));
      } else {
        dueView.setText("Next Due Date: ");
      }
      // Code 3 uses a fixed orange, rgb(255, 129, 4), rather than a colour resource; with no date
      // the label ends after the colon.
      dueView.setTextColor(Color.rgb(255, 129, 4));
      amountView.setText("Rent Due Amount: " + AppUtils.formatCurrency(property.rent, false));
      amountView.setTextColor(Color.rgb(255, 129, 4));
    } else if (item.unitType.equalsIgnoreCase("4")) {
      if (property.startDate != null) {
        dueView.setText("Next Due Date: " + AppUtils.getInstance().dateFormat.format(property.startDate));
      } else {
        // Code 4 uses the status_ok colour and, with no date, says no rent is due.
        dueView.setText("Next Due Date: No rent due");
      }
      dueView.setTextColor(getResources().getColor(R.color.status_ok));
      amountView.setText("Rent Due Amount: " + AppUtils.formatCurrency(property.rent, false));
      amountView.setTextColor(getResources().getColor(R.color.status_ok));
    }
  }
}
