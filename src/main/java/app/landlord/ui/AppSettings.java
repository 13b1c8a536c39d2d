/*
 * Answers the UI's questions about account flags, values and pick lists. Most flags and values
 * come from a linear scan of LandlordApp.dataStore.leases: a boolean is true when the matching
 * row's value equals "1" (or "2" for property ordering), and most missing rows yield a fixed
 * default. Expense category, payment category and tag names are copied out of list fields of
 * AccountJsonParser.getAccount() into a new list on each call. The currency, recurrence and
 * time-zone pick lists are rebuilt on every call. The two time-zone lists are parallel and are
 * joined by index to convert between an id and its display text.
 */
package app.landlord.ui;

import app.model.AlphaOption;
import app.model.LabelOption;
import app.model.Reference;
import app.model.Tag;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Reads app settings stored as Reference rows, where street holds the key and postcode holds the
 * value. Keys compare case-sensitively against LandlordApp.dataStore.leases, except in findSetting,
 * and the first row with a matching key decides unless a method says otherwise.
 */
public abstract class AppSettings {

    /**
     * These labels are public and not final, so code elsewhere can reassign them, and later
     * readers of these fields see the new text.
     */
    public static String capexOnlyLabel = "Capital Expenses Only";
    public static String excludeCapexLabel = "Exclude Capital Expenses";
    public static String includeCapexLabel = "Include Capital Expenses";
    public static String includePayableLabel = "Include Payable by Tenant";

    // The report's capital-expense choices are the labels above; "Other" is the category of
    // expenses without one.
    public static String capitalExpenseOptionOnly = capexOnlyLabel;
    /**
     * Static initializers run once, in textual order, so each option field keeps the label's value
     * from class load; reassigning capexOnlyLabel or its siblings afterwards leaves these fields
     * unchanged.
     */
    public static String capitalExpenseOptionInclude = includeCapexLabel;
    public static String capitalExpenseOptionDefault = excludeCapexLabel;
    public static String otherExpenseCategory = "Other";

    /** The onboarding steps can be skipped. */
    public static boolean isSkipEnabled() {
        return true;
    }

    /** Onboarding asks US accounts for their property's features. */
    public static boolean propertyFeaturesEnabled() {
        return true;
    }

    /**
     * Builds a new mutable list on each call, so a caller may sort or edit its copy. Entries are
     * kept as written, repeats included, and "$" comes first, matching the fallback of
     * getCurrencySymbol.
     */
    public static ArrayList getCurrencySymbols() {
        return new ArrayList(Arrays.asList("$", "£", "€", "¥", "R", "₹", "лв", "AED", "د.إ", "SR", "TSh", "$b", "$U", "₴", "¢", "₡", "₦", "₨", "₩", "₪", "₫", "฿", "B/.", "BD", "Bs", "BZ$", "C$", "CHF", "D", "ƒ", "Ft", "Gs", "J$", "Kč", "KM", "kn", "KSh", "kr", "L", "Le", "lei", "Lek", "MT", "OMR", "P", "p.", "Q", "R$", "RD$", "RM", "Rp", "S", "S/.", "T$", "TT$", "UGX", "VT", "Z$", "zł", "ден", "Дин.", "лв", "ман", "руб", "ل.ل."));
    }

    public static String getCurrencySymbol() {
        // Unlike the flag readers, a CurrencySymbol row with a null value is skipped rather than
        // ending the search, so a later row with a value still wins; when no such row has a value
        // the result is "$".
        Iterator iterator = LandlordApp.dataStore.leases.iterator();
        while (iterator.hasNext()) {
            Reference reference = (Reference) iterator.next();
            if (reference.street.equals("CurrencySymbol") && reference.postcode != null)
                return reference.postcode;
        }
        return "$";
    }

    /**
     * Returns the expense category names in their stored order, as a new list on each call. An account
     * with no options gives an empty list.
     */
    public static ArrayList<String> getExpenseCategoryNames() {
        ArrayList<String> arrayList = new ArrayList<String>();
        // Each element of the account's tenants list is cast to AlphaOption, so an element of any
        // other type throws ClassCastException.
        Iterator iterator = AccountJsonParser.getAccount().tenants.iterator();
        while (iterator.hasNext()) {
            arrayList.add(((AlphaOption) iterator.next()).name);
        }
        return arrayList;
    }

    public static String getMileageUnit() {
        Iterator iterator = LandlordApp.dataStore.leases.iterator();
        while (iterator.hasNext()) {
            Reference reference = (Reference) iterator.next();
            // This scan does not stop at the first MileageUnit row: it returns Kilometers if any
            // such row holds "2", case ignored, and Miles otherwise, including when no row exists.
            // Every MileageUnit row it reaches must have a non-null value, since equalsIgnoreCase
            // is called on it.
            if (reference.street.equals("MileageUnit") && reference.postcode.equalsIgnoreCase("2"))
                return "Kilometers";
        }
        return "Miles";
    }

    public static boolean isPartialPaymentAllowed() {
        Iterator iterator = LandlordApp.dataStore.leases.iterator();
        while (iterator.hasNext()) {
            Reference reference = (Reference) iterator.next();
            // The first IsPartialPaymentAllowed row decides even when its value is not "1": the
            // answer is then false without looking further. That row's value must be non-null.
            if (reference.street.equals("IsPartialPaymentAllowed"))
                return reference.postcode.equalsIgnoreCase("1");
        }
        return false;
    }

    public static ArrayList<String> getCategoryNames() {
        ArrayList<String> arrayList = new ArrayList<String>();
        // Reads paymentCategories, not the tenants list used for expense categories, and casts
        // each element to LabelOption.
        Iterator iterator = AccountJsonParser.getAccount().paymentCategories.iterator();
        while (iterator.hasNext()) {
            arrayList.add(((LabelOption) iterator.next()).name);
        }
        return arrayList;
    }

    /** The expense category names as a new typed list, for the report's category picker. */
    public static ArrayList<String> getExpenseCategoriesString() {
        return new ArrayList<String>(getExpenseCategoryNames());
    }

    /**
     * Rebuilt on each call as a mutable list of eleven entries, with "None" first.
     */
    public static ArrayList getRecurrenceOptions() {
        return new ArrayList(
                Arrays.asList("None", "Weekly", "Every 2 weeks", "Every 4 weeks", "Monthly", "Every 2 months", "Every 3 months", "Every 6 months", "Every 12 months", "Every 18 months", "Every 24 months"));
    }

    public static ArrayList<String> getTagNames() {
        ArrayList<String> arrayList = new ArrayList<String>();
        // Names come from the account's documents list, with each element cast to Tag.
        Iterator iterator = AccountJsonParser.getAccount().documents.iterator();
        while (iterator.hasNext()) {
            arrayList.add(((Tag) iterator.next()).name);
        }
        return arrayList;
    }

    public static Reference findSetting(String settingName) {
        // Searches AccountJsonParser.getAccount().leases rather than LandlordApp.dataStore.leases,
        // and matches the key ignoring case, so "taxrate" finds a row keyed "TaxRate". Returns
        // null when no row matches.
        for (Reference reference : AccountJsonParser.getAccount().leases) {
            if (reference.street.equalsIgnoreCase(settingName)) {
                return reference;
            }
        }
        return null;
    }

    public static Reference findSettingByName(String name) {
        for (Reference reference : LandlordApp.dataStore.leases) {
            // Matches on the town field, not street, with exact case, and returns the first such
            // row or null. Every row checked before a match must have a non-null town, or equals
            // throws.
            if (reference.town.equals(name)) {
                return reference;
            }
        }
        return null;
    }

    public static boolean isShowTenantNameOnList() {
        Iterator iterator = LandlordApp.dataStore.leases.iterator();
        while (iterator.hasNext()) {
            Reference reference = (Reference) iterator.next();
            // Same first-row rule as the other flags: the value "1" gives true, and any other
            // value gives false.
            if (reference.street.equals("ShowTenantNameOnList"))
                return reference.postcode.equalsIgnoreCase("1");
        }
        return false;
    }

    public static BigDecimal getTaxRate() {
        // Needs a TaxRate row in the account's leases whose value BigDecimal can parse, such as
        // "8.25". Without that row, findSetting returns null and reading postcode throws; text
        // like "8%" makes the constructor throw NumberFormatException.
        return new BigDecimal(findSetting("TaxRate").postcode);
    }

    public static boolean isTenantMaintenanceRequestEnabled() {
        Iterator iterator = LandlordApp.dataStore.leases.iterator();
        while (iterator.hasNext()) {
            Reference reference = (Reference) iterator.next();
            // The first EnableTenantMaintenanceRequest row decides; its value must be non-null.
            if (reference.street.equals("EnableTenantMaintenanceRequest"))
                return reference.postcode.equalsIgnoreCase("1");
        }
        return false;
    }

    public static ArrayList getTimeZoneDisplayNames() {
        // Display texts are parallel to getTimeZoneIds by position: entry i here names entry i
        // there. Both lists must keep the same length and order whenever an entry is added or
        // removed.
        return new ArrayList(Arrays.asList("(UTC-12:00) International Date Line West", "(UTC-11:00) Coordinated Universal Time-11", "(UTC-10:00) Aleutian Islands", "(UTC-10:00) Hawaii", "(UTC-09:30) Marquesas Islands", "(UTC-09:00) Alaska", "(UTC-09:00) Coordinated Universal Time-09", "(UTC-08:00) Baja California", "(UTC-08:00) Coordinated Universal Time-08", "(UTC-08:00) Pacific Time (US & Canada)", "(UTC-07:00) Arizona", "(UTC-07:00) Chihuahua, La Paz, Mazatlan", "(UTC-07:00) Mountain Time (US & Canada)", "(UTC-06:00) Central America", "(UTC-06:00) Central Time (US & Canada)", "(UTC-06:00) Easter Island", "(UTC-06:00) Guadalajara, Mexico City, Monterrey", "(UTC-06:00) Saskatchewan", "(UTC-05:00) Bogota, Lima, Quito, Rio Branco", "(UTC-05:00) Chetumal", "(UTC-05:00) Eastern Time (US & Canada)", "(UTC-05:00) Haiti", "(UTC-05:00) Havana", "(UTC-05:00) Indiana (East)", "(UTC-04:00) Asuncion", "(UTC-04:00) Atlantic Time (Canada)", "(UTC-04:00) Caracas", "(UTC-04:00) Cuiaba", "(UTC-04:00) Georgetown, La Paz, Manaus, San Juan", "(UTC-04:00) Santiago", "(UTC-04:00) Turks and Caicos", "(UTC-03:30) Newfoundland", "(UTC-03:00) Araguaina", "(UTC-03:00) Brasilia", "(UTC-03:00) Cayenne, Fortaleza", "(UTC-03:00) City of Buenos Aires", "(UTC-03:00) Greenland", "(UTC-03:00) Montevideo", "(UTC-03:00) Saint Pierre and Miquelon", "(UTC-03:00) Salvador", "(UTC-02:00) Coordinated Universal Time-02", "(UTC-02:00) Mid-Atlantic - Old", "(UTC-01:00) Azores", "(UTC-01:00) Cabo Verde Is.", "(UTC) Coordinated Universal Time", "(UTC+00:00) Casablanca", "(UTC+00:00) Dublin, Edinburgh, Lisbon, London", "(UTC+00:00) Monrovia, Reykjavik", "(UTC+01:00) Amsterdam, Berlin, Bern, Rome, Stockholm, Vienna", "(UTC+01:00) Belgrade, Bratislava, Budapest, Ljubljana, Prague", "(UTC+01:00) Brussels, Copenhagen, Madrid, Paris", "(UTC+01:00) Sarajevo, Skopje, Warsaw, Zagreb", "(UTC+01:00) West Central Africa", "(UTC+01:00) Windhoek", "(UTC+02:00) Amman", "(UTC+02:00) Athens, Bucharest", "(UTC+02:00) Beirut", "(UTC+02:00) Cairo", "(UTC+02:00) Chisinau", "(UTC+02:00) Damascus", "(UTC+02:00) Gaza, Hebron", "(UTC+02:00) Harare, Pretoria", "(UTC+02:00) Helsinki, Kyiv, Riga, Sofia, Tallinn, Vilnius", "(UTC+02:00) Jerusalem", "(UTC+02:00) Kaliningrad", "(UTC+02:00) Tripoli", "(UTC+03:00) Baghdad", "(UTC+03:00) Istanbul", "(UTC+03:00) Kuwait, Riyadh", "(UTC+03:00) Minsk", "(UTC+03:00) Moscow, St. Petersburg, Volgograd", "(UTC+03:00) Nairobi", "(UTC+03:30) Tehran", "(UTC+04:00) Abu Dhabi, Muscat", "(UTC+04:00) Astrakhan, Ulyanovsk", "(UTC+04:00) Baku", "(UTC+04:00) Izhevsk, Samara", "(UTC+04:00) Port Louis", "(UTC+04:00) Tbilisi", "(UTC+04:00) Yerevan", "(UTC+04:30) Kabul", "(UTC+05:00) Ashgabat, Tashkent", "(UTC+05:00) Ekaterinburg", "(UTC+05:00) Islamabad, Karachi", "(UTC+05:30) Chennai, Kolkata, Mumbai, New Delhi", "(UTC+05:30) Sri Jayawardenepura", "(UTC+05:45) Kathmandu", "(UTC+06:00) Astana", "(UTC+06:00) Dhaka", "(UTC+06:00) Omsk", "(UTC+06:30) Yangon (Rangoon)", "(UTC+07:00) Bangkok, Hanoi, Jakarta", "(UTC+07:00) Barnaul, Gorno-Altaysk", "(UTC+07:00) Hovd", "(UTC+07:00) Krasnoyarsk", "(UTC+07:00) Novosibirsk", "(UTC+07:00) Tomsk", "(UTC+08:00) Beijing, Chongqing, Hong Kong, Urumqi", "(UTC+08:00) Irkutsk", "(UTC+08:00) Kuala Lumpur, Singapore", "(UTC+08:00) Perth", "(UTC+08:00) Taipei", "(UTC+08:00) Ulaanbaatar", "(UTC+08:30) Pyongyang", "(UTC+08:45) Eucla", "(UTC+09:00) Chita", "(UTC+09:00) Osaka, Sapporo, Tokyo", "(UTC+09:00) Seoul", "(UTC+09:00) Yakutsk", "(UTC+09:30) Adelaide", "(UTC+09:30) Darwin", "(UTC+10:00) Brisbane", "(UTC+10:00) Canberra, Melbourne, Sydney", "(UTC+10:00) Guam, Port Moresby", "(UTC+10:00) Hobart", "(UTC+10:00) Vladivostok", "(UTC+10:30) Lord Howe Island", "(UTC+11:00) Bougainville Island", "(UTC+11:00) Chokurdakh", "(UTC+11:00) Magadan", "(UTC+11:00) Norfolk Island", "(UTC+11:00) Sakhalin", "(UTC+11:00) Solomon Is., New Caledonia", "(UTC+12:00) Anadyr, Petropavlovsk-Kamchatsky", "(UTC+12:00) Auckland, Wellington", "(UTC+12:00) Coordinated Universal Time+12", "(UTC+12:00) Fiji", "(UTC+12:00) Petropavlovsk-Kamchatsky - Old", "(UTC+12:45) Chatham Islands", "(UTC+13:00) Nuku'alofa", "(UTC+13:00) Samoa", "(UTC+14:00) Kiritimati Island"));
    }

    public static ArrayList getTimeZoneIds() {
        return new ArrayList(Arrays.asList("Dateline Standard Time", "UTC-11", "Aleutian Standard Time", "Hawaiian Standard Time", "Marquesas Standard Time", "Alaskan Standard Time", "UTC-09", "Pacific Standard Time (Mexico)", "UTC-08", "Pacific Standard Time", "US Mountain Standard Time", "Mountain Standard Time (Mexico)", "Mountain Standard Time", "Central America Standard Time", "Central Standard Time", "Easter Island Standard Time", "Central Standard Time (Mexico)", "Canada Central Standard Time", "SA Pacific Standard Time", "Eastern Standard Time (Mexico)", "Eastern Standard Time", "Haiti Standard Time", "Cuba Standard Time", "US Eastern Standard Time", "Paraguay Standard Time", "Atlantic Standard Time", "Venezuela Standard Time", "Central Brazilian Standard Time", "SA Western Standard Time", "Pacific SA Standard Time", "Turks And Caicos Standard Time", "Newfoundland Standard Time", "Tocantins Standard Time", "E. South America Standard Time", "SA Eastern Standard Time", "Argentina Standard Time", "Greenland Standard Time", "Montevideo Standard Time", "Saint Pierre Standard Time", "Bahia Standard Time", "UTC-02", "Mid-Atlantic Standard Time", "Azores Standard Time", "Cape Verde Standard Time", "UTC", "Morocco Standard Time", "GMT Standard Time", "Greenwich Standard Time", "W. Europe Standard Time", "Central Europe Standard Time", "Romance Standard Time", "Central European Standard Time", "W. Central Africa Standard Time", "Namibia Standard Time", "Jordan Standard Time", "GTB Standard Time", "Middle East Standard Time", "Egypt Standard Time", "E. Europe Standard Time", "Syria Standard Time", "West Bank Standard Time", "South Africa Standard Time", "FLE Standard Time", "Israel Standard Time", "Kaliningrad Standard Time", "Libya Standard Time", "Arabic Standard Time", "Turkey Standard Time", "Arab Standard Time", "Belarus Standard Time", "Russian Standard Time", "E. Africa Standard Time", "Iran Standard Time", "Arabian Standard Time", "Astrakhan Standard Time", "Azerbaijan Standard Time", "Russia Time Zone 3", "Mauritius Standard Time", "Georgian Standard Time", "Caucasus Standard Time", "Afghanistan Standard Time", "West Asia Standard Time", "Ekaterinburg Standard Time", "Pakistan Standard Time", "India Standard Time", "Sri Lanka Standard Time", "Nepal Standard Time", "Central Asia Standard Time", "Bangladesh Standard Time", "Omsk Standard Time", "Myanmar Standard Time", "SE Asia Standard Time", "Altai Standard Time", "W. Mongolia Standard Time", "North Asia Standard Time", "N. Central Asia Standard Time", "Tomsk Standard Time", "China Standard Time", "North Asia East Standard Time", "Singapore Standard Time", "W. Australia Standard Time", "Taipei Standard Time", "Ulaanbaatar Standard Time", "North Korea Standard Time", "Aus Central W. Standard Time", "Transbaikal Standard Time", "Tokyo Standard Time", "Korea Standard Time", "Yakutsk Standard Time", "Cen. Australia Standard Time", "AUS Central Standard Time", "E. Australia Standard Time", "AUS Eastern Standard Time", "West Pacific Standard Time", "Tasmania Standard Time", "Vladivostok Standard Time", "Lord Howe Standard Time", "Bougainville Standard Time", "Russia Time Zone 10", "Magadan Standard Time", "Norfolk Standard Time", "Sakhalin Standard Time", "Central Pacific Standard Time", "Russia Time Zone 11", "New Zealand Standard Time", "UTC+12", "Fiji Standard Time", "Kamchatka Standard Time", "Chatham Islands Standard Time", "Tonga Standard Time", "Samoa Standard Time", "Line Islands Standard Time"));
    }

    public static String getTimeZoneDisplayName(String str) {
        // Joins the two lists by index: "Hawaiian Standard Time" is at index 3 of the ids, and
        // index 3 of the display names is "(UTC-10:00) Hawaii". An unknown id gives indexOf -1,
        // and get(-1) throws IndexOutOfBoundsException. Both lists are rebuilt on every call.
        return (String) getTimeZoneDisplayNames().get(getTimeZoneIds().indexOf(str));
    }

    public static String getTimeZoneIdForDisplay(String str) {
        // The reverse of getTimeZoneDisplayName. The text must equal an entry exactly, because
        // indexOf uses equals, and unknown text throws IndexOutOfBoundsException.
        return (String) getTimeZoneIds().get(getTimeZoneDisplayNames().indexOf(str));
    }

    public static boolean isBccEmailEnabled() {
        for (Reference setting : LandlordApp.dataStore.leases) {
            // The supplier email action reads this on each tap, so a changed row applies to the
            // next email without rebuilding the list rows.
            if (setting.street.equals("BCCEmailFlag")) {
                return setting.postcode.equalsIgnoreCase("1");
            }
        }
        return false;
    }

    public static boolean isPropertyOrderingEnabled() {
        for (Reference setting : LandlordApp.dataStore.leases) {
            if (setting.street.equals("PropertyOrdering")) {
                // Here the enabling value is "2", not "1"; a PropertyOrdering row holding "1" or
                // anything else gives false.
                return setting.postcode.equalsIgnoreCase("2");
            }
        }
        return false;
    }

}
