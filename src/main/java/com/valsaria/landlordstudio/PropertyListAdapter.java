/*
 * Fills list rows from an untyped list whose entries are each cast to RentStatusCard, showing
 * title, subtitle, status text, a status icon and an optional badge. Rows are reused through
 * convertView. getItemId returns 0 for every position.
 */
package com.valsaria.landlordstudio;

import app.landlord.ui.AppSettings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class PropertyListAdapter extends BaseAdapter {

    Context context;
    /**
     * Every entry must be a RentStatusCard; getView casts each one and throws ClassCastException
     * on any other type.
     */
    ArrayList items;

    public PropertyListAdapter(Context context, ArrayList items) {

        this.context = context;
        this.items=items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A row is inflated only when no recycled view is given, so every field below is set on
        // each call to clear what the previous item left.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item_property, null);
        }

        TextView title = (TextView) convertView.findViewById(R.id.title);
        TextView body = (TextView) convertView.findViewById(R.id.body);
        TextView statusText = (TextView) convertView.findViewById(R.id.status_text);
        ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
        ImageView badge = (ImageView) convertView.findViewById(R.id.badge);

        title.setText(((RentStatusCard) items.get(position)).title);

        // The title is drawn one size smaller (12 instead of 13) when the app setting to show
        // tenant names is on.
        if(AppSettings.isShowTenantNameOnList()) {
            title.setTextSize(12);
        }
        else{
            title.setTextSize(13);
        }
        body.setText(((RentStatusCard) items.get(position)).subtitle);
        statusText.setText(((RentStatusCard) items.get(position)).statusText);

        icon.setImageResource(((RentStatusCard) items.get(position)).statusIconRes);

        if(((RentStatusCard) items.get(position)).hasBadge) {
            badge.setImageResource(((RentStatusCard) items.get(position)).badgeRes);
            badge.setVisibility(View.VISIBLE);
        }

        else {
            // Set in both branches because a recycled row may still show the previous item's
            // badge. INVISIBLE keeps the badge's space, so row layouts stay aligned.
            badge.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
