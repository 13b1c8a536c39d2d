package com.valsaria.landlordstudio;

/** One row of the sidebar's property list (PropertyListAdapter): the property, where it is and its rent status. */
public class RentStatusCard {
    public String title;
    public String subtitle;
    public String statusText;
    public int statusIconRes;
    public boolean hasBadge;
    public int badgeRes;
}
