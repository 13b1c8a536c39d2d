/*
 * Works with Tenancy schedules: it picks the one active on a date, finds the current or next one
 * for a Listing, and computes the end of a billing period from a frequency name held in leaseId.
 * The lookups sort the caller's list in place by Tenancy's natural ordering. As a result the first
 * match in that order wins, and the caller sees the sorted order afterwards.
 */
package app.landlord.ui;

import app.model.Listing;
import app.model.Tenancy;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public abstract class RecurrenceUtils {

	public static Tenancy findActiveSchedule(Date date, ArrayList recurrenceSchedules) {
		// Sorting runs before the empty check, so a null list throws here instead of returning
		// null.
		Collections.sort(recurrenceSchedules);

		if(recurrenceSchedules.size()==0) {
			return null;
		}

		for(Object r : recurrenceSchedules) {
			Tenancy recurrenceSchedule = (Tenancy) r;
			if(AppUtils.isActiveOn(recurrenceSchedule.startDate, recurrenceSchedule.endDate, date)) {
				return recurrenceSchedule;
			}
		}

		return null;
	}

	public static Date getNextDueDate(Date startDate, Tenancy cs) {
		Calendar c = Calendar.getInstance();
		c.setTime(startDate);

		// A One-Time schedule has a single period, so its end date is returned and startDate is
		// ignored.
		if(cs.leaseId.equalsIgnoreCase("One-Time")) {
			return cs.endDate;
		}

		if(cs.leaseId.equalsIgnoreCase("Weekly")) {
			c.add(Calendar.WEEK_OF_YEAR, 1);
		} else if(cs.leaseId.equalsIgnoreCase("Bi-Weekly (Fortnightly)")) {
			c.add(Calendar.WEEK_OF_YEAR, 2);
		} else if(cs.leaseId.equalsIgnoreCase("4 Weeks")) {
			c.add(Calendar.WEEK_OF_YEAR, 4);
		} else if(cs.leaseId.equalsIgnoreCase("Annually")) {
			c.add(Calendar.YEAR, 1);
		}  else if(cs.leaseId.equalsIgnoreCase("2 Months")) {
			c.add(Calendar.MONTH, 2);
		} else if(cs.leaseId.equalsIgnoreCase("Quarterly")) {
			c.add(Calendar.MONTH, 3);
		} else if(cs.leaseId.equalsIgnoreCase("4 Months")) {
			c.add(Calendar.MONTH, 4);
		} else if(cs.leaseId.equalsIgnoreCase("5 Months")) {
			c.add(Calendar.MONTH, 5);
		}  else if(cs.leaseId.equalsIgnoreCase("Bi-Annually (6 months)")) {
			c.add(Calendar.MONTH, 6);
		} else if(cs.leaseId.equalsIgnoreCase("18 Months")) {
			c.add(Calendar.MONTH, 18);
		} else if(cs.leaseId.equalsIgnoreCase("24 Months")) {
			c.add(Calendar.MONTH, 24);
		} else if(cs.leaseId.equalsIgnoreCase("Monthly")) {
			c.add(Calendar.MONTH, 1);
		}

		// Steps back one day so the result is the last day of the period: a Monthly start on 1
		// March gives 1 April, then 31 March. Calendar clamps month additions, so a Monthly start
		// on 31 January reaches the last day of February and then the day before it. An
		// unrecognised leaseId adds nothing and gives the day before startDate.
		c.add(Calendar.DAY_OF_YEAR, -1);

		return c.getTime();
	}

	public static Tenancy getCurrentSchedule(Listing property) {
		// A property's schedules are read from its photos list.
		ArrayList recurrenceSchedules = property.photos;

		if(recurrenceSchedules==null || recurrenceSchedules.size()==0) {
			return null;
		}

		Collections.sort(recurrenceSchedules);

		Tenancy currentSchedule = null;

		// current schedule is the first schedule active today
		for(Object s : recurrenceSchedules) {
			Tenancy recurrenceSchedule = (Tenancy) s;
			if(AppUtils.isActiveOn(recurrenceSchedule.startDate, recurrenceSchedule.endDate, new Date())) {
				currentSchedule = recurrenceSchedule;
				break;
			}
		}

		// If no schedule is active today, take the first one starting after today
		if(currentSchedule==null) {
			for(Object s : recurrenceSchedules) {
				Tenancy recurrenceSchedule = (Tenancy) s;
				if(recurrenceSchedule.startDate.after(new Date())) {
					currentSchedule = recurrenceSchedule;
					break;
				}
			}
		}
		return currentSchedule;
	}
}
