/*
 * Backs a checkbox list for choosing properties, with three fixed rows around the Listing items:
 * select all, deselect all, and a last row bound to the account's includeUnassigned flag. Each
 * Listing row's tick is its vacant field. Clicks write straight into the Listing objects and the
 * account from AccountJsonParser.getAccount(), then call notifyDataSetChanged to redraw. Units,
 * recognised by a non-null parent, are labelled with a dash, and multi-unit parents carry a layers
 * icon.
 */
package app.landlord.ui;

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

public class PropertySelectAdapter extends BaseAdapter {

	LayoutInflater inflater;

	List items;

	public PropertySelectAdapter(Context context, List items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	// rows 0 and 1 are select/deselect all, the last row is the expenses entry
	@Override
	public Listing getItem(int position) {
		if(position == 0 || position == 1 || position == getCount()-1) {
			return null;
		}

		// Item rows are shifted by the two header rows: with 4 listings getCount is 7, rows 2 to 5
		// map to indices 0 to 3, and row 6 is the last fixed row.
		return (Listing) items.get(position-2);
	}

	@Override
	public int getCount() {
		return items.size()+3;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final RowHolder rowHolder;

		if(view==null) {
			view = inflater.inflate(R.layout.list_row_share_layers, null);
			rowHolder = new RowHolder(view);
			view.setTag(rowHolder);
		} else {
			rowHolder = (RowHolder) view.getTag();
		}

		// Every branch here and below sets the icon visibility, so a recycled row does not keep
		// the icon of the row it showed before.
		if(position == 0) {
			rowHolder.label.setText("Select All Properties");
			rowHolder.icon.setVisibility(View.GONE);
			setRowChecked(rowHolder, false);
		} else if(position == 1) {
			rowHolder.label.setText("Deselect All Properties");
			rowHolder.icon.setVisibility(View.GONE);
			setRowChecked(rowHolder, false);
		} else if(position == (getCount()-1)) {
			rowHolder.label.setText(AppUtils.getTenantListValue() + " Expenses and Items");
			rowHolder.icon.setVisibility(View.GONE);
			setRowChecked(rowHolder, AccountJsonParser.getAccount().includeUnassigned);
		}

		final Listing item = getItem(position);

		if(item!=null) {
			if(item.parent != null) {
				rowHolder.label.setText("-" + item.areaUnit);
				// INVISIBLE keeps the icon's space in the layout, unlike the GONE used for
				// properties without units.
				rowHolder.icon.setVisibility(View.INVISIBLE);
			} else {
				if(item.multiUnit) {
					rowHolder.icon.setVisibility(View.VISIBLE);
					rowHolder.icon.setImageResource(R.drawable.ic_layers_black_18dp);
				} else {
					rowHolder.icon.setVisibility(View.GONE);
				}
				rowHolder.label.setText(item.addressLine1);
			}
		}

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The fixed rows return early because getItem gives null for them, so the toggle
				// below runs only for Listing rows. Select all and deselect all set every property
				// in the account's propertyList and also set includeUnassigned to the same value.
				if(position == 0) {
					for(Object p : AccountJsonParser.getAccount().propertyList) {
						Listing property = (Listing) p;
						property.vacant = true;
					}
					AccountJsonParser.getAccount().includeUnassigned = true;
					notifyDataSetChanged();
					return;
				} else if(position == 1) {
					for(Object p : AccountJsonParser.getAccount().propertyList) {
						Listing property = (Listing) p;
						property.vacant = false;
					}
					AccountJsonParser.getAccount().includeUnassigned = false;
					notifyDataSetChanged();
					return;
				} else if(position == (getCount()-1)) {
					AccountJsonParser.getAccount().includeUnassigned = !AccountJsonParser.getAccount().includeUnassigned;
					notifyDataSetChanged();
					return;
				}

				item.vacant = !item.vacant;

				// Units take the parent's new value rather than toggling their own, so after the
				// click the parent and all its units agree.
				if(item.multiUnit) {
					for(Object u : item.units) {
						Listing unit = (Listing) u;
						unit.vacant = item.vacant;
					}
				}

				notifyDataSetChanged();
			}
		});

		if(item!=null) {
			setRowChecked(rowHolder, item.vacant);
		}

		return view;
	}

	private void setRowChecked(RowHolder rowHolder, boolean checked) {
		rowHolder.checkBox.setChecked(checked);
	}

	private static class RowHolder {

		View rowView;
		TextView label;
		CheckBox checkBox;
		ImageView icon;

		RowHolder(final View parentView) {
			this.rowView = parentView;
			label = (TextView) parentView.findViewById(R.id.listValue);
			checkBox = (CheckBox) parentView.findViewById(R.id.checkBox2);
			icon = (ImageView) parentView.findViewById(R.id.icon);
		}
	}

}
