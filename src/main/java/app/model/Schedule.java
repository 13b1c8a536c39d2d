/*
 * A repeating scheduled charge for a listing, together with its payment events. Two comparators
 * order schedules by an effective date, which is alternateDate when useAlternateDate is set and
 * date otherwise. One runs newest first and the other oldest first.
 */
package app.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;

public class Schedule {

	public String name;
	public String description;
	public String reference;
	public String frequency;

	public String endType;
	public Date endDate;
	public boolean active;
	public boolean paused;
	public boolean autoRenew;
	public boolean reminder;

	public TemplateLoader agreement;
	public String status;

	public Listing listing;

	public Date date;
	public BigDecimal fee;
	public BigDecimal amount;

	/**
	 * Both comparators use this in place of date when useAlternateDate is true.
	 */
	public Date alternateDate;
	public boolean useAlternateDate;

	public ArrayList<Event> payments;

	public Schedule () {
		payments = new ArrayList();
	}

	public static Comparator newestFirst = new Comparator() {
		public int compareSchedules (Schedule s1, Schedule s2) {

			Date d1 = s1.date;
			Date d2 = s2.date;

			if (s1.useAlternateDate) {
				d1 = s1.alternateDate;
			}

			if (s2.useAlternateDate) {
				d2 = s2.alternateDate;
			}

			// Equal effective dates order by name, ignoring case and ascending, in both
			// comparators.
			if (d2.compareTo (d1) == 0) {
				return s1.name.toLowerCase().compareTo (s2.name.toLowerCase());
			} else {
				// swapped
				return d2.compareTo (d1);
			}
		}
		public int compare (Object a, Object b) {
			return compareSchedules ((Schedule) a, (Schedule) b);
		}		
	};

	/**
	 * Works like newestFirst except that dates run earliest first, so March comes before May.
	 */
	public static Comparator oldestFirst = new Comparator() {
		public int compareSchedules (Schedule s1, Schedule s2) {

			Date d1 = s1.date;
			Date d2 = s2.date;

			if (s1.useAlternateDate) {
				d1 = s1.alternateDate;
			}

			if (s2.useAlternateDate) {
				d2 = s2.alternateDate;
			}

			if (d2.compareTo (d1) == 0) {
				return s1.name.toLowerCase().compareTo (s2.name.toLowerCase());
			} else {
				return d1.compareTo (d2);
			}
		}
		public int compare (Object a, Object b) {
			return compareSchedules ((Schedule) a, (Schedule) b);
		}		
	};

}
