/*
 * A labelled amount due on a date for a tenancy, ordered by due date, earliest first.
 */
package app.model;

import java.math.BigDecimal;
import java.util.Date;

public class Installment implements Comparable {

	public String label;
	public Date dueDate;
	public BigDecimal amount;
	
	public Tenancy tenancy;

	public int compareByDate (Installment i) {
		return dueDate.compareTo (i.dueDate);
	}

	public int compareTo(Object o) {
		return compareByDate ((Installment) o);
	}
	
}
