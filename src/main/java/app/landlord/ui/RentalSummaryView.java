/*
 * Summary row for a Rental: construction inflates view_rental_summary and caches its views in
 * public fields, and bind stores the rental and writes its formatted date, its amount and the
 * mileage unit setting.
 */
package app.landlord.ui;

import app.model.Rental;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsaria.landlordstudio.R;

public class RentalSummaryView extends FrameLayout {
  public TextView dateText;
  public TextView detailText;
  public TextView footerText;
  public ImageView iconView;

  public Rental item;

  public RentalSummaryView(Context context) {
    super(context);
    initViews();
  }

  private void initViews() {
    inflate(getContext(), R.layout.view_rental_summary, this);

    dateText = findViewById(R.id.date_text);
    detailText = findViewById(R.id.detail_text);
    footerText = findViewById(R.id.footer_text);
    iconView = findViewById(R.id.summary_icon);
  }

  public void bind(Rental item) {
    this.item = item;

    dateText.setText(AppUtils.getInstance().dateFormat.format(item.date));
    // The amount's toString is shown as is, with no currency formatting; bind does not set
    // iconView.
    detailText.setText(item.amount.toString());
    footerText.setText(AppSettings.getMileageUnit());
  }
}
