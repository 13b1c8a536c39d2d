/*
 * A rental record with amounts, dates, a listing and a template loader, ordered newest date first.
 */
package app.model;

import java.math.BigDecimal;
import java.util.Date;

public class Rental implements Comparable {

	public String reference;	
	public String type;
	public String status;
	public String notes;

	public BigDecimal amount;
	public BigDecimal balance;

	public BigDecimal deposit;
	public BigDecimal arrears;
	public BigDecimal fee;

	public String label;
	
	public TemplateLoader agreement;
	public Listing listing;
	
	public Date date;
	public Date endDate;
	
	public int compareByDate (Rental r) {
		// Rentals on the same date fall back to amount, smallest first, so 500 comes before 650.
		if (date.compareTo (r.date) == 0) {
			return amount.compareTo (r.amount);
		}
		return r.date.compareTo (date);
	}
	
	public int compareTo(Object o) {
		return compareByDate ((Rental) o);
	}
	
}
