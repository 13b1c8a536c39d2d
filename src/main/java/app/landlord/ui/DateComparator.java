/*
 * Sorts Schedule and Bill objects by date, oldest first; a Schedule with useAlternateDate set is
 * compared by its alternateDate, and anything not exactly a Schedule is cast to Bill.
 */
package app.landlord.ui;

import app.model.Bill;
import app.model.Schedule;

import java.util.Comparator;
import java.util.Date;

public class DateComparator implements Comparator<Object> {
	@Override
	public int compare(Object a, Object b) {
		return getDate(a).compareTo(getDate(b));
	}

	private Date getDate(Object o) {
		if (o.getClass() == Schedule.class) {
			Schedule s = (Schedule) o;
			if (s.useAlternateDate)
				return s.alternateDate;

			return s.date;
		}
		else {
			return ((Bill) o).date;
		}
	}
}
