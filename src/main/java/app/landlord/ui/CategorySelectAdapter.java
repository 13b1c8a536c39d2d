/*
 * Backs a checkbox list of payment and expense categories with two header rows, whose positions
 * depend on the payment category count in AccountJsonParser.getAccount(). getView fills a recycled
 * row through CategoryRowHolder and attaches a click listener. That listener changes the hidden
 * flag on Option objects in place, then calls notifyDataSetChanged so the visible rows are redrawn
 * from those flags. The tick shown on a row comes from the model, not from state kept in the view.
 */
package app.landlord.ui;

import app.model.AlphaOption;
import app.model.LabelOption;
import app.model.Option;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valsaria.landlordstudio.R;

import java.util.List;

/**
 * Row 0 is the payment header, then the payment categories, then the expense header, then the
 * expense categories. Rows tick the edit flag hidden, which the dashboard's filter request sends.
 */
public class CategorySelectAdapter extends BaseAdapter {

	LayoutInflater inflater;
	/**
	 * Raw list read by position, so its indices are the adapter positions including the header
	 * rows; every element must be an Option, since getItem casts it.
	 */
	List items;

	public CategorySelectAdapter(Context context, List items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public Option getItem(int position) {
		return (Option) items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so positions are the only way to tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final CategoryRowHolder rowHolder;

		// A row is inflated only when no recycled view is passed; the holder kept in the tag lets
		// later calls skip the findViewById lookups.
		if(view==null) {
			view = inflater.inflate(R.layout.list_row_category, null);
			rowHolder = new CategoryRowHolder(view);
			view.setTag(rowHolder);
		} else {
			rowHolder = (CategoryRowHolder) view.getTag();
		}

		// Header rows are row 0 and the row just after the payment categories; with 3 payment
		// categories the expense header is row 3 + 1 = 4. Their label is set here, but if getItem
		// returns a non-null Option for that position, its name and flag below replace it.
		if(position == 0) {
			rowHolder.label.setText("Select All Payment Categories");
			setRowChecked(rowHolder, false);
		} else if(position == (AccountJsonParser.getAccount().paymentCategories.size()+1)) {
			rowHolder.label.setText("Select All Expense Categories");
			setRowChecked(rowHolder, false);
		}

		final Option item = getItem(position);
		if(item!=null) {
			rowHolder.label.setText(item.name);
			setRowChecked(rowHolder, item.hidden);
		}

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Row 0 only ever sets the flag to true, so clicking it again does not clear it;
				// other rows flip the flag of their own Option.
				if(position == 0) {
					for(Object p : AccountJsonParser.getAccount().paymentCategories) {
						LabelOption payment = (LabelOption) p;
						payment.hidden = true;
					}
				} else if(position == (AccountJsonParser.getAccount().paymentCategories.size()+1)) {
					for(Object p : AccountJsonParser.getAccount().tenants) {
						AlphaOption payment = (AlphaOption) p;
						payment.hidden = true;
					}
				} else {
					item.hidden = !item.hidden;
				}
				// Redraws all rows so the checkboxes match the flags just changed, including the
				// many rows a header click touches.
				notifyDataSetChanged();
			}
		});

		if(item!=null) {
			setRowChecked(rowHolder, item.hidden);
		}

		return view;
	}

	private void setRowChecked(CategoryRowHolder rowHolder, boolean checked) {
		rowHolder.checkBox.setChecked(checked);
	}

	private static class CategoryRowHolder {

		View rowView;
		TextView label;
		CheckBox checkBox;

		CategoryRowHolder(final View parentView) {
			this.rowView = parentView;
			label = (TextView) parentView.findViewById(R.id.categoryValue);
			checkBox = (CheckBox) parentView.findViewById(R.id.checkBox);
		}
	}

}
