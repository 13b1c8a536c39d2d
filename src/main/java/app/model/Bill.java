/*
 * A dated bill for a tenancy, with payment and cancellation state, ordered newest first.
 */
package app.model;

import java.math.BigDecimal;
import java.util.Date;

public class Bill implements Comparable {

	public Date date;
	public BigDecimal amount;
	public String description;
	public String status;
	public String notes;
	public String reference;
	public Tenancy tenancy;

	public Date paidDate;
	public boolean paid;
	public boolean cancelled;
	public String method;
	
	public int compareByDate (Bill b) {
		// Equal bill dates fall back to paid date, newest first, but only when both bills have
		// one; otherwise they tie.
		if (date.compareTo (b.date) == 0) {		
			if (paidDate != null && b.paidDate != null) {
				return b.paidDate.compareTo (paidDate);
			}
		}
		return b.date.compareTo (date);		
	}
	
	public int compareTo(Object o) {
		return compareByDate ((Bill) o);
	}
	
}
