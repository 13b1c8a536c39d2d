/*
 * List adapter over Listing objects that a search field filters through onValueSelected, with an
 * optional summary row at the end. Filtering switches filteredItems between the full list and a
 * fresh list of matches. notifyDataSetChanged then makes the list call getCount, getItem and
 * getView again. A matching child listing brings its parent in, so a matching unit is never listed
 * without its parent. mapValue turns a visible position back into an index in the unfiltered list
 * for the selection caller.
 */
package com.valsaria.landlordstudio;

import app.landlord.ui.AppUtils;
import app.landlord.ui.SelectionCallback;
import app.model.Listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Display a list of items in a list, implementing filtering functionality
 */
public class ItemListAdapter extends BaseAdapter implements SelectionCallback {
    LayoutInflater inflater;
    /**
     * items is the full list and must hold only Listing objects, since every access casts.
     * filteredItems points to the same list until a non-empty filter builds a new one.
     */
    List items, filteredItems;

    /**
     * showSummaryRow turns on the extra last row, and summaryRowVisible hides it while a filter
     * does not match its label. useName chooses the full address over shortAddress.
     */
    Boolean showSummaryRow = false, summaryRowVisible = true, useName = true;

    public ItemListAdapter(Context context, List items, Boolean showSummaryRow) {
        inflater = LayoutInflater.from(context);

        this.items = items;
        this.filteredItems = items;
        this.showSummaryRow = showSummaryRow;
    }

    @Override
    public void onValueSelected(String value) {
        // value must not be null. An empty value restores the full list and the summary row.
        if (value.isEmpty()) {
            //set back to original
            this.filteredItems = this.items;
            this.summaryRowVisible = true;
        } else {
            //apply the criteria
            this.summaryRowVisible = false;
            this.filteredItems = new ArrayList();

            for (int i = 0; i < items.size(); i++) {
                final Listing listing = (Listing) items.get(i);

                // Child listings match on areaUnit. For example, filter "2b" matches a unit with
                // areaUnit "Unit 2B". The unit's parent is added first, unless it is already
                // present, and then the unit.
                if (listing.parent != null) {
                    if (StringUtils.containsIgnoreCase(listing.areaUnit, value)) {
                        if (!filteredItems.contains(listing.parent))
                            filteredItems.add(listing.parent);
                        this.filteredItems.add(listing);
                    }
                } else if (useName) {
                    // Top-level listings are checked for duplicates because a matching child seen
                    // earlier may already have added them as its parent.
                    if (StringUtils.containsIgnoreCase(listing.address, value) && !filteredItems.contains(listing))
                        this.filteredItems.add(listing);
                } else {
                    if (StringUtils.containsIgnoreCase(listing.shortAddress(), value) && !filteredItems.contains(listing))
                        this.filteredItems.add(listing);
                }
            }

            // The summary row stays visible when its own label matches, for example with the
            // filter "expenses".
            if (StringUtils.containsIgnoreCase(AppUtils.getEntityLabel() + " Expenses and Items", value))
                this.summaryRowVisible = true;
        }

        this.notifyDataSetChanged();
    }

    @Override
    public int mapValue(int i) {
        // Positions past the filtered list, meaning the summary row, map to items.size(), one past
        // the last real index.
        if (i >= this.filteredItems.size())
            return this.items.size();

        final Listing property = (Listing) this.filteredItems.get(i);
        return this.items.indexOf(property);
    }

    @Override
    public Listing getItem(int position) {
        // The summary row has no Listing, so this returns null, and callers must handle that.
        if (showSummaryRow && summaryRowVisible && position == getCount() - 1)
            return null;
        else
            return (Listing) this.filteredItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are not used; every row reports 0.
        return 0;
    }

    @Override
    public int getCount() {
        if (showSummaryRow && summaryRowVisible)
            return filteredItems.size() + 1;
        else
            return filteredItems.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // Rows are recycled. A new view gets a ViewHolder stored in its tag, and a recycled view
        // reuses that holder. Every branch below must therefore set the title and the icon
        // visibility.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.common_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        // For the summary row, getItem returns null, so the block below leaves this label in
        // place.
        if (showSummaryRow && summaryRowVisible && position == getCount() - 1) {
            viewHolder.titleView.setText(AppUtils.getEntityLabel() + " Expenses and Items");
            viewHolder.iconView.setVisibility(View.GONE);
        }

        final Listing listing = getItem(position);
        if (listing != null) {
            // Units show only their areaUnit. INVISIBLE keeps the icon's space, unlike the GONE
            // used for single-unit rows.
            if (listing.parent != null) {
                viewHolder.titleView.setText(listing.areaUnit);
                viewHolder.iconView.setVisibility(View.INVISIBLE);
            } else {
                if (listing.multiUnit) {
                    viewHolder.iconView.setVisibility(View.VISIBLE);
                    viewHolder.iconView.setImageResource(R.drawable.multi_unit);
                } else
                    viewHolder.iconView.setVisibility(View.GONE);

                if (useName)
                    viewHolder.titleView.setText(listing.address);
                else
                    viewHolder.titleView.setText(listing.shortAddress());
            }
        }

        return convertView;
    }

    private static class ViewHolder {
        View rootView;
        TextView titleView;
        ImageView iconView;

        ViewHolder(View view) {
            this.rootView = view;
            this.titleView = (TextView) view.findViewById(R.id.text);
            this.iconView = (ImageView) view.findViewById(R.id.icon);
        }
    }
}
