/*
 * Checklist adapter for choosing which properties are active. The listings are framed by two
 * header rows (select all, deselect all) and one trailing portfolio row. getItem maps positions to
 * listings, getView fills each row and sets its checkbox from the matching Booking's active flag,
 * and each row's click handler flips active flags on the shared account's bookings and then calls
 * notifyDataSetChanged so every checkbox is redrawn from those flags.
 */
package app.landlord.ui;

import app.model.Booking;
import app.model.Listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsaria.landlordstudio.R;

import java.util.List;

public class TenancyListAdapter extends BaseAdapter {
  LayoutInflater inflater;
  List items;

  public TenancyListAdapter(Context context, List items) {
    inflater = LayoutInflater.from(context);
    this.items = items;
  }

  @Override
  public Listing getItem(int i) {
    // Positions 0, 1 and the last are control rows with no listing; the rest shift by 2. With 3
    // listings the count is 6: positions 2 to 4 map to items 0 to 2 and position 5 is the
    // portfolio row.
    if (i == 0 || i == 1 || i == getCount() - 1 ) {
      return null;
    }
    return (Listing) items.get(i - 2);
  }

  @Override
  public long getItemId(int i) {
    // Every row reports the same id, 0.
    return 0;
  }

  @Override
  public int getCount() {
    // Adds the two header rows and the trailing portfolio row, so an empty list still yields 3
    // rows.
    return items.size() + 3 ;
  }

  @Override
  public View getView(final int position, View view, ViewGroup viewGroup) {
    ViewHolder holder;
    // Rows are recycled through a ViewHolder kept in the view tag, so each field set below must be
    // set again for every position.
    if (view == null) {
      view = inflater.inflate(R.layout.listing_selection_item, null);
      holder = new ViewHolder(view);
      view.setTag(holder);
    } else {
      holder = (ViewHolder) view.getTag();
    }

    if (position == 0) {
      // select all
      holder.titleView.setText("Select All Properties");
      holder.iconView.setVisibility(View.GONE);
      // Header rows always show unchecked because they are actions rather than states.
      holder.checkBox.setChecked(false);
    } else if (position == 1) {
      // deselect all
      holder.titleView.setText("Deselect All Properties");
      holder.iconView.setVisibility(View.GONE);
      holder.checkBox.setChecked(false);
    } else if (position == getCount() - 1) {
      // expenses and items
      holder.titleView.setText(AppUtils.getPortfolioName() + " Expenses and Items");
      holder.iconView.setVisibility(View.GONE);
      // The portfolio row's check mirrors the portfolio booking's active flag.
      setItemChecked(holder, AccountJsonParser.getAccount().getPortfolioBooking().active);
    }

    // Null for the three control rows, which skips the listing branch and the final checkbox
    // update.
    final Listing listing = getItem(position);

    if (listing != null) {
      // A listing with a parent is a unit, drawn with a leading dash and an INVISIBLE icon that
      // keeps its space.
      if (listing.parent != null) {
        // unit
        holder.titleView.setText("-" + listing.areaUnit);
        holder.iconView.setVisibility(View.INVISIBLE);
      } else {
        // property
        if (listing.multiUnit) {
          holder.iconView.setVisibility(View.VISIBLE);
          holder.iconView.setImageResource(R.drawable.ic_property_wt);
        } else {
          holder.iconView.setVisibility(View.GONE);
        }

        holder.titleView.setText(listing.addressLine1);
      }
    }

    // A new listener is attached on every bind, capturing this position and listing, so a recycled
    // view does not keep the previous row's handler.
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Select all and deselect all set active on every booking in the account, not only
            // those shown.
            if (position == 0) {
              // select all
              for (Object booking : AccountJsonParser.getAccount().bookings) {
                ((Booking) booking).active = true;
              }
              notifyDataSetChanged();
            } else if (position == 1) {
              // deselect all
              for (Object booking : AccountJsonParser.getAccount().bookings) ((Booking) booking).active = false;
              notifyDataSetChanged();
            } else if (position == getCount() - 1) {
              AccountJsonParser.getAccount().getPortfolioBooking().active =
                      !AccountJsonParser.getAccount().getPortfolioBooking().active;
              notifyDataSetChanged();
            } else {
              // findBooking is called twice, so the toggle relies on it returning the same Booking
              // both times.
              listing.findBooking().active = !listing.findBooking().active;
              // give all units the same state as the property
              if (listing.multiUnit) {
                // For a multi-unit property each unit's booking copies the property's new state,
                // so the property and its units switch together.
                for (Object unit : listing.units) {
                  ((Listing) unit).findBooking().active = listing.findBooking().active;
                }
              }

              notifyDataSetChanged();
            }
          }
        });

    if (listing != null) {
      // Listing rows take their check from their booking here; control rows were set above.
      setItemChecked(holder, listing.findBooking().active);
    }

    return view;
  }

  private void setItemChecked(ViewHolder holder, boolean checked) {
    holder.checkBox.setChecked(checked);
  }

  private static class ViewHolder {
    View rowView;
    TextView titleView;
    CheckBox checkBox;
    ImageView iconView;

    ViewHolder(View view) {
      this.rowView = view;
      this.titleView = (TextView) view.findViewById(R.id.text);
      this.checkBox = view.findViewById(R.id.check);
      this.iconView = view.findViewById(R.id.icon);
    }
  }
}
